// Stand-in for the progress-HUD library the app's screens use (i.b.a.LoadingDialog, a library not
// served here). A small working replacement: a Dialog with a
// spinner and a message. It stays up at least the minimum duration; a success or error dismissal
// first shows a tick or a cross for a moment.
package i.b.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    private static final long RESULT_SHOWN_MS = 600;

    private final Dialog dialog;
    private final ProgressBar spinner;
    private final TextView message;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long minimumDuration;
    private long shownAt;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        spinner = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        layout.addView(spinner);
        layout.addView(message);
        dialog.setContentView(layout);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setMinimumDuration(int milliseconds) {
        minimumDuration = milliseconds;
    }

    public void setAccentColor(int color) {
        DrawableCompat.setTint(spinner.getIndeterminateDrawable(), color);
    }

    public void setTextColor(int color) {
        message.setTextColor(color);
    }

    public void setPrimaryColor(int color) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
    }

    public void show() {
        shownAt = System.currentTimeMillis();
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissWithSuccess() {
        finish("\u2714");
    }

    public void dismissWithError() {
        finish("\u2716");
    }

    private void finish(String mark) {
        handler.postDelayed(() -> {
            spinner.setVisibility(ProgressBar.GONE);
            message.setText(mark);
            handler.postDelayed(dialog::dismiss, RESULT_SHOWN_MS);
        }, remaining());
    }

    private long remaining() {
        return Math.max(0, minimumDuration - (System.currentTimeMillis() - shownAt));
    }
}
