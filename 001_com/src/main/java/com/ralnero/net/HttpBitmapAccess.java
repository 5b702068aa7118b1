/*
 * Downloads an image over HTTP and decodes it into a Bitmap. The cancelled flag is checked before
 * opening the connection and between each blocking step, so a cancel makes the method return null
 * at the next check rather than stopping a step already running. Every failure, including running
 * out of memory while decoding, is logged and becomes a null result. The connection is
 * disconnected on every path once it has been opened.
 */
package com.ralnero.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpBitmapAccess
  implements NetAccessible
{
  protected boolean cancelled = false;

  public Bitmap fetchBitmap(String imageUrl)
  {
    if (this.cancelled) {
        return null;
    }
    if (TextUtils.isEmpty(imageUrl)) {
      // An empty or null url throws instead of returning null, unlike every other failure in this
      // method.
      throw new IllegalArgumentException("can not use empty url to request!");
    } else {
      HttpURLConnection urlConnection = null;

      try {
        URL urlForRead = new URL(imageUrl);
        urlConnection = (HttpURLConnection)urlForRead.openConnection();
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(5000);
        if (this.cancelled) {
          return null;
        }
        // getResponseCode connects and sends the request, so the 5000 ms timeouts apply here. The
        // status is only logged; an error status still goes on to getInputStream, which then
        // throws an IOException that is caught below.
        Log.v("NetImageAccess", "get response code " + urlConnection.getResponseCode());
        if (this.cancelled) {
          return null;
        }
        long startSteamTime = System.currentTimeMillis();
        InputStream inputStream = urlConnection.getInputStream();
        Log.v("NetImageAccess", "get inputstream use time " + (System.currentTimeMillis() - startSteamTime));
        if (this.cancelled) {
          return null;
        }
        long startDecodeTime = System.currentTimeMillis();
        // decodeStream returns null when the bytes are not a decodable image, so a null result can
        // also mean a bad payload.
        Bitmap result = BitmapFactory.decodeStream(inputStream);
        Log.v("NetImageAccess", "decode use time " + (System.currentTimeMillis() - startDecodeTime));
        return result;
      }
      catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (SocketTimeoutException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
      }
      finally {
        if (null != urlConnection) {
          urlConnection.disconnect();
        }
      }
    }
    return null;
  }
}
