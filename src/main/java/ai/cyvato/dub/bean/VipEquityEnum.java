/*
 * Fixed list of six membership benefits with type codes 0 through 5, each with a label and an icon
 * resource. getAllEnum returns them in declaration order. getMineEnum returns the one whose type
 * matches, or null.
 */
package ai.cyvato.dub.bean;

import ai.cyvato.dub.R;

import java.util.Arrays;
import java.util.List;

public enum VipEquityEnum {
    VOLUME(0, "放大音量", R.mipmap.vip_volume),
    ADUIO(1, "音频导出", R.mipmap.vip_audio),
    STOP(2, "停顿功能", R.mipmap.vip_stop),
    SENSITIVE_CHECK(3, "视频导出", R.mipmap.vip_sensitive_check),
    DUOYI(4, "多音字纠正", R.mipmap.vip_duoyi),
    COMING_SOON(5, "敬请期待", R.mipmap.vip_coming_soon);

    private final String detail;
    private final int type;
    private final int icon;

    VipEquityEnum(int type, String detail, int icon) {
        this.detail = detail;
        this.type = type;
        this.icon = icon;
    }

    /**
     * Arrays.asList wraps a fresh copy of values() in a fixed-size list: set works, but add and
     * remove throw UnsupportedOperationException.
     */
    public static List<VipEquityEnum> getAllEnum() {
        List<VipEquityEnum> listEnum = Arrays.asList(VipEquityEnum.values());
        return listEnum;
    }

    public static VipEquityEnum getMineEnum(int positionType) {
        for (VipEquityEnum mineType : VipEquityEnum.values()) {
            if (mineType.type == positionType) {
                return mineType;
            }
        }
        return null;
    }

    public String getDetail() {
        return detail;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }
}
