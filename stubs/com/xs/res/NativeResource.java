/* Stand-in for com.xs.res.NativeResource of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the member com.xs.BaseSingEngine uses, written from that caller. */
package com.xs.res;

/**
 * Names of the native engine's resources in the app's assets.
 */
public class NativeResource {

    /** The asset holding the voice activity detection model; set by BaseSingEngine.setOpenVad. */
    public static String vadResourceName;
}
