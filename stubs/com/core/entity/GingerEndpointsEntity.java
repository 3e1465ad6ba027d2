/* Stand-in for com.core.entity.GingerEndpointsEntity of the SingSound (先声) speech-evaluation SDK, which no registry serves: only the members com.xs.dynvisit.HttpDNS uses, written from that caller. */
package com.core.entity;

import java.util.ArrayList;

/**
 * The host names of the evaluation servers ("endpoints") listed in the entry configuration.
 */
public class GingerEndpointsEntity {
    private ArrayList<String> endpoints;

    public GingerEndpointsEntity(ArrayList<String> endpoints) {
        this.endpoints = endpoints;
    }

    public ArrayList<String> getEndpoints() {
        return endpoints;
    }
}
