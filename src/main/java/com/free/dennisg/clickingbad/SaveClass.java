/*
 * Writes the game's counters from the static fields on MainActivity into the default shared
 * preferences in one editor commit. Fractional totals are rounded to whole numbers on the way,
 * while purity keeps its exact bits. Whatever reads the save back must use the same key strings
 * and reverse each conversion.
 */
package com.free.dennisg.clickingbad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_AIR_FRESHENERS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_CASH_DOUBLE;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_CASH_OVERALL;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_DEALERS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_DEALERS_BUINESSCARDS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_GAS_STOVES;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_HOUSES;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_LAWYERS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_MANUAL_COOKS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_METH_DOUBLE;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_METH_OVERALL;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_MULES;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_NIGHTCLUBS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_PURITY;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_RVS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_SHEDS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_TRAILERS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_VANS;
import static com.free.dennisg.clickingbad.fragments.MainActivity.AMOUNT_WAREHOUSES;

public class SaveClass {

    /**
     * Reassigned on every save call, so nothing needs it set before save runs.
     */
    SharedPreferences preferences;
    private Context context;

    public SaveClass(Context context) {
        this.context = context;
    }

    public void save() {

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        // Math.round followed by the int cast drops fractions, so 12.5 is stored as 13; totals
        // beyond the int range do not survive the cast intact.
        editor.putInt("AmountMeth", (int) Math.round(AMOUNT_METH_DOUBLE));
        editor.putInt("AmountCash", (int) Math.round(AMOUNT_CASH_DOUBLE));
        editor.putInt("AmountCashOverall", (int) Math.round(AMOUNT_CASH_OVERALL));
        editor.putInt("AmountMethOverall", (int) Math.round(AMOUNT_METH_OVERALL));
        editor.putInt("AmountManualCooks", (int) Math.round(AMOUNT_MANUAL_COOKS));
        editor.putInt("AmountSheds", AMOUNT_SHEDS);
        editor.putInt("AmountRvs", AMOUNT_RVS);
        editor.putInt("AmountTrailers", AMOUNT_TRAILERS);
        editor.putInt("AmountHouses", AMOUNT_HOUSES);
        editor.putInt("AmountWarehouses", AMOUNT_WAREHOUSES);
        editor.putInt("AmountDealers", AMOUNT_DEALERS);
        editor.putInt("AmountMules", AMOUNT_MULES);
        editor.putInt("AmountVans", AMOUNT_VANS);
        editor.putInt("AmountLawyers", AMOUNT_LAWYERS);
        editor.putInt("AmountNightclubs", AMOUNT_NIGHTCLUBS);
        editor.putInt("AmountAirFresheners", AMOUNT_AIR_FRESHENERS);
        // The key spelling differs from the field name; a loader must match the key, not the
        // field.
        editor.putInt("AmountDealersBusinessCards", AMOUNT_DEALERS_BUINESSCARDS);
        editor.putInt("AmountGasStoves", AMOUNT_GAS_STOVES);
        // Storing the raw long bits keeps the full double value; Double.longBitsToDouble turns the
        // stored long back into the same purity.
        editor.putLong("AmountPurity", Double.doubleToRawLongBits(AMOUNT_PURITY));
        // commit writes synchronously before returning, unlike apply.
        editor.commit();

    }
}
