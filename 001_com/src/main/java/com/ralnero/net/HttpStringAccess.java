/*
 * Sends GET and POST requests through HttpURLConnection and collects the UTF-8 text response into
 * an HttpResult. Both methods throw IllegalArgumentException for an empty url. Other exceptions
 * are logged and the result is still returned: code is -100 after a socket timeout, otherwise
 * whatever status was read, or -1 if none was. The body is read only on a 200 status, and its
 * lines are joined with their line breaks dropped. get checks the cancelled flag before starting
 * and between lines; post never reads it.
 */
package com.ralnero.net;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 访问器，GET、POST请求通过改类方法来实现
 *
 */
public class HttpStringAccess implements NetAccessible {

    // 标记，true表示请求终止，false标识可以进行请求或者正在请求中
    private boolean cancelled = false;

    /**
     * POST方式发送数据
     * @param url 地址
     * @param params 参数
     * @return 返回一个 httpResult
     */
    public NetResponse post(String url, String params) {

        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("can not use empty path to request!");
        }

        HttpResult result = HttpResult.create();
        HttpURLConnection urlConnection = null;
        OutputStream out = null;
        BufferedReader bufferReader = null;
        byte[] sendBytes;

        try {
            Log.v("NetAccess", "postToGetResponse " + url + "?" + params);
            URL urlForRead = new URL(url);
            urlConnection = (HttpURLConnection) urlForRead.openConnection();
            urlConnection.setRequestMethod("POST"); // 设置以POST方式
            urlConnection.setDoOutput(true);// 设置可写
            urlConnection.setConnectTimeout(5000);// 设置连接超时，以毫秒为单位
            urlConnection.setReadTimeout(5000);// 设置读取超时，以毫秒为单位
            Log.v("NetAccess", "set do output true");

            // With empty params no output stream is opened, so the POST is sent without a body
            // even though output is enabled.
            if (TextUtils.isEmpty(params)) {// 只发送POST请求不发送数据
                out = null;
                sendBytes = null;
            } else {// 发送POST
                // getBytes uses the platform default charset, which on Android is UTF-8, the same
                // charset used to read the response.
                sendBytes = params.getBytes();
                // The length counts bytes, not characters: params "a=é" are 3 characters but 4
                // UTF-8 bytes, so the header says 4.
                urlConnection.addRequestProperty("Content-Length", sendBytes.length + "");

                out = urlConnection.getOutputStream();
                out.write(sendBytes);
            }

            // This sends the request, including any bytes written above, and blocks for the status
            // line.
            result.code = urlConnection.getResponseCode();
            Log.v("NetAccess", "get response code " + result.code);
            // Any other status, including 201 or 204, leaves the body empty while code still
            // records it.
            if (result.code == HttpURLConnection.HTTP_OK) {
                // 读取响应流
                bufferReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                String line;
                // readLine strips line terminators, so a response "a\nb" is stored as "ab".
                while ((line = bufferReader.readLine()) != null) {
                    result.body.append(line);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            // -100 marks a timeout, apart from -1 for no response and from any real HTTP status.
            result.code = -100;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Closes the reader, then the output stream, then disconnects; each close failure is
            // only logged, so the later steps still run.
            if (null != bufferReader) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    /**
     * 发送GET请求
     * @param url 地址，不包含参数
     * @param params 参数
     * @return 返回一个 HttpResult
     */
    public NetResponse get(String url, String params) {

        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("can not use empty path to request!");
        }

        // A cancel seen here returns null rather than a result, so callers must handle null from
        // get.
        if (this.cancelled) {
            return null;
        }

        HttpResult result = HttpResult.create();
        HttpURLConnection urlConnection = null;
        OutputStream out = null;
        BufferedReader bufferReader = null;
        try {
            Log.v("NetAccess", "getToGetResponse " + url + "?" + params);
            URL urlForRead = null;
            // params are appended after "?" unchanged, so they must already be encoded as a query
            // string; path p with params a=1 becomes p?a=1.
            if (TextUtils.isEmpty(params)){
                urlForRead = new URL(url);
            }else {
                urlForRead = new URL(url + "?" + params);
            }
            Log.i("url","请求完数据返回的url:"+urlForRead);
            urlConnection = (HttpURLConnection) urlForRead.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(5000);
            // The read timeout here is 6000 ms, against 5000 ms in post.
            urlConnection.setReadTimeout(6000);

            // Nothing has been sent yet, since openConnection does not connect, so this returns
            // the result with code still -1.
            if (this.cancelled) {
                return result;
            }

            result.code = urlConnection.getResponseCode();
            Log.v("NetAccess", "get response code " + result.code);
            if (result.code == HttpURLConnection.HTTP_OK) {
                // 他的 getInputStream方法也会自动的造成连接。
                bufferReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
                String line;
                while ((line = bufferReader.readLine()) != null) {
                    // A cancel while reading returns the partial body with code 200; the finally
                    // block still closes the reader and disconnects.
                    if (this.cancelled) {
                        return result;
                    }
                    result.body.append(line);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result.code = -100;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (null != bufferReader) {
                try {
                    bufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }

        return result;
    }
}
