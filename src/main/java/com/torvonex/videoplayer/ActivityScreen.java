package com.torvonex.videoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.torvonex.app.MXAppCompatActivity;
import com.torvonex.media.FFPlayer;
import com.torvonex.videoplayer.ad.R;

import java.io.IOException;

import unnamed.CodecReporter;
import unnamed.Decoder;
import unnamed.ErrorReporter;
import unnamed.PlayerHolder;
import unnamed.PlayerReleaser;

/**
 * The local player: opens the video the list sends (ACTION_VIEW on its file), reports its audio
 * codec, and releases the player safely when it closes.
 */
public class ActivityScreen extends MXAppCompatActivity {
    private FFPlayer ffPlayer;
    private PlayerHolder playerHolder;
    private boolean localRecommendShown;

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
    }

    @Override
    protected void onDestroy() {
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

    public void refreshLocalRecommend() {
    }

    @Override
    public void applyOrientation(int value) {
    }
}
