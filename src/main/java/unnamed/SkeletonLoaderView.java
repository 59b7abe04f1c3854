/*
 * Builds a grey placeholder layout that stands in for content while it loads, and manages showing
 * and hiding it inside a given parent container. The constructor picks one of several layouts from
 * an integer kind, fills this vertical LinearLayout with rows of rounded bars, blocks and cards,
 * adds itself to the parent as its last child, and starts hidden. Each placeholder goes through
 * createPlaceholder, which records it in shimmerViews so that one ValueAnimator can pulse the
 * alpha of all of them together. show() hides the parent's other children and saves their
 * visibility and the parent's padding, and hide() puts both back, so the two calls must alternate
 * for the restore to work.
 */
package unnamed;

import com.google.android.material.color.MaterialColors;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.card.MaterialCardView;
import com.oops.wheelhub.R;

import java.util.ArrayList;

/**
 * A self-inserting loading placeholder: constructing it changes the parent's child list, and only
 * show() and hide() change what the parent displays afterwards.
 */
public final class SkeletonLoaderView extends LinearLayout {
  /**
   * Container this view adds itself to in the constructor; show() and hide() read and change its
   * children's visibility and its padding.
   */
  public final ViewGroup parentGroup;
  /**
   * Null whenever no pulse is running; startPulse() treats a non-null value as "already running"
   * and will not create a second animator.
   */
  public ValueAnimator pulseAnimator;
  /**
   * Every view made by createPlaceholder, in creation order. The pulse animates the alpha of
   * exactly these views, so dividers and cards built with plain new View or LinearLayout never
   * pulse. Nothing in this class removes entries.
   */
  public final ArrayList<View> shimmerViews = new ArrayList<>();
  /**
   * Filled by show() with one entry per parent child, index-aligned with the parent's child order
   * at that moment; -1 marks this view itself.
   */
  public final ArrayList<Integer> savedVisibilities = new ArrayList<>();
  /**
   * True only for kind 10, the layout that adds its bars straight onto this view; show() then
   * leaves the parent's padding as it is.
   */
  public final boolean rowsOnSelf;

  /**
   * True from the first show() until the next hide(). It stops repeated show() calls from
   * re-saving state, which would capture the GONE visibilities and zero padding that show() itself
   * set.
   */
  public boolean hasSavedState;
  /**
   * The four padding values are captured by show() before it zeroes the padding, and hide() writes
   * them back.
   */
  public int savedPaddingLeft;
  public int savedPaddingTop;
  public int savedPaddingRight;
  public int savedPaddingBottom;

