/*
 * Walks from the home screen's first card into the menu fragment and checks that each of its four
 * cards starts WebActivity with its own menu address. The fragment is found through the fragment
 * manager by its class-name tag, and list items are found by adapter position after polling until
 * they are laid out. freshStart runs before the test so the main screen is built anew. The test
 * ends by pressing refresh and checking that the four cards stay visible with the error layout
 * hidden.
 */
package com.syralia.cocacola.ui.menu;

import static com.syralia.cocacola.AppTests.signIn;
import static com.syralia.cocacola.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syralia.cocacola.AppTests;
import com.syralia.cocacola.R;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.home.WebActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Menu, reached from Home's menus card: its four menus open their pages; retry shows them again. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    @ClassRule
    public static final TestRule BACKEND = AppTests.backend();

    /** A fresh start of the app: no tab screen kept from an earlier test's run. */
    @Before
    public void freshStart() {
        AppTests.freshStart();
    }

    @Test
    public void menusOpenTheirPagesAndRetryShowsThemAgain() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView homeCards = main.findViewById(R.id.offer_list);
        waitFor(() -> homeCards.findViewHolderForAdapterPosition(0) != null);
        // the seed's first card opens the menus
        homeCards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the card changes screens asynchronously, so the test polls until the fragment
        // has been added under its class-name tag.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName()) != null);
        View menu = main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName()).getView();
        RecyclerView cards = menu.findViewById(R.id.offer_list);
        waitFor(() -> cards.findViewHolderForAdapterPosition(0) != null);
        // The seed gives exactly four menus, one for each page suffix checked below.
        assertEquals(4, cards.getAdapter().getItemCount());

        // no custom tabs here: each menu opens in the app's web page
        shadowOf(main).clearNextStartedActivities();
        String[] pages = {"sunday-menu/", "pub-menu/", "seasonal-menu-winter2017/", "kids-menu/"};
        for (int i = 0; i < pages.length; i++) {
            Thread.sleep(600); // one tap per half second gets through
            cards.scrollToPosition(i);
            // Copied to an effectively final local so the polling lambda can use it.
            int position = i;
            waitFor(() -> cards.findViewHolderForAdapterPosition(position) != null);
            // The tap goes to the card's image view, which is where the menu takes taps.
            cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.offer_image).performClick();
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            // Each address is the menus base plus the suffix at the same index, so the card order
            // must match the array.
            assertEquals("http://restaurant.example/menus/" + pages[i], page.getStringExtra("url"));
        }

        // Refresh must keep the list: the error layout stays GONE and all four cards remain.
        menu.findViewById(R.id.offers_refresh).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.error_layout).getVisibility());
        assertTrue(cards.isShown());
        assertEquals(4, cards.getAdapter().getItemCount());
    }
}
