/*
 * Marks an upgrade as already owned by removing its buy button and cost label from the layout and
 * tinting its name green.
 */
package com.free.dennisg.clickingbad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class CheckUpgradesClass {

    private Context context;

    public CheckUpgradesClass(Context context) {
        this.context = context;
    }

    public void disableUpgrades(TextView buy, TextView cost, TextView upgradeName)
    {
        buy.setVisibility(View.GONE);

        cost.setVisibility(View.GONE);

        upgradeName.setTextColor(Color.GREEN);
    }
}
