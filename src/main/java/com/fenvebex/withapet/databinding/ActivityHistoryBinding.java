/*
 * Binds the views of the activity_history layout to typed fields, including one included
 * sub-layout that is held as its own nested binding. The inflate methods create the tree from that
 * layout and hand the root to bind. bind finds each required child by id and wraps the included
 * layout with IncludeWhereTableTitleBinding.bind. It builds the object only when every lookup
 * succeeds and otherwise throws with the name of the first missing id. Callers then reach the
 * widgets through final public fields and the root through getRoot.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.CombinedChart;
import com.kizitonwose.calendarview.CalendarView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AppBar;
import com.fenvebex.withapet.view.BottomBar;
import com.fenvebex.withapet.view.SleepHealthCard;
import com.fenvebex.withapet.view.audio.visualizer.LineBarVisualizer2;
import com.fenvebex.withapet.view.bar.DebugBar;

/**
 * The constructor is private, so instances come from inflate or bind only. Each field is assigned
 * once and never reassigned afterwards.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView aiTextView;

  @NonNull
  public final AppBar appBar;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final CombinedChart combinedChart;

  @NonNull
  public final DebugBar debugBar;

  @NonNull
  public final AppCompatTextView deleteTextView;

  @NonNull
  public final AppCompatTextView detailTextView;

  @NonNull
  public final ConstraintLayout dodoConstraintLayout;

  @NonNull
  public final Guideline guideline01;

  @NonNull
  public final Guideline guideline02;

  @NonNull
  public final AppCompatImageView infoImageView;

  @NonNull
  public final LineBarVisualizer2 lineBarVisualizer;

  /**
   * Holds a binding rather than a View. Widgets inside the included layout are reached through
   * this object, not through fields on this class.
   */
  @NonNull
  public final IncludeWhereTableTitleBinding listTitle;

  @NonNull
  public final AppCompatTextView petInfoTextView;

  @NonNull
  public final AppCompatCheckBox playCheckBox;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SleepHealthCard sleepHealthCard;

  /**
   * Stores the views bind has already checked for null; no validation happens here.
   */
  private ActivityHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView aiTextView, @NonNull AppBar appBar,
      @NonNull BottomBar bottomBar, @NonNull CalendarView calendarView,
      @NonNull CombinedChart combinedChart, @NonNull DebugBar debugBar,
      @NonNull AppCompatTextView deleteTextView, @NonNull AppCompatTextView detailTextView,
      @NonNull ConstraintLayout dodoConstraintLayout, @NonNull Guideline guideline01,
      @NonNull Guideline guideline02, @NonNull AppCompatImageView infoImageView,
      @NonNull LineBarVisualizer2 lineBarVisualizer, @NonNull IncludeWhereTableTitleBinding listTitle,
      @NonNull AppCompatTextView petInfoTextView, @NonNull AppCompatCheckBox playCheckBox,
      @NonNull RecyclerView recyclerView, @NonNull SleepHealthCard sleepHealthCard) {
    this.rootView = rootView;
    this.aiTextView = aiTextView;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.calendarView = calendarView;
    this.combinedChart = combinedChart;
    this.debugBar = debugBar;
    this.deleteTextView = deleteTextView;
    this.detailTextView = detailTextView;
    this.dodoConstraintLayout = dodoConstraintLayout;
    this.guideline01 = guideline01;
    this.guideline02 = guideline02;
    this.infoImageView = infoImageView;
    this.lineBarVisualizer = lineBarVisualizer;
    this.listTitle = listTitle;
    this.petInfoTextView = petInfoTextView;
    this.playCheckBox = playCheckBox;
    this.recyclerView = recyclerView;
    this.sleepHealthCard = sleepHealthCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns this layout's own root. Passing a
    // non-null parent still lets it create layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    // parent must be non-null whenever attachToParent is true. The root is attached before bind
    // runs, so it stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order below decides which id is reported when more than one view is missing: only
   * the first absent one is named. rootView must be a ConstraintLayout, because it is cast at
   * construction.
   */
  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Every lookup writes its id before searching, so a break leaves id naming the failing view.
    missingId: {
      id = R.id.aiTextView;
      AppCompatTextView aiTextView = ViewBindings.findChildViewById(rootView, id);
      if (aiTextView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.combinedChart;
      CombinedChart combinedChart = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart == null) {
        break missingId;
      }

      id = R.id.debugBar;
      DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
      if (debugBar == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      AppCompatTextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.detailTextView;
      AppCompatTextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.dodoConstraintLayout;
      ConstraintLayout dodoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dodoConstraintLayout == null) {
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

      id = R.id.infoImageView;
      AppCompatImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.lineBarVisualizer;
      LineBarVisualizer2 lineBarVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (lineBarVisualizer == null) {
        break missingId;
      }

      id = R.id.list_title;
      // Found as a plain View because it is the root of an included layout, not a single widget of
      // a fixed class.
      View listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }
      // The include's root is wrapped in its own binding, which resolves the included layout's
      // inner views itself. That step happens only after the null check above, so
      // IncludeWhereTableTitleBinding.bind never receives null from this method.
      IncludeWhereTableTitleBinding binding_listTitle = IncludeWhereTableTitleBinding.bind(listTitle);

      id = R.id.petInfoTextView;
      AppCompatTextView petInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (petInfoTextView == null) {
        break missingId;
      }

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

      id = R.id.sleepHealthCard;
      SleepHealthCard sleepHealthCard = ViewBindings.findChildViewById(rootView, id);
      if (sleepHealthCard == null) {
        break missingId;
      }

      // Reached only when all 18 lookups returned non-null. The cast fails with a
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, aiTextView, appBar, bottomBar,
          calendarView, combinedChart, debugBar, deleteTextView, detailTextView, dodoConstraintLayout,
          guideline01, guideline02, infoImageView, lineBarVisualizer, binding_listTitle, petInfoTextView,
          playCheckBox, recyclerView, sleepHealthCard);
    }
    // Reached only through a break. getResourceName yields the full resource name, in the form
    // package:id/entry, for the id that failed; for example, a missing play checkbox would be
    // reported with a name ending in id/playCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
