/*
 * Builds the upgrades screen with three fixed-price upgrades: air fresheners at 35, dealer
 * business cards at 90 and a gas stove at 150. Each stove purchase also raises
 * MainActivity.AMOUNT_PURITY by 0.2. Any purchase made when one or more of that upgrade is already
 * owned also passes its button, cost and name views to CheckUpgradesClass.disableUpgrades.
 * onCreateView makes the same call for any upgrade whose count is already 2 or more. Counts, cash
 * and purity are static fields on MainActivity, and the cash label is the host MainActivity's
 * amountCash view.
 */
package com.free.dennisg.clickingbad.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.free.dennisg.clickingbad.CheckUpgradesClass;
import com.free.dennisg.clickingbad.R;
import com.free.dennisg.clickingbad.ToastClass;

public class UpgradesFragment extends Fragment {
    Button AirFreshenersBuy;
    TextView AirFreshenersName;
    TextView AirFreshenersCost;

    Button DealerBusinessCardsBuy;
    TextView DealerBusinessCardsName;
    TextView DealerBusinessCardsCost;

    Button GasStoveBuy;
    TextView GasStoveName;
    TextView GasStoveCost;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upgrades_fragment, container, false);

        // The air freshener fields are bound to the views with the disDealer ids.
        AirFreshenersBuy = (Button)view.findViewById(R.id.disDealerBuy);
        AirFreshenersName = (TextView)view.findViewById(R.id.disDealerName);
        AirFreshenersCost = (TextView)view.findViewById(R.id.disDealerCost);

        DealerBusinessCardsBuy= (Button)view.findViewById(R.id.DealerBusinessCardsBuy);
        DealerBusinessCardsName = (TextView)view.findViewById(R.id.DealerBusinessCardsName);
        DealerBusinessCardsCost = (TextView)view.findViewById(R.id.DealerBusinessCardsCost);

        GasStoveBuy = (Button)view.findViewById(R.id.GasStoveBuy);
        GasStoveName = (TextView)view.findViewById(R.id.GasStoveName);
        GasStoveCost = (TextView)view.findViewById(R.id.GasStoveCost);

        // Reapplies the disabled state when the view is recreated. The threshold of 2 matches the
        // count reached when the buy handler's second branch first runs from a count of 1.
        if(MainActivity.AMOUNT_AIR_FRESHENERS>=2){
            new CheckUpgradesClass(getActivity()).disableUpgrades(AirFreshenersBuy,AirFreshenersCost,AirFreshenersName);
        }
        if(MainActivity.AMOUNT_DEALERS_BUINESSCARDS>=2){
            new CheckUpgradesClass(getActivity()).disableUpgrades(DealerBusinessCardsBuy,DealerBusinessCardsCost,DealerBusinessCardsName);
        }
        if(MainActivity.AMOUNT_GAS_STOVES>=2){
            new CheckUpgradesClass(getActivity()).disableUpgrades(GasStoveBuy,GasStoveCost,GasStoveName);
        }

        AirFreshenersBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is fixed at 35 and does not scale with the count. The two branches
                // differ only in the disableUpgrades call: buying with 0 owned takes the first
                // branch, while buying with 1 owned takes the second and brings the count to 2.
                if (MainActivity.AMOUNT_CASH_DOUBLE>=35 && MainActivity.AMOUNT_AIR_FRESHENERS<1) {
                    MainActivity.AMOUNT_AIR_FRESHENERS++;
                    MainActivity.AMOUNT_CASH_DOUBLE-=35;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                }
                else if(MainActivity.AMOUNT_CASH_DOUBLE>=35 && MainActivity.AMOUNT_AIR_FRESHENERS>=1){
                    MainActivity.AMOUNT_AIR_FRESHENERS++;
                    MainActivity.AMOUNT_CASH_DOUBLE-=35;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    new CheckUpgradesClass(getActivity()).disableUpgrades(AirFreshenersBuy,AirFreshenersCost,AirFreshenersName);
                }
                else {
                    // Reached whenever cash is below 35, regardless of the count. The toast quotes
                    // the cost label's text.
                    new ToastClass(getActivity()).toastMoreCash(AirFreshenersCost.getText().toString());
                }
            }
        });

        DealerBusinessCardsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern with a price of 90. With 95 cash and 1 card owned, cash drops to 5,
                // the count becomes 2 and the row is passed to disableUpgrades.
                if (MainActivity.AMOUNT_CASH_DOUBLE>=90 && MainActivity.AMOUNT_DEALERS_BUINESSCARDS<1) {
                    MainActivity.AMOUNT_DEALERS_BUINESSCARDS++;
                    MainActivity.AMOUNT_CASH_DOUBLE-=90;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                }
                else if(MainActivity.AMOUNT_CASH_DOUBLE >=90 && MainActivity.AMOUNT_DEALERS_BUINESSCARDS>=1){
                    MainActivity.AMOUNT_DEALERS_BUINESSCARDS++;
                    MainActivity.AMOUNT_CASH_DOUBLE-=90;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    new CheckUpgradesClass(getActivity()).disableUpgrades(DealerBusinessCardsBuy,DealerBusinessCardsCost,DealerBusinessCardsName);
                }
                else {
                    new ToastClass(getActivity()).toastMoreCash(DealerBusinessCardsCost.getText().toString());
                }
            }
        });

        GasStoveBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.AMOUNT_CASH_DOUBLE>=150 && MainActivity.AMOUNT_GAS_STOVES<1) {
                    MainActivity.AMOUNT_GAS_STOVES++;
                    // Purity rises with every stove bought in either branch, so two stoves add 0.4
                    // in all.
                    MainActivity.AMOUNT_PURITY+=0.2;
                    MainActivity.AMOUNT_CASH_DOUBLE-=150;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                }
                else if(MainActivity.AMOUNT_CASH_DOUBLE >=150 && MainActivity.AMOUNT_GAS_STOVES>=1){
                    MainActivity.AMOUNT_GAS_STOVES++;
                    MainActivity.AMOUNT_PURITY+=0.2;
                    MainActivity.AMOUNT_CASH_DOUBLE-=150;
                    ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", MainActivity.AMOUNT_CASH_DOUBLE) + "$");
                    new CheckUpgradesClass(getActivity()).disableUpgrades(GasStoveBuy,GasStoveCost,GasStoveName);
                }
                else {
                    new ToastClass(getActivity()).toastMoreCash(GasStoveCost.getText().toString());
                }

            }
        });




        // Cash spent here is shown through the activity's label right away, while the upgrade rows
        // change only through disableUpgrades.
        return view;

    }

}
