/*
 * Serializable set of search parameters, built through SearchParamsBuilder and passed between
 * screens under the extra key key_search_params. fromIntent and fromBundle read it back; when the
 * source or the stored value is missing, they return an empty query that holds only default field
 * values.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

public final class SearchQuery implements Serializable {

    public String keyword;
    public String sectionName;
    public String tabName;
    public String source;
    public String from;
    public int sortOrder;
    public int pageType;

    private SearchQuery(SearchParamsBuilder builder) {
        this.keyword = builder.keyword;
        this.sectionName = builder.sectionName;
        this.tabName = builder.tabName;
        this.source = builder.source;
        this.from = builder.from;
        this.sortOrder = builder.sortOrder;
        this.pageType = builder.pageType;
    }

    public static final class SearchParamsBuilder {

        String keyword;
        public String sectionName;
        String tabName;
        public String source;
        String from;
        public int sortOrder;
        int pageType;

        /**
         * Private, so builders come only from builder(); any field left unset stays null or zero
         * in the built query.
         */
        private SearchParamsBuilder() {
        }

        public final SearchQuery build() {
            return new SearchQuery(this);
        }
    }

    public static SearchParamsBuilder builder() {
        return new SearchParamsBuilder();
    }

    public static SearchQuery fromIntent(Intent intent) {
        if (intent == null) {
            return builder().build();
        }
        final Serializable extras = intent.getSerializableExtra("key_search_params");
        // Here a stored value of another type also falls back to the empty query, whereas
        // fromBundle casts whatever it finds.
        if (extras == null || !(extras instanceof SearchQuery)) {
            return builder().build();
        }
        return (SearchQuery) extras;
    }

    public static SearchQuery fromBundle(Bundle bundle) {
        if (bundle == null) {
            return builder().build();
        }
        Serializable serializable = bundle.getSerializable("key_search_params");
        if (serializable == null) {
            return builder().build();
        }
        return (SearchQuery) serializable;
    }

}
