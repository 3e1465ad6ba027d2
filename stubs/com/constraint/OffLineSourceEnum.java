/* Stand-in for com.constraint.OffLineSourceEnum of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine and ZipMD5Manager use, written from those callers. */
package com.constraint;

/**
 * Which language models the offline (native) resource archive holds: English, Chinese or both.
 */
public enum OffLineSourceEnum {
    SOURCE_EN("en"), SOURCE_CH("cn"), SOURCE_BOTN("both");

    private final String value;

    OffLineSourceEnum(String value) {
        this.value = value;
    }

    /** The value written to "shareType" in the native part of the init configuration. */
    public String getValue() {
        return value;
    }
}
