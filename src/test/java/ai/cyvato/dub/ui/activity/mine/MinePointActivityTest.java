/*
 * Checks spending points on MinePointActivity's packages. With 150 points and two packages listed,
 * only the affordable package's button is selected. Tapping the dearer one toasts and sends no
 * request. Tapping the cheaper one spends 100 points (150 falls to 50), raises the level to 1 and
 * leaves its button unselected, since 50 no longer covers it.
 */
package ai.cyvato.dub.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.cyvato.dub.R;
import ai.cyvato.dub.TestSupport;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MinePointActivityTest {
    private static final String PHONE = "13800000012";

    @Test
    public void buysAnAffordablePackageWithPointsWhileADearerOneStaysDisabled() {
        TestSupport.start();
        TestSupport.login(PHONE);
        // 150 points covers the cheaper package, which costs 100, but not the dearer one.
        StubServer.setPoints(PHONE, 150);
        MinePointActivity a = Robolectric.buildActivity(MinePointActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_point_meal);
        // The points and the package list both load over the network, so the test waits until the
        // text reads 150 and two rows are laid out.
        assertTrue(TestSupport.waitFor(() -> "150".contentEquals(a.pointsView.getText()) && list.getChildCount() == 2));
        TextView cheap = list.getChildAt(0).findViewById(R.id.txt_action);
        TextView dear = list.getChildAt(1).findViewById(R.id.txt_action);
        assertTrue(cheap.isSelected());
        assertFalse(dear.isSelected());

        TestSupport.click(dear);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.hits("/api/pay_by_point"));

        TestSupport.click(cheap);
        assertTrue(TestSupport.waitFor(() -> "50".contentEquals(a.pointsView.getText())));
        assertEquals(50, StubServer.user(PHONE).getIntValue("points"));
        assertEquals(1, StubServer.user(PHONE).getIntValue("level"));
        // The row view is looked up again after the purchase; with 50 points left, the 100-point
        // package is no longer affordable.
        assertFalse(((TextView) list.getChildAt(0).findViewById(R.id.txt_action)).isSelected());
    }
}
