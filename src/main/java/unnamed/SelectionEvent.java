package unnamed;

/**
 * Carries one int value, set by the only constructor.
 */
public final class SelectionEvent implements BusEvent {
    public int value = 0;

    public SelectionEvent(int i) {
        this.value = i;
    }

    @Override
    public final void post() {
        dkp.a().d(this);
    }
}
