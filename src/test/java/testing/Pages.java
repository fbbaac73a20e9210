package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvonex.videoplayer.ad.online.login.LoginActivity;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.JsonHelper;

/** Opens pages from the intent the app's own click code builds, and reads what they show. */
public final class Pages {

    /** Runs the app's start(...) from a screen and opens the page it asks for. */
    public static <T extends Activity> T open(Class<T> page, Consumer<Activity> start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(page, intent);
        // the system gives the shown window focus; Robolectric doesn't
        return controller.setup().windowFocusChanged(true).get();
    }

    /** The view of a list row, after a layout pass binds it. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Completes the sign-in the page started, as the login screen does. */
    public static void signIn(Activity page) {
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        shadowOf(page).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** What the content server now says about a resource (its state flags and counts). */
    public static JSONObject profile(String type, String id) throws Exception {
        return new JSONObject(JsonHelper.fromJson("https://api.example/v1/detail/" + type + "/" + id)).getJSONObject("profile");
    }
}
