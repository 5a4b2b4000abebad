/*
 * When the pattern finds a match in the typed source, the source is returned with every match
 * removed and with temp removed as well. With no match it returns null, which keeps the input
 * unchanged.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入过滤器：移除输入中匹配的字符
 */
public class StripInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(source);
        if (m.find()) {
            String temp = null;
            try {
                temp = new String(new byte[] {}, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                temp = "";
            }
            return m.replaceAll("").replace(temp, "");

        }
        return null;
    }
}
