/*
 * Static helpers shared across the app. UserSession keeps login state in one private
 * SharedPreferences file: objects are stored as Gson JSON and flags as primitives. Lookups such as
 * getUser and getToy search the cached group detail. The other nested classes cover text checks,
 * network state, click and back-press timing, the soft keyboard, storage folders, delayed
 * main-thread tasks, image upload and an image take/pick/crop flow. In that flow every result
 * reaches the caller through ActivityResultDispatcher.dispatch.
 */
package com.nd.hellotoy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.nd.common.AppContextHolder;
import com.nd.hellotoy.bs.process.FileTransfer;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.nd.httpcloud.core.HttpClientHolder;
import cn.nd.httpcloud.model.Account;
import cn.nd.httpcloud.model.LoginInfo;
import cn.nd.httpcloud.model.UserInfo;

/**
 * The app's small helpers.
 */
public class AppUtils {

    /**
     * The logged-in user and what goes with the login, kept in SharedPreferences so it outlives
     * the process.
     */
    public static class UserSession {
        /**
         * Every key lives in this one file. clearLogin removes keys by name, so a new key that
         * belongs to a login must also be added there.
         */
        private static final String PREFS = "user_session";
        private static final String KEY_USER = "user";
        private static final String KEY_USER_INFO = "user_info";
        private static final String KEY_ACCOUNT = "account";
        private static final String KEY_PASSWORD = "password";
        private static final String KEY_REMEMBER_PWD = "remember_pwd";
        private static final String KEY_SESSION_KEY = "session_key";
        private static final String KEY_TOY_ID = "toy_id";
        private static final String KEY_GROUP_DETAIL = "group_detail";
        private static final String KEY_SKIP_BIND = "skip_bind";
        private static final String KEY_LAST_UPDATE_CHECK = "last_update_check";
        private static final String KEY_HAS_NEW_VERSION = "has_new_version";
        private static final String KEY_MODE = "mode";

        /**
         * One Gson instance serializes every stored object. Fields are matched by name, and a
         * field missing from stored JSON keeps its default when read back.
         */
        private static final Gson gson = new Gson();

