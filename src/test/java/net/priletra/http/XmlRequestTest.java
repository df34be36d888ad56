/*
 * Tests XmlRequest against a JDK HttpServer on the loopback interface, created on a free port
 * before each test and stopped after it. The root handler stores the method and raw URI of each
 * request in lastRequest. It answers /list with a two-item XML document and every other path with
 * a 500 and an error body. The tests cover query encoding and parsing, how a server error, a
 * refused connection and a malformed port are wrapped in NetworkException, and basic
 * authentication.
 */
package net.priletra.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class XmlRequestTest {
    private HttpServer server;
    private String base;
    private String lastRequest;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, so parallel runs do not clash; base reads the
        // real port back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI();
                boolean ok = exchange.getRequestURI().getPath().equals("/list");
                byte[] body = (ok ? "<?xml version=\"1.0\"?>\n<toplevel>\n <item name=\"a\">first</item>\n"
                        + " <item name=\"b\">second</item>\n</toplevel>" : "<error/>").getBytes(StandardCharsets.UTF_8);
                // The exact body length is declared before the body is written, so the client
                // reads a fixed-length response.
                exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getIsParsedIntoXmlNodes() throws NetworkException {
        XmlRequest request = new XmlRequest();
        request.setEndpoint(base + "/list");
        request.setMethod("GET");
        request.addParam("q", "a b&c");
        XmlNode root = request.send();
        // The recorded URI is raw, so this pins the encoding: the space becomes '+' and '&'
        // becomes %26, giving q=a+b%26c.
        assertEquals("GET /list?q=a+b%26c", lastRequest);
        List items = root.getChild("toplevel").getChildList("item");
        assertEquals(2, items.size());
        assertEquals("b", ((XmlNode) items.get(1)).getAttribute("name"));
        assertEquals("second", ((XmlNode) items.get(1)).getText());
        // A missing child still yields a node whose text is the empty string, so chained lookups
        // need no null checks.
        assertEquals("", root.getChild("toplevel").getChild("missing").getText());
    }

    @Test
    public void serverErrorAndRefusedConnectionThrow() throws IOException {
        XmlRequest request = new XmlRequest();
        request.setEndpoint(base + "/broken");
        request.setMethod("GET");
        try {
            request.send();
            fail("HTTP 500 must throw");
        } catch (NetworkException e) {
            // An HTTP 500 is reported as NetworkException with a TransportException as its direct
            // cause.
            assertTrue(e.getCause() instanceof TransportException);
        }
        // After the server stops, the same request cannot connect; that failure sits one level
        // deeper, as an IOException under the cause.
        server.stop(0);
        try {
            request.send();
            fail("a refused connection must throw");
        } catch (NetworkException e) {
            assertTrue(e.getCause().getCause() instanceof IOException);
        }
    }

    @Test
    public void endpointWithABadPortThrowsNetworkException() {
        XmlRequest request = new XmlRequest();
        // The non-numeric port makes the endpoint unusable; this is still reported as
        // NetworkException with a TransportException cause.
        request.setEndpoint("http://127.0.0.1:port/list");
        request.setMethod("GET");
        try {
            request.send();
            fail("a bad port must throw");
        } catch (NetworkException e) {
            assertTrue(e.getCause() instanceof TransportException);
        }
    }

    @Test
    public void credentialsAnswerTheServersLogin() throws NetworkException {
        server.createContext("/private", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "<toplevel><item name=\"a\">mine</item></toplevel>".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        }).setAuthenticator(new BasicAuthenticator("cobra") {
            @Override
            public boolean checkCredentials(String user, String password) {
                return user.equals("reader") && password.equals("s3cret");
            }
        });
        XmlRequest request = new XmlRequest();
        request.setEndpoint(base + "/private");
        request.setMethod("GET");
        request.setCredentials("reader", "s3cret");
        try {
            XmlNode root = request.send();
            assertEquals("mine", root.getChild("toplevel").getChild("item").getText());
        } finally {
            // Clearing the process-wide default Authenticator keeps credentials from this test
            // from reaching requests in later tests.
            Authenticator.setDefault(null);
        }
    }
}
