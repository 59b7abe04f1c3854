/*
 * All six fields are final and set once in the constructor, so an instance never changes. No null
 * checks are made, so any of the strings may be null.
 */
package unnamed;

/** One task on the pending-actions panel; type decides which page "Complete" opens. */
public final class NotificationData {
    public final String type;
    public final int iconRes;
    public final String title, primaryText, secondaryText, secondaryDetail;

    public NotificationData(String type, int iconRes, String title, String primaryText, String secondaryText, String secondaryDetail) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.secondaryDetail = secondaryDetail;
    }
}
