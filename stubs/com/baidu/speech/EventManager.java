/* Stand-in for com.baidu.speech.EventManager of the Baidu speech SDK, which no registry serves: only the members the app's studychinese.asr recognisers use, written from those callers. */
package com.baidu.speech;

/**
 * An engine driven by named commands, answering with named events.
 */
public interface EventManager {

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);

    /**
     * @param name   the command, e.g. "asr.start", "asr.stop", "asr.cancel"
     * @param params its parameters as JSON, or null
     * @param data   extra bytes, or null
     * @param offset where the extra bytes start
     * @param length how many extra bytes there are
     */
    void send(String name, String params, byte[] data, int offset, int length);
}
