/*
 * Immutable group of drawables and a colour looked up together, so a status is drawn the same way
 * on a row and in the sheet.
 */
package unnamed;

/** The drawables and colour that show one booking status on a row and in the details sheet. */
public final class StatusStyle {
    public final int chipBackground;
    public final int panelBackground;
    public final int icon;
    public final int color;

    public StatusStyle(int chipBackground, int panelBackground, int icon, int color) {
        this.chipBackground = chipBackground;
        this.panelBackground = panelBackground;
        this.icon = icon;
        this.color = color;
    }
}
