/*
 * Chooses a page object from its arguments, a FolderListPage without a path or a FileListPage with
 * one, and routes everything through it. reload has the page scan and store its items, then pushes
 * two titles to the host. The inner Adapter reads the count, items, view types and subtitles from
 * the page, and a row tap asks the page to play that item. The host activity must implement
 * ListHost.
 */
package com.torvonex.videoplayer.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvonex.media.directory.MediaFile;
import com.torvonex.videoplayer.ad.R;

import unnamed.BaseListPage;
import unnamed.FileListPage;
import unnamed.FolderItem;
import unnamed.FolderListPage;
import unnamed.MediaFolder;

/**
 * One page of the local media list: the folders holding videos, or with a folder path in its
 * arguments, that folder's videos.
 */
public class MediaListFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String ARG_PATH = "path";

    public ListView listView;
    public Adapter dataSource;
    public ListHost listHost;
    /**
     * Assigned in onCreateView before reload or the adapter first use it.
     */
    BaseListPage page;

    /**
     * What the list's activity shows about the page, and how it reloads it.
     */
    public interface ListHost {
        void setTitle(CharSequence title);

        void setSubtitle(CharSequence subtitle);

        void refresh();

        void openFolder(String path);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.media_list_fragment, container, false);
        listView = view.findViewById(R.id.list);
        listView.setEmptyView(view.findViewById(R.id.empty));
        // The cast throws ClassCastException if the activity does not implement ListHost.
        listHost = (ListHost) getActivity();
        // Missing arguments count as no path, which gives the folder list.
        String path = getArguments() != null ? getArguments().getString(ARG_PATH) : null;
        page = path == null ? new FolderListPage(getActivity(), this) : new FileListPage(getActivity(), this, path);
        dataSource = new Adapter();
        listView.setAdapter(dataSource);
        listView.setOnItemClickListener(this);
        // The first scan runs synchronously while the view is being created, before it is
        // returned.
        reload();
        return view;
    }

    /**
     * Scans the page again from the current media directory.
     */
    public void reload() {
        page.setItems(page.scanItems());
        // getTitle(0) becomes the host's title and getTitle(1) its subtitle.
        listHost.setTitle(page.getTitle(0));
        listHost.setSubtitle(page.getTitle(1));
    }

    /**
     * Wraps a file in a list entry with its selection flag; getView shows that flag as the row's
     * activated state.
     */
    public FolderItem createEntry(MediaFile file, boolean selected) {
        FolderItem item = new FolderItem(file);
        item.selected = selected;
        return item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.playItem(page.getItem(position));
    }

    /**
     * The page's entries as list rows.
     */
    public final class Adapter extends BaseAdapter {

        public void notifyChanged() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return page.getCount();
        }

        @Override
        public MediaFolder getItem(int position) {
            return page.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id follows the position rather than the item across
            // reloads.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types have to cover every value getViewType returns. getView gives type 0 a
            // folder icon and any other type a video icon.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return page.getViewType(position);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Every field below is set again on each call, so a recycled row shows no data from
            // its previous item.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_item, parent, false);
            }
            MediaFolder item = getItem(position);
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(
                    getItemViewType(position) == 0 ? R.drawable.ic_folder : R.drawable.ic_video);
            ((TextView) view.findViewById(R.id.title)).setText(item.file.name());
            ((TextView) view.findViewById(R.id.subtitle)).setText(page.getSubtitle(position));
            // The badge is hidden explicitly for other states because a recycled row may still
            // show it.
            view.findViewById(R.id.new_badge).setVisibility(item.state == MediaFolder.STATE_NEW ? View.VISIBLE : View.GONE);
            view.setActivated(item.selected);
            return view;
        }
    }
}
