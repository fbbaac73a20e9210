package unnamed;

/**
 * state is 1 unless the sender assigns another value before posting.
 */
public final class StateEvent implements BusEvent {
    public int state = 1;

    @Override
    public final void post() {
        dkp.a().d(this);
    }
}