        /**
         * Looked up on every call, so AppContextHolder must hold a context before any UserSession
         * method runs.
         */
        private static SharedPreferences prefs() {
            return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        /**
         * Null when the key was never written or was removed; otherwise a freshly decoded object.
         * Changing that object saves nothing until it is written back.
         */
        private static <T> T read(String key, Class<T> cls) {
            String json = prefs().getString(key, null);
            return json == null ? null : gson.fromJson(json, cls);
        }

        /**
         * Null removes the key, so read returns null afterwards. apply updates the in-memory copy
         * at once and writes to disk in the background, so a read right after already sees the
         * value.
         */
        private static void write(String key, Object value) {
            if (value == null) {
                prefs().edit().remove(key).apply();
            } else {
                prefs().edit().putString(key, gson.toJson(value)).apply();
            }
        }

        public static void saveUser(MsgEntity.User user) {
            write(KEY_USER, user);
        }

        public static MsgEntity.User getCurrentUser() {
            return read(KEY_USER, MsgEntity.User.class);
        }

        /**
         * 0 stands for no user, and isLoggedIn depends on it.
         */
        public static long getUserId() {
            MsgEntity.User user = getCurrentUser();
            return user == null ? 0L : user.userId;
        }

        public static boolean isLoggedIn() {
            return getUserId() != 0L;
        }

        /** A member of the current group, or the current user. */
        public static MsgEntity.User getUser(long userId) {
            MsgEntity.GroupDetial detail = getGroupDetail();
            if (detail != null && detail.userList != null) {
                for (MsgEntity.User user : detail.userList) {
                    if (user.userId == userId) {
                        return user;
                    }
                }
            }
            MsgEntity.User current = getCurrentUser();
            return current != null && current.userId == userId ? current : null;
        }

        public static void saveUserInfo(UserInfo userInfo) {
            write(KEY_USER_INFO, userInfo);
        }

        /**
         * True when either source has a non-empty number: the stored user info's mobile or the
         * account's phoneNumber.
         */
        public static boolean isPhoneBound() {
            UserInfo userInfo = read(KEY_USER_INFO, UserInfo.class);
            Account account = getAccount();
            return (userInfo != null && !TextUtils.isEmpty(userInfo.mobile))
                    || (account != null && !TextUtils.isEmpty(account.phoneNumber));
        }

        public static Account getAccount() {
            return read(KEY_ACCOUNT, Account.class);
        }

        public static void saveAccount(Account account) {
            write(KEY_ACCOUNT, account);
        }

        /** The login as far as this phone knows it: token, user id and bound phone number. */
        public static LoginInfo getLoginInfo() {
            // Logged out gives null rather than a LoginInfo with empty fields.
            if (!isLoggedIn()) {
                return null;
            }
            LoginInfo info = new LoginInfo();
            info.token = getAuthInfo();
            info.userId = getUserId();
            Account account = getAccount();
            UserInfo userInfo = read(KEY_USER_INFO, UserInfo.class);
            // The account's number wins. User info's mobile is used only when the account has
            // none, and it is copied even if it is empty.
            if (account != null && !TextUtils.isEmpty(account.phoneNumber)) {
                info.phoneNumber = account.phoneNumber;
            } else if (userInfo != null) {
                info.phoneNumber = userInfo.mobile;
            }
            return info;
        }

        /** The login token, which the toy gets during Wi-Fi set-up. */
        public static String getAuthInfo() {
            // Read from HttpClientHolder rather than these preferences; clearLogin resets it
            // there.
            return HttpClientHolder.getInstance().getToken();
        }

        public static boolean isRememberPwd() {
            return prefs().getBoolean(KEY_REMEMBER_PWD, false);
        }

        public static void setRememberPwd(boolean remember) {
            prefs().edit().putBoolean(KEY_REMEMBER_PWD, remember).apply();
        }

        public static String getPassword() {
            // The stored password is returned only while the remember flag is on; savePassword
            // stores it regardless of the flag.
            return isRememberPwd() ? prefs().getString(KEY_PASSWORD, "") : "";
        }

        public static void savePassword(String password) {
            prefs().edit().putString(KEY_PASSWORD, password).apply();
        }

        public static String getSessionKey() {
            return prefs().getString(KEY_SESSION_KEY, "");
        }

        public static void setSessionKey(String key) {
            prefs().edit().putString(KEY_SESSION_KEY, key).apply();
        }

        public static long getToyId() {
            // 0 when no toy has been chosen or after clearLogin.
            return prefs().getLong(KEY_TOY_ID, 0L);
        }

        public static void setCurrentToyId(long toyId) {
            prefs().edit().putLong(KEY_TOY_ID, toyId).apply();
        }

        /**
         * Linear search of the cached group's toyList. It is null with no cached group, no list or
         * no match. Each call re-reads and decodes the whole group JSON.
         */
        public static MsgEntity.Toy getToy(long toyId) {
            MsgEntity.GroupDetial detail = getGroupDetail();
            if (detail != null && detail.toyList != null) {
                for (MsgEntity.Toy toy : detail.toyList) {
                    if (toy.toyId == toyId) {
                        return toy;
                    }
                }
            }
            return null;
        }

        public static MsgEntity.Toy getCurrentToy() {
            // Returns null when the chosen toy is not in the currently cached group, e.g. after
            // the group detail is replaced.
            return getToy(getToyId());
        }

        public static MsgEntity.GroupDetial getGroupDetail() {
            return read(KEY_GROUP_DETAIL, MsgEntity.GroupDetial.class);
        }

        public static void setGroupDetail(MsgEntity.GroupDetial detail) {
            write(KEY_GROUP_DETAIL, detail);
        }

        public static long getGroupId() {
            MsgEntity.GroupDetial detail = getGroupDetail();
            // 0 when no group detail is cached.
            return detail == null ? 0L : detail.groupId;
        }

        public static boolean isGroupOwner() {
            MsgEntity.GroupDetial detail = getGroupDetail();
            // False with no cached group; otherwise ownerId is compared with getUserId(), which is
            // 0 when logged out.
            return detail != null && detail.ownerId == getUserId();
        }

        public static void setSkipBind(boolean skip) {
            prefs().edit().putBoolean(KEY_SKIP_BIND, skip).apply();
        }

        public static long getLastUpdateCheckTime() {
            return prefs().getLong(KEY_LAST_UPDATE_CHECK, 0L);
        }

        public static void setLastUpdateCheckTime(long time) {
            prefs().edit().putLong(KEY_LAST_UPDATE_CHECK, time).apply();
        }

        public static void setHasNewVersion(boolean hasNew) {
            prefs().edit().putBoolean(KEY_HAS_NEW_VERSION, hasNew).apply();
        }

        public static void setMode(int mode) {
            prefs().edit().putInt(KEY_MODE, mode).apply();
        }

        /** Forgets the login, the HTTP layer's too (on logout or when the server no longer knows it); a remembered password stays. */
        public static void clearLogin() {
            // The remembered password, the remember flag, the last update-check time and the
            // new-version flag survive. Everything tied to the user, group and toy is removed in
            // one edit.
            prefs().edit().remove(KEY_USER).remove(KEY_USER_INFO).remove(KEY_ACCOUNT).remove(KEY_SESSION_KEY)
                    .remove(KEY_TOY_ID).remove(KEY_GROUP_DETAIL).remove(KEY_SKIP_BIND).remove(KEY_MODE).apply();
            // The HTTP layer's token and user id are cleared as well, so getAuthInfo returns ""
            // afterwards.
            HttpClientHolder.getInstance().setToken("");
            HttpClientHolder.getInstance().setUserId("");
        }
    }

