package com.fenvatec.cl.util;

/**
 * 结果回调接口，在HTTP请求任务完成后调用此接口获得HTTP
 *
 */
public interface ResultCallback {
  /**
   * 结果回调方法，在HTTP请求结束后，由异步任务调用，并传入计算结果
   *
   * @param data 网络请求计算后的结果对应的数据
   */
  void onResult(ResponseData data);
}
