/*
 * Groups AppCompat drawable ids into arrays and maps an id to the theme tint list it should use.
 * Also applies a colour-filter tint, and builds the three-layer rating bar drawable from star
 * bitmaps rendered at a given size. getTintList checks single ids first, then the control-normal
 * and checkable groups, and returns null for anything else.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ThemeUtils;

/**
 * Which AppCompat drawables get which theme tint, and how the rating bar drawables are built.
 */
public final class TintResources {
    /**
     * These id groups are read only through contains(); getTintList consults controlNormalIds and
     * checkableIds.
     */
    public final int[] neutralIds = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha,
            R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
    public final int[] activatedIds = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha,
            R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha,
            R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl,
            R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
    public final int[] multiplyIds = new int[]{R.drawable.abc_popup_background_mtrl_mult,
            R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
    public final int[] controlNormalIds = {R.drawable.abc_ic_commit_search_api_mtrl_alpha,
            R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha,
            R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha,
            R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
    public final int[] checkableIds = {R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material,
            R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};

    /**
     * A linear scan, which suits these short arrays; an id that is absent returns false.
     */
    public static boolean contains(int[] ids, int id) {
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }

    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        // mutate() comes first so the filter lands on this drawable's own state instead of the
        // constant state shared by other drawables loaded from the same resource.
        drawable.mutate().setColorFilter(DrawableManager.getColorFilter(color, mode));
    }

    /** The theme tint list for a drawable id, or null when the id is not tinted by list. */
    public ColorStateList getTintList(Context context, int resId) {
        if (resId == R.drawable.abc_edit_text_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (resId == R.drawable.abc_spinner_textfield_background_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_spinner);
        }
        if (resId == R.drawable.abc_seekbar_thumb_material) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_seek_thumb);
        }
        // The group checks come after the single-id checks; an id that matches none of them gets
        // null, meaning no list tint.
        if (contains(controlNormalIds, resId)) {
            return ThemeUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
        }
        if (contains(checkableIds, resId)) {
            return AppCompatResources.getColorStateList(context, R.color.abc_tint_btn_checkable);
        }
        return null;
    }

    /** A three-layer rating bar drawable of stars of the given dimension. */
    public static Drawable createRatingDrawable(DrawableManager manager, Context context, int dimenRes) {
        // The dimension becomes the bitmap edge in pixels; for example, 16dp at density 2 gives
        // 32×32 stars.
        int size = context.getResources().getDimensionPixelSize(dimenRes);
        Bitmap star = render(manager.getDrawable(context, R.drawable.abc_star_black_48dp), size);
        Bitmap half = render(manager.getDrawable(context, R.drawable.abc_star_half_black_48dp), size);
        BitmapDrawable tiledStar = new BitmapDrawable(context.getResources(), star);
        // Repeating along X lets one star bitmap fill the bar's width with as many stars as fit;
        // for example, 160 px of 32 px stars shows five.
        tiledStar.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable tiledHalf = new BitmapDrawable(context.getResources(), half);
        tiledHalf.setTileModeX(Shader.TileMode.REPEAT);
        // Layer 0 is an untiled star used as the background; layers 1 and 2 are the tiled half
        // star and the tiled full star.
        LayerDrawable result = new LayerDrawable(new Drawable[]{
                new BitmapDrawable(context.getResources(), star), tiledHalf, tiledStar});
        // These platform ids let a progress-style bar find its background, secondary progress and
        // progress layers, so they must match the layer order above.
        result.setId(0, android.R.id.background);
        result.setId(1, android.R.id.secondaryProgress);
        result.setId(2, android.R.id.progress);
        return result;
    }

    private static Bitmap render(Drawable drawable, int size) {
        // ARGB_8888 keeps the star's transparency; setBounds is needed because a drawable draws
        // only within its bounds.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
