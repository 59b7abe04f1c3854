/*
 * Turns a raw error message into a status banner shown through ScreenHelpers.showStatus. It first
 * takes any trailing "Error code" line off the message and keeps the rest as the body. Ban notices
 * are reflowed into an intro, a reason and a contact line. Keyword tests on the body then pick a
 * color, icon and title. When the message carries no code of its own, a code is derived from the
 * body. The class is only a holder for static members and is never instantiated.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.oops.wheelhub.R;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ErrorMessages {
    /**
     * Severity tints handed to showStatus; the keyword branches below decide which one a message
     * gets.
     */
    public static final int errorColor = Color.rgb(255, 92, 92);
    public static final int warningColor = Color.rgb(255, 184, 77);
    public static final int infoColor = Color.rgb(96, 165, 250);
    /**
     * Captures a three-digit status after "request failed" or "photo upload failed", with or
     * without parentheses, so "Request failed (503)" gives group 1 = "503".
     */
    public static final Pattern httpStatusPattern = Pattern.compile(
            "(?:request failed|photo upload failed) \\(?(\\d{3})\\)?",
            Pattern.CASE_INSENSITIVE
    );
    /**
     * Without MULTILINE, $ anchors at the end of the whole text, so only a code on the last line
     * is found; CASE_INSENSITIVE also admits lowercase codes, which is why the match is
     * uppercased.
     */
    public static final Pattern errorCodePattern = Pattern.compile(
            // extracts codes like WH-PHOTO-001 from text like "Error code: WH-PHOTO-001" or "Error code · WH-PHOTO-001"
            "(?:^|\\n)Error code\\s*[·:]\\s*(WH-[A-Z0-9-]+)\\s*$",
            Pattern.CASE_INSENSITIVE
    );

    public static void showErrorMessage(Context context, String message) {
        if (context == null)
            return;

        // Nothing is shown for an Activity that is finishing or destroyed; any other kind of
        // Context goes straight on.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed())
                return;
        }

        String extractedErrorCode = null;
        String safeMessage = message == null ? "" : message.trim();
        Matcher matcher = errorCodePattern.matcher(safeMessage);

        if (matcher.find()) {
            // For example, "Upload failed\nError code: wh-photo-001" yields WH-PHOTO-001.
            extractedErrorCode = matcher.group(1).toUpperCase(Locale.ROOT);
        }

        String body = "";
        if (message != null) {
            Matcher errorCodeMatcher = errorCodePattern.matcher(message.trim());
            if (errorCodeMatcher.find()) {
                // The body keeps only the text before the code line, so the example above shows
                // just "Upload failed".
                body = message.trim().substring(0, errorCodeMatcher.start()).trim();
            } else {
                body = message.trim();
            }
        }

        String lowerBody = body.toLowerCase(Locale.ROOT);
        // For example, "Account banned. Reason: spam Contact WheelHub Support" becomes "Account
        // banned.\n\nReason:\nspam\n\nContact WheelHub Support". The marker lookups are
        // case-sensitive, unlike the "banned" test. With no marker or an empty reason, the body is
        // left unchanged.
        if (lowerBody.contains("banned")) {
            String marker = "Reason:";
            int i = body.indexOf(marker);
            if (i >= 0) {
                String intro = body.substring(0, i).trim();
                String tail = body.substring(i + marker.length()).trim();
                String contactMarker = "Contact WheelHub Support";
                int j = tail.indexOf(contactMarker);
                String reason = j >= 0 ? tail.substring(0, j).trim() : tail.trim();
                String contact = j >= 0 ? tail.substring(j).trim() : "";
                if (!reason.isEmpty()) {
                    StringBuilder cleaned = new StringBuilder(intro);
                    cleaned.append("\n\nReason:\n").append(reason);
                    if (!contact.isEmpty())
                        cleaned.append("\n\n").append(contact);

                    body = cleaned.toString();
                }
            }
        }

        // Only the displayed text is sanitized; the classification and the code derivation below
        // still read the unsanitized body.
        String shownBody = ScreenHelpers.sanitize(body);
        String lower = body == null ? "" : body.toLowerCase(Locale.ROOT);
        StatusMessage presentation;
        // Branches are tested in order and the first hit wins, so their order settles overlaps.
        // For example, "Password required" becomes a sign-in issue rather than incomplete details,
        // and "already booked" reaches Vehicle unavailable before the broader "booked" test.
        if (lower.contains("book your own vehicle") || lower.contains("own vehicle")) {
            presentation = new StatusMessage(
                    warningColor,
                    R.drawable.ic_status_alert,
                    "You can’t book this vehicle"
            );
        } else if (lower.contains("already exists") || lower.contains("already registered")) {
            presentation = new StatusMessage(
                    warningColor,
                    R.drawable.ic_status_alert,
                    "Email already in use"
            );
        } else if (lower.contains("banned") || lower.contains("platform policy violation")) {
            presentation = new StatusMessage(
                    errorColor,
                    R.drawable.block_24px,
                    "Account banned"
            );
        } else if (lower.contains("sign-in") || lower.contains("sign in") ||
                lower.contains("login") || lower.contains("password")) {
            presentation = new StatusMessage(
                    errorColor,
                    R.drawable.ic_status_alert,
                    "Sign-in issue"
            );
        } else if (lower.contains("pickup time") || lower.contains("pick-up time") || lower.contains("delivery time")) {
            presentation = new StatusMessage(
                    warningColor,
                    R.drawable.ic_status_alert,
                    "Pickup time changed"
            );
        } else if (lower.contains("required") || lower.contains("select") ||
                lower.contains("enter your") || lower.contains("incomplete") ||
                lower.contains("missing") || lower.contains("complete these details")) {
            presentation = new StatusMessage(
                    warningColor,
                    R.drawable.ic_status_alert,
                    "Incomplete details"
            );
        } else if (lower.contains("no longer available") || lower.contains("unavailable") ||
                lower.contains("already booked") || lower.contains("booked until")) {
            presentation = new StatusMessage(
                    warningColor,
                    R.drawable.cancel_24px,
                    "Vehicle unavailable"
            );
        } else if (lower.contains("date") || lower.contains("booked") || lower.contains("booking")) {
            // Catch-all for date or booking wording that no earlier branch claimed.
            presentation = new StatusMessage(
                    warningColor,
                    R.drawable.ic_status_alert,
                    "Unable to continue"
            );
        } else if (lower.contains("photo") || lower.contains("image") || lower.contains("upload")) {
            presentation = new StatusMessage(
                    errorColor,
                    R.drawable.ic_status_alert,
                    "Photo couldn’t be saved"
            );
        } else if (lower.contains("connect") || lower.contains("network") || lower.contains("timeout")) {
            presentation = new StatusMessage(
                    infoColor,
                    R.drawable.ic_status_alert,
                    "Connection issue"
            );
        } else if (lower.contains("server") || lower.contains("unexpected") || lower.contains("request failed")) {
            presentation = new StatusMessage(
                    errorColor,
                    R.drawable.ic_status_alert,
                    "Something went wrong"
            );
        } else {
            presentation = new StatusMessage(
                    errorColor,
                    R.drawable.ic_status_alert,
                    "Unable to continue"
            );
        }

        // A code found in the message wins; otherwise one is derived from the body, and it stays
        // null when nothing fits.
        String errorCode = extractedErrorCode;
        if (errorCode == null) {
            String localLower = body == null ? "" : body.toLowerCase(Locale.ROOT);
            // Uses the same keywords as the Connection issue branch, so connection failures carry
            // WH-NET even when an earlier branch chose the title.
            if (localLower.contains("timeout") || localLower.contains("connect") || localLower.contains("network")) {
                errorCode = "WH-NET";
            } else {
                String textForMatcher = body == null ? "" : body;
                Matcher statusMatcher = httpStatusPattern.matcher(textForMatcher);
                if (statusMatcher.find()) {
                    // For example, "Request failed (404)" gives WH-404.
                    errorCode = "WH-" + statusMatcher.group(1);
                } else if (localLower.contains("date") || localLower.contains("booked")) {
                    // Date or booking wording with no HTTP status gets the fixed code WH-204.
                    errorCode = "WH-204";
                } else {
                    errorCode = null;
                }
            }
        }

        // Passes the chosen color, icon and title, the sanitized body and the code, which may be
        // null, to the shared status display.
        ScreenHelpers.showStatus(
                context,
                presentation.color,
                presentation.iconRes,
                false,
                presentation.text,
                shownBody,
                errorCode,
                null
        );
    }
}
