/*
 * Strokes a layer's paths with a linear or radial gradient on top of BaseStrokeContent. The
 * superclass receives the cap, join, miter limit, opacity, width and dash settings. The
 * constructor builds the color and point keyframe animations, listens to each and adds them to the
 * layer. Each draw takes or builds a cached shader for the current quantized progress and sets it
 * on the inherited paint with parentMatrix as its local matrix, then lets the superclass draw.
 * addValueCallback passes every property to the superclass and also handles GRADIENT_COLOR here.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.model.content.GradientType;

/**
 * 对带GradientStroke的图层（需要配合动画）进行渲染
 */
public class GradientStrokeRenderer extends BaseStrokeContent {
    /**
     * Shader caches keyed by computeCacheKey, one per gradient type. Nothing here removes entries.
     */
    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    public final RectF boundsRect = new RectF();

    public final String name;
    public final GradientType gradientType;
    public final BaseKeyframeAnimation<GradientColor, GradientColor> gradientColorAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    @Nullable
    public ValueCallbackKeyframeAnimation colorCallbackAnimation;
    public final boolean hidden;
    public final int cacheSteps;

    public GradientStrokeRenderer(LottieDrawable lottieDrawable, BaseLayer layer, GradientStroke stroke) {
        super(lottieDrawable,
                layer,
                stroke.cap.toPaintCap(),
                stroke.join.toPaintJoin(),
                stroke.miterLimit,
                stroke.opacity,
                stroke.width,
                stroke.lineDashPattern, stroke.dashOffset);

        name = stroke.name;
        gradientType = stroke.gradientType;
        hidden = stroke.hidden;

        // Uses the same bucket count as the fill renderer: frames divided by 32, truncated, so a
        // 64-frame animation gives 2 buckets.
        cacheSteps = (int) (lottieDrawable.composition.getDurationFrames() / 32f);
        gradientColorAnimation = stroke.gradientColor.createAnimation();
        // Adding this object as a listener requires BaseStrokeContent to be an animation listener.
        // A value change in any of the three animations reaches that listener method.
        gradientColorAnimation.listeners.add(this);
        layer.addAnimation(gradientColorAnimation);
        startPointAnimation = stroke.startPoint.createAnimation();
        startPointAnimation.listeners.add(this);
        layer.addAnimation(startPointAnimation);
        endPointAnimation = stroke.endPoint.createAnimation();
        endPointAnimation.listeners.add(this);
        layer.addAnimation(endPointAnimation);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Follows the same rule as the fill renderer. Without a GRADIENT_COLOR callback it returns the
     * input. With a callback, equal lengths overwrite the input array in place, and other lengths
     * produce a new array sized to the callback's colors.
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

    /**
     * 使用渐变色来进行渲染
     * @param canvas The canvas to draw into.
     * @param parentMatrix A transformation matrix to apply.
     * @param parentAlpha An alpha value to apply to whatever is drawn. 0 is fully transparent, 255 is fully opaque.
     */
    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        getBounds(boundsRect, parentMatrix, false);

        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            // A cache hit skips reading the points and colors. Only a progress bucket not seen
            // before builds a new shader.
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
                // For example, a start of (10,10) and an end of (10,30) give a radius of 20.
                float r = (float) Math.hypot(endPoint.x - x0, endPoint.y - y0);
                // RadialGradient needs a positive radius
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
        // Set before super.draw so the inherited paint already carries this gradient when the
        // superclass draws.
        paint.setShader(shader);

        // The superclass, given the stroke settings in the constructor, does the rest of the
        // drawing with the prepared paint.
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Runs first for every property, so the superclass handles the properties it knows. Only
        // GRADIENT_COLOR gets extra work here.
        super.addValueCallback(property, callback);
        if (property == LottieProperty.GRADIENT_COLOR) {
            if (colorCallbackAnimation != null) {
                // Removes the previous callback animation from the layer before replacing it, so
                // only the current one stays registered.
                layer.animations.remove(colorCallbackAnimation);
            }

            if (callback == null) {
                // A null callback clears the override, and the animated colors are used again.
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
        // Seeds with 17 and multiplies by 31 times each nonzero bucket. Buckets of 1, 0 and 2 give
        // 17·31·1·31·2 = 32,674.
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
