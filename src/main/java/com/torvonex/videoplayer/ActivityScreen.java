package com.torvonex.videoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.torvonex.app.MXAppCompatActivity;
import com.torvonex.media.FFPlayer;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.localrecommend.LocalRecommendFragment;

import com.torvonex.media.directory.MediaFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CodecReporter;
import unnamed.Decoder;
import unnamed.ErrorReporter;
import unnamed.PlayerHolder;
import unnamed.PlayerReleaser;
import unnamed.Subtitle;
import unnamed.SubtitleFactory;
import unnamed.SubtitleFileCache;

/**
 * The local player: opens the video the list sends (ACTION_VIEW on its file), reports its audio
 * codec, shows the line of its subtitle at the playback position, and releases the player safely
 * when it closes.
 */
public class ActivityScreen extends MXAppCompatActivity {
    private FFPlayer ffPlayer;
    private PlayerHolder playerHolder;
    private boolean localRecommendShown;
    private LocalRecommendFragment recommendations;
    private SubtitleFileCache subtitleFileCache;
    private Subtitle[] subtitles;
    private TextView subtitleView;

    /** Shows the subtitle's line whenever the playback position reaches another. */
    private final Runnable subtitleTicker = new Runnable() {
        @Override
        public void run() {
            if (subtitles[0].seek(ffPlayer.getCurrentPosition()))
                subtitleView.setText((CharSequence) subtitles[0].getContent(0));
            subtitleView.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        Uri uri = getIntent().getData();
        ((TextView) findViewById(R.id.title)).setText(uri.getLastPathSegment());
        ffPlayer = new FFPlayer();
        try {
            ffPlayer.setDataSource(uri.getPath());
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
        ffPlayer.prepare();
        playerHolder = new PlayerHolder(ffPlayer, ffPlayer);
        CodecReporter.reportAudioCodec(playerHolder);
        recommendations = LocalRecommendFragment.newInstance(uri.getPath(), ffPlayer.getDuration());
        getSupportFragmentManager().beginTransaction().replace(R.id.local_recommend_container, recommendations).commitNow();
        subtitleView = findViewById(R.id.subtitle);
        subtitles = loadSubtitles(new File(uri.getPath()));
        if (subtitles.length > 0)
            subtitleTicker.run();
    }

    /**
     * Parses the subtitle files of the video's name beside it and in the subtitle folder; a .sub
     * file with an .idx of its name is the VobSub pair the .idx reads. A file that can't be read is
     * passed over.
     */
    private Subtitle[] loadSubtitles(File video) {
        String name = video.getName();
        String baseName = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        List<File> files = new ArrayList<File>(Arrays.asList(SubtitleFactory.listSubtitleFiles(baseName, video.getParent())));
        subtitleFileCache = SubtitleFileCache.acquire(true);
        List<MediaFile> folder = subtitleFileCache.loadSubtitleFiles();
        if (folder != null) {
            for (MediaFile file : folder) {
                if (SubtitleFactory.matchesFileName(baseName, file.name(), true))
                    files.add(new File(file.path));
            }
        }
        List<Subtitle> loaded = new ArrayList<Subtitle>();
        for (File file : files) {
            if (SubtitleFactory.findSameNameFile(file.getParentFile(), file.getName()) != null)
                continue;
            try {
                loaded.addAll(Arrays.asList(SubtitleFactory.loadFromFile(file, null, null, null)));
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        }
        return loaded.toArray(new Subtitle[loaded.size()]);
    }

    @Override
    protected void onDestroy() {
        subtitleView.removeCallbacks(subtitleTicker);
        subtitleFileCache.release();
        PlayerReleaser.getInstance().release(ffPlayer);
        super.onDestroy();
    }

    /** The name of a stream's codec, or null when the player doesn't know it. */
    public static String getCodecName(FFPlayer player, int stream) {
        Decoder decoder = Decoder.byId(player.getStreamCodecId(stream));
        return decoder == null ? null : decoder.name;
    }

    public void setLocalRecommendShown(boolean shown) {
        localRecommendShown = shown;
    }

    /** Asks for the recommendations again unless they are shown. */
    public void refreshLocalRecommend() {
        if (!localRecommendShown) {
            recommendations.load();
        }
    }

    @Override
    public void applyOrientation(int value) {
    }
}
