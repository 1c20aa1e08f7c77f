// Stand-in for the XML-RPC client library: calls a method at a fixed URL through Apache XML-RPC.
package xmlrpc.client.core;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class XmlRpcClient {
	private final String url;

	public XmlRpcClient(String url) {
		this.url = url;
	}

	public Object call(String method, Object[] params) throws XmlRpcException {
		try {
			XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
			config.setServerURL(new URL(url));
			org.apache.xmlrpc.client.XmlRpcClient client = new org.apache.xmlrpc.client.XmlRpcClient();
			client.setConfig(config);
			return client.execute(method, params);
		} catch (MalformedURLException e) {
			throw new XmlRpcException(e.getMessage(), e);
		} catch (org.apache.xmlrpc.XmlRpcException e) {
			throw new XmlRpcException(e.getMessage(), e);
		}
	}
}
