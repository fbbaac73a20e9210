/*
 * Shows local media list pages in one container and opens each folder as a new page on the back
 * stack. Each onStart and the refresh menu item start a rescan: the progress bar appears and the
 * directory cache runs RESCAN. A call to refresh() posts the reloader to the main handler, which
 * hides the bar, reloads the current page and, on the first page when it has no media, shows a tip
 * that names the enabled scan roots. Subclasses add banners, toolbar setup and Snackbar styling
 * through the empty hooks.
 */
package com.torvonex.videoplayer;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.torvonex.app.MXAppCompatActivity;
import com.torvonex.media.directory.MediaDirectory;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.list.MediaListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.MediaDirectoryCache;
import unnamed.Prefs;

/**
 * The local media list: a toolbar, a slot for banners and the list pages, the folders first. Each
 * time it is shown it rescans the media roots; the pages reload when the directory changes.
 */
public class ActivityMediaList extends MXAppCompatActivity implements MediaListFragment.ListHost {

    /**
     * Only invalidates the directory that the cache passes in; request(RESCAN) is how a rescan
     * starts.
     */
    public static final MediaDirectoryCache.DirectoryTask RESCAN = new MediaDirectoryCache.DirectoryTask() {
        @Override
        public void execute(MediaDirectoryCache.Invalidatable invalidator, MediaDirectory dir) {
            invalidator.invalidate();
        }
    };

    protected LinearLayout bannerContainer;
    private Toolbar toolbar;
    private View progress;

    private final Runnable reloader = new Runnable() {
        @Override
        public void run() {
            // The reloader is posted to the app-wide handler, so it can run after the activity has
            // gone.
            if (isDestroyed()) {
                return;
            }
            resetUiState();
            Fragment f = getCurrentFragment();
            // Only a list page whose view exists is reloaded; before its view is made there is
            // nothing to update.
            if (f instanceof MediaListFragment && f.getView() != null) {
                MediaListFragment list = (MediaListFragment) f;
                list.reload();
                // The tip needs an empty page, no folder page on the back stack, and
                // isTipEnabled(), which subclasses can turn off.
                if (list.dataSource.getCount() == 0 && getSupportFragmentManager().getBackStackEntryCount() == 0 && isTipEnabled()) {
                    showNoMediaTip(list.listView);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar(toolbar);
        bannerContainer = findViewById(R.id.banner_container);
        progress = findViewById(R.id.progress);
        // On recreation the fragment manager restores the list page, so adding another here would
        // put two in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.list_container, createListFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        rescan();
    }

    private void rescan() {
        // The bar stays visible until the reloader sets the state back to 0.
        setUiState(1);
        L.directoryCache.request(RESCAN);
    }

    /**
     * Left empty, so this screen applies no orientation setting.
     */
    @Override
    public void applyOrientation(int value) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.media_list, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            rescan();
            return true;
        }
        return super.onMenuItemSelected(item);
    }

    protected MediaListFragment createListFragment() {
        return new MediaListFragment();
    }

    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.list_container);
    }

    /**
     * Opens the page of the folder's videos above the current one.
     */
    public void openFolder(String path) {
        MediaListFragment fragment = createListFragment();
        Bundle args = new Bundle();
        args.putString(MediaListFragment.ARG_PATH, path);
        fragment.setArguments(args);
        // addToBackStack lets Back return to the previous page, and the back-stack entry also
        // keeps the no-media tip off folder pages.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        toolbar.setSubtitle(subtitle);
        updateToolbar(toolbar);
    }

    /**
     * Reloads the current page once for any number of calls in a row.
     */
    @Override
    public void refresh() {
        App.handler.removeCallbacks(reloader);
        App.handler.post(reloader);
    }

    /**
     * 0: idle; any other state shows the progress bar (1 while a rescan runs).
     */
    protected void setUiState(int state) {
        progress.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
    }

    protected void resetUiState() {
        setUiState(0);
    }

    protected boolean isTipEnabled() {
        return true;
    }

    private void showNoMediaTip(View view) {
        List<String> roots = new ArrayList<String>();
        // Only roots whose flag is true are named: with /sdcard on and /usb off, the tip shows
        // "/sdcard".
        for (Map.Entry<String, Boolean> root : Prefs.scanRoots().entrySet()) {
            if (root.getValue()) {
                roots.add(root.getKey());
            }
        }
        Snackbar bar = Snackbar.make(view, getString(R.string.tip_no_media, TextUtils.join(", ", roots)), Snackbar.LENGTH_LONG)
                .setAction(R.string.refresh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rescan();
                    }
                });
        // The hook gets the Snackbar's view before it is shown, so a subclass can restyle it.
        onShowSnackbar(bar.getView());
        bar.show();
    }

    protected void setupToolbar(Toolbar toolbar) {
    }

    protected void updateToolbar(Toolbar toolbar) {
    }

    protected void onShowSnackbar(View view) {
    }
}
