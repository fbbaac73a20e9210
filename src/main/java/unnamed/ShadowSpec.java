/*
 * Holds one guide's mutable state in public fields: the constructor's context and anchor, a list
 * of frames, and the overlay view with its shown flag. Each frame carries its own anchor, bounds,
 * offsets, offset provider and painter. remove detaches the overlay and resets both the overlay
 * field and the shown flag, and HighlightClickListener calls it so that a tap closes the guide.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Message;
import android.view.View;

import com.torvonex.videoplayer.ad.view.highlight.view.HightLightView;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one highlight guide: the anchor it covers, the frames it cuts out of the dimmed
 * overlay, and the overlay once shown.
 */
public class ShadowSpec {
    public Context context;
    public View anchor;
    public final List<BlurFrame> frames = new ArrayList<>();
    public HightLightView highlight;
    public boolean shown;
    public boolean clickable = true;
    public int highlightStyle = 0xCC000000;
    public RectF bounds;
    public Message onShownMessage;

    public ShadowSpec(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public HightLightView getHighlight() {
        return highlight;
    }

    /** Takes the overlay off its parent. */
    public void remove() {
        // The view is removed only when attached, but the fields are reset in every case, so
        // calling remove twice or before showing is harmless.
        if (highlight != null && highlight.getParent() != null) {
            ((android.view.ViewGroup) highlight.getParent()).removeView(highlight);
        }
        highlight = null;
        shown = false;
    }

    public interface BlurPainter {
        void drawShadow(Bitmap bitmap, BlurFrame blurFrame);
    }

    public interface ShadowOffsetProvider {
        void computeBounds(float f, RectF rectF, ShadowOffsets shadowOffsets);
    }

    public static class ShadowOffsets {
        public float verticalOffset;
        public float horizontalOffset;
        public float bottomOffset;
    }

    public static class BlurFrame {
        public int layoutRes;
        public RectF bounds;
        public View anchor;
        public ShadowOffsets offsets;
        public ShadowOffsetProvider offsetProvider;
        public BlurPainter painter;
    }

    /** A tap on the overlay closes it. */
    public static class HighlightClickListener implements View.OnClickListener {
        private final ShadowSpec spec;

        public HighlightClickListener(ShadowSpec spec) {
            this.spec = spec;
        }

        @Override
        public void onClick(View v) {
            // Going through remove resets the overlay field and the shown flag along with
            // detaching the view.
            spec.remove();
        }
    }
}
