/*
 * Holds the shared Basic authentication fields and builds the Jersey clients that request classes
 * such as DbRestAPI use. setupClient returns an SSL-configured client for https and a default
 * client for any other protocol.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class RestfulCommon {
  protected String WS_USER;
  protected String WS_PWD;
  public static String METHOD_TYPE_HTTP = "http";
  public static String METHOD_TYPE_HTTPS = "https";

  protected static Client setupClient(String protocol) {
    Client client = null;
    String clientProtocol = protocol;
    // The match ignores case, so "HTTPS" also takes this branch, while "http" or any other value
    // gets a default client.
    if ("https".equalsIgnoreCase(protocol)) {
      HostnameVerifier hostVer = HttpsURLConnection.getDefaultHostnameVerifier();

      try {
        ClientConfig config = new DefaultClientConfig();
        SSLContext ctx = SSLContext.getInstance("SSL");
        // default trust managers validate the server certificate
        ctx.init(null, null, null);
        // HTTPSProperties passes the JVM default hostname verifier and the SSL context into the
        // client configuration.
        config.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES,
                                   new HTTPSProperties(hostVer, ctx));
        client = Client.create(config);
      } catch (NoSuchAlgorithmException nsae) {
        System.out.println("NoSuchAlgorithmException caught = " + nsae.getMessage());
      } catch (KeyManagementException kme) {
        System.out.println("KeyManagementException caught = " + kme.getMessage());
      }
    } else {
      client = Client.create();
    }

    return client;
  }

}
