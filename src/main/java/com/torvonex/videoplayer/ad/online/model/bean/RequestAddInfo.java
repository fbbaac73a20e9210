/*
 * Collects arbitrary resource objects through a builder and prints them as a JSON object holding a
 * single "resources" array.
 */
package com.torvonex.videoplayer.ad.online.model.bean;

import java.util.ArrayList;
import java.util.List;

import unnamed.GsonFactory;

public class RequestAddInfo {

    private List<Object> resources;

    private RequestAddInfo(Builder builder) {
        this.resources = builder.tempResources;
    }

    @Override
    public String toString() {
        String result;
        // Gson writes the list as a JSON array; a builder given "a" and then 1 prints
        // {"resources":["a",1]}.
        result = "{\"resources\":" + GsonFactory.getGson().toJson(resources) + "}";

        return result;
    }

    public static class Builder {
        private List<Object> tempResources;

        public Builder() {
            // Starts empty; with no adds, toString prints {"resources":[]}.
            this.tempResources = new ArrayList<>(1);
        }

        public Builder add(Object resource) {
            tempResources.add(resource);
            return this;
        }

        public Builder addAll(List<Object> resourceList) {
            tempResources.addAll(resourceList);
            return this;
        }

        public RequestAddInfo build() {
            return new RequestAddInfo(this);
        }
    }
}
