/*
 * Supplies the pages of a swipeable view. getItem builds a new fragment for positions 0 to 3
 * (manufacturing, distribution, upgrades, stats), getPageTitle gives each position its matching
 * tab title, and getCount reports four pages.
 */
package com.free.dennisg.clickingbad.fragments;

public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    /**
     * Must stay equal to the number of cases in getItem and getPageTitle, or the pager asks for
     * positions that have no matching page.
     */
    int fragment_count = 4;

    public FragmentPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        // Fallback for a position outside 0 to 3, which the switch leaves unchanged.
        android.support.v4.app.Fragment fragment = new DistributionFragment();

        switch (position) {

            case 0:
                fragment = new ManufacturingFragment();
                break;
            case 1:
                fragment = new DistributionFragment();
                break;
            case 2:
                fragment = new UpgradesFragment();
                break;
            case 3:
                fragment = new StatsFragment();
                break;

        }

        return fragment;

    }

    @Override
    public CharSequence getPageTitle(int pos) {

        // An out-of-range position gets an empty title rather than null.
        String title = "";
        switch (pos) {
            case 0:
                title = "Manufacturing";
                break;
            case 1:
                title = "Distribution";
                break;
            case 2:
                title = "Upgrades";
                break;
            case 3:
                title = "Stats";
                break;
        }
        return title;

    }

    @Override
    public int getCount() {
        return fragment_count;
    }

}
