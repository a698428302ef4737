/*
 * Sets up the Robolectric environment the app's tests run in. It provides shadows that answer for
 * Firebase instance ids, Retrofit's callback executor and VideoView decoding, and a content
 * provider under the "media" authority. Static helpers prepare the phone, start a stubserver
 * Backend, open screens and wait on the main looper. A test calls backend(app) in its setup, which
 * writes the server settings, points the JVM's HTTP proxy at the Backend and then calls
 * phone(app); stop(backend) undoes the proxy in teardown. Screens the app starts are picked up
 * with started and opened with show, while waitFor idles the main looper until a condition holds.
 */
package com.miteza.kanonrelief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.telephony.TelephonyManager;
import android.widget.VideoView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import stubserver.Backend;

/**
 * What a phone and its system supply, in one place for the start (AppStart) and every test. The
 * shadows below apply to all of them through robolectric.properties; {@link #phone} sets up the
 * rest, as a phone has it when the app starts. {@link #backend} starts the backend stand-in and
 * points the app at it, as the start and every test do.
 */
public final class Host {
    /**
     * The device id that TelephonyManager reports once phone(app) has run.
     */
    private static final String IMEI = "356938035643809";
    /** The length the decoder stand-in gives every medium, in ms. */
    private static final int MEDIA_DURATION = 60000;

    /**
     * Everything here is static or a nested class, so no instance is made from outside.
     */
    private Host() {
    }

    /** Play services hand out the push token, both ways the app asks for it. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowInstanceId {
        /**
         * Both token methods hand back the same literal, so the token is the same whichever of the
         * two calls the app makes.
         */
        @Implementation
        public String getToken() {
            return "device-token";
        }

        @Implementation
        public Task<InstanceIdResult> getInstanceId() {
            // Tasks.forResult yields an already completed Task, so listeners the app attaches get
            // this result without any Play services call.
            return Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    return "device";
                }

                @Override
                public String getToken() {
                    return "device-token";
                }
            });
        }
    }

    /** On Android Retrofit hands its callbacks to the main thread. */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class ShadowPlatform {
        @Implementation
        protected Executor defaultCallbackExecutor() {
            // Each callback Runnable is posted to a Handler on the main looper, so it runs when
            // the test idles that looper, as idle() and waitFor do.
            return new Handler(Looper.getMainLooper())::post;
        }
    }

    /** VideoView's decoder: the video is opened as a MediaPlayer, which reports it prepared. */
    @Implements(VideoView.class)
    public static class ShadowVideoDecoder extends ShadowVideoView {
        @Implementation
        protected void setVideoURI(Uri uri) {
            super.setVideoURI(uri);
            // A separate MediaPlayer is opened on the same uri; under Robolectric its duration
            // comes from the media info provider set in phone(), which is 60000 ms for every
            // source.
            MediaPlayer player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                // The player's duration becomes the VideoView's, so code reading the view sees
                // 60000 ms; the app's own OnPreparedListener, if one is set, is then called with
                // this player.
                setDuration(mp.getDuration());
                if (getOnPreparedListener() != null)
                    getOnPreparedListener().onPrepared(mp);
            });
            try {
                player.setDataSource(uri.toString());
            } catch (IOException e) {
                // setDataSource's checked IOException is rethrown unchecked because setVideoURI
                // cannot declare it.
                throw new IllegalStateException(e);
            }
            // Asynchronous prepare, so the prepared callback is not invoked inside setVideoURI
            // itself.
            player.prepareAsync();
        }
    }

    /**
     * The system's media provider, as far as the app reaches it: scanFile gives a file its
     * content uri (Android turns a camera's file:// output into one), and that uri opens the file.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Files passed to scan_file, kept in call order; a file's content uri ends with its
         * position counted from 1.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only the scan_file method is served; any other method name gets null.
            if (!"scan_file".equals(method))
                return null;
            files.add(new File(arg));
            Bundle out = new Bundle();
            // Worked example: the first scanned file makes the list size 1, so its uri ends in
            // file/1.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + files.size()));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Reverses the numbering in call(), so segment 1 becomes index 0, and a segment past
            // the list size throws IndexOutOfBoundsException. The mode string, such as "w" for a
            // camera's output, becomes ParcelFileDescriptor flags, so the same uri serves both
            // reads and writes.
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The remaining ContentProvider operations are not served: queries and types give
            // null, inserts give no uri, and updates or deletes touch 0 rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The phone as the app finds it: the phone-state permission (once asked), an IMEI, the media
     * provider and a decoder that knows every medium, and a fresh app process whose declared
     * providers start with it (Firebase's initialises FirebaseApp from push.xml, Picasso's keeps
     * the context).
     */
    public static void phone(Application app) throws Exception {
        // Granted outright, so the app's permission check passes as if the user had already
        // accepted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Every data source gets a MediaInfo of 60000 ms length and zero preparation delay, so any
        // uri prepares.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION, 0));
        // FirebaseApp instances are static and can outlive a test. Deleting them lets Firebase's
        // own provider below initialise the default app again instead of finding one already
        // registered under that name.
        for (FirebaseApp old : FirebaseApp.getApps(app))
            old.delete();
        // Every provider the manifest declares for this package is created and attached.
        // Class.forName needs each declared name to be a ContentProvider class on the test class
        // path.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
    }

    /**
     * Starts the backend stand-in on a loopback port and points the app at it: its "ServerURL" and
     * "Server" settings, and the JVM's proxy for the hosts the code names; then the phone.
     */
    public static Backend backend(Application app) throws Exception {
        // Port 0 leaves the choice of port to the system; backend.port() reads the one it bound.
        Backend backend = Backend.start(0);
        // These are JVM-wide proxy settings for plain HTTP, so requests from clients that honour
        // them go through the Backend.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        // Both settings get the same Backend url, and they are written before G.init(app) and
        // phone(app) run.
        SharedPrefrencesHelper.setStringPref(app, "ServerURL", backend.url());
        SharedPrefrencesHelper.setStringPref(app, "Server", backend.url());
        G.init(app);
        phone(app);
        return backend;
    }

    /** Stops the stand-in and clears the proxy that pointed at it. */
    public static void stop(Backend backend) {
        // The properties are JVM-wide, so leaving them set would route later HTTP to a port that
        // is no longer served.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    /** The stand-in's answer to a request of that method on that path, asked directly, to see what it kept. */
    public static String answer(Backend backend, String method, String path) throws IOException {
        // Proxy.NO_PROXY sends this request straight to backend.url(), whatever the http.proxy
        // properties say.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod(method);
        // getInputStream throws IOException for an error status, so only a successful answer is
        // returned; try-with-resources closes the stream.
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Shows the screen an intent names, as Android starts it. */
    public static Activity show(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; its class name is loaded and checked to be an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the screen through create, start and resume before the live instance is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the next screen the app starts, which must be that one, and hands over its intent. */
    public static Intent started(Class<?> screen) {
        // A one-element array lets the lambda store the intent, since a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call of started consumes
        // exactly one started screen.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails when the app started some other screen first.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Runs what waits on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while background work and its callbacks run, until done holds; fails after 15 s (a timer of the app may keep the real clock). */
    public static void waitFor(BooleanSupplier done) {
        // The deadline uses wall-clock time because background threads run in real time, not on
        // the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        // A first idle lets callbacks that are already queued run before done is tested.
        idle();
        while (!done.getAsBoolean()) {
            // Checked before each sleep, so done is last tested just under 15 s after the start.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Sleeping 50 ms between checks gives background threads time to post their
                // results.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
