/*
 * Static helpers used across the app: reading device identifiers (OAID through OaidManager, OUID
 * through a bound HeytapIdClient service), argument and permission checks, text and number
 * formatting, keyboard and input-hint handling, a MediaStore URI test, and sending a payment
 * request built from a WxPrePayBean. The methods do not call one another, so they can be used in
 * any order. The exception is getOuid, which needs sdkInitialized set to true first and must be
 * called off the main thread.
 */
package app.util;

import ai.cyvato.dub.bean.WxPrePayBean;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.WithHint;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import oaid.OaidManager;
import oaid.OaidObserver;
import openid.HeytapIdClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class AppUtils {

    public static boolean debugEnabled;

    /**
     * Returns the OAID cached in OaidManager.oaid on supported devices and null on unsupported
     * ones. If nothing is cached yet, it calls queryId, registers a content observer on the
     * IdProvider OAID URI once, and reads the field again. That second read may still find null.
     */
    public static String getOaid(Context context) {
        OaidManager oaidManager = OaidManager.getInstance(context);
        Objects.requireNonNull(oaidManager);
        String oaid = null;
        if (OaidManager.isSupported) {
            oaid = OaidManager.oaid;
            if (oaid == null) {
                oaidManager.queryId(0, null);
                // The check on the static observer field keeps repeated calls from registering
                // more than one observer on the same URI.
                if (OaidManager.oaidObserver == null) {
                    Context appContext = OaidManager.appContext;
                    OaidManager.oaidObserver = new OaidObserver(OaidManager.instance, 0, null);
                    appContext.getContentResolver()
                            .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                            true, OaidManager.oaidObserver);
                }
                oaid = OaidManager.oaid;
            }
        }
        return oaid;
    }
    /**
     * Appends a short identity tag, such as Foo{1a2b3c: the simple class name, an open brace and
     * the identity hash in hex. The brace is left open here. A null object appends "null".
     */
    public static void appendObjectSummary(@Nullable Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String className = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name. Their full name is cut after the last dot,
        // so app.util.Foo$1 becomes Foo$1.
        if (className.length() <= 0) {
            className = obj.getClass().getName();
            int length = className.lastIndexOf('.');
            if (length > 0) {
                className = className.substring(length + 1);
            }
        }
        sb.append(className);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static Class cachedClass;
    /**
     * Must be true before getOuid is called, or that call throws RuntimeException. Nothing in this
     * class sets it.
     */
    public static boolean sdkInitialized;
    /**
     * Holds the client's monitor for the whole lookup, so concurrent callers bind the service at
     * most once. When idService is still null, it binds and then waits up to 3000 ms on
     * heytapIdClient.lock. That wait ends early only if the lock is notified or the thread is
     * interrupted. It returns "" when the service is still unavailable or when getId throws
     * RemoteException.
     */
    public static String getOuid(Context context) {
        if (!sdkInitialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {
            HeytapIdClient heytapIdClient = HeytapIdClient.Holder.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            synchronized (heytapIdClient) {
                String ouid;
                // The bind path can block for up to 3 seconds, so main-thread callers get
                // IllegalStateException instead.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Cannot run on MainThread");
                }
                if (heytapIdClient.idService == null) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                    intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                    // If bindService returns false, there is no wait and the null check below
                    // returns "".
                    boolean isSuccess = applicationContext.bindService(intent, heytapIdClient.serviceConnection, Context.BIND_AUTO_CREATE);
                    if (isSuccess) {
                        // 等待服务连接，最多 3 秒
                        synchronized (heytapIdClient.lock) {
                            try {
                                heytapIdClient.lock.wait(3000L);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }

                    // This runs after a timeout too, so a connection that has not arrived within 3
                    // seconds yields "".
                    if (heytapIdClient.idService == null) {
                        ouid = "";
                        return ouid;
                    } else {
                        try {
                            ouid = heytapIdClient.getId(applicationContext, "OUID");
                            return ouid;
                        } catch (RemoteException remoteException) {
                            remoteException.printStackTrace();
                            ouid = "";
                            return ouid;
                        }
                    }
                } else {
                    try {
                        ouid = heytapIdClient.getId(applicationContext, "OUID");
                        return ouid;
                    } catch (RemoteException remoteException) {
                        remoteException.printStackTrace();
                        ouid = "";
                        return ouid;
                    }
                }
            }
        }
    }
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) throw new IllegalArgumentException(errorMessage);
    }
    /**
     * Returns the value unchanged when it is zero or more (0 gives 0). Any negative value, such as
     * -1, throws IllegalArgumentException with no message.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        } else {
            return value;
        }
    }
    /**
     * Runs two checks and returns PERMISSION_DENIED, PERMISSION_GRANTED or -2. First the runtime
     * permission is checked for this process's pid and uid. Then, if the permission maps to an
     * app-op, that op is noted for the package and only MODE_ALLOWED counts as granted.
     */
    public static int checkPermissionOp(Context context, String permission) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        int permissionResult = context.checkPermission(permission, pid, uid);
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        } else {
            // Below API 23 op is null, so the method returns granted once the plain permission
            // check has passed.
            String op = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppOpsManager.permissionToOp(permission) : null;
            if (op == null) {
                return PackageManager.PERMISSION_GRANTED;
            } else {
                // With no package name, the first package registered for this uid is used. If the
                // uid has no packages, the result is denied.
                if (packageName == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return PackageManager.PERMISSION_DENIED;
                    }
                    packageName = packages[0];
                }

                int noteOpResult;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                    // The NoThrow variant returns a mode instead of throwing when the op is
                    // refused.
                    noteOpResult = appOpsManager.noteProxyOpNoThrow(op, packageName);
                } else {
                    noteOpResult = AppOpsManager.MODE_IGNORED;
                }

                // -2：被 AppOps 拒绝
                return noteOpResult == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : -2;
            }
        }
    }
    /**
     * The message goes through String.valueOf, so a null message gives an exception with the text
     * "null".
     */
    public static <T> T requireNonNull(@Nullable T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }



    /**
     * 秒数转 时:分:秒（不足一小时为 分:秒）
     */
    public static String formatDuration(long duration) {
        // Example: 3725 gives hh=1, mm=2, ss=5, so "01:02:05". 125 gives hh=0, so the hours part
        // is dropped and the result is "02:05". Hours are padded only below 10, so 360000 gives
        // "100:00:00".
        final long hh = duration / 3600;
        final long mm = duration % 3600 / 60;
        final long ss = duration % 60;
        String sh = (hh < 10 ? "0" : "") + hh;
        String sm = (mm < 10 ? "0" : "") + mm;
        String sd = (ss < 10 ? "0" : "") + ss;
        return hh > 0 ? sh + ":" + sm + ":" + sd : sm + ":" + sd;
    }

    /**
     * 按当前时间生成名称
     */
    public static String createFileName(String prefix, String extension) {
        // The name is the prefix, then a 14-digit local yyyyMMddHHmmss timestamp, then the
        // extension. Two calls in the same second produce the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return prefix + format.format(date) + extension;
    }

    /**
     * dip转px
     */
    public static float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5 makes a later int cast round to nearest. For example, 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, which casts to 5.
        return dp * scale + 0.5f;
    }


    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static String trimTrailingZeros(@NonNull String value) {
        String newValue;
        // Trimming happens only when a dot appears after the first character. "100" and ".50" are
        // returned unchanged.
        if (value.indexOf(".") > 0) {
            // Anchored at the end, the pattern removes every trailing zero: "12.500" becomes
            // "12.5" and "3.000" becomes "3.".
            value = value.replaceAll("0+?$", "");//去掉多余的0
            // Drops a dot left dangling by the previous step, so "3." becomes "3".
            newValue = value.replaceAll("[.]$", "");
        } else {
            newValue = value;
        }
        return newValue;
    }

    /**
     * 软键盘消失
     */
    public static void hideKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the view has focus and the input method is active. Focus is cleared
        // before the keyboard is hidden through the view's window token.
        if (v.hasFocus()) {
            if (inputMethodManager.isActive()) {
                v.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns the connection untouched, or null when given null. If the editor has no hint of its
     * own, it copies the hint from the nearest ancestor that implements WithHint. The climb stops
     * at the first parent that is not a View.
     */
    @Nullable
    public static InputConnection attachHintText(@Nullable final InputConnection inputConnection,
                                                 @NonNull EditorInfo editorInfo,
                                                 @NonNull View view) {
        if (inputConnection == null) {
            return inputConnection;
        }
        if (editorInfo.hintText != null) {
            return inputConnection;
        }
        //Set the hint text
        ViewParent viewParent = view.getParent();
        while (viewParent instanceof View) {
            // 从带提示的父控件获取提示文字
            if (viewParent instanceof WithHint) {
                editorInfo.hintText = ((WithHint) viewParent).getHint();
                break;
            }
            viewParent = viewParent.getParent();
        }
        return inputConnection;
    }

    public static boolean hasRequestBody(String method) {
        // The comparison is case-sensitive, so "get" counts as having a body. A null method throws
        // NullPointerException.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Null, empty or blank input counts as zero. Numeric text that parses to 0, such as "0", "-0",
     * "0.00" or " 0 ", also counts as zero. Text that does not parse, such as "abc", gives false.
     */
    public static boolean isZeroValue(String value) {
        boolean zeroFlag;

        if (value == null || "".equals(value.trim())) {
            zeroFlag = true;
        } else {
            try {
                zeroFlag = Double.parseDouble(value) == 0;
            } catch (Exception e) {
                zeroFlag = false;
            }
        }
        return zeroFlag;
    }
    public static boolean isWithinLimit(int width, int height) {
        // Integer.MIN_VALUE in either dimension gives false. Otherwise both sizes must fit within
        // 512 by 384: 512x384 passes and 513x1 fails.
        return (width != Integer.MIN_VALUE) && (height != Integer.MIN_VALUE) && (width <= 512) && (height <= 384);
    }
    /**
     * Example: clampInt(15, 0, 10) gives 10 and clampInt(-3, 0, 10) gives 0. When min is greater
     * than max, values below min return min.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static float clampFloat(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    /**
     * Returns false without touching the SDK when context or bean is null. Otherwise it copies the
     * bean's perpay_id, nonce, ts and pay_sign into a PayReq with packageValue "Sign=WXPay" and
     * returns the result of sendReq.
     */
    public static boolean sendWeChatPay(Context context, @Nullable WxPrePayBean bean) {
        if (context == null) {
            return false;
        }
        if (bean == null) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("");

        PayReq request = new PayReq();
        request.appId = "";
        request.partnerId = "";
        request.prepayId= bean.perpay_id;
        request.packageValue = "Sign=WXPay";
        request.nonceStr= bean.nonce;
        request.timeStamp= bean.ts;
        request.sign= bean.pay_sign;
        return api.sendReq(request);
    }

}
