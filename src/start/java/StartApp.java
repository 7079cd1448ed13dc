/*
 * Drives the app from its launcher activity under Robolectric against a local ApiServer. It clicks
 * the launcher's start button, builds MainActivity from the intent that click started, and runs
 * the main looper until the loading image is hidden or time runs out. It then lays the window out
 * at 1080x1920, prints the tab titles with the selected one bracketed, prints the row labels of
 * the current page, and saves the drawn screen as a PNG under target.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasania.navratribestsong.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;
import soldedex.latest.navaratri.garba.aarti.documentscaaner.SplashExit.StartActivity;
import stub.ApiServer;

/**
 * Starts the app as Android would, under Robolectric, against the server stand-in, and prints
 * what the main screen shows. It is the start (mvn -Pstart test), not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Retrofit and OkHttp pick their Android behaviour (callbacks on the main looper) by the VM's name.
        System.setProperty("java.vm.name", "Dalvik");
        ApiServer server = ApiServer.start();
        // The app reaches this server through the api.host property, so it is set before any
        // activity starts.
        System.setProperty("api.host", server.url());

        // setup runs the launcher through create, start and resume; its content view's first child
        // is the start button set by setContentView.
        StartActivity launcher = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // At most 500 rounds of 10 ms, about five seconds; the loop ends once the loading image is
        // hidden or time runs out, without failing.
        for (int i = 0; i < 500 && MainActivity.img.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A fixed 50 rounds of 20 ms, about one second, whatever is still loading.
        for (int i = 0; i < 50; i++) {
            // lets Glide's images arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        View screen = main.getWindow().getDecorView();
        // Measuring and laying out explicitly gives the RecyclerView a size, so it creates only
        // the rows that fit a 1080x1920 screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            // Example: three tabs with the second selected print as A  [B]  C once trimmed.
            tabs.append(i == main.tabLayout.getSelectedTabPosition() ? "[" + main.tabLayout.getTabAt(i).getText() + "]"
                    : main.tabLayout.getTabAt(i).getText()).append("  ");
        }
        System.out.println("Tabs: " + tabs.toString().trim());
        if (main.viewPager.getAdapter() != null) {
            int current = main.viewPager.getCurrentItem();
            // Only laid-out rows are children of the RecyclerView, so songs below the screen are
            // not printed.
            View page = ((android.support.v4.app.FragmentPagerAdapter) main.viewPager.getAdapter()).getItem(current).getView();
            RecyclerView rows = page.findViewById(R.id.rvRingtone);
            for (int i = 0; i < rows.getChildCount(); i++) {
                System.out.println("  " + ((TextView) rows.getChildAt(i).findViewById(R.id.lblRingtone)).getText());
            }
        }
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/main-screen.png");
        // Stopped only after all output is written.
        server.stop();
    }
}
