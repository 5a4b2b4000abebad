/*
 * Prepay response. The top level holds code, message and reason, perpay_id, appid, nonce, ts and
 * pay_sign. The nested promote_result has its own perpay_id, price, trade number and code, and
 * inside it a user record with VIP start and end times and ban and delete flags.
 */
package ai.cyvato.dub.bean;

public class WxPrePayBean {

    public String msg;
    public String detail_reason;
    public int code;
    public Content promote_result;
    public String perpay_id;
    public String appid;
    public String nonce;
    public String ts;
    public String pay_sign;

    /**
     * Content and its User are inner, non-static classes, so each instance needs an enclosing
     * instance, for example bean.new Content().
     */
    public class Content {

        public String perpay_id;
        public int price;
        public int accumulate_num;
        public User user;
        public String msg;
        public String trade_no;
        public String cur_time;
        public int code;
        public String type;

        public class User {

            public String uid;
            public String vip_starttime;
            public String vip_endtime;
            public int benefid_id;
            public String created_at;
            public boolean is_ban;
            public boolean is_deleted;
        }
    }
}
