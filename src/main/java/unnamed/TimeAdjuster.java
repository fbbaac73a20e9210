/*
 * Adjusts a position according to the state object's type. A PositionState goes to a
 * PositionAdjuster instance together with the stream index, and a StreamState goes to a static
 * StreamAdjuster method without it. Any other object leaves the position unchanged.
 */
package unnamed;

public final class TimeAdjuster implements Adjuster {
    PositionAdjuster positionAdjuster = new PositionAdjuster();
    StreamAdjuster streamAdjuster = new StreamAdjuster();

    @Override
    public final long adjustPosition(Object obj, int streamIdx, long position) {
        if (obj instanceof PositionState) {
            position = this.positionAdjuster.adjustPosition((PositionState) obj, streamIdx, position);
        } else if (obj instanceof StreamState) {
            position = StreamAdjuster.adjustStream((StreamState) obj, position);
        }
        return position;
    }
}
