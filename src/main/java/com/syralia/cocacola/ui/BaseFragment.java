package com.syralia.cocacola.ui;

import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v7.app.m_2;
import android.support.v7.app.n_2;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syralia.cocacola.R;
import com.syralia.cocacola.util.ColourUtils;

import e.b.b.b_2;
import e.b.b.c_2;

/**
 * Base fragment class that contains common functionality.
 */

public abstract class BaseFragment extends Fragment
{
    /**
     * Shared by disposeOnStop, disposeObservables and onStop.
     */
    private final b_2 disposable = new b_2();
    protected View mRoot;
    public BaseFragment()
    {
    }

    public void colouriseToolbarIcons(Toolbar toolbar, @ColorInt int colour)
    {
        // A null toolbar is ignored.
        if (toolbar != null)
        {
            //Set toolbar text colour
            toolbar.setTitleTextColor(colour);
            ColourUtils.colorizeToolbar(toolbar, colour);
        }
    }

    public void disposeObservables()
    {
        disposable.a();
    }

    protected void disposeOnStop(c_2 s)
    {
        disposable.b(s);
    }

    @Override
    public void onStop()
    {
        // The same call as disposeObservables runs on every stop, before super.onStop, so anything
        // registered through disposeOnStop never outlives a stop.
        disposable.a();
        super.onStop();
    }

    /**
     * The toolbar must be non-null, otherwise the activity has no support action bar and the calls
     * below throw.
     */
    public void setToolbarHomeIcon(Toolbar toolbar, n_2 activity)
    {
        //Tell the activity to use this toolbar as its action bar.
        activity.setSupportActionBar(toolbar);

        //Enable the home button.
        activity.getSupportActionBar().d(true);

        //Replace the home button icon with the toolbar logo.
        activity.getSupportActionBar().b(R.drawable.toolbar_logo);

        activity.getSupportActionBar().a("");
    }

    public void showOKMessageDialog(String title, String message)
    {
        // getContext() is null once the fragment is detached, so call this only while attached.
        m_2.Builder builder = new m_2.Builder(getContext());
        builder.b(title);
        builder.a(message);
        builder.b(android.R.string.ok, (dialog, which) -> {
            // Do nothing
        });
        builder.a().show();
    }
}
