/*
 * Runs one of many small UI actions, chosen by an integer kind, on a single stored target that
 * each branch casts to the type it expects. Most kinds forward to one method of the target. A few
 * carry more logic: kind 0 recreates an activity, kind 8 steps every queued spring animation by
 * one frame and reposts the frame runnable while any remain, kind 19 loads emoji font metadata and
 * reports it to a callback under a lock, and kind 28 drives a side sheet's settling. Any kind
 * outside 0 to 28 springs an image view back to full size.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.oops.wheelhub.AgentRevenueDetailActivity;
import com.oops.wheelhub.AgentUserDetailActivity;
import com.oops.wheelhub.AgentUsersActivity;
import com.oops.wheelhub.AgentVehicleManagementActivity;
import com.oops.wheelhub.LandingActivity;
import com.oops.wheelhub.MainActivity;
import com.oops.wheelhub.MyListingsActivity;
import com.oops.wheelhub.PullToRefreshLayout;
import com.oops.wheelhub.R;
import com.oops.wheelhub.RegisterActivity;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.customview.widget.ViewDragHelper;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontProviderHelper;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.LifecycleRegistry;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The pairing of kind and target is the whole contract: run casts target to the type its branch
 * needs, so a mismatched pair throws ClassCastException only when run is called, not at
 * construction.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Values 0 to 28 select a named branch, and every other value falls to the default image
     * animation.
     */
    public final int kind;
    /**
     * For kinds 2, 5, 6 and 7 this is a SearchTextWatcher, and kind 3 a ResponseCallback, whose
     * own target is the screen to refresh; kind 27 unwraps a listener's host the same way.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    Activity activity = (Activity) this.target;
                    // Nothing is done for an activity that is already finishing.
                    if (activity.isFinishing()) {
                        return;
                    }
                    Handler handler = ReflectionCache.mainHandler;
                    Method method = ReflectionCache.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 on, the platform recreate is used directly and no reflected
                    // member is touched.
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        activity.recreate();
                        return;
                    }
                    // Relaunch through the activity thread where the reflected members exist, else recreate plainly
                    if ((sdkInt != Build.VERSION_CODES.O && sdkInt != Build.VERSION_CODES.O_MR1 || method != null)
                            && (ReflectionCache.stopActivityMethod != null || ReflectionCache.stopActivityFallbackMethod != null)) {
                        // As a trace of the condition above: on API 27 with relaunchMethod null
                        // the first clause is false, so control drops straight to the plain
                        // recreate at the end; on API 29 this point is never reached.
                        try {
                            // If the token or main thread reads as null, or any reflective step
                            // throws, control falls through to the plain recreate below.
                            Object token = ReflectionCache.tokenField.get(activity);
                            if (token != null) {
                                Object mainThread = ReflectionCache.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    // The callbacks are registered and a DelayedRunnable carrying
                                    // the token is posted before the relaunch is invoked, so that
                                    // runnable is queued ahead of the one posted in the finally
                                    // block.
                                    LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                    handler.post(new DelayedRunnable(lifecycleCallbacks, token, 1, false));
                                    try {
                                        if (sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1) {
                                            Boolean no = Boolean.FALSE;
                                            // On API 26 and 27 the reflected method is invoked on
                                            // the main-thread object with the token, 0, false for
                                            // each boolean argument and null everywhere else.
                                            method.invoke(mainThread, token, null, null, 0, no, null, null, no, no);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Posted in finally so the application and callbacks are
                                        // handed on even when invoke throws; that throw then
                                        // reaches the outer catch and the activity is recreated
                                        // plainly.
                                        handler.post(new DelayedRunnable(application, lifecycleCallbacks, 2, false));
                                    }
                                    // Returning here skips the plain recreate, so the activity is
                                    // relaunched once, not twice.
                                    return;
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    activity.recreate();
                    return;
                }
            case 1:
                ((AgentVehicleManagementFragment) this.target).loadVehicles();
                return;
            case 2:
                {
                    AgentRevenueDetailActivity agentRevenueDetailActivity = (AgentRevenueDetailActivity) ((SearchTextWatcher) this.target).target;
                    // Setting page to 0 and totalCount to Long.MAX_VALUE restarts the list from
                    // scratch before loading with false; kind 3 instead calls loadRecords(true)
                    // with no reset.
                    agentRevenueDetailActivity.page = 0;
                    agentRevenueDetailActivity.totalCount = Long.MAX_VALUE;
                    agentRevenueDetailActivity.loadRecords(false);
                    return;
                }
            case 3:
                {
                    AgentRevenueDetailActivity agentRevenueDetailActivity = (AgentRevenueDetailActivity) ((ResponseCallback) this.target).target;
                    agentRevenueDetailActivity.loadRecords(true);
                    return;
                }
            case 4:
                {
                    AgentUserDetailActivity agentUserDetailActivity = (AgentUserDetailActivity) this.target;
                    // The button is disabled before the DELETE on agent/users/ plus the user id is
                    // sent, so it cannot be pressed again during the request; UserDetailCallback
                    // with code 1 receives the result.
                    agentUserDetailActivity.deleteButton.setEnabled(false);
                    String path = "agent/users/" + agentUserDetailActivity.userId;
                    ApiHelper.requestAsync(new UserDetailCallback(agentUserDetailActivity, 1), agentUserDetailActivity, "DELETE", path, null);
                    return;
                }
            case 5:
                {
                    AgentUsersActivity agentUsersActivity = (AgentUsersActivity) ((SearchTextWatcher) this.target).target;
                    agentUsersActivity.fetchUsers(true);
                    return;
                }
            case 6:
                ((UsersFragment) ((SearchTextWatcher) this.target).target).loadUsers(true);
                return;
            case 7:
                {
                    AgentVehicleManagementActivity agentVehicleManagementActivity = (AgentVehicleManagementActivity) ((SearchTextWatcher) this.target).target;
                    agentVehicleManagementActivity.loadVehicles();
                    return;
                }
            case 8:
                {
                    // Advance every due spring animation by one frame
                    FrameCallbackScheduler frameCallbackScheduler = ((FrameCallbackScheduler) this.target).callbackDispatcher.owner;
                    // Two clocks are read. frameTime is the frame time given to every
                    // animation, and currentTime decides whether delayed starts are due.
                    long frameTime = SystemClock.uptimeMillis();
                    ArrayList callbacks = frameCallbackScheduler.callbacks;
                    long currentTime = SystemClock.uptimeMillis();
                    // Entries may be null here: a finished animation's slot is set to null in
                    // place, and nulls are only compacted after the loop, when isScheduled has
                    // been set.
                    for (int index = 0; index < callbacks.size(); index++) {
                        SpringAnimation frameCallback = (SpringAnimation) callbacks.get(index);
                        if (frameCallback != null) {
                            SmallArrayMap callbackList = frameCallbackScheduler.delayedStartTimes;
                            Long startTime = (Long) callbackList.get(frameCallback);
                            // A start time at or after now skips this frame; once passed, the
                            // entry is dropped so later frames run without the check. With a start
                            // time of 1000, now 1000 still skips and now 1001 runs.
                            if (startTime != null) {
                                if (startTime >= currentTime) {
                                    continue;
                                }
                                callbackList.remove(frameCallback);
                            }
                            long lastFrameTime = frameCallback.lastFrameTime;
                            // A zero lastFrameTime marks the first frame, which only records the
                            // time and reports the current value without stepping the spring.
                            if (lastFrameTime == 0L) {
                                frameCallback.lastFrameTime = frameTime;
                                frameCallback.update(frameCallback.value);
                            } else {
                                frameCallback.lastFrameTime = frameTime;
                                float durationScale = SpringAnimation.scheduler().durationScale;
                                // Elapsed time is divided by the scheduler's durationScale, and a
                                // scale of 0 gives Integer.MAX_VALUE ms. For example 16 ms at
                                // scale 0.5 becomes a 32 ms step.
                                long deltaTime = durationScale == 0.0f ? Integer.MAX_VALUE : (long) ((frameTime - lastFrameTime) / durationScale);
                                boolean needsReset = frameCallback.needsReset;
                                // Float.MAX_VALUE in pendingTarget means that no target change is
                                // waiting.
                                float pendingTarget = frameCallback.pendingTarget;
                                int finished;
                                // A pending reset adopts any waiting target, snaps value onto the
                                // final position with zero velocity and finishes the animation
                                // this frame.
                                if (needsReset) {
                                    if (pendingTarget != Float.MAX_VALUE) {
                                        frameCallback.spring.finalPosition = pendingTarget;
                                        frameCallback.pendingTarget = Float.MAX_VALUE;
                                    }
                                    frameCallback.value = (float) frameCallback.spring.finalPosition;
                                    frameCallback.velocity = 0.0f;
                                    frameCallback.needsReset = false;
                                    finished = 1;
                                } else {
                                    SpringModel springModel = frameCallback.spring;
                                    float value = frameCallback.value;
                                    float velocity = frameCallback.velocity;
                                    // A target arriving mid-flight is applied halfway through the
                                    // step: half the delta toward the old final position,
                                    // retarget, then the other half. With deltaTime 17 each half
                                    // is 8 ms, since integer division drops the remainder.
                                    if (pendingTarget != Float.MAX_VALUE) {
                                        long halfDelta = deltaTime / 2L;
                                        SpringStep firstHalf = springModel.advance(value, velocity, halfDelta);
                                        springModel.finalPosition = frameCallback.pendingTarget;
                                        frameCallback.pendingTarget = Float.MAX_VALUE;
                                        SpringStep secondHalf = springModel.advance(firstHalf.position, firstHalf.velocity, halfDelta);
                                        frameCallback.value = secondHalf.position;
                                        frameCallback.velocity = secondHalf.velocity;
                                    } else {
                                        SpringStep step = springModel.advance(value, velocity, deltaTime);
                                        frameCallback.value = step.position;
                                        frameCallback.velocity = step.velocity;
                                    }
                                    float clampedValue = frameCallback.value = Math.min(frameCallback.value = Math.max(frameCallback.value, -Float.MAX_VALUE), Float.MAX_VALUE);
                                    float currentVelocity = frameCallback.velocity;
                                    // The animation ends only when both speed and distance from
                                    // the final position are under the spring's thresholds, and it
                                    // then lands exactly on the final position with zero velocity.
                                    if (Math.abs(currentVelocity) < springModel.velocityThreshold
                                            && Math.abs(clampedValue - (float) springModel.finalPosition) < springModel.displacementThreshold) {
                                        frameCallback.value = (float) frameCallback.spring.finalPosition;
                                        frameCallback.velocity = 0.0f;
                                        finished = 1;
                                    } else {
                                        finished = 0;
                                    }
                                }
                                // The value is clamped to the finite float range before update
                                // receives it.
                                frameCallback.update(frameCallback.value = Math.max(frameCallback.value = Math.min(frameCallback.value, Float.MAX_VALUE), -Float.MAX_VALUE));
                                // Finishing clears queued and active, removes any delayed start,
                                // nulls the slot in the scheduler list and sets isScheduled so the
                                // nulls are compacted after the loop.
                                if (finished != 0) {
                                    ArrayList listeners = frameCallback.listeners;
                                    frameCallback.queued = false;
                                    FrameCallbackScheduler scheduler = SpringAnimation.scheduler();
                                    scheduler.delayedStartTimes.remove(frameCallback);
                                    ArrayList schedulerCallbacks = scheduler.callbacks;
                                    int indexOf = schedulerCallbacks.indexOf(frameCallback);
                                    if (indexOf >= 0) {
                                        schedulerCallbacks.set(indexOf, null);
                                        scheduler.isScheduled = true;
                                    }
                                    // A zero lastFrameTime makes a later restart take the
                                    // first-frame path again.
                                    frameCallback.lastFrameTime = 0L;
                                    frameCallback.active = false;
                                    for (int listenerIndex = 0; listenerIndex < listeners.size(); listenerIndex++) {
                                        if (listeners.get(listenerIndex) != null) {
                                            // Each non-null listener is taken as a
                                            // ProgressEndListener, and its indicator is handled
                                            // only when its progress drawable is at the maximum
                                            // level of 10000.
                                            ProgressIndicatorView indicator = ((ProgressEndListener) listeners.get(listenerIndex)).view;
                                            if (indicator.getProgressDrawable() != null && indicator.getProgressDrawable().getLevel() == 10000) {
                                                HideRunnable pendingHide = indicator.pendingHide;
                                                // A hidden indicator only has its pending show
                                                // cancelled. A visible one hides now if it has been
                                                // shown for at least minShowDuration, else after the
                                                // remainder: shown 300 ms ago with a 500 ms minimum,
                                                // it hides 200 ms later.
                                                if (indicator.getVisibility() != View.VISIBLE) {
                                                    indicator.removeCallbacks(indicator.pendingShow);
                                                } else {
                                                    indicator.removeCallbacks(pendingHide);
                                                    long elapsed = SystemClock.uptimeMillis() - indicator.showStartTime;
                                                    long minShowDuration = indicator.minShowDuration;
                                                    if (elapsed >= minShowDuration) {
                                                        pendingHide.run();
                                                    } else {
                                                        indicator.postDelayed(pendingHide, minShowDuration - elapsed);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Nulls are removed from the back so each removal leaves the
                                    // indexes still to visit unchanged.
                                    for (int i = listeners.size() - 1; i >= 0; i--) {
                                        if (listeners.get(i) == null) {
                                            listeners.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Compaction runs backwards for the same reason, and only when some animation
                    // finished during this pass.
                    if (frameCallbackScheduler.isScheduled) {
                        for (int i = callbacks.size() - 1; i >= 0; i--) {
                            if (callbacks.get(i) == null) {
                                callbacks.remove(i);
                            }
                        }
                        // When no animation remains, from API 33 on, the duration scale listener
                        // is unregistered.
                        if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            frameCallbackScheduler.durationScaleListener.unregister();
                        }
                        frameCallbackScheduler.isScheduled = false;
                    }
                    // While animations remain, the scheduler's frame runnable is wrapped and
                    // posted for the next frame, so stepping continues frame by frame until the
                    // list is empty.
                    if (callbacks.size() > 0) {
                        Choreographer choreographer = frameCallbackScheduler.choreographer;
                        ActionRunnable frameRunnable = frameCallbackScheduler.frameRunnable;
                        choreographer.postFrameCallback(new FrameTask(frameRunnable));
                    }
                    return;
                }
            // JSONObject.NULL is passed, not a Java null.
            case 9:
                ((ResponseListener) this.target).onResponse(JSONObject.NULL);
                return;
            case 10:
                ((Animator) this.target).start();
                return;
            // Re-sets the current alignment, running the setter again without changing its value.
            case 11:
                ((CarouselLayoutManager) this.target).setCarouselAlignment(((CarouselLayoutManager) this.target).getCarouselAlignment());
                return;
            case 12:
                ((ClearTextEndIconDelegate) this.target).setEnabled(true);
                return;
            case 13:
                ((Activity) this.target).invalidateOptionsMenu();
                return;
            case 14:
                {
                    PendingTask pendingTask = (PendingTask) this.target;
                    Runnable runnable = pendingTask.pendingAction;
                    if (runnable != null) {
                        runnable.run();
                        // The action is cleared only after it returns, so an action that throws
                        // stays set.
                        pendingTask.pendingAction = null;
                    }
                    return;
                }
            case 15:
                ScheduledAction.execute((ScheduledAction) this.target);
                return;
            // Kinds 16 and 17 report the same message, with error code 4 and 5 respectively.
            case 16:
                ((ScopedWorker) this.target).getCallback().onError(new SelectorException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 4));
                return;
            case 17:
                {
                    AuthCallback authCallback = ((BackgroundWorker) this.target).callback;
                    // A missing callback goes through throwUninitializedProperty, and throw null
                    // ends the branch in any case.
                    if (authCallback == null) {
                        ActivityBase.throwUninitializedProperty("callback");
                        throw null;
                    }
                    authCallback.onError(new AuthException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 5));
                    return;
                }
            case 18:
                {
                    DropdownMenuEndIcon endIcon = (DropdownMenuEndIcon) this.target;
                    // The popup state is read once, so the value passed to updatePopupState and
                    // the stored flag always agree.
                    boolean isPopupShowing = endIcon.dropdownView.isPopupShowing();
                    endIcon.updatePopupState(isPopupShowing);
                    endIcon.popupShowing = isPopupShowing;
                    return;
                }
            case 19:
                {
                    FontMetadataLoader loader = (FontMetadataLoader) this.target;
                    // The load is skipped when the callback is already null, checked under the
                    // same lock that guards delivery below.
                    synchronized (loader.lock) {
                        if (loader.callback == null) {
                            return;
                        }
                    }
                    Throwable failure;
                    try {
                        FontsContractCompat.FontInfo fontResult = loader.retrieveFontInfo();
                        int resultCode = fontResult.getResultCode();
                        if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                            synchronized (loader.lock) {
                            }
                        }
                        // Any result code other than OK, font unavailable included, becomes an
                        // exception that takes the failure path below.
                        if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        MetadataRepo metadataRepo;
                        try {
                            // Each beginSection is matched by one endSection on both the normal
                            // and the throwing path, so trace sections stay balanced whether
                            // creation succeeds or fails.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            FontProviderHelper fontProviderHelper = loader.fontProviderHelper;
                            Context context = loader.context;
                            fontProviderHelper.getClass();
                            FontsContractCompat.FontInfo[] fonts = {fontResult};
                            Trace.beginSection("TypefaceCompat.createFromFontInfo");
                            Typeface typeface;
                            try {
                                typeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, 0);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(loader.context, null, fontResult.getUri());
                            // A missing buffer or typeface fails the load.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metadataRepo = MetadataRepo.create(typeface, buffer);
                            } catch (Throwable th) {
                                Trace.endSection();
                                throw th;
                            }
                            Trace.endSection();
                        } catch (Throwable th) {
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                        // The callback is read again under the lock, so one cleared while the font
                        // was loading receives nothing.
                        synchronized (loader.lock) {
                            EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                            if (callback != null) {
                                callback.onLoaded(metadataRepo);
                            }
                        }
                        // cleanUp follows either outcome; an exception thrown by onLoaded is still
                        // inside the try and is reported through onFailed.
                        loader.cleanUp();
                        return;
                    } catch (Throwable th) {
                        failure = th;
                    }
                    synchronized (loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(failure);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            case 20:
                {
                    LandingActivity landingActivity = (LandingActivity) this.target;
                    View root = landingActivity.findViewById(R.id.landingRoot);
                    // The video is shifted down by 17% of the root height once the root has a
                    // positive height, so a 2000 px root gives 340 px.
                    if (root != null && root.getHeight() > 0) {
                        landingActivity.videoView.setTranslationY(root.getHeight() * 0.17f);
                    }
                    // Playback starts only when playVideo is set and the activity is at least
                    // STARTED, and a video already playing is not restarted.
                    if (landingActivity.playVideo && landingActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) && landingActivity.playVideo) {
                        VideoView videoView = landingActivity.videoView;
                        if (videoView != null && !videoView.isPlaying()) {
                            landingActivity.videoView.start();
                        }
                    }
                    return;
                }
            case 21:
                ((View) this.target).setVisibility(View.GONE);
                return;
            case 22:
                ((MaterialButton) this.target).requestLayout();
                return;
            case 23:
                {
                    MyListingsActivity myListingsActivity = (MyListingsActivity) this.target;
                    ErrorMessages.showErrorMessage(myListingsActivity, "Could not prepare these photos. Choose JPEG or PNG images, then try again.");
                    return;
                }
            case 24:
                {
                    AppLifecycleTracker tracker = (AppLifecycleTracker) this.target;
                    LifecycleRegistry registry = tracker.registry;
                    // ON_PAUSE is sent when nothing is resumed, and ON_STOP only when nothing is
                    // started and a pause was sent, which keeps pause before stop.
                    if (tracker.resumedCount == 0) {
                        tracker.pauseSent = true;
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    }
                    if (tracker.startedCount == 0 && tracker.pauseSent) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        tracker.stopSent = true;
                    }
                    return;
                }
            case 25:
                ((OnRefreshListener) this.target).onRefresh();
                return;
            case 26:
                {
                    PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) this.target;
                    // The indicator hides only if no refresh is running by the time this runs.
                    if (!pullToRefreshLayout.isRefreshing) {
                        pullToRefreshLayout.indicator.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            case 27:
                {
                    RegisterActivity registerActivity = (RegisterActivity) ((AuthOrEarlyReturnListener) this.target).host;
                    // Nothing happens once the activity is finishing or destroyed; otherwise the
                    // new-task and clear-task flags empty the back stack before MainActivity
                    // opens.
                    if (!registerActivity.isFinishing() && !registerActivity.isDestroyed()) {
                        Toast.makeText(registerActivity, "Registered successfully!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(registerActivity, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        registerActivity.startActivity(intent);
                        registerActivity.finish();
                    }
                    return;
                }
            case 28:
                {
                    MultiTaskCallback multiTaskCallback = (MultiTaskCallback) this.target;
                    multiTaskCallback.pending = false;
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) multiTaskCallback.owner;
                    // The behavior's drag helper and setStateInternal are reached by name through
                    // HiddenFields.
                    ViewDragHelper dragHelper = (ViewDragHelper) HiddenFields.get(sideSheetBehavior, SideSheetBehavior.class, "viewDragHelper");
                    // This reposts while the drag helper keeps settling. Once settling ends, the
                    // behavior receives the saved state only while it is still settling.
                    if (dragHelper != null && dragHelper.continueSettling(true)) {
                        multiTaskCallback.postUpdate(multiTaskCallback.lastSettleState);
                    } else if (sideSheetBehavior.getState() == SideSheetBehavior.STATE_SETTLING) {
                        HiddenFields.call(sideSheetBehavior, SideSheetBehavior.class, "setStateInternal", int.class, multiTaskCallback.lastSettleState);
                    }
                    return;
                }
            // Scales the image view and its alpha back to 1 over 260 ms, and the overshoot tension
            // of 1.2 carries the scale slightly past 1 before it settles.
            default:
                ((ImageView) this.target).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(260L).setInterpolator(new OvershootInterpolator(1.2f)).start();
                return;
        }
    }
}
