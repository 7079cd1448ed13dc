/*
 * Checks that while the second song of tab 1 plays, the mini player bar and that song's row follow
 * it. The bar shows and names Dholida, the row takes a highlight colour and pause icon, and
 * tapping the bar asks for ActivityPlayer. The row's button pauses and resumes the shared
 * song_service.player.
 */
package com.drasania.navratribestsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

public class MiniPlayerTest extends AppTest {

    @Test
    public void barAndRowFollowThePlayingSong() {
        MainActivity main = launch();
        play(main, 1, 1);
        mainController.resume();
        idle(100);

        View bar = main.findViewById(R.id.LlMiniplayer);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Dholida", ((TextView) main.findViewById(R.id.Tvsongname)).getText().toString());
        View row = list(main, 1).getChildAt(1);
        // The row background must be a ColorDrawable of opaque 0xFFB2326A; any other drawable type
        // fails the cast.
        assertEquals(0xFFB2326A, ((ColorDrawable) row.findViewById(R.id.Llbg).getBackground()).getColor());
        ImageView rowPlay = row.findViewById(R.id.Imghomeplay);
        assertEquals(R.drawable.icon_homepausewhite, shadowOf(rowPlay.getDrawable()).getCreatedFromResId());

        bar.performClick();
        assertEquals(ActivityPlayer.class.getName(), next(main).getComponent().getClassName());

        rowPlay.performClick();
        assertFalse(song_service.player.isPlaying());
        // While paused the row icon flips back to play.
        assertEquals(R.drawable.icon_homeplay, shadowOf(rowPlay.getDrawable()).getCreatedFromResId());
        rowPlay.performClick();
        assertTrue(song_service.player.isPlaying());
    }
}
