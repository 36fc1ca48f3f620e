/*
 * Shows a list of notification offers. It starts from a list passed in the launch intent and
 * reloads it from the remote API on request, on a local broadcast, or after a retry. onCreate
 * binds views, injects AppPrefs and RemoteApiService, reads the intent, registers the receiver,
 * drops redeemed offers whose timeout has passed, then fills the list. A refresh fetches offers
 * for the stored user id, sorts them by expiry timeout, refills mNotificationOffers, rebuilds the
 * adapter and toggles the list, empty and error layouts. Offers the adapter emits open the detail
 * screen, and a detail result carrying a refresh_action offer removes the offer with that id.
 */
package com.syralia.cocacola.ui.offers;

import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.models.NotificationOffer;
import com.syralia.cocacola.data.models.RedeemedOffer;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.BaseActivity;

import i.b.a.LoadingDialog;

import java.util.ArrayList;

import rx.Observable;
import rx.subscriptions.Subscriptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.leolin.shortcutbadger.ShortcutBadger;

import timber.log.Timber;

public class NotificationOffersActivity extends BaseActivity {

	/**
	 * Request code used when a fragment starts this activity, so the fragment can match the result
	 * in its onActivityResult.
	 */
	public static final int ARG_NOTIFICATION_ACTIVITY = 1000;
	/**
	 * Boolean intent extra; when true, offers are fetched from the API as soon as the activity is
	 * created.
	 */
	public static final String ARG_REFRESH_OFFERS = "refresh_offers";
	/**
	 * Intent extra holding the parcelable list of offers to show first.
	 */
	public static final String ARG_OFFERS = "offers";

	/**
	 * These view fields are set by ButterKnife.bind in onCreate and stay package-private so the
	 * binding class can assign them.
	 */
	Toolbar mToolbar;

	RecyclerView mOfferList;

	View mNoOfferLayout;

	View mErrorLayout;

	Button mRetry;

	/**
	 * Set by Dagger injection in onCreate, after the views are bound; package-private so the
	 * members injector can write it.
	 */
	AppPrefs mAppPrefs;

	@Api
	RemoteApiService mRemoteApiService;

	/**
	 * Created afresh in populateOfferData whenever there are offers; it stays null if the screen
	 * opens empty and no refresh succeeds.
	 */
	private NotificationOfferAdapter mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;

	/**
	 * Backing list handed to the adapter. When it already exists, a refresh clears and refills
	 * this same object instead of replacing it.
	 */
	private ArrayList<NotificationOffer> mNotificationOffers;

