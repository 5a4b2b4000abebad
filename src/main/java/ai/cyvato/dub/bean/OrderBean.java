/*
 * Serializable order record: Uid, Bid, price, points, order and prepay ids, creation and update
 * times, a type, a payment message and a state code.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OrderBean implements Serializable {

    public String Uid;
    public int Bid;
    public int Price;
    public int Point;
    public String OrderId;
    public String PrepayId;
    public String CreateTime;
    public String UpdateTime;
    public int Type;
    public String PayMsg;
    public int State;

}
