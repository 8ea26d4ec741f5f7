/*
 * Robolectric tests that drive the main screens against a local HTTP backend started fresh for
 * every test. setUp starts the server, points the app at it and logs the device in, so each test
 * begins with a member and token already saved. Tests start screens through Screens, then poll
 * with Backend.await, which pumps the main looper until replies posted from worker threads have
 * landed. The server object is also the test's window on the backend's memory: markPaid, orders()
 * and logs() let a test pay an order or read what the app sent.
 */
package com.zenvavia.xing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenvavia.xing.R;
import com.zenvavia.xing.bg.BaseService;
import com.zenvavia.xing.bg.ut.Core;
import com.zenvavia.xing.rest.base.TopResponse;
import com.zenvavia.xing.rest.data.PayRequest;
import com.zenvavia.xing.rest.data.PayResponse;
import com.zenvavia.xing.rest.output.GoodsOutput;

import app.api.ApiPaths;
import app.core.AppPrefs;
import app.device.ApiUtils;
import app.storage.Favorite;
import backend.BackendServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import testing.Backend;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Replaced in the goods test when it stops and restarts the server on the same port; tearDown
     * stops whichever instance is current.
     */
    private BackendServer server;
    /**
     * The process-wide ApiUtils instance the screens also use, so assertions on it see what the UI
     * stored.
     */
    private ApiUtils session;

    @Before
    public void setUp() throws Exception {
        // Must run before loginDevice: start() also sets the app's domain setting to this server's
        // port, and the login request goes there.
        server = Backend.start();
        session = ApiUtils.getInstance();
        // Blocks until the auto-login reply arrives and saves it, so the member and token exist
        // before any screen starts.
        Backend.loginDevice();
    }

    @After
    public void tearDown() {
        // Each test binds its own server to a free port, so stopping it here releases that port
        // and the server's in-memory members and orders.
        server.stop();
    }

    /**
     * Orders goods through the pay API; the test's own call to the stand-in pays it when asked.
     */
    private String order(int goodsId, boolean paid) {
        PayRequest request = new PayRequest();
        request.setGoodsId(goodsId);
        request.setPayChannel(2);
        AtomicReference<TopResponse<PayResponse>> pay = new AtomicReference<>();
        // fetchPay answers through the callback, possibly off the main thread; the AtomicReference
        // makes the reply visible to the polling await below.
        ApiPaths.fetchPay(request, pay::set);
        Backend.await(() -> pay.get() != null);
        // The order number sits two data levels deep in the reply; a reply without data throws
        // here and fails the calling test.
        String orderNo = pay.get().getData().getData().getOrderNo();
        if (paid) {
            // Without this the order stays unpaid and the member's time is unchanged, which the
            // restore test depends on by passing false.
            server.markPaid(orderNo);
        }
        return orderNo;
    }

    private static View tab(MainActivity main, String tag, int id) {
        // Searches only inside the tagged fragment's view, because an id such as cv occurs both
        // there and elsewhere in the activity, and Activity.findViewById returns the first match.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // A ViewHolder exists only once the RecyclerView has laid that position out, so this pumps
        // the looper until one is bound, failing after the 15-second limit in await.
        return Backend.awaitValue(() -> list.findViewHolderForAdapterPosition(position)).itemView;
    }

    /**
     * Long-presses a favorite and picks an entry of its menu (0 浏览, 1 修改, 2 删除).
     */
    private static void pickFromMenu(View favorite, int entry) {
        favorite.performLongClick();
        // The long press shows the menu as a dialog, so the newest dialog is that menu.
        Dialog menu = ShadowDialog.getLatestDialog();
        // Content view, then its first child, then that child's first child, whose children are
        // the menu entries in order; a change to the menu layout breaks this index path.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(entry).performClick();
    }

    /**
     * Walks the connect checks in the order the app applies them: no node, then a node with
     * expired time, then paid time with refused and with granted VPN consent, then a disconnect
     * whose logs are read back from the server.
     */
    @Test
    public void homeConnectsOnlyWithANodeAndPaidTimeAndLogsEachStep() {
        // The user approved the app as a VPN before.
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = Screens.start(MainActivity.class);
        // With no node chosen the first tap stops at the node check and only shows a toast.
        Screens.tap(main, R.id.cw);
        assertEquals("请先选择节点", ShadowToast.getTextOfLatestToast());

        Screens.tap(main, R.id.bd);
        // The tap only records an intent; Robolectric does not launch it, so the test starts its
        // own NodeActivity next.
        assertEquals(NodeActivity.class.getName(), Screens.awaitNextScreen());
        NodeActivity nodes = Screens.start(NodeActivity.class);
        // Row 0 holds the first node from the server's list; clicking its d2 view makes it the
        // session's selected node.
        row(nodes.findViewById(R.id.ic), 0).findViewById(R.id.d2).performClick();
        assertEquals("香港 01", session.getSelectedNode().getName());
        Screens.tap(main, R.id.cw);
        assertEquals("套餐已过期,请先充值再使用", ShadowToast.getTextOfLatestToast());

        // Paying goods 1 extends the member's expiry on the server only; the app still holds the
        // expired member it saved at login.
        order(1, true);
        session.markPayStarted();
        // Advances the main looper's clock by 16 seconds so that work the app scheduled after
        // markPayStarted runs; the await then shows the session is no longer expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Backend.await(() -> !session.isExpired());
        // The p6 text is filled in asynchronously, so the test waits for its prefix instead of
        // asserting at once.
        Backend.await(() -> ((TextView) main.findViewById(R.id.p6)).getText().toString().startsWith("有效期至:"));

        // Refusing the system's VPN consent leaves the button usable; the next tap asks again.
        TextView connect = main.findViewById(R.id.cw);
        // A non-null prepare result means consent is still needed, so the next tap starts the
        // consent activity for a result.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.SETUP_VPN"));
        Screens.tap(main, R.id.cw);
        // Hands RESULT_CANCELED back for the consent intent just started, as if the user declined.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Backend.idle();
        assertEquals("创建VPN权限不足", ShadowToast.getTextOfLatestToast());
        assertTrue(connect.isEnabled());
        assertEquals("开始连接", connect.getText().toString());
        // Back to null, so the next tap needs no consent and connects.
        ShadowVpnService.setPrepareResult(null);
        Screens.tap(main, R.id.cw);
        Backend.await(() -> "点击断开".contentEquals(connect.getText()));
        assertEquals(BaseService.State.Connected, Core.serviceState);
        // The selected node's secret in the engine's profile config shows that the chosen node was
        // used.
        assertTrue(Core.instance.getProfileConfig().contains("hk01-secret"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ii).getVisibility());

        Screens.tap(main, R.id.cw);
        Backend.await(() -> "开始连接".contentEquals(connect.getText()));
        // Logs reach the server by separate HTTP calls, so the test waits until at least three
        // have arrived before reading a copy of the list.
        Backend.await(() -> server.logs().size() >= 3);
        List<JSONObject> logs = server.logs();
        assertEquals(1, logs.get(0).getIntValue("contentId"));
        // The key is spelled as the app sends it; a corrected spelling would find no entry and
        // fail the check.
        assertTrue(logs.stream().anyMatch(log -> log.getIntValue("disconnetId") == 1));
        // The engine hands the session's traffic to the backend when it stops.
        assertTrue(logs.stream().anyMatch(log -> AppPrefs.getTransferRid().equals(log.getString("rid"))
                && log.getIntValue("nid") == 1));
    }

    /**
     * Opens the mode dialog from d1, picks its first option and expects route "all" with the
     * dialog closed, then checks that cv opens MemberBindActivity and pg opens the site URL.
     */
    @Test
    public void homeModeDialogSwitchesTheRouteAndTheTopButtonsOpenRestoreAndSite() {
        MainActivity main = Screens.start(MainActivity.class);
        Screens.tap(main, R.id.d1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first child of the content view holds the options; its child 0 is the option that
        // sets the route to "all".
        ViewGroup modes = (ViewGroup) dialog.findViewById(android.R.id.content);
        ((ViewGroup) modes.getChildAt(0)).getChildAt(0).performClick();
        Backend.idle();
        assertEquals("all", session.getRoute());
        assertFalse(dialog.isShowing());

        Screens.tap(main, R.id.cv);
        assertEquals(MemberBindActivity.class.getName(), Screens.awaitNextScreen());
        Screens.tap(main, R.id.pg);
        // awaitLink drops queued intents that are not view links, so the site link is found even
        // if other intents came first.
        assertEquals(session.getSiteUrl(), Screens.awaitLink().getDataString());
    }

    @Test
    public void nodesAreFetchedCachedSpeedTestedAndOnlyOpenOnesChosen() {
        // Clearing the cached nodes makes the screen fetch them from the server instead of using
        // the list saved at login.
        session.setNodes(null);
        NodeActivity screen = Screens.start(NodeActivity.class);
        RecyclerView list = screen.findViewById(R.id.ic);
        Backend.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, session.getNodes().size());

        // Right after the tap node 0 reads -1, so speeds are reset at once and filled in later as
        // each test finishes.
        Screens.tap(screen, R.id.cw);
        assertEquals(-1, session.getNodes().get(0).getSpeed());
        // The test waits for index 2 to reach 9999 first, then expects index 0 to have been
        // measured under 150.
        Backend.await(() -> session.getNodes().get(2).getSpeed() == 9999);
        assertTrue(session.getNodes().get(0).getSpeed() < 150);

        // The speeds are set on a worker thread before the list is told to redraw.
        Backend.await(() -> !"测试中".equals(((TextView) row(list, 2).findViewById(R.id.ph)).getText().toString()));
        assertEquals("超时", ((TextView) row(list, 2).findViewById(R.id.ph)).getText().toString());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.ph)).getText().toString().endsWith("ms"));
        // Row 2 is refused with a toast and leaves no node selected, while the open row 0 below is
        // accepted.
        row(list, 2).findViewById(R.id.d2).performClick();
        assertEquals("此线路当前同时接入人数已满,请选择其它线路", ShadowToast.getTextOfLatestToast());
        assertNull(session.getSelectedNode());
        // Choosing an open node finishes the screen and writes it to the node table, where
        // getFirstNode reads it back.
        row(list, 0).findViewById(R.id.d2).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, session.getDatabaseManager().getNodeDao().getFirstNode().getNid());
    }

    @Test
    public void goodsRetryAfterAFailureAndBuyingOpensTheUnpaidOrder() throws Exception {
        // The port is kept because the app's domain setting still points at it, so the restarted
        // server must listen on the same port.
        int port = server.getPort();
        // With the server down the goods request fails, which is what makes the retry view appear.
        server.stop();
        MainActivity main = Screens.start(MainActivity.class);
        main.findViewById(R.id.jj).performClick();
        Backend.idle();
        View retry = main.findViewById(R.id.cn);
        Backend.await(() -> retry.getVisibility() == View.VISIBLE);

        // The new server starts with empty memory and does not know the old token, so the device
        // logs in again before the retry.
        server = new BackendServer(port).start();
        Backend.loginDevice();
        retry.performClick();
        LinearLayout goods = main.findViewById(R.id.i9);
        Backend.await(() -> goods.getChildCount() == 3);
        // Child 1 is the second goods entry; its ch view starts BuyActivity with the goods as
        // serializable extra "good".
        goods.getChildAt(1).findViewById(R.id.ch).performClick();
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals("季卡", ((GoodsOutput) buy.getSerializableExtra("good")).getTitle());

        // Starting the buy screen with the captured intent hands it the same extra.
        BuyActivity buyScreen = Screens.start(BuyActivity.class, buy);
        Screens.tap(buyScreen, R.id.cx);
        Backend.await(() -> !server.orders().isEmpty());
        assertTrue(Screens.awaitLink().getDataString().contains("/pay/page?orderNo="));
        assertTrue(session.needsSessionRefresh());
        // Status 1 is an unpaid order on this server; markPaid sets status 4.
        JSONObject order = server.orders().get(0);
        assertEquals(2, order.getIntValue("goodsId"));
        assertEquals(1, order.getIntValue("status"));

        Screens.tap(buyScreen, R.id.cy);
        // The tap opens WebActivity with the page address in extra "url", and the test checks the
        // WebView loaded exactly that address.
        Intent web = Screens.awaitScreenIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Screens.start(WebActivity.class, web);
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.rx)).getLastLoadedUrl());
    }

    @Test
    public void favoritesAreSeededAddedEditedAndDeletedThroughTheDialogs() {
        MainActivity main = Screens.start(MainActivity.class);
        main.findViewById(R.id.ji).performClick();
        Backend.idle();
        RecyclerView grid = main.findViewById(R.id.ic);
        // Seven favorites are seeded when the tab first opens.
        assertEquals(7, grid.getAdapter().getItemCount());
        // The seeded defaults carry their stored ids, so the first delete removes the tapped one.
        pickFromMenu(row(grid, 6), 2);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertNull(session.getDatabaseManager().getFavoriteDao().findFirstBy("url", "https://www.amazon.com"));

        // ce opens the add dialog, whose fields are f_ and fe.
        Screens.tap(main, R.id.ce);
        Dialog add = ShadowDialog.getLatestDialog();
        EditText name = add.findViewById(R.id.f_);
        EditText url = add.findViewById(R.id.fe);
        url.setText("ftp://x.example");
        name.setText("X");
        ViewGroup root = (ViewGroup) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        // The button row is the last child of the dialog root, and child 1 of it confirms; both
        // are found by position, so a layout change breaks them.
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(1).performClick();
        assertEquals("网址必须http://或者 https://开头", ShadowToast.getTextOfLatestToast());
        url.setText("https://x.example");
        buttons.getChildAt(1).performClick();
        assertFalse(add.isShowing());
        // The new entry brings the count back to 7 and sits at position 6, which the edit below
        // opens.
        assertEquals(7, grid.getAdapter().getItemCount());

        pickFromMenu(row(grid, 6), 1);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("X", ((EditText) edit.findViewById(R.id.f_)).getText().toString());
        ((EditText) edit.findViewById(R.id.f_)).setText("");
        root = (ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup editButtons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        editButtons.getChildAt(1).performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.fe)).setText("x.example");
        // The name is still empty and the URL is now bad, and the URL message is the latest toast,
        // so it wins when both fields are wrong.
        editButtons.getChildAt(1).performClick();
        assertEquals("网址必须http://或者 https://开头", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.fe)).setText("https://x.example");
        ((EditText) edit.findViewById(R.id.f_)).setText("Y");
        editButtons.getChildAt(1).performClick();
        // Read from the stored table by URL, showing that the edit was written through and did not
        // only change the list.
        Favorite stored = session.getDatabaseManager().getFavoriteDao().findFirstBy("url", "https://x.example");
        assertEquals("Y", stored.getName());

        pickFromMenu(row(grid, 6), 2);
        assertEquals(6, grid.getAdapter().getItemCount());

        // Row 0 is the first seeded entry, which opens its address as a link.
        row(grid, 0).performClick();
        assertEquals("https://www.google.com", Screens.awaitLink().getDataString());
        // With no app that opens links, tapping a favorite tells so instead of crashing.
        shadowOf(main.getApplication()).checkActivities(true);
        row(grid, 0).performClick();
        assertEquals("没有可以打开该网址的应用", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Shows the ji tab, recreates the activity, then shows jk; fragments restored by the
     * recreation must be hidden, not left visible beside the new tab.
     */
    @Test
    public void tabsRestoredAfterRecreationAreHiddenWhenAnotherTabIsShown() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.tap(controller.get(), R.id.ji);
        // recreate() destroys and rebuilds the activity, and the fragment manager restores the
        // fragments it held before.
        MainActivity main = controller.recreate().get();
        Screens.tap(main, R.id.jk);
        int shown = 0;
        // Counts fragments placed in container iw that are not hidden; exactly one must be
        // visible, and only two exist in total, so none were duplicated.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            shown += fragment.getId() == R.id.iw && !fragment.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void myPageShowsTheMemberOpensEachEntryAndLogsOut() {
        // Paid on the server only; the page below still shows the expired text.
        order(1, true);
        MainActivity main = Screens.start(MainActivity.class);
        main.findViewById(R.id.jl).performClick();
        Backend.idle();
        assertEquals("机器ID " + session.getMember().getMemberId(), ((TextView) main.findViewById(R.id.p5)).getText().toString());
        assertEquals("已过期", ((TextView) main.findViewById(R.id.pd)).getText().toString());

        // entries[i] should open screens[i]; awaitNextScreen takes each tap's intent from the
        // queue in order.
        int[] entries = {R.id.d6, R.id.cu, R.id.cp, R.id.cc};
        Class<?>[] screens = {TopupRecordActivity.class, HelpActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Screens.tap(main, entries[i]);
            assertEquals(screens[i].getName(), Screens.awaitNextScreen());
        }
        // Looked up inside MyFragment because cv also exists elsewhere in the activity, where the
        // home test taps it to open restore.
        tab(main, "MyFragment", R.id.cv).performClick();
        // This member was created by device login and has no email, so this entry refuses with a
        // toast.
        assertEquals("请先绑定邮箱", ShadowToast.getTextOfLatestToast());
        tab(main, "MyFragment", R.id.pm).performClick();
        assertEquals(BindAccountActivity.class.getName(), Screens.awaitNextScreen());

        // Each screen is started directly and waits for its server-backed list: the one pay record
        // from order(1), and two FAQ entries.
        TopupRecordActivity records = Screens.start(TopupRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.ic);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        HelpActivity help = Screens.start(HelpActivity.class);
        LinearLayout faq = help.findViewById(R.id.i9);
        Backend.await(() -> faq.getChildCount() == 2);
        AboutActivity about = Screens.start(AboutActivity.class);
        assertEquals("4.4", ((TextView) about.findViewById(R.id.pt)).getText().toString());
        Screens.tap(about, R.id.pg);
        assertEquals(session.getSiteUrl(), Screens.awaitLink().getDataString());
    }

    @Test
    public void logoutStopsTheEngineAndReturnsToLogin() {
        // The member gets an email before the page opens.
        session.getMember().setEmail("me@mail.example");
        MainActivity main = Screens.start(MainActivity.class);
        main.findViewById(R.id.jl).performClick();
        Backend.idle();
        Screens.tap(main, R.id.co);
        assertEquals(LoginActivity.class.getName(), Screens.awaitNextScreen());
        assertTrue(main.isFinishing());
        assertNull(session.getMember());
        // Logout clears the member and leaves the user token as an empty string, not null.
        assertEquals("", session.getUserToken());
    }

    @Test
    public void memberRestoreIsRefusedForAnUnpaidOrderAndWorksOnceItIsPaid() {
        // Goods 3 is ordered but left unpaid.
        String orderNo = order(3, false);
        MemberBindActivity restore = Screens.start(MemberBindActivity.class);
        // An empty order field is refused with a toast before any request is sent.
        Screens.tap(restore, R.id.cw);
        assertEquals("订单号为必填", ShadowToast.getTextOfLatestToast());
        ((EditText) restore.findViewById(R.id.fa)).setText(orderNo);
        Screens.tap(restore, R.id.cw);
        // The unpaid check happens on the server, so the test waits for the reply's toast.
        Screens.awaitToast("订单未支付");
        assertTrue(session.isExpired());

        // Once paid, the same order number restores the member.
        server.markPaid(orderNo);
        Screens.tap(restore, R.id.cw);
        Screens.awaitToast("会员已恢复");
        assertFalse(session.isExpired());
        // A successful restore also clears the cached nodes.
        assertNull(session.getNodes());
    }
}
