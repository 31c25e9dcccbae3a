/*
 * Checks how HttpManager.parseResponse classes a status-200 body as success, server error or
 * unreadable. Private fields of HttpResponse are read by reflection, so renaming them breaks these
 * tests.
 */
package com.drateno.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drateno.network.request.HttpResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private static HttpResponse parse(String body) throws Exception {
        return HttpManager.parseResponse(7, new HttpResult<String>(200, body, null));
    }

    private static Object field(HttpResponse response, String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which fails the
        // test instead of skipping the check.
        java.lang.reflect.Field f = HttpResponse.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(response);
    }

    @Test
    public void parseResponseSortsBodiesIntoSuccessErrorCodeAndUnreadable() throws Exception {
        HttpResponse ok = parse("{\"data\":\"x\"}");
        assertEquals(true, field(ok, "success"));
        assertEquals("x", ((JSONObject) field(ok, "json")).getString("data"));

        HttpResponse error = parse("{\"error_code\":3,\"error_msg\":\"bad\"}");
        assertEquals(false, field(error, "success"));
        assertEquals(3, field(error, "errorCode"));
        assertEquals("bad", field(error, "errorMessage"));
        // An error body leaves json null but keeps the raw text, so callers can still log what the
        // server sent.
        assertNull(field(error, "json"));
        assertEquals("{\"error_code\":3,\"error_msg\":\"bad\"}", error.getBody());

        // Null, empty and non-JSON bodies all end as a failure with the same code 10102, so none
        // of them is mistaken for a server error_code.
        for (String body : new String[]{null, "", "not json"}) {
            HttpResponse bad = parse(body);
            assertEquals(false, field(bad, "success"));
            assertEquals(10102, field(bad, "errorCode"));
        }
    }
}
