/*
 * Binds the views of the activity_history_table layout to typed fields. Two included sub-layouts
 * are each wrapped in their own binding class. inflate builds the tree and calls bind, which finds
 * each child by id in a fixed order. bind constructs the object only if every child exists and
 * otherwise throws naming the first missing id. The result is immutable and hands the root out
 * through getRoot.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.audio.visualizer.LineBarVisualizer2;
import com.fenvebex.withapet.view.bar.DebugBar;

/**
 * Only inflate and bind can create an instance, and the fields are final once the constructor
 * runs.
 */
public final class ActivityHistoryTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final Guideline guideline01;

  @NonNull
  public final Guideline guideline02;

  @NonNull
  public final LineBarVisualizer2 lineBarVisualizer;

  /**
   * Holds a nested binding, so views inside the month header include are reached through it.
   */
  @NonNull
  public final IncludeWhereMonthHeaderResourceBinding monthHeaderInclude;

  @NonNull
  public final AppCompatCheckBox playCheckBox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout tableConstraintLayout;

  /**
   * A second nested binding for the table title include, built the same way as monthHeaderInclude.
   */
  @NonNull
  public final IncludeWhereTableTitleBinding tableTitleInclude;

  private ActivityHistoryTableBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
      @NonNull DebugBar debugBar, @NonNull Guideline guideline01, @NonNull Guideline guideline02,
      @NonNull LineBarVisualizer2 lineBarVisualizer,
      @NonNull IncludeWhereMonthHeaderResourceBinding monthHeaderInclude,
      @NonNull AppCompatCheckBox playCheckBox, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout tableConstraintLayout,
      @NonNull IncludeWhereTableTitleBinding tableTitleInclude) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.debugBar = debugBar;
    this.guideline01 = guideline01;
    this.guideline02 = guideline02;
    this.lineBarVisualizer = lineBarVisualizer;
    this.monthHeaderInclude = monthHeaderInclude;
    this.playCheckBox = playCheckBox;
    this.recyclerView = recyclerView;
    this.tableConstraintLayout = tableConstraintLayout;
    this.tableTitleInclude = tableTitleInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false returns this layout's root even when a parent is
    // given. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_history_table, parent, false);
    // parent must be non-null here when attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. When several views are missing, only the first one in the
   * lookup order below is reported.
   */
  @NonNull
  public static ActivityHistoryTableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is set before each search, so a break out of this block carries the id of the view that
    // was not found.
    missingId: {
      id = R.id.appBar;
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.guideline01;
      Guideline guideline01 = ViewBindings.findChildViewById(rootView, id);
      if (guideline01 == null) {
        break missingId;
      }

      id = R.id.guideline02;
      Guideline guideline02 = ViewBindings.findChildViewById(rootView, id);
      if (guideline02 == null) {
        break missingId;
      }

      id = R.id.lineBarVisualizer;
      LineBarVisualizer2 lineBarVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (lineBarVisualizer == null) {
        break missingId;
      }

      id = R.id.monthHeaderInclude;
      // Fetched as a plain View because it is the root of an include; it is wrapped in its binding
      // only after the null check.
      View monthHeaderInclude = ViewBindings.findChildViewById(rootView, id);
      if (monthHeaderInclude == null) {
        break missingId;
      }
      IncludeWhereMonthHeaderResourceBinding binding_monthHeaderInclude = IncludeWhereMonthHeaderResourceBinding.bind(monthHeaderInclude);

      id = R.id.playCheckBox;
      AppCompatCheckBox playCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (playCheckBox == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tableConstraintLayout;
      ConstraintLayout tableConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableConstraintLayout == null) {
        break missingId;
      }

      id = R.id.tableTitleInclude;
      // Same include handling as monthHeaderInclude: check for null first, then wrap the root in
      // its binding.
      View tableTitleInclude = ViewBindings.findChildViewById(rootView, id);
      if (tableTitleInclude == null) {
        break missingId;
      }
      IncludeWhereTableTitleBinding binding_tableTitleInclude = IncludeWhereTableTitleBinding.bind(tableTitleInclude);

      // Runs only after all ten lookups succeed. The cast throws if the inflated root element is
      // not a ConstraintLayout.
      return new ActivityHistoryTableBinding((ConstraintLayout) rootView, appBar, debugBar,
          guideline01, guideline02, lineBarVisualizer, binding_monthHeaderInclude, playCheckBox,
          recyclerView, tableConstraintLayout, binding_tableTitleInclude);
    }
    // getResourceName turns the failing numeric id into its full package:id/entry name. For
    // example, a missing recycler view would be reported with a name ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