    public static class StringUtils {

        public static boolean isEmpty(CharSequence text) {
            return TextUtils.isEmpty(text);
        }

        /** A mainland mobile number: 11 digits starting with 1. */
        public static boolean isPhoneNumber(String text) {
            // The whole string must match. For example, "1" followed by ten digits passes; a
            // leading "+86", a space or a twelfth digit fails; null gives false.
            return text != null && text.matches("1\\d{10}");
        }

        public static String trim(String text) {
            // Null becomes "", so callers can chain calls on the result.
            return text == null ? "" : text.trim();
        }

        public static String emptyIfNull(String text) {
            return text == null ? "" : text;
        }

        /** One line per part, each in its colour and size (sp). */
        public static CharSequence buildStyledText(String[] parts, int[] colors, int[] sizes) {
            // The three arrays are indexed together, so colors and sizes need at least
            // parts.length entries. Spans cover each part but not the newline before it: parts
            // {"a","bc"} give "a\nbc" with spans on [0,1) and [2,4).
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    builder.append("\n");
                }
                int start = builder.length();
                builder.append(parts[i]);
                // EXCLUSIVE_EXCLUSIVE keeps text added later at a part's edges from taking that
                // part's style.
                builder.setSpan(new ForegroundColorSpan(colors[i]), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(sizes[i], true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }
    }

    public static class NetworkUtil {

        public static boolean isNetworkAvailable(Context context) {
            return NetworkUtils.isConnected(context);
        }

        public static boolean isWifiConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // False when there is no active network or the active one is not Wi-Fi, even if Wi-Fi
            // is connected in the background.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }

        /** The name of the Wi-Fi the phone is on, without quotes; "" when unknown. */
        public static String getWifiSsid(Context context) {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            // Android reports an unknown network with the UNKNOWN_SSID constant, which is mapped
            // to "".
            if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                return "";
            }
            // Names reported in double quotes are unquoted, e.g. "\"Home\"" becomes "Home". The
            // length check stops a lone quote character from being cut to an invalid range.
            if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            return ssid;
        }
    }

    /** Drops a click that follows the previous one too soon. */
    public static class ClickGuard {
        private static final long INTERVAL = 500;
        /**
         * Static and shared by every caller in the process, so a tap on one button within 500 ms
         * of a tap on another also counts as fast.
         */
        private static long lastClick;

        public static boolean isFastClick() {
            long now = SystemClock.elapsedRealtime();
            long gap = now - lastClick;
            // The first call ever is never fast. Every call, fast or not, moves lastClick, so taps
            // at 1000, 1300 and 1900 ms return false, true and false: the gaps are 300 and 600.
            boolean fast = lastClick != 0 && gap >= 0 && gap < INTERVAL;
            lastClick = now;
            return fast;
        }
    }

    /** A second back press within two seconds confirms. */
    public static class ExitGuard {
        private static final long INTERVAL = 2000;
        /**
         * Per instance, unlike ClickGuard, so each screen holding its own guard times separately.
         */
        private long lastPress;

