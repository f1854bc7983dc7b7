/*
 * Gives typed, non-null access to every view in the activity_result_heart_new layout that carries
 * an id this class needs, so callers don't have to look views up by id one at a time. A caller
 * either inflates the layout through one of the two inflate overloads, or calls bind on a view
 * tree that already exists. Both paths end in bind, which searches under the root for each id in a
 * fixed order and stops at the first one it cannot find. When every view is found, bind passes
 * them all to the private constructor, which stores them in public final fields, and getRoot
 * returns the top ConstraintLayout. Two of the entries are included sub-layouts, so bind hands
 * them to their own binding classes before building this one.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;
import com.fenvebex.withapet.view.AICircularView;
import com.fenvebex.withapet.view.BottomBar;
import com.fenvebex.withapet.view.audio.visualizer.LineBarVisualizer2;

/**
 * Every instance is built by bind, after all lookups have passed, so each public field refers to a
 * live view in one inflated tree and none is null. The fields are final, so a binding always
 * points at the views it was created with. To work with a fresh tree, create a new binding rather
 * than changing this one.
 */
public final class ActivityResultHeartNewBinding implements ViewBinding {
    /**
     * The tree's top view, kept private and exposed only through getRoot. bind casts the view it
     * is given to ConstraintLayout, so a tree whose root is some other view type fails with
     * ClassCastException there. That failure comes only after every child lookup has passed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView aiExplainTextview;

    @NonNull
    public final LinearLayout aiLabel;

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
    public final AppCompatTextView aiTextview;

    /**
     * A custom BottomBar, typed by its own class and not a framework widget, so callers can use
     * its own methods directly. The lookup only checks that a view with this id exists; the cast
     * to BottomBar happens when the found view is assigned.
     */
    @NonNull
    public final BottomBar bottomBar;

    @NonNull
    public final ConstraintLayout cl;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final LinearLayout detailBtnLayout;

    @NonNull
    public final LinearLayout detailBtnLayout2;

    @NonNull
    public final ConstraintLayout groupMmvd;

    /**
     * Held as a plain View, the most general type, because the binding needs nothing more specific
     * for it. Its two numbered siblings below are also held as plain View for the same reason.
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
    public final LinearLayout heartlayout;

    @NonNull
    public final AppCompatTextView heartrateTextview;

    @NonNull
    public final ImageView icAi;

    @NonNull
    public final AppCompatImageView icArrow;

    @NonNull
    public final AppCompatImageView icArrow2;

    @NonNull
    public final AppCompatImageView ivAiResultPointPin;

    @NonNull
    public final LinearLayout leftLay;

    /**
     * A LineBarVisualizer2 from the app's audio visualizer package, found under the same id name
     * as this field. Like every other field, it is guaranteed to be non-null once bind has
     * returned.
     */
    @NonNull
    public final LineBarVisualizer2 lineBarVisualizer;

    @NonNull
    public final LinearLayout lunglayout;

    @NonNull
    public final AppCompatImageView modeCircleImageview;

    @NonNull
    public final AppCompatTextView petNameTextView;

    @NonNull
    public final AppCompatTextView petinfoAge;

    @NonNull
    public final AppCompatTextView petinfoBreed;

    @NonNull
    public final AppCompatTextView petinfoDate;

    @NonNull
    public final AppCompatTextView petinfoGender;

    @NonNull
    public final LinearLayout petinfoLayout;

    @NonNull
    public final AppCompatTextView petinfoType;

    @NonNull
    public final ShapeableImageView pictureImageView;

    @NonNull
    public final AppCompatTextView pintext;

    /**
     * An AppCompatCheckBox. Its checked state lives in the view itself, so the binding stores no
     * copy of that state.
     */
    @NonNull
    public final AppCompatCheckBox playCheckBox;

    @NonNull
    public final AppCompatImageView quoteMark1;

    @NonNull
    public final AppCompatImageView quoteMark2;

    @NonNull
    public final ConstraintLayout resultPetInfoLayout;

    /**
     * A custom AICircularView, typed by its own class, so callers can reach its own methods
     * without a cast.
     */
    @NonNull
    public final AICircularView resultRingcard;

    @NonNull
    public final AppCompatTextView rrTextview;

    @NonNull
    public final AppCompatTextView rrTitle;

    /**
     * The ScrollView found under id sv, stored here as an ordinary child lookup. It is a separate
     * view from the root ConstraintLayout that getRoot returns.
     */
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
    public final TextView tvMMVD;

    @NonNull
    public final TextView tvReferenceMark2;

    @NonNull
    public final TextView tvReferenceMark3;

