/*
 * Shows a bottom-anchored dialog with one TV program's title, time range, description, and
 * labelled language, subcategory, year, actors and directors. The public constructor stores the
 * program; onCreate then inflates the layout, fills every view from that program, and sizes the
 * window to full width at the bottom. The program must be non-null by the time the dialog is
 * created, because onCreate reads it without checking.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

public final class TVProgramDetailDialog extends BaseDialog {
    /**
     * A single theme shared by every instance and passed to the base dialog constructor.
     */
    private static int theme = R.style.TVProgramDetailDialog;
    private TextView actorsView;
    private TextView languageView;
    private TextView publishYearView;
    private TextView subcategoryView;
    private TextView descriptionView;
    private TextView directorsView;
    private View closeButton;
    private TextView titleView;
    private TextView timeView;
    private TVProgram program;

    public TVProgramDetailDialog(Context context, TVProgram program) {
        // The program is set after the base constructor returns, which is still before onCreate
        // runs when the dialog is shown.
        this(context);
        this.program = program;
    }

    private TVProgramDetailDialog(Context context) {
        super(context, theme);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_program_detail_dialog);
        titleView = findViewById(R.id.program_title);
        timeView = findViewById(R.id.program_time);
        descriptionView = findViewById(R.id.program_description);
        languageView = findViewById(R.id.program_language);
        subcategoryView = findViewById(R.id.program_subcategory);
        publishYearView = findViewById(R.id.program_publish_year);
        actorsView = findViewById(R.id.program_actors);
        directorsView = findViewById(R.id.program_directors);
        closeButton = findViewById(R.id.program_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        FeedTextUtils.setTextOrHide(titleView, program.getName());
        // The start and stop times must both be non-null; each is formatted as 12-hour time and
        // joined with " - ", giving a range like "09:00 PM - 10:30 PM".
        FeedTextUtils.setTextOrHide(timeView, TimeFormatUtils.formatTime(program.getStartTime().getMillis())
                + " - " + TimeFormatUtils.formatTime(program.getStopTime().getMillis()));
        FeedTextUtils.setTextOrHide(descriptionView, program.getDescription());
        // List fields are joined with ", " and paired with a label read from string resources.
        FeedTextUtils.setTextPair(languageView,
                getContext().getResources().getString(R.string.program_language_label),
                CollectionUtils.join(program.getLanguagesName(), ", "));
        FeedTextUtils.setTextPair(subcategoryView,
                getContext().getResources().getString(R.string.program_subcategory_label),
                program.getSubcategory());
        FeedTextUtils.setTextPair(publishYearView,
                getContext().getResources().getString(R.string.program_publish_year_label),
                program.getPublishYear());
        FeedTextUtils.setTextPair(actorsView,
                getContext().getResources().getString(R.string.program_actors_label),
                CollectionUtils.join(program.getActorName(), ", "));
        FeedTextUtils.setTextPair(directorsView,
                getContext().getResources().getString(R.string.program_directors_label),
                CollectionUtils.join(program.getDirectorName(), ", "));
        // Applied after the content is set, so the dialog spans the full width, fits its content
        // in height and sits at the bottom of the screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
    }
}
