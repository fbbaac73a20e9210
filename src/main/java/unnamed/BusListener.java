/*
 * Wraps a login result listener in an event that posts itself on the default EventBus. Whatever
 * handles the event later reports the outcome through the three callbacks, and each one forwards
 * to the wrapped listener only when one was given.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class BusListener implements BusEvent, LoginFlow.LoginResultListener {
    private LoginFlow.LoginResultListener listener;

    public BusListener(LoginFlow.LoginResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void post() {
        // Subscribers for BusListener receive this exact object, with its listener inside.
        EventBus.getDefault().post(this);
    }

    @Override
    public final void onLoginSuccess() {
        if (this.listener != null) {
            this.listener.onLoginSuccess();
        }
    }

    @Override
    public final void onLoginCancelled() {
        if (this.listener != null) {
            this.listener.onLoginCancelled();
        }
    }

    @Override
    public final void onLoginFailed() {
        if (this.listener != null) {
            this.listener.onLoginFailed();
        }
    }
}
