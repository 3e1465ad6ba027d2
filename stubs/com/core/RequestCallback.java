/* Stand-in for com.core.RequestCallback of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.dynvisit.HttpDNS uses, written from that caller. */
package com.core;

/**
 * The outcome of one HTTP(S) request made by {@code com.xs.dynvisit.HttpDNS}.
 */
public interface RequestCallback {

    /**
     * @param response the body of the answer
     */
    void responseSuccess(String response);

    void responseFail();
}
