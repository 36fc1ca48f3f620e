// Stand-in for it.sephiroth.android.library.tooltip.Tooltip (target-tooltip-library 1.3.x, not
// served here). A small working tooltip: after the show delay, a PopupWindow with the text opens
// below the anchor; it closes on a touch the close policy allows, or once
// the policy's duration has passed.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    private Tooltip() {
    }

    /**
     * Only BOTTOM exists here, and anchor() ignores it, while the library also offers TOP, LEFT,
     * RIGHT and CENTER and places the tooltip by them.
     */
    public enum Gravity { BOTTOM }

    /**
     * Only show() is declared, while the library's TooltipView also offers hide() and remove().
     */
    public interface TooltipView {
        void show();
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    public static final class ClosePolicy {
        boolean touchInside;
        boolean touchOutside;

        /**
         * consume is ignored here, while in the library it decides whether the closing touch is
         * consumed.
         */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            touchInside = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            touchOutside = close;
            return this;
        }
    }

    public static final class Builder {
        View anchor;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;
        long activateDelay;
        long showDelay;
        CharSequence text;
        int maxWidth;

        /**
         * The id is ignored, while the library uses it to tell tooltips apart.
         */
        public Builder(int id) {
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closePolicy = policy;
            this.showDuration = milliseconds;
            return this;
        }

        public Builder activateDelay(long milliseconds) {
            this.activateDelay = milliseconds;
            return this;
        }

        public Builder showDelay(long milliseconds) {
            this.showDelay = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /**
         * No arrow is drawn, whatever the argument.
         */
        public Builder withArrow(boolean arrow) {
            return this;
        }

        /**
         * Ignored as well, so no overlay is drawn.
         */
        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    private static final class PopupTooltip implements TooltipView {
        private final Builder builder;
        private final PopupWindow window;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long shownAt;

        PopupTooltip(Context context, Builder builder) {
            this.builder = builder;
            TextView text = new TextView(context);
            text.setText(builder.text);
            text.setTextColor(Color.WHITE);
            text.setPadding(24, 16, 24, 16);
            text.setBackgroundColor(0xdd333333);
            if (builder.maxWidth > 0) {
                text.setMaxWidth(builder.maxWidth);
            }
            window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(builder.closePolicy.touchOutside);
            text.setOnClickListener(v -> {
                if (builder.closePolicy.touchInside && active()) {
                    window.dismiss();
                }
            });
        }

        /** Touches close the tooltip only once the activate delay has passed. */
        private boolean active() {
            return System.currentTimeMillis() - shownAt >= builder.activateDelay;
        }

        @Override
        public void show() {
            handler.postDelayed(() -> {
                if (builder.anchor == null || builder.anchor.getWindowToken() == null) {
                    return;
                }
                shownAt = System.currentTimeMillis();
                window.showAsDropDown(builder.anchor);
                if (builder.showDuration > 0) {
                    handler.postDelayed(window::dismiss, builder.showDuration);
                }
            }, builder.showDelay);
        }
    }
}
