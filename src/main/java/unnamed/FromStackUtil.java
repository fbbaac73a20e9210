/*
 * Builds and reads FromStack navigation trails. The fixed factories create From entries that
 * repeat one label three times. The resource factories take the resource's name and id plus a
 * fixed tag such as "tab" or "card". Stacks are rebuilt from the "fromList" serializable extra of
 * an Intent or Bundle. getSourceId walks a stack to its first "playback" entry and returns that
 * entry's id, unless an entry before it is a detail page.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.fromstack.From;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class FromStackUtil {
    public static FromStack fromStackFromIntent(Intent intent) {
        List list;
        // A null intent or a missing extra gives null rather than an empty stack; a stored value
        // that is not a List makes the cast throw ClassCastException.
        if (intent == null || (list = (List) intent.getSerializableExtra("fromList")) == null) {
            return null;
        }
        return new FromStack(list);
    }

    public static FromStack fromStackFromBundle(Bundle bundle) {
        List list;
        // Same rule for a Bundle: null bundle or absent "fromList" key returns null.
        if (bundle == null || (list = (List) bundle.getSerializable("fromList")) == null) {
            return null;
        }
        return new FromStack(list);
    }

    /**
     * Entries are passed on in argument order; no arguments gives a stack built from an empty
     * list.
     */
    public static FromStack fromStackOf(From... froms) {
        return new FromStack(Arrays.asList(froms));
    }

    public static From moreFrom() {
        return new From("more", "more", "more");
    }

    public static From loginFrom() {
        return new From("login", "login", "login");
    }

    public static From languageFrom() {
        return new From("language", "language", "language");
    }

    public static From privacyFrom() {
        return new From("privacyMX", "privacyMX", "privacyMX");
    }

    public static From localRecommendFrom() {
        return new From("localRecommend", "localRecommend", "localRecommend");
    }

    public static From homePageFrom() {
        return new From("HomePage", "HomePage", "HomePage");
    }

    public static From tabFrom(OnlineResource onlineResource) {
        return new From(onlineResource.getName(), onlineResource.getId(), "tab");
    }

    public static From bannerFrom(OnlineResource onlineResource) {
        return new From(onlineResource.getName(), onlineResource.getId(), "banner");
    }

    public static From cardFrom(OnlineResource onlineResource) {
        return new From(onlineResource.getName(), onlineResource.getId(), "card");
    }

    public static From livePlaybackFrom(OnlineResource onlineResource) {
        return new From(onlineResource.getName(), onlineResource.getId(), "livePlayback");
    }

    public static From tvShowDetailFrom(OnlineResource onlineResource) {
        return new From(onlineResource.getName(), onlineResource.getId(), "tvShowDetail");
    }

    public static From musicArtistDetailFrom(OnlineResource onlineResource) {
        return new From(onlineResource.getName(), onlineResource.getId(), "musicArtistDetail");
    }

    public static From listDetailFrom(OnlineResource onlineResource) {
        return new From(onlineResource.getName(), onlineResource.getId(), "listDetail");
    }

    public static String getSourceId(FromStack fromStack) {
        From from;
        boolean excluded;
        // A stack needs at least two entries to name a source, so null or one-entry stacks return
        // null before any scan.
        if (fromStack == null || fromStack.size() < 2) {
            return null;
        }
        LinkedList<From> linkedList = new LinkedList<>();
        Iterator<From> it = fromStack.iterator();
        // Scans in the stack's iteration order, saving every entry before the first "playback"
        // one. If no playback entry exists, the loop ends with from set to null.
        while (true) {
            if (!it.hasNext()) {
                from = null;
                break;
            }
            from = it.next();
            if (from.getType().equals("playback")) {
                break;
            }
            linkedList.add(from);
        }
        if (from == null) {
            return null;
        }
        // Any saved entry of type publisherDetail, artistDetail or tvShowDetail cancels the
        // result. For example, card then playback with id "v1" returns "v1", while tvShowDetail
        // then playback returns null.
        for (From earlierFrom : linkedList) {
            if (earlierFrom.getType().equals("publisherDetail") || earlierFrom.getType().equals("artistDetail") || earlierFrom.getType().equals("tvShowDetail")) {
                excluded = true;
            } else {
                excluded = false;
            }
            if (excluded) {
                return null;
            }
        }
        // Only the first playback entry counts; later playback entries are never looked at.
        return from.getId();
    }
}
