/*
 * A Dialog with the CustomDialog style whose title, message, button labels, colors, click handlers
 * and optional layout are set through fields before it is created. onCreate reads them once and
 * applies them to the inflated layout, so changes made after onCreate are not picked up by this
 * code.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;

public final class CustomDialog extends Dialog {
    private static int dialogStyle = R.style.CustomDialog;
    public String message;
    public DialogInterface.OnClickListener negativeCallback;
    public String negativeText;
    View.OnClickListener negativeListener;
    /**
     * -1 means no color override, so a color whose int value is -1 (opaque white) cannot be
     * applied.
     */
    private int negativeTextColor = -1;
    /**
     * -1 selects dialog_custom. Any other layout must contain the view ids used below for
     * whichever fields are set, or findViewById returns null.
     */
    private int layoutId = -1;
    public DialogInterface.OnClickListener positiveCallback;
    public String positiveText;
    View.OnClickListener positiveListener;
    private int positiveTextColor = -1;
    public String title;
    private Context context;

    public CustomDialog(Context context) {
        super(context, dialogStyle);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.layoutId != -1) {
            setContentView(this.layoutId);
        } else {
            setContentView(R.layout.dialog_custom);
        }
        // title goes into the dialog_message view and message into dialog_desc. Null or empty text
        // leaves the layout's own text in place.
        if (!TextUtils.isEmpty(this.title)) {
            ((TextView) findViewById(R.id.dialog_message)).setText(this.title);
        }
        if (!TextUtils.isEmpty(this.message)) {
            ((TextView) findViewById(R.id.dialog_desc)).setText(this.message);
        }
        if (!TextUtils.isEmpty(this.positiveText)) {
            ((TextView) findViewById(R.id.btn_positive)).setText(this.positiveText);
        }
        if (this.positiveListener != null) {
            findViewById(R.id.btn_positive_layout).setOnClickListener(this.positiveListener);
        }
        // Because it is set after positiveListener on the same view, a positiveCallback replaces
        // it. The callback receives this dialog and 0 as the which value.
        if (this.positiveCallback != null) {
            findViewById(R.id.btn_positive_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CustomDialog.this.positiveCallback.onClick(CustomDialog.this, 0);
                }
            });
        }
        if (!TextUtils.isEmpty(this.negativeText)) {
            ((TextView) findViewById(R.id.btn_negative)).setText(this.negativeText);
        }
        if (this.negativeListener != null) {
            findViewById(R.id.btn_negative_layout).setOnClickListener(this.negativeListener);
        }
        // Likewise, a negativeCallback replaces negativeListener and receives this dialog with 1
        // as the which value.
        if (this.negativeCallback != null) {
            findViewById(R.id.btn_negative_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CustomDialog.this.negativeCallback.onClick(CustomDialog.this, 1);
                }
            });
        }
        // Colors are applied last, to the same TextViews whose labels were set above.
        if (this.positiveTextColor != -1) {
            ((TextView) findViewById(R.id.btn_positive)).setTextColor(this.positiveTextColor);
        }
        if (this.negativeTextColor != -1) {
            ((TextView) findViewById(R.id.btn_negative)).setTextColor(this.negativeTextColor);
        }
    }
}
