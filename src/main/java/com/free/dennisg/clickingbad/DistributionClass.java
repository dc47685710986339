/*
 * Computes the meth that distribution assets move and handles the cash side of buying one more
 * asset. Both methods read the static counters and cash total held on MainActivity. BuyItem writes
 * the new cash total back there and to the activity's cash label, so callers must raise the asset
 * count themselves afterward.
 */
package com.free.dennisg.clickingbad;

import android.widget.Button;
import android.widget.TextView;

import com.free.dennisg.clickingbad.fragments.MainActivity;

import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_CASH_DOUBLE;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_DEALERS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_DEALERS_BUINESSCARDS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_LAWYERS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_MULES;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_NIGHTCLUBS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_VANS;

public class DistributionClass {

    private MainActivity activity;

    public DistributionClass(MainActivity activity) {
        this.activity = activity;
    }

    public double MethDistribution()
    {
        // Each business card adds 0.1 to every dealer's rate; with 3 dealers and 2 cards, dealers
        // yield 3 * (0.2 + 0.2) = 1.2.
        double DealersBuinesscardsFinal = AMOUNT_DEALERS_BUINESSCARDS * 0.1;

        double amountFinal = AMOUNT_DEALERS * (0.2D + DealersBuinesscardsFinal) + AMOUNT_MULES * 1 + AMOUNT_VANS * 10 + AMOUNT_LAWYERS * 20 + AMOUNT_NIGHTCLUBS * 80;

        return amountFinal;
    }

    public double MethSellClick()
    {
        int amountClick = 1;
        int click = 1;

        double amountFinal = amountClick * click;

        return amountFinal;
    }

    // the next item costs (owned + 1) * itemPrice
    public void BuyItem(int itemAmount, int itemPrice, TextView itemCostText, Button itemSellButton){

        double cash = AMOUNT_CASH_DOUBLE;
        TextView cashText = activity.amountCash;

        // Price grows linearly: with 2 owned at 60, 180 is taken and the label then shows 240$,
        // the price after this purchase.
        if(itemAmount >= 1)
            if (cash >= (itemAmount+1)*itemPrice) {
            cash-=itemPrice*(itemAmount+1);
            cashText.setText(String.format("%.1f",cash)+"$");
            itemCostText.setText(String.valueOf((itemAmount+2)*itemPrice)+"$");
        }

        // The first purchase costs one unit price, the same as (0 + 1) * price, and also enables
        // the sell button, since there is now something to sell.
        if(itemAmount < 1)
            if (cash >= itemPrice) {
            cash-=itemPrice;
            cashText.setText(String.format("%.1f",cash)+"$");
            itemCostText.setText(String.valueOf((itemAmount+2)*itemPrice)+"$");
            itemSellButton.setEnabled(true);
        }

        AMOUNT_CASH_DOUBLE = cash;

    }

}
