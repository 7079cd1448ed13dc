/*
 * Checks what MainActivity builds from the catalogue reply at start: five tabs with My Playlist
 * first, the pager on index 1 and the names in lists 1 to 4, plus back leading to StartActivity.
 * The other tests vary the reply: a ResponseCode of "0", an error status, or a stopped server.
 * Each of these expects the loading image MainActivity.img to be GONE and no tabs added.
 */
package com.drasania.navratribestsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import stub.ApiServer;

public class CatalogueTest extends AppTest {

    @Test
    public void startOpensMainAndBackReturns() {
        MainActivity main = launch();
        main.onBackPressed();
        assertEquals("soldedex.latest.navaratri.garba.aarti.documentscaaner.SplashExit.StartActivity",
                next(main).getComponent().getClassName());
    }

    @Test
    public void catalogueFillsFiveTabs() {
        MainActivity main = launch();
        assertEquals(5, main.tabLayout.getTabCount());
        assertEquals("My Playlist", main.tabLayout.getTabAt(0).getText().toString());
        assertEquals(1, main.viewPager.getCurrentItem());
        assertFalse(MainActivity.applytoken.isEmpty());
        assertEquals(Arrays.asList("Pankhida", "Dholida", "Rangtali"), names(list(main, 1)));
        assertEquals(Arrays.asList("Chogada", "Odhni"), names(list(main, 2)));
        assertEquals(Arrays.asList("Kinjal", "Falguni", "Newcomer"), names(list(main, 3)));
        assertEquals(Arrays.asList("Garba Nights", "Raas Classics"), names(list(main, 4)));
    }

    @Test
    public void otherResponseCodeLeavesTabsEmpty() throws Exception {
        Path catalogue = Files.createTempFile("catalogue", ".json");
        // A reply whose ResponseCode is "0" comes from a temp file through a separate ApiServer,
        // whose URL goes into the api.host property before launch(). It must still set applytoken
        // but add no tabs.
        Files.write(catalogue, "{\"ResponseCode\": \"0\"}".getBytes());
        ApiServer refusing = new ApiServer(catalogue);
        System.setProperty("api.host", refusing.url());
        MainActivity main = launch();
        assertEquals(View.GONE, MainActivity.img.getVisibility());
        assertEquals(0, main.tabLayout.getTabCount());
        assertFalse(MainActivity.applytoken.isEmpty());
        refusing.stop();
    }

    @Test
    public void errorStatusHidesTheLoadingImage() throws Exception {
        com.sun.net.httpserver.HttpServer erroring = erroring();
        MainActivity main = launch();
        assertEquals(View.GONE, MainActivity.img.getVisibility());
        assertEquals(0, main.tabLayout.getTabCount());
        erroring.stop(0);
    }

    @Test
    public void failureHidesTheLoadingImage() throws Exception {
        // Stopping the inherited server before launch() makes the request fail instead of
        // returning any reply.
        server.stop();
        MainActivity main = launch();
        assertEquals(View.GONE, MainActivity.img.getVisibility());
        assertEquals(0, main.tabLayout.getTabCount());
    }
}
