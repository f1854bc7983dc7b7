/*
 * Gives typed, ready-made references to every required view of the activity_ai_new layout, so
 * callers never look views up by ID themselves. inflate builds the view tree from that layout, can
 * add it to a parent, and passes the root to bind. bind finds each view by ID in a fixed order and
 * casts it to its field's type; for two included sub-layouts it builds a nested binding object
 * instead of storing the view. On the first view that is absent, bind stops and throws a
 * NullPointerException naming that view's resource. Otherwise it hands every reference to the
 * private constructor, which stores it in a public final field, and getRoot returns the top
 * ConstraintLayout.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AICircularView;
import com.fenvebex.withapet.view.BottomBar;

/**
 * The class is final and its constructor private, so instances come only from bind, either
 * directly or through inflate. Each instance is tied to one inflated view tree, and re-inflating
 * needs a new binding object. Fields are public final, so callers read views directly but cannot
 * swap them.
 */
public final class ActivityAiNewBinding implements ViewBinding {
  /**
   * The top of the tree. bind casts the view it was given to ConstraintLayout, so a layout whose
   * root has another type fails with ClassCastException, and only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from a generic lookup, so the view found under ai_Chart must be an IxveVioSurface or
   * a subclass. Any other type raises ClassCastException inside bind instead of producing null.
   */
  @NonNull
  public final IxveVioSurface aiChart;

  @NonNull
  public final AppCompatTextView aiHistoryGraphTvTitle;

  @NonNull
  public final AppCompatTextView aiResultBtnDetail;

  @NonNull
  public final AppCompatTextView aiResultBtnDetail2;

  @NonNull
  public final ConstraintLayout aiResultCenterArea;

  @NonNull
  public final ConstraintLayout aiResultTextArea;

  @NonNull
  public final AppCompatTextView aiResultTextview;

  @NonNull
  public final AppCompatTextView aiResultTextviewDetail;

  @NonNull
  public final AppCompatTextView bar;

  @NonNull
  public final BottomBar bottomBar;

  /**
   * Same rule as aiChart: the view under bpm_Chart must be a IxveVioSurface or a subclass.
   */
  @NonNull
  public final IxveVioSurface bpmChart;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final LinearLayout detailBtnLayout;

  @NonNull
  public final LinearLayout detailBtnLayout2;

  @NonNull
  public final LinearLayout graphLayout;

  @NonNull
  public final LinearLayout graphTitleText1;

  @NonNull
  public final LinearLayout graphTitleText2;

  @NonNull
  public final ConstraintLayout groupMmvd;

  /**
   * Typed as plain View, so whatever widget carries guideView in the layout is accepted and no
   * cast can fail here. The same holds for guideView1 and guideView2.
   */
  @NonNull
  public final View guideView;

  @NonNull
  public final View guideView1;

  @NonNull
  public final View guideView2;

  @NonNull
  public final ConstraintLayout header2ndLayout;

  @NonNull
  public final LinearLayout header2ndTitleLayout;

  @NonNull
  public final AppCompatImageView headerDelete;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView headerTitleBack;

  @NonNull
  public final AppCompatImageView headerTitleShare;

  @NonNull
  public final AppCompatTextView headerTitleText;

  @NonNull
  public final AppCompatImageView icArrow;

  @NonNull
  public final AppCompatImageView icArrow2;

  @NonNull
  public final AppCompatImageView ivAiResultPointPin;

  @NonNull
  public final AppCompatTextView max;

  @NonNull
  public final AppCompatTextView maxValue;

  @NonNull
  public final AppCompatTextView min;

  @NonNull
  public final AppCompatTextView minValue;

  @NonNull
  public final AppCompatTextView newDialogTextTitleHeart1;

  @NonNull
  public final AppCompatTextView newDialogTextTitleHeart2;

  @NonNull
  public final AppCompatTextView pintext;

  @NonNull
  public final AppCompatImageView quoteMark1;

  @NonNull
  public final AppCompatImageView quoteMark2;

  /**
   * Declared as ImageView rather than AppCompatImageView, so any ImageView subclass under
   * result_ai passes the cast. headerDelete and quoteMark1, by contrast, require
   * AppCompatImageView.
   */
  @NonNull
  public final ImageView resultAi;

