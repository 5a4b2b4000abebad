/*
 * Remaining counts for the general and gold tiers, including monthly remainders, a general times
 * count, and the available types list, which starts empty rather than null.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LastComposeResultBean {

    public int GeneralRest;
    public int GeneralTimes;
    public int GeneralMonthRest;
    public int GoldRest;
    public int GoldMonthRest;
    public List<String> AvailableTypes = new ArrayList<>();
}
