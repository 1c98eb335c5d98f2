package com.baidu.mapapi.search;

/** Stand-in for the Baidu map SDK's result of a transit route search, which the app never runs. */
public class MKTransitRouteResult {
}
