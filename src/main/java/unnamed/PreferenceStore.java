/*
 * Wraps one SharedPreferences instance. The constructor loads AppSettings from it and registers
 * for changes. Each change reloads AppSettings and then notifies the registered listeners with the
 * changed key.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's preferences: it keeps AppSettings loaded from them and tells its listeners of each
 * change.
 */
public final class PreferenceStore implements SharedPreferences.OnSharedPreferenceChangeListener {

    public interface OnChangeListener {
        void onPreferenceChanged(PreferenceStore prefs, String key);
    }

    public final SharedPreferences preferences;
    /**
     * Copy-on-write, so a listener can register during a notification without breaking the loop.
     */
    private final List<OnChangeListener> listeners = new CopyOnWriteArrayList<OnChangeListener>();

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
        AppSettings.load(preferences);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void registerOnChangeListener(OnChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Reloaded before the listeners run, so they read the new values from AppSettings.
        AppSettings.load(preferences);
        for (OnChangeListener listener : listeners)
            listener.onPreferenceChanged(this, key);
    }
}
