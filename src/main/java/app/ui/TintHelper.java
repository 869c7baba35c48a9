package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import color.ColorMixer;

import resources.ResourceHelper;

import tint.DrawableProvider;
import tint.ThemeColors;
import tint.TintUtils;

/** Drawable'lar için renk ve tint işlemlerini yapan yardımcı sınıf. */
public final class TintHelper {

    /**
     * The fields are typed as Object so one class can hold either views (first constructor) or int
     * arrays of drawable ids (no-arg constructor). getTintList casts them to int[], so it only
     * works on an instance built with the no-arg constructor.
     */
    public final Object buttonIds;
    public final Object checkIds;
    public final Object radioIds;
    public final Object switchIds;
    public final Object sliderIds;
    public final Object toolbarIds;

    /**
     * scrollContainer is not stored. Each argument goes into the field assigned below, whatever
     * the field is called.
     */
    public TintHelper(NestedScrollView scrollContainer, RecyclerView recyclerContainer,
            TextView titleText, TextView buttonScrollContainer, TextInputEditText searchInputContainer,
            TextView searchSpinner, MaterialToolbar toolbarId) {
        this.buttonIds = recyclerContainer;
        this.checkIds = titleText;
        this.radioIds = buttonScrollContainer;
        this.sliderIds = searchInputContainer;
        this.switchIds = searchSpinner;
        this.toolbarIds = toolbarId;
    }

    public TintHelper() {
        {
            // Tint gruplarına ait drawable kimlikleri
            this.buttonIds = new int[]{2131165300, 2131165298, 2131165224};
            this.checkIds = new int[]{2131165248, 2131165283, 2131165255, 2131165250, 2131165251, 2131165254, 2131165253};
            this.radioIds = new int[]{2131165297, 2131165299, 2131165241, 2131165293, 2131165294, 2131165295, 2131165296};
            this.switchIds = new int[]{2131165273, 2131165239, 2131165272};
            this.sliderIds = new int[]{2131165291, 2131165301};
            this.toolbarIds = new int[]{2131165227, 2131165233, 2131165228, 2131165234};
        }
    }

