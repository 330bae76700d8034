import static org.junit.Assert.assertNotNull;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: starts LoadApplet as its host does (an AppletStub answering the parameters, then
 * init()), and an upload server on localhost that keeps each request body.
 */
class AppletHost {
	static final BlockingQueue<byte[]> bodies = new LinkedBlockingQueue<>();
	static HttpServer server;

	static LoadApplet start(String... nameValues) {
		final Map<String, String> params = new HashMap<>();
		// Arguments alternate name and value. An odd count throws on the last name.
		for (int i = 0; i < nameValues.length; i += 2)
			params.put(nameValues[i], nameValues[i + 1]);
		// The home folder must exist before init(), since the FileUpload folder is made under it.
		new File(System.getProperty("user.home")).mkdirs();
		LoadApplet applet = new LoadApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return params.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		// The stub must be set first, because init() reads its parameters through it.
		applet.init();
		return applet;
	}

	static synchronized String uploadUrl() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port. One server is started on first use and
			// shared by all tests.
			server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			server.createContext("/", exchange -> {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				for (int b; (b = in.read()) != -1; )
					body.write(b);
				bodies.add(body.toByteArray());
				// Every body is kept, but only /upload1.php answers 200. Any other path gets 404,
				// so a refused upload can be tested. The -1 means no response body.
				exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("/upload1.php") ? 200 : 404, -1);
				exchange.close();
			});
			server.start();
		}
		return "http://localhost:" + server.getAddress().getPort() + "/upload1.php";
	}

	/** The next request body that reached the server. */
	static byte[] nextUpload() throws InterruptedException {
		// Gives the applet up to 20 seconds to send.
		byte[] body = bodies.poll(20, TimeUnit.SECONDS);
		assertNotNull("no upload arrived", body);
		return body;
	}

	/** The bytes of the one file part: between the part's headers and the closing boundary. */
	static byte[] filePart(byte[] body) {
		// ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets.
		String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
		// Holds for a single part only: the first blank line ends its headers, and the last CRLF--
		// starts the closing boundary.
		return Arrays.copyOfRange(body, text.indexOf("\r\n\r\n") + 4, text.lastIndexOf("\r\n--"));
	}
}