  /**
   * The kind argument selects the layout; any value not matched by a branch below falls through to
   * the generic three-row media layout. Heights and margins are written in dp and converted by
   * dp(), so this view's resources must be available during construction.
   */
  public SkeletonLoaderView(Context context, ViewGroup parent, int kind) {
    super(context);
    this.parentGroup = parent;
    this.rowsOnSelf = (kind == 10);

    setOrientation(VERTICAL);
    // 4 dp of vertical padding around all rows; this is this view's own padding, separate from the
    // parent padding that show() clears.
    setPadding(0, dp(4), 0, dp(4));

    // Row count by kind: 2 and 6 give 2 rows; 7, 9, 10 and 11 are overridden to 1; every other
    // kind, including unknown ones, gets 3. For example, kind 6 gives 2 and kind 4 gives 3.
    int rowCount = kind == 2 || kind == 6 ? 2 : 3;
    if (kind == 7 || kind == 10 || kind == 11 || kind == 9) {
      rowCount = 1;
    }

    // Each pass appends one row's worth of views to this layout, so the branch bodies must not
    // assume they run only once, except in kinds forced to a single row.
    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
      // Kind 2: a bordered card holding an image-and-text header, a full-width bar, then three
      // divided rows named settings, promo and total, the last ending in a wide rounded block.
      if (kind == 2) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setPadding(dp(12), dp(12), dp(12), dp(12));
        GradientDrawable cardBg = new GradientDrawable();
        // MaterialColors.getColor returns the given fallback when the theme does not define the
        // attribute, so the layout still gets a color under a theme without these Material
        // attributes.
        cardBg.setColor(MaterialColors.getColor(context, R.attr.colorSurface, 0xFF111111));
        cardBg.setCornerRadius(dp(20));
        cardBg.setStroke(dp(1), MaterialColors.getColor(context, R.attr.colorOutlineVariant, 0xFF353535));
        card.setBackground(cardBg);
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(dp(16), dp(8), dp(16), dp(8));
        addView(card, cardParams);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        card.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Because its width is positive, createPlaceholder has already set 96×92 dp layout params,
        // so the plain addView on the next lines keeps that size.
        View image = createPlaceholder(context, dp(96), dp(92));
        image.setBackground(createRoundedDrawable(context, dp(12)));
        row.addView(image);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setPadding(dp(14), 0, 0, 0);
        // Width 0 with weight 1 makes the text column take whatever width is left after the
        // fixed-size image.
        row.addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // addBar's arguments are the visible fraction of the parent's width, the height in dp and
        // the top margin in dp.
        addBar(context, content, 0.72f, 18, 1);
        addBar(context, content, 0.9f, 14, 7);
        addRoundedBar(context, content, 0.62f, 30, 10);
        // This bar goes on the card rather than the text column, so it spans the card's full inner
        // width below the header row.
        addBar(context, card, 0.82f, 14, 10);
        addDivider(context, card, 12);

        LinearLayout settings = new LinearLayout(context);
        settings.setGravity(Gravity.CENTER_VERTICAL);
        settings.setOrientation(HORIZONTAL);
        card.addView(settings, new LayoutParams(LayoutParams.MATCH_PARENT, dp(58)));
        View swatch = createPlaceholder(context, dp(34), dp(34));
        swatch.setBackground(createRoundedDrawable(context, dp(10)));
        settings.addView(swatch);
        LinearLayout copy = new LinearLayout(context);
        copy.setPadding(dp(12), 0, 0, 0);
        copy.setOrientation(VERTICAL);
        settings.addView(copy, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addBar(context, copy, 0.85f, 14, 0);
        addBar(context, copy, 0.58f, 13, 5);
        View quantity = createPlaceholder(context, dp(62), dp(30));
        quantity.setBackground(createRoundedDrawable(context, dp(18)));
        settings.addView(quantity);

        addDivider(context, card, 0);
        LinearLayout promoRow = new LinearLayout(context);
        promoRow.setGravity(Gravity.CENTER_VERTICAL);
        promoRow.setOrientation(HORIZONTAL);
        card.addView(promoRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(58)));

        View promoIcon = createPlaceholder(context, dp(34), dp(34));
        promoIcon.setBackground(createRoundedDrawable(context, dp(10)));
        promoRow.addView(promoIcon);
        LinearLayout promoCopy = new LinearLayout(context);
        promoCopy.setPadding(dp(12), 0, 0, 0);
        promoCopy.setOrientation(VERTICAL);
        promoRow.addView(promoCopy, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addBar(context, promoCopy, 0.62f, 14, 0);
        addBar(context, promoCopy, 0.78f, 13, 5);
        View promoChevron = createPlaceholder(context, dp(18), dp(18));
        promoChevron.setBackground(createRoundedDrawable(context, dp(9)));
        promoRow.addView(promoChevron);

        addDivider(context, card, 0);
        LinearLayout totalRow = new LinearLayout(context);
        totalRow.setGravity(Gravity.CENTER_VERTICAL);
        totalRow.setOrientation(HORIZONTAL);
        LayoutParams totalParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
        totalParams.topMargin = dp(10);
        card.addView(totalRow, totalParams);

        LinearLayout totalCopy = new LinearLayout(context);
        totalCopy.setOrientation(VERTICAL);
        totalRow.addView(totalCopy, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addBar(context, totalCopy, 0.35f, 13, 0);
        addBar(context, totalCopy, 0.56f, 20, 6);
        View cta = createPlaceholder(context, dp(140), dp(42));
        cta.setBackground(createRoundedDrawable(context, dp(22)));
        totalRow.addView(cta);

        // Later rows get 0.98 alpha on the whole container. The pulse only sets alpha on the
        // placeholders themselves, so this value stays and multiplies with theirs.
        if (rowIndex > 0) {
          card.setAlpha(0.98f);
        }
      } else if (kind == 3) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(HORIZONTAL);
        row.setPadding(dp(8), dp(8), dp(8), dp(8));
        GradientDrawable rowBg = new GradientDrawable();
        rowBg.setColor(MaterialColors.getColor(context, R.attr.colorSurfaceVariant, 0xFF1C1C1C));
        rowBg.setCornerRadius(dp(22));
        rowBg.setStroke(dp(1), MaterialColors.getColor(context, R.attr.colorOutline, 0xFF353535));
        row.setBackground(rowBg);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(152));
        rowParams.setMargins(dp(16), dp(6), dp(16), dp(6));
        addView(row, rowParams);

        View image = createPlaceholder(context, dp(120), dp(120));
        image.setBackground(createRoundedDrawable(context, dp(16)));
        row.addView(image);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setPadding(dp(10), 0, dp(2), 0);
        row.addView(content, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        LinearLayout statusRow = new LinearLayout(context);
        statusRow.setGravity(Gravity.CENTER_VERTICAL);
        statusRow.setOrientation(HORIZONTAL);
        content.addView(statusRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(24)));
        // A zero width makes createPlaceholder skip layout params, so the weighted params are
        // passed here explicitly.
        statusRow.addView(createPlaceholder(context, 0, dp(18)), new LayoutParams(0, dp(18), 1f));
        View statusPill = createPlaceholder(context, dp(54), dp(24));
        statusPill.setBackground(createRoundedDrawable(context, dp(14)));
        // The cast holds because the 54 dp width made createPlaceholder attach this class's
        // LinearLayout params; the same object is reused with an added left margin.
        LayoutParams statusPillParams = (LayoutParams) statusPill.getLayoutParams();
        statusPillParams.leftMargin = dp(6);
        statusRow.addView(statusPill, statusPillParams);

        // MATCH_PARENT is negative, so createPlaceholder sets no params here and the explicit
        // params below decide the size.
        View address = createPlaceholder(context, LayoutParams.MATCH_PARENT, dp(28));
        address.setBackground(createRoundedDrawable(context, dp(14)));
        LayoutParams addressParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(28));
        addressParams.topMargin = dp(5);
        content.addView(address, addressParams);

