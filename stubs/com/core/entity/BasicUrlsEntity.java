/* Stand-in for com.core.entity.BasicUrlsEntity of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.dynvisit.HttpDNS uses, written from that caller. */
package com.core.entity;

/**
 * The entry configuration the vendor's entry point answers with; HttpDNS reads only the list of
 * evaluation servers.
 */
public class BasicUrlsEntity {
    private GingerEndpointsEntity gingerEndpoints;

    public BasicUrlsEntity(GingerEndpointsEntity gingerEndpoints) {
        this.gingerEndpoints = gingerEndpoints;
    }

    /** The evaluation servers, null when the configuration lists none. */
    public GingerEndpointsEntity getGingerEndpoints() {
        return gingerEndpoints;
    }
}
