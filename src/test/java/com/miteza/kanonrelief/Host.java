package com.miteza.kanonrelief;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

/**
 * What a phone and its system supply, in one place for the start (AppStart) and every test. The
 * shadows below apply to all of them through robolectric.properties; {@link #phone} sets up the
 * rest, as a phone has it when the app starts.
 */
public final class Host {
    private static final String IMEI = "356938035643809";
    /** The length the decoder stand-in gives every medium, in ms. */
    private static final int MEDIA_DURATION = 60000;

    private Host() {
    }

    /** Play services hand out the push token, both ways the app asks for it. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowInstanceId {
        @Implementation
        public String getToken() {
            return "device-token";
        }

        @Implementation
        public Task<InstanceIdResult> getInstanceId() {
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
            return new Handler(Looper.getMainLooper())::post;
        }
    }

    /** VideoView's decoder: the video is opened as a MediaPlayer, which reports it prepared. */
    @Implements(VideoView.class)
    public static class ShadowVideoDecoder extends ShadowVideoView {
        @Implementation
        protected void setVideoURI(Uri uri) {
            super.setVideoURI(uri);
            MediaPlayer player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                setDuration(mp.getDuration());
                if (getOnPreparedListener() != null)
                    getOnPreparedListener().onPrepared(mp);
            });
            try {
                player.setDataSource(uri.toString());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            player.prepareAsync();
        }
    }

    /**
     * The system's media provider, as far as the app reaches it: scanFile gives a file its
     * content uri (Android turns a camera's file:// output into one), and that uri opens the file.
     */
    public static class MediaProvider extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!"scan_file".equals(method))
                return null;
            files.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + files.size()));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION, 0));
        for (FirebaseApp old : FirebaseApp.getApps(app))
            old.delete();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
    }

    /** Idles the main looper while background work and its callbacks run, until done holds; fails after 15 s (a timer of the app may keep the real clock). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
