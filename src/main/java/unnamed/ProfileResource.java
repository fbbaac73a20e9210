/*
 * Parses a profile response into an OnlineResource. The "profile" object becomes a Feed, and an
 * optional non-empty "selfProfile" object becomes a resource. A non-empty "relatedCards" array
 * becomes a ResourceFlow whose cards are linked back to the profile. Season flows get the profile
 * feed as their current feed, and self-profile flows get both the profile and the self profile.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.SelfProfileResourceFlow;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileResource extends OnlineResource {
    public Feed profileFeed;
    public ResourceFlow relatedFlow;
    public OnlineResource selfProfile;
    private ThumbInfo thumbInfo;

    /**
     * Precondition: initFromJson must already have set profileFeed, because it is dereferenced
     * without a check.
     */
    public final OnlineResource getPublisher() {
        return profileFeed.getPublisher() != null ? profileFeed.getPublisher() : null;
    }

    @Override
    public final void initFromJson(JSONObject jSONObject) throws JSONException {
        super.initFromJson(jSONObject);
        // The result is cast to Feed and may still be null, which the next check allows for.
        profileFeed = (Feed) OnlineResource.from(jSONObject.optJSONObject("profile"));
        if (profileFeed != null) {
            thumbInfo = profileFeed.getUaInfo();
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("selfProfile");
        // An empty object {} is treated like a missing one, so selfProfile stays null.
        if (optJSONObject != null && optJSONObject.length() > 0) {
            selfProfile = OnlineResource.from(optJSONObject);
        }
        JSONArray optJSONArray = jSONObject.optJSONArray("relatedCards");
        // relatedFlow stays null when the array is missing or empty.
        if (optJSONArray != null && optJSONArray.length() > 0) {
            try {
                // The flow exists before parsing starts. If parsing fails partway, relatedFlow is
                // left without a resource list and the exception is not rethrown.
                relatedFlow = new ResourceFlow();
                List<OnlineResource> arrayList = from(optJSONArray);
                for (int i = 0; i < arrayList.size(); i++) {
                    OnlineResource onlineResource = arrayList.get(i);
                    // Each card is linked according to its class; cards of any other class pass
                    // through unchanged.
                    if (onlineResource instanceof SeasonResourceFlow) {
                        ((SeasonResourceFlow) onlineResource).setCurrentFeed(profileFeed);
                    } else if (onlineResource instanceof SelfProfileResourceFlow) {
                        ((SelfProfileResourceFlow) onlineResource).setProfile(profileFeed);
                        ((SelfProfileResourceFlow) onlineResource).setSelfProfile(selfProfile);
                        // Flow names are set only when a self profile is present.
                        for (OnlineResource onlineResource2 : ((SelfProfileResourceFlow) onlineResource).getResourceList()) {
                            // A null selfProfile leaves every flow name unchanged.
                            if (onlineResource2 instanceof Feed && selfProfile != null) {
                                ((Feed) onlineResource2).setFlowName(selfProfile.getName());
                            }
                        }
                    }
                }
                // The list is attached only after every card has been linked.
                relatedFlow.setResourceList(arrayList);
            } catch (Exception e) {
            }
        }
    }
}
