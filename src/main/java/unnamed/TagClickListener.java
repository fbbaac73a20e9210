/*
 * Opens ResourceByTagActivity for one tag when its row is clicked, passing the clicked view's
 * context, the tag resource and the origin stack.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.resourcebytag.ResourceByTagActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagResource;

final class TagClickListener implements View.OnClickListener{

    final private TagAdapter.TagViewHolder holder;
    final private TagResource resource;

    @Override
    public final void onClick( View view) {
        TagAdapter.TagViewHolder tagViewHolder = this.holder;
        TagResource resource = this.resource;
        // fromStack is read from the adapter at click time, not at bind time, so a later change to
        // that field is seen by rows bound earlier.
        ResourceByTagActivity.start(view.getContext(), tagViewHolder.adapter.fromStack, resource);
    }

    TagClickListener(TagAdapter.TagViewHolder tagViewHolder, TagResource tagResource) {
        holder = tagViewHolder;
        resource = tagResource;
    }
}
