/*
 * Read-only List view over an internal ArrayList whose contents change only through setItems,
 * reset and applyLoaded; every mutating List method throws UnsupportedOperationException. Loads
 * start from loadNext or reload, which notify onLoadStart and call the subclass's startFetch. The
 * subclass finishes with applyLoaded or onLoadError, which update the flags and notify listeners.
 * Strong listeners are called before weak ones, and weak references whose target is gone are
 * skipped.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Observer pattern implemented get-only (view-only) list.
 *
 * @param <D> element type.
 */
public abstract class ObservableList<D> implements List<D> {

    /**
     * True only for a load begun by reload. applyLoaded then replaces the items instead of
     * appending, and PagedList passes this flag to fetchPage and parsePage as clear.
     */
    public boolean loading;
    /**
     * Set when a fetch starts and cleared when it completes, fails or is cancelled.
     */
    public boolean loaded;
    /**
     * loadNext refuses to fetch while this is false; reset sets it back to true.
     */
    protected boolean canLoadMore = true;
    /**
     * When set, a reload that returns a null or empty page keeps the old items instead of clearing
     * them.
     */
    public boolean clearOnEmpty;
    /**
     * Value canLoadMore takes when the current load completes; cancelLoad snapshots it, reload
     * forces it to true and disableLoadMore clears it.
     */
    private boolean savedCanLoad;

    private ArrayList<Listener> listeners = new ArrayList<>();
    private LinkedList<WeakReference<Listener>> weakListeners = new LinkedList<>();

    private ArrayList<D> items = new ArrayList<>();

    protected ObservableList() {}

    protected ObservableList(List<D> l) {
        this();
        items.addAll(l);
    }

    public final void addListener(Listener l) {
        listeners.add(l);
    }

    public final void removeListener(Listener l) {
        listeners.remove(l);

        // Also prunes weak entries whose target has been collected.
        for (Iterator<WeakReference<Listener>> it = weakListeners.iterator(); it.hasNext(); ) {
            Listener ll = it.next().get();
            if (ll == null || ll == l)
                it.remove();
        }
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * Returns false without fetching when paging is off. Otherwise it cancels any load in flight
     * and starts one with loading false, so the page is appended and canLoadMore changes only if
     * disableLoadMore runs.
     */
    public final boolean loadNext() {
        if (! canLoadMore) {
            loading = false;
            return false;
        }
        cancelLoad();
        notifyLoadStart();
        return true;
    }

    private void notifyLoadStart() {
        loaded = true;
        loaded = true;
        for (Listener l : listeners)
            l.onLoadStart(this);
        for (WeakReference<Listener> wl : weakListeners) {
            Listener l = wl.get();
            if (l != null)
                l.onLoadStart(this);
        }
        startFetch();
    }

    /**
     * Fires onChanged, not onLoaded, after emptying the items.
     */
    public final void reset() {
        canLoadMore = true;
        cancelLoad();
        items.clear();
        notifyChanged();
    }

    public final void reload() {
        cancelLoad();
        // Set after cancelLoad, which copies canLoadMore into savedCanLoad. A successful reload
        // therefore re-enables paging unless the subclass calls disableLoadMore while parsing.
        savedCanLoad = true;
        loading = true;
        notifyLoadStart();
    }

    public final void cancelLoad() {
        cancel();
        loading = false;
        savedCanLoad = canLoadMore;
        loaded = false;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public D get(int index) {
        return items.get(index);
    }

    public void setItems(List<D> items) {
        this.items.clear();
        this.items.addAll(items); // defensive copy
        notifyChanged();
    }

    public final List<D> copyItems() {
        return new ArrayList<>(items);
    }

    /**
     * Listeners are cleared before reset, so its onChanged reaches no one.
     */
    public final void release() {
        cancelLoad();
        listeners.clear();
        weakListeners.clear();
        reset();
    }

    public final boolean isCanLoadMore() {
        return canLoadMore;
    }

    /**
     * Example: after a reload over 3 shown items, a page of 2 leaves 2 items; a following loadNext
     * page of 2 is appended, leaving 4.
     */
    protected final void applyLoaded(List<D> add) {
        loaded = false;
        if (loading) {
            loading = false;
            // Restores the paging flag set by reload or by disableLoadMore.
            canLoadMore = savedCanLoad;
            if (!(clearOnEmpty && (add == null || add.size() == 0)))
                items.clear();
        }

        if (add != null)
            items.addAll(add);

        syncItems();
        for (Listener l : listeners)
            l.onLoaded(this);

        for (WeakReference<Listener> wl : weakListeners) {
            Listener l = wl.get();
            if (l != null)
                l.onLoaded(this);
        }
    }

    private void syncItems() {
        List<D> local = this.items;
        if (local != this.items) {
            this.items.clear();
            this.items.addAll(local);
        }
    }

    /**
     * Clearing savedCanLoad too stops a load in progress from turning paging back on when it
     * completes.
     */
    protected final void disableLoadMore() {
        canLoadMore = savedCanLoad = false;
    }

    protected abstract void startFetch();

    public abstract void cancel();

    /**
     * Items and canLoadMore are left as they were, so a failed reload keeps the old contents.
     */
    protected void onLoadError(Throwable error) {
        loading = false;
        loaded = false;
        for (Listener l : listeners)
            l.onLoadError(this, error);

        for (WeakReference<Listener> wl : weakListeners) {
            Listener l = wl.get();
            if (l != null)
                l.onLoadError(this, error);
        }
    }

    private void notifyChanged() {
        syncItems();
        for (Listener l : listeners)
            l.onChanged(this);

        for (WeakReference<Listener> wl : weakListeners) {
            Listener l = wl.get();
            if (l != null)
                l.onChanged(this);
        }
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return items.contains(o);
    }

    @Override
    public Iterator<D> iterator() {
        return items.iterator();
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return items.toArray(a);
    }

    @Override
    public boolean add(D d) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return items.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends D> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(int index, Collection<? extends D> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public D set(int index, D element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(int index, D element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public D remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return items.lastIndexOf(o);
    }

    @Override
    public ListIterator<D> listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator<D> listIterator(int index) {
        return items.listIterator(index);
    }

    @Override
    public List<D> subList(int fromIndex, int toIndex) {
        return items.subList(fromIndex, toIndex);
    }

    /**
     * onLoaded reports fetched results, onChanged reports setItems and reset, and onLoadStart
     * comes before each fetch.
     */
    public interface Listener {

        void onLoadStart(ObservableList sender);

        void onLoadError(ObservableList sender, Throwable error);

        void onLoaded(ObservableList sender);

        void onChanged(ObservableList sender);
    }
}
