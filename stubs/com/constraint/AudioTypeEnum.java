/* Stand-in for com.constraint.AudioTypeEnum of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine uses, written from its callers. */
package com.constraint;

/**
 * The format of the file the recorder writes: a RIFF/WAVE file or the bare 16-bit PCM samples.
 */
public enum AudioTypeEnum {
    WAV("wav"), PCM("pcm");

    private final String value;

    AudioTypeEnum(String value) {
        this.value = value;
    }

    /** The file extension, without the dot. */
    public String getValue() {
        return value;
    }
}
