/*
 * Two membership tiers, VIP with type 0 and SVIP with type 1, each with a title, content_des,
 * content_thrones and an icon resource. getAllEnum returns both in declaration order.
 */
package ai.cyvato.dub.bean;

import ai.cyvato.dub.R;

import java.util.Arrays;
import java.util.List;

public enum VipMealEnum {
    VIP(0, "普通会员","VIP专属特权","普通主播全免费",R.mipmap.vip_greater_not_way_small),
    SVIP(1, "超级会员","SVIP专属特权","金牌主播全免费", R.mipmap.vip_greater_better_way_small);

    private final int type;
    private final String title;
    private final String content_des;
    private final String content_thrones;
    private final int icon;

    VipMealEnum(int type, String title, String content_des, String content_thrones, int icon) {
        this.type = type;
        this.title = title;
        this.content_des = content_des;
        this.content_thrones = content_thrones;
        this.icon = icon;
    }

    /**
     * The returned list is fixed-size, as it comes from Arrays.asList over a copy of values();
     * adding to it throws UnsupportedOperationException.
     */
    public static List<VipMealEnum> getAllEnum() {
        List<VipMealEnum> listEnum = Arrays.asList(VipMealEnum.values());
        return listEnum;
    }

    /**
     * Performs a linear search by type code: getVip(1) returns SVIP, and getVip(2) returns null.
     */
    public static VipMealEnum getVip(int positionType) {
        for (VipMealEnum mineType : VipMealEnum.values()) {
            if (mineType.type == positionType) {
                return mineType;
            }
        }
        return null;
    }

    public String getContent_des() {
        return content_des;
    }

    public String getContent_thrones() {
        return content_thrones;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
