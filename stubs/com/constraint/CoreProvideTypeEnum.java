/* Stand-in for com.constraint.CoreProvideTypeEnum of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine and SingEngine use, written from those callers. */
package com.constraint;

/**
 * Where an evaluation runs: on the vendor's server, on the device, or chosen per start by the
 * network state.
 */
public enum CoreProvideTypeEnum {
    CLOUD("cloud"), NATIVE("native"), AUTO("auto");

    private final String value;

    CoreProvideTypeEnum(String value) {
        this.value = value;
    }

    /** The value written to "coreProvideType" in the start configuration. */
    public String getValue() {
        return value;
    }
}
