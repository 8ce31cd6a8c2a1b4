// Stands in for Baidu's search SDK class GeoCodeResult: never produced here (the app only reverse-geocodes).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
