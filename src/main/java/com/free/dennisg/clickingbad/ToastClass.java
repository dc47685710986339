/*
 * Shows short toast messages on the stored context, one for having too little meth to sell and one
 * naming the price the player cannot afford.
 */
package com.free.dennisg.clickingbad;

import android.content.Context;
import android.widget.Toast;

public class ToastClass {

    private Context context;

    public ToastClass(Context context) {
        this.context = context;
    }

    public void toastMoreMeth()
    {
        Toast.makeText(context, "Not enough meth to sell!", Toast.LENGTH_SHORT).show();
    }

    public void toastMoreCash(String price)
    {
        Toast.makeText(context, "You need " + price + " to buy this!", Toast.LENGTH_SHORT).show();
    }
}
