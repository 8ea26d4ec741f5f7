/*
 * Sends one request with a JSON body off the main thread for the v1 and v2 API. doInBackground
 * builds the URL from ApiUtils' base URL and the path, applies headers and the request's timeout,
 * reads the reply and turns it into a TopResponse holding either an error or data. onPostExecute
 * then passes that TopResponse to the callback.
 */
package app.api;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.base.BaseRequest;
import com.zenvavia.xing.rest.base.ErrorParameter;
import com.zenvavia.xing.rest.base.TopResponse;

import app.device.ApiUtils;
import app.device.Logger;
import app.util.HttpRequest;
import app.util.ValueUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a request as JSON in an async task and parses the "data" or "error"
 * part of the reply.
 */
public class JsonRequestTask<T extends BaseDataResponse> extends AsyncTask<BaseRequest, Void, TopResponse<T>> {

  private final ResponseCallback<T> callback;
  private final Class<T> responseClass;
  private final String path;

  /**
   * @param callback      the callback to issue *after* the API call has completed.
   * @param path          the API path to invoke
   * @param responseClass the type the "data" part is parsed into
   */
  public JsonRequestTask(
      ResponseCallback<T> callback,
      String path,
      Class<T> responseClass
  ) {
    this.callback = callback;
    this.responseClass = responseClass;
    this.path = path;
  }

  @Override
  public TopResponse<T> doInBackground(BaseRequest... params) {
    // No request means no call: null is returned, and the callback later receives null.
    if (params == null || params.length <= 0 || params[0] == null) {
      return null;
    }

    try {
      ApiUtils apiUtils = ApiUtils.getInstance();
      HttpRequest httpRequest = HttpRequest.create(apiUtils.getBaseUrl() + path);
      // onPreExecute runs here, on the background thread, not on the main thread like AsyncTask's
      // own onPreExecute.
      if (callback != null && callback instanceof PreExecuteCallback) {
        ((PreExecuteCallback) callback).onPreExecute();
      }
      httpRequest.setReadTimeout(params[0].timeout());
      HashMap<String, String> headers = apiUtils.getHeaders();
      if (ValueUtils.isNotEmptyMap(headers)) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
          httpRequest.setHeader(header.getKey(), header.getValue());
        }
      }
      httpRequest.setJsonBody(JSON.toJSONString(params[0]));

      byte[] responseBytes = httpRequest.getBytes();
      // The connection is closed right after the bytes are read. An empty or missing body becomes
      // the NetError response.
      httpRequest.close();
      if (responseBytes == null || responseBytes.length == 0) {
        return new TopResponse<>(new ErrorParameter("NetError", "网络连接错误"));
      }
      String response = new String(responseBytes, StandardCharsets.UTF_8);
      JSONObject jsonObject = JSON.parseObject(response);
      // A reply counts only if it is a JSON object with a data or error key; anything else becomes
      // NetError.
      if (jsonObject == null || !(jsonObject.containsKey("data") || jsonObject.containsKey("error"))) {
        return new TopResponse<>(new ErrorParameter("NetError", "网络连接错误"));
      }

      TopResponse<T> result = new TopResponse<>();
      // Error takes priority: if error is non-null the data is ignored, so a reply carrying both
      // yields only the error.
      if (jsonObject.get("error") != null) {
        result.setError(jsonObject.getJSONObject("error").toJavaObject(ErrorParameter.class));
      } else {
        result.setData(jsonObject.getJSONObject("data").toJavaObject(responseClass));
      }
      // The time key is optional; when it is absent, the result's time stays unset.
      if (jsonObject.containsKey("time")) {
        result.setTime(jsonObject.getDate("time"));
      }
      return result;
    } catch (Exception e) {
      // Any failure, including parse errors, is logged with the request and reported as NetError,
      // so the callback never sees an exception.
      Logger.getInstance().errorObjectWithThrowable(params[0], e);
      return new TopResponse<>(new ErrorParameter("NetError", "网络连接错误"));
    }
  }


  @Override
  public void onPostExecute(TopResponse<T> result) {
    super.onPostExecute(result);
    if (callback != null) {
      callback.onResponse(result);
    }
  }
}
