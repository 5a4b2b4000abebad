/*
 * Keeps one static timestamp shared by all callers, so a click allowed anywhere blocks every other
 * isClickAllowed call for more than the next 400 ms.
 */
package app.util;

/**
 * 点击频率限制（双击 / 快速连点保护）
 */
public class ClickThrottle {
    public static long lastClickTime = 0;
    private static final long INTERVAL = 400; // 两次点击最小间隔（毫秒）

    // 距上次记录超过间隔时返回 true 并记录本次时间
    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
