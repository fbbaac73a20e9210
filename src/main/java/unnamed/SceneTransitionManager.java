/*
 * Starts a cy transition on a scene root and delays running it until that root's next pre-draw.
 * beginTransition marks the root in sceneRoots, which blocks repeat calls, and calls e() on the
 * given cy or on defaultTransition. It then calls a(View) on each cy already running on that root
 * and attaches a SceneRootListener. Whichever comes first, pre-draw or detach, removes the
 * listener and the root's mark. On pre-draw, the cy is added to a per-thread table of running cy
 * lists keyed by root, and a callback removes it from that table again.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
final class SceneTransitionManager {

    private static final String[] EMPTY_ARRAY = new String[0];
    private static String logTag = "TransitionManager";

    private static cy defaultTransition = new cb();

    /**
     * Each thread gets its own table, held only weakly. If the table has been garbage-collected,
     * the next getRunningTransitions call creates an empty one.
     */
    private static ThreadLocal<WeakReference<gy<ViewGroup, ArrayList<cy>>>> runningTransitions =
            new ThreadLocal<>();
    /**
     * These roots have a transition waiting for pre-draw or detach. While a root is listed,
     * beginTransition ignores it.
     */
    static ArrayList<ViewGroup> sceneRoots = new ArrayList<>();

    /**
     * Returns the calling thread's table, creating it and storing it in the ThreadLocal the first
     * time or after the weak reference has been cleared.
     */
    static gy<ViewGroup, ArrayList<cy>> getRunningTransitions() {
        WeakReference<gy<ViewGroup, ArrayList<cy>>> runningTransitions =
                SceneTransitionManager.runningTransitions.get();
        if (runningTransitions == null || runningTransitions.get() == null) {
            gy<ViewGroup, ArrayList<cy>> transitions = new gy<>();
            runningTransitions = new WeakReference<>(transitions);
            SceneTransitionManager.runningTransitions.set(runningTransitions);
        }
        return runningTransitions.get();
    }

    public static void beginTransition(ViewGroup sceneRoot, cy transition) {

        // Nothing happens for a root that is already pending, or for one that ii.I rejects.
        if (!sceneRoots.contains(sceneRoot) && ii.I(sceneRoot)) {

            sceneRoots.add(sceneRoot);

            // A null transition argument falls back to defaultTransition.
            cy transitionClone = (transition != null ? transition : defaultTransition).e();

            ArrayList<cy> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (cy runningTransition : runningTransitions) {
                    runningTransition.a((View) sceneRoot);
                }
            }
            if (transitionClone != null) {
                transitionClone.a(sceneRoot, true);
            }
            cm scene = cm.a(sceneRoot);
            if (scene != null && cm.a(scene.b) == scene) {
                if (scene.a_3 != null) {
                    scene.a_3.run();
                }
            }
            // This clears the root's transition_current_scene tag after any run action of the
            // root's current cm has executed.
            sceneRoot.setTag(ck.a.transition_current_scene, null);
            // The listener is attached only when transitionClone is non-null, so sceneRoots is
            // cleared only by a listener's pre-draw or detach callback.
            if (transitionClone != null) {
                if (sceneRoot != null) {
                    SceneRootListener sceneRootListener =
                            new SceneRootListener(transitionClone, sceneRoot);
                    sceneRoot.addOnAttachStateChangeListener(sceneRootListener);
                    sceneRoot.getViewTreeObserver().addOnPreDrawListener(sceneRootListener);
                }
            }
        }
    }

    /**
     * One object serves as both the attach listener and the pre-draw listener. Whichever callback
     * fires first unregisters both and unmarks the root, so only one of them does the work.
     */
    static final class SceneRootListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {

        cy mTransition;
        ViewGroup mSceneRoot;

        SceneRootListener(cy transition, ViewGroup sceneRoot) {
            this.mTransition = transition;
            this.mSceneRoot = sceneRoot;
        }

        private void removeListeners() {
            mSceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            mSceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public final void onViewAttachedToWindow(View v) {
        }

        @Override
        public final void onViewDetachedFromWindow(View v) {
            removeListeners();
            // Removing the root here lets a later beginTransition on the same root proceed again.
            sceneRoots.remove(mSceneRoot);
            ArrayList<cy> runningTransitions =
                    SceneTransitionManager.getRunningTransitions().get(mSceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (cy runningTransition : runningTransitions) {
                    runningTransition.b(mSceneRoot);
                }
            }
            mTransition.a(true);
        }

        @Override
        public final boolean onPreDraw() {
            // The listeners are removed first, so this body runs only once per beginTransition.
            removeListeners();
            sceneRoots.remove(mSceneRoot);
            final gy<ViewGroup, ArrayList<cy>> runningTransitions =
                    SceneTransitionManager.getRunningTransitions();
            ArrayList<cy> currentTransitions = runningTransitions.get(mSceneRoot);
            // The previously running cy objects are copied before mTransition is added, so the
            // loop further down calls b only on the older ones and not on mTransition.
            ArrayList<cy> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(mSceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(mTransition);
            // This callback takes the cy out of the root's list in the shared table, which is how
            // the list shrinks again.
            mTransition.a(new cy.c() {
                @Override
                public final void a(cy transition) {
                    ArrayList<cy> currentTransitions = runningTransitions.get(mSceneRoot);
                    currentTransitions.remove(transition);
                }
            });
            mTransition.a(mSceneRoot, false);
            if (previousRunningTransitions != null) {
                for (cy previousTransition : previousRunningTransitions) {
                    previousTransition.b(mSceneRoot);
                }
            }
            mTransition.a(mSceneRoot);

            // Returning true lets the current frame draw.
            return true;
        }
    }
}