  @NonNull
  public final CardView resultArtifactsCard;

  /**
   * The view under result_ringcard must be an AICircularView or a subclass, because the lookup
   * result is cast to that type.
   */
  @NonNull
  public final AICircularView resultRingcard;

  @NonNull
  public final AppCompatTextView secondDialogTitle;

  @NonNull
  public final AppCompatTextView secondDialogTitleText;

  @NonNull
  public final LinearLayout secondHeaderTitleLayout;

  @NonNull
  public final LinearLayout secondHeaderTitleLayout2;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final AppCompatTextView textAiResultMainLabel;

  @NonNull
  public final AppCompatTextView textAiResultMainLabel2;

  @NonNull
  public final AppCompatTextView textAiResultMainPercent;

  @NonNull
  public final AppCompatTextView textAiResultMainPercent2;

  @NonNull
  public final AppCompatTextView textviewCaution;

  /**
   * The tv* fields use TextView, which also accepts AppCompatTextView instances, so their casts
   * are the looser ones. Fields typed AppCompatTextView reject a plain TextView.
   */
  @NonNull
  public final TextView tvAboutHorizonBar;

  @NonNull
  public final TextView tvAboutMmvd;

  @NonNull
  public final TextView tvAboutMmvdA;

  @NonNull
  public final TextView tvAboutMmvdB1;

  @NonNull
  public final TextView tvAboutMmvdB2;

  @NonNull
  public final TextView tvAboutMmvdC;

  @NonNull
  public final TextView tvAboutMmvdD;

  @NonNull
  public final TextView tvAboutMmvdUnknown;

  @NonNull
  public final TextView tvArtifacts;

  @NonNull
  public final TextView tvArtifactsTitle;

  @NonNull
  public final TextView tvMMVD;

  @NonNull
  public final TextView tvReferenceMark2;

  @NonNull
  public final TextView tvReferenceMark3;

  /**
   * Holds a nested binding, not a view. bind finds the included view under view3AiHorizontalBar
   * and passes it to Include3aiHorizontalBarNewBinding.bind, so that sub-layout's children are
   * reached through this object.
   */
  @NonNull
  public final Include3aiHorizontalBarNewBinding view3AiHorizontalBar;

  /**
   * Separate from view3AiHorizontalBar: it is looked up by its own ID,
   * view3AiHorizontalBar_layout, and must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout view3AiHorizontalBarLayout;

  /**
   * Nested binding for the view under viewMmvd5Circles, built the same way as
   * view3AiHorizontalBar.
   */
  @NonNull
  public final IncludeMmvd5CirclesBinding viewMmvd5Circles;

