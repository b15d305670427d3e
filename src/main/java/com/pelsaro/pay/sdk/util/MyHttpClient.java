/*
 * Static HTTP layer over a shared AsyncHttpClient. post sends the fields of a JSON string to the
 * selected endpoint, post_test sends a map to any URL, and toRequest with toUrl builds an encoded
 * key=value string. setProduct switches the two public URL fields, which start at the UAT values.
 * Call it before posting, because post reads ASLSERVERURL at call time.
 */
package com.pelsaro.pay.sdk.util;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MyHttpClient
{
  private static final String asl_Production = "https://gateway.example/asl/bill/aliNoAccPay";
  private static final String asl_Test = "http://203.0.113.10:4080/asl/bill/aliNoAccPay";
  private static final String asl_UAT = "http://203.0.113.20/asl/bill/aliNoAccPay";
  private static final String payment_Production = "https://gateway.example/payment/";
  private static final String payment_Test = "http://203.0.113.10:4080/payment/";
  private static final String payment_UAT = "http://203.0.113.20/payment/";
  /**
   * Set up once in the static block with a 35 second timeout, a JSON content type and a fixed user
   * agent; every post shares these settings.
   */
  private static AsyncHttpClient httpClient = new AsyncHttpClient();
  private static AsyncHttpClient httpClient_tdrmp;
  public static String serveruserUrl;
  public static String ASLSERVERURL;

  static
  {
    httpClient_tdrmp = new AsyncHttpClient();
    // These defaults match the pair that setProduct(2) sets.
    serveruserUrl = "http://203.0.113.20/payment/";
    ASLSERVERURL = "http://203.0.113.20/asl/bill/aliNoAccPay";
    httpClient.setTimeout(35000);
    httpClient.addHeader("Content-Type", "application/json");
    httpClient.addHeader("accept", "*/*");
    httpClient.addHeader("connection", "Keep-Alive");
    httpClient.setUserAgent("cashiersdk");
  }

  /**
   * Drops every CR and LF character. getBytes uses the platform default charset, so re-reading the
   * bytes as UTF-8 leaves the text unchanged only when that default is UTF-8.
   */
  private static String filter(String paramString)
    throws UnsupportedEncodingException
  {
    StringBuffer localStringBuffer = new StringBuffer();
    for (int i = 0; i < paramString.length(); i++)
    {
      char c = paramString.charAt(i);
      if ((c != '\n') && (c != '\r'))
        localStringBuffer.append(paramString.subSequence(i, i + 1));
    }
    return new String(localStringBuffer.toString().getBytes(), "UTF-8");
  }

  public static void post(String paramString, AsyncHttpResponseHandler paramAsyncHttpResponseHandler)
  {
    RequestParams localRequestParams = new RequestParams();
    // paramString must be a non-empty JSON object with non-null values: an empty string makes
    // json2Map return null, and a null value cannot be passed to getClass.
    HashMap<String, String> localHashMap = GsonUtils.json2Map(paramString);
    for (String str1 : localHashMap.keySet())
    {
      Object localObject = localHashMap.get(str1);
      // Anything other than a plain string or number is sent as its JSON form.
      if ((!localObject.getClass().equals(String.class)) && (!localObject.getClass().equals(Integer.class))
          && (!localObject.getClass().equals(Double.class)) && (!localObject.getClass().equals(Float.class)))
        localObject = GsonUtils.obj2Json(localObject);
      localRequestParams.put(str1, localObject);
      Log.d(MyHttpClient.class.getSimpleName(),
          new StringBuilder(String.valueOf(str1)).append("=").append(localObject).toString());
    }
    // The parameters go out as a JSON body rather than as form fields.
    localRequestParams.setUseJsonStreamer(true);
    httpClient.post(ASLSERVERURL, localRequestParams, paramAsyncHttpResponseHandler);
  }

  public static void post_test(String paramString, HashMap<String, Object> paramHashMap, AsyncHttpResponseHandler paramAsyncHttpResponseHandler)
  {
    RequestParams localRequestParams = new RequestParams();
    for (String str1 : paramHashMap.keySet())
    {
      Object localObject = paramHashMap.get(str1);
      if ((!localObject.getClass().equals(String.class)) && (!localObject.getClass().equals(Integer.class))
          && (!localObject.getClass().equals(Double.class)) && (!localObject.getClass().equals(Float.class)))
        localObject = GsonUtils.obj2Json(localObject);
      localRequestParams.put(str1, localObject);
      Log.d(MyHttpClient.class.getSimpleName(),
          new StringBuilder(String.valueOf(str1)).append("=").append(localObject).toString());
    }
    localRequestParams.setUseJsonStreamer(true);
    httpClient.post(paramString, localRequestParams, paramAsyncHttpResponseHandler);
  }

  // 0 = production, 1 = test, 2 = UAT; any other value leaves the URLs unchanged.
  public static void setProduct(int paramInt)
  {
    if (paramInt == 0)
    {
      serveruserUrl = "https://gateway.example/payment/";
      ASLSERVERURL = "https://gateway.example/asl/bill/aliNoAccPay";
    }
    else if (paramInt == 1)
    {
      serveruserUrl = "http://203.0.113.10:4080/payment/";
      ASLSERVERURL = "http://203.0.113.10:4080/asl/bill/aliNoAccPay";
    }
    else if (paramInt == 2)
    {
      serveruserUrl = "http://203.0.113.20/payment/";
      ASLSERVERURL = "http://203.0.113.20/asl/bill/aliNoAccPay";
    }
  }

  public static String toRequest(HashMap<String, String> paramHashMap)
  {
    // Joins the map into key=value pairs, encodes the bytes with BytesEncoder, removes line breaks
    // and URL-encodes the result. For an empty map toUrl returns null, and calling toString on it
    // throws NullPointerException.
    String str1 = BytesEncoder.encode(toUrl(paramHashMap).toString().getBytes());
    try
    {
      str1 = filter(str1);
      str1 = URLEncoder.encode(str1, "UTF-8");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
    }
    return str1;
  }

  public static String toUrl(HashMap<String, String> paramHashMap)
  {
    if (paramHashMap.isEmpty())
      return null;
    StringBuilder localStringBuilder = new StringBuilder();
    for (Map.Entry<String, String> localEntry : paramHashMap.entrySet())
    {
      localStringBuilder.append('&');
      localStringBuilder.append((Object)localEntry.getKey());
      localStringBuilder.append('=');
      localStringBuilder.append((Object)localEntry.getValue());
    }
    // Every pair is prefixed with '&', so the first one is removed: a=1 and b=2 give "a=1&b=2", in
    // HashMap order. Keys and values are not escaped here.
    return localStringBuilder.toString().replaceFirst("&", "");
  }
}
