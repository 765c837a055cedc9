package com.prirevex.naturesmp3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the app from its launcher intent on the Robolectric host, runs what
 * the device would run for 5 s, and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.newProcess();
        AppHost.launch();
        AppHost.runRequestedServices();
        AppHost.run(5000, null);
        System.out.println(AppHost.screen());
    }
}
