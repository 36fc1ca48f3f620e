/*
 * App-wide constants, plus a bit test over the saved tooltip flags.
 */
package com.syralia.cocacola.util;

public class Constants {

    public static final String CONST_EVENT = "https://www.backend.example/functions";

    public static class PAGE_TYPE {
        public static final int PAGE_TYPE_EXTERNAL = 1;
    }

    /**
     * Tooltips seen are kept as bits of one int (AppPrefs.setTooltipsSeen ORs each screen in).
     */
    public static class TOOLTIP {
        /**
         * Example: tooltipsSeen 5 (bits 1 and 4) with screen 4 gives true; with screen 2 it gives
         * false.
         */
        public static boolean isSet(int tooltipsSeen, int screen) {
            return (tooltipsSeen & screen) != 0;
        }
    }
}
