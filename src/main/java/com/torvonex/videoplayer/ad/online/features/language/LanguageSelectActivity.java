/*
 * Lets the user pick content languages from the fixed list in LanguageData. The page starts from
 * the comma-joined names stored under "preferLang_v3" in the "online" preferences. selected holds
 * the chosen names, and the adapter marks each row by whether its name is in that list. A
 * LanguageToggleListener handles each row's tap. The done button writes the list back as one
 * comma-joined string, reports it through AnalyticsEvents and closes the page.
 */
package com.torvonex.videoplayer.ad.online.features.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AnalyticsEvents;
import unnamed.LanguageData;
import unnamed.LanguageItem;
import unnamed.LanguageToggleListener;

/**
 * The choice of content languages: one row per language, tapped on and off. Done keeps the
 * choice where the online requests read it ("X-Prefer-Lang") and reports it.
 */
public class LanguageSelectActivity extends OnlineBaseActivity {

    /**
     * Language names from data.names in the order they were loaded or added; done saves exactly
     * this list.
     */
    private final ArrayList<String> selected = new ArrayList<>();

    public static void start(Context context, FromStack fromStack) {
        context.startActivity(new Intent(context, LanguageSelectActivity.class).putExtra("fromList", fromStack));
    }

    /**
     * Returns the field itself, so changes made through it are what done saves.
     */
    public static ArrayList<String> getSelectedLanguages(LanguageSelectActivity activity) {
        return activity.selected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);
        // The empty default stands for "nothing stored yet".
        String saved = getSharedPreferences("online", 0).getString("preferLang_v3", "");
        // The emptiness check matters because splitting an empty string gives one empty element;
        // for example, "a,b" yields ["a", "b"].
        if (!TextUtils.isEmpty(saved)) selected.addAll(Arrays.asList(saved.split(",")));
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new Adapter(this));
        findViewById(R.id.language_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same comma format onCreate parses, so ["a", "b"] is stored as "a,b";
                // apply writes in the background.
                getSharedPreferences("online", 0).edit().putString("preferLang_v3", TextUtils.join(",", selected)).apply();
                AnalyticsEvents.sendPreferredLanguages(selected);
                finish();
            }
        });
    }

    /** The language rows, from LanguageData. */
    public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        public final LanguageSelectActivity activity;
        /**
         * Holds parallel arrays indexed by row position: nativeNames, resIds and names.
         */
        private final LanguageData data = new LanguageData();

        Adapter(LanguageSelectActivity activity) {
            this.activity = activity;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView name;

            ViewHolder(View itemView) {
                super(itemView);
                // The item layout's root view is cast to TextView, so item_language must be a
                // TextView itself.
                name = (TextView) itemView;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A row reads as the native name followed by the localized name in brackets.
            holder.name.setText(data.nativeNames[position] + " (" + activity.getString(data.resIds[position]) + ")");
            // The mark is recomputed from the list on each bind, so a recycled row does not keep
            // the previous row's state.
            holder.name.setSelected(activity.selected.contains(data.names[position]));
            holder.itemView.setOnClickListener(new LanguageToggleListener(this, new LanguageItem(data.names[position]), holder));
        }

        @Override
        public int getItemCount() {
            // The row count comes from names, and the other arrays are indexed by the same
            // positions.
            return data.names.length;
        }

        /**
         * Changes only the row's look; adding the name to selected happens outside this method.
         */
        public void select(ViewHolder holder) {
            holder.name.setSelected(true);
        }

        /**
         * Changes only the row's look, leaving selected as it is.
         */
        public void deselect(ViewHolder holder) {
            holder.name.setSelected(false);
        }
    }
}
