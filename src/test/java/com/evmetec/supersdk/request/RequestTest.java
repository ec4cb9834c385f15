/*
 * Robolectric tests of the request round trip against the StandIns server: a role report and its
 * parsed answer, a refused signature, and recovery after an unreachable address.
 */
package com.evmetec.supersdk.request;

import static org.junit.Assert.*;

import com.evmetec.supersdk.bootstrap.SdkGlobals;
import com.ld.game.AppCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import stubs.StandIns;

/** The super SDK's request plumbing (RequestTask, RequestExecutor, ResponseParser) against the super-SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest extends AppCase {

    @Test
    public void aRoleReportReachesTheServerAndItsAnswerIsParsed() {
        // StandIns records each report as a map, and the last one must hold the role fields with
        // source sw.
        RoleReportRequest.RoleReportResult ok = new RoleReportRequest().reportRole("100777", "rq_user", "r-rq", "剑客", "s1", "一区", "12");
        assertTrue(ok.isSuccess());
        List<Map<String, String>> reports = StandIns.roleReports();
        Map<String, String> last = reports.get(reports.size() - 1);
        assertEquals("sw", last.get("source"));
        assertEquals("r-rq", last.get("role"));
        assertEquals("剑客", last.get("rolename"));
        assertEquals("12", last.get("rolelevel"));

        // the server's code != 1 for that index: failed with its message
        RoleReportRequest.RoleReportResult refused = new RoleReportRequest().reportRole(null, null, "r-rq2", "x", "s1", "一区", "1");
        assertFalse(refused.isSuccess());
        assertEquals("userid is empty", refused.getRespMsg());
    }

    @Test
    public void aWrongSignIsRefusedAndTheObjectAnswerMarksTheResponseFailed() {
        // The real key is restored in finally, so later tests sign correctly even when an assert
        // fails.
        String key = SdkGlobals.getAppKey();
        SdkGlobals.getSdkConfig().setAppKey("not-the-key");
        try {
            Hashtable<String, Object> data = new Hashtable<String, Object>();
            data.put("index", 4002);
            data.put("userid", "100778");
            // Signed with the wrong key, the answer sign error marks the result as failed.
            TextRequest.Result result = new TextRequest().request(data);
            assertFalse(result.isSuccess());
            assertEquals("sign error", result.getRespMsg());
        } finally {
            SdkGlobals.getSdkConfig().setAppKey(key);
        }
    }

    @Test
    public void aServerThatDoesNotAnswerGivesNullAndTheNextRequestGoesToTheServerAgain() throws Exception {
        // Binding port 0 gets a free port; closing it leaves nothing listening there, so the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        Hashtable<String, Object> data = new Hashtable<String, Object>();
        data.put("index", 3101);
        TextRequest request = new TextRequest();
        // requestWithUrl gives null when nothing answers, and the same TextRequest object still
        // reaches the configured server afterwards.
        assertNull(request.requestWithUrl("http://127.0.0.1:" + port + "/", data));
        assertTrue(request.request(data).isSuccess());
    }
}
