/*
 * Displays lifetime totals for cash, meth and manual cooks. They are filled once when the view is
 * created and again whenever the update button is pressed.
 */
package com.free.dennisg.clickingbad.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.free.dennisg.clickingbad.R;

/**
 * Shows lifetime totals read from static MainActivity fields. They are only read when
 * updateOverallStats runs.
 */
public class StatsFragment extends Fragment {
    /**
     * These are assigned in onCreateView before updateOverallStats first runs. Calling
     * updateOverallStats before the view exists would dereference null labels.
     */
    TextView overallCash;
    TextView overallMeth;
    TextView overallMaualCooks;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stats_fragment, container, false);

        overallCash = (TextView) view.findViewById(R.id.overallCash);
        overallMeth = (TextView) view.findViewById(R.id.overallMeth);
        overallMaualCooks = (TextView) view.findViewById(R.id.overallMaualCooks);

        // Fills the labels immediately so they are not blank until the first button press.
        updateOverallStats();

        Button update_stats = (Button) view.findViewById(R.id.update_stats);
        update_stats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOverallStats();
            }
        });


        return view;
    }
    /**
     * Refreshes all three labels. %.1f requires floating-point values and uses the
     * default locale's decimal separator.
     */
    public void updateOverallStats(){
        // Only the cash total gets a $ suffix; the other two are shown as plain numbers with one
        // decimal.
        overallCash.setText(String.valueOf(String.format("%.1f", MainActivity.AMOUNT_CASH_OVERALL) + "$"));
        overallMeth.setText(String.valueOf(String.format("%.1f", MainActivity.AMOUNT_METH_OVERALL)));
        overallMaualCooks.setText(String.valueOf(String.format("%.1f", MainActivity.AMOUNT_MANUAL_COOKS)));
    }
}
