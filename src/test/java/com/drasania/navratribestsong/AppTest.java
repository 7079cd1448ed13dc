/*
 * Base for Robolectric tests that run the app from its launcher against a local ApiServer. Before
 * each test it starts a fresh server, points the app at it through the api.host property, resets
 * the service bookkeeping, sets a fixed Android ID and registers media info for each song URL so
 * ShadowMediaPlayer can prepare them. Helpers launch MainActivity, open the player from a row, run
 * the main looper and lay windows out at 1080x1920. The two shadows start song_service as Android
 * would and create public download folders of any name.
 */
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

import android.app.DownloadManager;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;
import soldedex.latest.navaratri.garba.aarti.documentscaaner.SplashExit.StartActivity;
import stub.ApiServer;

/** Runs the app from its launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.ServiceHost.class, AppTest.LegacyStorage.class})
public abstract class AppTest {
    protected ApiServer server;
    // Set by launch; play pauses it before building the player.
    protected ActivityController<MainActivity> mainController;
    // Set by play.
    protected ActivityController<ActivityPlayer> playerController;

    @Before
    public void startServer() throws Exception {
        // Set before the first Retrofit use so callbacks are delivered on the main looper, which
        // the waits below run.
        System.setProperty("java.vm.name", "Dalvik");
        server = ApiServer.start();
        System.setProperty("api.host", server.url());
        // The static controller outlives a test; clearing it makes the next startService create
        // song_service anew.
        ServiceHost.service = null;
        serviceRunning(false);
        // The app sends the Android ID with its requests; a fixed value makes them repeatable.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        for (String song : new String[]{"n1", "n2", "n3", "t1", "t2", "s1", "s2", "s3", "s4", "s5", "s6"}) {
            // ShadowMediaPlayer prepares only data sources with registered info; each song gets a
            // 65000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songUrl(song)), new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
    }

    /** Points the app at a server that answers every request with an HTTP error status and no body. */
    protected static HttpServer erroring() throws IOException {
        // Port 0 picks a free port on the loopback address.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        http.start();
        // Overrides the host set by startServer; the caller owns the returned server and must stop
        // it.
        System.setProperty("api.host", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return http;
    }

    protected String songUrl(String song) {
        // The same string is registered with ShadowMediaPlayer and compared with download URIs, so
        // both must be built here.
        return server.url() + "song.wav?song=" + song;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Starts the launcher, presses its start control and opens the MainActivity it asks for. */
    protected MainActivity launch() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // setup runs MainActivity through create, start, resume and visible with the intent the
        // launcher started.
        mainController = Robolectric.buildActivity(MainActivity.class, next(start)).setup();
        MainActivity main = mainController.get();
        // MainActivity.img is static; the wait ends when the loading image is hidden.
        waitFor(() -> MainActivity.img.getVisibility() == View.GONE);
        return main;
    }

    protected static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void waitFor(BooleanSupplier done) {
        // At most 500 rounds of 10 ms; on timeout it returns without failing and leaves the check
        // to the caller's assertions.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs tasks posted by the step that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the player from a row's play button, as a user does, and lets it start the song. */
    protected ActivityPlayer play(MainActivity main, int tab, int row) {
        // Pausing MainActivity after the click matches the lifecycle of the player coming to the
        // front.
        list(main, tab).getChildAt(row).findViewById(R.id.Imghomeplay).performClick();
        mainController.pause();
        playerController = Robolectric.buildActivity(ActivityPlayer.class, next(main)).setup();
        // Two seconds of looper time lets the service start and the player prepare the song.
        idle(2000);
        return playerController.get();
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The fragment of the tab at index. */
    protected static Fragment tab(MainActivity main, int tab) {
        return ((MainActivity.ViewPagerAdapter) main.viewPager.getAdapter()).getItem(tab);
    }

    /** The list of the tab at index, selected without the smooth scroll that Robolectric does not run. */
    protected static RecyclerView list(MainActivity main, int tab) {
        main.viewPager.setCurrentItem(tab, false);
        // Idling lets the pager create the page's fragment and its view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list(tab(main, tab));
    }

    protected static RecyclerView list(Fragment fragment) {
        return laidOut(fragment.getActivity(), fragment.getView().findViewById(R.id.rvRingtone));
    }

    /** Lays out the activity's window as a 1080x1920 screen does: only rows that have room exist. */
    protected static RecyclerView laidOut(android.app.Activity activity, RecyclerView rv) {
        View window = activity.getWindow().getDecorView();
        // Without an explicit layout the RecyclerView has no size and creates no rows, so
        // getChildAt would find none.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        return rv;
    }

    protected static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Labels in on-screen order; only laid-out rows are included.
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.lblRingtone)).getText().toString());
        }
        return names;
    }

    /**
     * Starts and stops song_service as Android does: the service is created and started from the
     * intent that startService records, and listed as running until stopService.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class ServiceHost extends ShadowContextImpl {
        static ServiceController<song_service> service;

        @Implementation
        @Override
        protected ComponentName startService(final Intent intent) {
            // The super call records the intent; the post then creates the service once and
            // delivers every start to it, as Android reuses a running service.
            ComponentName name = super.startService(intent);
            serviceRunning(true);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (service == null) {
                    service = Robolectric.buildService(song_service.class, intent).create();
                }
                // Each start is delivered with flags 0 and start id 1.
                service.withIntent(intent).startCommand(0, 1);
            });
            return name;
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            // The controller is taken and cleared at once, so a later startService builds a new
            // service while the old one is destroyed on the looper.
            final ServiceController<song_service> old = service;
            service = null;
            serviceRunning(false);
            if (old != null) {
                new Handler(Looper.getMainLooper()).post(old::destroy);
            }
            return super.stopService(intent);
        }
    }

    /**
     * External storage as a device gives an app of target SDK 23 (legacy storage): a public folder
     * of any name is made on demand, where Robolectric takes only the standard ones.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorage extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            // mkdirs makes a folder of any name, such as the Navratri_song folder that
            // downloadsQueueTheSong checks.
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            // Returns the real request so calls chain as on the real class.
            return request;
        }
    }

    /** Lists song_service as running, as Android does once it has started it. */
    protected static void serviceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new android.content.ComponentName(RuntimeEnvironment.getApplication(), song_service.class);
        // Replaces the running-service list entirely: one song_service entry or none.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }
}
