/*
 * Static entry points for the v1 and v2 JSON endpoints, each tying one request type to one server
 * path and one response class. A fetch method only builds a new JsonRequestTask and executes it
 * with the request. The task sends the HTTP call and parses the reply on a background thread, then
 * hands the resulting TopResponse to the ResponseCallback on the main thread. Error-code strings
 * and a default code are kept alongside as public constants for callers.
 */
package app.api;

import com.zenvavia.xing.rest.base.BaseRequest;
import com.zenvavia.xing.rest.data.AboutRequest;
import com.zenvavia.xing.rest.data.AboutResponse;
import com.zenvavia.xing.rest.data.AdvertRequest;
import com.zenvavia.xing.rest.data.AdvertResponse;
import com.zenvavia.xing.rest.data.CheckAppVersionRequest;
import com.zenvavia.xing.rest.data.CheckAppVersionResponse;
import com.zenvavia.xing.rest.data.ConnectLogRequest;
import com.zenvavia.xing.rest.data.ConnectLogResponse;
import com.zenvavia.xing.rest.data.FaqRequest;
import com.zenvavia.xing.rest.data.FaqResponse;
import com.zenvavia.xing.rest.data.FeedbackAddRequest;
import com.zenvavia.xing.rest.data.FeedbackAddResponse;
import com.zenvavia.xing.rest.data.FeedbackListRequest;
import com.zenvavia.xing.rest.data.FeedbackListResponse;
import com.zenvavia.xing.rest.data.GoodsRequest;
import com.zenvavia.xing.rest.data.GoodsResponse;
import com.zenvavia.xing.rest.data.IosShowRequest;
import com.zenvavia.xing.rest.data.IosShowResponse;
import com.zenvavia.xing.rest.data.LogAndroidRequest;
import com.zenvavia.xing.rest.data.LogAndroidResponse;
import com.zenvavia.xing.rest.data.LoginAutoV2Request;
import com.zenvavia.xing.rest.data.LoginAutoV2Response;
import com.zenvavia.xing.rest.data.MemberBindRequest;
import com.zenvavia.xing.rest.data.MemberBindResponse;
import com.zenvavia.xing.rest.data.MemberSessionRequest;
import com.zenvavia.xing.rest.data.MemberSessionV2Response;
import com.zenvavia.xing.rest.data.NodesRequest;
import com.zenvavia.xing.rest.data.NodesResponse;
import com.zenvavia.xing.rest.data.PayChannelRequest;
import com.zenvavia.xing.rest.data.PayChannelResponse;
import com.zenvavia.xing.rest.data.PayCheckRequest;
import com.zenvavia.xing.rest.data.PayCheckResponse;
import com.zenvavia.xing.rest.data.PayRecordRequest;
import com.zenvavia.xing.rest.data.PayRecordResponse;
import com.zenvavia.xing.rest.data.PayRequest;
import com.zenvavia.xing.rest.data.PayResponse;
import com.zenvavia.xing.rest.data.TransferResponse;
import com.zenvavia.xing.rest.data.TransferV2Request;
import com.zenvavia.xing.rest.data.UserEditRequest;
import com.zenvavia.xing.rest.data.UserEditResponse;

/**
 * Holds only static members and cannot be instantiated, so every call goes through
 * ApiPaths.fetchX.
 */
public class ApiPaths {

    /**
     * Holds 1. ApiV3 declares a separate constant with the same name and value, so changing one
     * does not change the other.
     */
    public static final int DEFAULT_CODE = 1;

    /**
     * 参数不能为空
     */
    public static final String PARAM_NULL = "ParameterNull";
    /**
     * 字符串长度不能小于
     */
    public static final String PARAM_LEN_MIN = "ParameterLenLimitMin";

    /**
     * 字符串长度不能大于
     */
    public static final String PARAM_LEN_MAX = "ParameterLenLimitMax";

    /**
     * 参数错误
     */
    public static final String PARAM_ERROR = "ParameterError";

    /**
     * 数值超出指定范围
     */
    public static final String PARAM_ERROR_RANGE = "ParameterErrorRange";
    /**
     * 重复提交
     */
    public static final String SUBMIT_REPEAT = "SumitRepeat";

    /**
     * 登录超时
     */
    public static final String LOGIN_TIMEOUT = "LoginTimeout";

    /**
     * 服务器繁忙
     */
    public static final String SERVER_BUSY = "ErrorServerBusy";

    /**
     * 系统错误
     */
    public static final String ERROR_SYSTEM = "ErrorSystem";

    /**
     * 更新错误
     */
    public static final String ERROR_UPDATE = "ErrorUpdate";

    /**
     * 参数其它错误
     */
    public static final String PARAM_INVALID = "ParameterInvalid";

    /**
     * Private so no instance can be created from outside the class.
     */
    private ApiPaths() {
    }

    /**
     * This is the template for every method here. Inside the task the path is appended to
     * ApiUtils' base URL with no separator added, so a base URL B yields B/api/v1/about. The whole
     * request is serialized as the JSON body, and the reply's data object is mapped into
     * AboutResponse.
     */
    public static void fetchAbout(AboutRequest aboutRequest, ResponseCallback<AboutResponse> responseResponseCallback) {
        // A fresh task is needed for each call because an AsyncTask instance can be executed only
        // once. execute() returns at once, so the callback runs later, never before this method
        // returns.
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/about", AboutResponse.class).execute(aboutRequest);
    }

