/*
 * Acts as the home screen, with a custom three-tab bottom bar for home, bookings and profile that
 * swaps fragments in one container. onCreate styles the bar and tab pills and registers a back
 * callback. On a fresh start it also shows the home fragment; after a restore it only reads back
 * the saved tab id. selectTab calls switchFragment, which hides the other tab fragments and shows
 * or adds the chosen one; updateTabs then restyles every pill and animateTabIcon plays a per-tab
 * icon animation. On each resume the session is refreshed and resumeTask is posted for 15 seconds
 * later; pause and destroy remove it.
 */
package com.oops.wheelhub;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.color.MaterialColors;
import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import unnamed.BackPressHandler;
import unnamed.BaseFragment;
import unnamed.ProfileFragment;
import unnamed.MultiActionClickListener;
import unnamed.RefreshRunnable;
import unnamed.ViewAnimatorListener;
import unnamed.SessionRefresher;
import unnamed.VehicleListFragment;
import unnamed.ScreenHelpers;
import unnamed.MyBookingsFragment;
import unnamed.PressTouchListener;
import unnamed.ColorUpdateListener;
import unnamed.ItemInfo;
import unnamed.BaseActivity;

public class MainActivity extends BaseActivity {

    /**
     * switchFragment maps home to index 0, bookings to 2 and profile to 3, and its hide loop walks
     * every tag in this array.
     */
    public static final String[] tabTags = {"tab_home", "tab_explore", "tab_bookings", "tab_profile"};
    public final Handler               handler    = new Handler(Looper.getMainLooper());
    /**
     * Posted 15 seconds after each resume and removed on pause, so it only fires while the
     * activity stays resumed.
     */
    public final RefreshRunnable       resumeTask = new RefreshRunnable(13, this);
    /**
     * Defaults to home, is read back from the saved state, and after that is changed only by
     * switchFragment once it builds a transaction.
     */
    public int           selectedTabId    = R.id.nav_home;
    public int           selectedColor;
    public int           unselectedColor;
    public BackPressHandler backCallback;
    /**
     * Built once in onCreate with exactly three entries in bar order. Every loop over tabs needs
     * it set before any pill listener fires.
     */
    public ItemInfo[]  tabs;