  private ActivityAiNewBinding(@NonNull ConstraintLayout rootView, @NonNull IxveVioSurface aiChart,
      @NonNull AppCompatTextView aiHistoryGraphTvTitle, @NonNull AppCompatTextView aiResultBtnDetail,
      @NonNull AppCompatTextView aiResultBtnDetail2, @NonNull ConstraintLayout aiResultCenterArea,
      @NonNull ConstraintLayout aiResultTextArea, @NonNull AppCompatTextView aiResultTextview,
      @NonNull AppCompatTextView aiResultTextviewDetail, @NonNull AppCompatTextView bar,
      @NonNull BottomBar bottomBar, @NonNull IxveVioSurface bpmChart, @NonNull ConstraintLayout cl,
      @NonNull AppCompatTextView dateText, @NonNull LinearLayout detailBtnLayout,
      @NonNull LinearLayout detailBtnLayout2, @NonNull LinearLayout graphLayout,
      @NonNull LinearLayout graphTitleText1, @NonNull LinearLayout graphTitleText2,
      @NonNull ConstraintLayout groupMmvd, @NonNull View guideView, @NonNull View guideView1,
      @NonNull View guideView2, @NonNull ConstraintLayout header2ndLayout,
      @NonNull LinearLayout header2ndTitleLayout, @NonNull AppCompatImageView headerDelete,
      @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageView headerTitleBack,
      @NonNull AppCompatImageView headerTitleShare, @NonNull AppCompatTextView headerTitleText,
      @NonNull AppCompatImageView icArrow, @NonNull AppCompatImageView icArrow2,
      @NonNull AppCompatImageView ivAiResultPointPin, @NonNull AppCompatTextView max,
      @NonNull AppCompatTextView maxValue, @NonNull AppCompatTextView min,
      @NonNull AppCompatTextView minValue, @NonNull AppCompatTextView newDialogTextTitleHeart1,
      @NonNull AppCompatTextView newDialogTextTitleHeart2, @NonNull AppCompatTextView pintext,
      @NonNull AppCompatImageView quoteMark1, @NonNull AppCompatImageView quoteMark2,
      @NonNull ImageView resultAi, @NonNull CardView resultArtifactsCard,
      @NonNull AICircularView resultRingcard, @NonNull AppCompatTextView secondDialogTitle,
      @NonNull AppCompatTextView secondDialogTitleText, @NonNull LinearLayout secondHeaderTitleLayout,
      @NonNull LinearLayout secondHeaderTitleLayout2, @NonNull ScrollView sv,
      @NonNull AppCompatTextView textAiResultMainLabel, @NonNull AppCompatTextView textAiResultMainLabel2,
      @NonNull AppCompatTextView textAiResultMainPercent,
      @NonNull AppCompatTextView textAiResultMainPercent2, @NonNull AppCompatTextView textviewCaution,
      @NonNull TextView tvAboutHorizonBar, @NonNull TextView tvAboutMmvd,
      @NonNull TextView tvAboutMmvdA, @NonNull TextView tvAboutMmvdB1, @NonNull TextView tvAboutMmvdB2,
      @NonNull TextView tvAboutMmvdC, @NonNull TextView tvAboutMmvdD, @NonNull TextView tvAboutMmvdUnknown,
      @NonNull TextView tvArtifacts, @NonNull TextView tvArtifactsTitle, @NonNull TextView tvMMVD,
      @NonNull TextView tvReferenceMark2, @NonNull TextView tvReferenceMark3,
      @NonNull Include3aiHorizontalBarNewBinding view3AiHorizontalBar,
      @NonNull ConstraintLayout view3AiHorizontalBarLayout,
      @NonNull IncludeMmvd5CirclesBinding viewMmvd5Circles) {
    // The assignments only copy references and change no view, so building the binding has no
    // visible effect on the screen.
    this.rootView = rootView;
    this.aiChart = aiChart;
    this.aiHistoryGraphTvTitle = aiHistoryGraphTvTitle;
    this.aiResultBtnDetail = aiResultBtnDetail;
    this.aiResultBtnDetail2 = aiResultBtnDetail2;
    this.aiResultCenterArea = aiResultCenterArea;
    this.aiResultTextArea = aiResultTextArea;
    this.aiResultTextview = aiResultTextview;
    this.aiResultTextviewDetail = aiResultTextviewDetail;
    this.bar = bar;
    this.bottomBar = bottomBar;
    this.bpmChart = bpmChart;
    this.cl = cl;
    this.dateText = dateText;
    this.detailBtnLayout = detailBtnLayout;
    this.detailBtnLayout2 = detailBtnLayout2;
    this.graphLayout = graphLayout;
    this.graphTitleText1 = graphTitleText1;
    this.graphTitleText2 = graphTitleText2;
    this.groupMmvd = groupMmvd;
    this.guideView = guideView;
    this.guideView1 = guideView1;
    this.guideView2 = guideView2;
    this.header2ndLayout = header2ndLayout;
    this.header2ndTitleLayout = header2ndTitleLayout;
    this.headerDelete = headerDelete;
    this.headerLayout = headerLayout;
    this.headerTitleBack = headerTitleBack;
    this.headerTitleShare = headerTitleShare;
    this.headerTitleText = headerTitleText;
    this.icArrow = icArrow;
    this.icArrow2 = icArrow2;
    this.ivAiResultPointPin = ivAiResultPointPin;
    this.max = max;
    this.maxValue = maxValue;
    this.min = min;
    this.minValue = minValue;
    this.newDialogTextTitleHeart1 = newDialogTextTitleHeart1;
    this.newDialogTextTitleHeart2 = newDialogTextTitleHeart2;
    this.pintext = pintext;
    this.quoteMark1 = quoteMark1;
    this.quoteMark2 = quoteMark2;
    this.resultAi = resultAi;
    this.resultArtifactsCard = resultArtifactsCard;
    this.resultRingcard = resultRingcard;
    this.secondDialogTitle = secondDialogTitle;
    this.secondDialogTitleText = secondDialogTitleText;
    this.secondHeaderTitleLayout = secondHeaderTitleLayout;
    this.secondHeaderTitleLayout2 = secondHeaderTitleLayout2;
    this.sv = sv;
    this.textAiResultMainLabel = textAiResultMainLabel;
    this.textAiResultMainLabel2 = textAiResultMainLabel2;
    this.textAiResultMainPercent = textAiResultMainPercent;
    this.textAiResultMainPercent2 = textAiResultMainPercent2;
    this.textviewCaution = textviewCaution;
    this.tvAboutHorizonBar = tvAboutHorizonBar;
    this.tvAboutMmvd = tvAboutMmvd;
    this.tvAboutMmvdA = tvAboutMmvdA;
    this.tvAboutMmvdB1 = tvAboutMmvdB1;
    this.tvAboutMmvdB2 = tvAboutMmvdB2;
    this.tvAboutMmvdC = tvAboutMmvdC;
    this.tvAboutMmvdD = tvAboutMmvdD;
    this.tvAboutMmvdUnknown = tvAboutMmvdUnknown;
    this.tvArtifacts = tvArtifacts;
    this.tvArtifactsTitle = tvArtifactsTitle;
    this.tvMMVD = tvMMVD;
    this.tvReferenceMark2 = tvReferenceMark2;
    this.tvReferenceMark3 = tvReferenceMark3;
    this.view3AiHorizontalBar = view3AiHorizontalBar;
    this.view3AiHorizontalBarLayout = view3AiHorizontalBarLayout;
    this.viewMmvd5Circles = viewMmvd5Circles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, already cast to ConstraintLayout, so callers get the
    // layout root without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityAiNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, LayoutInflater creates no LayoutParams for the root
    // from a parent, so the root's layout_ attributes take effect only once it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets LayoutInflater build the root's LayoutParams
    // from parent and still return the inflated root itself. With attach true, inflate would
    // return parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_ai_new, parent, false);
    // When attachToParent is true, parent must be non-null; with null, the addView call throws
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that has this layout's IDs below rootView, not only one produced by
   * inflate, and rootView itself must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityAiNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID left in id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with a
    // single break. The success path returns from inside the block, so the lines after it run only
    // after a break.
    missingId: {
      // ViewBindings.findChildViewById searches below rootView and returns null when no view
      // carries the ID. Lookups run in a fixed order and stop at the first null, so the exception
      // names only the first missing view: if both ai_Chart and bar were absent, only ai_Chart
      // would be reported.
      id = R.id.ai_Chart;
      IxveVioSurface aiChart = ViewBindings.findChildViewById(rootView, id);
      if (aiChart == null) {
        break missingId;
      }

      id = R.id.ai_history_graph_tv_title;
      AppCompatTextView aiHistoryGraphTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiHistoryGraphTvTitle == null) {
        break missingId;
      }

      id = R.id.ai_result_btn_detail;
      AppCompatTextView aiResultBtnDetail = ViewBindings.findChildViewById(rootView, id);
      if (aiResultBtnDetail == null) {
        break missingId;
      }

      id = R.id.ai_result_btn_detail2;
      AppCompatTextView aiResultBtnDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (aiResultBtnDetail2 == null) {
        break missingId;
      }

      id = R.id.ai_result_center_area;
      ConstraintLayout aiResultCenterArea = ViewBindings.findChildViewById(rootView, id);
      if (aiResultCenterArea == null) {
        break missingId;
      }

      id = R.id.ai_result_text_area;
      ConstraintLayout aiResultTextArea = ViewBindings.findChildViewById(rootView, id);
      if (aiResultTextArea == null) {
        break missingId;
      }

      id = R.id.ai_result_textview;
      AppCompatTextView aiResultTextview = ViewBindings.findChildViewById(rootView, id);
      if (aiResultTextview == null) {
        break missingId;
      }

      id = R.id.ai_result_textview_detail;
      AppCompatTextView aiResultTextviewDetail = ViewBindings.findChildViewById(rootView, id);
      if (aiResultTextviewDetail == null) {
        break missingId;
      }

      id = R.id.bar;
      AppCompatTextView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Example: if every earlier lookup succeeds but bpm_Chart is absent, id holds R.id.bpm_Chart
      // when break runs. The message then ends with that ID's full resource name, of the form
      // package:id/bpm_Chart.
      id = R.id.bpm_Chart;
      IxveVioSurface bpmChart = ViewBindings.findChildViewById(rootView, id);
      if (bpmChart == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.date_text;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.detail_btn_layout;
      LinearLayout detailBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailBtnLayout == null) {
        break missingId;
      }

      id = R.id.detail_btn_layout2;
      LinearLayout detailBtnLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (detailBtnLayout2 == null) {
        break missingId;
      }

      id = R.id.graph_layout;
      LinearLayout graphLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphLayout == null) {
        break missingId;
      }

