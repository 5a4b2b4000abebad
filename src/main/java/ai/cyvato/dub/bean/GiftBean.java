/*
 * Serializable gift record: id, timestamps, name, description, popup URL, flags for new users and
 * automatic sending, a Coupons object and an untyped CouponsList.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class GiftBean implements Serializable {

    public int ID;
    public String CreatedAt;
    public String UpdatedAt;
    public String Name;
    public boolean NewUser;
    public boolean AutoSend;
    public String PopupUrl;
    public String Desc;
    public Coupons coupons;
    public List CouponsList;


    public class Coupons {
    }
}
