/* Stand-in for com.baidu.speech.EventListener of the Baidu speech SDK, which no registry serves: only the member widget/PlayControlViewStudy and the app's studychinese.asr recognisers use, written from those callers. */
package com.baidu.speech;

/**
 * Receives the events of an {@link EventManager}, on the main thread.
 */
public interface EventListener {

    /**
     * @param name   the event, e.g. "asr.ready", "asr.partial", "asr.finish"
     * @param params the event's parameters as JSON, or null
     * @param data   extra bytes of the event (audio for "asr.audio"), or null
     * @param offset where the extra bytes start in data
     * @param length how many extra bytes there are
     */
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
