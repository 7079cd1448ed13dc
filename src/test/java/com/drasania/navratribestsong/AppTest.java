package com.drasania.navratribestsong;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;
import soldedex.latest.navaratri.garba.aarti.documentscaaner.SplashExit.StartActivity;
import stub.ApiServer;

/** Runs the app from its launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        server = ApiServer.start();
        System.setProperty("api.host", server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Starts the launcher, presses its start control and opens the MainActivity it asks for. */
    protected MainActivity launch() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0).performClick();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next(start)).setup().get();
        waitFor(() -> MainActivity.img.getVisibility() == View.GONE);
        return main;
    }

    protected static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the tab at index, laid out so that its rows exist. */
    protected static RecyclerView list(MainActivity main, int tab) {
        main.viewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return list(((MainActivity.ViewPagerAdapter) main.viewPager.getAdapter()).getItem(tab));
    }

    protected static RecyclerView list(Fragment fragment) {
        RecyclerView rv = fragment.getView().findViewById(R.id.rvRingtone);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    protected static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.lblRingtone)).getText().toString());
        }
        return names;
    }

    /** Lists song_service as running, as Android does once it has started it. */
    protected static void serviceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new android.content.ComponentName(RuntimeEnvironment.getApplication(), song_service.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }
}
