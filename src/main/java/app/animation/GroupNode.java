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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupNode implements DrawableContent, PathContent, KeyframeAnimation.Listener {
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
    public final AnimatedDrawable drawable;
    /**
     * Stays null unless the group's last item is a TransformModel; every user checks for null and
     * then falls back to the parent matrix and alpha unchanged.
     */
    public Transform transform;

    public GroupNode(AnimatedDrawable drawable, Layer layer, GroupData group) {
        this.name = group.name;
        this.drawable = drawable;
        List<Object> items = group.items;
        // An empty group gets no transform and no contents, so draw paints nothing, getBounds
        // leaves outBounds untouched and getPath returns an empty path.
        if (items.isEmpty()) {
            return;
        }
        // the group's transform, if present, is its last item
        Object last = items.get(items.size() - 1);
        if (last instanceof TransformModel) {
            transform = ((TransformModel) last).createTransform();
            // Hands the transform's animations to the layer and subscribes this group, so that
            // invalidate runs when the transform changes.
            transform.addAnimationsToLayer(layer);
            transform.addListener(this);
        }
        // Items that match none of the types below, including the TransformModel itself, are
        // skipped silently.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof FillModel) {
                contents.add(new FillContent(drawable, layer, (FillModel) item));
            } else if (item instanceof GradientFillModel) {
                contents.add(new GradientFillContent(drawable, layer, (GradientFillModel) item));
            } else if (item instanceof StrokeModel) {
                contents.add(new StrokeContent(drawable, layer, (StrokeModel) item));
            } else if (item instanceof GradientStrokeModel) {
                contents.add(new GradientStrokeContent(drawable, layer, (GradientStrokeModel) item));
            } else if (item instanceof GroupData) {
                contents.add(new GroupNode(drawable, layer, (GroupData) item));
            } else if (item instanceof RectangleModel) {
                contents.add(new RectangleContent(drawable, layer, (RectangleModel) item));
            } else if (item instanceof PathModel) {
                contents.add(new ShapeContent(drawable, layer, (PathModel) item));
            } else if (item instanceof EllipseModel) {
                contents.add(new EllipseContent(drawable, layer, (EllipseModel) item));
            } else if (item instanceof PolystarModel) {
                contents.add(new PolystarContent(drawable, layer, (PolystarModel) item));
            } else if (item instanceof TrimPathModel) {
                contents.add(new TrimPathContent(layer, (TrimPathModel) item));
            } else if (item instanceof MergePathsModel) {
                // When merge paths are disabled, the item is dropped with a warning and the
                // contents before it stay in place, because the folding pass below then finds no
                // merge-paths content.
                if (!drawable.mergePathsEnabled) {
                    Log.w("c.g.y", "Animation contains merge paths but they are disabled.");
                    continue;
                }
                contents.add(new MergePathsContent((MergePathsModel) item));
            }
        }
        // a merge paths content takes over the contents that come before it
        List<Content> merged = new ArrayList<>();
        MergePathsContent mergePaths = null;
        // Walking backwards, once a merge-paths content is met, every earlier content is claimed
        // by it: path contents join its pathContents and all of them are marked for removal. For
        // example, items [A, B, M, C] leave M with pathContents [B, A] and contents [M, C].
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof MergePathsContent) {
                mergePaths = (MergePathsContent) content;
            }
            if (mergePaths != null && content != mergePaths) {
                if (content instanceof PathContent) {
                    mergePaths.pathContents.add((PathContent) content);
                }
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
            alpha = (int) (transform.opacity.getValue().intValue() / 100f * parentAlpha / 255f * 255f);
        }
        // Children are drawn from last to first, so the first item is painted on top.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).draw(canvas, matrix, alpha);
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
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).getBounds(bounds, matrix);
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

    @Override
    public void applyColorFilter(String layerName, String contentName, ColorFilter colorFilter) {
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i);
            if (content instanceof DrawableContent) {
                DrawableContent drawableContent = (DrawableContent) content;
                // With no content name, or when this child's name matches, null is passed down so
                // the filter applies to the whole child subtree; otherwise the name is passed on
                // so a deeper child can match.
                if (contentName == null || contentName.equals(content.getName())) {
                    drawableContent.applyColorFilter(layerName, null, colorFilter);
                } else {
                    drawableContent.applyColorFilter(layerName, contentName, colorFilter);
                }
            }
        }
    }

    @Override
    public void invalidate() {
        // Reached through the KeyframeAnimation.Listener subscription made in the constructor.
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
