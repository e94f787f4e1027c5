/*
 * Calls SiteApi.request directly, with the server address taken from the pda.server system
 * property, and checks two failure paths. In both, the returned bean carries result flag 2 and a
 * message that tells the failures apart: one when nothing is listening, one when a SOAP reply's
 * result is not JSON. tearDown stops the local JDK HttpServer and restores the default address for
 * later tests.
 */
package com.renronix.wumartpda.net;

import static org.junit.Assert.assertEquals;

import com.renronix.wumartpda.entity.common.SiteMangBean;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SiteApi's own failure paths: no server, and a reply that is not JSON. */
@RunWith(RobolectricTestRunner.class)
public class SiteApiTest {
    /**
     * Stays null in the test that needs no server, hence the check in tearDown.
     */
    private HttpServer http;

    @After
    public void tearDown() {
        if (http != null) http.stop(0);
        // Puts the address back to the default server for later tests, since a system property
        // outlives this class.
        System.setProperty("pda.server", "http://127.0.0.1:8000");
    }

    @Test
    public void noServerGivesTimeoutFlag() throws Exception {
        int closedPort;
        // Binding port 0 yields a free port; closing the socket at once leaves nothing listening
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("pda.server", "http://127.0.0.1:" + closedPort);
        SiteMangBean bean = SiteApi.request("127.0.0.1", "1101", "10086", "10000", "{}");
        assertEquals(2, bean.getResultFlag());
        // A refused connection is reported with the same timeout message as a real timeout.
        assertEquals("连接服务器超时", bean.getResultMesg());
    }

    @Test
    public void replyThatIsNotJsonGivesFormatFlag() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // A well-formed SOAP envelope whose result is plain text, so only the JSON parsing can
            // fail.
            byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<s:Body><WCFServiceResponse xmlns=\"http://tempuri.org/\"><WCFServiceResult>系统维护中</WCFServiceResult>"
                    + "</WCFServiceResponse></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            // The length is the UTF-8 byte count, not the string length, because each Chinese
            // character takes several bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.setProperty("pda.server", "http://127.0.0.1:" + http.getAddress().getPort());
        SiteMangBean bean = SiteApi.request("127.0.0.1", "1101", "10086", "10000", "{}");
        assertEquals(2, bean.getResultFlag());
        assertEquals("数据格式有误", bean.getResultMesg());
    }
}
