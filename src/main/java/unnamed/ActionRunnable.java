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
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Runnable that performs one of many deferred actions, chosen by kind. Each case casts target to
 * its own type, so pairing a kind with the wrong target throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 recreates the activity and does nothing once the activity is
                    // finishing.
                    Activity activity = (Activity) this.target;
                    if (activity.isFinishing()) {
                        return;
                    }
                    Handler handler = ReflectionCache.mainHandler;
                    Method method = ReflectionCache.relaunchMethod;
                    int i = Build.VERSION.SDK_INT;
                    // From API 28 on, the plain recreate is used directly.
                    if (i >= 28) {
                        activity.recreate();
                        return;
                    }
                    // Relaunch through the activity thread where the reflected members exist, else recreate plainly
                    if ((i != 26 && i != 27 || method != null)
                            && (ReflectionCache.stopActivityMethod != null || ReflectionCache.stopActivityFallbackMethod != null)) {
                        // Any reflection failure is swallowed and falls through to the plain
                        // recreate below.
                        try {
                            Object token = ReflectionCache.tokenField.get(activity);
                            // The token and the main thread must both be non-null, otherwise the
                            // plain recreate runs.
                            if (token != null) {
                                Object mainThread = ReflectionCache.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(activity);
                                    // The callbacks are registered before the relaunch, and their
                                    // removal is posted in finally. This posts the removal even
                                    // when the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                    handler.post(new DelayedRunnable(lifecycleCallbacks, token, 1, false));
                                    try {
                                        if (i == 26 || i == 27) {
                                            Boolean no = Boolean.FALSE;
                                            // On API 26 and 27 the reflected method is invoked
                                            // with nine arguments. The token, nulls and false
                                            // values must stay in this order to match it.
                                            method.invoke(mainThread, token, null, null, 0, no, null, null, no, no);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        handler.post(new DelayedRunnable(application, lifecycleCallbacks, 2, false));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    // Reached whenever the API level, reflected members, token or main thread rule
                    // out the relaunch path.
                    activity.recreate();
                    return;
                }
            case 1:
                ((AgentVehicleManagementFragment) this.target).loadVehicles();
                return;
            case 2:
                {
                    AgentRevenueDetailActivity agentRevenueDetailActivity = (AgentRevenueDetailActivity) ((SearchTextWatcher) this.target).target;
                    // Paging is reset to page 0 with totalCount at Long.MAX_VALUE before the
                    // records are reloaded.
                    agentRevenueDetailActivity.page = 0;
                    agentRevenueDetailActivity.totalCount = Long.MAX_VALUE;
                    agentRevenueDetailActivity.loadRecords(false);
                    return;
                }
            case 3:
                {
                    AgentRevenueDetailActivity agentRevenueDetailActivity2 = (AgentRevenueDetailActivity) ((ResponseCallback) this.target).target;
                    int initMarker = AgentRevenueDetailActivity.INITIAL_OFFSET;
                    agentRevenueDetailActivity2.loadRecords(true);
                    return;
                }
            case 4:
                {
                    AgentUserDetailActivity agentUserDetailActivity = (AgentUserDetailActivity) this.target;
                    // Disabling the button before the request stops a second tap from sending
                    // another DELETE from this screen.
                    agentUserDetailActivity.deleteButton.setEnabled(false);
                    String path = "agent/users/" + agentUserDetailActivity.userId;
                    ApiHelper.requestAsync(new UserDetailCallback(agentUserDetailActivity, 1), agentUserDetailActivity, "DELETE", path, null);
                    return;
                }
            case 5:
                {
                    AgentUsersActivity agentUsersActivity = (AgentUsersActivity) ((SearchTextWatcher) this.target).target;
                    int initMarker = AgentUsersActivity.DEFAULT_PAGE_INDEX;
                    agentUsersActivity.fetchUsers(true);
                    return;
                }
            case 6:
                ((UsersFragment) ((SearchTextWatcher) this.target).target).loadUsers(true);
                return;
            case 7:
                {
                    AgentVehicleManagementActivity agentVehicleManagementActivity = (AgentVehicleManagementActivity) ((SearchTextWatcher) this.target).target;
                    int initMarker = AgentVehicleManagementActivity.DEFAULT_PAGE_INDEX;
                    agentVehicleManagementActivity.loadVehicles();
                    return;
                }
            case 8:
                {
                    // Advance every due spring animation by one frame
                    FrameCallbackScheduler frameCallbackScheduler = (FrameCallbackScheduler) ((FrameCallbackScheduler) this.target).callbackDispatcher.owner;
                    // Two clocks are read. uptimeMillis is the frame time given to every
                    // animation, and uptimeMillis2 decides whether delayed starts are due.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ArrayList arrayList = frameCallbackScheduler.callbacks;
                    long uptimeMillis2 = SystemClock.uptimeMillis();
                    // Finished animations leave null slots that are removed only after this loop,
                    // so indexes stay stable while walking the list.
                    for (int index = 0; index < arrayList.size(); index++) {
                        SpringAnimation frameCallback = (SpringAnimation) arrayList.get(index);
                        if (frameCallback != null) {
                            CallbackList callbackList = frameCallbackScheduler.delayedStartTimes;
                            Long startTime = (Long) callbackList.get(frameCallback);
                            if (startTime != null) {
                                // A start time not yet reached skips this frame. Once it has
                                // passed, the delay entry is dropped and the animation runs.
                                if (startTime >= uptimeMillis2) {
                                    continue;
                                }
                                callbackList.remove(frameCallback);
                            }
                            long lastFrameTime = frameCallback.lastFrameTime;
                            // A lastFrameTime of 0 marks the first frame, where the current value
                            // is published without stepping the spring.
                            if (lastFrameTime == 0L) {
                                frameCallback.lastFrameTime = uptimeMillis;
                                frameCallback.update(frameCallback.value);
                            } else {
                                frameCallback.lastFrameTime = uptimeMillis;
                                float durationScale = SpringAnimation.scheduler().durationScale;
                                // Elapsed time is divided by the duration scale, so 16ms at scale
                                // 0.5 steps 32ms. A scale of 0 gives a single step of
                                // Integer.MAX_VALUE ms.
                                long deltaTime = durationScale == 0.0f ? 2147483647L : (long) ((uptimeMillis - lastFrameTime) / durationScale);
                                boolean needsReset = frameCallback.needsReset;
                                float pendingTarget = frameCallback.pendingTarget;
                                int finished;
                                // A reset snaps straight to the final position with zero velocity
                                // and ends the animation this frame.
                                if (needsReset) {
                                    // Float.MAX_VALUE in pendingTarget means no target change is
                                    // pending.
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
                                    // A target change splits the step into two halves. The first
                                    // half runs toward the old position, then the new target is
                                    // applied and the second half runs, so 16ms becomes two 8ms
                                    // steps.
                                    if (pendingTarget != Float.MAX_VALUE) {
                                        long halfDelta = deltaTime / 2L;
                                        SpringStep advance = springModel.advance(value, velocity, halfDelta);
                                        SpringModel springModel2 = frameCallback.spring;
                                        springModel2.finalPosition = frameCallback.pendingTarget;
                                        frameCallback.pendingTarget = Float.MAX_VALUE;
                                        SpringStep advance2 = springModel2.advance(advance.position, advance.velocity, halfDelta);
                                        frameCallback.value = advance2.position;
                                        frameCallback.velocity = advance2.velocity;
                                    } else {
                                        SpringStep advance3 = springModel.advance(value, velocity, deltaTime);
                                        frameCallback.value = advance3.position;
                                        frameCallback.velocity = advance3.velocity;
                                    }
                                    // The value is kept within plus or minus Float.MAX_VALUE, so
                                    // an overshooting step cannot become infinite.
                                    float clampedValue = frameCallback.value = Math.min(frameCallback.value = Math.max(frameCallback.value, -3.4028235E38f), Float.MAX_VALUE);
                                    float currentVelocity = frameCallback.velocity;
                                    SpringModel springModel3 = frameCallback.spring;
                                    springModel3.getClass();
                                    // The animation finishes only when both speed and distance to
                                    // the final position are under their thresholds. It then snaps
                                    // exactly onto the target.
                                    if (Math.abs(currentVelocity) < springModel3.velocityThreshold
                                            && Math.abs(clampedValue - (float) springModel3.finalPosition) < springModel3.displacementThreshold) {
                                        frameCallback.value = (float) frameCallback.spring.finalPosition;
                                        frameCallback.velocity = 0.0f;
                                        finished = 1;
                                    } else {
                                        finished = 0;
                                    }
                                }
                                // The value is clamped again here because the reset path skips the
                                // clamp above.
                                frameCallback.update(frameCallback.value = Math.max(frameCallback.value = Math.min(frameCallback.value, Float.MAX_VALUE), -3.4028235E38f));
                                if (finished != 0) {
                                    ArrayList listeners = frameCallback.listeners;
                                    frameCallback.queued = false;
                                    FrameCallbackScheduler frameCallbackScheduler2 = SpringAnimation.scheduler();
                                    frameCallbackScheduler2.delayedStartTimes.remove(frameCallback);
                                    ArrayList arrayList3 = frameCallbackScheduler2.callbacks;
                                    // The slot is set to null rather than removed, because the
                                    // scheduler list may be mid-iteration. isScheduled requests
                                    // the compaction after the loop.
                                    int indexOf = arrayList3.indexOf(frameCallback);
                                    if (indexOf >= 0) {
                                        arrayList3.set(indexOf, null);
                                        frameCallbackScheduler2.isScheduled = true;
                                    }
                                    // Zeroing lastFrameTime sends a restarted animation through
                                    // the first-frame path again.
                                    frameCallback.lastFrameTime = 0L;
                                    frameCallback.active = false;
                                    for (int listenerIndex = 0; listenerIndex < listeners.size(); listenerIndex++) {
                                        if (listeners.get(listenerIndex) != null) {
                                            ProgressIndicatorView indicator = ((ProgressEndListener) listeners.get(listenerIndex)).view;
                                            // Indicators react only at drawable level 10000, the
                                            // full level.
                                            if (indicator.getProgressDrawable() != null && indicator.getProgressDrawable().getLevel() == 10000) {
                                                HideRunnable pendingHide = indicator.pendingHide;
                                                // A hidden indicator just cancels its pending show.
                                                // A visible one hides now or after the rest of
                                                // minShowDuration, so one shown 200ms ago with a
                                                // 500ms minimum hides 300ms later.
                                                if (indicator.getVisibility() != 0) {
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
                                    // Walking backwards means removing a null does not shift
                                    // entries that are still unvisited.
                                    for (int size = listeners.size() - 1; size >= 0; size--) {
                                        if (listeners.get(size) == null) {
                                            listeners.remove(size);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Compaction runs only after the loop above has finished indexing the list.
                    if (frameCallbackScheduler.isScheduled) {
                        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                            if (arrayList.get(size2) == null) {
                                arrayList.remove(size2);
                            }
                        }
                        // On API 33 and up, the duration-scale listener is unregistered once no
                        // animation remains.
                        if (arrayList.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                            frameCallbackScheduler.durationScaleListener.unregister();
                        }
                        frameCallbackScheduler.isScheduled = false;
                    }
                    // The next frame is requested only while animations remain, so the loop stops
                    // by itself when the list empties.
                    if (arrayList.size() > 0) {
                        Choreographer choreographer = frameCallbackScheduler.choreographer;
                        ActionRunnable frameRunnable = frameCallbackScheduler.frameRunnable;
                        choreographer.postFrameCallback(new FrameTask(frameRunnable));
                    }
                    return;
                }
            // Success is reported with JSONObject.NULL, not a Java null.
            case 9:
                ((ResponseListener) this.target).onResponse(JSONObject.NULL);
                return;
            case 10:
                ((Animator) this.target).start();
                return;
            case 11:
                ((CarouselLayoutManager) this.target).setCarouselAlignment(((CarouselLayoutManager) this.target).getCarouselAlignment());
                return;
            case 12:
                ((AnimationTarget) this.target).setEnabled(true);
                return;
            case 13:
                ((Activity) this.target).invalidateOptionsMenu();
                return;
            case 14:
                {
                    PendingTask pendingTask = (PendingTask) this.target;
                    Runnable runnable = pendingTask.pendingAction;
                    if (runnable != null) {
                        // The action is cleared only after run returns, so it runs at most once
                        // per successful call.
                        runnable.run();
                        pendingTask.pendingAction = null;
                    }
                    return;
                }
            case 15:
                ScheduledAction.execute((ScheduledAction) this.target);
                return;
            case 16:
                ((ScopedWorker) this.target).getCallback().onError(new SelectorException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 4));
                return;
            case 17:
                {
                    AuthCallback authCallback = ((BackgroundWorker) this.target).callback;
                    // A null callback never reaches onError, because throw null stops execution if
                    // the helper returns.
                    if (authCallback == null) {
                        ActivityBase.throwUninitializedProperty("callback");
                        throw null;
                    }
                    authCallback.onError(new AuthException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 5));
                    return;
                }
            case 18:
                {
                    SearchField searchField = (SearchField) this.target;
                    // The popup state is read once so that the update and the stored flag always
                    // agree.
                    boolean isPopupShowing = searchField.dropdownView.isPopupShowing();
                    searchField.updatePopupState(isPopupShowing);
                    searchField.popupShowing = isPopupShowing;
                    return;
                }
            case 19:
                {
                    FontMetadataLoader loader = (FontMetadataLoader) this.target;
                    // The callback is checked under the lock. If it is already cleared, no font is
                    // fetched.
                    synchronized (loader.lock) {
                        if (loader.callback == null) {
                            return;
                        }
                    }
                    Throwable failure;
                    try {
                        FontsContractCompat.FontInfo fontResult = loader.retrieveFontInfo();
                        int resultCode = fontResult.getResultCode();
                        if (resultCode == 2) {
                            synchronized (loader.lock) {
                            }
                        }
                        // Any non-zero result code fails the load through the catch below.
                        if (resultCode != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        MetadataRepo metadataList;
                        try {
                            Method traceMethod = TraceHelper.traceMethod;
                            // Trace sections nest. Every beginSection is matched by an endSection
                            // on both the success and failure paths, so the pairs must stay
                            // balanced when this is edited.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            FontProviderHelper fontProviderHelper = loader.fontProviderHelper;
                            Context context = loader.context;
                            fontProviderHelper.getClass();
                            FontsContractCompat.FontInfo[] fonts = {fontResult};
                            TypefaceHelper typefaceImpl = TypefaceHelper.impl;
                            Trace.beginSection("TypefaceCompat.createFromFontInfo");
                            Typeface typeface;
                            try {
                                typeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, 0);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(loader.context, null, fontResult.getUri());
                            // Both the mapped font file and the typeface are required. If either
                            // is missing, the load fails.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metadataList = MetadataRepo.create(typeface, buffer);
                            } catch (Throwable th) {
                                Method innerTraceMethod = TraceHelper.traceMethod;
                                Trace.endSection();
                                throw th;
                            }
                            Trace.endSection();
                        } catch (Throwable th) {
                            Method outerTraceMethod = TraceHelper.traceMethod;
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                        // The callback is re-read under the same lock as the first check. onLoaded
                        // runs only if it is still set.
                        synchronized (loader.lock) {
                            EmojiCompat.MetadataRepoLoaderCallback baseRequest = loader.callback;
                            if (baseRequest != null) {
                                baseRequest.onLoaded(metadataList);
                            }
                        }
                        // cleanUp runs after both the success and failure reports.
                        loader.cleanUp();
                        return;
                    } catch (Throwable th) {
                        failure = th;
                    }
                    synchronized (loader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback baseRequest2 = loader.callback;
                        if (baseRequest2 != null) {
                            baseRequest2.onFailed(failure);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            case 20:
                {
                    LandingActivity landingActivity = (LandingActivity) this.target;
                    int initMarker = LandingActivity.INITIAL_STATE;
                    View findViewById = landingActivity.findViewById(R.id.landingRoot);
                    // The video is shifted only once the root has a height. A 2000px root moves it
                    // down by 340px.
                    if (findViewById != null && findViewById.getHeight() > 0) {
                        landingActivity.videoView.setTranslationY(findViewById.getHeight() * 0.17f);
                    }
                    // Playback starts only when playVideo is set and the lifecycle is at least
                    // STARTED.
                    if (landingActivity.playVideo && landingActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) && landingActivity.playVideo) {
                        VideoView videoView = landingActivity.videoView;
                        if (videoView != null && !videoView.isPlaying()) {
                            landingActivity.videoView.start();
                        }
                    }
                    return;
                }
            case 21:
                ((View) this.target).setVisibility(8);
                return;
            case 22:
                ((MaterialButton) this.target).requestLayout();
                return;
            case 23:
                {
                    MyListingsActivity myListingsActivity = (MyListingsActivity) this.target;
                    int initMarker = MyListingsActivity.DEFAULT_LISTING_FLAG;
                    ErrorMessages.showErrorMessage(myListingsActivity, "Could not prepare these photos. Choose JPEG or PNG images, then try again.");
                    return;
                }
            case 24:
                {
                    AppLifecycleTracker tracker = (AppLifecycleTracker) this.target;
                    LifecycleRegistry registry = tracker.registry;
                    // ON_PAUSE is sent once nothing is resumed. ON_STOP follows only when nothing
                    // is started and a pause was already sent, keeping pause before stop.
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
                    // The indicator becomes INVISIBLE, keeping its layout space, only if no
                    // refresh began in the meantime.
                    if (!pullToRefreshLayout.isRefreshing) {
                        pullToRefreshLayout.indicator.setVisibility(4);
                    }
                    return;
                }
            case 27:
                {
                    RegisterActivity registerActivity = (RegisterActivity) ((LocationState) this.target).host;
                    // A callback arriving after the activity is finishing or destroyed does not
                    // navigate or show the toast.
                    if (!registerActivity.isFinishing() && !registerActivity.isDestroyed()) {
                        Toast.makeText(registerActivity, "Registered successfully!", 0).show();
                        Intent intent = new Intent(registerActivity, MainActivity.class);
                        intent.setFlags(268468224);
                        registerActivity.startActivity(intent);
                        registerActivity.finish();
                    }
                    return;
                }
            case 28:
                {
                    MultiTaskCallback multiTaskCallback = (MultiTaskCallback) this.target;
                    // pending is cleared first so that postUpdate can schedule again.
                    multiTaskCallback.pending = false;
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) multiTaskCallback.owner;
                    ViewDragHelper dragHelper = (ViewDragHelper) HiddenFields.get(sideSheetBehavior, SideSheetBehavior.class, "viewDragHelper");
                    // This reposts while the drag helper keeps settling. Once settling ends, w
                    // receives the saved state only when h equals 2.
                    if (dragHelper != null && dragHelper.continueSettling(true)) {
                        multiTaskCallback.postUpdate(multiTaskCallback.lastSettleState);
                    } else if (sideSheetBehavior.getState() == 2) {
                        HiddenFields.call(sideSheetBehavior, SideSheetBehavior.class, "setStateInternal", int.class, multiTaskCallback.lastSettleState);
                    }
                    return;
                }
            // Pops the image back to full size and opacity over 260ms with a slight overshoot.
            default:
                ((ImageView) this.target).animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(260L).setInterpolator(new OvershootInterpolator(1.2f)).start();
                return;
        }
    }
}
