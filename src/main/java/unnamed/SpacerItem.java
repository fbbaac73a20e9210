/*
 * Item type with no state: an instance carries nothing beyond its class.
 */
package unnamed;

public class SpacerItem {
    public SpacerItem() {
    }
}
