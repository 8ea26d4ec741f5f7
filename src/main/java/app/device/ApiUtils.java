package app.device;

import android.content.Context;

import com.zenvavia.xing.TJApplication;
import com.zenvavia.xing.db.TbNode;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.MemberSessionV2Response;
import com.zenvavia.xing.rest.output.AppUpdateOutput;
import com.zenvavia.xing.rest.output.MemberOutput;
import com.zenvavia.xing.rest.output.NodesOutput;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Response;

import app.core.AppConstants;
import app.core.AppPrefs;
import app.storage.DatabaseManager;
import app.util.ValueUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's session: where the backend is, the login data (token, member, nodes, note, site,
 * update), the chosen node and route, and who is told when the member or the profile changes.
 * Settings that outlive the process go to AppPrefs, the chosen node to NodeDao.
 */
public class ApiUtils {
    private static ApiUtils instance;

    private final TJApplication app;
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private DatabaseManager databaseManager;
    private MemberOutput member;
    private List<NodesOutput> nodes;
    private TbNode selectedNode;
    private String noteContent;
    private String siteUrl;
    private AppUpdateOutput updateConfig;
    private long lastSessionTime;
    private boolean sessionRefreshNeeded = true;
    private boolean memberTip;
    private DisplayUtils.ModeListener listener;
    private final List<DisplayUtils.TrafficListener> memberListeners = new ArrayList<>();

    private ApiUtils(TJApplication app) {
        this.app = app;
    }

    /**
     * Called once where the app starts, before any screen asks for the session.
     */
    public static void init(TJApplication app) {
        instance = new ApiUtils(app);
    }

