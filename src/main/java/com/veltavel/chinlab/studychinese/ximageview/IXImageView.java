package com.veltavel.chinlab.studychinese.ximageview;

import java.io.File;

/**
 * What the zoomable picture view offers its callers (see {@link XImageView}).
 */
public interface IXImageView {

    /**
     * How a newly set picture is first scaled.
     */
    enum InitType {
        /**
         * The whole picture inside the view (fits its larger side to the view).
         */
        FIT_VIEW_MIN,
        /**
         * The picture fills the view's width or height, whichever makes it larger, and starts at
         * its top-left corner; the rest is reached by dragging.
         */
        FIT_VIEW_MAX
    }

    void setInitType(InitType initType);

    /**
     * Decodes the picture off the main thread and shows it.
     */
    void setImage(File file);

    /**
     * Scales the picture to fill the view (as FIT_VIEW_MAX) about the view point (cx, cy).
     *
     * @param smooth   whether to animate the change
     * @param duration animation length in ms; 0 or less uses the default
     */
    void scaleToFitViewMax(int cx, int cy, boolean smooth, long duration);
}
