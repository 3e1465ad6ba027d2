/* Stand-in for com.core.HttpDnsListener of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.BaseSingEngine and dynvisit.HttpDNS use, written from those callers. */
package com.core;

/**
 * Told by {@code com.xs.dynvisit.HttpDNS} whether an address of the evaluation server was found.
 */
public interface HttpDnsListener {

    /**
     * @param ip the address of a server that answered its health check
     */
    void httpNdsDataSuccess(String ip);

    void httpNdsDataFail();
}
