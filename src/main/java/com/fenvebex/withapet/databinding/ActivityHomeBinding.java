/*
 * Holds typed references to the views of the activity_home layout, whose root is a DrawerLayout. A
 * caller gets an instance from inflate, which inflates the layout and hands the root to bind, or
 * calls bind directly on a root that is already inflated. bind looks up each required child by id
 * in a fixed order and stops at the first one that is absent, throwing with that id's resource
 * name. Only when every lookup succeeds does it reach the private constructor, so every public
 * field of a returned instance is non-null. The dashboard child is wrapped in its own
 * NewPetDetailDashboardBinding rather than held as a plain view.
 */
package com.fenvebex.withapet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvebex.withapet.R;

/**
 * All fields are final and are set only by the private constructor, so an instance stays tied to
 * the one view tree it was built from. The static methods are the only way to get one.
 */
public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same object as drawerLayout, because
     * bind passes the root in for both.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final AppCompatButton addPetButton;

    @NonNull
    public final LinearLayout addpetBtnLayout;

    @NonNull
    public final AppCompatTextView aiResultBtnDetail;

    @NonNull
    public final com.fenvebex.withapet.view.AppBar appBar;

    @NonNull
    public final com.fenvebex.withapet.view.AppDrawer appDrawer;

    @NonNull
    public final AppCompatTextView bar;

    @NonNull
    public final com.fenvebex.withapet.view.BottomBar bottomBar;

    @NonNull
    public final com.fenvebex.withapet.view.bar.DebugBar debugBar;

    /**
     * Unlike the other fields, this one is not found by an id search. bind casts the root itself
     * into it, so it needs no null check.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final AppCompatImageView headerTitleImage;

    @NonNull
    public final LinearLayout layPetHealthReport;

    @NonNull
    public final ShapeableImageView mainUserImage;

    @NonNull
    public final AppCompatTextView nameTextView;

    @NonNull
    public final AppCompatTextView notification;

    @NonNull
    public final AppCompatTextView petHealthReport;

    @NonNull
    public final AppCompatTextView petdetailDashExplain;

    /**
     * Holds a nested binding, not a view. Views inside the dashboard are reached through this
     * object, not through fields of this class.
     */
    @NonNull
    public final NewPetDetailDashboardBinding petdetailDashbord;

    @NonNull
    public final AppCompatTextView petnameHealthInfo;

    @NonNull
    public final AppCompatTextView totalPets;

    /**
     * Typed as a RecyclerView, so the view with id viewPager in the layout must be a RecyclerView
     * or one of its subclasses.
     */
    @NonNull
    public final RecyclerView viewPager;

    private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull AppCompatButton addPetButton,
            @NonNull LinearLayout addpetBtnLayout, @NonNull AppCompatTextView aiResultBtnDetail,
            @NonNull com.fenvebex.withapet.view.AppBar appBar, @NonNull com.fenvebex.withapet.view.AppDrawer appDrawer,
            @NonNull AppCompatTextView bar, @NonNull com.fenvebex.withapet.view.BottomBar bottomBar,
            @NonNull com.fenvebex.withapet.view.bar.DebugBar debugBar, @NonNull DrawerLayout drawerLayout,
            @NonNull LinearLayout headerLayout, @NonNull AppCompatImageView headerTitleImage,
            @NonNull LinearLayout layPetHealthReport, @NonNull ShapeableImageView mainUserImage,
            @NonNull AppCompatTextView nameTextView, @NonNull AppCompatTextView notification,
            @NonNull AppCompatTextView petHealthReport, @NonNull AppCompatTextView petdetailDashExplain,
            @NonNull NewPetDetailDashboardBinding petdetailDashbord, @NonNull AppCompatTextView petnameHealthInfo,
            @NonNull AppCompatTextView totalPets, @NonNull RecyclerView viewPager) {
        this.rootView = rootView;
        this.addPetButton = addPetButton;
        this.addpetBtnLayout = addpetBtnLayout;
        this.aiResultBtnDetail = aiResultBtnDetail;
        this.appBar = appBar;
        this.appDrawer = appDrawer;
        this.bar = bar;
        this.bottomBar = bottomBar;
        this.debugBar = debugBar;
        this.drawerLayout = drawerLayout;
        this.headerLayout = headerLayout;
        this.headerTitleImage = headerTitleImage;
        this.layPetHealthReport = layPetHealthReport;
        this.mainUserImage = mainUserImage;
        this.nameTextView = nameTextView;
        this.notification = notification;
        this.petHealthReport = petHealthReport;
        this.petdetailDashExplain = petdetailDashExplain;
        this.petdetailDashbord = petdetailDashbord;
        this.petnameHealthInfo = petnameHealthInfo;
        this.totalPets = totalPets;
        this.viewPager = viewPager;
    }

    /**
     * The return type is narrowed from View to DrawerLayout, so callers can use drawer methods on
     * the root without a cast.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach. The returned root is not in any hierarchy, so the caller
        // must place getRoot() where it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is always passed, so the inflater returns the layout's own root, which bind needs,
        // rather than the parent. The parent, when given, still supplies the layout parameters for
        // the root.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null; a null parent fails here with a
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        // Lookups run from top to bottom, and only the first absent view is reported. For example,
        // if both header_layout and viewPager are absent, the message names header_layout, since
        // its check comes first.
        missingId: {
            id = R.id.addPetButton;
            AppCompatButton addPetButton = ViewBindings.findChildViewById(rootView, id);
            if (addPetButton == null) {
                break missingId;
            }

            id = R.id.addpet_btn_layout;
            LinearLayout addpetBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (addpetBtnLayout == null) {
                break missingId;
            }

            id = R.id.ai_result_btn_detail;
            AppCompatTextView aiResultBtnDetail = ViewBindings.findChildViewById(rootView, id);
            if (aiResultBtnDetail == null) {
                break missingId;
            }

            id = R.id.appBar;
            com.fenvebex.withapet.view.AppBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.appDrawer;
            com.fenvebex.withapet.view.AppDrawer appDrawer = ViewBindings.findChildViewById(rootView, id);
            if (appDrawer == null) {
                break missingId;
            }

            id = R.id.bar;
            AppCompatTextView bar = ViewBindings.findChildViewById(rootView, id);
            if (bar == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            com.fenvebex.withapet.view.BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.debugBar;
            com.fenvebex.withapet.view.bar.DebugBar debugBar = ViewBindings.findChildViewById(rootView, id);
            if (debugBar == null) {
                break missingId;
            }

            // The cast sits between the debugBar and header_layout checks. If the root is not a
            // DrawerLayout, a ClassCastException is thrown here, and absent views checked later
            // are never reported.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.header_title_image;
            AppCompatImageView headerTitleImage = ViewBindings.findChildViewById(rootView, id);
            if (headerTitleImage == null) {
                break missingId;
            }

            id = R.id.lay_pet_health_report;
            LinearLayout layPetHealthReport = ViewBindings.findChildViewById(rootView, id);
            if (layPetHealthReport == null) {
                break missingId;
            }

            id = R.id.main_user_image;
            ShapeableImageView mainUserImage = ViewBindings.findChildViewById(rootView, id);
            if (mainUserImage == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.notification;
            AppCompatTextView notification = ViewBindings.findChildViewById(rootView, id);
            if (notification == null) {
                break missingId;
            }

            id = R.id.pet_health_report;
            AppCompatTextView petHealthReport = ViewBindings.findChildViewById(rootView, id);
            if (petHealthReport == null) {
                break missingId;
            }

            id = R.id.petdetail_dash_explain;
            AppCompatTextView petdetailDashExplain = ViewBindings.findChildViewById(rootView, id);
            if (petdetailDashExplain == null) {
                break missingId;
            }

            id = R.id.petdetail_dashbord;
            // Fetched as a plain View, because the nested binding's bind takes the dashboard's
            // root as a View.
            View petdetailDashbord = ViewBindings.findChildViewById(rootView, id);
            if (petdetailDashbord == null) {
                break missingId;
            }
            // Runs before the last three lookups. Any exception the nested bind raises therefore
            // comes before petname_health_info, total_pets and viewPager are checked.
            NewPetDetailDashboardBinding binddetail_dashbord = NewPetDetailDashboardBinding.bind(petdetailDashbord);

            id = R.id.petname_health_info;
            AppCompatTextView petnameHealthInfo = ViewBindings.findChildViewById(rootView, id);
            if (petnameHealthInfo == null) {
                break missingId;
            }

            id = R.id.total_pets;
            AppCompatTextView totalPets = ViewBindings.findChildViewById(rootView, id);
            if (totalPets == null) {
                break missingId;
            }

            id = R.id.viewPager;
            RecyclerView viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after all twenty lookups succeed. The root is cast again here, so
            // rootView and drawerLayout hold the same DrawerLayout.
            return new ActivityHomeBinding((DrawerLayout) rootView, addPetButton, addpetBtnLayout, aiResultBtnDetail,
                    appBar, appDrawer, bar, bottomBar, debugBar, drawerLayout, headerLayout, headerTitleImage,
                    layPetHealthReport, mainUserImage, nameTextView, notification, petHealthReport,
                    petdetailDashExplain, binddetail_dashbord, petnameHealthInfo, totalPets, viewPager);
        }
        // getResourceName turns the integer id into its full name for the message, such as
        // "com.fenvebex.withapet:id/total_pets". The exception reports a layout that lacks a
        // view the binding requires.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is used for an absent required view. A caller that catches it
        // learns the layout and this class no longer match.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
