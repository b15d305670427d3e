/*
 * Holds helpers for the app's language choice plus two small lookups. The choice is a string
 * stored under "user_choose_language" in the "app_config" preferences. getCurrentLanguage reads it
 * and, when it is empty, saves and returns "taiwan"; getCurrentLocale maps it to a Locale;
 * setLocal, setApplicationLanguage and switchLanguage apply that locale to a context or to the
 * application resources. setCurrentLanguage also stores a currency code for "taiwan" and "cn".
 * getCitynameFromJson turns a city code into a localized name and list positions using AppData's
 * city data, and conversionDistancen formats a distance in metres as text.
 */
package com.talvedor.findmacau.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talvedor.findmacau.assist.AppData;
import com.talvedor.findmacau.data.remote.dto.CityDataListDto;
import com.talvedor.findmacau.data.remote.dto.CityDto;
import com.talvedor.findmacau.main.activity.MainActivity;
import com.talvedor.fmcore.LanguageConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UserUtils {
    /**
     * 从asset目录下读取json文件
     */
    public static String getJsonfromAssets(String fileName, Context context) {
        // Lines are joined without line breaks, which leaves JSON intact. On an IOException the
        // text read so far, possibly empty, is returned.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * 获取城市名
     */
    public static HashMap<String, String> getCitynameFromJson(String cityCode, Context context) {
        // Returns null when there is no city data or the list is empty, an empty map when no code
        // matches, and otherwise a map with the keys position1, position2 and cityname.
        AppData appData = new AppData();
        CityDataListDto cityData = appData.getCityData(context);
        if (cityData == null) {
            return null;
        }
        List<CityDto> cityDtos = cityData.getCityDtos();
        if (cityDtos == null || cityDtos.size() <= 0) {
            return null;
        }
        new LanguageConfig();
        // getCurrentLanguage only tests for emptiness, so a stored value of spaces gets through;
        // isTrimEmpty below then treats it as blank and picks the traditional names.
        String language = getCurrentLanguage(context);
        HashMap<String, String> result = new HashMap<>();
        String cityName;
        for (int i = 0; i < cityDtos.size(); i++) {
            CityDto cityDto = cityDtos.get(i);
            String city_code = cityDto.getCity_code();
            String cname = cityDto.getCname();
            String tname = cityDto.getTname();
            String ename = cityDto.getEname();
            // On a top-level match position2 is left empty. In the default case, for example
            // "follow_system", the simplified name is used unless the device language is
            // traditional.
            if (city_code.equals(cityCode)) {
                cityName = cname;
                if (!StringUtils.isTrimEmpty(language)) {
                    switch (language) {
                        case "cn":
                            cityName = cname;
                            break;
                        case "taiwan":
                            cityName = tname;
                            break;
                        case "en":
                            cityName = ename;
                            break;
                        default:
                            cityName = cname;
                            if (FMAppInfoUtils.localLanguageIsTraditional(context)) {
                                cityName = tname;
                            }
                            break;

                    }
                } else {
                    cityName = tname;
                }
                // Example: a code matching entry 3 gives position1 "3", position2 "" and that
                // entry's name.
                result.put("position1", i + "");
                result.put("position2", "");
                result.put("cityname", cityName);
                return result;
            } else {
                // Otherwise the code is searched among this entry's child cities; entries with no
                // children are skipped.
                List<CityDto.CitiesBean> cities = cityDto.getCities();
                if (cities == null || cities.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < cities.size(); j++) {
                    CityDto.CitiesBean citiesBean = cities.get(j);
                    String citycode = citiesBean.getCity_code();
                    String _cname = citiesBean.getCname();
                    String _tname = citiesBean.getTname();
                    String _ename = citiesBean.getEname();
                    if (citycode.equals(cityCode)) {
                        // A child match names parent and child joined by a tab. Unlike the
                        // top-level branch, the default case here always uses simplified names.
                        // Example: child 2 of entry 0 gives "0", "2" and "parent\tchild".
                        if (StringUtils.isTrimEmpty(language)) {
                            cityName = tname + "\t" + _tname;
                        } else {
                            switch (language) {
                                case "cn":
                                    cityName = cname + "\t" + _cname;
                                    break;
                                case "taiwan":
                                    cityName = tname + "\t" + _tname;
                                    break;
                                case "en":
                                    cityName = ename + "\t" + _ename;
                                    break;
                                default:
                                    cityName = cname + "\t" + _cname;
                                    break;

                            }
                        }
                        result.put("position1", i + "");
                        result.put("position2", j + "");
                        result.put("cityname", cityName);
                        return result;
                    }
                }
            }
        }
        return result;
    }

    public static String conversionDistancen(double distance){
        String retureDistance="";
        // Examples: -5 or 0 gives "0米"; 850 gives "850.0米", because concatenating a double keeps
        // ".0"; 999.96 stays "999.96米"; 1500 gives "1.5公里"; 1049 gives "1.0公里". String.format
        // picks its decimal separator from the default locale.
        if (distance<=0){
            retureDistance="0米";
        }else if (distance>=1000){
            double count=distance/1000;
            retureDistance=String.format("%.1f", count)+"公里";
        }else {
            retureDistance=distance+"米";
        }
        return retureDistance;
    }

    /**
     * 设置应用程序语言
     */
    public static void setApplicationLanguage(Context context) {
        // Changes the application's Configuration object in place and pushes it with
        // updateResources. On API 24 and up it also replaces the process-wide Locale and
        // LocaleList defaults, so later default lookups return the chosen locale.
        Resources resources = context.getApplicationContext().getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得设置对象
        Locale locale = getCurrentLocale(context); //用户选择的语言
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * 设置应用语言
     */
    public static Context setLocal(Context mContext) {
        // On API 17 and up this returns a new context and leaves the given context's resources
        // unchanged, so only the returned context carries the locale.
        return updateResources(mContext, getCurrentLocale(mContext));
    }

    /**
     * 跟随系统
     */
    public static Configuration defaultLanguage(Context mContext) {
        // Example: "zh_CN_#Hans" contains "zh_CN" and maps to cn; "zh_HK" or "en_US" maps to
        // TAIWAN and "taiwan". The stored choice is overwritten, so "follow_system" becomes "cn"
        // or "taiwan". The returned Configuration is the application's own object, changed in
        // place.
        Context context = mContext.getApplicationContext();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String string = locale.toString();
        if (string.contains("zh_CN")){
            config.locale = Locale.CHINA;
            setCurrentLanguage(mContext,"cn");
        }else if (string.contains("zh_TW")) {
            config.locale = Locale.TAIWAN;
            setCurrentLanguage(mContext,"taiwan");
        } else {
            config.locale = Locale.TAIWAN;
            setCurrentLanguage(mContext,"taiwan");
        }
        return config;
    }

    /**
     * 配置改变后，重新应用语言设置
     */
    public static void onConfigurationChanged(Context mContext) {
        // setLocal updates the process default locale, and below API 17 the given resources too;
        // setApplicationLanguage then applies the stored choice to the application resources.
        setLocal(mContext);
        setApplicationLanguage(mContext);
    }

    public static void switchLanguage(Context mContext, String language) {
        Resources resources = mContext.getApplicationContext().getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得设置对象
        Locale locale;
        switch (language) {
            case "taiwan":  //繁体字
                locale = Locale.TAIWAN;
                setCurrentLanguage(mContext, "taiwan");
                break;
            case "cn":    //简体中文
                locale = Locale.CHINA;
                setCurrentLanguage(mContext, "cn");
                break;
            case "follow_system":   //跟随系统
                // getDefaultLocale reads the process default. Earlier setDefault calls in this
                // class replace that default, so after a switch to "cn" it returns the Chinese
                // locale rather than the device setting.
                locale = getDefaultLocale();
                config = defaultLanguage(mContext);
                break;
            default:
                locale = getDefaultLocale();
                config = defaultLanguage(mContext);
                break;
        }
        config.locale = locale;
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            mContext.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }
        resources.updateConfiguration(config, dm);
        // Runs last, once the resources carry the new locale.
        MainActivity.reStart(mContext);
    }


    /**
     * A null context reads through SPUtils. A stored empty value is replaced by "taiwan" and
     * written back (with a null context, through the application's preferences).
     */
    public static String getCurrentLanguage(Context context){
        String language = "";
        if(null == context){
            //工具类获取
            language = SPUtils.getInstance("app_config").getString("user_choose_language", "");
        }else {
            SharedPreferences sp = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
            language = sp.getString("user_choose_language", "");
        }
        if (TextUtils.isEmpty(language)){
            language = "taiwan";
            setCurrentLanguage(context != null ? context : com.blankj.utilcode.util.Utils.getApp(), language);
        }
        return language;
    }

    public static void setCurrentLanguage(Context context, String language) {
        // Needs a non-null context. Only "taiwan" (MOP) and "cn" (CNY) write a currency;
        // "follow_system", "en" or any other value keeps the currency stored before. commit writes
        // synchronously.
        SharedPreferences sp = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("user_choose_language", language);
        switch (language) {
            case "taiwan":
                edit.putString("currency_type", "MOP");
                break;
            case "cn":
                edit.putString("currency_type", "CNY");
                break;
            case "follow_system":
                break;
        }
        edit.commit();
    }

    /**
     * 获取Locale 默认跟随系统语言
     */
    public static Locale getCurrentLocale(Context context) {
        Locale locale;
        String currentLanguage = getCurrentLanguage(context);
        // "en" has no case here, so it maps to the default locale just like "follow_system", while
        // getCitynameFromJson still shows English names for it.
        switch (currentLanguage) {
            case "taiwan":
                locale = Locale.TAIWAN;
                break;
            case "cn":
                locale = Locale.CHINA;
                break;
            case "follow_system":
                locale = getDefaultLocale();
                break;
            default:
                locale = getDefaultLocale();
                break;
        }
        return locale;
    }

    /**
     * 获取系统默认语言
     */
    private static Locale getDefaultLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * 配置语言
     */
    private static Context updateResources(Context context, Locale locale) {
        // The process default is set first so default-locale formatting matches. On API 17 and up
        // the configuration is copied, so the original resources stay untouched. Below 17 the copy
        // is written back into the given resources and the same context is returned.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return context;
    }
}
