/*
 * Immutable value holding a colour, an icon resource and the title text for one status sheet.
 */
package unnamed;

/** Colour, icon and title of a status sheet. */
public final class StatusMessage {
    public final int color;
    public final int iconRes;
    public final String text;

    public StatusMessage(int color, int iconRes, String text) {
        this.color = color;
        this.iconRes = iconRes;
        this.text = text;
    }
}
