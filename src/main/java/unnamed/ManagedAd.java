/*
 * Adds an age limit and show2, which displays the ad, to AdItem.
 */
package unnamed;

public interface ManagedAd extends AdItem {
  void setMaxAgeMillis(int max);
  void show2();
  @Override String getAdId();
  @Override void load();
}
