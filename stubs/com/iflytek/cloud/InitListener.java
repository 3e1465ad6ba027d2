/* Stand-in for com.iflytek.cloud.InitListener of the iFlytek MSC SDK, which no registry serves: the parameter type of SpeechEvaluator.createEvaluator as recognizer/IseHelper calls it, written from that caller. */
package com.iflytek.cloud;

/**
 * Told when an engine created with a listener is ready.
 */
public interface InitListener {

    /**
     * @param code 0 when the engine is ready
     */
    void onInit(int code);
}