        public boolean confirmExit() {
            long now = SystemClock.elapsedRealtime();
            long gap = now - lastPress;
            // Presses at 0 s (with lastPress already set), 1.5 s and 4 s confirm at 1.5 s. At 4 s
            // the gap is 2.5 s, so that press starts a new wait.
            boolean confirmed = lastPress != 0 && gap >= 0 && gap < INTERVAL;
            lastPress = now;
            return confirmed;
        }
    }

    public static class KeyboardUtils {

        public static void showKeyboard(EditText editText) {
            // Focus first, so the input method has a view to attach to; SHOW_IMPLICIT lets the
            // system decline to show it.
            editText.requestFocus();
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

        public static void hideKeyboard(View view) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        /** Back on the main screen: closes the keyboard if it is open, else sends the app to the background. */
        public static void handleBackPressed(Activity activity) {
            View focus = activity.getCurrentFocus();
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow returns true only if a keyboard was actually closed. Only
            // then is the press consumed.
            if (focus != null && manager.hideSoftInputFromWindow(focus.getWindowToken(), 0)) {
                return;
            }
            // Moves the task to the background instead of finishing, so the activity and its state
            // remain.
            activity.moveTaskToBack(true);
        }
    }

    /** The app's folders: downloads, recordings and voice messages. */
    public static class StoragePaths {

        public static String getCacheDir() {
            return dir("cache");
        }

        public static String getRecordDir() {
            return dir("record");
        }

        public static String getVoiceDir() {
            return dir("voice");
        }

        /**
         * Uses the app's external files folder, or internal storage when external storage is
         * unavailable. The path is returned whether or not mkdirs created anything.
         */
        private static String dir(String name) {
            Context context = AppContextHolder.getContext();
            File base = context.getExternalFilesDir(null);
            File dir = new File(base != null ? base : context.getFilesDir(), name);
            dir.mkdirs();
            return dir.getAbsolutePath();
        }
    }

    public static class FileUtils {

        public static boolean deleteFile(String path) {
            // False for a null path, a missing file or a failed delete.
            return path != null && new File(path).delete();
        }
    }

    /** Runs tasks on the main thread after a delay; cancel drops all that are pending. */
    public static class DelayedTask {
        /**
         * Bound to the main looper, so tasks run on the main thread whatever thread schedules
         * them.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void schedule(Runnable task, long delayMillis) {
            handler.postDelayed(task, delayMillis);
        }

        public void scheduleRepeating(final Runnable task, long delayMillis, final long periodMillis) {
            handler.postDelayed(new RepeatingTask(this, task, periodMillis), delayMillis);
        }

        public void cancel() {
            // Removes everything posted through this handler, including repeating tasks, since
            // each repetition is reposted to the same handler.
            handler.removeCallbacksAndMessages(null);
        }

        static class RepeatingTask implements Runnable {
            final DelayedTask owner;
            final Runnable task;
            final long period;

            RepeatingTask(DelayedTask owner, Runnable task, long period) {
                this.owner = owner;
                this.task = task;
                this.period = period;
            }

            @Override
            public void run() {
                // Reposted before the task runs, so the period is measured from each start, and a
                // task that calls cancel removes the already-queued next run. With delay 0 and
                // period 1000 it runs at 0, 1000, 2000 ms and so on.
                owner.handler.postDelayed(this, period);
                task.run();
            }
        }
    }

    /** Uploads an image to the file server and hands back its stored path. */
    public static class ImageUploader {
        private static final ImageUploader instance = new ImageUploader();

        public static ImageUploader getInstance() {
            return instance;
        }

        public void upload(File file, Callback callback) {
            // FileTransfer is told 1 for this upload; the result comes back through UploadResult.
            FileTransfer.upload(file, 1, new UploadResult(callback));
        }

        public interface Callback {
            void onUploaded(String path);

            void onFailed();
        }

        static class UploadResult extends ApiCallback<String> {
            final Callback callback;

            UploadResult(Callback callback) {
                this.callback = callback;
            }

            @Override
            public void onSuccess(String path) {
                // An empty path counts as a failure, so onUploaded always gets a non-empty path.
                // callback must not be null, since both paths call it.
                if (TextUtils.isEmpty(path)) {
                    callback.onFailed();
                } else {
                    callback.onUploaded(path);
                }
            }

