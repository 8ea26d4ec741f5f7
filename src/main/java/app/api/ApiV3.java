/*
 * Static entry points for the v3 endpoints. Each method builds a TypeReference describing
 * BaseDataResult of its payload type, then runs a new PostRequestTask with that type, the path and
 * the request. The task fills client, channel and platform fields into the request, posts it as
 * JSON through ApiUtils' HTTP client and parses the whole reply into that type. The DataCallback
 * receives the BaseDataResult on the main thread. BaseDataResult.errorNet() is returned for
 * network, empty-body or parse failures.
 */
package app.api;

import com.alibaba.fastjson2.TypeReference;
import com.zenvavia.xing.rest.output.AppUpdateOutput;
import com.zenvavia.xing.rest.output.FaqOutput;
import com.zenvavia.xing.rest.output.FeedbackOutput;
import com.zenvavia.xing.rest.output.GoodsOutput;
import com.zenvavia.xing.rest.output.NodesOutput;
import com.zenvavia.xing.rest.output.PayChannelOutput;
import com.zenvavia.xing.rest.output.PayOutput;
import com.zenvavia.xing.rest.output.PayRecordOutput;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.BaseV3Request;
import com.zenvavia.xing.rest.v3view.ConnectLogV3Request;
import com.zenvavia.xing.rest.v3view.EmailSendRequest;
import com.zenvavia.xing.rest.v3view.FeedbackAddV3Request;
import com.zenvavia.xing.rest.v3view.LogAndroidV3Request;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Request;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Response;
import com.zenvavia.xing.rest.v3view.MemberBindV3Request;
import com.zenvavia.xing.rest.v3view.MemberBindV3Response;
import com.zenvavia.xing.rest.v3view.MemberLoginV3Request;
import com.zenvavia.xing.rest.v3view.MemberRegV3Request;
import com.zenvavia.xing.rest.v3view.MemberResetPasswordV3Request;
import com.zenvavia.xing.rest.v3view.MemberSessionV3Response;
import com.zenvavia.xing.rest.v3view.PayCheckV3Request;
import com.zenvavia.xing.rest.v3view.PayV3Request;
import com.zenvavia.xing.rest.v3view.TransferV3Request;

import java.util.List;

/**
 * Only static methods and a constant; the private constructor blocks instantiation.
 */
public class ApiV3 {

    /**
     * Holds 1, independent of the ApiPaths constant of the same name.
     */
    public static final int DEFAULT_CODE = 1;

    private ApiV3() {
    }

    /**
     * The reply is parsed into BaseDataResult<String>, so the callback gets the payload typed as
     * String. A base BaseV3Request is enough here because PostRequestTask fills in the common
     * fields itself.
     */
    public static void fetchV3About(BaseV3Request v3Request, DataCallback<String> dataCallback) {
        // The empty anonymous subclass keeps the generic argument. fastjson2 reads
        // BaseDataResult<String> from the subclass's declared supertype at runtime, which a plain
        // class literal could not carry after erasure.
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        // Executed immediately. A task instance runs only once, so each call builds its own.
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/about").execute(v3Request);
    }

    public static void fetchV3Ad(BaseV3Request v3Request, DataCallback<String> dataCallback) {
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/ad").execute(v3Request);
    }

    /**
     * Takes a LoginAutoV3Request rather than a base request. PostRequestTask therefore also writes
     * the app's version code and name into it before posting to /api/v3/checkAppVersion.
     */
    public static void fetchAppUpdate(LoginAutoV3Request loginAutoV3Request, DataCallback<AppUpdateOutput> dataCallback) {
        TypeReference<BaseDataResult<AppUpdateOutput>> typeReference = new TypeReference<BaseDataResult<AppUpdateOutput>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/checkAppVersion").execute(loginAutoV3Request);
    }

    /**
     * The LoginAutoV3Response result type is also used by fetchMemberLogin and fetchMemberReg, so
     * all three callbacks can share one handler.
     */
    public static void fetchLoginAuto(LoginAutoV3Request loginAutoV3Request, DataCallback<LoginAutoV3Response> dataCallback) {
        TypeReference<BaseDataResult<LoginAutoV3Response>> typeReference = new TypeReference<BaseDataResult<LoginAutoV3Response>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/login/auto").execute(loginAutoV3Request);
    }

    public static void fetchMemberBind(MemberBindV3Request memberBindV3Request, DataCallback<MemberBindV3Response> dataCallback) {
        TypeReference<BaseDataResult<MemberBindV3Response>> typeReference = new TypeReference<BaseDataResult<MemberBindV3Response>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/member/bind").execute(memberBindV3Request);
    }

    /**
     * The task modifies the request object passed in, setting client UUID, channel and platform
     * before serializing it. Reusing that object for another call therefore sends those same
     * values again.
     */
    public static void fetchConnectLog(ConnectLogV3Request connectLogV3Request, DataCallback<String> dataCallback) {
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/connect/log").execute(connectLogV3Request);
    }

    /**
     * List payloads need the nested generic in the TypeReference. BaseDataResult<List<FaqOutput>>
     * lets the parser build each list element as a FaqOutput.
     */
    public static void fetchFaq(BaseV3Request faqRequest, DataCallback<List<FaqOutput>> dataCallback) {
        TypeReference<BaseDataResult<List<FaqOutput>>> typeReference = new TypeReference<BaseDataResult<List<FaqOutput>>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/faq").execute(faqRequest);
    }

    public static void fetchFeedbackAdd(FeedbackAddV3Request feedbackAddV3Request, DataCallback<String> dataCallback) {
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/feedback/add").execute(feedbackAddV3Request);
    }

