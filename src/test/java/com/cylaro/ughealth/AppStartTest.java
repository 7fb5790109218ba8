/*
 * Checks that the app's Application is Robolectric's own and that a token request ends with the
 * stub server's token stored.
 */
package com.cylaro.ughealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Build;

import com.cylaro.ughealth.application.MyApp;
import com.cylaro.ughealth.stubserver.StubServer;
import com.cylaro.ughealth.utils.MySP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The manifest's application starts, and its token request reaches the server replacement. */
    @Test
    public void appStartsAndStoresTokenFromServer() throws Exception {
        StubServer server = AppDriver.startServer();
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getApp());
        MyApp.getNewAccessToken();
        // Because the read uses the default "123", the wait ends once any other value is stored;
        // the next line then ties that value to the store's token for Build.SERIAL.
        AppDriver.waitUntil(() -> !"123".equals(MySP.getStringShare(MyApp.getApp(), "token", "token", "123")));
        assertEquals(server.store.issueToken(Build.SERIAL), MySP.getStringShare(MyApp.getApp(), "token", "token", "123"));
    }
}
