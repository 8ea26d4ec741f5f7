package app.api;

import com.zenvavia.xing.rest.v3view.BaseDataResult;

/**
 * Receives the result of a v3 API call.
 */
public interface DataCallback<T> {

  default void onRequestStart() {
    RequestDefaults.configure(this);
  }

  /**
   * Receives null when PostRequestTask was run without a request.
   */
  void onResult(BaseDataResult<T> result);

  default int timeout() {
    return RequestDefaults.defaultTimeout(this);
  }

}
