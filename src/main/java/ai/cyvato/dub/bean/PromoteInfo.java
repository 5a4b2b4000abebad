/*
 * Promotion result holding price, accumulate count, code, message, type, current time and reason
 * text, plus a coupon list that starts empty rather than null.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PromoteInfo {

    public int price;
    public int accumulate_num;
    public String msg;
    public int code;
    public String type;
    public String cur_time;
    public String detail_reason;//返回码描述
    public List<UserCouponBean> coupons = new ArrayList<>();
}
