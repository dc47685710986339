/*
 * Repeats the cost-based purchase logic on values passed in, updating only the given labels and
 * sell button. The cash argument is a local copy, so the deduction reaches the cash label but
 * never the caller's variable.
 */
package com.free.dennisg.clickingbad;

import android.widget.Button;
import android.widget.TextView;

public class TestClass {

    public TestClass() {
    }

    public void BuyItem(double cash, TextView cashText, int itemAmount, int itemPrice, TextView itemCostText, Button itemSellButton){

        if(itemAmount >= 1)
            if (cash >= (itemAmount+1)*itemPrice) {
                cash-=itemPrice*(itemAmount+1);
                cashText.setText(String.format("%.1f",cash)+"$");
                itemCostText.setText(String.valueOf((itemAmount+2)*itemPrice)+"$");
            }

        if(itemAmount < 1)
            if (cash >= itemPrice) {
                cash-=itemPrice;
                cashText.setText(String.format("%.1f",cash)+"$");
                itemCostText.setText(String.valueOf((itemAmount+2)*itemPrice)+"$");
                itemSellButton.setEnabled(true);
            }

    }
}
