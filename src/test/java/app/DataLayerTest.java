/*
 * Robolectric tests that run the settings store, the DAOs, the database upgrade, both API families
 * and the crash-log upload against a local BackendServer. Each test gets its own server. Network
 * calls report through callbacks that store the reply in an AtomicReference, and Backend.await
 * holds the test until that reference is filled, so every assertion on a reply comes after its
 * await. Some steps depend on state built earlier in the same test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;
import com.zenvavia.xing.TJApplication;
import com.zenvavia.xing.db.TbNode;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.FaqResponse;
import com.zenvavia.xing.rest.data.FeedbackAddRequest;
import com.zenvavia.xing.rest.data.FeedbackAddResponse;
import com.zenvavia.xing.rest.data.FaqRequest;
import com.zenvavia.xing.rest.data.MemberSessionRequest;
import com.zenvavia.xing.rest.data.MemberSessionV2Response;
import com.zenvavia.xing.rest.output.GoodsOutput;
import com.zenvavia.xing.rest.v3view.BaseDataResult;
import com.zenvavia.xing.rest.v3view.BaseV3Request;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Request;
import com.zenvavia.xing.rest.v3view.LoginAutoV3Response;
import com.zenvavia.xing.rest.v3view.MemberLoginV3Request;

import app.api.ApiPaths;
import app.api.ApiV3;
import app.core.AppPrefs;
import app.core.CrashHandler;
import app.device.ApiUtils;
import app.device.LogUploader;
import app.storage.DatabaseManager;
import app.storage.DbHelper;
import app.storage.Favorite;
import app.storage.FavoriteDao;
import app.storage.NodeDao;
import backend.BackendServer;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps server-side state, such as the uploaded logs, from
        // carrying over between tests.
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appPrefsSurviveARestartOfTheStore() {
        AppPrefs.setToken("tok");
        AppPrefs.setMemberExpired(1234L);
        AppPrefs.setDomainList(new String[]{"a.example", "b.example"});
        AppPrefs.setUpdateIgnored(45);
        // Running MMKV.initialize again before reading checks that the values still read back
        // afterwards.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertEquals("tok", AppPrefs.getToken());
        assertEquals(1234L, AppPrefs.getMemberExpired());
        // The two domains were saved as one comma-joined text and come back split, so index 1 is
        // the second entry.
        assertEquals("b.example", AppPrefs.getDomainList()[1]);
        assertTrue(AppPrefs.isUpdateIgnored(45));
        assertFalse(AppPrefs.isUpdateIgnored(46));
        // The route was never set in this test, so this checks its default value.
        assertEquals("bypass-lan-china", AppPrefs.getNodeRoute());
    }

    @Test
    public void daosInsertFindUpdateAndDeleteRows() {
        DatabaseManager db = ApiUtils.getInstance().getDatabaseManager();
        FavoriteDao favorites = db.getFavoriteDao();
        // The id passed here is 0, so the test takes the stored row from findAll before it uses
        // the row's id.
        assertTrue(favorites.insert(new Favorite(0, "Site", "https://a.example", 7)));
        Favorite stored = favorites.findAll().get(0);
        stored.setName("Renamed");
        stored.setResId(9);
        favorites.update(stored);
        Favorite found = favorites.findById(stored.getId());
        assertEquals("Renamed", found.getName());
        // The test expects update to write the new name while the stored resId stays 7, not the 9
        // set on the object.
        assertEquals(7, found.getResId());
        favorites.delete(found);
        assertNull(favorites.findById(stored.getId()));

        NodeDao nodes = db.getNodeDao();
        TbNode node = new TbNode();
        node.setNid(5);
        node.setName("hk");
        node.setIpv6(true);
        assertTrue(nodes.insert(node));
        // Inserting the same nid a second time must return false.
        assertFalse(nodes.insert(node));
        TbNode read = nodes.findFirstBy("nid", 5);
        assertEquals("hk", read.getName());
        assertTrue(read.getIpv6());
        TbNode other = new TbNode();
        other.setNid(6);
        nodes.replaceNode(other);
        // replaceNode leaves exactly one row: the new node, with nid 6.
        assertEquals(1, nodes.findAll().size());
        assertEquals(6, nodes.getFirstNode().getNid());
    }

    @Test
    public void upgradeFromVersion3KeepsFavoritesAndRecreatesNodes() {
        TJApplication app = (TJApplication) RuntimeEnvironment.getApplication();
        DatabaseManager db = ApiUtils.getInstance().getDatabaseManager();
        db.getFavoriteDao().insert(new Favorite(0, "Keep", "https://k.example", 1));
        TbNode node = new TbNode();
        node.setNid(3);
        db.getNodeDao().insert(node);
        // onUpgrade is called directly on the DAO's open database, from version 3 to 4, without
        // reopening it.
        new DbHelper(app).onUpgrade(db.getNodeDao().database, 3, 4);
        assertEquals("Keep", db.getFavoriteDao().findAll().get(0).getName());
        assertTrue(db.getNodeDao().findAll().isEmpty());
    }

    @Test
    public void v3RequestsGetDataOrTheServersError() {
        AtomicReference<BaseDataResult<LoginAutoV3Response>> auto = new AtomicReference<>();
        ApiV3.fetchLoginAuto(new LoginAutoV3Request(), auto::set);
        Backend.await(() -> auto.get() != null);
        assertFalse(auto.get().hasError());
        // Auto login must succeed with a token; the check that follows expects the new member's
        // expiry to lie in the past.
        assertNotNull(auto.get().getData().getToken());
        // A new member has no paid time.
        assertTrue(auto.get().getData().getMember().getExpiredDate().getTime() < System.currentTimeMillis());

        AtomicReference<BaseDataResult<List<GoodsOutput>>> goods = new AtomicReference<>();
        ApiV3.fetchGoods(new BaseV3Request(), goods::set);
        Backend.await(() -> goods.get() != null);
        assertEquals(3, goods.get().getData().size());
        // The goods list has three entries, and the first title is compared against a fixed
        // string.
        assertEquals("月卡", goods.get().getData().get(0).getTitle());

        AtomicReference<BaseDataResult<LoginAutoV3Response>> login = new AtomicReference<>();
        MemberLoginV3Request request = new MemberLoginV3Request();
        request.setEmail("nobody@mail.example");
        request.setPassword("secret1");
        ApiV3.fetchMemberLogin(request, login::set);
        Backend.await(() -> login.get() != null);
        assertTrue(login.get().hasError());
        // Unknown credentials must give an error reply, whose message is read through
        // ApiUtils.getDataErrorMessage.
        assertEquals("邮箱或密码错误", ApiUtils.getDataErrorMessage(login.get()));
    }

    @Test
    public void v1RequestsGetDataOrTheServersErrorAndADeadPortIsANetworkError() {
        AtomicReference<TopResponse<FaqResponse>> faq = new AtomicReference<>();
        ApiPaths.fetchFaq(new FaqRequest(), faq::set);
        Backend.await(() -> faq.get() != null);
        assertFalse(ApiUtils.isError(faq.get()));
        // The FAQ list sits inside data twice over, and the server returns two entries.
        assertEquals(2, faq.get().getData().getData().size());

        AtomicReference<TopResponse<MemberSessionV2Response>> session = new AtomicReference<>();
        ApiPaths.fetchMemberSession(new MemberSessionRequest(), session::set);
        Backend.await(() -> session.get() != null);
        assertTrue(ApiUtils.isError(session.get()));
        // No login has been saved yet in this test, and the session call is expected to fail with
        // code LoginTimeout.
        assertEquals("LoginTimeout", session.get().getError().getErrorCode());

        AtomicReference<BaseDataResult<LoginAutoV3Response>> auto = new AtomicReference<>();
        ApiV3.fetchLoginAuto(new LoginAutoV3Request(), auto::set);
        Backend.await(() -> auto.get() != null);
        // The login is saved before the feedback call, which is then expected to fail on its empty
        // content.
        ApiUtils.getInstance().saveLogin(auto.get().getData());
        AtomicReference<TopResponse<FeedbackAddResponse>> empty = new AtomicReference<>();
        ApiPaths.fetchFeedbackAdd(new FeedbackAddRequest(), empty::set);
        Backend.await(() -> empty.get() != null);
        assertEquals("请输入反馈内容", ApiUtils.getTopErrorMessage(empty.get()));

        // Stopping the server here makes the next calls hit a closed port; tearDown stops it again
        // afterwards.
        server.stop();
        AtomicReference<TopResponse<FaqResponse>> dead = new AtomicReference<>();
        ApiPaths.fetchFaq(new FaqRequest(), dead::set);
        AtomicReference<BaseDataResult<List<GoodsOutput>>> deadV3 = new AtomicReference<>();
        ApiV3.fetchGoods(new BaseV3Request(), deadV3::set);
        Backend.await(() -> dead.get() != null && deadV3.get() != null);
        assertEquals("NetError", dead.get().getError().getErrorCode());
        // v1 reports the dead port as error code NetError inside TopResponse, while v3 reports it
        // as status code 502.
        assertEquals(502, deadV3.get().getCode());
    }

    @Test
    public void crashLogIsUploadedAndRemoved() {
        CrashHandler.getInstance().saveCrashLog(new IllegalStateException("boom"));
        // Exactly one file is expected, so the log folder must start each test empty.
        File[] logs = new File(ApiUtils.getInstance().getLogPath()).listFiles();
        assertEquals(1, logs.length);
        LogUploader.upload();
        Backend.await(() -> !server.logs().isEmpty());
        assertTrue(server.logs().get(0).getString("content").contains("boom"));
        // This runs once the server has the log, and expects the local file to be deleted by then.
        assertFalse(logs[0].exists());
    }
}
