/*
 * Compares two row lists for DiffUtil and treats a null list as empty.
 */
package unnamed;

import android.support.v7.util.DiffUtil;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.List;

public class ResourceDiffCallback extends DiffUtil.Callback {

    public List oldList;
    public List newList;

    public ResourceDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public final int getOldListSize() {
        return this.oldList != null ? this.oldList.size() : 0;
    }

    @Override
    public final int getNewListSize() {
        return this.newList != null ? this.newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object old = this.oldList.get(oldItemPosition);
        Object data = this.newList.get(newItemPosition);
        // The same reference is always the same row.
        if (old == data) {
            return true;
        }
        // An old row that isn't an OnlineResource matches a new row of its class or a subclass,
        // for example two separate objects of one header class. Distinct rows where the old one is
        // an OnlineResource never match, so DiffUtil treats them as a removal plus an insertion.
        if (!(old instanceof OnlineResource)) {
            return old.getClass().isInstance(data);
        } else if ((data instanceof OnlineResource)) {
            return false;
        } else {
            return old.getClass().isInstance(data);
        }
    }

    /** Rows hold mutable state, so a kept row is always bound again. */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}
