package json;

import com.alibaba.fastjson.util.TypeUtils;

/**
 * Reads loosely typed values out of fastjson objects ("code", "level" ...). A null value stays
 * null.
 */
public final class JsonUtils {

    public static Integer toInteger(Object value) {
        return TypeUtils.castToInt(value);
    }

    public static Integer toInt(Object value) {
        return TypeUtils.castToInt(value);
    }

    public static Boolean toBoolean(Object value) {
        return TypeUtils.castToBoolean(value);
    }
}
