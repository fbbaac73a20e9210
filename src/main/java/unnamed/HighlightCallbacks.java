package unnamed;

/** Callbacks of the highlight guide. */
public interface HighlightCallbacks {
    interface ShowCallback {
        void showHighlight();
    }
}
