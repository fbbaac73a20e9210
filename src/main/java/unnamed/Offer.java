/*
 * Plain holder for one ad offer: its texts, image URLs, target package and extras. toString lists
 * every field except extras and interstitialImage.
 */
package unnamed;

import org.json.JSONObject;

public final class Offer {
    public String action;
    public String cover;
    public String description;
    public JSONObject extras;
    public String icon;
    public String id;
    public String interstitialImage;
    public String targetPackageName;
    public String title;

    @Override
    public final String toString() {
        return "Offer{cover='" + this.cover + '\'' + ", title='" + this.title + '\'' + ", description='" + this.description + '\'' + ", icon='" + this.icon + '\'' + ", action='" + this.action + '\'' + ", targetPackageName='" + this.targetPackageName + '\'' + ", id='" + this.id + '\'' + '}';
    }
}
