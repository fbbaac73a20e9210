package unnamed;

import android.view.View;

/**
 * View side of a playlist card. The adapter calls reset before applying the visible, enabled and
 * loading states.
 */
public interface PlayListActionView {
    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setVisible(boolean enabled);

    boolean isVisible();

    void reset();

    void setLoading(boolean loading);

    void setPrimaryClickListener(View.OnClickListener listener);

    void setSecondaryClickListener(View.OnClickListener listener);

    void setTertiaryClickListener(View.OnClickListener listener);

    void setExtraClickListener(View.OnClickListener listener);

    void setStateListener(IndexListener listener);

    void addObserver(IndexListener panelObserver);
}
