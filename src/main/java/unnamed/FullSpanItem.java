package unnamed;

/**
 * A list item that fills a whole row of a grid (see FullSpanLookup).
 */
public interface FullSpanItem {
}
