// Stand-in for the XML-RPC client library: the checked error of XmlRpcClient.call.
package xmlrpc.client.core;

public class XmlRpcException extends Exception {
	public XmlRpcException(String message, Throwable cause) {
		super(message, cause);
	}
}