      id = R.id.graph_title_text1;
      LinearLayout graphTitleText1 = ViewBindings.findChildViewById(rootView, id);
      if (graphTitleText1 == null) {
        break missingId;
      }

      id = R.id.graph_title_text2;
      LinearLayout graphTitleText2 = ViewBindings.findChildViewById(rootView, id);
      if (graphTitleText2 == null) {
        break missingId;
      }

      id = R.id.group_mmvd;
      ConstraintLayout groupMmvd = ViewBindings.findChildViewById(rootView, id);
      if (groupMmvd == null) {
        break missingId;
      }

      // The local is typed View, so this lookup fails only when the view is absent, never because
      // of its type.
      id = R.id.guideView;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.guide_view_1;
      View guideView1 = ViewBindings.findChildViewById(rootView, id);
      if (guideView1 == null) {
        break missingId;
      }

      id = R.id.guide_view_2;
      View guideView2 = ViewBindings.findChildViewById(rootView, id);
      if (guideView2 == null) {
        break missingId;
      }

      id = R.id.header_2nd_layout;
      ConstraintLayout header2ndLayout = ViewBindings.findChildViewById(rootView, id);
      if (header2ndLayout == null) {
        break missingId;
      }

      id = R.id.header_2nd_title_layout;
      LinearLayout header2ndTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (header2ndTitleLayout == null) {
        break missingId;
      }