    /**
     * The path is /api/v1/ad rather than a name matching the Advert types. The response class
     * decides how the data object is mapped.
     */
    public static void fetchAdvert(AdvertRequest advertRequest, ResponseCallback<AdvertResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/ad", AdvertResponse.class).execute(advertRequest);
    }

    /**
     * The request object is the only body the server sees, because the task adds nothing to it.
     * Any version fields the endpoint needs must already be set on the request.
     */
    public static void fetchCheckAppVersion(CheckAppVersionRequest checkAppVersionRequest, ResponseCallback<CheckAppVersionResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/checkAppVersion", CheckAppVersionResponse.class).execute(checkAppVersionRequest);
    }

    /**
     * Mixed versions: the path is under /api/v2, while the request and response types carry no
     * version suffix.
     */
    public static void fetchConnectLog(ConnectLogRequest connectLogRequest, ResponseCallback<ConnectLogResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v2/connect/log", ConnectLogResponse.class).execute(connectLogRequest);
    }

    public static void fetchFaq(FaqRequest faqRequest, ResponseCallback<FaqResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/faq", FaqResponse.class).execute(faqRequest);
    }

    public static void fetchFeedbackAdd(FeedbackAddRequest feedbackAddRequest, ResponseCallback<FeedbackAddResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/feedback/add", FeedbackAddResponse.class).execute(feedbackAddRequest);
    }

    public static void fetchFeedbackList(FeedbackListRequest feedbackListRequest, ResponseCallback<FeedbackListResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/feedback/list", FeedbackListResponse.class).execute(feedbackListRequest);
    }

    public static void fetchGoods(GoodsRequest goodsRequest, ResponseCallback<GoodsResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/goods", GoodsResponse.class).execute(goodsRequest);
    }

    /**
     * Posts to /api/v1/display. The method name and the path do not match, so the path is what
     * identifies the endpoint on the server.
     */
    public static void fetchIosShow(IosShowRequest iosShowRequest, ResponseCallback<IosShowResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/display", IosShowResponse.class).execute(iosShowRequest);
    }

    public static void fetchLogAndroid(LogAndroidRequest logAndroidRequest, ResponseCallback<LogAndroidResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/log/android/add", LogAndroidResponse.class).execute(logAndroidRequest);
    }

    /**
     * Uses /api/v2/login/auto with the matching V2 request and response types.
     */
    public static void fetchLoginAutoV2(LoginAutoV2Request loginAutoV2Request, ResponseCallback<LoginAutoV2Response> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v2/login/auto", LoginAutoV2Response.class).execute(loginAutoV2Request);
    }

    public static void fetchMemberBind(MemberBindRequest memberBindRequest, ResponseCallback<MemberBindResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/member/bind", MemberBindResponse.class).execute(memberBindRequest);
    }

    /**
     * Takes the unversioned MemberSessionRequest but reads the v2 path into
     * MemberSessionV2Response. The data object is mapped directly into that class, so the class
     * must follow what this path returns.
     */
    public static void fetchMemberSession(MemberSessionRequest memberSessionRequest, ResponseCallback<MemberSessionV2Response> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v2/member/session", MemberSessionV2Response.class).execute(memberSessionRequest);
    }

    public static void fetchNodes(NodesRequest nodesRequest, ResponseCallback<NodesResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/nodes", NodesResponse.class).execute(nodesRequest);
    }

    public static void fetchPayChannel(PayChannelRequest payChannelRequest, ResponseCallback<PayChannelResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/pay/channel", PayChannelResponse.class).execute(payChannelRequest);
    }

    public static void fetchPayCheck(PayCheckRequest payCheckRequest, ResponseCallback<PayCheckResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/pay/check", PayCheckResponse.class).execute(payCheckRequest);
    }

    public static void fetchPayRecord(PayRecordRequest payRecordRequest, ResponseCallback<PayRecordResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/pay/record", PayRecordResponse.class).execute(payRecordRequest);
    }

    /**
     * /api/v1/pay is a separate endpoint from the pay/channel, pay/check and pay/record paths, not
     * a prefix that the task extends.
     */
    public static void fetchPay(PayRequest payRequest, ResponseCallback<PayResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/pay", PayResponse.class).execute(payRequest);
    }

    /**
     * Sends a TransferV2Request to /api/v2/transfer but maps the reply into the unversioned
     * TransferResponse.
     */
    public static void fetchTransferV2(TransferV2Request transferV2Request, ResponseCallback<TransferResponse> responseResponseCallback) {
        new JsonRequestTask<>(responseResponseCallback, "/api/v2/transfer", TransferResponse.class).execute(transferV2Request);
    }

    public static void fetchUserEdit(UserEditRequest userEditRequest, ResponseCallback<UserEditResponse> responseResponseCallback) {
        // With a null request the task returns null without any HTTP call. The callback then
        // receives onResponse(null) instead of an error response, and this applies to every method
        // in this class.
        new JsonRequestTask<>(responseResponseCallback, "/api/v1/user/edit", UserEditResponse.class).execute(userEditRequest);
    }
}
