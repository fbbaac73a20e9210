package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.ApiRequest;
import unnamed.ResourceCallback;

/** Opens the online player the way a card click does (Feed.open), on a card from the content server. */
public final class Players {
    private static ResourceFlow card;

    public static ResourceFlow card(String id) throws InterruptedException {
        card = null;
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url = "https://api.videoapp.example/v1/card/" + id;
        builder.build().execute(new ResourceCallback<ResourceFlow>() {
            @Override public void onSuccess(ApiRequest request, ResourceFlow result) { card = result; }
            @Override public void onError(ApiRequest request, Throwable e) { throw new AssertionError(e); }
        });
        Server.await(() -> card != null);
        return card;
    }

    /** Clicks the card's item at position (from a screen) and starts the screen the app opens for it. */
    public static ActivityController<ExoPlayerActivity> open(ResourceFlow card, int position) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineResource feed = card.getResourceList().get(position);
        Feed.open(host, null, card, (Feed) feed, null, new FromStack(), position);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ExoPlayerActivity.class, started).setup();
    }

    /** Two taps at a fraction of the view's width, as a finger does. */
    public static void doubleTap(android.view.View view, float fraction) {
        float x = view.getWidth() * fraction, y = view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (long at : new long[] {t, t + 100}) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lets time pass, 10 ms a step (the player's thread works on the clock that Robolectric keeps),
     * until the condition holds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
