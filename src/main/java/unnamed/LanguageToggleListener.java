/*
 * Toggles one language in the selection held by LanguageSelectActivity when its row is clicked. A
 * selected language is deselected in the view and removed, and any other is selected and added.
 * The view changes before the collection does, and the collection is fetched again from the
 * activity on each access.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.language.LanguageSelectActivity;

public final class LanguageToggleListener implements View.OnClickListener {

    private final LanguageSelectActivity.Adapter owner;
    private final LanguageItem language;
    private final LanguageSelectActivity.Adapter.ViewHolder viewHolder;

    public LanguageToggleListener(LanguageSelectActivity.Adapter owner, LanguageItem language,
                                  LanguageSelectActivity.Adapter.ViewHolder viewHolder) {
        this.owner = owner;
        this.language = language;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (LanguageSelectActivity.getSelectedLanguages(owner.activity).contains(this.language.name)) {
            this.owner.deselect(this.viewHolder);
            LanguageSelectActivity.getSelectedLanguages(this.owner.activity).remove(this.language.name);
            return;
        }
        this.owner.select(this.viewHolder);
        LanguageSelectActivity.getSelectedLanguages(this.owner.activity).add(this.language.name);
    }
}
