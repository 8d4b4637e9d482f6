// Not part of AMap: the place list that the search stand-ins (PoiSearch, GeocodeSearch) answer from.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class StubPlaces {
    // name, address, latitude, longitude, district, district code
    private static final String[][] PLACES = {
            {"人民广场", "人民大道120号", "31.2317", "121.4752", "黄浦区", "310101"},
            {"外滩", "中山东一路", "31.2400", "121.4900", "黄浦区", "310101"},
            {"南京东路步行街", "南京东路300号", "31.2363", "121.4801", "黄浦区", "310101"},
            {"豫园", "安仁街218号", "31.2272", "121.4921", "黄浦区", "310101"},
            {"新天地", "太仓路181弄", "31.2196", "121.4737", "黄浦区", "310101"},
            {"田子坊", "泰康路210弄", "31.2087", "121.4665", "黄浦区", "310101"},
            {"静安寺", "南京西路1686号", "31.2236", "121.4452", "静安区", "310106"},
            {"上海火车站", "秣陵路303号", "31.2495", "121.4554", "静安区", "310106"},
            {"徐家汇", "肇嘉浜路1111号", "31.1951", "121.4368", "徐汇区", "310104"},
            {"中山公园", "长宁路780号", "31.2197", "121.4164", "长宁区", "310105"},
            {"东方明珠", "世纪大道1号", "31.2397", "121.4998", "浦东新区", "310115"},
            {"陆家嘴", "陆家嘴环路1000号", "31.2362", "121.5055", "浦东新区", "310115"},
            {"世纪公园", "锦绣路1001号", "31.2155", "121.5480", "浦东新区", "310115"},
            {"五角场", "淞沪路8号", "31.2989", "121.5140", "杨浦区", "310110"},
            {"虹桥火车站", "申贵路1500号", "31.1942", "121.3200", "闵行区", "310112"},
            {"七宝古镇", "青年路", "31.1566", "121.3505", "闵行区", "310112"},
    };

    public static List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>();
        for (String[] p : PLACES) {
            items.add(new PoiItem(p[0], p[4] + p[1], new LatLonPoint(Double.parseDouble(p[2]), Double.parseDouble(p[3])),
                    "上海市", "021", p[5], p[4]));
        }
        return items;
    }

    /** Metres between two points. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
