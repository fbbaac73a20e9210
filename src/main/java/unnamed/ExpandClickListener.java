/*
 * Click handler that toggles an ExpandView between collapsed and expanded. Only the expanding
 * click sends an analytics event, which is built with the shared general handler and tracked
 * before expand() is called.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.view.ExpandView;

import java.util.Map;

public final class ExpandClickListener implements View.OnClickListener {
  private final ExpandView expandView;

  @Override
  public final void onClick(View view) {
    ExpandView expandView = this.expandView;
    if (expandView.collapsed) {
      OnlineResource resource = expandView.resource;
      NamedEvent event = new FilteredEvent("seeMoreDetailsClicked", Tracking.generalHandler);
      Map<String, Object> eventParams = event.getParams();

      // With no resource the event is still sent, carrying only the fixed category and action
      // values.
      if (resource != null) {
        AnalyticsEvents.putIfNotNull(eventParams, "itemID", resource.getId());
        AnalyticsEvents.putIfNotNull(eventParams, "itemType", AnalyticsEvents.getResourceTypeName(resource));
      }
      AnalyticsEvents.putIfNotNull(eventParams, "eventCategory", "videoDetailsScreen");
      AnalyticsEvents.putIfNotNull(eventParams, "eventAction", "seeMoreVideoDetails");

      Analytics.track(event);

      expandView.expand();
    } else {
      expandView.collapse();
    }
  }

  public ExpandClickListener(ExpandView expandView) {
    this.expandView = expandView;
  }
}
