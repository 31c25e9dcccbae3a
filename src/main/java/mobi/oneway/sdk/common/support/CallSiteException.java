/*
 * Captures the stack when constructed so that toString yields the calling frame's class, line and
 * method, which is used as a prefix for log messages.
 */
package mobi.oneway.sdk.common.support;

/**
 * 用于获取调用处的类名、行号和方法名
 */
class CallSiteException extends Exception {

    CallSiteException() {
    }

    @Override
    public String toString() {
        String result = "";
        StackTraceElement[] stacks = getStackTrace();
        if (stacks != null && stacks.length >= 2) {
            // stacks[0] is the frame that built this object (for example SdkLog.info), so
            // stacks[1] is that method's caller, giving text such as Foo(42):bar plus CRLF.
            result = stacks[1].getClassName() + "(" + callerLine() + "):" + stacks[1].getMethodName() + "\r\n";
        }
        return result;
    }

    int callerLine() {
        StackTraceElement[] stacks = getStackTrace( );
        if (stacks != null && stacks.length >= 2) {
            return stacks[1].getLineNumber();
        }
        return -1;
    }

}
