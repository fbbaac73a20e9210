package unnamed;

/**
 * What TransitionSetCompat asks of its delegate: the order its transitions play in, and the
 * transitions themselves.
 */
interface TransitionSetImpl {
    void setOrdering(int ordering);

    void addTransition(Transition2 transition);
}
