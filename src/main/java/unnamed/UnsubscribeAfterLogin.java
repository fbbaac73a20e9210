/*
 * Login result listener that sends an unsubscribe request through the presenter's manager after a
 * successful login. Cancellation and failure do nothing.
 */
package unnamed;

public final class UnsubscribeAfterLogin implements LoginFlow.LoginResultListener {
  final SubscribePresenter presenter;

  public UnsubscribeAfterLogin(SubscribePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onLoginCancelled() {

  }

  @Override
  public void onLoginFailed() {

  }

  @Override
  public final void onLoginSuccess() {
    presenter.subscribeManager.unsubscribe();
  }
}
