/*
 * Starts route planning to a destination in an external map app or on Baidu's web directions page.
 * Each skip method checks whether its app package is installed and returns false without launching
 * anything when it is not. It returns true after startActivity, so a caller can try another option
 * on false. The Baidu paths first convert the incoming coordinates with GPSUtils.gaoDeToBaidu.
 * They read index 0 as longitude and index 1 as latitude.
 */
package com.talvedor.findmacau.map.assist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvedor.findmacau.R;
import com.talvedor.findmacau.utils.FMAppInfoUtils;
import com.talvedor.findmacau.utils.GPSUtils;

public class ThirdMapsManager {

    /**
     * 跳转高德地图
     */
    public static boolean skipAMapApp(Context context, double lon, double lat) {
        Intent intent = new Intent();
        if (FMAppInfoUtils.isAppInstalled(context, "com.autonavi.minimap", false)) {
            // Only the destination is given. lat and lon are appended through Java's
            // double-to-string conversion, so 22.19 becomes "22.19".
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?" +
                    "sourceApplication=" + /*服务名*/context.getString(R.string.app_name) +
                    "&dlat=" + lat +
                    "&dlon=" + lon +
                    "&dev=" + /*坐标系*/0 +
                    "&t=" + /*出行类型*/1
            ));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
            return true;
        } else return false;
    }

    /**
     * 跳转腾讯地图
     */
    public static boolean skipTecentMapApp(Context context, double longitude, double Latitude) {
        Intent intent = new Intent();
        if (FMAppInfoUtils.isAppInstalled(context, "com.tencent.map", false)) {
            // Tencent expects latitude first, so the arguments are reversed from the method's
            // order: longitude 113.54 and Latitude 22.19 give tocoord=22.19,113.54. The start name
            // and start coordinates are sent empty.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?" +
                    "type=" + /*出行类型*/"bus" +
                    "&from=" +/*起点名称*/"" +
                    "&fromcoord=" +/*纬度，经度（逗号分隔）*/"" +
                    "&to=" + "目的地" +/*目的地名称*/
                    "&tocoord=" + (Latitude) + "," + (longitude) +/*终点纬度，终点经度（逗号分隔）*/
                    "&policy=" + /*policy=0 (较快捷)policy=1 (少换乘)policy=2 (少步行)policy=3 (不坐地铁)*/0 +
                    "&referer=" + context.getString(R.string.app_name)
            ));
            context.startActivity(intent);
            return true;
        } else return false;
    }

    /**
     * 跳转百度地图
     */
    public static boolean skipBaiduMapApp(Context context, double lon, double lat) {
        // location[1] is written as latitude and location[0] as longitude in every latlng pair
        // below.
        double[] location = GPSUtils.gaoDeToBaidu(lon, lat);
        try {
            StringBuilder uri = new StringBuilder().append("intent://map/direction?")
                    .append("origin=latlng:")
                    .append(location[1])
                    .append(",")
                    .append(location[0])
                    .append("|name:我的位置")
                    .append("&destination=latlng:")
                    .append(location[1]).append(",")
                    .append(location[0])
                    .append("|name:" + "描述")        // 终点
                    .append("&mode=transit")        // 导航路线方式
                    .append("&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

            // parseUri reads the #Intent;...;end fragment, so the resulting intent carries the
            // bdapp scheme and targets the Baidu package. It throws on malformed input, which the
            // catch turns into false.
            Intent intent = Intent.parseUri(String.valueOf(uri), 0);
            // The install check runs after parsing, so a parse failure and a missing app both end
            // in false.
            if (FMAppInfoUtils.isAppInstalled(context, "com.baidu.BaiduMap", false)) {
                context.startActivity(intent);
                return true;
            } else return false;
        } catch (Exception e) {
            // Any exception, including one from startActivity, is only printed, and the method
            // falls through to return false.
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Converts both points, fills the eight placeholders in order (latitude before longitude for
     * each point), and opens the page with no install check and no result. For example, %1$s takes
     * currentPos[1] and %2$s takes currentPos[0].
     */
    public static void openWebMap(Context context, double lat, double lon, String currentPosName,
                                  double toLat, double toLon, String toPosName, String cityName) {
        double[] currentPos = GPSUtils.gaoDeToBaidu(lon, lat);
        double[] toPos = GPSUtils.gaoDeToBaidu(toLon, toLat);
        Uri uri = Uri.parse(
                String.format("http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s",
                        String.valueOf(currentPos[1]),
                        String.valueOf(currentPos[0]),
                        currentPosName,
                        String.valueOf(toPos[1]),
                        String.valueOf(toPos[0]),
                        toPosName,
                        cityName,
                        context.getString(R.string.app_name)));
        // An ACTION_VIEW intent with an http URI goes to whatever app handles web links, usually a
        // browser.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

}
