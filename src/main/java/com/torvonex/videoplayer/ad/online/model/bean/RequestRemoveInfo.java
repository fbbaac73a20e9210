/*
 * Collects resource ids through a builder into a set and prints them as a JSON object holding a
 * "resourceIds" array.
 */
package com.torvonex.videoplayer.ad.online.model.bean;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

public class RequestRemoveInfo {

    /**
     * Being a set, duplicate ids are kept once and the printed order is not fixed.
     */
    private Set<String> resourceIds;

    private RequestRemoveInfo(Builder builder) {
        this.resourceIds = builder.tempResources;
    }

    @Override
    public String toString() {
        final JSONObject json = new JSONObject();
        try {
            // If put fails, the error is logged and the object is printed without the key.
            json.put("resourceIds", new JSONArray(resourceIds));
        } catch (JSONException e) {
            Logger.error(e);
        }
        return json.toString();
    }

    public static class Builder {
        private Set<String> tempResources;

        public Builder() {
            this.tempResources = new HashSet<>(2);
        }

        public Builder add(String resource) {
            // Adding "x" twice leaves one entry, printed as {"resourceIds":["x"]}.
            tempResources.add(resource);
            return this;
        }

        public Builder addAll(Set<String> resourceList) {
            tempResources.addAll(resourceList);
            return this;
        }

        public RequestRemoveInfo build() {
            return new RequestRemoveInfo(this);
        }
    }
}
