// Stands in for Baidu's search SDK class TransitRouteResult: never produced here (only driving routes are searched).
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}
