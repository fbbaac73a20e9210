package com.torvonex.videoplayer.ad.online.model.bean.next;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

/**
 * The videos of the playlist or album a feed plays in: the feed and the playlist or album itself.
 */
public class SelfProfileResourceFlow extends ResourceFlow {

    private Feed profile;

    private OnlineResource selfProfile;

    public Feed getProfile() {
        return profile;
    }

    public void setProfile(Feed profile) {
        this.profile = profile;
    }

    public OnlineResource getSelfProfile() {
        return selfProfile;
    }

    public void setSelfProfile(OnlineResource selfProfile) {
        this.selfProfile = selfProfile;
    }
}
