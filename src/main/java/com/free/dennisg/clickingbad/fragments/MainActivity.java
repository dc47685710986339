/*
 * Runs the main game screen. It restores saved counters from the default shared preferences into
 * public static fields, links a four-tab bottom navigation bar to a view pager, and drives the
 * game with timers. A one-second timer adds produced meth and sells what the distribution rate
 * allows at a price set by purity, then refreshes the labels. An optional auto-save timer saves
 * through SaveClass at the interval chosen in settings. Both timer tasks move their work onto the
 * UI thread with runOnUiThread, so they and the button handlers change the shared static counters
 * on a single thread. onDestroy stops the timers, and the menu and back key offer saving,
 * settings, about and changelog dialogs.
 */
package com.free.dennisg.clickingbad.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.free.dennisg.clickingbad.DistributionClass;
import com.free.dennisg.clickingbad.ManufacturingClass;
import com.free.dennisg.clickingbad.R;
import com.free.dennisg.clickingbad.SaveClass;
import com.free.dennisg.clickingbad.ToastClass;
import com.free.dennisg.clickingbad.settings.Settings;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    StatsFragment statsFragment;
    UpgradesFragment upgradesFragment;
    ViewPager mViewPager;
    FragmentPagerAdapter mFragmentAdapter;
    /**
     * A second adapter instance; this is the one left installed on the pager once onCreate
     * finishes.
     */
    FragmentPagerAdapter mFragmentPageradapter;
    AHBottomNavigation mBottomNavigation;
    AHBottomNavigationItem mManufacturingItem;
    AHBottomNavigationItem mDistributionItem;
    AHBottomNavigationItem mUpgradesItem;
    AHBottomNavigationItem mStatsItem;

    SharedPreferences preferences;

    Timer timer;
    Timer autoSaveTimer;
    /**
     * Seconds since the last save, shown in the save label; the one-second tick raises it and
     * every save resets it to 0.
     */
    int saveInfoInt = 0;
    /**
     * Tick period of the game timer, in milliseconds.
     */
    long second = 1000;
    /**
     * Purity used when no value has been saved yet; it is stored as the raw long bits of a double.
     */
    double purityDefault = 0.5;

    /**
     * AMOUNT_METH and AMOUNT_CASH only hold the loaded values; the _DOUBLE fields are the live
     * stock and cash that the timer and buttons change, and the _OVERALL fields add up lifetime
     * totals.
     */
    public static double
            AMOUNT_METH,
            AMOUNT_CASH, AMOUNT_CASH_DOUBLE, AMOUNT_CASH_OVERALL, AMOUNT_METH_DOUBLE, AMOUNT_METH_OVERALL;

    public static double
            AMOUNT_PURITY;

    TextView amountMeth, amountMethS, saveInfo;
    public TextView amountCash;
    TextView amountPurity;

    Button cookMeth, sellMeth;
    /**
     * Counts presses of the cook button.
     */
    public static double AMOUNT_MANUAL_COOKS;

    /**
     * Owned quantities of each building, distributor and upgrade, loaded from preferences in
     * onCreate.
     */
    public static int
            AMOUNT_SHEDS, AMOUNT_RVS, AMOUNT_TRAILERS, AMOUNT_HOUSES, AMOUNT_WAREHOUSES,
            AMOUNT_DEALERS, AMOUNT_MULES, AMOUNT_VANS,
            AMOUNT_LAWYERS, AMOUNT_NIGHTCLUBS,
            AMOUNT_AIR_FRESHENERS, AMOUNT_DEALERS_BUINESSCARDS,
            AMOUNT_GAS_STOVES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        //Setting up the action bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Clicking Bad");

        //ViewPager adapter / Swipe views

        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mFragmentAdapter);

        mBottomNavigation = (AHBottomNavigation) findViewById(R.id.bottomNavigation);

        mManufacturingItem =
                new AHBottomNavigationItem("Manufacturing", R.mipmap.ic_manufacturing);
        mDistributionItem =
                new AHBottomNavigationItem("Distribution", R.mipmap.ic_distribution);
        mUpgradesItem =
                new AHBottomNavigationItem("Upgrades", R.mipmap.ic_upgrades);
        mStatsItem = new AHBottomNavigationItem("Stats", R.mipmap.ic_stats);

        mBottomNavigation.addItem(mManufacturingItem);
        mBottomNavigation.addItem(mDistributionItem);
        mBottomNavigation.addItem(mUpgradesItem);
        mBottomNavigation.addItem(mStatsItem);

        mBottomNavigation.setAccentColor(Color.parseColor("#444444"));
        mBottomNavigation.setInactiveColor(Color.parseColor("#9b9b9b"));

        // A tab tap moves the pager to the same position; returning true lets the bar show the tab
        // as selected.
        mBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                mViewPager.setCurrentItem(position);
                return true;
            }
        });

        // Keeps the bottom bar in step when the user swipes between pages instead of tapping a
        // tab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.setCurrentItem(position);
                mBottomNavigation.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 5 is above the four pages, so every fragment stays alive while it is
        // off-screen.
        mViewPager.setOffscreenPageLimit(5);

        mFragmentPageradapter = new FragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentPageradapter);

        saveInfo = (TextView) findViewById(R.id.saveInfo);
        amountMeth = (TextView) findViewById(R.id.amountMeth);
        amountCash = (TextView) findViewById(R.id.amountCash);

        amountMethS = (TextView) findViewById(R.id.amountMethS);

        amountPurity = (TextView) findViewById(R.id.amountPurity);

        cookMeth = (Button) findViewById(R.id.cookMeth);
        sellMeth = (Button) findViewById(R.id.sellMeth);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Every counter defaults to 0, so a fresh install starts an empty game.
        int cashOverallSave = preferences.getInt("AmountCashOverall", 0);
        int methOverallSave = preferences.getInt("AmountMethOverall", 0);
        int manualCooksSave = preferences.getInt("AmountManualCooks", 0);
        int methSave = preferences.getInt("AmountMeth", 0);
        int cashSave = preferences.getInt("AmountCash", 0);
        // SharedPreferences has no double type, so purity is saved as the raw bits of a double in
        // a long and decoded at the assignment below; the default is the bit pattern of 0.5.
        long puritySave = preferences.getLong("AmountPurity", Double.doubleToRawLongBits(purityDefault));

        int shedsSave = preferences.getInt("AmountSheds", 0);
        int rvsSave = preferences.getInt("AmountRvs", 0);
        int trailerSave = preferences.getInt("AmountTrailers", 0);
        int housesSave = preferences.getInt("AmountHouses", 0);
        int warehousesSave = preferences.getInt("AmountWarehouses", 0);

        int dealersSave = preferences.getInt("AmountDealers", 0);
        int mulesSave = preferences.getInt("AmountMules", 0);
        int vansSave = preferences.getInt("AmountVans", 0);

        int lawyersSave = preferences.getInt("AmountLawyers", 0);
        int nightclubsSave = preferences.getInt("AmountNightclubs", 0);

        int airFreshenersSave = preferences.getInt("AmountAirFresheners", 0);
        int dealersBusinessCardsSave = preferences.getInt("AmountDealersBusinessCards", 0);
        int gasStovesSave = preferences.getInt("AmountGasStoves", 0);

        // The interval is a string of milliseconds from settings, defaulting to 30000 (30 s); it
        // is parsed further down, and a non-numeric value makes Long.parseLong throw.
        String autoSaveFreq = preferences.getString("autoSaveFreq", "30000");
        boolean autoSave = preferences.getBoolean("autoSave", true);

        AMOUNT_SHEDS = shedsSave;
        AMOUNT_RVS = rvsSave;
        AMOUNT_TRAILERS = trailerSave;
        AMOUNT_HOUSES = housesSave;
        AMOUNT_WAREHOUSES = warehousesSave;

        AMOUNT_DEALERS = dealersSave;
        AMOUNT_MULES = mulesSave;
        AMOUNT_VANS = vansSave;

        AMOUNT_LAWYERS = lawyersSave;
        AMOUNT_NIGHTCLUBS = nightclubsSave;

        AMOUNT_AIR_FRESHENERS = airFreshenersSave;
        AMOUNT_DEALERS_BUINESSCARDS = dealersBusinessCardsSave;
        AMOUNT_GAS_STOVES = gasStovesSave;

        AMOUNT_PURITY = Double.longBitsToDouble(puritySave);
        AMOUNT_METH = methSave;
        AMOUNT_CASH = cashSave;

        AMOUNT_CASH_OVERALL = cashOverallSave;
        AMOUNT_METH_OVERALL = methOverallSave;

        AMOUNT_MANUAL_COOKS = manualCooksSave;

        amountPurity.setText(String.valueOf(AMOUNT_PURITY));
        amountMeth.setText(String.valueOf(AMOUNT_METH));
        amountCash.setText(String.valueOf(AMOUNT_CASH));

        // The live totals come from parsing the label text back, e.g. a saved meth count of 12 is
        // shown as "12.0" and parsed to 12.0.
        AMOUNT_METH_DOUBLE = Double.parseDouble(amountMeth.getText().toString());
        AMOUNT_CASH_DOUBLE = Double.parseDouble(amountCash.getText().toString());

        long autoSaveFreqLong = Long.parseLong(autoSaveFreq.trim());

        if (autoSave) {
            // The first save runs at once (delay 0) and then every autoSaveFreqLong ms. The work
            // is posted to the UI thread so SaveClass reads the counters on the same thread that
            // changes them.
            autoSaveTimer = new Timer();
            autoSaveTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            SaveClass saveClass = new SaveClass(MainActivity.this);
                            saveClass.save();
                            saveInfoInt = 0;
                        }
                    });
                }
            }, 0, autoSaveFreqLong);
        }

        // Game tick: once per second, production is added and automatic sales are made.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    public void run() {

                        ManufacturingClass manufacturingClass = new ManufacturingClass(
                                MainActivity.this);

                        // A new ManufacturingClass is built on every tick, so production reflects
                        // the current building counts.
                        double amountMethProduce = manufacturingClass.MethProduce();

                        if (AMOUNT_METH_DOUBLE <= 0.2) {

                            AMOUNT_METH_DOUBLE = AMOUNT_METH_DOUBLE + amountMethProduce;

                            amountMeth.setText(String
                                    .valueOf(String.format("%.1f", AMOUNT_METH_DOUBLE)));

                        } else {

                            AMOUNT_METH_DOUBLE = AMOUNT_METH_DOUBLE + amountMethProduce;

                            amountMeth.setText(String
                                    .valueOf(String.format("%.1f", AMOUNT_METH_DOUBLE)));

                        }

                        // The lifetime total grows by exactly what this tick produced.
                        AMOUNT_METH_OVERALL = AMOUNT_METH_OVERALL + amountMethProduce;

                        // The per-second label shows this tick's production, which is the rate
                        // because ticks are one second apart.
                        amountMethS.setText(String.valueOf(String.format("%.1f",
                                amountMethProduce)));

                        DistributionClass distributionClass = new DistributionClass(MainActivity.this);

                        double amountMethDistribution = distributionClass.MethDistribution();

                        // A sale happens only when stock covers the whole distribution amount,
                        // paid at purity times amount; e.g. purity 0.5 and 10 units sold takes 10
                        // from stock and adds 5.0 to cash.
                        if (AMOUNT_METH_DOUBLE >= amountMethDistribution) {

                            AMOUNT_METH_DOUBLE = AMOUNT_METH_DOUBLE - amountMethDistribution;
                            AMOUNT_CASH_DOUBLE = AMOUNT_CASH_DOUBLE + (AMOUNT_PURITY
                                    * amountMethDistribution);
                            AMOUNT_CASH_OVERALL = AMOUNT_CASH_OVERALL + (AMOUNT_PURITY
                                    * amountMethDistribution);
                            amountCash.setText(String.format("%.1f",
                                    AMOUNT_CASH_DOUBLE) + "$");
                            amountMeth.setText(String
                                    .valueOf(String
                                            .format("%.1f", AMOUNT_METH_DOUBLE)));

                        } else if (AMOUNT_METH_DOUBLE <= amountMethDistribution) {
                            amountCash.setText(String.format("%.1f",
                                    AMOUNT_CASH_DOUBLE) + "$");
                            amountMeth.setText(String
                                    .valueOf(String
                                            .format("%.1f", AMOUNT_METH_DOUBLE)));
                        }

                        // The counter runs only with auto-save on, because the label counts
                        // seconds since the last automatic or manual save.
                        if (autoSave) {
                            saveInfoInt++;
                            saveInfo.setText("Game saved "
                                    + String.valueOf(saveInfoInt) + " seconds ago");
                        }

                        amountPurity.setText(String.valueOf(String.format("%.1f",
                                AMOUNT_PURITY)));

                    }
                });

            }
        }, 0, second);

        // A manual cook adds 1 plus a bonus that MethProduceClick derives from the air freshener
        // count; e.g. a bonus of 0.5 adds 1.5 to stock.
        cookMeth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ManufacturingClass manufacturingClass = new ManufacturingClass(
                        MainActivity.this);
                double amountMethBonus = manufacturingClass.MethProduceClick(AMOUNT_AIR_FRESHENERS);

                AMOUNT_METH_DOUBLE = AMOUNT_METH_DOUBLE + (1 + amountMethBonus);
                AMOUNT_METH_OVERALL = AMOUNT_METH_OVERALL + amountMethBonus;
                AMOUNT_MANUAL_COOKS++;

                MainActivity.this.amountMeth
                        .setText(String.valueOf(String.format("%.1f", AMOUNT_METH_DOUBLE)));

            }

        });

        // A manual sale sells the amount from MethSellClick only if stock covers it, paid at the
        // current purity; otherwise a toast asks for more meth.
        sellMeth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                DistributionClass distributionClass = new DistributionClass(
                        MainActivity.this);
                double amountSell = distributionClass.MethSellClick();

                if (AMOUNT_METH_DOUBLE >= amountSell) {

                    AMOUNT_METH_DOUBLE = AMOUNT_METH_DOUBLE - amountSell;

                    amountMeth.setText(String.valueOf(String.format("%.1f", AMOUNT_METH_DOUBLE)));
                    AMOUNT_CASH_DOUBLE = AMOUNT_CASH_DOUBLE + (AMOUNT_PURITY * amountSell);
                    AMOUNT_CASH_OVERALL = AMOUNT_CASH_OVERALL + (AMOUNT_PURITY * amountSell);
                    amountCash.setText(String.valueOf(String.format("%.1f",
                            AMOUNT_CASH_DOUBLE) + "$"));

                } else {

                    new ToastClass(MainActivity.this).toastMoreMeth();

                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timers must be cancelled, or their tasks keep posting work for a destroyed activity.
        // autoSaveTimer is null when auto-save was off, hence the check.
        timer.cancel();
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }
    }

    /**
     * Returns true when the package manager has info for the package name; NameNotFoundException
     * means it is not installed.
     */
    private boolean appInstalledOrNot(String packageName) {

        PackageManager packageManager = getPackageManager();
        boolean app_installed;

        try {

            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;

        } catch(PackageManager.NameNotFoundException e) {

            app_installed = false;

        }

        return app_installed;

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem menuItem = menu.findItem(R.id.donate);

        // The donate item is hidden when the package named here is installed on the device.
        boolean app_installed = appInstalledOrNot("com.pro.dennisg.clickingbad");

        if (app_installed) {
            menuItem.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        LayoutInflater inflater = LayoutInflater.from(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        if (id == R.id.donate) {

            // A market: URI opens the app store listing for that package.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("market://details?id=com.pro.dennisg.clickingbad"));
            startActivity(intent);

            return true;

        } else if (id == R.id.about) {

            // Inflated with a null parent because the dialog supplies the container once setView
            // is called.
            View about = inflater.inflate(R.layout.about, null);

            builder.setView(about);
            builder.setTitle("About")
                    .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();

            return true;

        } else if (id == R.id.changelog) {

            // The changelog is a web page loaded into the dialog's WebView, so it needs network
            // access to show.
            View changelog = inflater.inflate(R.layout.changelog, null);

            WebView webView = (WebView) changelog.findViewById(R.id.webview);
            webView.loadUrl("http://appsite.example/clicking_bad_changelog.html");

            builder.setView(changelog);
            builder.setTitle("Changelog")
                    .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();

            return true;

        } else if (id == R.id.save) {

            SaveClass saveClass = new SaveClass(MainActivity.this);
            saveClass.save();

            saveInfo.setText("Game saved!");
            // Resetting the counter restarts the "saved N seconds ago" label from the next tick.
            saveInfoInt = 0;

            return true;

        } else if (id == R.id.settings) {

            // Saving first matters. finish() ends this activity, and when it is created again
            // onCreate reloads every counter from preferences, overwriting anything unsaved.
            SaveClass saveClass = new SaveClass(MainActivity.this);
            saveClass.save();

            Intent settingsActivity = new Intent(MainActivity.this, Settings.class);
            startActivityForResult(settingsActivity, 0);

            finish();

            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed and replaced by a dialog: Yes quits without saving, Save and
        // exit saves first, and No simply closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Are you sure?")
                    .setMessage("Are you sure that you want to quit?\nAny unsaved progress will be lost!")
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                    .setNeutralButton("Save and exit",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    new SaveClass(MainActivity.this).save();
                                    finish();
                                }
                            }).setNegativeButton("No", null).show();

            return true;

        } else {

            // Any other key gets the default handling.
            return super.onKeyDown(keyCode, event);

        }

    }

}
