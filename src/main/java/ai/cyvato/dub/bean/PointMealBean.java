/*
 * Plan record with audit fields, a benefit id, price and accumulate count. It also holds int Is*
 * feature fields, each with a matching *Text string, daily and monthly limits for general and
 * gold, a time limit with its display string, and caster counts. Unlike its neighbours it is not
 * Serializable.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

@Keep
public class PointMealBean {

    public int ID;
    public String CreateTime;
    public String CreateBy;
    public String UpdateTime;
    public String UpdateBy;
    public int BenefitID;
    public int BenefitPrice;
    public int BenefitAccumulateNum;
    public int IsEnlarge;
    public int IsPause;
    public int IsPolyphone;
    public int IsSensitive;
    public int IsLeadOut;
    public int FrequencyLimitDay;
    public int ByteGeneralLimitMon;
    public int ByteGoldLimitMon;
    public String Backup1;
    public String Backup2;
    public String IsEnlargeText;
    public String IsPauseText;
    public String IsPolyphoneText;
    public String IsSensitiveText;
    public String IsLeadOutText;
    public int TimeLimit;
    public String TimeLimitShow;
    public int GeneralLimitDay;
    public int GoldLimitDay;
    public int GeneralCaster;
    public int GoldCaster;
}
