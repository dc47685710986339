/*
 * Computes meth output from production assets and from clicks, and handles the cash side of buying
 * one more asset. Output depends only on the static counters on MainActivity. BuyItem deducts from
 * the shared cash total and refreshes the activity's cash label and the item's cost label, leaving
 * the asset count for the caller to raise.
 */
package com.free.dennisg.clickingbad;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.free.dennisg.clickingbad.fragments.MainActivity;

import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_CASH_DOUBLE;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_HOUSES;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_RVS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_SHEDS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_TRAILERS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_WAREHOUSES;

public class ManufacturingClass {

    private Context context;
    private MainActivity activity;

    /**
     * BuyItem needs this constructor, because it reads the activity's cash label; the Context
     * constructor leaves the activity unset.
     */
    public ManufacturingClass(MainActivity activity) {
        this.activity = activity;
    }

    public ManufacturingClass(Context context) {
        this.context = context;
    }

    public double MethProduce()
    {
        int batches = 1;

        // With 5 sheds and 2 RVs and nothing else, the result is 5 * 0.2 + 2 * 1.5 = 4.0.
        double amountFinal = (AMOUNT_SHEDS*0.2D + AMOUNT_RVS * 1.5D + AMOUNT_TRAILERS * 5 + AMOUNT_HOUSES * 20 + AMOUNT_WAREHOUSES * 80)*batches;

        return amountFinal;
    }

    public double MethProduceClick(int amountAirFresheners)
    {
        int click = 1;

        // Each air freshener adds 0.2 per click; 3 give about 0.6, and none gives 0.
        double amountFinal = (amountAirFresheners * 0.2D) * click;

        return amountFinal;
    }

    // the next item costs (owned + 1) * itemPrice
    public void BuyItem(int itemAmount, int itemPrice, TextView itemCostText, Button itemSellButton){

        double cash = AMOUNT_CASH_DOUBLE;
        TextView cashText = activity.amountCash;

        if (itemAmount >= 1)
            if (cash >= (itemAmount + 1) * itemPrice) {
            cash -= itemPrice * (itemAmount + 1);
            cashText.setText(String.format("%.1f", cash) + "$");
            itemCostText.setText(String.valueOf((itemAmount + 2) * itemPrice) + "$");
        }

        if (itemAmount < 1)
            if (cash >= itemPrice) {
            cash -= itemPrice;
            cashText.setText(String.format("%.1f", cash) + "$");
            itemCostText.setText(String.valueOf((itemAmount + 2) * itemPrice) + "$");
            itemSellButton.setEnabled(true);
        }

        AMOUNT_CASH_DOUBLE = cash;

    }
}
