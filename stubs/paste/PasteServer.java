// Stand-in for the paste.pocoo.org paste service: an in-memory XML-RPC server with
// pastes.newPaste(language, code) -> id and pastes.getPaste(id) -> {"code", "language"}.
// Clients reach it as http://paste.pocoo.org/xmlrpc/ through -Dhttp.proxyHost/-Dhttp.proxyPort.
package paste;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.webserver.WebServer;

public final class PasteServer {
	static final Map<String, String[]> PASTES = new ConcurrentHashMap<String, String[]>();
	static final AtomicLong LAST_ID = new AtomicLong();
	private final WebServer server;

	/** Starts the server at once; port 0 takes a free port, see getPort(). */
	public PasteServer(int port) throws Exception {
		server = new WebServer(port);
		PropertyHandlerMapping mapping = new PropertyHandlerMapping();
		mapping.addHandler("pastes", Pastes.class);
		server.getXmlRpcServer().setHandlerMapping(mapping);
		server.start();
	}

	public static PasteServer start(int port) throws Exception {
		return new PasteServer(port);
	}

	public int getPort() {
		return server.getPort();
	}

	public void stop() {
		server.shutdown();
	}

	public static void main(String[] args) throws Exception {
		PasteServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Paste server listening on port " + s.getPort());
		Thread.currentThread().join();
	}

	/** The "pastes" handler; instances may be made per request, the store is shared. */
	public static final class Pastes {
		public String newPaste(String language, String code) {
			String id = String.valueOf(LAST_ID.incrementAndGet());
			PASTES.put(id, new String[] { language, code });
			return id;
		}

		public Map<String, Object> getPaste(String id) throws XmlRpcException {
			String[] paste = PASTES.get(id);
			if (paste == null)
				throw new XmlRpcException("unknown paste id: " + id);
			Map<String, Object> result = new HashMap<String, Object>();
			result.put("language", paste[0]);
			result.put("code", paste[1]);
			return result;
		}
	}
}
