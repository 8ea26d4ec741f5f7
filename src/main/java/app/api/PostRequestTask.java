/*
 * Posts one v3 request as JSON through OkHttp on a background thread and parses the reply with a
 * TypeReference into BaseDataResult. Before serialization the request object is filled with client
 * UUID, channel and platform, plus version code and name for a LoginAutoV3Request. onPostExecute
 * then delivers the result to the DataCallback.
 */
package app.api;

import android.os.AsyncTask;

import com.alibaba.fastjson2.TypeReference;
import com.zenvavia.xing.rest.data.LoginRequest;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.BaseV3Request;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Request;

import common.json.JsonUtils;
import app.core.AppConstants;
import app.device.ApiUtils;
import app.device.Logger;
import app.util.ValueUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Generic over the payload type T. T itself is erased, so the TypeReference carries it at runtime.
 */
public class PostRequestTask<T> extends AsyncTask<BaseV3Request, Void, BaseDataResult<T>> {

    private final DataCallback<T> callback;
    private final TypeReference<BaseDataResult<T>> typeRef;
    private final String path;

    /**
     * @param callback the callback to issue *after* the API call has completed.
     * @param typeRef  the type the reply is parsed into
     * @param path     the API path to invoke
     */
    public PostRequestTask(DataCallback<T> callback, TypeReference<BaseDataResult<T>> typeRef, String path) {
        super();
        this.callback = callback;
        this.path = path;
        this.typeRef = typeRef;
    }

    @Override
    public BaseDataResult<T> doInBackground(BaseV3Request... args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return null;
        }
        try {
            ApiUtils apiUtils = ApiUtils.getInstance();
            // These setters mutate the caller's request object, so the same values remain on it
            // after the call.
            args[0].setClientUuid(apiUtils.getClientUuid());
            args[0].setChannel(AppConstants.CHANNEL);
            args[0].setPlatform(LoginRequest.PLATFORM_ANDROID);
            // Subclasses of LoginAutoV3Request also match this check and get the version fields.
            if (args[0] instanceof LoginAutoV3Request) {
                LoginAutoV3Request req = (LoginAutoV3Request) args[0];
                req.setVersionCode(apiUtils.getVersionCode());
                req.setVersionName(apiUtils.getVersionName());
            }

            final okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                    .url(apiUtils.getBaseUrl() + path);

            HashMap<String, String> headers = apiUtils.getHeaders();
            if (ValueUtils.isNotEmptyMap(headers)) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }

            // These are added after the ApiUtils headers, and addHeader appends rather than
            // replaces.
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("Accept", "application/json");
            Request request = builder
                    .post(RequestBody.create(JsonUtils.toJsonString(args[0]), MediaType.parse("application/json; charset=utf-8")))
                    .build();
            final OkHttpClient client = apiUtils.getHttpClient();
            // execute() blocks this background thread until the response arrives. The HTTP status
            // is not checked, so any non-blank body is parsed.
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                response.close();
                return BaseDataResult.errorNet();
            }
            // The body is read before close(), because closing the response releases the body
            // stream.
            String result = responseBody.string();
            response.close();
            // A blank reply maps to errorNet instead of reaching the parser.
            if (ValueUtils.isBlank(result)) {
                return BaseDataResult.errorNet();
            }

            BaseDataResult<T> dataResult = JsonUtils.parseObject(result, typeRef);
            // If parsing yields null, the task returns errorNet instead of null.
            if (dataResult == null) {
                dataResult = BaseDataResult.errorNet();
            }
            return dataResult;
        } catch (Exception e) {
            // Any exception, from I/O or parsing, is logged with the request and turned into
            // errorNet, so only a null request yields a null result.
            Logger.getInstance().errorObjectWithThrowable(args[0], e);
            return BaseDataResult.errorNet();
        }
    }


    @Override
    public void onPostExecute(BaseDataResult<T> result) {
        super.onPostExecute(result);
        // A null callback simply drops the result.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
