/*
 * Checks that TestClass.BuyItem only previews a purchase: it writes the cash left and the next
 * cost onto the given views and enables the sell button, while the shared static cash is left
 * untouched.
 */
package com.free.dennisg.clickingbad;

import android.widget.Button;
import android.widget.TextView;

import com.free.dennisg.clickingbad.fragments.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestClassTest {

    @Test
    public void buyItemPreviewsAPurchaseOnItsLabelsOnly() {
        TextView cash = new TextView(RuntimeEnvironment.getApplication());
        TextView cost = new TextView(RuntimeEnvironment.getApplication());
        Button sell = new Button(RuntimeEnvironment.getApplication());
        sell.setEnabled(false);
        // The cash is a shared static, so it is set here to give the preview a known starting
        // amount.
        MainActivity.AMOUNT_CASH_DOUBLE = 100;
        new TestClass().BuyItem(100, cash, 0, 60, cost, sell);
        // With 100 cash, a price of 60 and a count of 0, the preview shows 100 − 60 = 40.0$ and
        // the next price 60 × 2 = 120$.
        assertEquals("40.0$", cash.getText().toString());
        assertEquals("120$", cost.getText().toString());
        assertTrue(sell.isEnabled());
        // A delta of 0 demands the static stays exactly 100.
        assertEquals(100, MainActivity.AMOUNT_CASH_DOUBLE, 0);
    }
}
