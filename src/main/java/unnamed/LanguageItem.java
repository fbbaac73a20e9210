/*
 * Serializable holder for a language name; LanguageToggleListener matches selections by this name.
 */
package unnamed;

import java.io.Serializable;

public final class LanguageItem implements Serializable {
    public String name;

    public LanguageItem(String name) {
        this.name = name;
    }
}
