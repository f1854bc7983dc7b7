/*
 * Binds the views of the activity_ai layout to typed fields so callers can read them directly.
 * Either inflate overload creates the layout from R.layout.activity_ai and hands the new root to
 * bind. bind looks up each required child id in a fixed order, stops at the first one it cannot
 * find and throws, and otherwise passes every view to the private constructor. Two children are
 * not stored as views but wrapped in their own binding classes, Include3aiHorizontalBarNewBinding
 * and IncludeMmvd5CirclesBinding, so their inner views are reached through those nested objects.
 * Once built, an instance holds only final references into the one tree it was given, and getRoot
 * returns the ConstraintLayout at its top.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.card.AiResultRingCard;
import com.fenvebex.withapet.view.card.SemiGaugeView;

/**
 * Implements ViewBinding, whose one required method is getRoot. Instances come only from bind,
 * because the constructor is private.
 */
public final class ActivityAiBinding implements ViewBinding {
  /**
   * Private and readable only through getRoot. It is the view bind received, so it is the top of
   * whatever tree was passed in, not necessarily one made by inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and assigned once in the constructor, so a binding never
   * switches to a different view later. The constructor stores the references it is given and does
   * not copy the views.
   */
  @NonNull
  public final ConstraintLayout aiResultTextArea;

  @NonNull
  public final AppCompatTextView aiResultTextview;

  @NonNull
  public final View appBarView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout clAiResult;

  /**
   * Typed as ConstraintLayout, unlike groupProgressBar and groupViewForeign below, which are
   * ConstraintLayout Group helpers. The lookup in bind casts to this exact type.
   */
  @NonNull
  public final ConstraintLayout groupMmvd;

  /**
   * A ConstraintLayout Group draws nothing itself. Visibility set on it is applied to each view it
   * references, so this one field can show or hide several views at once.
   */
  @NonNull
  public final Group groupProgressBar;

  @NonNull
  public final Group groupViewForeign;

  /**
   * Guidelines are invisible anchors for constraints. Moving one, for example through
   * setGuidePercent or setGuideBegin, shifts each view constrained to it.
   */
  @NonNull
  public final Guideline guide1v;

  @NonNull
  public final Guideline guide2v;

  @NonNull
  public final Guideline guide3v;

  @NonNull
  public final Guideline guide4v;

  @NonNull
  public final ImageView ivAiResultPointPin;

  /**
   * Comes from the Lottie library. bind casts the found view to LottieAnimationView, so the layout
   * element must be that class or a subclass.
   */
  @NonNull
  public final LottieAnimationView lottieAi;

  @NonNull
  public final View mmvdDevider;

  /**
   * CombinedChart is the MPAndroidChart type that can draw several chart kinds in one view. The
   * layout must declare this class or a subclass for the cast in bind to hold.
   */
  @NonNull
  public final CombinedChart mpChart;

  @NonNull
  public final View progressBackground;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView quoteMark1;

  @NonNull
  public final AppCompatImageView quoteMark2;

  /**
   * SemiGaugeView and AiResultRingCard are app classes from com.fenvebex.withapet.view.card. The
   * two SemiGaugeView fields share a type, so only their ids tell them apart in bind.
   */
  @NonNull
  public final SemiGaugeView resultRingCardAbnormal;

  @NonNull
  public final SemiGaugeView resultRingCardNormal;

  @NonNull
  public final AiResultRingCard resultRingcard;

  /**
   * Space takes room but draws nothing. It is still a required lookup, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space spaceUnderRingCard;

  /**
   * A ScrollView holds a single direct child. Views nested under it are still found by bind,
   * because each lookup searches the whole subtree below rootView.
   */
  @NonNull
  public final ScrollView sv;

  @NonNull
  public final TextView textViewBPM;

  @NonNull
  public final TextView textViewNormalAbnormal;

  /**
   * The table and its three rows are each looked up from rootView, not from the table. If an id
   * appears twice in the tree, the lookup returns whichever match the search reaches first.
   */
  @NonNull
  public final TableLayout tlBPM;

  @NonNull
  public final TableRow tr1;

  @NonNull
  public final TableRow tr2;

  @NonNull
  public final TableRow tr3;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvAbnormal;

  @NonNull
  public final TextView tvAbnormalPercent;

  @NonNull
  public final TextView tvAboutAcvim;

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
  public final TextView tvAiHistory;

  @NonNull
  public final TextView tvBpmAvr;

  @NonNull
  public final TextView tvBpmMax;

  @NonNull
  public final TextView tvBpmMin;

