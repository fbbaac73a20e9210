/*
 * Singly linked list of AdNode wrappers with head and tail pointers. Every query walks from head
 * in insertion order and stops at the first match.
 */
package unnamed;

public class AdList<T extends AdItem> {

    public AdNode<T> head;
    private AdNode<T> tail;

    /**
     * Returns the first ad whose isReady() is true, or null.
     */
    public T getReadyAd() {
        for (AdNode<T> node = head; node != null; node = node.next) {
            if (node.ad.isReady()) {
                return node.ad;
            }
        }
        return null;
    }

    /**
     * True when any node's ad reports isLoading().
     */
    public final boolean hasLoadingAd() {
        for (AdNode<T> node = head; node != null; node = node.next) {
            if (node.ad.isLoading()) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasReadyAd() {
        for (AdNode<T> node = head; node != null; node = node.next) {
            if (node.ad.isReady()) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        for (AdNode<T> node = head; node != null; node = node.next) {
            // Nulling each node's listener stops events that the ads still send to their nodes
            // from reaching the list's owner.
            node.listener = null;
        }

        tail = null;
        head = null;
    }

    protected final void append(AdNode<T> node) {
        // next is cleared first so that a node taken from another chain does not bring its old
        // successors along.
        node.next = null;

        if (head == null) {
            head = node;
            tail = head;
        } else {
            tail.next = node;
            tail = node;
        }
    }
}
