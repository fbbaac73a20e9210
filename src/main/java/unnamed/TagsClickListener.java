/*
 * Click handler for a tag collection card. It pushes a from-stack entry derived from the
 * collection onto the binder's FromStack, then starts GenreActivity with the collection and the
 * resulting stack.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.tag.GenreActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagsListCollection;

final class TagsClickListener
implements View.OnClickListener {
    private final TagsListBinder.TagsViewHolder holder;
    private final TagsListCollection collection;

    @Override
    public final void onClick(View view) {
        TagsListBinder.TagsViewHolder tagsViewHolder = this.holder;
        TagsListCollection tagsListCollection = this.collection;
        FromStack fromStack = tagsViewHolder.binder.fromStack.newAndPush(FromStackUtil.cardFrom(tagsListCollection));
        // The clicked view supplies the context, so the holder needs no stored context.
        GenreActivity.start(view.getContext(), tagsListCollection, fromStack);
    }

    TagsClickListener(TagsListBinder.TagsViewHolder tagsViewHolder, TagsListCollection tagsListCollection) {
        this.holder = tagsViewHolder;
        this.collection = tagsListCollection;
    }
}
