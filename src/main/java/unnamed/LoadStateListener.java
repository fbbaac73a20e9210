/*
 * Groups four load-state callbacks: error, loading, success and retry.
 */
package unnamed;

public interface LoadStateListener {

    interface LoadStateCallbacks {

        void onError();

        void onLoading();

        void onSuccess();

        void onRetry();

    }

}
