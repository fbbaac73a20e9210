package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * An ItemBinder for items of any class.
 */
public abstract class BaseItemBinder extends ItemBinder<Object, RecyclerView.ViewHolder> {
}
