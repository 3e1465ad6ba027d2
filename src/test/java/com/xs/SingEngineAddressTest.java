/*
 * Checks the address the SingSound engine ends up with. The first test takes the engine from
 * MyApplication and, once mIsEngineInitSuccess is set, reads the cloud server from its config. The
 * second test puts an unreachable entry ahead of the configured one in the chinlab.singsound
 * system property and queries HttpDNS directly. It then keeps only the unreachable entry and
 * builds a new engine. The original property is restored in finally.
 */
package com.xs;

import static org.junit.Assert.assertEquals;

import com.core.HttpDnsListener;
import com.veltavel.chinlab.AppHost;
import com.veltavel.chinlab.AppTest;
import com.veltavel.chinlab.activity.MyApplication;
import com.xs.dynvisit.HttpDNS;

import org.junit.Test;

/**
 * The engine's address: the SingSound engine that MyApplication creates asks HttpDNS, which
 * reads the entry point's configuration, resolves the host it lists and checks its health before
 * the engine is built on that address.
 */
public class SingEngineAddressTest extends AppTest {

    @Test
    public void theEngineIsBuiltOnTheResolvedAddressOfTheHostItsEntryPointNames() throws Exception {
        SingEngine engine = ((MyApplication) AppHost.app()).getSingEngine();
        // Waits up to 60 s for the engine to finish starting before its config is read.
        host.runUntil(() -> engine.mIsEngineInitSuccess, 60000);
        assertEquals("wss://127.0.0.1", engine.mNewCfg.getJSONObject("cloud").getString("server"));
    }

    @Test
    public void aDeadEntryPointIsPassedOverAndWithNoneTheEngineKeepsItsOwnServer() throws Exception {
        String entry = System.getProperty("chinlab.singsound");
        try {
            System.setProperty("chinlab.singsound", "localhost:1," + entry);
            String[] answer = new String[1];
            HttpDNS dns = new HttpDNS(AppHost.app(), "app-key", "1");
            dns.setHttpDnsListener(new HttpDnsListener() {
                @Override
                public void httpNdsDataSuccess(String ip) {
                    answer[0] = ip;
                }

                @Override
                public void httpNdsDataFail() {
                    // Failure also sets the answer, so the wait ends and the assertion reports
                    // "failed" instead of timing out.
                    answer[0] = "failed";
                }
            });
            dns.getCurrentEvaluatingUrls();
            host.runUntil(() -> answer[0] != null, 60000);
            assertEquals("127.0.0.1", answer[0]);

            // Only the unreachable entry remains, so the new engine's server falls back to
            // HttpDNS.NATIVE_URLS_RELEASE[0].
            System.setProperty("chinlab.singsound", "localhost:1");
            SingEngine engine = SingEngine.newInstance(AppHost.app());
            engine.setNewCfg(engine.buildInitJson("app-key", "secret"));
            engine.createEngine();
            host.runUntil(() -> engine.mIsEngineInitSuccess, 60000);
            assertEquals("wss://" + HttpDNS.NATIVE_URLS_RELEASE[0], engine.mNewCfg.getJSONObject("cloud").getString("server"));
        } finally {
            // Restored even when an assertion fails, so later tests see the original entry point.
            System.setProperty("chinlab.singsound", entry);
        }
    }
}
