/*
 * Static helpers over newer platform APIs. Four of them read credential create or get results from
 * intent extras and turn each into the app's own failure or response objects, or null when the
 * extra is absent. Two pick the activity transition call by SDK level for the revenue screens. The
 * rest are thin wrappers that call accessibility, velocity, view configuration and text APIs
 * directly, plus one that checks a revenue navigation item by section name.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialResponse;
import android.credentials.Credential;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialResponse;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationBarView;
import com.oops.wheelhub.AgentRevenueAnalysisActivity;
import com.oops.wheelhub.AgentRevenueDetailActivity;
import com.oops.wheelhub.R;

public abstract class PlatformCompatUtils {

    /**
     * Returns null when the intent carries no create exception; the exception's type must be
     * non-null or getClass throws.
     */
    public static CreateCredentialFailure parseCreateException(Intent result) {
        CreateCredentialException createError = result.getSerializableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", CreateCredentialException.class);
        if (createError == null) return null;
        String type = createError.getType();
        type.getClass();
        return new CreateCredentialFailure(type, createError.getMessage());
    }

    /**
     * The response's data bundle is required non-null and wrapped; an intent without the response
     * extra yields null.
     */
    public static BundleWrapper parseCreateResponse(String str, Intent result) {
        CreateCredentialResponse response = result.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", CreateCredentialResponse.class);
        if (response == null) return null;
        Bundle data = response.getData();
        data.getClass();
        return new BundleWrapper(data);
    }

    public static GetCredentialFailure parseGetException(Intent result) {
        // A null intent fails here with NullPointerException before any extra is read.
        result.getClass();
        GetCredentialException getError = result.getSerializableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", GetCredentialException.class);
        if (getError == null) return null;
        String type = getError.getType();
        type.getClass();
        return new GetCredentialFailure(type, getError.getMessage()) {};
    }

    public static RequestHolder parseGetResponse(Intent result) {
        result.getClass();
        GetCredentialResponse response = result.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", GetCredentialResponse.class);
        if (response == null) return null;
        Credential credential = response.getCredential();
        credential.getClass();
        String type = credential.getType();
        type.getClass();
        Bundle data = credential.getData();
        data.getClass();
        // Id and password are read from their bundle keys, and the full bundle is kept alongside
        // them.
        return new RequestHolder(new PasswordRequest(data.getString("androidx.credentials.BUNDLE_KEY_ID"), data.getString("androidx.credentials.BUNDLE_KEY_PASSWORD"), data));
    }

    /**
     * SDK 34 and up use overrideActivityTransition with the close type; older versions use
     * overridePendingTransition; both hold then fade out.
     */
    public static void overrideDetailTransition(AgentRevenueDetailActivity activity) {
        // API 34 replaces overridePendingTransition with overrideActivityTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.revenue_hold, R.anim.revenue_fade_out);
        } else {
            activity.overridePendingTransition(R.anim.revenue_hold, R.anim.revenue_fade_out);
        }
    }

    /**
     * Same version split for opening: fade in over a held screen.
     */
    public static void overrideAnalysisTransition(AgentRevenueAnalysisActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.revenue_fade_in, R.anim.revenue_hold);
        } else {
            activity.overridePendingTransition(R.anim.revenue_fade_in, R.anim.revenue_hold);
        }
    }

    /**
     * These wrappers do no SDK check themselves, so callers must only reach them on versions where
     * the called method exists.
     */
    public static AccessibilityNodeInfo.AccessibilityAction getScrollInDirectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    public static float getVelocityForAxis(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.getAxisVelocity(axis);
    }

    public static void readBoundsInWindow(AccessibilityNodeInfo node, Rect out) {
        node.getBoundsInWindow(out);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo node) {
        return node.getContainerTitle();
    }

    public static int getMaxFlingVelocity(ViewConfiguration config, int toolType, int scrollType, int axis) {
        return config.getScaledMaximumFlingVelocity(toolType, scrollType, axis);
    }

    public static int getMinFlingVelocity(ViewConfiguration config, int toolType, int scrollType, int axis) {
        return config.getScaledMinimumFlingVelocity(toolType, scrollType, axis);
    }

    public static boolean isDataSensitive(AccessibilityNodeInfo node) {
        return node.isAccessibilityDataSensitive();
    }

    public static void selectRevenueMenuItem(NavigationBarView menuHolder, String section) {
        // "owners" selects payouts, "overview" selects overview, and any other value, including
        // null, selects transactions.
        MenuItem item = menuHolder.getMenu().findItem("owners".equals(section) ? R.id.nav_revenue_payouts : "overview".equals(section) ? R.id.nav_revenue_overview : R.id.nav_revenue_transactions);
        // A menu without the item is left unchanged.
        if (item != null) {
            item.setChecked(true);
        }
    }

    public static void setLineHeightCompat(TextView textView, int unit, float lineHeight) {
        // unit is a TypedValue dimension unit, e.g. a sp unit with 20f gives a 20sp line height.
        textView.setLineHeight(unit, lineHeight);
    }
}
