/*
 * Checks the home screen once set up. The R.id.grid_view list must hold 29 states starting with
 * Andhra Pradesh, and the toolbar must show the app name.
 */
package com.blogspot.selmevio.electricitybillpayment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenListsTheStatesUnderTheAppName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.grid_view);
        // The adapter count must equal the number of states, so adding or removing a state changes
        // this figure.
        assertEquals(29, list.getAdapter().getCount());
        assertEquals("Andhra Pradesh", list.getAdapter().getItem(0));
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }
}
