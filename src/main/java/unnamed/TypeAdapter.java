/*
 * Routes each item of a mixed list to a binder that creates and fills its row. Registrations fill
 * three parallel lists (class, binder, resolver) whose shared index is the view type.
 * getItemViewType computes that index from the item's class and resolver, and the create and bind
 * calls use it to pick the binder. Binders must be registered before the adapter is asked for view
 * types, and each registered binder gets this adapter as its owner.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items of several classes. Each class is registered with
 * one binder, or with several binders and a resolver that picks one per item.
 */
public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and replaceable; a null list counts as empty in getItemCount.
     */
    public List items;

    private final List<Class<?>> classes = new ArrayList<>();

    private final List<ItemBinder> binders = new ArrayList<>();

    private final List<ClassResolver> resolvers = new ArrayList<>();

    public TypeAdapter() {
        this(new ArrayList<>());
    }

    public TypeAdapter(List items) {
        this.items = items;
    }

    public final void register(Class<?> clazz, ItemBinder binder) {
        add(clazz, binder, null);
    }

    public final Registration register(Class<?> clazz) {
        return new Registration(clazz);
    }

    /**
     * Keeps the three lists the same length, so one index addresses a class, its binder and its
     * resolver; a null resolver marks a single-binder registration.
     */
    private void add(Class<?> clazz, ItemBinder binder, ClassResolver resolver) {
        binder.adapter = this;
        classes.add(clazz);
        binders.add(binder);
        resolvers.add(resolver);
    }

    /**
     * Several binders for one item class, followed by the resolver that chooses among them.
     */
    public final class Registration {
        private final Class<?> clazz;
        private ItemBinder[] choices;

        Registration(Class<?> clazz) {
            this.clazz = clazz;
        }

        public Registration to(ItemBinder... binders) {
            choices = binders;
            return this;
        }

        public Registration withBinders(ItemBinder... binders) {
            return to(binders);
        }

        /**
         * to or withBinders must come first, since this loops over the chosen binders. Adding them
         * in one loop keeps every entry for the class adjacent, which getItemViewType relies on.
         */
        public void withClassResolver(ClassResolver resolver) {
            for (ItemBinder binder : choices) {
                add(clazz, binder, resolver);
            }
        }

        public void withLinker(ClassResolver resolver) {
            withClassResolver(resolver);
        }

        public void withClassLinker(ClassResolver resolver) {
            withClassResolver(resolver);
        }

        public void withClassifier(ClassResolver resolver) {
            withClassResolver(resolver);
        }

        public void routeBy(final ClassRouter router) {
            withClassResolver(new ClassResolver() {
                @Override
                public Class resolve(Object item) {
                    return router.routeClass(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The view type is the index of the binder: the item's class (or its nearest registered
     * superclass), narrowed by the class's resolver.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Walks from the item's class up through its superclasses, so an item of an unregistered
        // subclass uses the nearest registered ancestor; interfaces are not searched.
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            int first = classes.indexOf(c);
            if (first < 0) {
                continue;
            }
            ClassResolver resolver = resolvers.get(first);
            if (resolver == null) {
                return first;
            }
            // The resolver names a binder class, matched exactly against the adjacent entries for
            // c. For example, with a class registered at indices 3 and 4 to binders A and B, a
            // resolver returning B.class gives view type 4.
            Class binderClass = resolver.resolve(item);
            for (int i = first; i < classes.size() && classes.get(i) == c; i++) {
                if (binders.get(i).getClass() == binderClass) {
                    return i;
                }
            }
            throw new IllegalStateException(binderClass + " is not registered for " + c);
        }
        throw new IllegalStateException("No binder for " + item.getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the view type the holder was created with, so the binder that made the holder also
        // binds it.
        binders.get(holder.getItemViewType()).onBindViewHolder(holder, items.get(position));
    }

}
