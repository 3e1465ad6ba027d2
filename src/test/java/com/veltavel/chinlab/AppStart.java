package com.veltavel.chinlab;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command (README): the replacement server comes up, MyApplication is created, the
 * manifest's launcher opens and the app moves on by itself; each screen it shows is printed with
 * its visible texts. Not a test: surefire runs it only when asked, with -Dtest=AppStart.
 * -Dchinlab.seconds sets how long the app runs (default 15).
 */
@RunWith(AppRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppHost host = new AppHost();
        System.out.println("server: " + AppHost.serverUrl);
        host.print = true;
        host.launch();
        host.run(1000L * Integer.getInteger("chinlab.seconds", 15));
        System.out.println("on screen: " + AppHost.describe(host.current()));
    }
}