    /**
     * Gives the pill a rounded background with a 40 dp radius (110 px at density 2.75) in the
     * given colour. It then packs the tab's views into an ItemInfo, so setContentView must already
     * have run.
     */
    public final ItemInfo createTab(int id, int pillId, int iconId, int labelId, int selectedBg) {
        View pill = findViewById(pillId);
        GradientDrawable background = new GradientDrawable();
        background.setColor(selectedBg);
        background.setCornerRadius(Math.round(40f * getResources().getDisplayMetrics().density));
        pill.setBackground(background);
        return new ItemInfo(id, findViewById(id), pill, (ImageView) findViewById(iconId),
                (TextView) findViewById(labelId));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ScreenHelpers.applyInsets(findViewById(R.id.mainRoot));

        // Resolve navigation colors from the active theme.
        selectedColor   = MaterialColors.getColor(this, R.attr.colorPrimary,
                0xFFCCFF33);
        unselectedColor = MaterialColors.getColor(this, R.attr.colorOnSurfaceVariant,
                0xFFAAAAAA);

        ItemInfo[] created = new ItemInfo[3];
        int pillBackground = MaterialColors.getColor(this, R.attr.colorPrimaryContainer, 0xFF2A3000);
        GradientDrawable barBackground = new GradientDrawable();
        barBackground.setColor(MaterialColors.getColor(this, R.attr.colorSurface, 0xFF0C0C0C));
        barBackground.setCornerRadius(getResources().getDimension(R.dimen.wh_bottom_nav_radius));
        // The outline is 1 dp, rounded to whole pixels.
        barBackground.setStroke(Math.round(1f * getResources().getDisplayMetrics().density),
                MaterialColors.getColor(this, R.attr.colorOutline, 0xFF454545));
        findViewById(R.id.bottomBar).setBackground(barBackground);
        created[0] = createTab(R.id.nav_home, R.id.navPillHome, R.id.navIconHome, R.id.navLabelHome, pillBackground);
        created[1] = createTab(R.id.nav_bookings, R.id.navPillBookings, R.id.navIconBookings, R.id.navLabelBookings, pillBackground);
        created[2] = createTab(R.id.nav_profile, R.id.navPillProfile, R.id.navIconProfile, R.id.navLabelProfile, pillBackground);
        tabs = created;

        backCallback = new BackPressHandler(3, this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // After a restore, super.onCreate has already recreated the tab fragments from saved
        // state, so only the selected id is read back here.
        if (savedInstanceState != null) {
            selectedTabId = savedInstanceState.getInt("selected_tab", R.id.nav_home);
        } else {
            switchFragment(R.id.nav_home);
        }
        // Back is intercepted only while a tab other than home is selected. switchFragment keeps
        // this setting in step on each change.
        backCallback.setEnabled(selectedTabId != R.id.nav_home);

        // Without animation, the bar appears in its final state at once.
        updateTabs(selectedTabId, false);

        for (ItemInfo tab : tabs) {
            tab.pill.setOnClickListener(new MultiActionClickListener(this, 8, tab));
            tab.pill.setOnTouchListener(new PressTouchListener(2, tab));
        }
    }

    /**
     * An id that matches no tab is ignored. Tapping the current tab only replays its icon
     * animation. For a new tab, the haptic tick, restyle and animation follow only if
     * switchFragment accepted the id.
     */
    public final void selectTab(int id) {
        ItemInfo selected = null;
        for (ItemInfo tab : tabs) {
            if (tab.id == id) {
                selected = tab;
                break;
            }
        }
        if (selected == null) return;
        if (id == selectedTabId) {
            animateTabIcon(selected);
            return;
        }
        if (!switchFragment(id)) return;
        selected.pill.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        updateTabs(id, true);
        animateTabIcon(selected);
    }

    /**
     * The selected tab's content is fully opaque at full width, with the selected colour and a
     * bold label. The other tabs fade to zero alpha and shrink to 0.4 width. Any running colour
     * animator is cancelled first, so two animators never drive the same tab at once.
     */
    public final void updateTabs(int selectedId, boolean animate) {
        for (ItemInfo tab : tabs) {
            boolean selected = tab.id == selectedId;
            int target = selected ? selectedColor : unselectedColor;
            tab.pill.setSelected(selected);
            // The content description names the tab and adds ", selected" for the current one, for
            // example "Bookings, selected".
            tab.pill.setContentDescription((tab.id == R.id.nav_home ? "Home" :
                    tab.id == R.id.nav_bookings ? "Bookings" : "Profile") + (selected ? ", selected" : ""));
            tab.label.setTypeface(Typeface.create(ResourcesCompat.getFont(this, R.font.lexend_medium),
                    selected ? Typeface.BOLD : Typeface.NORMAL));
            if (tab.animator != null) tab.animator.cancel();
            if (animate) {
                tab.content.animate().cancel();
                tab.content.animate()
                        .alpha(selected ? 1f : 0f)
                        .scaleX(selected ? 1f : 0.4f).setDuration(260)
                        .setInterpolator(selected ? new OvershootInterpolator(1.1f) : new DecelerateInterpolator())
                        .start();
                // Animates from the colour last stored in tab.color to the target over 200 ms,
                // with updates going to the tab's listener. The non-animated branch writes
                // tab.color directly.
                ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), tab.color, target);
                colorAnim.setDuration(200);
                colorAnim.addUpdateListener(new ColorUpdateListener(this, tab));
                tab.animator = colorAnim;
                colorAnim.start();
            } else {
                tab.content.setAlpha(selected ? 1f : 0f);
                tab.content.setScaleX(selected ? 1f : 0.4f);
                tab.color = target;
                tab.icon.setColorFilter(target, PorterDuff.Mode.SRC_IN);
                tab.label.setTextColor(target);
            }
        }
    }

    /**
     * The running animator is kept in the icon's tag, so a repeat tap cancels it before starting a
     * new one instead of stacking them.
     */
    public final void animateTabIcon(ItemInfo tab) {
        ImageView icon = tab.icon;
        Object oldAnimation = icon.getTag();
        if (oldAnimation instanceof Animator) {
            ((Animator) oldAnimation).cancel();
        }
        float density = getResources().getDisplayMetrics().density;
        ObjectAnimator animator;
        if (tab.id == R.id.nav_home) {
            // The home icon drops from 9 dp above with a bounce over 600 ms; at density 2.75 it
            // starts at -24.75 px.
            animator = ObjectAnimator.ofFloat(icon, View.TRANSLATION_Y, -9f * density, 0f);
            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(600);
        } else if (tab.id == R.id.nav_bookings) {
            // The bookings icon swings back from -22 degrees with a strong overshoot over 550 ms.
            animator = ObjectAnimator.ofFloat(icon, View.ROTATION, -22f, 0f);
            animator.setInterpolator(new OvershootInterpolator(5f));
            animator.setDuration(550);
        } else {
            // Profile spins a full turn around the Y axis. The camera distance is scaled by
            // density so the 3D rotation keeps the same perspective on any screen.
            icon.setCameraDistance(density * 10000f);
            animator = ObjectAnimator.ofFloat(icon, View.ROTATION_Y, 0f, 360f);
            animator.setInterpolator(new DecelerateInterpolator(1.6f));
            animator.setDuration(550);
        }
        animator.addListener(new ViewAnimatorListener(7, icon));
        icon.setTag(animator);
        animator.start();
    }

    /**
     * An id with no mapped tag returns false before anything changes.
     */
    public final boolean switchFragment(int tabId) {
        String targetTag = tabId == R.id.nav_home ? tabTags[0]
                : tabId == R.id.nav_bookings ? tabTags[2]
                : tabId == R.id.nav_profile ? tabTags[3]
                : null;
        if (targetTag == null) return false;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setReorderingAllowed(true);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        for (String tag : tabTags) {
            if (tag.equals(targetTag)) continue;
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(tag);
            if (fragment != null && !fragment.isHidden()) {
                ft.hide(fragment);
                // Capping hidden fragments at STARTED takes them out of the resumed state while
                // hidden. The shown fragment is raised back to RESUMED.
                ft.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
        }

        BaseFragment target = (BaseFragment) fm.findFragmentByTag(targetTag);
        // A tab's fragment is created only the first time the tab is opened; later visits reuse
        // the one found by its tag. The fallback branch gives home its VehicleListFragment.
        if (target == null) {
            BaseFragment newFragment =
                    tabId == R.id.nav_bookings ? new MyBookingsFragment()
                            : tabId == R.id.nav_profile ? new ProfileFragment()
                            : new VehicleListFragment();
            ft.add(R.id.fragmentContainer, newFragment, targetTag);
        } else {
            ft.show(target);
            ft.setMaxLifecycle(target, Lifecycle.State.RESUMED);
        }
        // commit() only schedules the transaction, so selectedTabId is updated before the fragment
        // is actually shown.
        ft.commit();
        selectedTabId = tabId;
        if (backCallback != null) backCallback.setEnabled(selectedTabId != R.id.nav_home);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing first stops repeated resumes from stacking several pending posts.
        handler.removeCallbacks(resumeTask);
        SessionRefresher.refreshSession(this);
        handler.postDelayed(resumeTask, 15000L);
    }

    @Override
    public final void onPause() {
        handler.removeCallbacks(resumeTask);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // This clears every pending message on this handler, not just resumeTask.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreate can reselect the same tab after the activity is recreated.
        outState.putInt("selected_tab", selectedTabId);
    }

}
