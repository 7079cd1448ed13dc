package com.drasania.navratribestsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;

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
}
