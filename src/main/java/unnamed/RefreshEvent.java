package unnamed;

/**
 * Has no fields; receiving it is the whole message.
 */
public final class RefreshEvent implements BusEvent {
    @Override
    public final void post() {
        dkp.a().d(this);
    }
}