  @NonNull
  public final TextView tvMMVD;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvNormalPercent;

  @NonNull
  public final TextView tvNotice3AiHorizontalBar;

  @NonNull
  public final TextView tvPinValue;

  @NonNull
  public final TextView tvReferenceMark;

  @NonNull
  public final TextView tvReferenceMark2;

  @NonNull
  public final TextView tvReferenceMark3;

  @NonNull
  public final TextView tvResultAbnormal;

  @NonNull
  public final TextView tvResultNormal;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * Holds the nested binding built from the included view, not the View itself. The included
   * layout's own children are reached through this object.
   */
  @NonNull
  public final Include3aiHorizontalBarNewBinding view3AiHorizontalBar;

  @NonNull
  public final View viewBackgroundWhite;

  @NonNull
  public final View viewMax;

  @NonNull
  public final View viewMin;

  /**
   * Like view3AiHorizontalBar, this is a nested binding object wrapping the view found under id
   * viewMmvd5Circles.
   */
  @NonNull
  public final IncludeMmvd5CirclesBinding viewMmvd5Circles;

  /**
   * Private, so bind is the only way to create an instance. It takes rootView plus 66 views and
   * nested bindings in the same order the fields are declared. Adding a field therefore needs a
   * parameter, an assignment here, and a matching argument at the same position in bind's call.
   */
  private ActivityAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aiResultTextArea, @NonNull AppCompatTextView aiResultTextview,
      @NonNull View appBarView, @NonNull ImageButton btnBack, @NonNull ConstraintLayout cl,
      @NonNull ConstraintLayout clAiResult, @NonNull ConstraintLayout groupMmvd,
      @NonNull Group groupProgressBar, @NonNull Group groupViewForeign, @NonNull Guideline guide1v,
      @NonNull Guideline guide2v, @NonNull Guideline guide3v, @NonNull Guideline guide4v,
      @NonNull ImageView ivAiResultPointPin, @NonNull LottieAnimationView lottieAi,
      @NonNull View mmvdDevider, @NonNull CombinedChart mpChart, @NonNull View progressBackground,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView quoteMark1,
      @NonNull AppCompatImageView quoteMark2, @NonNull SemiGaugeView resultRingCardAbnormal,
      @NonNull SemiGaugeView resultRingCardNormal, @NonNull AiResultRingCard resultRingcard,
      @NonNull Space spaceUnderRingCard, @NonNull ScrollView sv, @NonNull TextView textViewBPM,
      @NonNull TextView textViewNormalAbnormal, @NonNull TableLayout tlBPM, @NonNull TableRow tr1,
      @NonNull TableRow tr2, @NonNull TableRow tr3, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tvAbnormal, @NonNull TextView tvAbnormalPercent,
      @NonNull TextView tvAboutAcvim, @NonNull TextView tvAboutMmvd, @NonNull TextView tvAboutMmvdA,
      @NonNull TextView tvAboutMmvdB1, @NonNull TextView tvAboutMmvdB2,
      @NonNull TextView tvAboutMmvdC, @NonNull TextView tvAboutMmvdD, @NonNull TextView tvAiHistory,
      @NonNull TextView tvBpmAvr, @NonNull TextView tvBpmMax, @NonNull TextView tvBpmMin,
      @NonNull TextView tvMMVD, @NonNull TextView tvNormal, @NonNull TextView tvNormalPercent,
      @NonNull TextView tvNotice3AiHorizontalBar, @NonNull TextView tvPinValue,
      @NonNull TextView tvReferenceMark, @NonNull TextView tvReferenceMark2,
      @NonNull TextView tvReferenceMark3, @NonNull TextView tvResultAbnormal,
      @NonNull TextView tvResultNormal, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvWarning, @NonNull Include3aiHorizontalBarNewBinding view3AiHorizontalBar,
      @NonNull View viewBackgroundWhite, @NonNull View viewMax, @NonNull View viewMin,
      @NonNull IncludeMmvd5CirclesBinding viewMmvd5Circles) {
    // No argument is checked here. bind calls this constructor only after every lookup has
    // returned a non-null view.
    this.rootView = rootView;
    this.aiResultTextArea = aiResultTextArea;
    this.aiResultTextview = aiResultTextview;
    this.appBarView = appBarView;
    this.btnBack = btnBack;
    this.cl = cl;
    this.clAiResult = clAiResult;
    this.groupMmvd = groupMmvd;
    this.groupProgressBar = groupProgressBar;
    this.groupViewForeign = groupViewForeign;
    this.guide1v = guide1v;
    this.guide2v = guide2v;
    this.guide3v = guide3v;
    this.guide4v = guide4v;
    this.ivAiResultPointPin = ivAiResultPointPin;
    this.lottieAi = lottieAi;
    this.mmvdDevider = mmvdDevider;
    this.mpChart = mpChart;
    this.progressBackground = progressBackground;
    this.progressBar = progressBar;
    this.quoteMark1 = quoteMark1;
    this.quoteMark2 = quoteMark2;
    this.resultRingCardAbnormal = resultRingCardAbnormal;
    this.resultRingCardNormal = resultRingCardNormal;
    this.resultRingcard = resultRingcard;
    this.spaceUnderRingCard = spaceUnderRingCard;
    this.sv = sv;
    this.textViewBPM = textViewBPM;
    this.textViewNormalAbnormal = textViewNormalAbnormal;
    this.tlBPM = tlBPM;
    this.tr1 = tr1;
    this.tr2 = tr2;
    this.tr3 = tr3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAbnormal = tvAbnormal;
    this.tvAbnormalPercent = tvAbnormalPercent;
    this.tvAboutAcvim = tvAboutAcvim;
    this.tvAboutMmvd = tvAboutMmvd;
    this.tvAboutMmvdA = tvAboutMmvdA;
    this.tvAboutMmvdB1 = tvAboutMmvdB1;
    this.tvAboutMmvdB2 = tvAboutMmvdB2;
    this.tvAboutMmvdC = tvAboutMmvdC;
    this.tvAboutMmvdD = tvAboutMmvdD;
    this.tvAiHistory = tvAiHistory;
    this.tvBpmAvr = tvBpmAvr;
    this.tvBpmMax = tvBpmMax;
    this.tvBpmMin = tvBpmMin;
    this.tvMMVD = tvMMVD;
    this.tvNormal = tvNormal;
    this.tvNormalPercent = tvNormalPercent;
    this.tvNotice3AiHorizontalBar = tvNotice3AiHorizontalBar;
    this.tvPinValue = tvPinValue;
    this.tvReferenceMark = tvReferenceMark;
    this.tvReferenceMark2 = tvReferenceMark2;
    this.tvReferenceMark3 = tvReferenceMark3;
    this.tvResultAbnormal = tvResultAbnormal;
    this.tvResultNormal = tvResultNormal;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
    this.view3AiHorizontalBar = view3AiHorizontalBar;
    this.viewBackgroundWhite = viewBackgroundWhite;
    this.viewMax = viewMax;
    this.viewMin = viewMin;
    this.viewMmvd5Circles = viewMmvd5Circles;
  }

  /**
   * Returns the same view bind was given, cast to ConstraintLayout. After inflate with
   * attachToParent true, it is already a child of that parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes are not turned into
   * LayoutParams. The caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the only combination of the three-argument overload that needs no parent: null with
    // attachToParent false.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, addView is
   * called on null and throws NullPointerException.
   */
  @NonNull
  public static ActivityAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false and a non-null parent, the parent builds LayoutParams for the root
    // from its layout_ attributes while the root stays detached. That is why inflate returns the
    // root itself here rather than the parent.
    View root = inflater.inflate(R.layout.activity_ai, parent, false);
    if (attachToParent) {
      // Attached before bind runs. The lookups search under root either way, so the result is the
      // same, but if bind then throws, root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is assigned to a typed local, and findChildViewById is generic. A view of the
   * wrong class therefore throws ClassCastException at that assignment instead of giving null, and
   * it bypasses the missing-id message.
   */
  @NonNull
  public static ActivityAiBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // The labelled block is not a loop. Its only normal exit is the return at its end, and every
    // break lands on the error code after it.
    missingId: {
      // Lookups run in constructor-parameter order, so with two missing views only the earlier one
      // is reported. For example, if both tvBpmMax and tvTitle are absent, id still holds
      // R.id.tvBpmMax when the break runs and tvTitle is never searched.
      id = R.id.ai_result_text_area;
      // Searches the children of rootView, not rootView itself, so the root's own id can never
      // satisfy one of these lookups.
      ConstraintLayout aiResultTextArea = ViewBindings.findChildViewById(rootView, id);
      if (aiResultTextArea == null) {
        break missingId;
      }

      id = R.id.ai_result_textview;
      AppCompatTextView aiResultTextview = ViewBindings.findChildViewById(rootView, id);
      if (aiResultTextview == null) {
        break missingId;
      }

      id = R.id.appBarView;
      // Fields typed only as View, like this one, accept any view class from the layout, so no
      // cast can fail for them.
      View appBarView = ViewBindings.findChildViewById(rootView, id);
      if (appBarView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.clAiResult;
      ConstraintLayout clAiResult = ViewBindings.findChildViewById(rootView, id);
      if (clAiResult == null) {
        break missingId;
      }

      id = R.id.group_mmvd;
      ConstraintLayout groupMmvd = ViewBindings.findChildViewById(rootView, id);
      if (groupMmvd == null) {
        break missingId;
      }

      id = R.id.groupProgressBar;
      Group groupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (groupProgressBar == null) {
        break missingId;
      }

      id = R.id.groupViewForeign;
      Group groupViewForeign = ViewBindings.findChildViewById(rootView, id);
      if (groupViewForeign == null) {
        break missingId;
      }

      id = R.id.guide1v;
      Guideline guide1v = ViewBindings.findChildViewById(rootView, id);
      if (guide1v == null) {
        break missingId;
      }

      id = R.id.guide2v;
      Guideline guide2v = ViewBindings.findChildViewById(rootView, id);
      if (guide2v == null) {
        break missingId;
      }

      id = R.id.guide3v;
      Guideline guide3v = ViewBindings.findChildViewById(rootView, id);
      if (guide3v == null) {
        break missingId;
      }

      id = R.id.guide4v;
      Guideline guide4v = ViewBindings.findChildViewById(rootView, id);
      if (guide4v == null) {
        break missingId;
      }

      id = R.id.ivAiResultPointPin;
      ImageView ivAiResultPointPin = ViewBindings.findChildViewById(rootView, id);
      if (ivAiResultPointPin == null) {
        break missingId;
      }

      id = R.id.lottie_ai;
      LottieAnimationView lottieAi = ViewBindings.findChildViewById(rootView, id);
      if (lottieAi == null) {
        break missingId;
      }

      id = R.id.mmvdDevider;
      View mmvdDevider = ViewBindings.findChildViewById(rootView, id);
      if (mmvdDevider == null) {
        break missingId;
      }

      id = R.id.mpChart;
      CombinedChart mpChart = ViewBindings.findChildViewById(rootView, id);
      if (mpChart == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.resultRingCardAbnormal;
      // Both SemiGaugeView lookups cast to that class. A layout that declares either element as
      // another view type throws ClassCastException here, not the missing-view error.
      SemiGaugeView resultRingCardAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (resultRingCardAbnormal == null) {
        break missingId;
      }

      id = R.id.resultRingCardNormal;
      SemiGaugeView resultRingCardNormal = ViewBindings.findChildViewById(rootView, id);
      if (resultRingCardNormal == null) {
        break missingId;
      }

      id = R.id.result_ringcard;
      AiResultRingCard resultRingcard = ViewBindings.findChildViewById(rootView, id);
      if (resultRingcard == null) {
        break missingId;
      }

      id = R.id.spaceUnderRingCard;
      Space spaceUnderRingCard = ViewBindings.findChildViewById(rootView, id);
      if (spaceUnderRingCard == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.textViewBPM;
      TextView textViewBPM = ViewBindings.findChildViewById(rootView, id);
      if (textViewBPM == null) {
        break missingId;
      }

      id = R.id.textViewNormalAbnormal;
      TextView textViewNormalAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (textViewNormalAbnormal == null) {
        break missingId;
      }

      id = R.id.tlBPM;
      TableLayout tlBPM = ViewBindings.findChildViewById(rootView, id);
      if (tlBPM == null) {
        break missingId;
      }

      id = R.id.tr1;
      TableRow tr1 = ViewBindings.findChildViewById(rootView, id);
      if (tr1 == null) {
        break missingId;
      }

      id = R.id.tr2;
      TableRow tr2 = ViewBindings.findChildViewById(rootView, id);
      if (tr2 == null) {
        break missingId;
      }

      id = R.id.tr3;
      TableRow tr3 = ViewBindings.findChildViewById(rootView, id);
      if (tr3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvAbnormal;
      TextView tvAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormal == null) {
        break missingId;
      }

      id = R.id.tvAbnormalPercent;
      TextView tvAbnormalPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalPercent == null) {
        break missingId;
      }

      id = R.id.tvAboutAcvim;
      TextView tvAboutAcvim = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutAcvim == null) {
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

      id = R.id.tvAiHistory;
      TextView tvAiHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvAiHistory == null) {
        break missingId;
      }

      id = R.id.tvBpmAvr;
      TextView tvBpmAvr = ViewBindings.findChildViewById(rootView, id);
      if (tvBpmAvr == null) {
        break missingId;
      }

      id = R.id.tvBpmMax;
      TextView tvBpmMax = ViewBindings.findChildViewById(rootView, id);
      if (tvBpmMax == null) {
        break missingId;
      }

      id = R.id.tvBpmMin;
      TextView tvBpmMin = ViewBindings.findChildViewById(rootView, id);
      if (tvBpmMin == null) {
        break missingId;
      }

      id = R.id.tvMMVD;
      TextView tvMMVD = ViewBindings.findChildViewById(rootView, id);
      if (tvMMVD == null) {
        break missingId;
      }

      id = R.id.tvNormal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tvNormalPercent;
      TextView tvNormalPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalPercent == null) {
        break missingId;
      }

      id = R.id.tvNotice3AiHorizontalBar;
      TextView tvNotice3AiHorizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice3AiHorizontalBar == null) {
        break missingId;
      }

      id = R.id.tvPinValue;
      TextView tvPinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPinValue == null) {
        break missingId;
      }

      id = R.id.tvReferenceMark;
      TextView tvReferenceMark = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceMark == null) {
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

      id = R.id.tvResultAbnormal;
      TextView tvResultAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (tvResultAbnormal == null) {
        break missingId;
      }

      id = R.id.tvResultNormal;
      TextView tvResultNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNormal == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Found as a plain View because only its id is needed here. That view becomes the root
      // handed to the nested binding's bind.
      id = R.id.view3AiHorizontalBar;
      View view3AiHorizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (view3AiHorizontalBar == null) {
        break missingId;
      }
      // If this nested bind throws, the exception leaves this method at once. Views later in the
      // sequence are then never looked up, and id is not used for a message.
      Include3aiHorizontalBarNewBinding binding_view3AiHorizontalBar = Include3aiHorizontalBarNewBinding.bind(view3AiHorizontalBar);

      id = R.id.viewBackgroundWhite;
      View viewBackgroundWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundWhite == null) {
        break missingId;
      }

      id = R.id.viewMax;
      View viewMax = ViewBindings.findChildViewById(rootView, id);
      if (viewMax == null) {
        break missingId;
      }

      id = R.id.viewMin;
      View viewMin = ViewBindings.findChildViewById(rootView, id);
      if (viewMin == null) {
        break missingId;
      }

      id = R.id.viewMmvd5Circles;
      View viewMmvd5Circles = ViewBindings.findChildViewById(rootView, id);
      if (viewMmvd5Circles == null) {
        break missingId;
      }
      // This is the last lookup in the sequence. Once this nested bind returns, every required
      // view has been found, and nothing below can break out of the block.
      IncludeMmvd5CirclesBinding binding_viewMmvd5Circles = IncludeMmvd5CirclesBinding.bind(viewMmvd5Circles);

      // This cast is the only check on rootView's own type. If the layout's top element were not a
      // ConstraintLayout, this line would throw ClassCastException even though every child was
      // found.
      return new ActivityAiBinding((ConstraintLayout) rootView, aiResultTextArea, aiResultTextview,
          appBarView, btnBack, cl, clAiResult, groupMmvd, groupProgressBar, groupViewForeign,
          guide1v, guide2v, guide3v, guide4v, ivAiResultPointPin, lottieAi, mmvdDevider, mpChart,
          progressBackground, progressBar, quoteMark1, quoteMark2, resultRingCardAbnormal,
          resultRingCardNormal, resultRingcard, spaceUnderRingCard, sv, textViewBPM,
          textViewNormalAbnormal, tlBPM, tr1, tr2, tr3, tv1, tv2, tv3, tvAbnormal,
          tvAbnormalPercent, tvAboutAcvim, tvAboutMmvd, tvAboutMmvdA, tvAboutMmvdB1, tvAboutMmvdB2,
          tvAboutMmvdC, tvAboutMmvdD, tvAiHistory, tvBpmAvr, tvBpmMax, tvBpmMin, tvMMVD, tvNormal,
          tvNormalPercent, tvNotice3AiHorizontalBar, tvPinValue, tvReferenceMark, tvReferenceMark2,
          tvReferenceMark3, tvResultAbnormal, tvResultNormal, tvSubTitle, tvTitle, tvWarning,
          binding_view3AiHorizontalBar, viewBackgroundWhite, viewMax, viewMin,
          binding_viewMmvd5Circles);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    // getResourceName turns it into the package:type/entry form, so a missing tvTitle gives a
    // message ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate overloads never hand a caller a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
