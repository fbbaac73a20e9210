/*
 * Decides whether one event reaches one sink. PASS_ALL forwards every event. Each *_ONLY router
 * forwards only when the sink is an instance of the named tracker class and silently drops the
 * event otherwise. FilteredEvent calls these from its dispatch, once per sink.
 */
package unnamed;

public interface EventRouter {

    void dispatch(Event e, EventSink sink);

    EventRouter PASS_ALL = new EventRouter() {

        @Override
        public final void dispatch(Event e, EventSink sink) {
            sink.send(e);
        }
    };

    EventRouter ANSWERS_ONLY = new EventRouter() {
        @Override
        public final void dispatch(Event e, EventSink sink) {
            // Matching is by runtime type. For example, ANSWERS_ONLY given a FirebaseTracker sink
            // sends nothing.
            if (sink instanceof AnswersTracker) {
                sink.send(e);
            }
        }
    };

    EventRouter FACEBOOK_ONLY = new EventRouter() {
        @Override
        public final void dispatch(Event e, EventSink sink) {
            if (sink instanceof FacebookTracker) {
                sink.send(e);
            }
        }
    };

    EventRouter FLURRY_ONLY = new EventRouter() {
        @Override
        public final void dispatch(Event e, EventSink sink) {
            if (sink instanceof FlurryTracker) {
                sink.send(e);
            }
        }
    };

    EventRouter MX_ONLY = new EventRouter() {
        @Override
        public final void dispatch(Event e, EventSink sink) {
            if (sink instanceof MxTracker) {
                sink.send(e);
            }
        }
    };

    EventRouter FIREBASE_ONLY = new EventRouter() {
        @Override
        public final void dispatch(Event e, EventSink sink) {
            if (sink instanceof FirebaseTracker) {
                sink.send(e);
            }
        }
    };

}
