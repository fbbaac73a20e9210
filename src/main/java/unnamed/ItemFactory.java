/*
 * Abstract hook whose subclasses place views into a given ViewGroup using a Transition2.
 */
package unnamed;

import android.view.ViewGroup;

abstract class ItemFactory {
    public abstract void createView(ViewGroup viewGroup2, Transition2 transition2);
}
