/*
 * Runs one HTTP request as a Runnable and reports the outcome to a RequestCallback. In image mode
 * it downloads a Bitmap from the URL. Otherwise it sends a GET or POST whose query string comes
 * from buildQueryString, then passes the body to params.parseResponse. The query string is
 * encoded, sorted and, when signing is on, followed by an MD5 sign over the query plus
 * ServerConfig.appSecret.
 */
package com.ralnero.http;

import android.graphics.Bitmap;

import com.ralnero.net.HttpBitmapAccess;
import com.ralnero.net.HttpResult;
import com.ralnero.net.HttpStringAccess;
import com.ralnero.net.NetAccessible;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignedRequest implements Runnable {

	private boolean cancelled = false;
	private boolean usePost;
	private boolean imageMode;
	private boolean signEnabled;
	
	private RequestParams params;
	private RequestCallback callback;
	private NetAccessible response = null;
	
	public SignedRequest( RequestCallback callback, RequestParams params, boolean isImage, boolean isPost, boolean signed ){
		this.callback = callback;
		this.params = params;
		this.imageMode = isImage;
		this.usePost = isPost;
		this.signEnabled = signed;
	}
	
	@Override
	public void run() {
		try{
			if( cancelled ){
				if( callback != null){
					callback.onFailure("runnable has bean stoped");
				}
			}else{
				if( imageMode ){
					try {
						response = new HttpBitmapAccess();
						HttpBitmapAccess access = (HttpBitmapAccess)response;
						Bitmap bmp = access.fetchBitmap(params.getUrl());
						if( bmp != null ){
							if( callback != null ){
								callback.onSuccess(bmp);
							}
						}else{
							if( callback != null ){
								callback.onFailure("image download fail");
							}
						}
					} catch (Exception e) {
						if( callback != null ){
							callback.onFailure("image download fail");
						}
						e.printStackTrace();
					}
				}else{
					try{
						response = new HttpStringAccess();
						HttpStringAccess access = (HttpStringAccess)response;
						HttpResult req = null;
						if(usePost){
							req = (HttpResult)access.post(resolveUrl(params), buildQueryString(params));
						}else{
							req = (HttpResult)access.get(resolveUrl(params), buildQueryString(params));
						}
						// Only an HTTP 200 response with a body counts as success. A parse that
						// returns null is reported as the same failure as a parse that throws.
						if(req != null && req.code == HttpURLConnection.HTTP_OK  && req.body != null ){
							try{
								Object object = params.parseResponse(req.body.toString());
								if( object != null ){
									if( callback != null ){
										callback.onSuccess(object);
									}
								}else{
									if( callback != null ){
										callback.onFailure("http HttpJsonAnalysisError");
									}
								}
							}catch( Exception e ){
								e.printStackTrace();
								if( callback != null ){
									callback.onFailure("http HttpJsonAnalysisError");
								}
							}
						}else if( req != null && req.code == -100 ){	// -100: socket timeout
							if( callback != null ){
								callback.onFailure("http SocketTimeoutException" );
							}
						}else{
							if( callback != null ){
								// For any other status, the failure reason is the status code
								// written as text, for example "404".
								callback.onFailure( String.valueOf(req.code) );
							}
						}
					}catch( Exception e ){
						if( callback != null ){
							callback.onFailure("http failexception");
						}
						e.printStackTrace();
					}
				}
			}
		}catch( Exception e ){
			e.printStackTrace();
			if( callback != null ){
				callback.onFailure("http failexception");
			}
		}
	}
	
	
	private String resolveUrl(RequestParams params){
		return params == null ? null : params.getUrl();
	}
	
	public String buildQueryString( RequestParams params ){
		if( params == null ) return null;
		Map paramsMap = params.getParamMap();
		
		List<String> pairs = new ArrayList<String>();
		StringBuffer query = new StringBuffer();
        try {
            if (paramsMap != null) {
            	Set<Map.Entry> entries = paramsMap.entrySet();
            	for(Map.Entry entry:entries){
            		// Keys and values are cast to String and encoded as UTF-8, so a space becomes
            		// "+". A non-String key or value throws here, before anything is appended, so
            		// the method returns an empty string with no sign.
            		pairs.add(URLEncoder.encode((String) entry.getKey(), "UTF-8") +"=" +URLEncoder.encode((String) entry.getValue(), "UTF-8") );
            	}
            	// Sorting makes the signed string independent of map order. For example, {b:"2",
            	// A:"1"} always becomes "A=1&b=2".
            	Collections.sort(pairs, new ParamKeyComparator(this));
            	for(int i = 0 ; i < pairs.size() ; i++ ){
                    if( i > 0 )query.append("&");
                    query.append(pairs.get(i));
            	}
            }
            if( signEnabled ){
        		// The sign covers the query exactly as built so far, including its encoding and
        		// order. The server has to rebuild the same string to check it.
        		query.append("&sign=" +SignedRequest.md5( query.toString(), ServerConfig.appSecret) );
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return query.toString();
	}
	
	
	public static String md5( String paramString, String appSecret ) {
		// The secret is appended after the query, so the digest is taken over, for example,
		// "A=1&b=2" followed by the secret.
		paramString += appSecret;
		
		StringBuffer hexString=new StringBuffer();
		try{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(paramString.getBytes("UTF-8"));
			byte[] resultByte = md5.digest();
			for (byte b:resultByte) {
	            // Masking with 0xFF keeps negative bytes from being sign-extended. For example,
	            // byte -1 gives "ff", so the 16 digest bytes become 32 lowercase hex characters.
	            // If the digest cannot be computed, the string is returned as built so far.
	            hexString.append(String.format("%02x", b & 0xFF));
	        }
		}catch( Exception e ){
			e.printStackTrace();
		}
		return hexString.toString();
	}
	
}
