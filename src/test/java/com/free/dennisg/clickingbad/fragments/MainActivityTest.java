/*
 * Drives the whole MainActivity under Robolectric through the default SharedPreferences it saves
 * to and loads from, the static game figures it shares, its clock, its menu, its dialogs and the
 * round trip through Settings. Each test seeds preferences before start, because the activity
 * reads them during setup. Clock tests sleep real time and then idle the main looper, and the
 * teardown closes every activity still alive so no clock keeps running into the next test.
 */
package com.free.dennisg.clickingbad.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.free.dennisg.clickingbad.R;
import com.free.dennisg.clickingbad.settings.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every controller a test starts goes in here so the teardown can close it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<?> controller : started) {
            // Already destroyed controllers are skipped, so a test that closes its own activity is
            // not torn down twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * This is the store the game saves into, as the tests that read "AmountMeth" after a save
     * show.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private MainActivity start(Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and its clock is running when this returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private MainActivity start() {
        return start(null);
    }

    private static void idle() {
        // Runs the main-looper tasks that are already due, such as clock ticks and work posted by
        // clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for at least one tick of the game clock, which runs on the real clock. */
    private static void tick() throws InterruptedException {
        // The extra 100 ms of margin makes one tick surely due, but more than one may run, which
        // is why the clock tests count ticks from the stock.
        Thread.sleep(1100);
        idle();
    }

    private static View screen(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The pager creates its fragments itself, so they are found by class in the fragment manager
     * and the first match's root view is returned.
     */
    private static View page(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not on the pager");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static void back(MainActivity activity) {
        // Only ACTION_DOWN is sent, and that alone is enough to open the quit dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static AlertDialog dialog() {
        // Always the most recently shown dialog, so it must be read right after the action that
        // opened it.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling after the click lets the dismissal or finish triggered by the button run before
        // the test asserts.
        idle();
    }

    @Test
    public void startShowsToolbarFiguresPagerAndTabs() {
        MainActivity activity = start();
        View screen = screen(activity);
        assertEquals("Clicking Bad", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(4, ((AHBottomNavigation) activity.findViewById(R.id.bottomNavigation)).getItemsCount());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        // A fresh game starts with a shed price of 60$ and a purity of 0.5.
        assertEquals("60$", text(screen, R.id.manShedCost));
        assertEquals("0.5", text(screen, R.id.amountPurity));
    }

    @Test
    public void cookAddsOneAndTheAirFreshenerBonus() {
        // One air freshener adds 0.2 to a manual cook, giving 1.0 + 0.2 = 1.2 in stock, while
        // AMOUNT_METH_OVERALL records only the 0.2 bonus.
        prefs().edit().putInt("AmountAirFresheners", 1).commit();
        MainActivity activity = start();
        click(screen(activity), R.id.cookMeth);
        assertEquals("1.2", text(screen(activity), R.id.amountMeth));
        assertEquals(0.2, MainActivity.AMOUNT_METH_OVERALL, 1e-9);
    }

    @Test
    public void sellSellsOneUnitAtPurityAndToastsWhenShort() {
        MainActivity activity = start();
        View screen = screen(activity);
        click(screen, R.id.cookMeth);
        // A sale moves one unit at the purity price, 1 × 0.5 = 0.5$.
        click(screen, R.id.sellMeth);
        assertEquals("0.0", text(screen, R.id.amountMeth));
        assertEquals("0.5$", text(screen, R.id.amountCash));

        // With an empty stock the sale only raises the toast, and both figures stay as they were.
        click(screen, R.id.sellMeth);
        assertEquals("Not enough meth to sell!", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", text(screen, R.id.amountMeth));
        assertEquals("0.5$", text(screen, R.id.amountCash));
    }

    @Test
    public void clockProducesAndDistributesAtPurity() throws Exception {
        // 5 sheds make 1.0 a second; 2 dealers with one business card sell 2 x (0.2 + 0.1) = 0.6.
        prefs().edit().putInt("AmountSheds", 5).putInt("AmountDealers", 2)
                .putInt("AmountDealersBusinessCards", 1).commit();
        MainActivity activity = start();
        tick();
        View screen = screen(activity);
        // Each tick nets 1.0 − 0.6 = 0.4 in stock and earns 0.6 × 0.5 = 0.3$, so two ticks leave
        // 0.8 and 0.6$; rounding absorbs the one-decimal display.
        double meth = Double.parseDouble(text(screen, R.id.amountMeth));
        long ticks = Math.round(meth / 0.4);
        assertTrue(ticks >= 1);
        assertEquals(String.format("%.1f$", ticks * 0.3), text(screen, R.id.amountCash));
        // The rate shows production alone, 1.0, and not the net after dealers.
        assertEquals("1.0", text(screen, R.id.amountMethS));
        // With autosave at its default, the label counts the seconds since the last save.
        assertTrue(text(screen, R.id.saveInfo).matches("Game saved \\d+ seconds ago"));
    }

    @Test
    public void clockSellsNothingWhileTheStockIsShort() throws Exception {
        // Six dealers want 6 × 0.2 = 1.2, more than the 1.0 in stock, so the tick sells nothing at
        // all rather than part; with no sheds, nothing is produced either.
        prefs().edit().putInt("AmountDealers", 6).commit();
        MainActivity activity = start();
        click(screen(activity), R.id.cookMeth);
        tick();
        assertEquals("1.0", text(screen(activity), R.id.amountMeth));
        assertEquals("0.0$", text(screen(activity), R.id.amountCash));
    }

    @Test
    public void manufacturingBuysAtRisingPricesAndSellsForHalf() {
        prefs().edit().putInt("AmountCash", 200).commit();
        View screen = screen(start());
        // The sell button starts disabled because no sheds are owned.
        assertFalse(screen.findViewById(R.id.manShedSell).isEnabled());

        click(screen, R.id.manShedBuy);
        // Prices rise by the base each time: 200 − 60 = 140, then the next costs 120, then 180.
        assertEquals("140.0$", text(screen, R.id.amountCash));
        assertEquals("120$", text(screen, R.id.manShedCost));
        assertTrue(screen.findViewById(R.id.manShedSell).isEnabled());
        click(screen, R.id.manShedBuy);
        assertEquals("20.0$", text(screen, R.id.amountCash));
        assertEquals("180$", text(screen, R.id.manShedCost));

        click(screen, R.id.manShedBuy);
        // The failed buy names the current price and leaves both the cash at 20 and the count at
        // 2.
        assertEquals("You need 180$ to buy this!", ShadowToast.getTextOfLatestToast());
        assertEquals(20, MainActivity.AMOUNT_CASH_DOUBLE, 1e-9);
        assertEquals(2, MainActivity.AMOUNT_SHEDS);

        click(screen, R.id.manShedSell);
        // A sale refunds half the last price paid: 120 / 2 = 60 gives 80, then 60 / 2 = 30 gives
        // 110, and the price steps back each time.
        assertEquals("80.0$", text(screen, R.id.amountCash));
        assertEquals("120$", text(screen, R.id.manShedCost));
        click(screen, R.id.manShedSell);
        assertEquals("110.0$", text(screen, R.id.amountCash));
        assertFalse(screen.findViewById(R.id.manShedSell).isEnabled());
        // A sale with no sheds changes nothing, so the count never goes below 0.
        click(screen, R.id.manShedSell);
        assertEquals(110, MainActivity.AMOUNT_CASH_DOUBLE, 1e-9);
        assertEquals(0, MainActivity.AMOUNT_SHEDS);
    }

    @Test
    public void distributionBuysAndSellsDealers() {
        prefs().edit().putInt("AmountCash", 60).commit();
        MainActivity activity = start();
        // Dealer controls live on the distribution page, while the cash stays on the activity's
        // own screen.
        View page = page(activity, DistributionFragment.class);
        click(page, R.id.disDealerBuy);
        assertEquals("0.0$", text(screen(activity), R.id.amountCash));
        assertEquals("120$", text(page, R.id.disDealerCost));
        click(page, R.id.disDealerSell);
        // Selling the one dealer refunds half its 60$ price.
        assertEquals("30.0$", text(screen(activity), R.id.amountCash));
        assertEquals(0, MainActivity.AMOUNT_DEALERS);
    }

    @Test
    public void upgradesStopAfterTwoAndGasStovesRaisePurity() {
        prefs().edit().putInt("AmountCash", 335).commit();
        MainActivity activity = start();
        View page = page(activity, UpgradesFragment.class);
        // Two stoves raise the purity from 0.5 to 0.9.
        click(page, R.id.GasStoveBuy);
        click(page, R.id.GasStoveBuy);
        assertEquals(0.9, MainActivity.AMOUNT_PURITY, 1e-9);
        // After the second stove, its buy button and cost are hidden and its name turns green,
        // marking the limit of two.
        assertEquals(View.GONE, page.findViewById(R.id.GasStoveBuy).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.GasStoveCost).getVisibility());
        assertEquals(Color.GREEN, ((TextView) page.findViewById(R.id.GasStoveName)).getCurrentTextColor());

        click(page, R.id.disDealerBuy);
        assertEquals("0.0$", text(screen(activity), R.id.amountCash));
        // The cash is now 0, so the 90$ business card only raises the toast and the count stays 0.
        click(page, R.id.DealerBusinessCardsBuy);
        assertEquals("You need 90$ to buy this!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MainActivity.AMOUNT_DEALERS_BUINESSCARDS);
    }

    @Test
    public void statsShowManualCooksAfterUpdate() {
        MainActivity activity = start();
        View stats = page(activity, StatsFragment.class);
        for (int i = 0; i < 3; i++) {
            click(screen(activity), R.id.cookMeth);
        }
        // The stats page does not refresh itself; it keeps showing 0.0 until update_stats is
        // clicked.
        assertEquals("0.0", text(stats, R.id.overallMaualCooks));
        click(stats, R.id.update_stats);
        assertEquals("3.0", text(stats, R.id.overallMaualCooks));
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        MainActivity activity = start();
        AHBottomNavigation tabs = activity.findViewById(R.id.bottomNavigation);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Links are checked both ways, with a tab click moving the pager and a pager move
        // selecting the tab.
        tabs.getViewAtPosition(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void saveThenRestoreBringsTheGameBack() {
        MainActivity activity = start();
        // The statics are set directly so that the menu save writes known values.
        MainActivity.AMOUNT_METH_OVERALL = 40;
        MainActivity.AMOUNT_MANUAL_COOKS = 7;
        MainActivity.AMOUNT_CASH_DOUBLE = 123;
        MainActivity.AMOUNT_METH_DOUBLE = 9;
        MainActivity.AMOUNT_RVS = 3;
        MainActivity.AMOUNT_VANS = 2;
        MainActivity.AMOUNT_GAS_STOVES = 2;
        MainActivity.AMOUNT_PURITY = 0.9;
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("Game saved!", text(screen(activity), R.id.saveInfo));

        // The new activity loads everything that was just saved from preferences.
        MainActivity restored = start();
        View screen = screen(restored);
        View stats = page(restored, StatsFragment.class);
        click(stats, R.id.update_stats);
        // The restored RVs cook 4.5 a tick into both the stock and the overall meth.
        double cooked = Double.parseDouble(text(screen, R.id.amountMeth)) - 9;
        // The cooked amount is a whole number of RV ticks, 0 if none has run yet.
        assertEquals(0, cooked % 4.5, 1e-9);
        assertEquals(String.format("%.1f", 40 + cooked), text(stats, R.id.overallMeth));
        assertEquals("7.0", text(stats, R.id.overallMaualCooks));
        assertEquals(123, MainActivity.AMOUNT_CASH_DOUBLE, 1e-9);
        assertEquals("0.9", text(screen, R.id.amountPurity));
        // These prices reflect the restored counts of 3 RVs and 2 vans.
        assertEquals("1040$", text(screen, R.id.manRvCost));
        assertEquals("11400$", text(page(restored, DistributionFragment.class), R.id.disVanCost));
        // Two restored stoves put the upgrade back at its limit, so its buy button stays hidden.
        assertEquals(View.GONE, page(restored, UpgradesFragment.class).findViewById(R.id.GasStoveBuy).getVisibility());
    }

    @Test
    public void autosaveRunsAtTheChosenFrequency() throws Exception {
        // The frequency is stored as a string; the 700 ms sleep covers one 500 period.
        prefs().edit().putString("autoSaveFreq", "500").commit();
        MainActivity activity = start();
        click(screen(activity), R.id.cookMeth);
        Thread.sleep(700);
        idle();
        // The saved stock is read back as the int 1.
        assertEquals(1, prefs().getInt("AmountMeth", 0));
    }

    @Test
    public void autosaveOffNeitherSavesNorCounts() throws Exception {
        prefs().edit().putBoolean("autoSave", false).commit();
        MainActivity activity = start();
        tick();
        // With autosave off, nothing is written after a tick and the save label stays empty
        // instead of counting.
        assertFalse(prefs().contains("AmountMeth"));
        assertEquals("", text(screen(activity), R.id.saveInfo));
    }

    @Test
    public void settingsSavesOpensAndBackReturnsWithTheNewSettings() throws Exception {
        MainActivity activity = start();
        click(screen(activity), R.id.cookMeth);
        shadowOf(activity).clickMenuItem(R.id.settings);
        // Opening Settings first saves the game, then finishes this activity and starts Settings.
        assertTrue(activity.isFinishing());
        assertEquals(1, prefs().getInt("AmountMeth", 0));

        ActivityController<Settings> controller =
                Robolectric.buildActivity(Settings.class, shadowOf(activity).getNextStartedActivity()).setup();
        started.add(controller);
        Settings settings = controller.get();
        assertEquals("Settings", settings.getTitle());
        ListView list = settings.findViewById(android.R.id.list);
        // The first list item is the autosave toggle, and clicking it flips the stored value from
        // true to false.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(prefs().getBoolean("autoSave", true));

        // Back from Settings finishes it and starts a new game activity.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity game = start(next);
        tick();
        // The reopened game restores its saved 1.0, which has no sheds to change it, and with
        // autosave now off its save label stays empty.
        assertEquals("1.0", text(screen(game), R.id.amountMeth));
        assertEquals("", text(screen(game), R.id.saveInfo));
    }

    @Test
    public void aboutShowsItsViewAndDismisses() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals("About", shadowOf(dialog()).getTitle());
        assertTrue(dialog().isShowing());
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void changelogLoadsTheChangelogPage() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.changelog);
        WebView webView = shadowOf(dialog()).getView().findViewById(R.id.webview);
        // The changelog dialog loads its page into the webview inside it.
        assertEquals("http://appsite.example/clicking_bad_changelog.html", shadowOf(webView).getLastLoadedUrl());
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void donateOpensTheStorePage() {
        MainActivity activity = start();
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.donate).isVisible());
        shadowOf(activity).clickMenuItem(R.id.donate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Donate opens a view intent for the paid app's store page.
        assertEquals("market://details?id=com.pro.dennisg.clickingbad", intent.getDataString());
    }

    @Test
    public void donateIsHiddenWhenTheProAppIsInstalled() {
        PackageInfo pro = new PackageInfo();
        pro.packageName = "com.pro.dennisg.clickingbad";
        // The package is installed before start because the menu checks for it when it is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pro);
        MainActivity activity = start();
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.donate).isVisible());
    }

    @Test
    public void backAsksAndNoStaysYesQuits() {
        MainActivity activity = start();
        back(activity);
        assertEquals("Are you sure?", shadowOf(dialog()).getTitle());
        // The negative button keeps the game open, while the positive one quits it.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        back(activity);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backSaveAndExitSavesThenQuits() {
        MainActivity activity = start();
        click(screen(activity), R.id.cookMeth);
        back(activity);
        // The neutral button saves first, so the cooked unit is stored before the activity
        // finishes.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, prefs().getInt("AmountMeth", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyStopsTheClock() throws Exception {
        prefs().edit().putInt("AmountSheds", 5).commit();
        // The controller is kept out of the list because the test closes it itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().destroy();
        idle();
        // This is a snapshot taken after the close; five sheds would add 1.0 on each tick if the
        // clock were still running.
        double meth = MainActivity.AMOUNT_METH_DOUBLE;
        tick();
        assertEquals(meth, MainActivity.AMOUNT_METH_DOUBLE, 0);
    }

    @Test
    public void rotatingKeepsUnsavedProgress() {
        // With autosave off, only state kept in memory can carry the cooked unit through the
        // change.
        prefs().edit().putBoolean("autoSave", false).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        click(screen(controller.get()), R.id.cookMeth);
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration change rebuilds the screen, and the stock of 1.0 still shows
        // afterwards.
        controller.configurationChange(landscape);
        idle();
        assertEquals("1.0", text(screen(controller.get()), R.id.amountMeth));
    }
}
