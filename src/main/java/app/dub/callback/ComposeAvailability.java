/*
 * Keeps the latest compose result, which UserRestManager stores, and tests a type code against its
 * AvailableTypes list. Until a result arrives, it falls back to a list holding only "C".
 */
package app.dub.callback;

import ai.cyvato.dub.bean.LastComposeResultBean;

import java.util.ArrayList;
import java.util.List;

public class ComposeAvailability {

    public static volatile ComposeAvailability instance = null;
    public static LastComposeResultBean latestResult = null;

    /**
     * Double-checked locking on the volatile field creates at most one instance.
     */
    public static ComposeAvailability getInstance() {
        if (instance == null) {
            synchronized (ComposeAvailability.class) {
                if (instance == null) {
                    instance = new ComposeAvailability();
                }
            }
        }
        return instance;
    }
    /**
     * 是否可以使用该类型综合
     */
    public static boolean isTypeAvailable(String type){
        // Returns false on a case-insensitive match and true otherwise. With no result yet, "c"
        // returns false and "A" returns true.
        List<String> availableTypes = new ArrayList<String>();
        availableTypes.add("C");
        if(latestResult!=null){
            availableTypes = latestResult.AvailableTypes;
        }
        for(String item : availableTypes){
            if(item.equalsIgnoreCase(type)){
                return false;
            }
        }
        return true;
    }
}
