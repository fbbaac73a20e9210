package unnamed;

import java.util.Map;

/**
 * Text helpers for subtitles and messages.
 */
public final class SubtitleSpanUtils {

    /**
     * Replaces each "{name}" in text with its value from variables; unknown names stay.
     */
    public static String replaceVariables(String text, Map<String, String> variables) {
        for (Map.Entry<String, String> variable : variables.entrySet()) {
            text = text.replace("{" + variable.getKey() + "}", variable.getValue());
        }
        return text;
    }
}
