package unnamed;

/**
 * Something that tells a listener when a flag of it changes.
 */
public interface FlagSource {
    interface Listener {
        void onFlagChanged(boolean flag);
    }

    void setListener(Listener listener);
}
