/*
 * Releases an FFPlayer's native resources. On devices that isBuggyDevice matches, native_release
 * runs on a new background thread, while main-thread timers report to Analytics if it is still
 * running after 5 seconds and again every 15 seconds after that. On all other devices it runs
 * synchronously on the caller's thread. The volatile player field is the in-progress marker: it is
 * set before the thread starts, cleared when the thread ends, and read by isReleased and the
 * timers.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.torvonex.media.FFPlayer;

public final class PlayerReleaser {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static PlayerReleaser instance = new PlayerReleaser();
    /**
     * pointer to the player which doing FFMpegPlayer::native_release
     */
    volatile FFPlayer player;
    /**
     * Created on the first background release and bound to the main looper, so the timeout checks
     * always run on the main thread.
     */
    private Handler handler ;

    public static PlayerReleaser getInstance(){
        return instance;
    }

    public boolean isReleased(){
        return player == null;
    }

    public void release(FFPlayer player){
        // While an earlier background release is still running (player non-null), a new player is
        // released synchronously on the caller's thread, even on a matching device.
        if(this.player == null && isBuggyDevice()) {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Assigned before the thread starts so that isReleased already returns false when the
            // first timeout is posted.
            this.player = player;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final long start = System.currentTimeMillis();
                        PlayerReleaser.this.player.native_release();
                        final int lastSecond = (int)( (System.currentTimeMillis() - start ) / 1000);
                        FilteredEvent ev = new FilteredEvent("FFNativeReleaseTime", EventRouter.PASS_ALL);
                        ev.getParams().put("ffLastSecond", lastSecond);
                        Analytics.track(ev);
                        Log.i("test", "test: released : " + lastSecond);
                    } catch (Exception e) {
                        Analytics.trackException(e);
                        Log.i("test", String.valueOf(e.getMessage()));
                    }

                    // Cleared after both success and a caught Exception; this makes isReleased
                    // true and ends the chain of timeout reports.
                    PlayerReleaser.this.player = null;
                }
            }).start();

            // First check after 5000 ms.
            postTimeout(1000 * 5, new RuntimeException("FFPlayer : native_release blocks over 5 seconds."));
        }else{
            player.native_release();
        }
    }

    private void postTimeout(int delay, final Exception cause){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isReleased()) {
                    Analytics.trackException(cause);
                    // Re-posts itself 15000 ms later with the 20-second message. For example, a
                    // release still running at 5 s, 20 s and 35 s reports once at each of those
                    // checks.
                    postTimeout(1000 * 15, new IllegalStateException("FFPlayer : native_release blocks over 20 seconds."));
                }
            }
        }, delay);
    }

    private static boolean isBuggyDevice(){
        try {

            // Matches only API level 21 models that contain "Z00" and one of the three spellings
            // checked. For example, "ASUS_Z00AD" matches, while "Asus_Z01" does not. Any Throwable
            // during the check yields false.
            if (Build.VERSION.SDK_INT == 21 && !TextUtils.isEmpty(Build.MODEL)) {
                String model = Build.MODEL;
                if ((model.contains("ASUS") || model.contains("asus") || model.contains("Asus"))
                        && model.contains("Z00")) {
                    return true;
                }
            }
        }catch (Throwable e){

        }
        return false;
    }
}
