/*
 * Groups child shape contents under one optional transform so that they draw, measure, expose
 * paths and resolve key paths as a unit. The constructor converts each model item into content,
 * builds a TransformAnimation from the first transform item, and lets merging contents absorb
 * their siblings. draw, getBounds and getPath walk the children from last to first. They reuse the
 * same matrix, path and bounds fields on every call instead of allocating new ones. When the
 * drawable applies opacity to layers and two or more drawing children sit under partial alpha,
 * draw composites them into one offscreen layer.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class ContentGroup
implements DrawableContent,
PathProvider,
KeyframeAnimator.AnimationListener,
KeyPathResolvable {
    /**
     * Carries the group alpha only when draw renders through an offscreen layer.
     */
    public final LayerPaint paint = new LayerPaint();
    public final RectF contentBounds = new RectF();
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final RectF tempBounds = new RectF();
    public final String name;
    public final CompositionDrawable lottieDrawable;
    public final boolean hidden;
    public final List<ShapeContent> contents;
    /**
     * Raw list that stays null until getPathContents first fills it.
     */
    public ArrayList pathContents;
    /**
     * Null when the group has no transform item. In that case draw and getBounds use the parent
     * matrix unchanged, getPath uses identity, and addValueCallback does nothing.
     */
    public TransformAnimation transform;

    public ContentGroup(CompositionDrawable lottieDrawable, DrawingLayer composition, ShapeGroupModel shapeGroup) {
        this(lottieDrawable, composition, shapeGroup.name, shapeGroup.hidden, ContentGroup.createContents(lottieDrawable, composition, shapeGroup), ContentGroup.findTransform(shapeGroup));
    }

    /**
     * Items whose createContent returns null are dropped, so indexes in contents need not match
     * indexes in items.
     */
    private static List<ShapeContent> createContents(CompositionDrawable drawable, DrawingLayer composition, ShapeGroupModel shapeGroup) {
        List<ShapeItemModel> items = shapeGroup.items;
        ArrayList<ShapeContent> contents = new ArrayList<ShapeContent>(items.size());
        int i = 0;
        while (i < items.size()) {
            ShapeItemModel content = items.get(i);
            ShapeContent converted = content.createContent(drawable, composition);
            if (converted != null) {
                contents.add(converted);
            }
            ++i;
        }
        return contents;
    }

    /**
     * Only the first transform item counts; any later ones are ignored. Returns null when there is
     * none.
     */
    private static TransformModel findTransform(ShapeGroupModel shapeGroup) {
        List<ShapeItemModel> items = shapeGroup.items;
        int i = 0;
        while (i < items.size()) {
            ShapeItemModel item = items.get(i);
            if (item instanceof TransformModel) {
                return (TransformModel)item;
            }
            ++i;
        }
        return null;
    }

    @Override
    public final void setContents(List<ShapeContent> before, List<ShapeContent> after) {
        int flexibleSize = before.size() + this.contents.size();
        ArrayList<ShapeContent> newContentList = new ArrayList<ShapeContent>(flexibleSize);
        newContentList.addAll(before);
        int i = this.contents.size() - 1;
        while (i >= 0) {
            ShapeContent content = this.contents.get(i);
            content.setContents(newContentList, this.contents.subList(0, i));
            newContentList.add(content);
            --i;
        }
    }

    @Override
    public final <T> void addValueCallback(T property, PropertyCallback callback) {
        if (this.transform != null) {
            this.transform.applyValueCallback(property, callback);
        }
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // preConcat makes the group transform act in child space, before the parent matrix.
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
        }
        this.tempBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        int i = this.contents.size() - 1;
        while (i >= 0) {
            ShapeContent content = this.contents.get(i);
            if (content instanceof DrawableContent) {
                DrawableContent path = (DrawableContent)content;
                path.getBounds(this.tempBounds, this.matrix, applyParents);
                // outBounds only grows, so the caller has to reset it first, as draw does before
                // measuring.
                outBounds.union(this.tempBounds);
            }
            --i;
        }
    }

    /**
     * Built once, in content order, and cached from then on.
     */
    public final List<PathProvider> getPathContents() {
        if (this.pathContents == null) {
            this.pathContents = new ArrayList();
            int i = 0;
            while (i < this.contents.size()) {
                ShapeContent content = this.contents.get(i);
                if (content instanceof PathProvider) {
                    this.pathContents.add((PathProvider)content);
                }
                ++i;
            }
        }
        return this.pathContents;
    }

    @Override
    public final void resolveKeyPath(ElementPath keyPath, int depth, List<ElementPath> accumulator, ElementPath currentPartialKeyPath) {
        // A group named "__container" is transparent: it is searched even when its name does not
        // match, and it adds no key of its own.
        if (!keyPath.matches(this.name, depth) && !"__container".equals(this.name)) {
            return;
        }
        ElementPath currentKeyPath = currentPartialKeyPath;
        if (!"__container".equals(this.name)) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(this.name);
            if (keyPath.fullyResolvesTo(this.name, depth)) {
                // Records this group when the key path ends exactly at it.
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
            currentKeyPath = currentPartialKeyPath;
        }
        if (keyPath.propagateToChildren(this.name, depth)) {
            // Children are resolved at the depth the key path advances to past this name.
            depth += keyPath.incrementDepthBy(this.name, depth);
            int i = 0;
            while (i < this.contents.size()) {
                ShapeContent content = this.contents.get(i);
                if (content instanceof KeyPathResolvable) {
                    ((KeyPathResolvable)content).resolveKeyPath(keyPath, depth, accumulator, currentKeyPath);
                }
                ++i;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float alpha;
        if (this.hidden) {
            return;
        }
        this.matrix.set(parentMatrix);
        if (this.transform != null) {
            this.matrix.preConcat(this.transform.getMatrix());
            KeyframeAnimator<Integer, Integer> opacity = this.transform.opacity;
            if (opacity == null) {
                alpha = 100.0f;
            } else {
                alpha = opacity.getValue().intValue();
            }
            // Opacity is a 0–100 percent that scales the 0–255 alpha, and the /255f and *255f
            // cancel out. For example, opacity 50 with parentAlpha 200 gives 0.5 * 200 = 100. The
            // cast truncates any fraction.
            parentAlpha = (int)((alpha / 100.0f * (float)parentAlpha / 255.0f * 255.0f));
        }
        // A separate layer is only needed when several drawing contents share a non-opaque alpha
        boolean isRenderingWithLayer = false;
        if (this.lottieDrawable.applyOpacityToLayers) {
            int drawingCount = 0;
            boolean hasMultipleDrawing = false;
            int j = 0;
            while (j < this.contents.size()) {
                Object object = this.contents.get(j);
                // Counting stops at the second drawing child, because two are enough to decide.
                if (object instanceof DrawableContent && ++drawingCount >= 2) {
                    hasMultipleDrawing = true;
                    break;
                }
                ++j;
            }
            // With one child or full alpha, drawing directly gives the same result. With several
            // translucent children, a layer applies the alpha once, so overlaps are not darkened
            // twice.
            if (hasMultipleDrawing && parentAlpha != 255) {
                isRenderingWithLayer = true;
            }
        }
        if (isRenderingWithLayer) {
            this.contentBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
            this.getBounds(this.contentBounds, this.matrix, true);
            // The group alpha moves onto the layer paint, which applies it when the layer is
            // restored.
            this.paint.setAlpha(parentAlpha);
            CanvasUtils.saveLayer(canvas, this.contentBounds, this.paint, 31);
        }
        if (isRenderingWithLayer) {
            // Children draw fully opaque into the layer so that the alpha is not applied twice.
            parentAlpha = 255;
        }
        // Later draws paint over earlier ones, so the first child in the list ends up on top.
        int i = this.contents.size() - 1;
        while (i >= 0) {
            ShapeContent content = this.contents.get(i);
            if (content instanceof DrawableContent) {
                ((DrawableContent)content).draw(canvas, this.matrix, parentAlpha);
            }
            --i;
        }
        if (isRenderingWithLayer) {
            // Pairs with the saveLayer above and runs only when a layer was saved.
            canvas.restore();
        }
    }

    @Override
    public final Path getPath() {
        // The parent matrix is not involved; only the group's own transform, or identity, shapes
        // the result.
        this.matrix.reset();
        if (this.transform != null) {
            this.matrix.set(this.transform.getMatrix());
        }
        this.path.reset();
        // A hidden group yields an empty path.
        if (this.hidden) {
            return this.path;
        }
        int i = this.contents.size() - 1;
        while (i >= 0) {
            ShapeContent content = this.contents.get(i);
            if (content instanceof PathProvider) {
                Path target = this.path;
                Path path = ((PathProvider)content).getPath();
                // The returned Path is the shared field, so the next call overwrites what the
                // caller holds.
                target.addPath(path, this.matrix);
            }
            --i;
        }
        return this.path;
    }

    /**
     * The contents list is stored as given. The transform's animations are added to the layer, and
     * this group listens so that changes trigger onInvalidate.
     */
    public ContentGroup(CompositionDrawable lottieDrawable, DrawingLayer composition, String name, boolean hidden, List<ShapeContent> contents, TransformModel transformBeforeChildren) {
        this.name = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;
        if (transformBeforeChildren != null) {
            this.transform = new TransformAnimation(transformBeforeChildren);
            this.transform.addAnimationsTo(composition);
            this.transform.addListener(this);
        }
        ArrayList<MergingContent> mergeableContents = new ArrayList<MergingContent>();
        int i = contents.size() - 1;
        while (i >= 0) {
            ShapeContent content = contents.get(i);
            if (content instanceof MergingContent) {
                mergeableContents.add((MergingContent)content);
            }
            --i;
        }
        // The merging list was filled in reverse, so walking it backward calls absorbContents in
        // content order. For example, merging children at indexes 1 and 3 are collected as [3, 1]
        // and called 1 then 3, each with an iterator positioned at the end of contents.
        i = mergeableContents.size() - 1;
        while (i >= 0) {
            ((MergingContent)mergeableContents.get(i)).absorbContents(contents.listIterator(contents.size()));
            --i;
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void onInvalidate() {
        // Redraws the owning drawable whenever the transform animation changes.
        this.lottieDrawable.invalidateSelf();
    }
}