    public static ApiUtils getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return "http://" + AppPrefs.getDomain();
    }

    /**
     * Every request carries the login token once there is one.
     */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String token = getUserToken();
        if (ValueUtils.isNotBlank(token)) {
            headers.put("token", token);
        }
        return headers;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * The device's id, made once and kept in AppPrefs.
     */
    public String getClientUuid() {
        String uuid = AppPrefs.getUuid();
        if (ValueUtils.isBlank(uuid)) {
            uuid = DeviceUtils.getUuid(app);
            AppPrefs.setUuid(uuid);
        }
        return uuid;
    }

    public int getVersionCode() {
        return AppConstants.VERSION_CODE;
    }

    public String getVersionName() {
        return AppConstants.VERSION_NAME;
    }

    /**
     * The folder CrashHandler writes its logs to and LogUploader sends from.
     */
    public String getLogPath() {
        return app.getDirErrorLog().getAbsolutePath();
    }

    public synchronized DatabaseManager getDatabaseManager() {
        if (databaseManager == null) {
            databaseManager = new DatabaseManager(app);
        }
        return databaseManager;
    }

    public static boolean isError(TopResponse<?> response) {
        return response == null || response.isError() || response.getData() == null;
    }

    public static String getTopErrorMessage(TopResponse<?> response) {
        if (response == null) {
            return "网络连接错误";
        }
        if (response.getError() != null && ValueUtils.isNotBlank(response.getError().getErrorMsg())) {
            return response.getError().getErrorMsg();
        }
        return response.getData() == null ? "数据错误" : "";
    }

    public static String getDataErrorMessage(BaseDataResult<?> result) {
        if (result == null) {
            return "网络连接错误";
        }
        return ValueUtils.isBlank(result.getMessage()) ? "错误码:" + result.getCode() : result.getMessage();
    }

    /**
     * Keeps what a login, a registration or an automatic login returned.
     */
    public void saveLogin(LoginAutoV3Response data) {
        setToken(data.getToken());
        noteContent = data.getNoteContent();
        siteUrl = data.getSite();
        updateConfig = data.getUpdate();
        nodes = data.getNodes();
        lastSessionTime = System.currentTimeMillis();
        sessionRefreshNeeded = false;
        setMember(data.getMember());
    }

    public String getUserToken() {
        return AppPrefs.getToken();
    }

    public void setToken(String token) {
        AppPrefs.setToken(token);
    }

    /**
     * Shown one after another while the welcome screen retries its login.
     */
    public String[] getTips() {
        return new String[]{"网络连接失败，正在重试…", "仍在重试，请检查网络…"};
    }

    public MemberOutput getMember() {
        return member;
    }

    /**
     * Stores the member and tells each member listener; clearing it at logout tells nobody.
     */
    public void setMember(MemberOutput member) {
        this.member = member;
        if (member == null) {
            return;
        }
        AppPrefs.setMemberId(member.getMemberId());
        AppPrefs.setMemberExpired(member.getExpiredDate() == null ? 0 : member.getExpiredDate().getTime());
        for (DisplayUtils.TrafficListener memberListener : new ArrayList<>(memberListeners)) {
            memberListener.onMemberUpdated(member);
        }
    }

    /**
     * True while the member has no paid time left; without a member the check refuses too.
     */
    public boolean isExpired() {
        return member == null || member.getExpiredDate() == null || !member.getExpiredDate().after(new Date());
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public AppUpdateOutput getUpdateConfig() {
        return updateConfig;
    }

    public void setMemberSession(MemberSessionV2Response data) {
        noteContent = data.getNoteContent();
        if (data.getNodes() != null) {
            nodes = data.getNodes();
        }
        setHasFeedback(data.getHasFeedback());
        setMember(data.getMember());
    }

    /**
     * True at start and after a payment was started, so the next poll asks at once.
     */
    public boolean needsSessionRefresh() {
        return sessionRefreshNeeded;
    }

    public void markSessionRequested() {
        sessionRefreshNeeded = false;
        lastSessionTime = System.currentTimeMillis();
    }

    public long getLastSessionTime() {
        return lastSessionTime;
    }

    public void setHasFeedback(boolean hasFeedback) {
        memberTip = hasFeedback;
    }

    public boolean isMemberTipVisible() {
        return memberTip;
    }

    public void setMemberTip(boolean visible) {
        memberTip = visible;
    }

    public void markPayStarted() {
        sessionRefreshNeeded = true;
    }

    public List<NodesOutput> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodesOutput> nodes) {
        this.nodes = nodes;
    }

    /**
     * Stores the node as the one profile the VPN engine starts, and tells the mode listener.
     */
    public void selectNode(NodesOutput node) {
        TbNode tbNode = new TbNode();
        tbNode.setNid(node.getId());
        tbNode.setName(node.getName());
        tbNode.setCountry(node.getCountry());
        tbNode.setHost(node.getHost());
        tbNode.setRemotePort(node.getPort());
        tbNode.setPassword(node.getPasswd());
        tbNode.setToken(node.getToken());
        tbNode.setMethod(node.getMethod());
        tbNode.setPlugin(node.getPlugin());
        tbNode.setPluginOpts(node.getPluginOpts());
        tbNode.setStatus(node.getStatus());
        tbNode.setRoute(getRoute());
        getDatabaseManager().getNodeDao().replaceNode(tbNode);
        AppPrefs.setNodeId(tbNode.getNid());
        selectedNode = tbNode;
        if (listener != null) {
            listener.onProfileChanged();
        }
    }

    public TbNode getSelectedNode() {
        if (selectedNode == null) {
            selectedNode = getDatabaseManager().getNodeDao().getFirstNode();
        }
        return selectedNode;
    }

    public String getRoute() {
        return AppPrefs.getNodeRoute();
    }

    /**
     * Stores the route, also on the stored node, and tells the mode listener.
     */
    public void setRoute(String route) {
        AppPrefs.setNodeRoute(route);
        TbNode node = getSelectedNode();
        if (node != null) {
            node.setRoute(route);
            getDatabaseManager().getNodeDao().execRaw("update node set route=? where nid=?", route, node.getNid());
        }
        if (listener != null) {
            listener.onProfileChanged();
        }
    }

    public void setListener(DisplayUtils.ModeListener listener) {
        this.listener = listener;
    }

    public void addMemberListener(DisplayUtils.TrafficListener memberListener) {
        if (!memberListeners.contains(memberListener)) {
            memberListeners.add(memberListener);
        }
    }

    public void removeMemberListener(DisplayUtils.TrafficListener memberListener) {
        memberListeners.remove(memberListener);
    }
}