      id = R.id.header_delete;
      AppCompatImageView headerDelete = ViewBindings.findChildViewById(rootView, id);
      if (headerDelete == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_title_back;
      AppCompatImageView headerTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleBack == null) {
        break missingId;
      }

      id = R.id.header_title_share;
      AppCompatImageView headerTitleShare = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleShare == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      AppCompatTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      AppCompatImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.ic_arrow2;
      AppCompatImageView icArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (icArrow2 == null) {
        break missingId;
      }

      // The IDs keep the spelling used in the layout, a mix of camelCase and snake_case such as
      // ivAiResultPointPin and guide_view_1. A rename in the layout must be matched by the
      // constant here, the field and the local.
      id = R.id.ivAiResultPointPin;
      AppCompatImageView ivAiResultPointPin = ViewBindings.findChildViewById(rootView, id);
      if (ivAiResultPointPin == null) {
        break missingId;
      }

      id = R.id.max;
      AppCompatTextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.max_value;
      AppCompatTextView maxValue = ViewBindings.findChildViewById(rootView, id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.min;
      AppCompatTextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.min_value;
      AppCompatTextView minValue = ViewBindings.findChildViewById(rootView, id);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.new_dialog_text_title_heart1;
      AppCompatTextView newDialogTextTitleHeart1 = ViewBindings.findChildViewById(rootView, id);
      if (newDialogTextTitleHeart1 == null) {
        break missingId;
      }

      id = R.id.new_dialog_text_title_heart2;
      AppCompatTextView newDialogTextTitleHeart2 = ViewBindings.findChildViewById(rootView, id);
      if (newDialogTextTitleHeart2 == null) {
        break missingId;
      }

      id = R.id.pintext;
      AppCompatTextView pintext = ViewBindings.findChildViewById(rootView, id);
      if (pintext == null) {
        break missingId;
      }

      id = R.id.quote_mark_1;
      AppCompatImageView quoteMark1 = ViewBindings.findChildViewById(rootView, id);
      if (quoteMark1 == null) {
        break missingId;
      }

      id = R.id.quote_mark_2;
      AppCompatImageView quoteMark2 = ViewBindings.findChildViewById(rootView, id);
      if (quoteMark2 == null) {
        break missingId;
      }

      id = R.id.result_ai;
      ImageView resultAi = ViewBindings.findChildViewById(rootView, id);
      if (resultAi == null) {
        break missingId;
      }

      id = R.id.result_artifacts_card;
      CardView resultArtifactsCard = ViewBindings.findChildViewById(rootView, id);
      if (resultArtifactsCard == null) {
        break missingId;
      }

      id = R.id.result_ringcard;
      AICircularView resultRingcard = ViewBindings.findChildViewById(rootView, id);
      if (resultRingcard == null) {
        break missingId;
      }

      id = R.id.second_dialog_title;
      AppCompatTextView secondDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondDialogTitle == null) {
        break missingId;
      }

