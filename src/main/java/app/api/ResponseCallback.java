package app.api;

import com.zenvavia.xing.rest.base.BaseDataResponse;
import com.zenvavia.xing.rest.base.TopResponse;

/**
 * Receives the response of an API call.
 */
public interface ResponseCallback<T extends BaseDataResponse> {

  /**
   * Receives null when the task was run without a request.
   */
  void onResponse(TopResponse<T> topResponse);

}
