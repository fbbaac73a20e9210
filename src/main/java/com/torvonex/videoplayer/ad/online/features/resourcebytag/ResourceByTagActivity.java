/*
 * Hosts the list of one tag's resources. start passes the tag into the intent as its resource.
 * onCreate reads it back, uses the tag's name as the title and puts a ResourceByTagFragment for
 * that tag into the flow container.
 */
package com.torvonex.videoplayer.ad.online.features.resourcebytag;

import android.content.Context;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagResource;

/**
 * The resources of one tag.
 */
public class ResourceByTagActivity extends OnlineBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_entrance);
        TagResource tag = (TagResource) getIntent().getSerializableExtra("resource");
        setTitle(tag.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.flow_container, ResourceByTagFragment.newInstance(tag)).commit();
    }

    public static void start(Context context, FromStack fromStack, TagResource tag) {
        // The tag goes in as the resource, with no tab or card resource and position 0.
        context.startActivity(detailsIntent(context, ResourceByTagActivity.class, tag, null, null, 0, fromStack));
    }
}
