/* Stand-in for BaseAnimViewS (com.tandong.switchlayout), which no registry serves: only what this app uses, written from its callers. */
package com.tandong.switchlayout;

/**
 * The durations, in milliseconds, of the library's single-view animations. The app only sets
 * them; no animation of this stand-in reads them.
 */
public class BaseAnimViewS {

    public static int animDuration = 500;
    public static int longAnimDuration = 1000;
}
