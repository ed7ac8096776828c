/*
 * Builds a new Jersey client on each call. For https, the client gets an SSL context and the
 * platform's default hostname verifier through its HTTPS properties; any other protocol value,
 * null included, gets a plain client.
 */
package oracle.sysman.db.cloudhomepage.ui.rest;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Common REST functionality.
 */
public class RestfulCommon {

	protected String WS_USER = "sysman";
	protected String WS_PWD = "<password>";

	protected static Client setupClient(String protocol) {
		Client client = null;
		String clientProtocol = protocol;
		
		// The match ignores case, so "HTTPS" also takes this branch.
		if (RestConstants.HTTPS_PROTOCOL.equalsIgnoreCase(protocol)) {
			HostnameVerifier hostVer = HttpsURLConnection.getDefaultHostnameVerifier();

			try {
				ClientConfig config = new DefaultClientConfig();

				// Use the platform's default trust managers
				SSLContext ctx = SSLContext.getInstance("SSL");
				ctx.init(null, null, null);

				config.getProperties().put(
						"com.sun.jersey.client.impl.urlconnection.httpsProperties",
						new HTTPSProperties(hostVer, ctx));

				client = Client.create(config);
			} catch (NoSuchAlgorithmException nsae) {
				System.out.println("NoSuchAlgorithmException caught = "
						+ nsae.getMessage());
			} catch (KeyManagementException kme) {
				System.out.println("KeyManagementException caught = "
						+ kme.getMessage());
			}
		} else {
			client = Client.create();
		}
		
		return client;
	}
}
