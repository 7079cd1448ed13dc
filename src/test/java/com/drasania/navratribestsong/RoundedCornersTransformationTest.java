/*
 * Runs RoundedCornersTransformation with arguments 25 and 0 on a solid red 100 by 80 bitmap,
 * wrapped as a Glide BitmapResource from the app's bitmap pool. It uses Robolectric's native
 * graphics mode so real pixels are drawn and can be read back.
 */
package com.drasania.navratribestsong;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedCornersTransformationTest {

    @Test
    public void cornersBecomeTransparentAndTheRestStays() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap out = new RoundedCornersTransformation(context, 25, 0)
                .transform(BitmapResource.obtain(source, Glide.get(context).getBitmapPool()), 100, 80).get();
        // The opposite corner pixels (0,0) and (99,79) must be fully transparent, while the centre
        // and the middles of the top and left edges stay exactly red.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(0, Color.alpha(out.getPixel(99, 79)));
        assertEquals(Color.RED, out.getPixel(50, 40));
        assertEquals(Color.RED, out.getPixel(50, 0));
        assertEquals(Color.RED, out.getPixel(0, 40));
    }
}
