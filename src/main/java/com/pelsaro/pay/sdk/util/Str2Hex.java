/*
 * Static helpers for the cashier SDK: user-facing result messages, hex encoding of UTF-8 text,
 * reflection from bean to map, package and running-service checks, binding to the cashier app's
 * service, and a parser for '&'-separated key=value strings. bindService hands a BineConnection to
 * the system, and that connection's onServiceConnected starts the cashier flow.
 * convertResultStringToMap and parseQString turn a reply string into a map.
 */
package com.pelsaro.pay.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelsaro.pay.sdk.server.BineConnection;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Str2Hex
{
  public static String invalid_order = "無效訂單";
  /**
   * GetDecodeStr expects upper-case hex, because indexOf returns -1 for any character not in this
   * string.
   */
  private static String hexString = "0123456789ABCDEF";
  public static String network_error = "網絡錯誤";
  public static String pay_error = "支付失敗";
  public static String pay_exception = "支付異常";
  public static String pay_success = "支付成功";
  public static String paystatus_unknown = "支付結果未知";
  public static String sign_error = "簽名失敗";
  public static String user_colse_pay = "用戶取消支付";

  /**
   * Reads every declared field, static and private ones included but not inherited ones, into a
   * map from name to value. A non-string field fails the cast, and it is skipped after its stack
   * trace is printed; a long serialVersionUID is one such field. A null field maps to null, and a
   * null object returns null.
   */
  public static HashMap<String, String> ConvertObjToMap(Object paramObject)
  {
    HashMap localHashMap = new HashMap();
    if (paramObject == null)
      return null;
    Field[] arrayOfField = paramObject.getClass().getDeclaredFields();
    try
    {
      for (int i = 0; i < arrayOfField.length; i++)
      {
        try
        {
          Field localField = paramObject.getClass().getDeclaredField(arrayOfField[i].getName());
          localField.setAccessible(true);
          Object localObject = localField.get(paramObject);
          localHashMap.put(arrayOfField[i].getName(), (String)localObject);
        }
        catch (Exception localException2)
        {
          localException2.printStackTrace();
        }
      }
    }
    catch (SecurityException localSecurityException)
    {
      localSecurityException.printStackTrace();
    }
    return localHashMap;
  }

  public static String GetDecodeStr(String paramString)
  {
    // Each pair of characters forms one byte, high nibble first: "4142" gives the bytes 0x41 and
    // 0x42, which decode to "AB". The length must be even, otherwise charAt(i + 1) throws.
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(paramString.length() / 2);
    for (int i = 0; i < paramString.length(); i += 2)
      localByteArrayOutputStream.write(hexString.indexOf(paramString.charAt(i)) << 4 | hexString.indexOf(paramString.charAt(i + 1)));
    String str1;
    try
    {
      str1 = new String(localByteArrayOutputStream.toByteArray(), "UTF-8");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      str1 = "";
    }
    return str1;
  }

  /**
   * The inverse of GetDecodeStr: each UTF-8 byte becomes two upper-case hex digits, so "AB" gives
   * "4142". Masking with 0xF0 before the shift keeps negative bytes in the range 0 to 15.
   */
  public static String GetEncodeStr(String paramString)
  {
    byte[] localbyte;
    try
    {
      localbyte = paramString.getBytes("UTF-8");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localbyte = null;
    }
    StringBuilder localStringBuilder = new StringBuilder(localbyte.length << 1);
    for (int i = 0; i < localbyte.length; i++)
    {
      localStringBuilder.append(hexString.charAt((localbyte[i] & 0xF0) >> 4));
      localStringBuilder.append(hexString.charAt(localbyte[i] & 0xF));
    }
    return localStringBuilder.toString();
  }

  public static boolean MusicServiceIsStart(Context paramContext, String paramString)
  {
    // Checks up to 300 running services for an exact class-name match.
    List localList = ((ActivityManager)paramContext.getSystemService("activity")).getRunningServices(300);
    for (int i = 0; i < localList.size(); i++)
    {
      if (paramString.equals(((ActivityManager.RunningServiceInfo)localList.get(i)).service.getClassName()))
        return true;
    }
    return false;
  }

  public static boolean bindService(Activity paramActivity, BineConnection paramBineConnection)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("android.openapi.macaupay.cashier.service");
    localIntent.setPackage("com.macaupass.rechargeEasy");
    localIntent.setComponent(new ComponentName("com.macaupass.rechargeEasy", "com.macaupass.rechargeEasy.cashier.service.CashierPayService"));
    // Binds by explicit component with flag 1, BIND_AUTO_CREATE. If this fails, the service is
    // started when it is not already running, the bind is tried again and stopService follows; the
    // result of the second attempt is returned.
    boolean bool = paramActivity.bindService(localIntent, paramBineConnection, 1);
    if (!bool)
    {
      if (!isServiceWork(paramActivity, "com.macaupass.rechargeEasy.cashier.service.CashierPayService"))
        paramActivity.startService(localIntent);
      bool = paramActivity.bindService(localIntent, paramBineConnection, 1);
      paramActivity.stopService(localIntent);
    }
    return bool;
  }

  public static Map<String, Object> convertResultStringToMap(String paramString)
  {
    if (isNotBlank(paramString))
    {
      String str = paramString;
      // One pair of outer braces is stripped, so "{a=1&b=2}" and "a=1&b=2" both give a=1 and b=2.
      // Null or blank input returns null.
      if ((str.startsWith("{")) && (str.endsWith("}")))
        str = str.substring(1, -1 + str.length());
      Map localMap = parseQString(str);
      return localMap;
    }
    return null;
  }

  public static int getVersion(Context paramContext, String paramString)
  {
    try
    {
      // Returns 0 when the package is missing or the lookup fails.
      int i = paramContext.getPackageManager().getPackageInfo(paramString, 0).versionCode;
      return i;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return 0;
  }

  public static boolean isAppInstalled(Context paramContext, String paramString)
  {
    PackageInfo localPackageInfo = null;
    try
    {
      localPackageInfo = paramContext.getPackageManager().getPackageInfo(paramString, 0);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    return localPackageInfo != null;
  }

  public static boolean isBlank(String paramString)
  {
    return !isNotBlank(paramString);
  }

  public static boolean isNotBlank(String paramString)
  {
    // A string made only of whitespace counts as blank.
    return (paramString != null) && (paramString.trim().length() > 0);
  }

  public static boolean isServiceWork(Context paramContext, String paramString)
  {
    // Checks up to 120 running services and returns true at the first exact class-name match.
    List localList = ((ActivityManager)paramContext.getSystemService("activity")).getRunningServices(120);
    boolean bool = false;
    if (localList.size() <= 0)
      return bool;
    for (int i = 0; i < localList.size(); i++)
    {
      if (((ActivityManager.RunningServiceInfo)localList.get(i)).service.getClassName().toString().equals(paramString))
      {
        bool = true;
        break;
      }
    }
    return bool;
  }

  /**
   * Splits on '&' into pairs. The first '=' ends a key, and any later '=' stays in the value.
   * Inside a value, '{' or '[' opens a section that only its own closer ends, and '&' there does
   * not split. Nesting is not counted, so the first closer ends the section. For example,
   * "a=1&b={x=2&y=3}" gives a=1 and b={x=2&y=3}. Empty input gives an empty map.
   */
  public static Map<String, String> parseQString(String paramString)
  {
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    int i = paramString.length();
    StringBuilder localStringBuilder = new StringBuilder();
    if (i > 0)
    {
      String str1 = null;
      boolean inKey = true;
      int inBrackets = 0;
      int closer = 0;
      for (int m = 0; m < i; m++)
      {
        char c = paramString.charAt(m);
        // While reading a key, '&' is kept as part of it, so "a&b=1" gives the key "a&b".
        if (inKey)
        {
          if (c == '=')
          {
            str1 = localStringBuilder.toString();
            localStringBuilder.setLength(0);
            inKey = false;
            continue;
          }
        }
        else
        {
          // A value wrapped in {} or [] may itself contain '&'.
          if (inBrackets != 0)
          {
            if (c == closer)
              inBrackets = 0;
          }
          else
          {
            if (c == '{')
            {
              inBrackets = 1;
              closer = '}';
            }
            if (c == '[')
            {
              closer = ']';
              inBrackets = 1;
            }
          }
          if ((c == '&') && (inBrackets == 0))
          {
            putKeyValueToMap(localStringBuilder, inKey, str1, localHashMap);
            localStringBuilder.setLength(0);
            inKey = true;
            continue;
          }
        }
        localStringBuilder.append(c);
      }
      // Stores the last pair; a trailing key with no '=' gets an empty value.
      putKeyValueToMap(localStringBuilder, inKey, str1, localHashMap);
      return localHashMap;
    }
    return localHashMap;
  }

  /**
   * When still in a key, the collected text is the key and its value is empty. An empty key throws
   * RuntimeException, as with "a=1&" or "=1". A repeated key overwrites the earlier value.
   */
  private static void putKeyValueToMap(StringBuilder paramStringBuilder, boolean paramBoolean, String paramString, Map<String, String> paramMap)
  {
    if (paramBoolean)
    {
      String str2 = paramStringBuilder.toString();
      if (str2.length() == 0)
        throw new RuntimeException("QString format illegal");
      paramMap.put(str2, "");
      return;
    }
    if (paramString.length() == 0)
      throw new RuntimeException("QString format illegal");
    paramMap.put(paramString, paramStringBuilder.toString());
  }
}
