/* Stand-in for GuideBuilder (com.blog.www.guideview, binIoter/GuideView), which no registry serves: only the calls this app makes, written from its callers. */
package com.blog.www.guideview;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a {@link Guide}: the view to highlight, how the highlight looks, the
 * components to show around it and who hears it appear and go.
 */
public class GuideBuilder {

    /**
     * Hears the guide appear on screen and go away again.
     */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    int targetViewId;
    int alpha = 255;
    int highTargetPadding;
    int highTargetCorner;
    int highTargetGraphStyle = Component.ROUNDRECT;
    boolean autoDismiss = true;
    boolean overlayTarget;
    final List<Component> components = new ArrayList<Component>();
    OnVisibilityChangedListener onVisibilityChangedListener;

    /**
     * The id of the view to highlight, looked up in the activity the guide is shown on.
     */
    public GuideBuilder setTargetViewId(int id) {
        this.targetViewId = id;
        return this;
    }

    /**
     * Opacity of the dark mask, 0 (clear) to 255 (black).
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * Space around the target left clear by the highlight, in dp.
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = padding;
        return this;
    }

    /**
     * Corner radius of a rounded-rectangle highlight, in dp.
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    /**
     * Shape of the highlight: {@link Component#ROUNDRECT} or {@link Component#CIRCLE}.
     */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.highTargetGraphStyle = style;
        return this;
    }

    /**
     * True lets a tap anywhere dismiss the guide; false dismisses it only on a tap inside the
     * highlighted area (or through {@link Guide#dismiss()}).
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * True covers the target with the mask as well; false leaves the highlighted area clear.
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    /**
     * A guide with the settings made so far.
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
