package com.elnorel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.elnorel.dialogs.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the whole app: logging, screen, text, picture files, dates and toasts.
 */
public class Tools {

    private final String TAG = "Tools";
    private final String IMAGES_FOLDER = "images";

    private Context mContext;

    /**
     * Thrown when the pictures folder can't be made, written or read.
     */
    public static class CantWriteException extends Exception {
        private static final long serialVersionUID = 1L;

        public CantWriteException(String message) {
            super(message);
        }
    }

    public Tools(Context context) {
        this.mContext = context;
    }

    /**
     * level is the first letter of an android.util.Log level: "V", "D", "I", "W" or "E".
     */
    public void Log(String level, String tag, String method, String text) {
        int priority = android.util.Log.VERBOSE;
        if ("D".equals(level))
            priority = android.util.Log.DEBUG;
        else if ("I".equals(level))
            priority = android.util.Log.INFO;
        else if ("W".equals(level))
            priority = android.util.Log.WARN;
        else if ("E".equals(level))
            priority = android.util.Log.ERROR;
        android.util.Log.println(priority, tag, method + ": " + text);
    }

    public String getStringJoined(ArrayList<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    public Map<String, Integer> getScreenDimensions() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        Map<String, Integer> dimensions = new HashMap<String, Integer>();
        dimensions.put("screen_width", metrics.widthPixels);
        dimensions.put("screen_height", metrics.heightPixels);
        return dimensions;
    }

    /**
     * Breaks the text into lines of at most charsPerLine characters, at spaces where it can. A
     * word longer than a line is cut.
     */
    public String getCharsPerLineString(String text, int charsPerLine) {
        StringBuilder lines = new StringBuilder();
        String line = "";
        for (String word : text.trim().split("\\s+")) {
            while (word.length() > charsPerLine) {
                if (!line.isEmpty()) {
                    lines.append(line).append("\n");
                    line = "";
                }
                lines.append(word, 0, charsPerLine).append("\n");
                word = word.substring(charsPerLine);
            }
            if (line.isEmpty())
                line = word;
            else if (line.length() + 1 + word.length() <= charsPerLine)
                line += " " + word;
            else {
                lines.append(line).append("\n");
                line = word;
            }
        }
        return lines.append(line).toString();
    }

    /**
     * Keeps the activity in its current orientation while a task runs, and lets it go again.
     * Nothing happens where the context is no Activity.
     */
    public void requestLockScreen(boolean lock) {
        if (!(mContext instanceof Activity))
            return;
        int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (lock) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        ((Activity) mContext).setRequestedOrientation(orientation);
    }

    public void closeDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        requestLockScreen(false);
    }

    /**
     * The app's folder for picture files, ending in "/". It is made when missing.
     */
    public String getRealImagesPath() throws CantWriteException {
        File folder = new File(mContext.getFilesDir(), IMAGES_FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs())
            throw new CantWriteException("Can't make " + folder);
        return folder.getAbsolutePath() + "/";
    }

    /**
     * True when the file path + code is gone, whether it was there or not.
     */
    public boolean deleteImage(String path, String code) throws CantWriteException {
        if (!new File(path).canWrite())
            throw new CantWriteException("Can't write " + path);
        File image = new File(path + code);
        return !image.exists() || image.delete();
    }

    /**
     * The picture file path + code, its corners rounded by radius pixels (0 leaves them square).
     */
    public Drawable getRoundedImageFromPath(String path, String code, int radius) throws CantWriteException {
        Bitmap bitmap = BitmapFactory.decodeFile(path + code);
        if (bitmap == null)
            throw new CantWriteException("Can't read " + path + code);
        if (radius > 0) {
            Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
            bitmap = rounded;
        }
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    public void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate(milliseconds);
    }

    /**
     * kind 2 is an error, logged as such; 3 is news.
     */
    public void toastJabi(Context context, String text, int duration, int gravity, int kind) {
        Log(kind == 2 ? "E" : "D", TAG, "toastJabi", text);
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * True when both texts name the same date and time, such as "2016-05-04 10:20:00" and
     * "2016-05-04T10:20:00.000". Texts that are no date must be equal.
     */
    public boolean compareDates(String date1, String date2) {
        try {
            return toMillis(date1) == toMillis(date2);
        } catch (IllegalArgumentException | NullPointerException e) {
            return date1 != null && date1.equals(date2);
        }
    }

    private long toMillis(String date) {
        String text = date.trim().replace('T', ' ');
        if (text.length() == 10)
            text += " 00:00:00";
        return Timestamp.valueOf(text).getTime();
    }

    /**
     * Keeps the bitmap as a PNG file in the cache, named by id, and gives its path; null stays
     * null.
     */
    public String getBitmapString(int id, Bitmap bitmap) {
        if (bitmap == null)
            return null;
        File file = new File(mContext.getCacheDir(), "bitmap_" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log("E", TAG, "getBitmapString", e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }

    public Bitmap getBitmapFromString(String text) {
        if (text == null)
            return null;
        return BitmapFactory.decodeFile(text);
    }
}
