// Stand-in for the Oneway SDK's mark of the port methods the page may call (not the real SDK).
package mobi.oneway.sdk.common.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsExposed {
}
