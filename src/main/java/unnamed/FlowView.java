package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.view.list.MXSlideRecyclerView;

import java.util.List;

public interface FlowView {

    /**
     * Show the title, subtitle and episode list.
     */
    void showHeader(String titleText, String playText, List<OnlineResource> episodes);

    /**
     * Stores index as the section index of season and wires the more button for it.
     */
    void bindSection(ResourceFlow season, int index);

    /**
     * The presenter passes the episode count as the second argument.
     */
    void addScrollListener(ResourceFlow season, int index);

    void showSeasons(List<OnlineResource> seasons, AdapterView.OnItemClickListener listener);

    void showLoading();

    void showEmpty();

    void setRetryListener(View.OnClickListener listener);

    void setSlideListener(MXSlideRecyclerView.OnSlideListener slideListener);

    void slideLeft();

    void slideRight();

    /**
     * Disable block scrolling to left.
     */
    void disableLeftSlide();

    /**
     * Enable block scrolling to left.
     */
    void enableLeftSlide();

    /**
     * Disable block scrolling to right.
     */
    void disableRightSlide();

    /**
     * Enable block scrolling to right.
     */
    void enableRightSlide();

    /**
     * Items were added at the start, at positions 0 to left - 1.
     */
    void notifyItemsInserted(int left);

    /**
     * count is the start position and size the number of items.
     */
    void notifyItemsChanged(int count, int size);

    void notifyAllChanged();

    void refreshSeasons();

    /**
     * Hide the loading overlay.
     */
    void hideLoading();

    /**
     * Both scroll methods take a position, not an amount.
     */
    void scrollItemTo(int count);

    void scrollSeasonTo(int count);
}
