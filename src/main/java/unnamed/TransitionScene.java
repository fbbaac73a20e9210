/*
 * Holds a scene root and an exit action. getCurrentScene reads the scene stored in a view's
 * transition_current_scene tag and returns null if there is none.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(14)
final class TransitionScene {

    static TransitionScene getCurrentScene(View view) {
        return (TransitionScene) view.getTag(R.id.transition_current_scene);
    }

    Runnable exitAction;
    ViewGroup sceneRoot;

}
