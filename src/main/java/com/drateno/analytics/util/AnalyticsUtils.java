/*
 * Static helpers for the analytics code: lenient parsing of a string to a long, wall-clock time,
 * gzip compression of UTF-8 text, package-name lookup, and an HMAC-SHA256 digest returned as
 * Base64. Parsing, lookup and hashing catch their own errors and return a fallback value (0, null
 * or an empty string) instead of throwing. gzipCompress is the only helper that lets IOException
 * reach the caller. The class also implements e, whose a() returns a new empty JSONObject.
 */
package com.drateno.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;
import android.util.Base64;

import com.ss.android.a.a.a.e;
import com.drateno.sdk.core.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AnalyticsUtils implements e{
	/**
	 * Returns a boxed 0 for null, empty or non-numeric input. For example, "12a" gives 0 and
	 * writes a debug log. The result is never null.
	 */
	public static Long parseLong(String str ){
		Long value = 0l;
		if(TextUtils.isEmpty(str)){
			return value;
		}
		try{
			value = Long.valueOf(str);
		}catch(NumberFormatException e){
			value = 0l;
			Logger.logDebug("数据转换出现异常 NumberFormatException  异常内容： "+str);
		}
		return value;
	}
	public static long currentTimeMillis() {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }
	
	
	
	/**
	 * gzip压缩字符串
	 */
	public static byte[] gzipCompress(String str) throws IOException{		
		// Null or empty input gives a zero-length array, not a gzip stream that holds only a
		// header.
		if (str == null || str.length() == 0) {
			return new byte[0];
	    }
	    ByteArrayOutputStream out = null;
	    GZIPOutputStream gzip=null;
	    try{
	    	 out = new ByteArrayOutputStream();
			 gzip = new GzipOutput(out);
			gzip.write(str.getBytes("UTF-8"));
			// Closing the gzip stream finishes compression and writes the gzip trailer before
			// toByteArray reads the buffer. Without this close the returned bytes would be
			// incomplete.
			gzip.close();
		    return out.toByteArray();
	    }finally{
	    	// After a successful close these extra closes do nothing. They matter only when write
	    	// throws before the close above has run.
	    	try {
	    		if(out!=null)	out.close();
	    		if(gzip!=null)	gzip.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	}
	
	/**
	 * 获取当前应用包名
	 */
	public static String getPackageName(Context context) {
	    String pkName = null;
	    try {
	         // The app looks up its own package, so this returns null only if PackageManager
	         // throws NameNotFoundException.
	         pkName = context.getPackageManager().getPackageInfo(
	                context.getPackageName(), 0).packageName;
	    } catch (NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    return pkName;
	}
	
	public static String hmacSha256(String key, byte[] rawBytes) {
		String data64="";
		try{
			SecretKeySpec signingKey = null;
			Mac sha256_HMAC= Mac.getInstance("HmacSHA256");
			// The key is encoded as UTF-8. If any of the caught setup errors occurs, data64 stays
			// as the empty string.
			signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
		
			sha256_HMAC.init(signingKey);
			byte[] bytes = sha256_HMAC.doFinal(rawBytes);
			// Flag 0 is Base64.DEFAULT, which adds line breaks. A 32-byte digest therefore becomes
			// 44 characters followed by a trailing newline.
			data64 = Base64.encodeToString(bytes, 0);
			Logger.logDebug("hmacWithKey result=="+data64); 
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch(InvalidKeyException e){
			e.printStackTrace();
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return data64;
	}

	@Override
	public JSONObject a() {
		return new JSONObject();
	}

}
