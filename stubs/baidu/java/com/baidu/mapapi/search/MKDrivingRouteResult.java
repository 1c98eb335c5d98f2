package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK's result of a driving route search, which the app never runs. */
public class MKDrivingRouteResult {
}
