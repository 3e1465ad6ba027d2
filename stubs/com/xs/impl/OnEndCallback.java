/* Stand-in for com.xs.impl.OnEndCallback of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the member com.xs.BaseSingEngine calls, written from that caller. */
package com.xs.impl;

import com.constraint.ResultBody;

/**
 * Told when an evaluation session ends, with its error code (0 on success) and result.
 */
public interface OnEndCallback {

    void onEnd(ResultBody resultBody);
}
