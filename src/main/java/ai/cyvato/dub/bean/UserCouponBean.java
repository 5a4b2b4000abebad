/*
 * Serializable coupon held by a user: ids, timestamps, state, validity start and end, per-tier
 * usage counts, a used flag, jump targets, and the nested Coupon definition with its name, amount,
 * icon, descriptions, counts, discount, LastTimes and UseBids.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserCouponBean implements Serializable {

    public int ID;
    public String CreatedAt;
    public String UpdatedAt;
    public String DeletedAt;
    public String uid;
    public int CouponId;
    public int State;
    public String StartAt;
    public String EndAt;
    public int TtsTimes;
    public int GeneralTtsTimes;
    public int GoldTtsTimes;
    public boolean Used;
    /**
     * Inner non-static class, so each Coupon holds a reference to its enclosing bean, and is
     * serialized with it.
     */
    public Coupon Coupon;
    public String JumpTo;
    public int jumpto_bid;

    /**
     * As an inner class, a Coupon can only be created through an existing UserCouponBean, using
     * outer.new Coupon().
     */
    public class Coupon implements Serializable {
        public int ID;
        public String CreatedAt;
        public String UpdatedAt;
        public String DeletedAt;
        public String Name;
        public String DisName;
        public int Amount;
        public String IconUrl;
        public String ShortDesc;
        public String Desc;
        public int TtsTimes;
        public int GeneralTtsTimes;
        public int GoldTtsTimes;
        public int Discont;
        public int LastTimes;
        public String UseBids;

    }
}
