package mobi.oneway.sdk.common.support;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类：正则表达式
 */

public class RegexUtil {

    /**
     * @param source  源字符串
     * @param pattern 正则表达式模式
     * @param group   分组序号
     * @return 返回正则表达式匹配的结果。
     */
    public static String findGroup(String source, String pattern, int group) {
        if (pattern == null || source == null) {
            return "";
        }

        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(source);
        // Only the first match counts. A group that did not take part yields null, and a group
        // number out of range throws.
        if (matcher.find()) {
            return matcher.group(group);
        }
        return "";
    }
}