        LinearLayout categoryRow = new LinearLayout(context);
        categoryRow.setGravity(Gravity.CENTER_VERTICAL);
        categoryRow.setOrientation(HORIZONTAL);
        LayoutParams categoryParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(32));
        categoryParams.topMargin = dp(6);
        content.addView(categoryRow, categoryParams);
        View categoryIcon = createPlaceholder(context, dp(26), dp(26));
        categoryIcon.setBackground(createRoundedDrawable(context, dp(13)));
        categoryRow.addView(categoryIcon);
        View categoryText = createPlaceholder(context, 0, dp(12));
        LayoutParams categoryTextParams = new LayoutParams(0, dp(12), 1f);
        categoryTextParams.leftMargin = dp(5);
        categoryRow.addView(categoryText, categoryTextParams);
        // This vertical divider is a plain View, not a placeholder, so it is not in shimmerViews
        // and does not pulse.
        View divider = new View(context);
        divider.setBackgroundColor(MaterialColors.getColor(context, R.attr.colorOutline, 0xFF454545));
        LayoutParams dividerParams = new LayoutParams(dp(1), dp(20));
        dividerParams.setMargins(dp(5), 0, dp(5), 0);
        categoryRow.addView(divider, dividerParams);
        categoryRow.addView(createPlaceholder(context, 0, dp(12)), new LayoutParams(0, dp(12), 1f));

        LinearLayout priceRow = new LinearLayout(context);
        priceRow.setGravity(Gravity.CENTER_VERTICAL);
        priceRow.setOrientation(HORIZONTAL);
        LayoutParams priceParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(36));
        priceParams.topMargin = dp(6);
        content.addView(priceRow, priceParams);
        priceRow.addView(createPlaceholder(context, 0, dp(20)), new LayoutParams(0, dp(20), 1f));
        View button = createPlaceholder(context, dp(104), dp(36));
        button.setBackground(createRoundedDrawable(context, dp(20)));
        LayoutParams buttonParams = new LayoutParams(dp(104), dp(36));
        buttonParams.leftMargin = dp(6);
        priceRow.addView(button, buttonParams);

        if (rowIndex > 0) {
          row.setAlpha(0.98f);
        }
      } else if (kind == 4) {
        MaterialCardView card = new MaterialCardView(context);
        card.setRadius(dp(24));
        card.setCardElevation(0f);
        card.setStrokeWidth(dp(1));
        card.setStrokeColor(MaterialColors.getColor(context, R.attr.colorOutline, 0xFF353535));
        card.setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorSurfaceVariant, 0xFF1C1C1C));
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The first card gets a 10 dp top margin and each later one 6 dp.
        cardParams.setMargins(dp(20), dp(rowIndex == 0 ? 10 : 6), dp(20), dp(6));
        addView(card, cardParams);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setPadding(dp(14), dp(14), dp(14), dp(14));
        card.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout topRow = new LinearLayout(context);
        topRow.setOrientation(HORIZONTAL);
        // Baseline alignment is turned off so the row lays out its two children without trying to
        // line up text baselines, which these placeholder views do not have.
        topRow.setBaselineAligned(false);
        content.addView(topRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        MaterialCardView imageCard = new MaterialCardView(context);
        imageCard.setRadius(dp(18));
        imageCard.setCardElevation(0f);
        imageCard.setStrokeWidth(0);
        imageCard.setCardBackgroundColor(MaterialColors.getColor(context, R.attr.colorSurface, 0xFF111111));
        topRow.addView(imageCard, new LayoutParams(dp(112), dp(112)));
        // With MATCH_PARENT on both sides createPlaceholder sets no params, so the FrameLayout
        // params below fill the 112 dp image card.
        View image = createPlaceholder(context, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        image.setBackground(createRoundedDrawable(context, dp(14)));
        imageCard.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout details = new LinearLayout(context);
        details.setOrientation(VERTICAL);
        details.setPadding(dp(14), 0, 0, 0);
        topRow.addView(details, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addRoundedBar(context, details, 0.58f, 24, 0);
        addBar(context, details, 0.78f, 20, 8);
        addBar(context, details, 0.38f, 13, 2);
        addBar(context, details, 0.72f, 19, 8);
        addBar(context, content, 0.84f, 15, 14);

        LinearLayout ratingRow = new LinearLayout(context);
        ratingRow.setGravity(Gravity.CENTER_VERTICAL);
        ratingRow.setOrientation(HORIZONTAL);
        LayoutParams ratingParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(20));
        ratingParams.topMargin = dp(14);
        content.addView(ratingRow, ratingParams);
        View stars = createPlaceholder(context, dp(15), dp(15));
        stars.setBackground(createRoundedDrawable(context, dp(8)));
        ratingRow.addView(stars);
        View ratingText = createPlaceholder(context, 0, dp(14));
        LayoutParams ratingTextParams = new LayoutParams(0, dp(14), 1f);
        ratingTextParams.leftMargin = dp(8);
        ratingRow.addView(ratingText, ratingTextParams);

        addBar(context, content, 0.58f, 13, 4);
        View divider = new View(context);
        divider.setBackgroundColor(MaterialColors.getColor(context, R.attr.colorOutline, 0xFF454545));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(1));
        dividerParams.setMargins(0, dp(14), 0, dp(14));
        content.addView(divider, dividerParams);

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        content.addView(actions, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        View primary = createPlaceholder(context, 0, dp(48));
        primary.setBackground(createRoundedDrawable(context, dp(24)));
        actions.addView(primary, new LayoutParams(0, dp(48), 1f));
        View secondary = createPlaceholder(context, 0, dp(48));
        secondary.setBackground(createRoundedDrawable(context, dp(24)));
        LayoutParams secondaryParams = new LayoutParams(0, dp(48), 1f);
        secondaryParams.setMargins(dp(10), 0, 0, 0);
        actions.addView(secondary, secondaryParams);

        // Only the inner content is dimmed here, not the card, so the card's stroke and background
        // keep full opacity.
        if (rowIndex > 0) {
          content.setAlpha(0.98f);
        }
      } else if (kind == 5) {
        // Kind 5: a surface card with an image-and-text row, a divider and two equal weighted
        // blocks separated by an 8 dp gap.
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setPadding(dp(12), dp(12), dp(12), dp(12));
        // createSurfaceDrawable takes its radius in dp and converts it itself, unlike
        // createRoundedDrawable, which takes pixels.
        card.setBackground(createSurfaceDrawable(context, 20));
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(dp(12), dp(7), dp(12), dp(7));
        addView(card, cardParams);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(HORIZONTAL);
        card.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View image = createPlaceholder(context, dp(112), dp(112));
        image.setBackground(createRoundedDrawable(context, dp(16)));
        row.addView(image);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setPadding(dp(12), 0, 0, 0);
        row.addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addBar(context, content, 0.85f, 18, 0);
        addBar(context, content, 0.4f, 12, 6);
        addRoundedBar(context, content, 0.55f, 24, 7);
        addBar(context, content, 0.9f, 13, 8);
        addBar(context, content, 0.72f, 17, 8);
        addDivider(context, card, 12);

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        LayoutParams actionsParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(44));
        actionsParams.topMargin = dp(9);
        card.addView(actions, actionsParams);
        View primary = createPlaceholder(context, 0, dp(42));
        primary.setBackground(createRoundedDrawable(context, dp(22)));
        actions.addView(primary, new LayoutParams(0, dp(42), 1f));
        View secondary = createPlaceholder(context, 0, dp(42));
        secondary.setBackground(createRoundedDrawable(context, dp(22)));
        LayoutParams secondaryParams = new LayoutParams(0, dp(42), 1f);
        secondaryParams.setMargins(dp(8), 0, 0, 0);
        actions.addView(secondary, secondaryParams);

        if (rowIndex > 0) {
          card.setAlpha(0.98f);
        }
      } else if (kind == 6) {
        // Kind 6: a header row with a weighted bar and a fixed chip, followed by bars and a
        // divider; the last bar is 0.72 wide in the first row and 0.58 in the second.
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setPadding(dp(16), dp(14), dp(16), dp(14));
        card.setBackground(createSurfaceDrawable(context, 20));
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(dp(12), dp(6), dp(12), dp(6));
        addView(card, cardParams);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setOrientation(HORIZONTAL);
        card.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, dp(26)));
        header.addView(createPlaceholder(context, 0, dp(18)), new LayoutParams(0, dp(18), 1f));
        View chip = createPlaceholder(context, dp(58), dp(24));
        chip.setBackground(createRoundedDrawable(context, dp(14)));
        header.addView(chip);

        addBar(context, card, 0.55f, 14, 10);
        addDivider(context, card, 12);
        addBar(context, card, 0.82f, 14, 10);
        addBar(context, card, 0.68f, 14, 8);
        addBar(context, card, rowIndex == 0 ? 0.72f : 0.58f, 18, 10);
      } else if (kind == 7) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setPadding(dp(18), dp(18), dp(18), dp(18));
        card.setBackground(createSurfaceDrawable(context, 22));
        // This card has a fixed 186 dp height, so content taller than that is clipped rather than
        // growing the card.
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(186));
        cardParams.setMargins(dp(16), dp(12), dp(16), dp(12));
        addView(card, cardParams);

        addBar(context, card, 0.58f, 20, 0);
        addBar(context, card, 0.9f, 15, 18);
        addBar(context, card, 0.84f, 15, 12);
        addDivider(context, card, 14);
        addBar(context, card, 0.94f, 24, 14);

        // The two side columns go on this view, not inside the card, so they sit below it as a
        // separate 88 dp strip.
        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        LayoutParams actionsParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(88));
        actionsParams.setMargins(dp(16), 0, dp(16), dp(24));
        addView(actions, actionsParams);
        addSideColumn(context, actions, true);
        addSideColumn(context, actions, false);
      } else if (kind == 8) {
        // Kind 8: a plain stacked card; only the first bar's width varies by row (0.66 in the
        // first row, 0.8 after).
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(VERTICAL);
        card.setPadding(dp(16), dp(14), dp(16), dp(14));
        card.setBackground(createSurfaceDrawable(context, 16));
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(dp(12), dp(6), dp(12), dp(6));
        addView(card, cardParams);

        addBar(context, card, rowIndex == 0 ? 0.66f : 0.8f, 18, 0);
        addBar(context, card, 0.78f, 13, 6);
        addRoundedBar(context, card, 0.3f, 24, 8);
        addBar(context, card, 0.9f, 13, 8);
        addBar(context, card, 0.7f, 12, 6);
      } else if (kind == 9) {
        // Kind 9 runs once and stacks heading bars, a pair of weighted action blocks and text
        // blocks inside one root column.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(VERTICAL);
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(root, rootParams);

        addBar(context, root, 0.68f, 26, 12);
        addBar(context, root, 0.82f, 16, 7);
        addBar(context, root, 0.55f, 14, 9);

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        LayoutParams actionsParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(48));
        actionsParams.setMargins(dp(14), dp(12), dp(14), dp(8));
        root.addView(actions, actionsParams);
        View primary = createPlaceholder(context, 0, dp(48));
        primary.setBackground(createRoundedDrawable(context, dp(24)));
        actions.addView(primary, new LayoutParams(0, dp(48), 1f));
        View secondary = createPlaceholder(context, 0, dp(48));
        secondary.setBackground(createRoundedDrawable(context, dp(24)));
        LayoutParams secondaryParams = new LayoutParams(0, dp(48), 1f);
        secondaryParams.setMargins(dp(8), 0, 0, 0);
        actions.addView(secondary, secondaryParams);

        // One text block, then three repeats of a heading bar plus a text block, giving four text
        // blocks and three headings in total.
        addTextBlock(context, root);
        for (int blockIndex = 0; blockIndex < 3; blockIndex++) {
          addBar(context, root, 0.38f, 17, 16);
          addTextBlock(context, root);
        }
      } else if (kind == 10) {
        // Kind 10 adds its bars straight onto this view with no card around them; this is the case
        // rowsOnSelf marks, so show() keeps the parent's padding.
        addBar(context, this, 0.36f, 12, 0);
        addBar(context, this, 0.74f, 24, 12);
        addBar(context, this, 0.88f, 15, 7);
        addBar(context, this, 0.7f, 16, 15);
        addBar(context, this, 0.62f, 13, 7);
      } else if (kind == 11) {
        // Kind 11: a 2×2 grid of avatar cards in two 86 dp rows, followed by a 92 dp footer card.
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout firstRow = new LinearLayout(context);
        firstRow.setOrientation(HORIZONTAL);
        grid.addView(firstRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(86)));
        addAvatarCard(context, firstRow, true);
        addAvatarCard(context, firstRow, false);

        LinearLayout secondRow = new LinearLayout(context);
        secondRow.setOrientation(HORIZONTAL);
        LayoutParams secondRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(86));
        secondRowParams.topMargin = dp(8);
        grid.addView(secondRow, secondRowParams);
        addAvatarCard(context, secondRow, true);
        addAvatarCard(context, secondRow, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(VERTICAL);
        footer.setPadding(dp(14), dp(14), dp(14), dp(14));
        footer.setBackground(createSurfaceDrawable(context, 16));
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(92));
        footerParams.topMargin = dp(8);
        grid.addView(footer, footerParams);
        addBar(context, footer, 0.4f, 13, 0);
        addBar(context, footer, 0.64f, 22, 7);
        addBar(context, footer, 0.5f, 13, 6);
      } else {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(HORIZONTAL);
        row.setPadding(dp(12), dp(12), dp(12), dp(12));
        GradientDrawable rowBg = new GradientDrawable();
        rowBg.setColor(MaterialColors.getColor(context, R.attr.colorSurfaceVariant, 0xFF1C1C1C));
        rowBg.setCornerRadius(dp(18));
        rowBg.setStroke(dp(1), MaterialColors.getColor(context, R.attr.colorOutline, 0xFF353535));
        row.setBackground(rowBg);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(124));
        // Only rows after the first get a 10 dp gap above them, so the first row sits directly
        // under this view's top padding.
        if (rowIndex > 0) {
          rowParams.topMargin = dp(10);
        }
        addView(row, rowParams);

        // No background is replaced here, so the media keeps createPlaceholder's default 9 dp
        // corner radius.
        View media = createPlaceholder(context, dp(96), dp(96));
        row.addView(media);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        body.setPadding(dp(12), 0, 0, 0);
        row.addView(body, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addBar(context, body, 0.78f, 17, 0);
        addBar(context, body, 0.48f, 12, 9);
        addBar(context, body, 0.94f, 12, 12);
        // The last bar is 0.62 wide in the first row and 0.72 in later rows, so stacked rows do
        // not look identical.
        addBar(context, body, rowIndex == 0 ? 0.62f : 0.72f, 17, 12);
      }
    }

    // The view starts hidden. Because it is already GONE when it is attached, onAttachedToWindow
    // does not start the pulse until show() makes it visible.
    setVisibility(View.GONE);

    ViewGroup.MarginLayoutParams selfParams;
    // The params type follows the parent: a LinearLayout parent gets LinearLayout params, and any
    // other parent gets FrameLayout params with top gravity.
    if (parent instanceof LinearLayout) {
      selfParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    } else {
      selfParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    // This check is true only when the LinearLayout branch above ran; it gives that case the same
    // top gravity as the FrameLayout case.
    if (selfParams instanceof LinearLayout.LayoutParams) {
      ((LinearLayout.LayoutParams) selfParams).gravity = Gravity.TOP;
    }

    // The view appends itself as the parent's last child, so every construction adds another child
    // to that parent.
    parent.addView(this, selfParams);
  }

  /**
   * The radius is in pixels, so callers pass dp(...) values. The fill is the theme's
   * onSurfaceVariant color with its alpha byte replaced; the default 0xFFAAAAAA becomes
   * 0x30AAAAAA.
   */
  public static GradientDrawable createRoundedDrawable(Context context, float radius) {
    GradientDrawable background = new GradientDrawable();
    int base = MaterialColors.getColor(context, R.attr.colorOnSurfaceVariant, 0xFFAAAAAA);
    // Theme color at roughly 19% opacity
    background.setColor((base & 0x00FFFFFF) | 0x30000000);
    background.setCornerRadius(radius);
    return background;
  }

  /**
   * The bar is laid out at full width and then scaled horizontally with the pivot at its left
   * edge. For example, with a 300 px wide parent and width 0.72, it draws 216 px from the left
   * while still taking the full 300 px in layout.
   */
  public void addBar(Context context, LinearLayout parent, float width, int height, int marginTop) {
    View bar = createPlaceholder(context, LayoutParams.MATCH_PARENT, dp(height));
    bar.setPivotX(0f);
    bar.setScaleX(width);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp(height));
    // Zero (or a negative value) leaves the default top margin of 0, so the first bar in a column
    // sits flush with the column's top.
    if (marginTop > 0) {
      params.topMargin = dp(marginTop);
    }

    parent.addView(bar, params);
  }

  /**
   * A 1 dp rule in the outlineVariant color. It is a plain View, so it is not in shimmerViews and
   * does not pulse. marginTop is converted even when it is 0.
   */
  public void addDivider(Context context, LinearLayout parent, int marginTop) {
    View divider = new View(context);
    divider.setBackgroundColor(MaterialColors.getColor(context, R.attr.colorOutlineVariant, 0xFF353535));
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp(1));
    params.topMargin = dp(marginTop);
    parent.addView(divider, params);
  }

  /**
   * Adds one of two weight-1 cards that share the parent row equally. The left card gets a 5 dp
   * right margin and the right card a 5 dp left margin, leaving a 10 dp gap between them.
   */
  public void addAvatarCard(Context context, LinearLayout parent, boolean leftCard) {
    LinearLayout card = new LinearLayout(context);
    card.setGravity(Gravity.CENTER_VERTICAL);
    card.setOrientation(HORIZONTAL);
    card.setPadding(dp(12), dp(10), dp(10), dp(10));
    card.setBackground(createSurfaceDrawable(context, 16));
    LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    params.setMargins(leftCard ? 0 : dp(5), 0, leftCard ? dp(5) : 0, 0);
    parent.addView(card, params);

    View avatar = createPlaceholder(context, dp(42), dp(42));
    avatar.setBackground(createRoundedDrawable(context, dp(13)));
    card.addView(avatar);

    LinearLayout copy = new LinearLayout(context);
    copy.setOrientation(VERTICAL);
    copy.setPadding(dp(9), 0, 0, 0);
    card.addView(copy, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    // Two bars make up the card's text: a 20 dp title at 55% width and a 12 dp line at 80%.
    addBar(context, copy, 0.55f, 20, 0);
    addBar(context, copy, 0.8f, 12, 6);
  }

  /**
   * Same half-width pattern as addAvatarCard, but with 6 dp inner margins, so two columns are 12
   * dp apart. Its two bars are centered vertically inside the 88 dp strip.
   */
  public void addSideColumn(Context context, LinearLayout parent, boolean leftSide) {
    LinearLayout side = new LinearLayout(context);
    side.setGravity(Gravity.CENTER_VERTICAL);
    side.setOrientation(VERTICAL);
    side.setPadding(dp(12), dp(10), dp(12), dp(10));
    side.setBackground(createSurfaceDrawable(context, 18));
    LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    params.setMargins(leftSide ? 0 : dp(6), 0, leftSide ? dp(6) : 0, 0);
    parent.addView(side, params);
    addBar(context, side, 0.72f, 14, 0);
    addBar(context, side, 0.62f, 18, 8);
  }

  /**
   * Like addBar, but the corner radius is half the height, which gives pill-shaped ends; a 24 dp
   * bar gets a 12 dp radius. Unlike addBar, the top margin is always set, including 0.
   */
  public void addRoundedBar(Context context, LinearLayout parent, float width, int height, int marginTop) {
    View bar = createPlaceholder(context, LayoutParams.MATCH_PARENT, dp(height));
    bar.setBackground(createRoundedDrawable(context, dp(height / 2f)));
    bar.setPivotX(0f);
    bar.setScaleX(width);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp(height));
    params.topMargin = dp(marginTop);
    parent.addView(bar, params);
  }

  /**
   * A bordered surface block with 16/14 dp padding and three 14 dp bars at 92%, 72% and 84% width,
   * standing in for a paragraph.
   */
  public void addTextBlock(Context context, LinearLayout parent) {
    LinearLayout block = new LinearLayout(context);
    block.setOrientation(VERTICAL);
    block.setPadding(dp(16), dp(14), dp(16), dp(14));
    block.setBackground(createSurfaceDrawable(context, 16));
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    params.setMargins(dp(14), dp(8), dp(14), dp(4));
    parent.addView(block, params);
    addBar(context, block, 0.92f, 14, 0);
    addBar(context, block, 0.72f, 14, 8);
    addBar(context, block, 0.84f, 14, 8);
  }

  /**
   * Every placeholder passes through here, which is what registers it in shimmerViews for the
   * pulse. The default background matches createRoundedDrawable's color with a 9 dp radius;
   * callers often replace it to get a different radius.
   */
  public View createPlaceholder(Context context, int width, int height) {
    View placeholder = new View(context);
    GradientDrawable shape = new GradientDrawable();
    int base = MaterialColors.getColor(context, R.attr.colorOnSurfaceVariant, 0xFFAAAAAA);
    shape.setColor((base & 0x00FFFFFF) | 0x30000000);
    shape.setCornerRadius(dp(9));
    placeholder.setBackground(shape);
    shimmerViews.add(placeholder);
    // Layout params are set only for a positive width. Zero (weighted), MATCH_PARENT (-1) and
    // WRAP_CONTENT (-2) are left without params, and the caller must pass params to addView. The
    // params are LinearLayout params, sized to match the LinearLayout rows these views are added
    // to.
    if (width > 0 && width != LayoutParams.MATCH_PARENT) {
      placeholder.setLayoutParams(new LayoutParams(width, height));
    }

    return placeholder;
  }

  /**
   * Card background with the surfaceVariant fill, a 1 dp outline stroke and a radius given in dp,
   * converted here.
   */
  public GradientDrawable createSurfaceDrawable(Context context, int radiusDp) {
    GradientDrawable background = new GradientDrawable();
    background.setColor(MaterialColors.getColor(context, R.attr.colorSurfaceVariant, 0xFF1C1C1C));
    background.setCornerRadius(dp(radiusDp));
    background.setStroke(dp(1), MaterialColors.getColor(context, R.attr.colorOutline, 0xFF353535));
    return background;
  }

  /**
   * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
   * example, at density 2.625, 18 dp gives 47.25 + 0.5 = 47.75, which becomes 47. It takes a float
   * so half-heights such as 24 / 2f can be passed.
   */
  public int dp(float value) {
    return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Always stops the pulse and hides this view. The parent is restored only if show() saved state,
   * so calling hide() without a prior show() changes nothing in the parent.
   */
  public void hide() {
    stopPulse();
    setVisibility(View.GONE);
    if (!hasSavedState) return;

    // The restore matches by index and stops at whichever is shorter, the current child count or
    // the saved list. It therefore relies on the parent's children keeping their order between
    // show() and hide(). Entries of -1 and this view itself are skipped.
    for (int index = 0; index < parentGroup.getChildCount() && index < savedVisibilities.size(); index++) {
      int originalVisibility = savedVisibilities.get(index);
      if (originalVisibility >= 0 && parentGroup.getChildAt(index) != this) {
        parentGroup.getChildAt(index).setVisibility(originalVisibility);
      }
    }

    parentGroup.setPadding(savedPaddingLeft, savedPaddingTop, savedPaddingRight, savedPaddingBottom);
    // Clearing the saved state means the next show() captures fresh visibilities and padding
    // instead of reusing these.
    savedVisibilities.clear();
    hasSavedState = false;
  }

  /**
   * Only the first show() after construction or hide() saves the parent's state and hides its
   * siblings. Later calls only make this view visible and ensure the pulse is running.
   */
  public void show() {
    if (!hasSavedState) {
      savedPaddingLeft = parentGroup.getPaddingLeft();
      savedPaddingTop = parentGroup.getPaddingTop();
      savedPaddingRight = parentGroup.getPaddingRight();
      savedPaddingBottom = parentGroup.getPaddingBottom();
      hasSavedState = true;
      savedVisibilities.clear();

      for (int index = 0; index < parentGroup.getChildCount(); index++) {
        View child = parentGroup.getChildAt(index);
        if (child == this) {
          // -1 marks this view so hide() leaves it untouched
          savedVisibilities.add(-1);
        } else {
          savedVisibilities.add(child.getVisibility());
          // Siblings are set to GONE, not INVISIBLE, so they stop taking space and this view's
          // rows take their place.
          child.setVisibility(View.GONE);
        }
      }

      // The parent's padding is cleared so the placeholder's own margins decide the spacing. Kind
      // 10 is excluded because its bars sit directly on this view with no side margins, so they
      // rely on the parent's padding.
      if (!rowsOnSelf) {
        parentGroup.setPadding(0, 0, 0, 0);
      }
    }

    setVisibility(View.VISIBLE);
    // Calling this while a pulse is already running does nothing, because startPulse returns
    // early.
    startPulse();
  }

  /**
   * Creates one animator shared by all placeholders. It runs from 0.48 to 0.95 in 850 ms and then
   * back, forever, so one full fade cycle takes 1700 ms.
   */
  public void startPulse() {
    if (pulseAnimator != null) return;
    pulseAnimator = ValueAnimator.ofFloat(0.48f, 0.95f);
    pulseAnimator.setDuration(850L);
    pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
    pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
    // Each frame writes the same alpha to every view in shimmerViews, so all placeholders fade in
    // step.
    pulseAnimator.addUpdateListener(animator -> {
      float alpha = (float) animator.getAnimatedValue();
      for (View view : shimmerViews) {
        view.setAlpha(alpha);
      }
    });
    pulseAnimator.start();
  }

  /**
   * Cancels and drops the animator so a later startPulse() can build a new one. It then resets
   * every placeholder to full alpha, even when no animator was running.
   */
  public void stopPulse() {
    if (pulseAnimator != null) {
      pulseAnimator.cancel();
      pulseAnimator = null;
    }

    for (View view : shimmerViews) {
      view.setAlpha(1f);
    }
  }

  /**
   * Restarts the pulse when the view is reattached while still visible, for example after
   * onDetachedFromWindow stopped it.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (getVisibility() == View.VISIBLE) {
      startPulse();
    }
  }

  /**
   * Stops the infinite animator when the view leaves the window, so it does not keep running and
   * updating views that are no longer shown.
   */
  @Override
  public void onDetachedFromWindow() {
    stopPulse();
    super.onDetachedFromWindow();
  }
}
