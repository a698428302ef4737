package com.miteza.kanonrelief.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.model.DataSlider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shared helpers of the screens: messages, the loading dialog, input checks, device facts,
 * badges, the city logo, the login reply's access flags and ads, and date, number and picture
 * conversions. Messages and dialogs may be asked for from any thread; they run on the main one.
 */
public class MyClass {
    private static ProgressDialog progressDialog;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            mainHandler.post(runnable);
    }

    /**
     * Starts a screen; from a context that is not an Activity the new screen gets a task of its
     * own.
     */
    public static void gotoActivity(Context context, Class<?> cls) {
        gotoActivity(context, new Intent(context, cls));
    }

    public static void gotoActivity(Context context, Intent intent) {
        gotoActivity(context, intent, null);
    }

    public static void gotoActivity(Context context, Intent intent, android.os.Bundle options) {
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent, options);
    }

    public void toast(final Context context, final String msg) {
        onMain(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    public void ToastM(final Context context, final String msg) {
        onMain(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
    }

    public void alertDialog(final Context context, final String msg) {
        onMain(() -> new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("تایید", (dialog, which) -> dialog.dismiss())
                .show());
    }

    /**
     * Shows the one loading dialog of the app; a context that is not an Activity shows none.
     */
    public void ShowLoading(final Context context, final String title, final String msg) {
        onMain(() -> {
            if (!(context instanceof Activity) || ((Activity) context).isFinishing())
                return;
            dismissLoading();
            progressDialog = new ProgressDialog(context);
            if (title != null && !title.isEmpty())
                progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        });
    }

    /**
     * Like ShowLoading, and the dialog closes by itself after timeout milliseconds.
     */
    public void ShowLoading(final Context context, final String title, final String msg, int timeout) {
        ShowLoading(context, title, msg);
        mainHandler.postDelayed(MyClass::dismissLoading, timeout);
    }

    public void HideLoading(Context context) {
        onMain(MyClass::dismissLoading);
    }

    public void HideProgressbar(Context context) {
        onMain(MyClass::dismissLoading);
    }

    private static void dismissLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        progressDialog = null;
    }

    /**
     * True when the text is invalid: empty, or shorter than length characters. The message is
     * shown then.
     */
    public boolean checkText(Context context, EditText editText, String msg, int length) {
        String text = editText.getText().toString().trim();
        boolean invalid = text.isEmpty() || text.length() < length;
        if (invalid) {
            toast(context, msg);
            editText.requestFocus();
        }
        return invalid;
    }

    /**
     * True when the text is shorter than min or longer than max; the message is shown then.
     */
    public boolean checkTextRange(Context context, EditText editText, String msg, int min, int max) {
        int length = editText.getText().toString().trim().length();
        boolean invalid = length < min || length > max;
        if (invalid) {
            toast(context, msg);
            editText.requestFocus();
        }
        return invalid;
    }

    /**
     * True when the number is not a mobile number (11 digits starting with 09).
     */
    public boolean isPhoneNumber(Context context, String number) {
        boolean invalid = number == null || !number.trim().matches("09[0-9]{9}");
        if (invalid)
            toast(context, "شماره تلفن همراه نامعتبر است");
        return invalid;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The phone's IMEI, or "" without the phone-state permission or when the phone has none.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceIMEI(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                return "";
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The city app's name from the settings, else the app's own name.
     */
    public String getAppName(Context context) {
        String name = SharedPrefrencesHelper.getStringPref(context, "strAppName");
        return name.isEmpty() ? context.getString(R.string.app_name) : name;
    }

    public String getOwner(Context context) {
        return SharedPrefrencesHelper.getStringPref(context, "strOwner");
    }

    private static File logoFile(Context context, String cityCode) {
        return new File(context.getFilesDir(), "logo_" + cityCode + ".png");
    }

    /**
     * Shows the stored logo of the city; without one the view keeps its picture.
     */
    public void getLogoApp(Context context, ImageView imageView, String cityCode) {
        Bitmap bitmap = loadPicture(logoFile(context, cityCode).getAbsolutePath());
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    /**
     * Downloads the city logo from url and stores it for getLogoApp; an existing logo is replaced
     * only when replace is true.
     */
    public void setLogoApp(final Context context, final String cityCode, final String url, boolean replace) {
        final File file = logoFile(context, cityCode);
        if (file.exists() && !replace)
            return;
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return;
                InputStream in = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap == null)
                    return;
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception ignored) {
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
        }).start();
    }

    /**
     * Copies the access flags of a login or profile reply into G.dataAccess, each under its
     * field name; a flag the reply leaves out keeps its value.
     */
    public void setDataAccess(JSONObject json) {
        com.miteza.kanonrelief.model.DataAbillity d = G.dataAccess;
        d.setbJournal(json.optBoolean("bJournal", d.isbJournal()));
        d.setbCitizen(json.optBoolean("bCitizen", d.isbCitizen()));
        d.setbRequest(json.optBoolean("bRequest", d.isbRequest()));
        d.setbBills(json.optBoolean("bBills", d.isbBills()));
        d.setbWallet(json.optBoolean("bWallet", d.isbWallet()));
        d.setbService(json.optBoolean("bService", d.isbService()));
        d.setbInquiry(json.optBoolean("bInquiry", d.isbInquiry()));
        d.setbPayment(json.optBoolean("bPayment", d.isbPayment()));
        d.setbFavorite(json.optBoolean("bFavorite", d.isbFavorite()));
        d.setbLearning(json.optBoolean("bLearning", d.isbLearning()));
        d.setbTourist(json.optBoolean("bTourist", d.isbTourist()));
        d.setbOwnerShip(json.optBoolean("bOwnerShip", d.isbOwnerShip()));
        d.setbElectronicGov(json.optBoolean("bElectronicGov", d.isbElectronicGov()));
        d.setbSystemAlert(json.optBoolean("bSystemAlert", d.isbSystemAlert()));
        d.setbZistyar(json.optBoolean("bZistyar", d.isbZistyar()));
        d.setbPeypad(json.optBoolean("bPeypad", d.isbPeypad()));
        d.setbPeysepar(json.optBoolean("bPeysepar", d.isbPeysepar()));
    }

    /**
     * The ads of a login reply ("Ads": [{strTitle, iAds, strURL, tiAdsType}]) whose tiAdsType is
     * code. Each slide's picture is the ad's file under the server's Advertise folder.
     */
    public List<DataSlider> getAds(JSONObject json, String code) {
        List<DataSlider> list = new ArrayList<>();
        JSONArray ads = json.optJSONArray("Ads");
        if (ads == null)
            return list;
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad == null || !ad.optString("tiAdsType").equals(code))
                continue;
            String picture = G.ImageURL + G.cfg.getAdvertise() + ad.optString("iAds") + G.cfg.getImageType();
            list.add(new DataSlider(ad.optString("strTitle"), picture, ad.optString("strURL"), code));
        }
        return list;
    }

    /**
     * The button background with the count drawn as a badge in its corner; count 0 gives the
     * plain background, background 0 a badge alone.
     */
    public Drawable setBadgeView(Context context, int count, int background) {
        Drawable base = background == 0 ? null : ContextCompat.getDrawable(context, background);
        if (count <= 0)
            return base;
        Drawable badge = new BadgeDrawable(context, count);
        if (base == null)
            return badge;
        return new LayerDrawable(new Drawable[]{base, badge});
    }

    /**
     * Clears the unread count of one kind of message ("news", "bills", "cartable", ...) and takes
     * it off the launcher badge.
     */
    public void removeBadgerView(Context context, String type) {
        int count = SharedPrefrencesHelper.getIntPref(context, type);
        int all = SharedPrefrencesHelper.getIntPref(context, "badgeAll") - Math.max(count, 0);
        if (all < 0)
            all = 0;
        SharedPrefrencesHelper.setIntPref(context, type, 0);
        SharedPrefrencesHelper.setIntPref(context, "badgeAll", all);
        ShortcutBadger.applyCount(context, all);
    }

    public String formattedNumber(Double number) {
        return new DecimalFormat("#,###").format(number);
    }

    /**
     * Milliseconds as minutes and seconds, e.g. 83000 gives "01:23".
     */
    public static String convertMilliSecToTimeString(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A picked date as year/MM/dd; the picker's month starts at 0.
     */
    public String FixFormatDate(int year, int month, int day) {
        return String.format(Locale.US, "%d/%02d/%02d", year, month + 1, day);
    }

    /**
     * Shifts every character up by key; shifting down by key gives the text back.
     */
    public String encodeString(String text, int key) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray())
            sb.append((char) (c + key));
        return sb.toString();
    }

    /**
     * Shifts every digit of the number as typed up by key, wrapping past 9, so leading zeros and
     * numbers past an int's range stay whole; shifting down gives the number back.
     */
    public String encodeInt(String number, int key) {
        StringBuilder sb = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (Character.isDigit(c))
                sb.append((char) ('0' + Math.floorMod(c - '0' + key, 10)));
            else
                sb.append(c);
        }
        return sb.toString();
    }

    public Bitmap loadPicture(String path) {
        if (path == null || !new File(path).isFile())
            return null;
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Scales the picture down so its longer side is at most maxSize.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize)
            return bitmap;
        float ratio = (float) width / height;
        if (ratio > 1) {
            width = maxSize;
            height = Math.max(1, (int) (maxSize / ratio));
        } else {
            height = maxSize;
            width = Math.max(1, (int) (maxSize * ratio));
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public Bitmap BitmapToGray(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gray);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    /**
     * A Base64 picture as a bitmap, or null when the text is not one.
     */
    public Bitmap ConvertStringToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A red circle with the count in white, drawn in the top corner of its bounds.
     */
    private static class BadgeDrawable extends Drawable {
        private final String text;
        private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        BadgeDrawable(Context context, int count) {
            text = count > 99 ? "99+" : String.valueOf(count);
            density = context.getResources().getDisplayMetrics().density;
            circle.setColor(0xFFD32F2F);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextSize(11 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float radius = 9 * density;
            float cx = b.right - radius;
            float cy = b.top + radius;
            canvas.drawCircle(cx, cy, radius, circle);
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            canvas.drawText(text, cx, cy + textBounds.height() / 2f, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circle.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circle.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
