package unnamed;

/**
 * The name some views give the app's resource class.
 */
public final class AppResources {
    public static final class Styleable {
        public static final int[] ExpandTextView = R.styleable.ExpandTextView;
        public static final int[] RatioView = R.styleable.RatioView;
    }
}