      id = R.id.second_dialog_title_text;
      AppCompatTextView secondDialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondDialogTitleText == null) {
        break missingId;
      }

      id = R.id.second_header_title_layout;
      LinearLayout secondHeaderTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondHeaderTitleLayout == null) {
        break missingId;
      }

      id = R.id.second_header_title_layout_2;
      LinearLayout secondHeaderTitleLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (secondHeaderTitleLayout2 == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.text_ai_result_main_label;
      AppCompatTextView textAiResultMainLabel = ViewBindings.findChildViewById(rootView, id);
      if (textAiResultMainLabel == null) {
        break missingId;
      }

      id = R.id.text_ai_result_main_label2;
      AppCompatTextView textAiResultMainLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (textAiResultMainLabel2 == null) {
        break missingId;
      }

      id = R.id.text_ai_result_main_percent;
      AppCompatTextView textAiResultMainPercent = ViewBindings.findChildViewById(rootView, id);
      if (textAiResultMainPercent == null) {
        break missingId;
      }

      id = R.id.text_ai_result_main_percent2;
      AppCompatTextView textAiResultMainPercent2 = ViewBindings.findChildViewById(rootView, id);
      if (textAiResultMainPercent2 == null) {
        break missingId;
      }

      id = R.id.textview_caution;
      AppCompatTextView textviewCaution = ViewBindings.findChildViewById(rootView, id);
      if (textviewCaution == null) {
        break missingId;
      }

      id = R.id.tvAboutHorizonBar;
      TextView tvAboutHorizonBar = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutHorizonBar == null) {
        break missingId;
      }

      id = R.id.tvAboutMmvd;
      TextView tvAboutMmvd = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMmvd == null) {
        break missingId;
      }

      id = R.id.tvAboutMmvdA;
      TextView tvAboutMmvdA = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMmvdA == null) {
        break missingId;
      }

      id = R.id.tvAboutMmvdB1;
      TextView tvAboutMmvdB1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMmvdB1 == null) {
        break missingId;
      }

      id = R.id.tvAboutMmvdB2;
      TextView tvAboutMmvdB2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMmvdB2 == null) {
        break missingId;
      }

      id = R.id.tvAboutMmvdC;
      TextView tvAboutMmvdC = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMmvdC == null) {
        break missingId;
      }

      id = R.id.tvAboutMmvdD;
      TextView tvAboutMmvdD = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMmvdD == null) {
        break missingId;
      }

      id = R.id.tvAboutMmvdUnknown;
      TextView tvAboutMmvdUnknown = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMmvdUnknown == null) {
        break missingId;
      }

      id = R.id.tvArtifacts;
      TextView tvArtifacts = ViewBindings.findChildViewById(rootView, id);
      if (tvArtifacts == null) {
        break missingId;
      }

      id = R.id.tvArtifactsTitle;
      TextView tvArtifactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArtifactsTitle == null) {
        break missingId;
      }

      id = R.id.tvMMVD;
      TextView tvMMVD = ViewBindings.findChildViewById(rootView, id);
      if (tvMMVD == null) {
        break missingId;
      }

      id = R.id.tvReferenceMark2;
      TextView tvReferenceMark2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceMark2 == null) {
        break missingId;
      }

      id = R.id.tvReferenceMark3;
      TextView tvReferenceMark3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceMark3 == null) {
        break missingId;
      }

      // Looked up as plain View because its concrete type comes from the included layout. Only its
      // presence is checked here; the typed checks on its children happen inside the nested bind.
      View view3AiHorizontalBar;
      id = R.id.view3AiHorizontalBar;
      view3AiHorizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (view3AiHorizontalBar == null) {
        break missingId;
      }
      // A failure inside the nested bind, such as one of its own required views being absent,
      // throws from there and does not pass through missingId. Its message therefore names the
      // nested view's ID rather than view3AiHorizontalBar.
      Include3aiHorizontalBarNewBinding binding_view3AiHorizontalBar = Include3aiHorizontalBarNewBinding.bind(view3AiHorizontalBar);

      // This lookup runs after the nested bind, so a missing view3AiHorizontalBar_layout is
      // reported only when the included layout has bound successfully.
      id = R.id.view3AiHorizontalBar_layout;
      ConstraintLayout view3AiHorizontalBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (view3AiHorizontalBarLayout == null) {
        break missingId;
      }

      View viewMmvd5Circles;
      id = R.id.viewMmvd5Circles;
      viewMmvd5Circles = ViewBindings.findChildViewById(rootView, id);
      if (viewMmvd5Circles == null) {
        break missingId;
      }
      // Same pattern as view3AiHorizontalBar. This is the last lookup, so reaching the next
      // statement means every required view, including both included sub-layouts, was found.
      IncludeMmvd5CirclesBinding binding_viewMmvd5Circles = IncludeMmvd5CirclesBinding.bind(viewMmvd5Circles);

      // rootView is cast only here, after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view
      // NullPointerException. The arguments must keep the constructor's parameter order.
      return new ActivityAiNewBinding((ConstraintLayout) rootView, aiChart, aiHistoryGraphTvTitle,
          aiResultBtnDetail, aiResultBtnDetail2, aiResultCenterArea, aiResultTextArea,
          aiResultTextview, aiResultTextviewDetail, bar, bottomBar, bpmChart, cl, dateText,
          detailBtnLayout, detailBtnLayout2, graphLayout, graphTitleText1, graphTitleText2,
          groupMmvd, guideView, guideView1, guideView2, header2ndLayout, header2ndTitleLayout,
          headerDelete, headerLayout, headerTitleBack, headerTitleShare, headerTitleText, icArrow,
          icArrow2, ivAiResultPointPin, max, maxValue, min, minValue, newDialogTextTitleHeart1,
          newDialogTextTitleHeart2, pintext, quoteMark1, quoteMark2, resultAi, resultArtifactsCard,
          resultRingcard, secondDialogTitle, secondDialogTitleText, secondHeaderTitleLayout,
          secondHeaderTitleLayout2, sv, textAiResultMainLabel, textAiResultMainLabel2,
          textAiResultMainPercent, textAiResultMainPercent2, textviewCaution, tvAboutHorizonBar,
          tvAboutMmvd, tvAboutMmvdA, tvAboutMmvdB1, tvAboutMmvdB2, tvAboutMmvdC, tvAboutMmvdD,
          tvAboutMmvdUnknown, tvArtifacts, tvArtifactsTitle, tvMMVD, tvReferenceMark2,
          tvReferenceMark3, binding_view3AiHorizontalBar, view3AiHorizontalBarLayout, binding_viewMmvd5Circles);
    }
    // The label and this String share the name missingId, which Java allows because labels and
    // variables live in separate namespaces. getResourceName turns the numeric id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it; a missing view surfaces as a runtime failure at bind time rather than later on first use
    // of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
