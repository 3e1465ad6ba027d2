/* Stand-in for com.baidu.speech.EventManagerFactory of the Baidu speech SDK, which no registry serves: only the member the app's studychinese.asr recognisers use, written from those callers. */
package com.baidu.speech;

import android.content.Context;

/**
 * Creates the SDK's engines.
 */
public class EventManagerFactory {

    /**
     * @param name "asr" for the speech recogniser, the only engine of the stand-in
     * @return a new engine, or null for another name
     */
    public static EventManager create(Context context, String name) {
        if ("asr".equals(name)) {
            return new AsrEventManager();
        }
        return null;
    }
}
