/*
 * Checks that tapping each bottom tab of MainActivity moves its pager to the expected page. While
 * nobody is signed in, the mine tab opens LoginActivity instead.
 */
package ai.cyvato.dub.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ai.cyvato.dub.R;
import ai.cyvato.dub.TestSupport;
import ai.cyvato.dub.ui.activity.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsPageAndMyWorksAsksForLoginWhenLoggedOut() {
        TestSupport.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.rlt_tab_live, R.id.rlt_tab_create, R.id.rlt_tab_mine, R.id.rlt_tab_settings};
        // Expected page for each tab in order: the mine tab stays on 0 while logged out, and the
        // settings tab goes to page 3.
        int[] expected = {0, 1, 0, 3};
        for (int i = 0; i < tabs.length; i++) {
            // Going back to page 0 first means a tab that leaves the pager alone reads as 0 rather
            // than as the previous tab's page.
            main.pager.setCurrentItem(0, false);
            TestSupport.click(main.findViewById(tabs[i]));
            TestSupport.idle(50);
            assertEquals("tab " + i, expected[i], main.pager.getCurrentItem());
        }
        // The logged-out tap on the mine tab queued a start of LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login("13800000014");
        TestSupport.click(main.findViewById(R.id.rlt_tab_mine));
        // Asserted with no idle, so after login the page change happens inside the click itself.
        assertEquals(2, main.pager.getCurrentItem());
    }
}
