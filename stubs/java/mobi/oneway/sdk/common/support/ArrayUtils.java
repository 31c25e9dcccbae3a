// Stand-in for the Oneway SDK's array helper (not the real SDK).
package mobi.oneway.sdk.common.support;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtils {

    public static ArrayList<Object> toList(Object[] items) {
        return new ArrayList<Object>(Arrays.asList(items));
    }
}