	/**
	 * Any "offer received" action sent through LocalBroadcastManager triggers a full refresh. The
	 * receiver is registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshOffers();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_offers);
		ButterKnife.bind(this);
		// Injection must come before the expired-offer cleanup and before any refresh, since both
		// read mAppPrefs and the refresh also uses mRemoteApiService.
		QSRApp.get(this).appComponent().inject(this);

		initToolbar();
		initOfferList();
		// May start a refresh. Its result is delivered on the main thread only after onCreate
		// returns, so it repopulates the list after the initial populateOfferData below.
		getIntentData();
		initBroadcastReceiver();
		initRetryListeners();

		//Delete expired redeem offers
		if (mAppPrefs.getRedeemedOffers() != null) {
			for (RedeemedOffer redeemedOffer : mAppPrefs.getRedeemedOffersList()) {
				// Timeout is in minutes and start time in milliseconds. Example: started at
				// 1,000,000 with timeout 1, the offer is dropped once the clock passes 1,060,000.
				if (redeemedOffer.getRedeemInitiated() + redeemedOffer.getRedeemTimeout() * 60000L < System.currentTimeMillis()) {
					mAppPrefs.removeRedeemedOffer(redeemedOffer);
				}
			}
		}

		// With no offers in the intent this shows the empty layout, which a pending refresh may
		// later replace.
		populateOfferData();
	}

	private void initRetryListeners() {
		// Hides the error layout before reloading, so the list shows while the loading dialog is
		// up.
		mRetry.setOnClickListener(view -> {
			Timber.d("OFFER refreshing offers on retry");
			showError(false);
			refreshOffers();
		});
	}

	private void initBroadcastReceiver() {
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
				new IntentFilter("offer received"));
	}

	private void getIntentData() {
		// Null when the extra is absent; populateOfferData and checkForEmptySet treat null like an
		// empty list.
		mNotificationOffers = getIntent().getParcelableArrayListExtra(ARG_OFFERS);
		final boolean shouldRefresh = getIntent().getBooleanExtra(ARG_REFRESH_OFFERS, false);

		if (shouldRefresh) {
			Timber.d("OFFERS N refeshing");
			refreshOffers();
		}
	}

	private void initOfferList() {
		mOfferList.setHasFixedSize(false);
		mLayoutManager = new LinearLayoutManager(this);
		mOfferList.setLayoutManager(mLayoutManager);

		// Disable change animations
		RecyclerView.ItemAnimator animator = mOfferList.getItemAnimator();
		if (animator instanceof SimpleItemAnimator) {
			((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
		}
	}

	private void initToolbar() {
		setSupportActionBar(mToolbar);
		// getSupportActionBar is non-null here because setSupportActionBar ran on the line before.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setTitle(getString(R.string.notification_offers_title));
		getSupportActionBar().setTitle(getString(R.string.notification_offers_title));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Up navigation sets RESULT_OK exactly like back, so the launching fragment sees the same
		// result either way.
		if (id == android.R.id.home) {
			setResult(RESULT_OK);
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initListeners() {
		// Each offer the adapter emits from getOfferDetail opens the detail screen on the main
		// thread; errors are only logged. The subscription is handed to disposeOnStop.
		disposeOnStop(mAdapter
			.getOfferDetail()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(offer -> NotificationOfferDetailActivity.start(this, offer),
					error -> Timber.d("Error occurred:" + error.getMessage())));
	}

	private void populateOfferData() {
		// Builds a new adapter with stable ids over the shared list and subscribes to it each time
		// offers exist. An empty or null list shows the empty layout instead.
		if (mNotificationOffers != null && mNotificationOffers.size() > 0) {
			mNoOfferLayout.setVisibility(View.INVISIBLE);
			mOfferList.setVisibility(View.VISIBLE);
			mAdapter = new NotificationOfferAdapter(mNotificationOffers, getApplicationContext());
			mAdapter.setHasStableIds(true);
			mOfferList.setAdapter(mAdapter);
			showError(false);
			initListeners();
		} else {
			mNoOfferLayout.setVisibility(View.VISIBLE);
			mOfferList.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Makes the same visibility choice as populateOfferData without rebuilding the adapter. It is
	 * needed after showError(false), which makes the list visible unconditionally.
	 */
	private void checkForEmptySet() {
		if (mNotificationOffers != null && mNotificationOffers.size() > 0) {
			mNoOfferLayout.setVisibility(View.INVISIBLE);
			mOfferList.setVisibility(View.VISIBLE);
		} else {
			mNoOfferLayout.setVisibility(View.VISIBLE);
			mOfferList.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	private void refreshOffers() {

		// A new loading dialog is created for each refresh and stays up until the request succeeds
		// or fails.
		LoadingDialog dialog = new LoadingDialog(NotificationOffersActivity.this);
		dialog.setMessage(getString(R.string.notification_offers_loading));
		dialog.setMinimumDuration(400);
		dialog.setAccentColor(ContextCompat.getColor(this, R.color.colorAccent));
		dialog.setTextColor(ContextCompat.getColor(this, R.color.mainText));
		dialog.setPrimaryColor(ContextCompat.getColor(this, R.color.colorPrimary));
		dialog.show();

		// The request runs on the io scheduler and results are handled on the main thread; the
		// subscription is handed to disposeOnDestroy.
		disposeOnDestroy(mRemoteApiService.getCampaignOffers(mAppPrefs.getFirebaseUserId())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMapIterable(list -> list)
				.toSortedList((offer1, offer2) -> {
					Timber.d("OFFERS offer1:" + offer1.getExpiryTimeout() + " Offer 2:" + offer2.getExpiryTimeout());
					return offer1.getExpiryTimeout() - offer2.getExpiryTimeout();
				})

				.subscribe(response -> {
					Timber.d("OFFERS refreshOffers refeshing got offers:" + response.size());

					// Replaces the current contents with the sorted response, creating the list
					// from it when none exists yet.
					if (mNotificationOffers != null && mNotificationOffers.size() > 0)
						mNotificationOffers.clear();

					if (mNotificationOffers == null)
						mNotificationOffers = new ArrayList<>(response);
					else
						mNotificationOffers.addAll(response);

					// populateOfferData rebuilds the adapter, and showError(false) then forces the
					// list visible. checkForEmptySet therefore runs last, restoring the empty
					// layout when the response had no offers.
					populateOfferData();
					showError(false);
					checkForEmptySet();

					// The launcher badge is only touched below Android O. It is set to the offer
					// count, or removed when there are none.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
						if (mNotificationOffers != null && !mNotificationOffers.isEmpty())
							ShortcutBadger.applyCount(getApplicationContext(), mNotificationOffers.size());
						else
							ShortcutBadger.removeCount(getApplicationContext());
					}

					// Dismissal is posted on the list view's handler 250 ms later, on success and
					// failure alike.
					mOfferList.postDelayed(() -> dialog.dismissWithSuccess(), 250L);
				}, error -> {
					//Failure api request

					mOfferList.postDelayed(() -> dialog.dismissWithError(), 250L);

					// Shows only the error layout; the retry button hides it and runs the refresh
					// again.
					showError(true);
					Timber.d("Get refreshOffers Offers error:" + error.getMessage());
				}));
	}

	/**
	 * When false, both the error and empty layouts are hidden and the list is shown whatever its
	 * contents.
	 */
	private void showError(boolean isError) {
		if (isError) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mNoOfferLayout.setVisibility(View.INVISIBLE);
			mOfferList.setVisibility(View.INVISIBLE);
		} else {
			mErrorLayout.setVisibility(View.INVISIBLE);
			mNoOfferLayout.setVisibility(View.INVISIBLE);
			mOfferList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Started for a result with ARG_NOTIFICATION_ACTIVITY, so the fragment receives the RESULT_OK
	 * set on exit. ARG_REFRESH_OFFERS is not set, so the passed list is shown without a fetch.
	 */
	public static void start(Fragment fragment, ArrayList<NotificationOffer> offers) {
		Intent intent = new Intent(fragment.getContext(), NotificationOffersActivity.class);
		intent.putParcelableArrayListExtra(ARG_OFFERS, offers);
		fragment.startActivityForResult(intent, ARG_NOTIFICATION_ACTIVITY);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering keeps broadcasts from reaching a destroyed activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		// Detaches the adapter, which stops its countdown timer.
		mOfferList.setAdapter(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Timber.d("OFFER Refreshing req:" + requestCode + " res:" + resultCode);

		// A linear scan finds the first adapter offer whose id matches, and counter ends at its
		// index. For example, ids 4, 9 and 7 with refresh id 9 give counter 1, so item 1 is
		// removed and notifyItemRemoved(1) animates it.
		if (requestCode == NotificationOfferDetailActivity.ARG_NOTIFICATION_DETAIL_ACTIVITY) {
			if (data != null && data.getParcelableExtra("refresh_action") != null) {

				Timber.d("OFFER Refreshing");

				NotificationOffer refreshOffer = data.getParcelableExtra("refresh_action");

				Timber.d("OFFER Refreshing:" + refreshOffer.getTitle());
				int counter = -1;
				boolean found = false;
				for (NotificationOffer offer : mAdapter.getDataSet()) {
					counter++;

					if (offer.getId() == refreshOffer.getId()) {
						found = true;
						break;
					}
				}

				// counter is used only when a match was found; after a full scan without one, it
				// would point at the last item.
				if (found) {
					mAdapter.getDataSet().remove(counter);
					mAdapter.notifyItemRemoved(counter);
				}
			}
		}
	}

	/**
	 * Wraps a one-button AlertDialog in an Observable. OK emits true and completes, and
	 * unsubscribing dismisses the dialog. Nothing is emitted if the dialog closes any other way.
	 */
	Observable<Boolean> dialog(Context context, int title, String message) {
		return Observable.create(subscriber -> {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);

			builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
				subscriber.onNext(true);
				subscriber.onCompleted();
			});

			AlertDialog dialog = builder.create();

			subscriber.add(Subscriptions.create(() -> dialog.dismiss()));
			dialog.show();
		});
	}

}
