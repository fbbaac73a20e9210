/*
 * Forwards every view click to the BuzzTabFragment supplied at construction by calling its
 * handleClick. The clicked view itself is never read.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.tab.BuzzTabFragment;

public final class BuzzTabClickListener implements View.OnClickListener {
    private final BuzzTabFragment fragment;

    public BuzzTabClickListener(BuzzTabFragment buzzTabFragment) {
        this.fragment = buzzTabFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleClick();
    }
}
