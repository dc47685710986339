/*
 * Builds the distribution screen, where dealers, mules, vans, lawyers and nightclubs are bought
 * and sold. Each brace block looks up one asset's views, shows the next price as (owned + 1) *
 * unit price, disables selling when none are owned, and attaches two listeners. Buying checks the
 * shared cash first, lets DistributionClass deduct it and refresh the labels, then raises the
 * static counter on MainActivity. Selling lowers the counter and refunds a fixed rate times the
 * count owned before the sale. The fragment must be hosted by MainActivity, since the listeners
 * cast getActivity() to it.
 */
package com.free.dennisg.clickingbad.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.free.dennisg.clickingbad.DistributionClass;
import com.free.dennisg.clickingbad.R;
import com.free.dennisg.clickingbad.ToastClass;

import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_CASH_DOUBLE;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_DEALERS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_LAWYERS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_MULES;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_NIGHTCLUBS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_VANS;

public class DistributionFragment extends Fragment {

    /**
     * Kept as fields so the listeners created in onCreateView can reach the buttons and labels
     * after that method returns.
     */
    Button dealerBuy, dealerSell, muleBuy, muleSell, vanBuy, vanSell, lawyerBuy, lawyerSell, nightclubBuy, nightclubSell;
    TextView dealerCost, dealerSells, muleCost, muleSells, vanCost, vanSells, lawyerCost, lawyerSells, nightclubCost, nightclubSells;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.distribution_fragment, container, false);

        //on dealer buy
        {
            dealerBuy = (Button) view.findViewById(R.id.disDealerBuy);
            dealerSell = (Button) view.findViewById(R.id.disDealerSell);

            // Unit price for dealers; with 2 owned the label reads (2 + 1) * 60 = 180$.
            int dealerCostPrice = 60;
            dealerCost = (TextView) view.findViewById(R.id.disDealerCost);
            dealerCost.setText(String.valueOf((AMOUNT_DEALERS + 1) * dealerCostPrice) + "$");

            // With nothing owned there is nothing to sell; BuyItem enables the button again on the
            // first purchase.
            if (AMOUNT_DEALERS == 0) {
                dealerSell.setEnabled(false);
            }

            dealerBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener's own copy of the 60 used for the label; the two must stay
                    // equal or the label and the charge differ.
                    int itemPrice = 60;
                    // Copied before the purchase so BuyItem prices and labels against the
                    // pre-purchase count.
                    int itemAmount = AMOUNT_DEALERS;

                    // This is the same test BuyItem makes internally, so the count is raised only
                    // when BuyItem actually deducts cash.
                    if (AMOUNT_CASH_DOUBLE >= (itemAmount + 1) * itemPrice) {
                        new DistributionClass((MainActivity)getActivity()).BuyItem(itemAmount, itemPrice, dealerCost, dealerSell);
                        itemAmount += 1;
                    } else {
                        // The toast receives the current cost label text, which already shows the
                        // price of the next dealer.
                        new ToastClass(getActivity()).toastMoreCash(dealerCost.getText().toString());
                    }
                    // Runs in both branches; after a refused purchase it writes back the unchanged
                    // count.
                    AMOUNT_DEALERS = itemAmount;
                }
            });

            dealerSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dealer refund rate; the refund scales with the count held before the sale.
                    int returnPrice = 30;
                    // With 3 dealers the count drops to 2, cash gains 30 * (2 + 1) = 90 and the
                    // cost label reads 180$.
                    if (AMOUNT_DEALERS > 1) {
                        AMOUNT_DEALERS -= 1;
                        AMOUNT_CASH_DOUBLE += returnPrice * (AMOUNT_DEALERS + 1);
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        // Selling lowers the next price too, back to (count + 1) * 60.
                        dealerCost.setText(String.valueOf((AMOUNT_DEALERS + 1) * 60) + "$");
                    } else if (AMOUNT_DEALERS == 1) {
                        // For the last one the refund is the rate itself, matching the formula
                        // above with one owned, and selling is switched off until the next
                        // purchase.
                        AMOUNT_DEALERS -= 1;
                        AMOUNT_CASH_DOUBLE += returnPrice;
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        dealerCost.setText(String.valueOf((AMOUNT_DEALERS + 1) * 60) + "$");
                        dealerSell.setEnabled(false);
                    }
                }
            });
        }

        //on mule buy
        {
            muleBuy = (Button) view.findViewById(R.id.disMuleBuy);
            muleSell = (Button) view.findViewById(R.id.disMuleSell);

            // Mules follow the dealer pattern with a unit price of 295; with 1 owned the label
            // shows 590$.
            int muleCostPrice = 295;
            muleCost = (TextView) view.findViewById(R.id.disMuleCost);
            muleCost.setText(String.valueOf((AMOUNT_MULES + 1) * muleCostPrice) + "$");

            if (AMOUNT_MULES == 0) {
                muleSell.setEnabled(false);
            }

            muleBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPrice = 295;
                    int itemAmount = AMOUNT_MULES;

                    // With 1 mule and 600 cash, 2 * 295 = 590 is affordable; BuyItem leaves 10 and
                    // labels the next mule at 885$.
                    if (AMOUNT_CASH_DOUBLE >= (itemAmount + 1) * itemPrice) {
                        new DistributionClass((MainActivity)getActivity()).BuyItem(itemAmount, itemPrice, muleCost, muleSell);
                        itemAmount += 1;
                    } else {
                        new ToastClass(getActivity()).toastMoreCash(muleCost.getText().toString());
                    }

                    // Written back to the shared static counter that MethDistribution and the save
                    // read.
                    AMOUNT_MULES = itemAmount;
                }
            });

            muleSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int returnPrice = 150;
                    if (AMOUNT_MULES > 1) {
                        AMOUNT_MULES -= 1;
                        // The refund is 150 per mule held before the sale: selling one of 4 adds
                        // 150 * 4 = 600.
                        AMOUNT_CASH_DOUBLE += returnPrice * (AMOUNT_MULES + 1);
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        muleCost.setText(String.valueOf((AMOUNT_MULES + 1) * 295) + "$");
                    } else if (AMOUNT_MULES == 1) {
                        AMOUNT_MULES -= 1;
                        AMOUNT_CASH_DOUBLE += returnPrice;
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        muleCost.setText(String.valueOf((AMOUNT_MULES + 1) * 295) + "$");
                        // Disabled because the count is now zero; a further click would match
                        // neither branch anyway.
                        muleSell.setEnabled(false);
                    }
                }
            });
        }

        //on van buy
        {
            vanBuy = (Button) view.findViewById(R.id.disVanBuy);
            vanSell = (Button) view.findViewById(R.id.disVanSell);

            // Van unit price; with no vans the label reads 3800$ and the sell button starts
            // disabled.
            int vanCostPrice = 3800;
            vanCost = (TextView) view.findViewById(R.id.disVanCost);
            vanCost.setText(String.valueOf((AMOUNT_VANS + 1) * vanCostPrice) + "$");

            if (AMOUNT_VANS == 0) {
                vanSell.setEnabled(false);
            }

            vanBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPrice = 3800;
                    int itemAmount = AMOUNT_VANS;

                    if (AMOUNT_CASH_DOUBLE >= (itemAmount + 1) * itemPrice) {
                        // Passing vanSell lets BuyItem re-enable selling when this is the first
                        // van.
                        new DistributionClass((MainActivity)getActivity()).BuyItem(itemAmount, itemPrice, vanCost, vanSell);
                        itemAmount += 1;
                    } else {
                        new ToastClass(getActivity()).toastMoreCash(vanCost.getText().toString());
                    }

                    AMOUNT_VANS = itemAmount;
                }
            });

            vanSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int returnPrice = 1900;
                    if (AMOUNT_VANS > 1) {
                        AMOUNT_VANS -= 1;
                        // Selling one of 2 vans leaves 1 and refunds 1900 * 2 = 3800.
                        AMOUNT_CASH_DOUBLE += returnPrice * (AMOUNT_VANS + 1);
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        vanCost.setText(String.valueOf((AMOUNT_VANS + 1) * 3800) + "$");
                    } else if (AMOUNT_VANS == 1) {
                        // With one van the refund is the flat rate, 1900, and the count reaches
                        // zero.
                        AMOUNT_VANS -= 1;
                        AMOUNT_CASH_DOUBLE += returnPrice;
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        vanCost.setText(String.valueOf((AMOUNT_VANS + 1) * 3800) + "$");
                        vanSell.setEnabled(false);
                    }
                }
            });
        }

        //on lawyer buy
        {
            lawyerBuy = (Button) view.findViewById(R.id.lawyerBuy);
            lawyerSell = (Button) view.findViewById(R.id.lawyerSell);

            // Declared final so the anonymous listeners below can read it, instead of repeating
            // the price as the other blocks do.
            final int costLawyer = 7500;
            lawyerCost = (TextView) view.findViewById(R.id.lawyerCost);
            lawyerCost.setText(String.valueOf((AMOUNT_LAWYERS + 1) * costLawyer) + "$");

            if (AMOUNT_LAWYERS == 0) {
                lawyerSell.setEnabled(false);
            }

            lawyerBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPrice = costLawyer;
                    int itemAmount = AMOUNT_LAWYERS;

                    // Two lawyers owned means the third costs 3 * 7500 = 22500.
                    if (AMOUNT_CASH_DOUBLE >= (itemAmount + 1) * itemPrice) {
                        new DistributionClass((MainActivity)getActivity()).BuyItem(itemAmount, itemPrice, lawyerCost, lawyerSell);
                        itemAmount += 1;
                    } else {
                        new ToastClass(getActivity()).toastMoreCash(lawyerCost.getText().toString());
                    }

                    AMOUNT_LAWYERS = itemAmount;
                }
            });

            lawyerSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int returnPrice = 3750;
                    if (AMOUNT_LAWYERS > 1) {
                        AMOUNT_LAWYERS -= 1;
                        // Selling one of 2 lawyers refunds 3750 * 2 = 7500, and the label drops to
                        // 15000$.
                        AMOUNT_CASH_DOUBLE += returnPrice * (AMOUNT_LAWYERS + 1);
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        lawyerCost.setText(String.valueOf((AMOUNT_LAWYERS + 1) * costLawyer) + "$");
                    } else if (AMOUNT_LAWYERS == 1) {
                        AMOUNT_LAWYERS -= 1;
                        AMOUNT_CASH_DOUBLE += returnPrice;
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        lawyerCost.setText(String.valueOf((AMOUNT_LAWYERS + 1) * costLawyer) + "$");
                        lawyerSell.setEnabled(false);
                    }
                }
            });
        }

        //on nightclub buy
        {
            nightclubBuy = (Button) view.findViewById(R.id.nightclubBuy);
            nightclubSell = (Button) view.findViewById(R.id.nightclubSell);

            // Nightclub unit price, the highest here; each nightclub adds 80 to MethDistribution.
            int nightclubCostPrice = 32000;
            nightclubCost = (TextView) view.findViewById(R.id.nightclubCost);
            nightclubCost.setText(String.valueOf((AMOUNT_NIGHTCLUBS + 1) * nightclubCostPrice) + "$");

            if (AMOUNT_NIGHTCLUBS == 0) {
                nightclubSell.setEnabled(false);
            }

            nightclubBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must match the 32000 used for the label and in the sell listener.
                    int itemPrice = 32000;
                    int itemAmount = AMOUNT_NIGHTCLUBS;

                    // With no nightclubs, exactly 32000 cash is enough, since the test is >=.
                    if (AMOUNT_CASH_DOUBLE >= (itemAmount + 1) * itemPrice) {
                        new DistributionClass((MainActivity)getActivity()).BuyItem(itemAmount, itemPrice, nightclubCost, nightclubSell);
                        itemAmount += 1;
                    } else {
                        new ToastClass(getActivity()).toastMoreCash(nightclubCost.getText().toString());
                    }

                    AMOUNT_NIGHTCLUBS = itemAmount;
                }
            });

            nightclubSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int returnPrice = 16500;
                    if (AMOUNT_NIGHTCLUBS > 1) {
                        AMOUNT_NIGHTCLUBS -= 1;
                        // Refund rate 16500; selling one of 3 adds 16500 * 3 = 49500.
                        AMOUNT_CASH_DOUBLE += returnPrice * (AMOUNT_NIGHTCLUBS + 1);
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        nightclubCost.setText(String.valueOf((AMOUNT_NIGHTCLUBS + 1) * 32000) + "$");
                    } else if (AMOUNT_NIGHTCLUBS == 1) {
                        AMOUNT_NIGHTCLUBS -= 1;
                        AMOUNT_CASH_DOUBLE += returnPrice;
                        ((MainActivity) getActivity()).amountCash.setText(String.format("%.1f", AMOUNT_CASH_DOUBLE) + "$");
                        nightclubCost.setText(String.valueOf((AMOUNT_NIGHTCLUBS + 1) * 32000) + "$");
                        // Zero nightclubs left, so selling stays off until BuyItem's
                        // first-purchase branch turns it back on.
                        nightclubSell.setEnabled(false);
                    }
                }
            });
        }

        // Returned for the fragment manager to attach; the listeners reach the looked-up views
        // through the fields.
        return view;
    }
}
