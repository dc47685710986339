/*
 * Shows the app's preference screen and sends the Back key to the main screen, with no transition
 * animation.
 */
package com.free.dennisg.clickingbad.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.free.dennisg.clickingbad.R;
import com.free.dennisg.clickingbad.fragments.MainActivity;

/**
 * Settings page.
 */
public class Settings extends PreferenceActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        addPreferencesFromResource(R.xml.settings);
        setTitle("Settings");
    }
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first Back press is handled here; auto-repeats from a held key have a nonzero
        // repeat count and fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK &&  event.getRepeatCount() == 0) {
            Intent myIntent = new Intent(this, MainActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // An existing main screen is brought forward rather than created anew; finishing
            // afterwards keeps Settings off the back stack.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(myIntent, 0);
            finish();
            return true;
        }
        // Every other key uses the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
