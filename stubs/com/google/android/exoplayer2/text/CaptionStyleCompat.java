/* Stand-in for CaptionStyleCompat (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2.text;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * How subtitles look.
 */
public final class CaptionStyleCompat {
    /** No edge around the text. */
    public static final int EDGE_TYPE_NONE = 0;
    /** An outline in the edge colour around the text. */
    public static final int EDGE_TYPE_OUTLINE = 1;
    /** A shadow in the edge colour below and right of the text. */
    public static final int EDGE_TYPE_DROP_SHADOW = 2;

    /** White text on black. */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK,
            Color.TRANSPARENT, EDGE_TYPE_NONE, Color.WHITE, null);

    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    public final Typeface typeface;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType,
                              int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
