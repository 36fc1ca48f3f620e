/*
 * Abstract base fragment that tracks RxJava subscriptions in one CompositeDisposable, cleared in
 * onStop or through disposeObservables. It also offers toolbar helpers and a one-button message
 * dialog built from the fragment's context.
 */
package com.syralia.cocacola.ui;

import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syralia.cocacola.R;
import com.syralia.cocacola.util.ColourUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base fragment class that contains common functionality.
 */

public abstract class BaseFragment extends Fragment
{
    /**
     * clear rather than dispose keeps the container usable, so subscriptions added after the
     * fragment restarts are tracked again.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    protected View mRoot;
    public BaseFragment()
    {
    }

    public void colouriseToolbarIcons(Toolbar toolbar, @ColorInt int colour)
    {
        // A null toolbar is skipped silently. Otherwise the title and, through
        // ColourUtils.colorizeToolbar, the toolbar icons take the given colour.
        if (toolbar != null)
        {
            //Set toolbar text colour
            toolbar.setTitleTextColor(colour);
            ColourUtils.colorizeToolbar(toolbar, colour);
        }
    }

    public void disposeObservables()
    {
        disposable.clear();
    }

    protected void disposeOnStop(Disposable s)
    {
        disposable.add(s);
    }

    @Override
    public void onStop()
    {
        disposable.clear();
        super.onStop();
    }

    /**
     * setSupportActionBar must run first, because the getSupportActionBar calls below depend on
     * this toolbar being installed as the activity's action bar.
     */
    public void setToolbarHomeIcon(Toolbar toolbar, AppCompatActivity activity)
    {
        //Tell the activity to use this toolbar as its action bar.
        activity.setSupportActionBar(toolbar);

        //Enable the home button.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Replace the home button icon with the toolbar logo.
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_logo);

        // An empty title leaves only the logo, shown as the home indicator, on the toolbar.
        activity.getSupportActionBar().setTitle("");
    }

    public void showOKMessageDialog(String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Do nothing
        });
        builder.create().show();
    }
}