    /**
     * Not a view but the nested binding for an included layout. bind looks up the include's root
     * as a plain View, then calls Include3aiHorizontalBarNewBinding.bind on it, and that nested
     * bind may throw for ids missing inside the include.
     */
    @NonNull
    public final Include3aiHorizontalBarNewBinding view3AiHorizontalBar;

    /**
     * The ConstraintLayout under id view3AiHorizontalBar_layout is looked up as its own entry,
     * separate from the nested binding above. It is found by searching from this layout's root.
     */
    @NonNull
    public final ConstraintLayout view3AiHorizontalBarLayout;

    /**
     * The nested binding for the second included layout, built the same way as
     * view3AiHorizontalBar: the include's root is found as a plain View, then bound by
     * IncludeMmvd5CirclesBinding.bind.
     */
    @NonNull
    public final IncludeMmvd5CirclesBinding viewMmvd5Circles;

    /**
     * Private, so the only way to get an instance is through bind or inflate. Arguments are
     * positional, and many share a type, such as AppCompatTextView or TextView. Because of that,
     * swapping two arguments here or in bind's call still compiles but wires a field to the wrong
     * view. The parameter list, the assignments and the call in bind must stay in the same order,
     * which is alphabetical by field name.
     */
    private ActivityResultHeartNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView aiExplainTextview, @NonNull LinearLayout aiLabel,
            @NonNull AppCompatTextView aiResultBtnDetail, @NonNull AppCompatTextView aiResultBtnDetail2,
            @NonNull ConstraintLayout aiResultCenterArea, @NonNull ConstraintLayout aiResultTextArea,
            @NonNull AppCompatTextView aiResultTextview, @NonNull AppCompatTextView aiResultTextviewDetail,
            @NonNull AppCompatTextView aiTextview, @NonNull BottomBar bottomBar, @NonNull ConstraintLayout cl,
            @NonNull AppCompatTextView dateText, @NonNull LinearLayout detailBtnLayout,
            @NonNull LinearLayout detailBtnLayout2, @NonNull ConstraintLayout groupMmvd, @NonNull View guideView,
            @NonNull View guideView1, @NonNull View guideView2, @NonNull ConstraintLayout header2ndLayout,
            @NonNull LinearLayout header2ndTitleLayout, @NonNull AppCompatImageView headerDelete,
            @NonNull ConstraintLayout headerLayout, @NonNull AppCompatImageView headerTitleBack,
            @NonNull AppCompatImageView headerTitleShare, @NonNull AppCompatTextView headerTitleText,
            @NonNull LinearLayout heartlayout, @NonNull AppCompatTextView heartrateTextview, @NonNull ImageView icAi,
            @NonNull AppCompatImageView icArrow, @NonNull AppCompatImageView icArrow2,
            @NonNull AppCompatImageView ivAiResultPointPin, @NonNull LinearLayout leftLay,
            @NonNull LineBarVisualizer2 lineBarVisualizer, @NonNull LinearLayout lunglayout,
            @NonNull AppCompatImageView modeCircleImageview, @NonNull AppCompatTextView petNameTextView,
            @NonNull AppCompatTextView petinfoAge, @NonNull AppCompatTextView petinfoBreed,
            @NonNull AppCompatTextView petinfoDate, @NonNull AppCompatTextView petinfoGender,
            @NonNull LinearLayout petinfoLayout, @NonNull AppCompatTextView petinfoType,
            @NonNull ShapeableImageView pictureImageView, @NonNull AppCompatTextView pintext,
            @NonNull AppCompatCheckBox playCheckBox, @NonNull AppCompatImageView quoteMark1,
            @NonNull AppCompatImageView quoteMark2, @NonNull ConstraintLayout resultPetInfoLayout,
            @NonNull AICircularView resultRingcard, @NonNull AppCompatTextView rrTextview,
            @NonNull AppCompatTextView rrTitle, @NonNull ScrollView sv,
            @NonNull AppCompatTextView textAiResultMainLabel, @NonNull AppCompatTextView textAiResultMainLabel2,
            @NonNull AppCompatTextView textAiResultMainPercent, @NonNull AppCompatTextView textAiResultMainPercent2,
            @NonNull AppCompatTextView textviewCaution, @NonNull TextView tvAboutHorizonBar,
            @NonNull TextView tvAboutMmvd, @NonNull TextView tvAboutMmvdA, @NonNull TextView tvAboutMmvdB1,
            @NonNull TextView tvAboutMmvdB2, @NonNull TextView tvAboutMmvdC, @NonNull TextView tvAboutMmvdD,
            @NonNull TextView tvAboutMmvdUnknown, @NonNull TextView tvMMVD, @NonNull TextView tvReferenceMark2,
            @NonNull TextView tvReferenceMark3, @NonNull Include3aiHorizontalBarNewBinding view3AiHorizontalBar,
            @NonNull ConstraintLayout view3AiHorizontalBarLayout, @NonNull IncludeMmvd5CirclesBinding viewMmvd5Circles) {
        // Plain reference stores with no checks. The @NonNull annotations are static hints only;
        // the real non-null guarantee comes from bind rejecting any missing view before it calls
        // this constructor.
        this.rootView = rootView;
        this.aiExplainTextview = aiExplainTextview;
        this.aiLabel = aiLabel;
        this.aiResultBtnDetail = aiResultBtnDetail;
        this.aiResultBtnDetail2 = aiResultBtnDetail2;
        this.aiResultCenterArea = aiResultCenterArea;
        this.aiResultTextArea = aiResultTextArea;
        this.aiResultTextview = aiResultTextview;
        this.aiResultTextviewDetail = aiResultTextviewDetail;
        this.aiTextview = aiTextview;
        this.bottomBar = bottomBar;
        this.cl = cl;
        this.dateText = dateText;
        this.detailBtnLayout = detailBtnLayout;
        this.detailBtnLayout2 = detailBtnLayout2;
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
        this.heartlayout = heartlayout;
        this.heartrateTextview = heartrateTextview;
        this.icAi = icAi;
        this.icArrow = icArrow;
        this.icArrow2 = icArrow2;
        this.ivAiResultPointPin = ivAiResultPointPin;
        this.leftLay = leftLay;
        this.lineBarVisualizer = lineBarVisualizer;
        this.lunglayout = lunglayout;
        this.modeCircleImageview = modeCircleImageview;
        this.petNameTextView = petNameTextView;
        this.petinfoAge = petinfoAge;
        this.petinfoBreed = petinfoBreed;
        this.petinfoDate = petinfoDate;
        this.petinfoGender = petinfoGender;
        this.petinfoLayout = petinfoLayout;
        this.petinfoType = petinfoType;
        this.pictureImageView = pictureImageView;
        this.pintext = pintext;
        this.playCheckBox = playCheckBox;
        this.quoteMark1 = quoteMark1;
        this.quoteMark2 = quoteMark2;
        this.resultPetInfoLayout = resultPetInfoLayout;
        this.resultRingcard = resultRingcard;
        this.rrTextview = rrTextview;
        this.rrTitle = rrTitle;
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
        this.tvMMVD = tvMMVD;
        this.tvReferenceMark2 = tvReferenceMark2;
        this.tvReferenceMark3 = tvReferenceMark3;
        this.view3AiHorizontalBar = view3AiHorizontalBar;
        this.view3AiHorizontalBarLayout = view3AiHorizontalBarLayout;
        this.viewMmvd5Circles = viewMmvd5Circles;
    }

    /**
     * Implements ViewBinding. It returns the same root instance on every call, and that is the
     * view an activity passes to setContentView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A shortcut for inflate(inflater, null, false). The layout is inflated with no parent, so its
     * root gets no parent-derived layout params and is not attached to anything.
     */
    @NonNull
    public static ActivityResultHeartNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With parent null and attachToParent false, the addView branch in the other overload is
        // skipped, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in a single step. When attachToParent is true, parent is
     * dereferenced to add the root, so parent must then be non-null. When it is false, parent may
     * be null and is only used while the layout is inflated.
     */
    @NonNull
    public static ActivityResultHeartNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even if the caller wants attachment. Passing parent
        // still lets the inflater build the root's layout params from the parent's type. Attaching
        // is done by hand in the next step, so the inflated root is what gets returned, never the
        // parent.
        View root = inflater.inflate(R.layout.activity_result_heart_new, parent, false);
        // Attaching happens before bind runs. So if bind then throws for a missing id, the root
        // has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every view this binding holds comes from this one inflated root. inflate never calls the
        // constructor directly.
        return bind(root);
    }

    /**
     * Checks the tree one id at a time and returns a binding only if every required id is present
     * under rootView. The first absent id throws NullPointerException, and no lookups after it are
     * tried. Example: if ai_explain_textview is found but aiLabel is not, the loop breaks with id
     * equal to R.id.aiLabel. The message then ends with the full resource name of that id, in
     * package:id/aiLabel form.
     */
    @NonNull
    public static ActivityResultHeartNewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it is still in scope after a break. It always
        // holds the id of the lookup that ran last, which is the one that failed if the block was
        // left early.
        int id;
        // The labeled block acts as a single exit for failure. Every check breaks to the same
        // place, so there is one throw site rather than one per view, while the normal path
        // returns from inside the block.
        missingId: {
        // Set id before each lookup. If an assignment were skipped, a failed lookup would report
        // the previous view's id as the one that is missing.
        id = R.id.ai_explain_textview;
        // ViewBindings.findChildViewById searches under rootView and returns null when the id is
        // absent. The result is assigned to the declared subtype, so a view of a different class
        // under this id fails with ClassCastException rather than reaching the missing-id path.
        AppCompatTextView aiExplainTextview = ViewBindings.findChildViewById(rootView, id);
        // A null result means the layout no longer has this id. Breaking out reports the id that
        // is missing right away, instead of letting a null reach the constructor.
        if (aiExplainTextview == null) {
            break missingId;
        }

        id = R.id.aiLabel;
        LinearLayout aiLabel = ViewBindings.findChildViewById(rootView, id);
        if (aiLabel == null) {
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

        id = R.id.ai_textview;
        AppCompatTextView aiTextview = ViewBindings.findChildViewById(rootView, id);
        if (aiTextview == null) {
            break missingId;
        }

        id = R.id.bottomBar;
        BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
        if (bottomBar == null) {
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

        id = R.id.group_mmvd;
        ConstraintLayout groupMmvd = ViewBindings.findChildViewById(rootView, id);
        if (groupMmvd == null) {
            break missingId;
        }

        // Lookups run in alphabetical order of field name, not in layout order. So the order of
        // the checks decides which missing id gets reported when more than one is absent.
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

        id = R.id.heartlayout;
        LinearLayout heartlayout = ViewBindings.findChildViewById(rootView, id);
        if (heartlayout == null) {
            break missingId;
        }

        id = R.id.heartrate_textview;
        AppCompatTextView heartrateTextview = ViewBindings.findChildViewById(rootView, id);
        if (heartrateTextview == null) {
            break missingId;
        }

        id = R.id.ic_ai;
        ImageView icAi = ViewBindings.findChildViewById(rootView, id);
        if (icAi == null) {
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

        id = R.id.ivAiResultPointPin;
        AppCompatImageView ivAiResultPointPin = ViewBindings.findChildViewById(rootView, id);
        if (ivAiResultPointPin == null) {
            break missingId;
        }

        id = R.id.left_lay;
        LinearLayout leftLay = ViewBindings.findChildViewById(rootView, id);
        if (leftLay == null) {
            break missingId;
        }

        id = R.id.lineBarVisualizer;
        LineBarVisualizer2 lineBarVisualizer = ViewBindings.findChildViewById(rootView, id);
        if (lineBarVisualizer == null) {
            break missingId;
        }

        id = R.id.lunglayout;
        LinearLayout lunglayout = ViewBindings.findChildViewById(rootView, id);
        if (lunglayout == null) {
            break missingId;
        }

        id = R.id.mode_circle_imageview;
        AppCompatImageView modeCircleImageview = ViewBindings.findChildViewById(rootView, id);
        if (modeCircleImageview == null) {
            break missingId;
        }

        id = R.id.pet_name_textView;
        AppCompatTextView petNameTextView = ViewBindings.findChildViewById(rootView, id);
        if (petNameTextView == null) {
            break missingId;
        }

        id = R.id.petinfo_age;
        AppCompatTextView petinfoAge = ViewBindings.findChildViewById(rootView, id);
        if (petinfoAge == null) {
            break missingId;
        }

        id = R.id.petinfo_breed;
        AppCompatTextView petinfoBreed = ViewBindings.findChildViewById(rootView, id);
        if (petinfoBreed == null) {
            break missingId;
        }

        id = R.id.petinfo_date;
        AppCompatTextView petinfoDate = ViewBindings.findChildViewById(rootView, id);
        if (petinfoDate == null) {
            break missingId;
        }

        id = R.id.petinfo_gender;
        AppCompatTextView petinfoGender = ViewBindings.findChildViewById(rootView, id);
        if (petinfoGender == null) {
            break missingId;
        }

        id = R.id.petinfo_layout;
        LinearLayout petinfoLayout = ViewBindings.findChildViewById(rootView, id);
        if (petinfoLayout == null) {
            break missingId;
        }

        id = R.id.petinfo_type;
        AppCompatTextView petinfoType = ViewBindings.findChildViewById(rootView, id);
        if (petinfoType == null) {
            break missingId;
        }

        id = R.id.pictureImageView;
        ShapeableImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
        if (pictureImageView == null) {
            break missingId;
        }

        id = R.id.pintext;
        AppCompatTextView pintext = ViewBindings.findChildViewById(rootView, id);
        if (pintext == null) {
            break missingId;
        }

        id = R.id.playCheckBox;
        AppCompatCheckBox playCheckBox = ViewBindings.findChildViewById(rootView, id);
        if (playCheckBox == null) {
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

        id = R.id.result_pet_info_layout;
        ConstraintLayout resultPetInfoLayout = ViewBindings.findChildViewById(rootView, id);
        if (resultPetInfoLayout == null) {
            break missingId;
        }

        id = R.id.result_ringcard;
        AICircularView resultRingcard = ViewBindings.findChildViewById(rootView, id);
        if (resultRingcard == null) {
            break missingId;
        }

        id = R.id.rr_textview;
        AppCompatTextView rrTextview = ViewBindings.findChildViewById(rootView, id);
        if (rrTextview == null) {
            break missingId;
        }

        id = R.id.rr_title;
        AppCompatTextView rrTitle = ViewBindings.findChildViewById(rootView, id);
        if (rrTitle == null) {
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

        // From here on the fields are framework TextView rather than AppCompatTextView. The
        // declared type must match the class the layout really creates for each id, or the
        // assignment fails at runtime.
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

        // An include's root is found as a plain View, because the nested binding's own bind
        // decides what type that root must be.
        id = R.id.view3AiHorizontalBar;
        View view3AiHorizontalBar = ViewBindings.findChildViewById(rootView, id);
        if (view3AiHorizontalBar == null) {
            break missingId;
        }
        // This runs only after the null check passes. The nested bind throws its own
        // NullPointerException if a view inside the include is missing, and it does so before the
        // remaining lookups here run.
        Include3aiHorizontalBarNewBinding binding_view3AiHorizontalBar = Include3aiHorizontalBarNewBinding.bind(view3AiHorizontalBar);

        id = R.id.view3AiHorizontalBar_layout;
        ConstraintLayout view3AiHorizontalBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (view3AiHorizontalBarLayout == null) {
            break missingId;
        }

        // Same pattern as the include above: a null check on the include's root, then delegation
        // to the nested binding class.
        id = R.id.viewMmvd5Circles;
        View viewMmvd5Circles = ViewBindings.findChildViewById(rootView, id);
        if (viewMmvd5Circles == null) {
            break missingId;
        }
        // The nested binding is built last among the lookups. So any failure inside this include
        // shows up only after every other id in this layout has been found.
        IncludeMmvd5CirclesBinding binding_viewMmvd5Circles = IncludeMmvd5CirclesBinding.bind(viewMmvd5Circles);

        // Reached only when every lookup passed. The cast to ConstraintLayout is the last check,
        // and the argument order must match the constructor's parameter order one for one.
        return new ActivityResultHeartNewBinding((ConstraintLayout) rootView, aiExplainTextview, aiLabel,
                aiResultBtnDetail, aiResultBtnDetail2, aiResultCenterArea, aiResultTextArea, aiResultTextview,
                aiResultTextviewDetail, aiTextview, bottomBar, cl, dateText, detailBtnLayout, detailBtnLayout2,
                groupMmvd, guideView, guideView1, guideView2, header2ndLayout, header2ndTitleLayout, headerDelete,
                headerLayout, headerTitleBack, headerTitleShare, headerTitleText, heartlayout, heartrateTextview, icAi,
                icArrow, icArrow2, ivAiResultPointPin, leftLay, lineBarVisualizer, lunglayout, modeCircleImageview,
                petNameTextView, petinfoAge, petinfoBreed, petinfoDate, petinfoGender, petinfoLayout, petinfoType,
                pictureImageView, pintext, playCheckBox, quoteMark1, quoteMark2, resultPetInfoLayout, resultRingcard,
                rrTextview, rrTitle, sv, textAiResultMainLabel, textAiResultMainLabel2, textAiResultMainPercent,
                textAiResultMainPercent2, textviewCaution, tvAboutHorizonBar, tvAboutMmvd, tvAboutMmvdA, tvAboutMmvdB1,
                tvAboutMmvdB2, tvAboutMmvdC, tvAboutMmvdD, tvAboutMmvdUnknown, tvMMVD, tvReferenceMark2,
                tvReferenceMark3, binding_view3AiHorizontalBar, view3AiHorizontalBarLayout, binding_viewMmvd5Circles);
        }
        // Runs only after a break, so id holds the failing lookup's id. getResourceName turns that
        // id into a readable package:type/entry name for the message, because a raw integer would
        // be hard to trace back to the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing fast here means a binding that is missing a view can never be created. Any
        // lookup to this point has changed nothing; only the root attached earlier by inflate
        // stays in its parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
