/* Stand-in for Format (com.google.android.exoplayer2, ExoPlayer 2.8), which no registry serves at that version: only the calls this app makes, written from its callers. */
package com.google.android.exoplayer2;

/**
 * What kind of media a stream holds.
 */
public final class Format {
    public final String id;
    public final String sampleMimeType;
    public final int selectionFlags;
    public final String language;

    private Format(String id, String sampleMimeType, int selectionFlags, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    /**
     * The format of a text (subtitle) stream.
     */
    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags,
                                                String language) {
        return new Format(id, sampleMimeType, selectionFlags, language);
    }
}
