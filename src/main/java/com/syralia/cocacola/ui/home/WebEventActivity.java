/*
 * Hosts a JavaScript-enabled WebView that loads the URL from the launching intent, sends mailto:
 * and tel: links to the mail and dialer apps, and swaps in a retry panel when the main page fails
 * to load. onCreate fixes the order of steps. Views are bound and the API service injected before
 * the intent extras are read, and the extras are read before initWebView loads mURL and
 * initToolbar picks a title. The retry button reloads the same mURL. The contact view asks the API
 * for the nearest branch and opens its detail screen. Back navigation walks the WebView history
 * before it closes the activity.
 */
package com.syralia.cocacola.ui.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;

import com.syralia.cocacola.QSRApp;
import com.syralia.cocacola.R;
import com.syralia.cocacola.data.api.Api;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.ui.BaseActivity;
import com.syralia.cocacola.ui.branch.BranchDetailActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Shows a web page from the "url" extra, with an optional toolbar title, a retry panel for load
 * failures, and a contact view that opens the branch nearest the stored nearest location.
 */
public class WebEventActivity extends BaseActivity
{
    /**
     * Intent extra key for the page address. The title extra uses the literal "pageTitle" in both
     * start and initIntentData, so the two spellings must stay in step.
     */
    private static final String ARG_URL = "url";
    @BindView(R.id.web_progress)
    ProgressBar mProgress;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.error_container)
    View mErrorContainer;
    @BindView(R.id.retry)
    Button mRetry;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.event_location)
    View mContact;
    /**
     * Set to this activity in onCreate, so the WebViewClient callbacks can start the mail and dial
     * intents.
     */
    private Context mContext;
    private String mURL;
    private String mTitle;
    /**
     * Filled by the members injector during onCreate, and getBranch reads it.
     */
    @Api
    RemoteApiService mRemoteApiService;


    /**
     * Sends no title extra, so initToolbar falls back to the offer_title string.
     */
    public static void start(Context context, String url) {
        final Intent intent = new Intent(context, WebEventActivity.class);
        intent.putExtra(ARG_URL, url);
        context.startActivity(intent);
    }

    /**
     * The title may be null or empty, and then the same offer_title fallback applies.
     */
    public static void start(Context context, String url, String title) {
        final Intent intent = new Intent(context, WebEventActivity.class);
        intent.putExtra(ARG_URL, url);
        intent.putExtra("pageTitle", title);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are stepped back through one at a time; the activity
        // closes only when no history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_event);
        mContext = this;
        // Binding must come first because initWebView, initListeners and initToolbar all touch the
        // bound view fields, which are null until this runs.
        ButterKnife.bind(this);
        // Injection happens before initListeners, so a contact tap can never reach getBranch with
        // a null mRemoteApiService.
        QSRApp.get(this).appComponent().inject(this);
        // The extras must be read before initWebView loads mURL and initToolbar reads mTitle.
        initIntentData();
        initWebView();
        initListeners();
        initToolbar();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow, enabled in initToolbar, closes at once; it does not walk the WebView
        // history the way back does.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initIntentData() {
        // If there is no intent, both mURL and mTitle stay null, and initToolbar then shows the
        // default title.
        if (getIntent() != null) {
            Timber.d("Notify url:" + getIntent().getStringExtra(ARG_URL));
            mURL = getIntent().getStringExtra(ARG_URL);
            mTitle = getIntent().getStringExtra("pageTitle");
        }
    }

    private void initListeners() {
        // throttleFirst passes the first tap and drops the others for two seconds, so quick
        // repeated taps start one reload. The panel hides right after loadUrl, and a new failure
        // shows it again through onReceivedError.
        RxView.clicks(mRetry).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            mWebView.loadUrl(mURL);
            showError(false);
        });
        // The same two-second throttle applies here, so a burst of taps sends one branch request
        // per window.
        RxView.clicks(mContact).throttleFirst(2, TimeUnit.SECONDS)
          .subscribe(aVoid -> getBranch());
    }

    /**
     * Requests the one branch nearest the stored nearest location (0, 0 while none is stored) and
     * opens it. A null or empty list does nothing, and errors are only logged. The subscription is
     * handed to disposeOnStop.
     */
    private void getBranch() {
        AppPrefs prefs = new AppPrefs(this);
        // An empty stored string becomes 0.0. Any other text goes to Double.parseDouble, which
        // throws NumberFormatException for text that is not a number, before the request is built.
        String lat = prefs.getNearestLocationLat(), lng = prefs.getNearestLocationLng();
        disposeOnStop(mRemoteApiService.getBranches(lat.isEmpty() ? 0.0 : Double.parseDouble(lat), lng.isEmpty() ? 0.0 : Double.parseDouble(lng), 1,0)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            result -> {
                // Only the first element is opened; any further branches in the result are
                // ignored.
                if (result != null && result.size() > 0) {
                    BranchDetailActivity.start(this, result.get(0));
                }
            }, throwable -> {
                Timber.d("BRANCH getBranchData error:" + throwable.getMessage());
            }
          )
        );
    }

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A non-empty title wins. Both null and "" fall back to offer_title.
        if (mTitle != null && !mTitle.equals("")) {
            getSupportActionBar().setTitle(mTitle);
        } else {
            getSupportActionBar().setTitle(getString(R.string.offer_title));
        }
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript, DOM storage and database storage are all turned on for the loaded pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Below API 19 the database path is set explicitly, built as the files directory, then the
        // package name, then /databases/, for example <filesDir>/<package>/databases/.
        if (Build.VERSION.SDK_INT < 19) {
            final String dbPath = getApplicationContext().getFilesDir().getPath() +
                    "/" + mWebView.getContext().getPackageName() + "/databases/";
            webSettings.setDatabasePath(dbPath);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true from this branch and from the tel: branch stops the WebView from
                // loading the link itself. Other URLs go to the default handling, which lets the
                // WebView load them.
                if (url.startsWith("mailto:")) {
                    //EMAIL
                    Timber.d("WEB onPageStarted mailing:");
                    final MailTo mailTo = MailTo.parse(url);
                    final Intent emailIntent = newEmailIntent(
                      mailTo.getTo(),
                      mailTo.getSubject(),
                      mailTo.getBody(),
                      mailTo.getCc());
                    // Without a mail app there is nothing to hand the link to; the page stays.
                    try {
                        mContext.startActivity(emailIntent);
                    } catch (android.content.ActivityNotFoundException e) {
                        Timber.d("WEB no mail app: " + e.getMessage());
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    //PHONE
                    final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    // ACTION_DIAL only puts the number into the dialer; the user still has to
                    // place the call.
                    mContext.startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Together with onPageStarted, this shows the bar for each page load, including
                // links followed inside the WebView.
                mProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgress.setVisibility(View.VISIBLE);
            }

            // A page load error ends here and swaps the WebView for the error panel.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError(true);
            }

            // The API 23 form converts its arguments and delegates to the older overload, so both
            // paths share one handler. It also reports sub-resources, whose errors leave the page.
            @Override
            @TargetApi(23)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) onReceivedError(
                  view, error.getErrorCode(),
                  error.getDescription().toString(),
                  request.getUrl().toString()
                );
            }
        });
        // Loading after setWebViewClient means the first page's start, finish and error callbacks
        // reach the client above.
        mWebView.loadUrl(mURL);
    }

    /**
     * EXTRA_EMAIL and EXTRA_CC take String arrays, hence the one-element wraps. The message/rfc822 type
     * narrows the chooser to apps that send email.
     */
    private Intent newEmailIntent(String address, String subject, String body, String cc) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // A null cc leaves EXTRA_CC as null, instead of a one-element array that holds null.
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});
        intent.setType("message/rfc822");
        return intent;
    }

    /**
     * With true, it hides both the progress bar and the WebView and shows the panel. With false,
     * it shows the WebView and removes the panel with GONE, leaving the progress bar to the page
     * callbacks.
     */
    private void showError(Boolean show) {
        if (show) {
            mProgress.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
            mErrorContainer.setVisibility(View.VISIBLE);
        } else {
            mWebView.setVisibility(View.VISIBLE);
            mErrorContainer.setVisibility(View.GONE);
        }
    }
}
