/*
 * Static JSON conversion helpers sharing one lazily created Gson instance. The
 * object-to-collection methods serialize the object to JSON and parse it back into the target
 * shape, so field names become keys and values follow Gson's default mapping. Null or empty input
 * yields null, except in obj2Json, which returns an empty string.
 */
package com.pelsaro.pay.sdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils
{
  /**
   * Created on first use by initGson and shared by every method.
   */
  private static Gson mGson;

  private static void initGson()
  {
    if (mGson == null)
      mGson = new Gson();
  }

  public static List<?> json2List(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    initGson();
    // The token carries the generic type that Gson needs to build the collection, which a raw
    // class cannot express.
    Type localType = new ListTypeToken().getType();
    return (List)mGson.fromJson(paramString, localType);
  }

  public static HashMap<String, String> json2Map(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    initGson();
    Type localType = new StringMapTypeToken().getType();
    return (HashMap)mGson.fromJson(paramString, localType);
  }

  public static Object json2Obj(String paramString, Class<?> paramClass)
  {
    if (TextUtils.isEmpty(paramString))
      return null;
    initGson();
    return mGson.fromJson(paramString, paramClass);
  }

  public static String obj2Json(Object paramObject)
  {
    if (paramObject == null)
      return "";
    initGson();
    return mGson.toJson(paramObject);
  }

  public static List<?> obj2List(Object paramObject)
  {
    if (paramObject == null)
      return null;
    String str = obj2Json(paramObject);
    return json2List(str);
  }

  public static HashMap<String, String> obj2Map(Object paramObject)
  {
    if (paramObject == null)
      return null;
    String str = obj2Json(paramObject);
    return json2Map(str);
  }

  public static HashMap<String, Object> obj2Map2(Object paramObject)
  {
    if (paramObject == null)
      return null;
    // obj2Json runs initGson for any non-null object, so mGson is set before the direct use below.
    String str = obj2Json(paramObject);
    Type localType = new ObjectMapTypeToken().getType();
    return (HashMap)mGson.fromJson(str, localType);
  }

  public static String obj2Map21(String paramString)
    throws JSONException
  {
    // Only null is checked; an empty or malformed string makes JSONObject throw JSONException.
    if (paramString == null)
      return null;
    JSONObject localJSONObject = new JSONObject(paramString);
    Iterator localIterator = localJSONObject.keys();
    HashMap localHashMap = new HashMap();
    while (localIterator.hasNext())
    {
      // Each value is turned into its string form and then into a JSON string literal, quotes
      // included, and the map is serialized again, so values end up quoted twice: key a with value
      // 1 comes out as {"a":"\"1\""}.
      String str1 = localIterator.next().toString();
      System.out.println(new StringBuilder(String.valueOf(str1)).append("===")
          .append(obj2Json(localJSONObject.get(str1).toString())).toString());
      localHashMap.put(str1, obj2Json(localJSONObject.get(str1).toString()));
    }
    initGson();
    String str2 = mGson.toJson(localHashMap);
    System.out.println(str2);
    return str2;
  }

  public static HashMap<String, ?> obj2Map3(Object paramObject)
  {
    if (paramObject == null)
      return null;
    String str = obj2Json(paramObject);
    Type localType = new WildcardMapTypeToken().getType();
    return (HashMap)mGson.fromJson(str, localType);
  }
}
