package unnamed;

/**
 * A view holder that lets go of its pending work when its view is recycled.
 */
public interface Recyclable {
    void release();
}
