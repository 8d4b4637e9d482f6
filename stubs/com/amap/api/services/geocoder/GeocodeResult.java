// Stand-in for AMap search 6.9 (com.amap.api.services.geocoder.GeocodeResult): forward geocoding is not asked for, so never filled.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
