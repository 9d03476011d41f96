/*
 * Builds a tree of content objects from a group's parsed items, then draws, measures and outlines
 * that tree under the group's own animated transform. The constructor turns each item into a
 * content object, recursing for nested groups. Any contents that come before a merge-paths item
 * are then folded into that merge-paths content, so they are no longer drawn directly. draw,
 * getBounds and getPath each walk contents from last to first and overwrite the one shared matrix
 * field before using it. The group listens to its transform and asks the owning drawable to redraw
 * when the transform changes.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.animation.content.FillContent;
import com.airbnb.lottie.animation.content.GradientFillContent;
import com.airbnb.lottie.animation.content.GradientStrokeContent;
import com.airbnb.lottie.animation.content.MergePathsContent;
import com.airbnb.lottie.animation.content.PolystarContent;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.animation.content.ShapeContent;
import com.airbnb.lottie.animation.content.StrokeContent;
import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.KeyPathElement;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.GradientFill;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupNode implements DrawingContent, PathContent, BaseKeyframeAnimation.AnimationListener {
    /**
     * Built lazily by getPathContents and stays null until the first call; it is never rebuilt, so
     * later changes to contents do not show up in it.
     */
    public List<PathContent> pathContents;
    public final List<Content> contents = new ArrayList<>();
    public final Matrix matrix = new Matrix();
    public final String name;
    public final Path path = new Path();
    public final RectF bounds = new RectF();
    public final LottieDrawable drawable;
    /**
     * Stays null unless the group's last item is an AnimatableTransform; every user checks for
     * null and then falls back to the parent matrix and alpha unchanged.
     */
    public TransformKeyframeAnimation transform;

    public GroupNode(LottieDrawable drawable, BaseLayer layer, ShapeGroup group) {
        this.name = group.getName();
        this.drawable = drawable;
        List<ContentModel> items = group.getItems();
        // An empty group gets no transform and no contents, so draw paints nothing, getBounds
        // leaves outBounds untouched and getPath returns an empty path.
        if (items.isEmpty()) {
            return;
        }
        // the group's transform, if present, is its last item
        Object last = items.get(items.size() - 1);
        if (last instanceof AnimatableTransform) {
            transform = ((AnimatableTransform) last).createAnimation();
            // Hands the transform's animations to the layer and subscribes this group, so that
            // invalidate runs when the transform changes.
            transform.addAnimationsToLayer(layer);
            transform.addListener(this);
        }
        // Items that match none of the types below, including the AnimatableTransform itself,
        // are skipped silently.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ShapeFill) {
                contents.add(new FillContent(drawable, layer, (ShapeFill) item));
            } else if (item instanceof GradientFill) {
                contents.add(new GradientFillContent(drawable, layer, (GradientFill) item));
            } else if (item instanceof ShapeStroke) {
                contents.add(new StrokeContent(drawable, layer, (ShapeStroke) item));
            } else if (item instanceof GradientStroke) {
                contents.add(new GradientStrokeContent(drawable, layer, (GradientStroke) item));
            } else if (item instanceof ShapeGroup) {
                contents.add(new GroupNode(drawable, layer, (ShapeGroup) item));
            } else if (item instanceof RectangleShape) {
                contents.add(new RectangleContent(drawable, layer, (RectangleShape) item));
            } else if (item instanceof ShapePath) {
                contents.add(new ShapeContent(drawable, layer, (ShapePath) item));
            } else if (item instanceof CircleShape) {
                contents.add(new EllipseContent(drawable, layer, (CircleShape) item));
            } else if (item instanceof PolystarShape) {
                contents.add(new PolystarContent(drawable, layer, (PolystarShape) item));
            } else if (item instanceof ShapeTrimPath) {
                contents.add(new TrimPathContent(layer, (ShapeTrimPath) item));
            } else if (item instanceof MergePaths) {
                // When merge paths are disabled, the item is dropped with a warning and the
                // contents before it stay in place, because the folding pass below then finds no
                // merge-paths content.
                if (!drawable.isMergePathsEnabledForKitKatAndAbove()) {
                    Log.w("c.g.y", "Animation contains merge paths but they are disabled.");
                    continue;
                }
                contents.add(new MergePathsContent((MergePaths) item));
            }
        }
        // a merge paths content takes over the contents that come before it
        List<Content> merged = new ArrayList<>();
        MergePathsContent mergePaths = null;
        // Walking backwards, once a merge-paths content is met, every earlier content is claimed
        // by it: path contents join its path list (absorbContent) and all of them are marked for
        // removal. For example, items [A, B, M, C] leave M with paths [B, A] and contents [M, C].
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof MergePathsContent) {
                mergePaths = (MergePathsContent) content;
                mergePaths.absorbContent(new ArrayList<>(contents).listIterator(i + 1));
            }
            if (mergePaths != null && content != mergePaths) {
                merged.add(content);
            }
        }
        Iterator<Content> iterator = contents.iterator();
        while (iterator.hasNext()) {
            if (merged.contains(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * Holds only direct children; a nested GroupNode counts as a single entry because it is itself
     * a PathContent.
     */
    public List<PathContent> getPathContents() {
        if (pathContents == null) {
            pathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof PathContent) {
                    pathContents.add((PathContent) content);
                }
            }
        }
        return pathContents;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // preConcat applies the group's matrix to points first and the parent's matrix after it.
        matrix.set(parentMatrix);
        int alpha = parentAlpha;
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
            // Opacity is a 0–100 percentage scaled onto the 0–255 parent alpha. For example,
            // opacity 50 with parent 255 gives 0.5 × 255 = 127.5, which truncates to 127.
            alpha = (int) (transform.getOpacity().getValue().intValue() / 100f * parentAlpha / 255f * 255f);
        }
        // Children are drawn from last to first, so the first item is painted on top.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, matrix, alpha);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }
        // The scratch rect is cleared once; each child writes its bounds into it, and the result
        // is then unioned into outBounds.
        bounds.set(0, 0, 0, 0);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(bounds, matrix);
                // An empty outBounds is replaced rather than unioned, so a zero rect from the
                // caller does not pull the union toward the origin. For example, an empty rect
                // plus (10,10,20,20) gives (10,10,20,20), not (0,0,20,20).
                if (outBounds.isEmpty()) {
                    outBounds.set(bounds);
                } else {
                    outBounds.set(
                            Math.min(outBounds.left, bounds.left),
                            Math.min(outBounds.top, bounds.top),
                            Math.max(outBounds.right, bounds.right),
                            Math.max(outBounds.bottom, bounds.bottom));
                }
            }
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        // Children are visited from last to first. Each child gets as contentsBefore the parent's
        // list plus the children after it, and as contentsAfter a live subList of the children
        // before it. For [A, B, C], C gets parent and [A, B]; B gets parent+[C] and [A].
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.setContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    public void applyColorFilter(String layerName, String contentName, ColorFilter colorFilter) {
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                DrawingContent drawableContent = (DrawingContent) content;
                // With no content name, or when this child's name matches, null is passed down so
                // the filter applies to the whole child subtree; otherwise the name is passed on
                // so a deeper child can match.
                if (contentName == null || contentName.equals(content.getName())) {
                    applyColorFilter(drawableContent, layerName, null, colorFilter);
                } else {
                    applyColorFilter(drawableContent, layerName, contentName, colorFilter);
                }
            }
        }
    }

    /**
     * A nested group passes the filter on by name; Lottie's own contents take it as a colour
     * filter value callback.
     */
    public static void applyColorFilter(DrawingContent content, String layerName, String contentName, ColorFilter colorFilter) {
        if (content instanceof GroupNode) {
            ((GroupNode) content).applyColorFilter(layerName, contentName, colorFilter);
        } else if (content instanceof KeyPathElement) {
            ((KeyPathElement) content).addValueCallback(LottieProperty.COLOR_FILTER, new LottieValueCallback<>(colorFilter));
        }
    }

    @Override
    public void onValueChanged() {
        // Reached through the AnimationListener subscription made in the constructor.
        drawable.invalidateSelf();
    }

    @Override
    public Path getPath() {
        // Unlike draw and getBounds, the path ignores any parent matrix and carries only this
        // group's own transform.
        matrix.reset();
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }
        // The same Path instance is reset and returned on every call, so a previous result is
        // overwritten.
        path.reset();

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath(), matrix);
            }
        }
        return path;
    }
}
