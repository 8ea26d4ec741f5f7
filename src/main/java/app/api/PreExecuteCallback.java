package app.api;

import com.zenvavia.xing.rest.base.BaseDataResponse;

/**
 * A {@link ResponseCallback} that is also told before the request is sent.
 */
public interface PreExecuteCallback<T extends BaseDataResponse> extends ResponseCallback<T> {

  /**
   * Called by JsonRequestTask inside doInBackground, before headers and body.
   */
  void onPreExecute();

}
