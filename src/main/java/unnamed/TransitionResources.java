/*
 * Names two fixed integer ids for transition scene use in the nested Ids class.
 */
package unnamed;

public final class TransitionResources {
    public static final class Ids {
        public static final int transition_current_scene = 2131297267;
        public static final int transition_scene_layoutid_cache = 2131297268;
    }
}
