/*
 * Resolves drawables by resource id and themes them for a Context, with one shared instance from
 * getInstance. getDrawable goes through getDrawableInternal, which first checks once that vector
 * drawables load, then tries loadFromCache, falls back to Context.getDrawable, and passes any
 * result to tintDrawable. Per-context state lives in WeakHashMaps keyed by Context: constant
 * states of built drawables in drawableCaches and tint lists in tintLists. The hooks object, when
 * set, supplies the layered drawables, tint lists and id groups that pick a theme color and blend
 * mode; with it null, only lists stored through addTintList tint anything.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import androidx.appcompat.widget.ThemeUtils;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.oops.wheelhub.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.WeakHashMap;

public final class DrawableManager {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE;
    public static DrawableManager instance;
    /**
     * Shared by getColorFilter across all instances and callers.
     */
    public static final ColorFilterCache COLOR_FILTER_CACHE = new ColorFilterCache(6);
    /**
     * Created lazily by addTintList; weak keys let a Context be collected along with its tint
     * lists.
     */
    public WeakHashMap tintLists;
    /**
     * When null, loadFromCache builds no special drawables and tintDrawable applies only tint
     * lists already stored.
     */
    public TintResources hooks;
    public TypedValue tmpTypedValue;
    /**
     * Set once the vector test drawable has loaded as a vector drawable; cleared again if that
     * check fails.
     */
    public boolean vectorCheckDone;
    /**
     * Per-context ConstantStateCache of weakly held constant states, keyed by asset cookie and
     * resource data.
     */
    public final WeakHashMap drawableCaches = new WeakHashMap(0);

    static {
        DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    }

    public static synchronized DrawableManager getInstance() {
        synchronized (DrawableManager.class) {
            if (instance == null) {
                instance = new DrawableManager();
            }
            return instance;
        }
    }

    /**
     * Reuses one filter per color and mode pair; the key is mode.hashCode() plus (color + 31) *
     * 31, so color 0 gives a color term of 961, and a miss creates the filter and stores it under
     * that same key.
     */
    public static synchronized PorterDuffColorFilter getColorFilter(int color, PorterDuff.Mode mode) {
        synchronized (DrawableManager.class) {
            ColorFilterCache colorFilterCache = COLOR_FILTER_CACHE;
            int hashCode = mode.hashCode();
            int colorKey = (color + 31) * 31;
            PorterDuffColorFilter filter = colorFilterCache.get(hashCode + colorKey);
            if (filter == null) {
                filter = new PorterDuffColorFilter(color, mode);
                colorFilterCache.put(mode.hashCode() + colorKey, filter);
            }
            return filter;
        }
    }

    /**
     * Stores a tint list for resId under the context, creating the map and the context's array
     * when absent; getTintList calls it to remember lists fetched from hooks.
     */
    public final void addTintList(Context context, int resId, ColorStateList tintList) {
        if (this.tintLists == null) {
            this.tintLists = new WeakHashMap();
        }
        TintSparseArray tintSparseArray = (TintSparseArray) this.tintLists.get(context);
        if (tintSparseArray == null) {
            tintSparseArray = new TintSparseArray();
            this.tintLists.put(context, tintSparseArray);
        }
        int size = tintSparseArray.size;
        // Keys that do not sort after the last one need an ordered insert
        if (size != 0 && resId <= tintSparseArray.keys[size - 1]) {
            tintSparseArray.put(resId, tintList);
            return;
        }
        // When the arrays are full they grow: needed starts as (size + 1) * 4, is raised to the
        // smallest (1 << bits) - 12 that holds it for bits 4 to 31, then divided by 4. With size
        // 10, needed is 44, bits 6 gives 52, so the arrays grow to 13 slots.
        if (size >= tintSparseArray.keys.length) {
            int needed = (size + 1) * 4;
            int bits = 4;
            while (true) {
                // If no bit count up to 31 fits, needed stays (size + 1) * 4 and the new length is
                // size + 1.
                if (bits >= 32) {
                    break;
                }
                int ideal = (1 << bits) - 12;
                if (needed <= ideal) {
                    needed = ideal;
                    break;
                }
                bits++;
            }
            int newLength = needed / 4;
            tintSparseArray.keys = Arrays.copyOf(tintSparseArray.keys, newLength);
            tintSparseArray.values = Arrays.copyOf(tintSparseArray.values, newLength);
        }
        // Appending keeps keys sorted, since here resId is greater than the last key.
        tintSparseArray.keys[size] = resId;
        tintSparseArray.values[size] = tintList;
        tintSparseArray.size = size + 1;
    }

    /**
     * Returns a new drawable from a cached constant state while one is still alive, otherwise
     * builds the special drawables hooks cover and caches their state; returns null for any other
     * id. It reuses tmpTypedValue, and getDrawableInternal calls it while holding the instance
     * lock.
     */
    public final Drawable loadFromCache(Context context, int resId) {
        if (this.tmpTypedValue == null) {
            this.tmpTypedValue = new TypedValue();
        }
        TypedValue typedValue = this.tmpTypedValue;
        context.getResources().getValue(resId, typedValue, true);
        // The key puts the asset cookie in the high 32 bits and ORs the value's data into the low
        // bits.
        long key = ((long) typedValue.assetCookie << 32) | typedValue.data;
        Drawable drawable = null;
        synchronized (this) {
            ConstantStateCache constantStateCache = (ConstantStateCache) this.drawableCaches.get(context);
            if (constantStateCache != null) {
                Reference weakReference = (WeakReference) constantStateCache.get(key);
                if (weakReference != null) {
                    Drawable.ConstantState constantState = (Drawable.ConstantState) weakReference.get();
                    if (constantState != null) {
                        // Each hit builds a fresh Drawable from the shared state, so callers get
                        // separate instances.
                        drawable = constantState.newDrawable(context.getResources());
                    } else {
                        // The cached state was collected; drop its entry
                        int index = Arrays.binarySearch(constantStateCache.keys, 0, constantStateCache.size, key);
                        if (index >= 0) {
                            Object[] values = constantStateCache.values;
                            if (values[index] != ConstantStateCache.DELETED) {
                                values[index] = ConstantStateCache.DELETED;
                                constantStateCache.garbage = true;
                            }
                        }
                    }
                }
            }
        }
        if (drawable != null) {
            return drawable;
        }
        TintResources tintResources = this.hooks;
        if (tintResources != null) {
            // Reached only on a cache miss; the top background stacks two drawables fetched
            // through getDrawable, which re-enters the synchronized path and so tints each of them
            // too.
            if (resId == R.drawable.abc_cab_background_top_material) {
                Drawable drawable2 = getDrawable(context, R.drawable.abc_cab_background_internal_bg);
                Drawable drawable3 = getDrawable(context, R.drawable.abc_cab_background_top_mtrl_alpha);
                drawable = new LayerDrawable(new Drawable[]{drawable2, drawable3});
            } else if (resId == R.drawable.abc_ratingbar_material) {
                // The three rating bar ids differ only in the star size dimension passed in.
                drawable = TintResources.createRatingDrawable(this, context, R.dimen.abc_star_big);
            } else if (resId == R.drawable.abc_ratingbar_indicator_material) {
                drawable = TintResources.createRatingDrawable(this, context, R.dimen.abc_star_medium);
            } else if (resId == R.drawable.abc_ratingbar_small_material) {
                drawable = TintResources.createRatingDrawable(this, context, R.dimen.abc_star_small);
            }
        }
        if (drawable != null) {
            // Copies the resource's changing configurations onto the drawable before its state is
            // cached.
            drawable.setChangingConfigurations(typedValue.changingConfigurations);
            synchronized (this) {
                Drawable.ConstantState constantState2 = drawable.getConstantState();
                // A drawable without a constant state is returned without being cached.
                if (constantState2 == null) {
                    return drawable;
                }
                WeakHashMap weakHashMap = this.drawableCaches;
                ConstantStateCache constantStateCache2 = (ConstantStateCache) weakHashMap.get(context);
                if (constantStateCache2 == null) {
                    constantStateCache2 = new ConstantStateCache();
                    weakHashMap.put(context, constantStateCache2);
                }
                // Only a weak reference is stored, so the state stays cached only while something
                // else still holds it.
                constantStateCache2.put(key, new WeakReference(constantState2));
            }
        }
        return drawable;
    }

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return getDrawableInternal(context, resId, false);
    }

    /**
     * With failIfNotKnown set, a drawable that neither a tint list nor a hook rule tints comes
     * back as null.
     */
    public final synchronized Drawable getDrawableInternal(Context context, int resId, boolean failIfNotKnown) {
        if (!this.vectorCheckDone) {
            // Set before the test load, since that load re-enters this method and would otherwise
            // repeat the check without end.
            this.vectorCheckDone = true;
            Drawable vectorTest = getDrawable(context, R.drawable.abc_vector_test);
            if (vectorTest == null || (!(vectorTest instanceof VectorDrawableCompat) && !"android.graphics.drawable.VectorDrawable".equals(vectorTest.getClass().getName()))) {
                // Clearing the flag lets the next call run the check again.
                this.vectorCheckDone = false;
                throw new IllegalStateException("This app has been built with an incorrect configuration. Please configure your build for VectorDrawableCompat.");
            }
        }
        // The cache and hook builders are tried before the plain resource load, and tinting runs
        // on whichever result is found.
        Drawable drawable = loadFromCache(context, resId);
        if (drawable == null) {
            drawable = context.getDrawable(resId);
        }
        if (drawable != null) {
            drawable = tintDrawable(context, resId, failIfNotKnown, drawable);
        }
        return drawable;
    }

    /**
     * Looks up a stored list for the context and id first; on a miss asks hooks and stores a
     * non-null answer with addTintList, so the next call for that context and id hits the stored
     * list. Returns null when neither has one.
     */
    public final synchronized ColorStateList getTintList(Context context, int resId) {
        ColorStateList tintList;
        WeakHashMap weakHashMap = this.tintLists;
        ColorStateList colorStateList = null;
        TintSparseArray tintSparseArray;
        if (weakHashMap != null && (tintSparseArray = (TintSparseArray) weakHashMap.get(context)) != null) {
            tintList = (ColorStateList) tintSparseArray.get(resId);
        } else {
            tintList = null;
        }
        if (tintList == null) {
            TintResources tintResources = this.hooks;
            if (tintResources != null) {
                colorStateList = tintResources.getTintList(context, resId);
            }
            if (colorStateList != null) {
                addTintList(context, resId, colorStateList);
            }
            tintList = colorStateList;
        }
        return tintList;
    }

    /**
     * A tint list for the id wins: the drawable is mutated and given that list, with MULTIPLY mode
     * for the switch thumb when hooks is set, and the mutated result is returned. Without a list,
     * hooks choose a color filter and the drawable passed in is returned.
     */
    public final Drawable tintDrawable(Context context, int resId, boolean failIfNotKnown, Drawable drawable) {
        ColorStateList tintList = getTintList(context, resId);
        if (tintList != null) {
            Drawable mutate = drawable.mutate();
            mutate.setTintList(tintList);
            PorterDuff.Mode mode = null;
            if (this.hooks != null && resId == R.drawable.abc_switch_thumb_material) {
                mode = PorterDuff.Mode.MULTIPLY;
            }
            if (mode != null) {
                mutate.setTintMode(mode);
            }
            return mutate;
        }
        TintResources tintResources = this.hooks;
        int colorAttr = R.attr.colorControlNormal;
        if (tintResources != null) {
            if (resId == R.drawable.abc_seekbar_track_material) {
                // Seek bar track and rating bars are cast to LayerDrawable, and each of the
                // background, secondary progress and progress layers gets its own theme color in
                // SRC_IN mode.
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                Drawable findDrawableByLayerId = layerDrawable.findDrawableByLayerId(android.R.id.background);
                int resolveColor = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlNormal);
                PorterDuff.Mode tintMode = DEFAULT_TINT_MODE;
                TintResources.applyTint(findDrawableByLayerId, resolveColor, tintMode);
                TintResources.applyTint(layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeUtils.getThemeAttrColor(context, R.attr.colorControlNormal), tintMode);
                TintResources.applyTint(layerDrawable.findDrawableByLayerId(android.R.id.progress), ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated), tintMode);
                return drawable;
            }
            if (resId == R.drawable.abc_ratingbar_material || resId == R.drawable.abc_ratingbar_indicator_material || resId == R.drawable.abc_ratingbar_small_material) {
                LayerDrawable layerDrawable2 = (LayerDrawable) drawable;
                Drawable findDrawableByLayerId2 = layerDrawable2.findDrawableByLayerId(android.R.id.background);
                // Rating bars use the disabled form of colorControlNormal for the background and
                // colorControlActivated for both progress layers.
                int resolveColorValue = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorControlNormal);
                PorterDuff.Mode tintMode2 = DEFAULT_TINT_MODE;
                TintResources.applyTint(findDrawableByLayerId2, resolveColorValue, tintMode2);
                TintResources.applyTint(layerDrawable2.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated), tintMode2);
                TintResources.applyTint(layerDrawable2.findDrawableByLayerId(android.R.id.progress), ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated), tintMode2);
                return drawable;
            }
        }
        if (tintResources != null) {
            PorterDuff.Mode mode2 = DEFAULT_TINT_MODE;
            boolean tinted = true;
            int alpha;
            // Picks the theme attribute and mode by group: neutral ids keep colorControlNormal,
            // activated ids use colorControlActivated, multiply ids use colorBackground with
            // MULTIPLY, the list divider uses colorForeground, the dialog background uses
            // colorBackground, and any other id is left untinted.
            if (!TintResources.contains(tintResources.neutralIds, resId)) {
                if (TintResources.contains(tintResources.activatedIds, resId)) {
                    colorAttr = R.attr.colorControlActivated;
                    // An alpha of -1 means the drawable's alpha is left unchanged.
                    alpha = -1;
                } else {
                    boolean multiply = TintResources.contains(tintResources.multiplyIds, resId);
                    colorAttr = android.R.attr.colorBackground;
                    if (multiply) {
                        mode2 = PorterDuff.Mode.MULTIPLY;
                        alpha = -1;
                    } else if (resId == R.drawable.abc_list_divider_mtrl_alpha) {
                        // Math.round(40.8F) gives 41, the alpha set on the list divider.
                        alpha = Math.round(40.8F);
                        colorAttr = android.R.attr.colorForeground;
                    } else {
                        if (resId != R.drawable.abc_dialog_material_background) {
                            colorAttr = 0;
                            tinted = false;
                        }
                        alpha = -1;
                    }
                }
            } else {
                alpha = -1;
            }
            if (tinted) {
                Drawable mutate2 = drawable.mutate();
                // The filter comes from the shared cache, so drawables with the same color and
                // mode share one filter object.
                mutate2.setColorFilter(getColorFilter(ThemeUtils.getThemeAttrColor(context, colorAttr), mode2));
                if (alpha != -1) {
                    mutate2.setAlpha(alpha);
                    return drawable;
                }
                return drawable;
            }
        }
        // Reached when no rule tinted the drawable, or when hooks is null and no tint list exists.
        if (failIfNotKnown) {
            return null;
        }
        return drawable;
    }
}