            @Override
            public void onFailure(int code) {
                callback.onFailed();
            }
        }
    }

    /**
     * Picks (request 1), takes (request 0) and crops (request 2) an image for a fragment, and hands
     * each result's file to an ImageCallback with its request code.
     */
    public static class ActivityResultDispatcher {
        public static final int REQUEST_TAKE_PHOTO = 0;
        public static final int REQUEST_PICK_IMAGE = 1;
        public static final int REQUEST_CROP_IMAGE = 2;
        private static final String EXTRA_CROP_PATH = "crop_path";

        public interface ImageCallback {
            void onImageResult(String path, Bitmap bitmap);
        }

        public static void pickImage(Activity activity, Fragment fragment) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Started from the fragment, so the result arrives in the fragment's onActivityResult
            // with request 1.
            fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }

        public static void takePhoto(Activity activity, Fragment fragment) {
            // No output URI is given, so the camera returns only a small bitmap in the "data"
            // extra, which dispatch saves to a file.
            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        }

        /** Cuts the centre of the image to width x height and delivers it as request 2. */
        public static void cropImage(Activity activity, final Fragment fragment, String path, int width, int height) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the size, to choose a sample factor before loading
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Halves the decoded size while it stays at least the crop size.
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= Math.max(width, height)) {
                options.inSampleSize *= 2;
            }
            Bitmap source = BitmapFactory.decodeFile(path, options);
            // An unreadable file ends the crop without any result.
            if (source == null) {
                return;
            }
            // The scale that fills the target. For 500x375 to 200x200 it is max(0.4, 0.533) =
            // 0.533, which makes a 375x375 cut starting at x = 62, y = 0, then scaled down to
            // 200x200.
            float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
            int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
            int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
            Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                    (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
            Bitmap cropped = Bitmap.createScaledBitmap(cut, width, height, true);
            // Saved under a timestamped name in the cache folder, so repeated crops do not
            // overwrite one another.
            String out = new File(StoragePaths.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            if (!saveJpeg(cropped, out)) {
                return;
            }
            final Intent data = new Intent().putExtra(EXTRA_CROP_PATH, out);
            // The decoding above runs on the calling thread; the result is delivered on the main
            // thread, straight into the fragment's onActivityResult, so dispatch treats it like
            // any other result.
            new Handler(Looper.getMainLooper()).post(new CropResultTask(fragment, data));
        }

        public static void dispatch(Activity activity, int requestCode, int resultCode, Intent data, ImageCallback callback) {
            // A cancelled or empty result reaches no callback.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            String path = null;
            Bitmap bitmap = null;
            // Only the camera result passes a bitmap; for pick and crop, bitmap stays null.
            if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
                path = new File(StoragePaths.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                if (bitmap == null || !saveJpeg(bitmap, path)) {
                    return;
                }
            } else if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
                // The picked content is copied into the cache folder, so callers always get a
                // plain file path.
                path = copyToCache(activity, data.getData());
            } else if (requestCode == REQUEST_CROP_IMAGE) {
                path = data.getStringExtra(EXTRA_CROP_PATH);
            }
            // An unknown request code or a failed save leaves path null, and the callback is not
            // called.
            if (path != null) {
                callback.onImageResult(path, bitmap);
            }
        }

        private static String copyToCache(Context context, Uri uri) {
            File out = new File(StoragePaths.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                // A null stream means the content could not be opened.
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
                return out.getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }

        private static boolean saveJpeg(Bitmap bitmap, String path) {
            try (OutputStream os = new FileOutputStream(path)) {
                // JPEG at quality 90; false if compression fails or the file cannot be written.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            } catch (IOException e) {
                return false;
            }
        }

        static class CropResultTask implements Runnable {
            final Fragment fragment;
            final Intent data;

            CropResultTask(Fragment fragment, Intent data) {
                this.fragment = fragment;
                this.data = data;
            }

            @Override
            public void run() {
                // Called directly rather than through the activity, so only this fragment receives
                // request 2.
                fragment.onActivityResult(REQUEST_CROP_IMAGE, Activity.RESULT_OK, data);
            }
        }
    }
}
