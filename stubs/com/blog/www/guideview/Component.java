/* Stand-in for Component (com.blog.www.guideview, binIoter/GuideView), which no registry serves: only the calls this app makes, written from its callers. */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by a {@link Guide} next to its highlighted target.
 */
public interface Component {

    /** The component's right edge meets the target's left edge. */
    int ANCHOR_LEFT = 1;
    /** The component's bottom edge meets the target's top edge. */
    int ANCHOR_TOP = 2;
    /** The component's left edge meets the target's right edge. */
    int ANCHOR_RIGHT = 3;
    /** The component's top edge meets the target's bottom edge. */
    int ANCHOR_BOTTOM = 4;
    /** The component lies over the target, top edges together. */
    int ANCHOR_OVER = 5;

    /** Aligned with the target's left (or top) edge along the other axis. */
    int FIT_START = 16;
    /** Aligned with the target's right (or bottom) edge along the other axis. */
    int FIT_END = 32;
    /** Centred on the target along the other axis. */
    int FIT_CENTER = 48;

    /** Highlight drawn as a rounded rectangle. */
    int ROUNDRECT = 0;
    /** Highlight drawn as a circle. */
    int CIRCLE = 1;

    /**
     * The view to show.
     */
    View getView(LayoutInflater inflater);

    /**
     * Which side of the target the view is put on: one of the ANCHOR_ constants.
     */
    int getAnchor();

    /**
     * How the view lines up with the target along that side: one of the FIT_ constants.
     */
    int getFitPosition();

    /**
     * Horizontal shift of the view from its anchored place, in dp.
     */
    int getXOffset();

    /**
     * Vertical shift of the view from its anchored place, in dp.
     */
    int getYOffset();
}
