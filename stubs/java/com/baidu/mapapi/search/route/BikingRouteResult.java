// Stands in for Baidu's search SDK class BikingRouteResult: never produced here (only driving routes are searched).
package com.baidu.mapapi.search.route;

public class BikingRouteResult {
}
