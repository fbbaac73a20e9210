package unnamed;

/**
 * Picks, for one item, the class of the binder that draws it.
 */
public interface ClassResolver {
    Class resolve(Object item);
}
