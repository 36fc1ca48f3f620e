/*
 * Hosts a BranchLocatorFragment for one offer. start puts the offer id in the intent, and onCreate
 * binds the frame, enables the up arrow, reads the id (0 if absent) and adds the fragment. The
 * fragment is skipped when one with the same tag already exists, as after recreation, so only one
 * is added. Back and the up arrow both just finish the activity.
 */
package com.syralia.cocacola.ui.branch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cocacola.R;

import timber.log.Timber;

public class BranchesParticipatingActivity extends AppCompatActivity {

    private static final String ARG_OFFER = "offer";
    /**
     * Used both to look up and to add the fragment, so the check in setUpFragment only works while
     * both use this same string.
     */
    private static final String ARG_FRAG_TAG = "\"participating_branch_fragment\"";
    @BindView(R.id.branch_parent)
    FrameLayout mBranchParent;

    private int mOfferId;

    private void initIntentData() {
        Intent i = getIntent();
        mOfferId = i.getIntExtra(ARG_OFFER, 0);
    }

    private void initToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setUpFragment() {
        // The fragment is added to android.R.id.content, so the frame is given that id first for
        // the transaction to find its container.
        mBranchParent.setId(android.R.id.content);
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(ARG_FRAG_TAG) == null) {
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            // createInstance gives a fresh fragment carrying this activity's offer id instead of
            // reusing a cached one.
            BranchLocatorFragment fragment = BranchLocatorFragment.createInstance(mOfferId);
            ft.add(android.R.id.content, fragment, ARG_FRAG_TAG);
            ft.commit();
        }
    }

    public static void start(Context context, int offerId) {
        Timber.i("BRANCH Creating activity with offer ID of" + offerId);
        Intent starter = new Intent(context, BranchesParticipatingActivity.class);
        starter.putExtra(ARG_OFFER, offerId);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_participating);
        // Binding must come before setUpFragment, which uses mBranchParent, and the offer id
        // must be read before it too.
        ButterKnife.bind(this);
        initToolbar();
        initIntentData();
        setUpFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow closes the activity and then still goes on to the superclass handler.
            case (android.R.id.home): {
                finish();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