    public static void fetchFeedbackList(BaseV3Request feedbackListRequest, DataCallback<List<FeedbackOutput>> dataCallback) {
        TypeReference<BaseDataResult<List<FeedbackOutput>>> typeReference = new TypeReference<BaseDataResult<List<FeedbackOutput>>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/feedback/list").execute(feedbackListRequest);
    }

    /**
     * Uses MemberRegV3Request as its request type and posts to /api/v3/member/find/password; the
     * reply payload is a String.
     */
    public static void fetchPasswordFind(MemberRegV3Request memberRegV3Request, DataCallback<String> dataCallback) {
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/member/find/password").execute(memberRegV3Request);
    }

    public static void fetchGoods(BaseV3Request goodsRequest, DataCallback<List<GoodsOutput>> dataCallback) {
        TypeReference<BaseDataResult<List<GoodsOutput>>> typeReference = new TypeReference<BaseDataResult<List<GoodsOutput>>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/goods").execute(goodsRequest);
    }

    public static void fetchLogAndroid(LogAndroidV3Request logAndroidV3Request, DataCallback<String> dataCallback) {
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/log/android/add").execute(logAndroidV3Request);
    }

    /**
     * Same result type as fetchLoginAuto, parsed from /api/v3/member/login.
     */
    public static void fetchMemberLogin(MemberLoginV3Request memberLoginV3Request, DataCallback<LoginAutoV3Response> dataCallback) {
        TypeReference<BaseDataResult<LoginAutoV3Response>> typeReference = new TypeReference<BaseDataResult<LoginAutoV3Response>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/member/login").execute(memberLoginV3Request);
    }

    /**
     * Takes only the base request, whose client fields PostRequestTask fills in. The String
     * payload is passed through as parsed.
     */
    public static void fetchMemberLogout(BaseV3Request logoutV3Request, DataCallback<String> dataCallback) {
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/member/logout").execute(logoutV3Request);
    }

    /**
     * EmailSendRequest goes through the same field filling as the others, since the task sets
     * those fields on any BaseV3Request.
     */
    public static void fetchEmailSend(EmailSendRequest emailSendV3Request, DataCallback<String> dataCallback) {
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/email/send").execute(emailSendV3Request);
    }

    public static void fetchNodes(BaseV3Request baseV3Request, DataCallback<List<NodesOutput>> dataCallback) {
        TypeReference<BaseDataResult<List<NodesOutput>>> typeReference = new TypeReference<BaseDataResult<List<NodesOutput>>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/nodes").execute(baseV3Request);
    }

    /**
     * Single-object payload: the reply's data becomes one PayOutput, unlike the list-typed
     * pay/channel and pay/record calls.
     */
    public static void fetchPay(PayV3Request payV3Request, DataCallback<PayOutput> dataCallback) {
        TypeReference<BaseDataResult<PayOutput>> typeReference = new TypeReference<BaseDataResult<PayOutput>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/pay").execute(payV3Request);
    }

    public static void fetchPayChannel(BaseV3Request payChannelV3Request, DataCallback<List<PayChannelOutput>> dataCallback) {
        TypeReference<BaseDataResult<List<PayChannelOutput>>> typeReference = new TypeReference<BaseDataResult<List<PayChannelOutput>>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/pay/channel").execute(payChannelV3Request);
    }

    /**
     * The payload type is Integer. Generic type arguments force the boxed form, so callbacks must
     * unbox it.
     */
    public static void fetchPayCheck(PayCheckV3Request payCheckV3Request, DataCallback<Integer> dataCallback) {
        TypeReference<BaseDataResult<Integer>> typeReference = new TypeReference<BaseDataResult<Integer>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/pay/check").execute(payCheckV3Request);
    }

    public static void fetchPayRecord(BaseV3Request payRecordRequest, DataCallback<List<PayRecordOutput>> dataCallback) {
        TypeReference<BaseDataResult<List<PayRecordOutput>>> typeReference = new TypeReference<BaseDataResult<List<PayRecordOutput>>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/pay/record").execute(payRecordRequest);
    }

    /**
     * Shares LoginAutoV3Response with the login methods and takes the same MemberRegV3Request type
     * as fetchPasswordFind.
     */
    public static void fetchMemberReg(MemberRegV3Request memberRegV3Request, DataCallback<LoginAutoV3Response> dataCallback) {
        TypeReference<BaseDataResult<LoginAutoV3Response>> typeReference = new TypeReference<BaseDataResult<LoginAutoV3Response>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/member/reg").execute(memberRegV3Request);
    }

    public static void fetchPasswordReset(MemberResetPasswordV3Request memberResetPasswordV3Request, DataCallback<String> dataCallback) {
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/member/reset/password").execute(memberResetPasswordV3Request);
    }

    /**
     * Session data comes back as MemberSessionV3Response from the v3 path, separate from the v2
     * types used by ApiPaths.fetchMemberSession.
     */
    public static void fetchMemberSession(BaseV3Request memberSessionV3Request, DataCallback<MemberSessionV3Response> dataCallback) {
        TypeReference<BaseDataResult<MemberSessionV3Response>> typeReference = new TypeReference<BaseDataResult<MemberSessionV3Response>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/member/session").execute(memberSessionV3Request);
    }

    /**
     * If the request is null, the task skips the call and returns null. The callback's onResult
     * then receives null rather than errorNet(), and this holds for every method in this class.
     */
    public static void fetchTransfer(TransferV3Request transferV3Request, DataCallback<String> dataCallback) {
        TypeReference<BaseDataResult<String>> typeReference = new TypeReference<BaseDataResult<String>>() {
        };
        new PostRequestTask<>(dataCallback, typeReference, "/api/v3/transfer").execute(transferV3Request);
    }
}
