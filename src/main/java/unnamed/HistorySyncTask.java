/*
 * Uploads the local video history to the server in one POST and clears it once the server accepts.
 * doInBackground reads the list from HistoryRepository and turns each Feed into a HistoryRequest
 * of type name, id and watchAt. These are sent as a RequestAddInfo body, and the request callback
 * decides whether the local copy is kept. An empty history sends nothing.
 */
package unnamed;

import android.os.AsyncTask;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.HistoryRequest;
import com.torvonex.videoplayer.ad.online.model.bean.RequestAddInfo;

import java.util.ArrayList;
import java.util.List;

public final class HistorySyncTask extends AsyncTask<Void,Void,Void> {
    @Override
    protected Void doInBackground(Void[] items) {
        HistoryRepository.getInstance();
        List<Feed> historyList = HistoryRepository.getVideoHistory();
        List list = new ArrayList(historyList.size());
        if (!historyList.isEmpty()) {
            // Walks from the last stored entry to the first, so the request lists entries in
            // reverse of the repository order.
            for (int i = historyList.size() - 1; i >= 0; i--) {
                Feed feed = historyList.get(i);
                list.add(new HistoryRequest(feed.getType().typeName(), feed.getId(), feed.getWatchAt()));
            }
            String body = new RequestAddInfo.Builder().addAll(list).build().toString();
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.method = "POST";
            builder.url = "https://api.videoapp.example/v1/ua/add/history";
            ApiRequest request = builder.setBody(body).build();
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(ApiRequest apiRequest, Object response) {
                    HistoryRepository.getInstance();
                    HistoryRepository.clearVideoHistory();
                }

                // On error the local history is left untouched.
                @Override
                public void onError(ApiRequest apiRequest, Throwable exception) {
                }
            });
        }
        return null;
    }
}
