/*
 * Contract for a native ad that, beyond the AdItem lifecycle, can inflate its own view into a
 * parent, optionally with a given layout, and accept an age limit.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface NativeAdDelegate extends AdItem {
  @Override void load();

  @Override boolean isLoading();

  @Override boolean isReady();

  @Override void show();

  @Override String getAdId();


  @Override <T extends AdItem> void setListener(AdEventListener<T> adFactoryListener);

  @Override String getType();

  View inflateView(ViewGroup parent, boolean addToRoot, int layoutResId);

  View inflateView(ViewGroup parent, boolean addToRoot);

  void setMaxAgeMillis(int max);
}
