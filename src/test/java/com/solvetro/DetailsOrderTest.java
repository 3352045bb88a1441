/*
 * Tests the deal screen and the order screen it opens, reusing DetailsTest's static helpers.
 * Before each test, locate grants the permissions and sets a last known fix; open waits for the
 * pager's adapter, and click returns the next started intent. order() builds the order screen from
 * the exact intent the redeem button produced. The payment test makes the first transaction fail,
 * then arms the payment SDK's test hook so the next one succeeds.
 */
package com.solvetro;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.paytm.pgsdk.PaytmPGService;
import com.solvetro.Activities.DealDeatilActivity;
import com.solvetro.Activities.MapActivity;
import com.solvetro.Activities.ReviewOrderActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.solvetro.DetailsTest.click;
import static com.solvetro.DetailsTest.tap;
import static com.solvetro.DetailsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A deal's detail screen, its redeem order and the payment, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DetailsOrderTest {
    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Also re-enables ButterKnife's click debouncer, so the taps below register even if an
        // earlier test left it off.
        DetailsTest.locate();
    }

    /** The order screen as the deal "d2" (4.3 km away) opens it. */
    private ReviewOrderActivity order() {
        DealDeatilActivity deal = DetailsTest.open(DealDeatilActivity.class, "d2", R.id.image_pager);
        // Building from the redeem intent gives the order screen the same extras the real flow
        // passes, such as from=3 and the deal's data JSON.
        return Robolectric.buildActivity(ReviewOrderActivity.class, click(deal, R.id.button_redeem_now)).setup().get();
    }

    @Test
    public void deal() {
        DealDeatilActivity screen = DetailsTest.open(DealDeatilActivity.class, "d2", R.id.image_pager);
        String shown = texts(screen);
        for (String text : new String[]{"Iron Temple Gym", "12 North Main Road, Koregaon Park, Pune",
                "Rs.500 off the quarterly gym membership.", "500 off", " ON Gym"}) {
            assertTrue(text, shown.contains(text));
        }
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.image_pager)).getAdapter().getCount());
        assertEquals("tel:9820000001", click(screen, R.id.imageview_call).getDataString());
        // The expected date is computed from today, so the test doesn't depend on the day it runs;
        // the deal must start ten days earlier.
        assertEquals(LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("dd MMM yyyy")),
                ((TextView) screen.findViewById(R.id.textView_startDate)).getText().toString());
        Intent map = click(screen, R.id.textView_viewonmap);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The distance reaches the map as the string "4.3" inside the "value" bundle.
        assertEquals("4.3", map.getBundleExtra("value").getString("distance"));
        tap(screen.findViewById(R.id.textView_tandc));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("No Term and Condition"));
        Intent redeem = click(screen, R.id.button_redeem_now);
        assertEquals(ReviewOrderActivity.class.getName(), redeem.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing "from" extra fails this check.
        assertEquals(3, redeem.getIntExtra("from", 0));
        assertTrue(redeem.getStringExtra("data").contains("\"redeemCode\":\"IRON500\""));
    }

    @Test
    public void orderAndPayment() {
        ReviewOrderActivity screen = order();
        assertEquals("Iron Temple Gym(Koregaon Park)", ((TextView) screen.findViewById(R.id.textView_establishment_name)).getText().toString());
        assertEquals("4.3 Km away from current location", ((TextView) screen.findViewById(R.id.textView_km_away)).getText().toString());
        tap(screen.findViewById(R.id.button_buy_now));
        // String.valueOf turns a null toast into "null", so the condition stays false until a
        // payment toast appears.
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment Transaction response"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("TXN_FAILURE"));

        // Arms the payment SDK to succeed on the next transaction. The toast is then reset,
        // because the earlier failure toast has the same prefix and would satisfy the await at
        // once.
        PaytmPGService.payNextTransactionForTest();
        ShadowToast.reset();
        tap(screen.findViewById(R.id.button_buy_now));
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Payment Transaction response"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("TXN_SUCCESS"));
    }

    @Test
    public void quantityStaysWithinOneToTen() {
        ReviewOrderActivity screen = order();
        TextView quantity = screen.findViewById(R.id.textView_quantity);
        // Quantity starts at 1, so minus only toasts the minimum message.
        tap(screen.findViewById(R.id.imageButton_minus));
        assertEquals("Already at minimum value", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 10; i++) {
            tap(screen.findViewById(R.id.imageButton_plus));
        }
        // Nine taps take it from 1 to 10; the tenth is refused with the maximum toast. The number
        // is shown with a space on each side.
        assertEquals(" 10 ", quantity.getText().toString());
        assertEquals("You reached maximum value", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.imageButton_minus));
        assertEquals(" 9 ", quantity.getText().toString());
    }

    @Test
    public void callDialsWithoutTheCallPermission() {
        // Revokes the CALL_PHONE permission that locate granted; the call icon must still produce
        // a tel: intent.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CALL_PHONE);
        DealDeatilActivity screen = DetailsTest.open(DealDeatilActivity.class, "d2", R.id.image_pager);
        assertEquals("tel:9820000001", click(screen, R.id.imageview_call).getDataString());
    }
}
