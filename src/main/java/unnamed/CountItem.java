package unnamed;

/**
 * Holds the result count string that HeaderAdapter formats into the search counter row.
 */
public class CountItem {

    public String count;
}