    /** Dizide verilen kimliğin bulunup bulunmadığını döndürür. */
    public static boolean containsId(int[] ids, int id) {
        // A linear scan is used because each group holds only a few ids. It returns false for an
        // empty array.
        for (int candidate : ids) {
            if (candidate == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Verilen drawable kimliği için tint ColorStateList'ini döndürür.
     * Eşleşen bir kimlik yoksa null döndürülür.
     */
    public ColorStateList getTintList(Context ctx, int id) {
        // Exact ids are tested before the group arrays. An id present in both gets the first list
        // reached in this order.
        if (id == 2131165244) {
            return ResourceHelper.getColorStateList(ctx, 2131034133);
        }
        if (id == 2131165290) {
            return ResourceHelper.getColorStateList(ctx, 2131034136);
        }
        if (id == 2131165289) {
            // A ColorStateList uses the first entry whose state set matches, so the order of these
            // three entries decides which color applies.
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList textColor = ThemeColors.getColorStateList(ctx, 2130903338);
            // If the theme attribute resolves to a stateful list, its own enabled and default
            // colors are reused. Otherwise both are derived from the attribute's plain and
            // disabled colors.
            if (textColor != null && textColor.isStateful()) {
                states[0] = ThemeColors.STATE_ENABLED;
                colors[0] = textColor.getColorForState(states[0], 0);
                states[1] = ThemeColors.STATE_CHECKED;
                colors[1] = ThemeColors.getColorFromAttr(ctx, 2130903287);
                states[2] = ThemeColors.STATE_DEFAULT;
                colors[2] = textColor.getDefaultColor();
            } else {
                states[0] = ThemeColors.STATE_ENABLED;
                colors[0] = ThemeColors.getDisabledColorFromAttr(ctx, 2130903338);
                states[1] = ThemeColors.STATE_CHECKED;
                colors[1] = ThemeColors.getColorFromAttr(ctx, 2130903287);
                states[2] = ThemeColors.STATE_DEFAULT;
                colors[2] = ThemeColors.getColorFromAttr(ctx, 2130903338);
            }
            return new ColorStateList(states, colors);
        }
        if (id == 2131165232) {
            return createButtonTint(ctx, ThemeColors.getColorFromAttr(ctx, 2130903285));
        }
        if (id == 2131165226) {
            // Color 0 is fully transparent, so the default entry shows nothing and only the
            // pressed and focused highlight is visible.
            return createButtonTint(ctx, 0);
        }
        if (id == 2131165231) {
            return createButtonTint(ctx, ThemeColors.getColorFromAttr(ctx, 2130903283));
        }
        // These two ids share one color list. Every other id falls through to the group checks.
        if (id != 2131165285 && id != 2131165286) {
            if (containsId((int[]) checkIds, id)) {
                return ThemeColors.getColorStateList(ctx, 2130903289);
            }
            if (containsId((int[]) sliderIds, id)) {
                return ResourceHelper.getColorStateList(ctx, 2131034132);
            }
            if (containsId((int[]) toolbarIds, id)) {
                return ResourceHelper.getColorStateList(ctx, 2131034131);
            }
            if (id == 2131165282) {
                return ResourceHelper.getColorStateList(ctx, 2131034134);
            }
            // null means no tint is defined for this id.
            return null;
        }
        return ResourceHelper.getColorStateList(ctx, 2131034135);
    }

    /** Verilen temel renkten buton renk durumlarını oluşturur. */
    public static ColorStateList createButtonTint(Context context, int targetColor) {
        // Pressed and focused both get the highlight blended with the target color. The disabled
        // color always comes from attribute 2130903285, whatever the target is.
        int colorHighlight = ThemeColors.getColorFromAttr(context, 2130903288);
        int disabledColor = ThemeColors.getDisabledColorFromAttr(context, 2130903285);

        return new ColorStateList(
            (int[][]) new int[][]{
                ThemeColors.STATE_ENABLED,
                ThemeColors.STATE_PRESSED,
                ThemeColors.STATE_FOCUSED,
                ThemeColors.STATE_DEFAULT
            },
            (int[]) new int[]{
                disabledColor,
                ColorMixer.blend(colorHighlight, targetColor),
                ColorMixer.blend(colorHighlight, targetColor),
                targetColor
            }
        );
    }

    /**
     * Builds a three-layer drawable whose layer ids are the background, secondary progress and
     * progress ids a ProgressBar looks up.
     */
    public static LayerDrawable createProgressDrawable(DrawableProvider provider, Context ctx, int sizeResId) {
        int sizePx = ctx.getResources().getDimensionPixelSize(sizeResId);
        Drawable bgDrawable = provider.getDrawable(ctx, 2131165287);
        Drawable progressDrawable = provider.getDrawable(ctx, 2131165288);

        // Arka plan ve ilerleme katmanları aynı bitmap'i paylaşır
        BitmapDrawable trackBitmap;
        BitmapDrawable progressBitmap;
        // A BitmapDrawable that is already exactly sizePx square is reused. Anything else is drawn
        // into a new ARGB_8888 bitmap of that size.
        if (bgDrawable instanceof BitmapDrawable
                && bgDrawable.getIntrinsicWidth() == sizePx
                && bgDrawable.getIntrinsicHeight() == sizePx) {
            trackBitmap = (BitmapDrawable) bgDrawable;
            // The track and progress layers wrap the same Bitmap, so changing its pixels affects
            // both layers.
            progressBitmap = new BitmapDrawable(trackBitmap.getBitmap());
        } else {
            Bitmap bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            bgDrawable.setBounds(0, 0, sizePx, sizePx);
            bgDrawable.draw(canvas);
            trackBitmap = new BitmapDrawable(bmp);
            progressBitmap = new BitmapDrawable(bmp);
        }
        // Only the progress layer tiles horizontally. The track and secondary layers keep their
        // default tile mode.
        progressBitmap.setTileModeX(Shader.TileMode.REPEAT);

        // Secondary Progress BitmapDrawable
        BitmapDrawable secondaryBitmap;
        if (progressDrawable instanceof BitmapDrawable
                && progressDrawable.getIntrinsicWidth() == sizePx
                && progressDrawable.getIntrinsicHeight() == sizePx) {
            secondaryBitmap = (BitmapDrawable) progressDrawable;
        } else {
            Bitmap bmpSec = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
            Canvas canvasSec = new Canvas(bmpSec);
            progressDrawable.setBounds(0, 0, sizePx, sizePx);
            progressDrawable.draw(canvasSec);
            secondaryBitmap = new BitmapDrawable(bmpSec);
        }

        // Array positions must match the setId indices below: 0 is the track, 1 is the secondary
        // progress, 2 is the progress.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                trackBitmap,
                secondaryBitmap,
                progressBitmap
        });
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /** Bir drawable'a verilen rengi color filter olarak uygular. */
    public static void tintDrawable(Drawable target, int tintColor) {
        // mutate() keeps the color filter from spreading to other drawables that share the same
        // constant state.
        Drawable wrapped = target.mutate();
        wrapped.setColorFilter(TintUtils.createColorFilter(tintColor, TintUtils.DEFAULT_MODE));
    }
}
