package com.syralia.cocacola.ui;

import android.support.annotation.ColorInt;
import android.support.v7.app.m_2;
import android.support.v7.app.n_2;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import com.syralia.cocacola.util.ColourUtils;

import e.b.b.b_2;
import e.b.b.c_2;

/**
 * Base for the app's activities, holding one subscription container and shared toolbar and dialog
 * helpers.
 */
public class BaseActivity extends n_2
{
    private final b_2 disposable = new b_2();

    protected void disposeNow()
    {
        disposable.a();
    }

    protected void disposeOnDestroy(c_2 s)
    {
        disposable.b(s);
    }

    /**
     * Registers into the same container as disposeOnDestroy, and onStop here does not touch it, so
     * these subscriptions also last until onDestroy.
     */
    protected void disposeOnStop(c_2 s)
    {
        disposable.b(s);
    }

    @Override
    protected void onDestroy()
    {
        // Runs before super.onDestroy, while the activity is still intact.
        disposable.a();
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
        // setStatusBarColor exists from API 21 on, and only takes effect with translucent status
        // cleared and system bar backgrounds drawn.
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColourUtils.darken(colourBackground, 0.8f));
        }
    }
    public void showOKMessageDialog(String title, String message)
    {
        m_2.Builder builder = new m_2.Builder(this);
        builder.b(title);
        builder.a(message);
        // The listener does nothing; the dialog still closes when the button is tapped.
        builder.b(android.R.string.ok, (dialog, which) -> {
            // Do nothing
        });
        builder.a().show();
    }
}
