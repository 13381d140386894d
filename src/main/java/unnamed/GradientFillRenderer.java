/*
 * Fills the union of sibling paths with a linear or radial gradient for one Lottie layer. The
 * constructor creates keyframe animations for the colors, the opacity and the two gradient points,
 * listens to each one and adds it to the layer, so any value change invalidates the drawable.
 * setContents collects the PathContent items that follow this fill; getBounds and draw both
 * rebuild one combined path from them. draw caches shaders keyed by quantized animation progress,
 * so nearby frames reuse a gradient. Optional value callbacks can override the opacity, replace
 * the colors or add a color filter.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.model.content.GradientType;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderer GradientFill 对带GradientFill的图层（需要配合动画）进行渲染，具体是通过
 * GradientFillRenderer的draw()来进行渲染的
 */
public class GradientFillRenderer
        implements DrawingContent, BaseKeyframeAnimation.AnimationListener, ValueChangeListener {
    /**
     * Shaders keyed by computeCacheKey, one cache per gradient type. Nothing here removes entries,
     * so each cache grows to at most the number of distinct keys.
     */
    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    /**
     * Shared by getBounds and draw. Each of them resets it before adding paths.
     */
    public final Path path = new Path();
    public final Paint paint = new FillPaint(Paint.ANTI_ALIAS_FLAG);
    public final RectF boundsRect = new RectF();
    /**
     * Filled by setContents. Until then it is empty, and draw fills an empty path.
     */
    public final List<PathContent> pathContents = new ArrayList<>();

    public final GradientType gradientType;
    public final BaseKeyframeAnimation<GradientColor, GradientColor> gradientColorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    @Nullable
    public ValueCallbackKeyframeAnimation colorCallbackAnimation;
    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public final LottieDrawable lottieDrawable;
    public final int cacheSteps;
    @NonNull
    public final String name;
    public final boolean hidden;
    public final BaseLayer layer;

    public GradientFillRenderer(
            LottieDrawable lottieDrawable, BaseLayer layer, GradientFill fill) {

        this.layer = layer;
        this.name = fill.name;
        this.hidden = fill.hidden;
        this.lottieDrawable = lottieDrawable;
        this.gradientType = fill.gradientType;
        path.setFillType(fill.fillType);

        // The duration in frames divided by 32, truncated, gives the number of progress buckets.
        // For example, 96 frames gives 3. Under 32 frames it gives 0, which collapses every cache
        // key to 17.
        cacheSteps = (int) (lottieDrawable.composition.getDurationFrames() / 32f);
        gradientColorAnimation = fill.gradientColor.createAnimation();
        // Being a listener on all four animations is what lets a change in any of them trigger a
        // redraw through onValueChanged.
        gradientColorAnimation.listeners.add(this);
        layer.addAnimation(gradientColorAnimation);
        opacityAnimation = fill.opacity.createAnimation();
        opacityAnimation.listeners.add(this);
        layer.addAnimation(opacityAnimation);
        startPointAnimation = fill.startPoint.createAnimation();
        startPointAnimation.listeners.add(this);
        layer.addAnimation(startPointAnimation);
        endPointAnimation = fill.endPoint.createAnimation();
        endPointAnimation.listeners.add(this);
        layer.addAnimation(endPointAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onValueChanged() {
        // Called by each registered animation when its value changes. It asks the drawable to
        // redraw.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only contents after this fill are collected, and only those that are PathContent.
        // Repeated calls append to the list rather than replace it.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                pathContents.add((PathContent) content);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        // Key-path matching is delegated to a shared helper, with this content passed as the match
        // target.
        PointCache.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Resetting first stops paths from an earlier call from piling up in the shared path.
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        // Add one pixel of padding on each side.
        outBounds.set(
                outBounds.left - 1,
                outBounds.top - 1,
                outBounds.right + 1,
                outBounds.bottom + 1);
    }

    /**
     * Returns the input array unchanged unless a GRADIENT_COLOR callback is set. With a callback
     * and equal lengths, it overwrites the input in place, which also changes the array held by
     * the current GradientColor value. With different lengths it builds a new array: three
     * animated colors and four callback colors yield a fresh array of four.
     */
    public final int[] resolveGradientColors(int[] gradientColors) {
        if (colorCallbackAnimation != null) {
            Integer[] colorCallbackColors = (Integer[]) colorCallbackAnimation.getValue();
            if (gradientColors.length == colorCallbackColors.length) {
                for (int i = 0; i < gradientColors.length; i++) {
                    gradientColors[i] = colorCallbackColors[i];
                }
            } else {
                gradientColors = new int[colorCallbackColors.length];
                for (int i = 0; i < colorCallbackColors.length; i++) {
                    gradientColors[i] = colorCallbackColors[i];
                }
            }
        }

        return gradientColors;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden fill skips everything, including building the path and the shader.
        if (hidden) {
            return;
        }
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }

        path.computeBounds(boundsRect, false);

        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            // The points and colors are read only when this progress bucket has no shader yet. A
            // cache hit reuses the stored shader.
            long cacheKey = computeCacheKey();
            shader = linearGradientCache.get(cacheKey);
            if (shader == null) {
                PointF startPoint = startPointAnimation.getValue();
                PointF endPoint = endPointAnimation.getValue();
                GradientColor gradientColor = gradientColorAnimation.getValue();
                int[] colors = resolveGradientColors(gradientColor.colors);
                float[] positions = gradientColor.positions;
                shader =
                        new LinearGradient(
                                startPoint.x,
                                startPoint.y,
                                endPoint.x,
                                endPoint.y,
                                colors,
                                positions,
                                Shader.TileMode.CLAMP);
                // The int key is widened to long for LongSparseArray.
                linearGradientCache.put(cacheKey, (LinearGradient) shader);
            }
        } else {
            long cacheKey = computeCacheKey();
            shader = radialGradientCache.get(cacheKey);
            if (shader == null) {
                PointF startPoint = startPointAnimation.getValue();
                PointF endPoint = endPointAnimation.getValue();
                GradientColor gradientColor = gradientColorAnimation.getValue();
                int[] colors = resolveGradientColors(gradientColor.colors);
                float[] positions = gradientColor.positions;
                float x0 = startPoint.x;
                float y0 = startPoint.y;
                // The radius is the distance from the start point to the end point. A start of
                // (0,0) and an end of (3,4) give 5.
                float r = (float) Math.hypot(endPoint.x - x0, endPoint.y - y0);
                // RadialGradient rejects a radius of zero or less, so coincident points get a tiny
                // positive radius instead.
                if (r <= 0) {
                    r = 0.001f;
                }
                shader =
                        new RadialGradient(
                                x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
                radialGradientCache.put(cacheKey, (RadialGradient) shader);
            }
        }
        // 设置用于着色的Shader
        shader.setLocalMatrix(parentMatrix);
        // The shader is built in untransformed coordinates. The local matrix set just above maps
        // it with parentMatrix, the same matrix applied to the path.
        paint.setShader(shader);

        // With no color-filter callback, the paint keeps whatever filter it had before.
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // Scales parentAlpha (0 to 255) by the opacity read as a percentage. For example,
        // parentAlpha 255 and opacity 50 give 127.5, truncated to 127. The clamp keeps
        // out-of-range opacity within 0 to 255.
        int alpha = (int) ((parentAlpha / 255f *
                opacityAnimation.getValue() / 100f) * 255);
        paint.setAlpha(PointCache.clamp(alpha, 0, 255));

        // 使用渐变色进行渲染
        canvas.drawPath(path, paint);

        Trace.beginSection("GradientFillContent#draw");
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // OPACITY swaps the callback on the existing opacity animation. The other two properties
        // replace a dedicated callback animation and remove the old one from the layer first, so
        // the layer never holds two.
        if (property == LottieProperty.OPACITY) {
            opacityAnimation.valueCallback = (LottieValueCallback<Integer>) callback;
        } else if (property == LottieProperty.COLOR_FILTER) {
            if (colorFilterAnimation != null) {
                layer.animations.remove(colorFilterAnimation);
            }

            // A null callback clears the filter animation, and draw then leaves the paint's filter
            // unchanged.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation =
                        new ValueCallbackKeyframeAnimation<ColorFilter, ColorFilter>((LottieValueCallback<ColorFilter>) callback, null);
                colorFilterAnimation.listeners.add(this);
                layer.addAnimation(colorFilterAnimation);
            }
        } else if (property == LottieProperty.GRADIENT_COLOR) {
            if (colorCallbackAnimation != null) {
                layer.animations.remove(colorCallbackAnimation);
            }

            if (callback == null) {
                // A null callback restores the animated gradient colors.
                colorCallbackAnimation = null;
            } else {
                colorCallbackAnimation =
                        new ValueCallbackKeyframeAnimation<Integer[], Integer[]>((LottieValueCallback<Integer[]>) callback, null);
                colorCallbackAnimation.listeners.add(this);
                layer.addAnimation(colorCallbackAnimation);
            }
        }
    }

    /**
     * Cache key built from the progress of the start point, end point and color animations,
     * quantized to the cache step count.
     */
    public final int computeCacheKey() {
        int startPointProgress = Math.round(startPointAnimation.progress * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.progress * cacheSteps);
        int colorProgress = Math.round(gradientColorAnimation.progress * cacheSteps);
        // Starts at 17 and multiplies by 31 times each nonzero bucket. With cacheSteps 3 and all
        // three progresses at 0.5, each rounds to 2, giving 17·62·62·62 = 4,051,576. All-zero
        // progress gives 17.
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }
}
