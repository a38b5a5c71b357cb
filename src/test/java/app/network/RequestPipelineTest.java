/*
 * Sends real requests from a LoadParams presenter to a stub server started once for the class,
 * recording the view's callbacks in order. Each test fills a RequestFactory.Builder, sends it,
 * then checks the order start, finish, then success or error, and the kind of error: a business
 * code, a token-invalid code that also starts the launcher activity, or an IOException from a
 * closed port. One test writes an upload body twice.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.assistant.main.load.LoadParams;
import app.net.request.RequestBase;
import app.network.callback.ResponseListener;
import app.util.ArgUtils;
import com.beldara.frame.http.exception.BusinessException;
import com.beldara.frame.http.exception.TokenInvalidException;
import com.velsadex.securityassistant.app.MyApplication;
import com.velsadex.securityassistant.model.bean.response.BaseResponse;
import com.velsadex.securityassistant.model.bean.response.SchoolListResponse;
import stubserver.StubServer;

/** A request through a screen's presenter to the stub server, and the rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = host.Jobs.serve();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The server URL property is cleared as well, so it does not outlive this class.
        System.clearProperty(MyApplication.SERVER_URL_PROPERTY);
    }

    /** Records the callbacks in the order the view sees them. */
    static class Recorder implements ResponseListener {
        final List<String> calls = new ArrayList<>();
        Object data;
        Throwable error;

        @Override public void onStart(RequestBase request) { calls.add("start"); }
        @Override public void onFinish(RequestBase request) { calls.add("finish"); }
        @Override public void onSuccess(RequestBase request, Object data) { calls.add("success"); this.data = data; }
        @Override public void onError(RequestBase request, Throwable t) { calls.add("error"); error = t; }
    }

    /**
     * Attaches a fresh Recorder as the presenter's view and binds the built request, then
     * alternately drains the main looper and sleeps 20 ms until three callbacks arrive or 200
     * rounds pass, about four seconds of sleeping; callers assert on whatever was recorded.
     */
    static Recorder send(LoadParams presenter, RequestFactory.Builder builder) throws InterruptedException {
        Recorder view = new Recorder();
        presenter.view = view;
        presenter.bind(builder.build());
        for (int i = 0; i < 200 && view.calls.size() < 3; i++) {
            // Robolectric runs main-looper tasks only when idled, so any callbacks posted there
            // need this drain between sleeps.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return view;
    }

    @Test
    public void schoolListArrivesUnwrappedAfterStartAndFinish() throws Exception {
        RequestFactory.Builder builder = ArgUtils.newRequestBuilder();
        builder.url = ArgUtils.getServiceUrl("service_get_school_list");
        builder.condition = SchoolListResponse.class;
        Recorder view = send(new LoadParams(true), builder);

        assertEquals("[start, finish, success]", view.calls.toString());
        SchoolListResponse.School school = null;
        // The success payload arrives as the response's Data rather than the wrapper, so it is
        // cast and its schools searched by unique_name.
        for (SchoolListResponse.School s : ((SchoolListResponse.Data) view.data).schools) {
            if ("demo01".equals(s.unique_name)) school = s;
        }
        assertEquals("s1001", school.school_id);
    }

    @Test
    public void businessCodeAndTokenCodeBecomeErrors() throws Exception {
        RequestFactory.Builder login = ArgUtils.newRequestBuilder();
        login.url = ArgUtils.getServiceUrl("service_passwd_login");
        login.method = 1;
        login.addParam("user_name", "guard01").addParam("passwd", "wrong").addParam("school_id", "s1001");
        login.condition = BaseResponse.class;
        Recorder view = send(new LoadParams(false), login);
        assertEquals("[start, finish, error]", view.calls.toString());
        assertTrue(view.error instanceof BusinessException);
        // Any nonzero business code with a non-empty message passes.
        assertTrue(((BusinessException) view.error).getCode() != 0);
        assertTrue(view.error.getMessage().length() > 0);

        // no stored token: the homepage answers the token-invalid code, and the user is logged out
        RequestFactory.Builder home = ArgUtils.newRequestBuilder(true);
        home.url = ArgUtils.getServiceUrl("service_get_app_homepage");
        home.condition = BaseResponse.class;
        view = send(new LoadParams(true), home);
        assertEquals("[start, finish, error]", view.calls.toString());
        assertTrue(view.error instanceof TokenInvalidException);
        // The logout shows as the next activity started from the application, carrying the
        // launcher category.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void anUploadBodyWrittenAgainGoesToTheNewSink() throws IOException {
        net.sydalor.ResponseHolder upload = new net.sydalor.ResponseHolder();
        upload.request = ArgUtils.newRequestBuilder().build();
        // Each writeTo must send the whole "abc" to the sink it is given, not to one from an
        // earlier write.
        okhttp3.RequestBody body = ArgUtils.toRequestBody("abc".getBytes(), 0, null, upload);
        for (int i = 0; i < 2; i++) { // a retry writes the body a second time
            java.io.ByteArrayOutputStream sent = new java.io.ByteArrayOutputStream();
            okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(sent));
            body.writeTo(sink);
            sink.flush();
            assertEquals("abc", sent.toString());
        }
    }

    @Test
    public void closedPortIsAnError() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves
        // nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RequestFactory.Builder builder = ArgUtils.newRequestBuilder();
        builder.url = "http://127.0.0.1:" + port + "/service_get_school_list";
        builder.condition = SchoolListResponse.class;
        Recorder view = send(new LoadParams(true), builder);
        assertEquals("[start, finish, error]", view.calls.toString());
        // The refused connection still comes after start and finish, through onError.
        assertTrue(view.error instanceof IOException);
    }
}
