/*
 * Builds the manufacturing screen, where the player buys and sells five kinds of production sites
 * (sheds, RVs, trailers, houses and warehouses), each with its own unit price. Every item follows
 * the same pattern: onCreateView finds its views, shows the next unit's price as (owned+1)*price,
 * disables selling when none are owned, and attaches a buy listener and a sell listener. Counts
 * and cash live in static fields on MainActivity, and the cash label is the host MainActivity's
 * amountCash view, so the fragment must be attached to a MainActivity when a button is clicked or
 * the cast fails. Buying goes through ManufacturingClass.BuyItem, while selling changes the
 * counters and labels directly.
 */
package com.free.dennisg.clickingbad.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.free.dennisg.clickingbad.ManufacturingClass;
import com.free.dennisg.clickingbad.R;
import com.free.dennisg.clickingbad.ToastClass;

public class ManufacturingFragment extends Fragment{
    /**
     * Each item has a buy button, a sell button and a label holding the next unit's price. They
     * are assigned in onCreateView and read later by the click listeners.
     */
    Button shedBuy;
    Button shedSell;
    TextView shedCost;
    Button rvBuy;
    Button rvSell;
    TextView rvCost;
    Button trailerBuy;
    Button trailerSell;
    TextView trailerCost;
    Button houseBuy;
    Button houseSell;
    TextView houseCost;
    Button warehouseBuy;
    Button warehouseSell;
    TextView warehouseCost;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manufacturing_fragment, container, false);
        shedBuy = (Button) view.findViewById(R.id.manShedBuy);
        shedSell = (Button) view.findViewById(R.id.manShedSell);
        shedCost = (TextView) view.findViewById(R.id.manShedCost);
        // The price grows linearly with the number owned: with 2 sheds the label reads 180$, the
        // cost of the third one.
        shedCost.setText(String.valueOf((MainActivity.AMOUNT_SHEDS+1)*60) + "$");
        // The sell button stays enabled when at least one unit is owned. The sell handler disables
        // it again once the count drops to zero.
        if (MainActivity.AMOUNT_SHEDS==0) {
            shedSell.setEnabled(false);
        }
        shedBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is copied into a local and written back at the end, so BuyItem is
                // given the count from before this purchase.
                int itemPrice = 60;
                int itemAmount = MainActivity.AMOUNT_SHEDS;
                // Affordability uses the same (owned+1)*price formula as the label. With 3 sheds
                // owned and 239.5 cash, 4*60=240 is not met, so the toast path runs.
                if(MainActivity.AMOUNT_CASH_DOUBLE >=(itemAmount+1)*itemPrice) {
                    // Nothing in this handler deducts cash or changes the labels. It passes the
                    // pre-purchase count, the unit price, the cost label and the sell button to
                    // BuyItem, and only the count increment happens locally.
                    new ManufacturingClass((MainActivity) getActivity()).BuyItem(itemAmount, itemPrice,shedCost,shedSell);
                    itemAmount++;

                }
                else{
                    // The toast receives the label's current text, so it quotes the price that was
                    // just checked.
                    new ToastClass(getActivity()).toastMoreCash(shedCost.getText().toString());
                }
                // This is written back on both paths. When the purchase failed, itemAmount is
                // unchanged and the assignment has no effect.
                MainActivity.AMOUNT_SHEDS=itemAmount;
            }
        });
        shedSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selling refunds half of what the last unit cost. Going from 4 sheds to 3, the
                // count is lowered first and (3+1)*30=120 is added, which is half of the 240 paid
                // for the fourth shed.
                if (MainActivity.AMOUNT_SHEDS>1) {
                    MainActivity.AMOUNT_SHEDS -= 1;
                    MainActivity.AMOUNT_CASH_DOUBLE += (MainActivity.AMOUNT_SHEDS +1) * 30;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    // After a sale, the label shows the price of buying back the unit just sold.
                    shedCost.setText(String.valueOf((MainActivity.AMOUNT_SHEDS + 1) * 60) + "$");
                }
                else if (MainActivity.AMOUNT_SHEDS==1){
                    // The last unit gets its own branch so the sell button can be disabled. Its
                    // refund of 30 equals the general formula's (0+1)*30. With no sheds, neither
                    // branch runs and the click does nothing.
                    MainActivity.AMOUNT_SHEDS -= 1;
                    MainActivity.AMOUNT_CASH_DOUBLE += 30;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    shedCost.setText(String.valueOf((MainActivity.AMOUNT_SHEDS + 1) * 60) + "$");
                    shedSell.setEnabled(false);
                }
            }
        });


        rvBuy = (Button) view.findViewById(R.id.manRvBuy);
        rvSell = (Button) view.findViewById(R.id.manRvSell);
        rvCost = (TextView) view.findViewById(R.id.manRvCost);
        // Same scheme with a unit price of 260, so with no RVs owned the label shows 260$.
        rvCost.setText( String.valueOf( ((MainActivity.AMOUNT_RVS)+1)*260 )+ "$");
        if (MainActivity.AMOUNT_RVS==0) {
            rvSell.setEnabled(false);
        }
        rvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPrice = 260;
                int itemAmount = MainActivity.AMOUNT_RVS;

                if(MainActivity.AMOUNT_CASH_DOUBLE >=(itemAmount+1)*itemPrice) {
                    new ManufacturingClass((MainActivity) getActivity()).BuyItem(itemAmount,itemPrice,rvCost,rvSell);
                    itemAmount++;
                }
                else{
                    new ToastClass(getActivity()).toastMoreCash(rvCost.getText().toString());
                }
                MainActivity.AMOUNT_RVS=itemAmount;
            }
        });
        rvSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refund is half the unit price, 130 per step: selling the second RV adds
                // (1+1)*130=260.
                if (MainActivity.AMOUNT_RVS>1) {
                    MainActivity.AMOUNT_RVS -= 1;
                    MainActivity.AMOUNT_CASH_DOUBLE += (MainActivity.AMOUNT_RVS +1) * 130;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    rvCost.setText(String.valueOf((MainActivity.AMOUNT_RVS + 1) * 260) + "$");
                }
                else if (MainActivity.AMOUNT_RVS==1){
                    MainActivity.AMOUNT_RVS -= 1;
                    MainActivity.AMOUNT_CASH_DOUBLE += 130;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    rvCost.setText(String.valueOf((MainActivity.AMOUNT_RVS + 1) * 260) + "$");
                    rvSell.setEnabled(false);
                }
            }
        });


        trailerBuy = (Button) view.findViewById(R.id.manTrailerBuy);
        trailerSell = (Button) view.findViewById(R.id.manTrailerSell);
        trailerCost = (TextView) view.findViewById(R.id.manTrailerCost);
        trailerCost.setText(String.valueOf((MainActivity.AMOUNT_TRAILERS+1)*1500) + "$");
        if (MainActivity.AMOUNT_TRAILERS==0) {
            trailerSell.setEnabled(false);
        }
        trailerBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPrice = 1500;
                int itemAmount = MainActivity.AMOUNT_TRAILERS;


                if(MainActivity.AMOUNT_CASH_DOUBLE >=(itemAmount+1)*itemPrice) {
                    new ManufacturingClass((MainActivity) getActivity()).BuyItem(itemAmount, itemPrice,trailerCost,trailerSell);
                    itemAmount++;
                }
                else{
                    new ToastClass(getActivity()).toastMoreCash(trailerCost.getText().toString());
                }
                MainActivity.AMOUNT_TRAILERS=itemAmount;
            }
        });
        trailerSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Half of the 1500 unit price. Selling the third trailer adds (2+1)*750=2250.
                int returnPrice=750;
                if (MainActivity.AMOUNT_TRAILERS>1) {
                    MainActivity.AMOUNT_TRAILERS -= 1;
                    MainActivity.AMOUNT_CASH_DOUBLE += (MainActivity.AMOUNT_TRAILERS +1) * returnPrice;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    trailerCost.setText(String.valueOf((MainActivity.AMOUNT_TRAILERS + 1) * 1500) + "$");
                }
                else if (MainActivity.AMOUNT_TRAILERS==1){
                    MainActivity.AMOUNT_TRAILERS -= 1;
                    MainActivity.AMOUNT_CASH_DOUBLE += returnPrice;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    trailerCost.setText(String.valueOf((MainActivity.AMOUNT_TRAILERS + 1) * 1500) + "$");
                    trailerSell.setEnabled(false);
                }
            }
        });


        houseBuy= (Button) view.findViewById(R.id.houseBuy);
        houseSell =(Button) view.findViewById(R.id.houseSell);
        houseCost = (TextView) view.findViewById(R.id.houseCost);
        houseCost.setText(String.valueOf((MainActivity.AMOUNT_HOUSES+1)*8000) + "$");
        if (MainActivity.AMOUNT_HOUSES==0) {
            houseSell.setEnabled(false);
        }
        houseBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPrice = 8000;
                int itemAmount = MainActivity.AMOUNT_HOUSES;
                if(MainActivity.AMOUNT_CASH_DOUBLE >=(itemAmount+1)*itemPrice) {
                    new ManufacturingClass((MainActivity) getActivity()).BuyItem(itemAmount, itemPrice,houseCost,houseSell);
                    itemAmount++;
                }
                else{
                    new ToastClass(getActivity()).toastMoreCash(houseCost.getText().toString());
                }
                MainActivity.AMOUNT_HOUSES=itemAmount;
            }
        });
        houseSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Half of the 8000 unit price. Selling the second house adds (1+1)*4000=8000.
                int returnPrice= 4000;
                if (MainActivity.AMOUNT_HOUSES>1) {
                    MainActivity.AMOUNT_HOUSES -= 1;

                    MainActivity.AMOUNT_CASH_DOUBLE += (MainActivity.AMOUNT_HOUSES +1)* returnPrice;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    houseCost.setText(String.valueOf((MainActivity.AMOUNT_HOUSES + 1) * 8000) + "$");
                }
                else if(MainActivity.AMOUNT_HOUSES==1){
                    MainActivity.AMOUNT_HOUSES -= 1;
                    MainActivity.AMOUNT_CASH_DOUBLE += returnPrice;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    houseCost.setText(String.valueOf((MainActivity.AMOUNT_HOUSES + 1) * 8000) + "$");
                    houseSell.setEnabled(false);
                }
            }
        });


        warehouseBuy= (Button) view.findViewById(R.id.warehouseBuy);
        warehouseSell =(Button) view.findViewById(R.id.warehouseSell);
        warehouseCost = (TextView) view.findViewById(R.id.warehouseCost);
        // The operands are in a different order than for the other items, but the value is the
        // same: 35000 times (owned+1).
        warehouseCost.setText(String.valueOf(35000*(MainActivity.AMOUNT_WAREHOUSES+1)) + "$");
        if (MainActivity.AMOUNT_WAREHOUSES==0) {
            warehouseSell.setEnabled(false);
        }
        warehouseBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPrice = 35000;
                int itemAmount = MainActivity.AMOUNT_WAREHOUSES;
                if(MainActivity.AMOUNT_CASH_DOUBLE >=(itemAmount+1)*itemPrice) {
                    new ManufacturingClass((MainActivity) getActivity()).BuyItem(itemAmount, itemPrice,warehouseCost,warehouseSell);
                    itemAmount++;
                }
                else{
                    new ToastClass(getActivity()).toastMoreCash(warehouseCost.getText().toString());
                }
                MainActivity.AMOUNT_WAREHOUSES=itemAmount;
            }
        });
        warehouseSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Half of the 35000 unit price. Selling the only warehouse takes the ==1 branch,
                // adds 17500 and disables the sell button.
                int returnPrice=17500;
                if (MainActivity.AMOUNT_WAREHOUSES>1) {
                    MainActivity.AMOUNT_WAREHOUSES -= 1;
                    MainActivity.AMOUNT_CASH_DOUBLE += (MainActivity.AMOUNT_WAREHOUSES +1)* returnPrice;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    warehouseCost.setText(String.valueOf((MainActivity.AMOUNT_WAREHOUSES + 1) * 35000) + "$");
                }
                else if(MainActivity.AMOUNT_WAREHOUSES==1){
                    MainActivity.AMOUNT_WAREHOUSES -= 1;
                    MainActivity.AMOUNT_CASH_DOUBLE += returnPrice;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    warehouseCost.setText(String.valueOf((MainActivity.AMOUNT_WAREHOUSES + 1) * 35000) + "$");
                    warehouseSell.setEnabled(false);
                }
            }
        });
        // Outside these handlers and the views passed to BuyItem, nothing here refreshes the
        // labels. Counts changed elsewhere appear only when the view is created again.
        return view;
    }
}
