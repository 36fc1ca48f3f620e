/*
 * Base activity that keeps RxJava subscriptions in one CompositeDisposable, released by disposeNow
 * or in onDestroy. It also colours a toolbar and the status bar, and shows a message dialog with a
 * single OK button.
 */
package com.syralia.cocacola.ui;

import android.support.annotation.ColorInt;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import com.syralia.cocacola.util.ColourUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Both registration methods add to this one container. clear disposes every held subscription
     * but leaves the container open, so later adds still work.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    protected void disposeNow()
    {
        disposable.clear();
    }

    protected void disposeOnDestroy(Disposable s)
    {
        disposable.add(s);
    }

    /**
     * Adds to the same container as disposeOnDestroy, so the subscription is released only by
     * disposeNow or onDestroy.
     */
    protected void disposeOnStop(Disposable s)
    {
        disposable.add(s);
    }

    @Override
    protected void onDestroy()
    {
        // Cleared before super.onDestroy so running subscriptions stop before the activity is torn
        // down.
        disposable.clear();
        super.onDestroy();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    public void setToolBarColour(@ColorInt int colourBackground, @ColorInt int colourTitle, Toolbar toolbar)
    {
        //Set toolbar colours
        toolbar.setBackgroundColor(colourBackground);
        toolbar.setTitleTextColor(colourTitle);

        // Handle if SDK is lollipop
        // Colours the status bar according to the current toolbar background
        Window window = this.getWindow();
        // setStatusBarColor exists from API 21. The translucent status flag must be cleared and
        // system bar background drawing enabled for the colour to show.
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColourUtils.darken(colourBackground, 0.8f));
        }
    }
    public void showOKMessageDialog(String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // The empty listener just gives the dialog an OK button, and a click dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Do nothing
        });
        builder.create().show();
    }
}
