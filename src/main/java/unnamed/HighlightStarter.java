/*
 * Shows a download-guide highlight over the activity's shadow spec anchor. It first measures the
 * download button relative to the anchor and, if that area is not empty, adds a blur frame
 * describing it to the spec's frame list. It then either reuses a highlight view the spec already
 * reports or builds a new one from all collected frames and attaches it on top of the anchor. It
 * marks the spec as shown and may notify a message target. Because the spec is mutated in place,
 * calling this twice adds a second frame for the same button.
 */
package unnamed;

import android.graphics.RectF;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvonex.videoplayer.ad.OnlineActivityMediaList;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.view.highlight.view.HightLightView;

import java.util.List;

public final class HighlightStarter implements HighlightCallbacks.ShowCallback {

    private final OnlineActivityMediaList activity;

    public HighlightStarter(OnlineActivityMediaList activity) {
        this.activity = activity;
    }

    @Override
    public final void showHighlight() {
        OnlineActivityMediaList owner = activity;
        final ShadowSpec spec = owner.shadowSpec;
        // The button is looked up inside the anchor, so its rectangle is measured in the anchor's
        // own coordinates.
        final View btnTarget = spec.anchor.findViewById(R.id.iv_download);
        final ShadowSpec.ShadowOffsetProvider provider = new BottomBoundsCalculator();
        final RoundRectBlurPainter blurPainter = new RoundRectBlurPainter();
        final RectF relativeRect = new RectF(
            ViewRectUtils.computeRelativeRect((ViewGroup) spec.anchor, btnTarget));

        // An empty rectangle adds no frame, and if the list stays empty no highlight view is
        // created below.
        if (!relativeRect.isEmpty()) {
            ShadowSpec.BlurFrame frame = new ShadowSpec.BlurFrame();
            frame.layoutRes = R.layout.layout_download_guide;
            frame.bounds = relativeRect;
            frame.anchor = btnTarget;
            ShadowSpec.ShadowOffsets offsets = new ShadowSpec.ShadowOffsets();
            spec.anchor.getWidth();
            float right = relativeRect.right;
            // The first argument is the free space below the button: with an anchor 800 high and a
            // button bottom at 650, the provider gets 150 to place the guide layout.
            provider.computeBounds(spec.anchor.getHeight() - relativeRect.bottom, relativeRect, offsets);
            frame.offsets = offsets;
            frame.offsetProvider = provider;
            frame.painter = blurPainter;
            spec.frames.add(frame);
        }

        final ShadowSpec s = owner.shadowSpec;
        // An existing highlight is reused as is: no new view is attached and the message below is
        // not sent.
        if (s.getHighlight() != null) {
            s.highlight = s.getHighlight();
            s.shown = true;
            s.bounds = s.highlight.bounds;
        } else {
            final List<ShadowSpec.BlurFrame> highlightFrames = s.frames;
            if (!highlightFrames.isEmpty()) {
                final HightLightView highlight = new HightLightView(
                    s.context, s, s.highlightStyle, highlightFrames, s.bounds);
                highlight.setId(R.id.highlight);
                // A FrameLayout anchor can stack the highlight directly, added as its last child
                // so it draws over everything else.
                if (s.anchor instanceof FrameLayout) {
                    final ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    ((ViewGroup) s.anchor).addView(highlight, ((ViewGroup) s.anchor).getChildCount(), params);
                } else {
                    // Other anchors are wrapped: a new FrameLayout takes the anchor's place in its
                    // parent, and the anchor plus highlight go inside it.
                    final FrameLayout oldBox = new FrameLayout(s.context);
                    final ViewGroup originalParent = (ViewGroup) s.anchor.getParent();
                    final int anchorIndex = originalParent.indexOfChild(s.anchor);
                    // The anchor must leave its parent before it is added to the wrapper, since a
                    // view can have only one parent.
                    originalParent.removeView(s.anchor);
                    // The wrapper takes the anchor's old index and layout params, so it occupies
                    // the same slot; the anchor itself then fills the wrapper.
                    originalParent.addView(oldBox, anchorIndex, s.anchor.getLayoutParams());
                    final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                    oldBox.addView(s.anchor, params);
                    // Added after the anchor so the highlight draws above it.
                    oldBox.addView(highlight);
                }
                if (s.clickable) {
                    highlight.setOnClickListener(new ShadowSpec.HighlightClickListener(s));
                }
                highlight.show();
                s.highlight = highlight;
                s.shown = true;
                if (s.onShownMessage != null) {
                    // Message.obtain copies the stored message, so the original stays unsent and
                    // can be reused for later shows.
                    Message.obtain(s.onShownMessage).sendToTarget();
                }
            }
        }
    }
}
