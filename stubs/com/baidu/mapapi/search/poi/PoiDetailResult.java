// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which no Maven registry serves.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
