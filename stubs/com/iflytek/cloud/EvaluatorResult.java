/* Stand-in for com.iflytek.cloud.EvaluatorResult of the iFlytek MSC SDK, which no registry serves: only the members recognizer/IseHelper uses, written from that caller. */
package com.iflytek.cloud;

/**
 * The result of a pronunciation evaluation.
 */
public class EvaluatorResult {
    private final String mResultString;

    public EvaluatorResult(String resultString) {
        mResultString = resultString;
    }

    /** The result as XML; the whole text's score is its first total_score attribute. */
    public String getResultString() {
        return mResultString;
    }
}
