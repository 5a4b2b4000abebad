/*
 * Entries of the profile menu. Each entry has a type code, a label, an icon resource, a target
 * activity class (null for USER_FEEDBACK and WEB_URL) and permissions (null for every entry).
 * getAllEnum builds the display order. getEnumByPos and getMineEnum both find an entry by its type
 * code and return null when none matches.
 */
package ai.cyvato.dub.bean;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.WebActivity;
import ai.cyvato.dub.ui.activity.mine.MineAboutActivity;
import ai.cyvato.dub.ui.activity.mine.MineContactActivity;
import ai.cyvato.dub.ui.activity.mine.MineNoviceGiftActivity;
import ai.cyvato.dub.ui.activity.mine.MinePointActivity;
import ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum MineEnum {
    POINT(0,"积分兑换", R.mipmap.icon_mine_exchange, MinePointActivity.class, null),
    CARD (1,"卡密兑换", R.mipmap.icon_mine_card, MineSecretCardActivity.class, null),
    CONTACT (2,"人工客服", R.mipmap.icon_mine_contact, MineContactActivity.class, null),
    ABOUT (3,"关于我们", R.mipmap.icon_mine_about, MineAboutActivity.class, null),
    TEACH(4,"多纷配音使用教程",R.mipmap.icon_mine_teaching,WebActivity.class,null),
    COUPON(5, "券包", R.mipmap.icon_mine_coupon, MineNoviceGiftActivity.class, null),
    USER_FEEDBACK(6, "用户反馈", R.mipmap.icon_mine_view, null, null),
    WEB_URL(7, "电脑版", R.mipmap.icon_mine_computer, null, null);

    private final String detail;
    private final int type;
    private final int icon;
    private final String[] permissions;
    private final Class clazz;

    MineEnum(int type,String detail, int icon, Class clazz, String[] permissions) {
        this.detail = detail;
        this.type = type;
        this.icon = icon;
        this.clazz = clazz;
        this.permissions = permissions;
    }

    /**
     * Type 0 (POINT) is skipped, and the rest are placed in declaration order: CARD, CONTACT,
     * ABOUT and TEACH are appended, COUPON is inserted at index 0, giving [COUPON, CARD, CONTACT,
     * ABOUT, TEACH], then USER_FEEDBACK is inserted at index 3, giving [COUPON, CARD, CONTACT,
     * USER_FEEDBACK, ABOUT, TEACH], and WEB_URL is appended. Index 3 depends on COUPON and the
     * earlier entries already being in the list; reordering the constants shifts the result, and
     * with fewer than three entries in the list add(3, …) throws IndexOutOfBoundsException.
     */
    public static List<MineEnum> getAllEnum() {
        List<MineEnum> listEnum = new ArrayList<>();
        for (MineEnum mineType : MineEnum.values()) {
            if (mineType.getType() != 0) {
                if(mineType.getType() == 5){
                    //券包在第一个
                    listEnum.add(0,mineType);
                }else if(mineType.getType()==6){
                    //用户反馈在用户关于我们中间3rd的位置
                    listEnum.add(3,mineType);
                }else {
                    listEnum.add(mineType);
                }
            }
        }
        return listEnum;
    }

    /**
     * Does the same linear search by type code as getMineEnum.
     */
    public static MineEnum getEnumByPos(int pos) {
        for (MineEnum mineType : Arrays.asList(MineEnum.values())) {
            if (pos == mineType.getType()) {
                return mineType;
            }
        }
        return null;
    }

    public static MineEnum getMineEnum(int positionType) {
        for (MineEnum mineType : MineEnum.values()) {
            if (mineType.type == positionType) {
                return mineType;
            }
        }
        return null;
    }

    public Class getClazz() {
        return clazz;
    }

    public String getDetail() {
        return detail;
    }

    public int getIcon() {
        return icon;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getType() {
        return type;
    }
}
