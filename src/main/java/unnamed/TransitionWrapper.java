/*
 * Adapts android.transition.Transition to Transition2 by copying the view and value map between
 * TransitionValues and TransitionData in both directions. captureValues must run first: it stores
 * the handler and uses the given object as the platform Transition, or wraps the handler in a
 * CallbackTransition. That inner class works the other way, letting the platform call a
 * TransitionHandler through converted values and copying the handler's results back.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.ViewGroup;

@TargetApi(19)
class TransitionWrapper extends Transition2 {
  Transition transition;
  TransitionHandler callback;

  final static class CallbackTransition extends Transition {
    public CallbackTransition(TransitionHandler callback) {
      this.callback = callback;
    }

    private TransitionHandler callback;

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
      // A fresh TransitionData is filled from the platform values, so the handler's changes reach
      // the platform only through the copy back.
      TransitionData data = new TransitionData();
      TransitionWrapper.copyFromValues(transitionValues, data);
      callback.captureStartValues(data);
      TransitionWrapper.copyToValues(data, transitionValues);
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
      final TransitionData data = new TransitionData();
      TransitionWrapper.copyFromValues(transitionValues, data);
      callback.captureEndValues(data);
      TransitionWrapper.copyToValues(data, transitionValues);
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
      // Null platform values stay null, because toData returns null for them.
      return callback.createAnimator(sceneRoot, toData(startValues), toData(endValues));
    }
  }

  /**
   * Entries are added rather than replaced, so keys already in data survive unless the source has
   * the same key. A null source leaves data untouched.
   */
  static void copyFromValues(TransitionValues tv, TransitionData data) {
    if (tv != null) {
      data.view = tv.view;
      if (tv.values.size() > 0) {
        data.values.putAll(tv.values);
      }
    }
  }

  /**
   * Mirror of copyFromValues; a null data leaves tv unchanged, but tv itself must not be null.
   */
  static void copyToValues(TransitionData data, TransitionValues tv) {
    if (data != null) {
      tv.view = data.view;
      if (data.values.size() > 0) {
        tv.values.putAll(data.values);
      }
    }
  }

  static TransitionData toData(TransitionValues tv) {
    TransitionData data = null;
    if (tv != null) {
      data = new TransitionData();
      copyFromValues(tv, data);
    }
    return data;
  }

  @Override
  public final void captureValues(TransitionHandler handler, Object o) {
    callback = handler;
    // Any non-null object must be a platform Transition, or the cast throws ClassCastException.
    transition = o != null ? (Transition) o : new CallbackTransition(handler);
  }

  @Override
  public final void captureStartValues2(TransitionData startValues) {
    TransitionValues result = new TransitionValues();
    copyToValues(startValues, result);
    transition.captureEndValues(result);
    copyFromValues(result, startValues);
  }

  @Override
  public final void captureEndValues2(TransitionData endValues) {
    TransitionValues result = new TransitionValues();
    copyToValues(endValues, result);
    transition.captureStartValues(result);
    copyFromValues(result, endValues);
  }

  @Override
  public final Animator createAnimator2(ViewGroup sceneRoot, TransitionData startValues, TransitionData endValues) {
    // Each non-null TransitionData becomes a new TransitionValues, and null stays null, so the
    // platform transition sees a missing start or end state.
    TransitionValues startTv;
    if (startValues != null) {
      startTv = new TransitionValues();
      copyToValues(startValues, startTv);
    } else {
      startTv = null;
    }

    TransitionValues endTv;
    if (endValues != null) {
      endTv = new TransitionValues();
      copyToValues(endValues, endTv);
    } else {
      endTv = null;
    }

    return transition.createAnimator(sceneRoot, startTv, endTv);
  }

  @Override
  public final Transition2 reverse() {
    transition.setDuration(115);
    return this;
  }

  @Override
  public final Transition2 setInterpolator(TimeInterpolator interp) {
    transition.setInterpolator(interp);
    return this;
  }

  @Override
  public String toString() {
    return transition.toString();
  }
}
