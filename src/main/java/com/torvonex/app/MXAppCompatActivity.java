/*
 * Base activity that reports each lifecycle step to ActivityTracker, keeps started, resumed and
 * orientation state, and owns a DialogTracker whose dialogs are dismissed on destroy. Dialogs
 * shown through showDialog are tracked, and they are not shown once the activity is finishing. On
 * API 17 a ToolbarHelper takes over options-item handling while a support action bar exists. It
 * also creates AppCompat or MX widgets for framework tags that super leaves unresolved. On API 24
 * and later it completes the resume steps reflectively after an IllegalArgumentException. The menu
 * key opens the options menu on API 16 and below when a config flag matches.
 */
package com.torvonex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentController;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torvonex.widget.MXAutoCompleteTextView;
import com.torvonex.widget.MXMultiAutoCompleteTextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.ConfigFlags;
import unnamed.ConfigurationHelper;
import unnamed.DialogHost;
import unnamed.DialogTracker;
import unnamed.DrawableTints;
import unnamed.ToolbarHelper;

@TargetApi(13)
abstract public class MXAppCompatActivity extends MXAppCompatActivityBase
        implements DialogHost, ToolbarHelper.OptionsItemListener {

    /**
     * Default tracker for every showDialog overload, and what getDialogTracker returns.
     */
    public final DialogTracker dialogTracker = new DialogTracker();

    /**
     * Last seen Configuration.orientation, compared in onConfigurationChanged so applyOrientation
     * runs only on a real change.
     */
    protected int orientation;

    protected boolean started;

    protected boolean resumed;

    /**
     * When true, onStart recreates the activity right after starting.
     */
    private boolean recreatePending;

    private ToolbarHelper toolbarHelper;
    private AppCompatDelegate delegate;

    public int getOrientation() {
        return orientation;
    }

    /**
     * The application is initialized before super.onCreate, so anything super triggers, such as
     * restoring saved state, runs after that setup.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        ((MXApplication)getApplication()).ensureInitialized();

        super.onCreate(savedInstanceState);

        ActivityTracker.onCreate(this);

        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onStart() {
        started = true;
        ActivityTracker.onStart(this);
        super.onStart();

        if (recreatePending) {
            recreate();
        }
    }

    /**
     * Below API 24 the IllegalArgumentException is rethrown. From 24 on, the remaining resume
     * steps are replayed through reflection. These are the transition state's onResume, setting
     * mCalled so the framework's super-called check passes, posting message 2 to
     * FragmentActivity's handler, setting mResumed and executing pending fragment actions. Any
     * reflective failure is wrapped in a RuntimeException.
     */
    @Override
    protected void onResume() {
        resumed = true;
        ActivityTracker.onResume(this);
        try {
            super.onResume();
        }
        catch (IllegalArgumentException e) {
            if (Build.VERSION.SDK_INT < 24) throw e;
            // Finish the remaining resume steps through reflection.
            try {
                Field field = Activity.class.getDeclaredField("mActivityTransitionState");
                field.setAccessible(true);
                Object mActivityTransitionState = field.get(this);
                Class<?> mActivityTransitionStateClass = Class.forName("android.app.ActivityTransitionState");
                Method onResumeMethod = mActivityTransitionStateClass.getDeclaredMethod("onResume", Activity.class, boolean.class);
                onResumeMethod.setAccessible(true);
                onResumeMethod.invoke(mActivityTransitionState, this, false);

                setFlagField(Activity.class, "mCalled");

                field = FragmentActivity.class.getDeclaredField("mHandler");
                field.setAccessible(true);
                ((Handler)field.get(this)).sendEmptyMessage(2);

                setFlagField(FragmentActivity.class, "mResumed");

                field = FragmentActivity.class.getDeclaredField("mFragments");
                field.setAccessible(true);
                ((FragmentController)field.get(this)).execPendingActions();

            } catch (Throwable e2) {
                throw new RuntimeException(e2);
            }
        }
    }

    /**
     * Sets the boolean field name, declared in clazz, to true on this activity.
     */
    private void setFlagField(Class<?> clazz, String name) throws IllegalAccessException, NoSuchFieldException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(this, true);
    }

    @Override
    protected void onPause() {
        resumed = false;
        ActivityTracker.onPause(this);
        super.onPause();
    }

    /**
     * Toolbar helper state is reset before super.onStop, while the activity is still formally
     * started.
     */
    @Override
    protected void onStop() {
        started = false;
        ActivityTracker.onStop(this);
        if (toolbarHelper != null) {
            toolbarHelper.stateHolder.reset();
        }
        super.onStop();
    }

    /**
     * Tracked dialogs are dismissed so none outlive the destroyed activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityTracker.onDestroy(this);

        dialogTracker.dismissAll();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ensureActionBarHelper();
    }

    @Override
    public void setSupportActionBar(final Toolbar toolbar) {
        super.setSupportActionBar(toolbar);

        ensureActionBarHelper();

        DrawableTints.register(this);
    }

    /**
     * Only on API 17. The helper is created once an action bar exists and dropped when it is gone.
     * On every other version toolbarHelper stays null, so menu items go straight to
     * onMenuItemSelected.
     */
    private void ensureActionBarHelper() {
        if (Build.VERSION.SDK_INT == 17) {
            if (getSupportActionBar() != null) {
                if (toolbarHelper == null)
                    toolbarHelper = new ToolbarHelper(this, dialogTracker);
            }
            else
                toolbarHelper = null;
        }
    }

    public abstract void applyOrientation (final int value);

    /**
     * With a helper, the item goes to the helper's listener and is always reported as handled;
     * otherwise onMenuItemSelected decides.
     */
    @Override
    public final boolean onOptionsItemSelected (final MenuItem item) {
        boolean result;
        if (toolbarHelper != null) {
            toolbarHelper.optionsItemListener.onMenuItemSelected(item);
            result = true;
        }
        else {
            result = onMenuItemSelected(item);
        }
        return result;
    }

    /**
     * Home/up that super leaves unhandled acts as back. If back throws IllegalStateException, the
     * activity just finishes instead.
     */
    @Override
    public boolean onMenuItemSelected (final MenuItem item) {
        boolean processed = super.onOptionsItemSelected(item);
        if (!processed) {
            if (item.getItemId() == android.R.id.home) {
                try {
                    onBackPressed();
                }
                catch (IllegalStateException e) {
                    finish();
                }
                processed = true;
            }
        }
        return processed;
    }

    public final Display getDefaultDisplay2() {
        return getWindowManager().getDefaultDisplay();
    }

    /**
     * ConfigurationHelper.apply runs on every change; applyOrientation runs only when the
     * orientation value differs from the last one seen.
     */
    @Override
    public void onConfigurationChanged (final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ConfigurationHelper.apply(newConfig);

        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            applyOrientation(orientation);
        }
    }

    /* (non-Javadoc)
     * @see unnamed.DialogHost#getHostContext()
     */
    @Override
    public final Context getHostContext() {
        return this;
    }

    /* (non-Javadoc)
     * @see unnamed.DialogHost#getDialogTracker()
     */
    @Override
    public final DialogTracker getDialogTracker() {
        return dialogTracker;
    }

    @Override
    public final <T extends Dialog> T showDialog(final T dialog) {
        return showDialog(dialog, dialogTracker, dialogTracker);
    }

    @Override
    public final <T extends Dialog> T showDialog(final T dialog, final DialogInterface.OnDismissListener onDismissListener) {
        return showDialog(dialog, dialogTracker, onDismissListener);
    }

    /**
     * The dialog is tracked before it is shown, and a non-null listener replaces any dismiss
     * listener already set. isFinishing is checked again just before show. The dialog is returned
     * even when it was not shown, and through the one-argument overload the tracker itself is the
     * dismiss listener.
     */
    @Override
    public final <T extends Dialog> T showDialog(
            final T dialog, final DialogTracker tracker, final DialogInterface.OnDismissListener onDismissListener) {
        if (!isFinishing()) {
            tracker.track(dialog);
            if (onDismissListener != null) {
                dialog.setOnDismissListener(onDismissListener);
            }
            if (!isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }

    /**
     * Builds an alert with only an OK button and routes it through showDialog, so it is tracked
     * and skipped while finishing.
     */
    @Override
    public final void showMessage(final CharSequence message, final DialogTracker tracker, final DialogInterface.OnDismissListener onDismissListener) {
        Dialog dialog = new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create();
        showDialog(dialog, tracker, onDismissListener);
    }

    /**
     * Each icon is passed the filter returned for the previous one, so a filter can be reused. A
     * null return stops the loop and leaves later icons untinted. Without an action bar nothing
     * happens.
     */
    public final void tintMenuIcons (final Menu menu) {
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            final Context themedContext = ab.getThemedContext();
            ColorFilter cf = null;
            final int size = menu.size();
            for (int i = 0; i < size; i++) {
                Drawable icon = menu.getItem(i).getIcon();
                if (icon != null) {
                    cf = DrawableTints.tint(themedContext, icon, cf);
                    if (cf == null) break;
                }
            }
        }
    }

    /**
     * Reads colorControlNormal from the view's theme. A color of 0, whether missing or
     * transparent, applies no filter; SRC_IN recolors the drawable while keeping its alpha shape.
     */
    public final void colorizeDrawables(View view) {
        final Context context = view.getContext();
        try {
            TypedArray a = context.obtainStyledAttributes(new int[] { android.support.v7.appcompat.R.attr.colorControlNormal });
            try {
                int color = a.getColor(0, 0);
                if (color != 0) {
                    DrawableTints.setColorFilter(view, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                }
            }
            finally {
                a.recycle();
            }
        }
        catch (Resources.NotFoundException e) {
            Log.e("MX.AppCompat", "", e);
        }
    }

    /**
     * Only when super returns null are these framework tag names mapped to AppCompat or MX
     * widgets, each built with this activity as context. Any other name stays null, so the
     * inflater falls back to its normal creation.
     */
    @Override
    public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
        View view = super.onCreateView(name, context, attrs);
        if (view == null) {
            switch (name) {
            case "TextView":             view =       new AppCompatTextView(this, attrs); break;
            case "AutoCompleteTextView": view =      new MXAutoCompleteTextView(this, attrs); break;
            case "EditText":             view =       new AppCompatEditText(this, attrs); break;
            case "Spinner":              view =        new AppCompatSpinner(this, attrs); break;
            case "CheckBox":             view =       new AppCompatCheckBox(this, attrs); break;
            case "RadioButton":          view =    new AppCompatRadioButton(this, attrs); break;
            case "CheckedTextView":      view = new AppCompatCheckedTextView(this, attrs); break;
            case "MultiAutoCompleteTextView": view = new MXMultiAutoCompleteTextView(this, attrs); break;
            case "RatingBar":            view =      new AppCompatRatingBar(this, attrs); break;
            }
        }
        return view;
    }

    /**
     * The menu key down is consumed so that only the matching key up opens the menu, once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (shouldHandleMenuKey(keyCode)) {
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (shouldHandleMenuKey(keyCode)) {
            openOptionsMenu();
            return true;
        }
        else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * All three must hold: the menu key, the config flag equal to 10060, and API 16 or lower.
     */
    public static boolean shouldHandleMenuKey(int keyCode) {
        return    keyCode == KeyEvent.KEYCODE_MENU
               && ConfigFlags.menuKeyFlag == 10060
               && Build.VERSION.SDK_INT <= 16;
    }

    /**
     * Created on first use and cached, so every caller gets the same delegate for the activity's
     * lifetime.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, this);
        }
        return delegate;
    }

}
