/*
 * Pushes a changed configuration value to a remote dispatcher as an HTTPS PUT of a JSON body to
 * /configurations/partialUpdate, with a Basic authorization header built from the dispatcher's
 * username and password. One TLS context, built once in the static initializer from the EM trust
 * managers, is shared by every call, while each call builds and closes its own JAX-RS client.
 * Failed requests and unexpected statuses are logged rather than reported to the caller.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.util.Base64;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.outbound.WebServiceInvoker;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

/**
 * Send updates about changes in configuration to remote dispatcher
 */
public class RemoteDispatcherNotifier {

  private static final Logger logger = Logger.getLogger(RemoteDispatcherNotifier.class);
  private static SSLContext sslContext;

  static {
    // Rethrowing makes class initialization fail, so every later use of this class raises an error
    // instead of running without the TLS context.
    try {
      TrustManager trustManagers[] = WebServiceInvoker.getEMTrustManagers();
      sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, trustManagers, null);
    } catch (Exception ex) {
      logger.severe("Unable to initialize SSL context", ex);
      throw new RuntimeException(ex);
    }
  }

  private RemoteDispatcherNotifier() {
    // NOOP
  }

  public static <T> void notifyConfigurationChanged(String host, int port, String username, String password, T payload) {
    // Only the payload is checked; host, port and credentials are used as given.
    Objects.requireNonNull(payload, "Null payload");
    String uri = new StringBuilder().append("https://")
        .append(host)
        .append(":")
        .append(port)
        .append("/configurations/partialUpdate")
        .toString();
    String cred = username + ":" + password;
    // Example: username "u" and password "p" give "Basic " followed by the Base64 encoding of
    // "u:p".
    String basicAuthToken = "Basic ".concat(Base64.getEncoder().encodeToString(cred.getBytes()));
    logger.finer("Sending REST PUT to " + uri);
    Client client = ClientBuilder.newBuilder()
        .sslContext(sslContext)
        .build();
    WebTarget target = client
        .register(JacksonJsonProvider.class)
        .target(uri);
    Invocation invocation = target.request(MediaType.APPLICATION_JSON)
        .header(HttpHeaders.AUTHORIZATION, basicAuthToken)
        .buildPut(Entity.json(payload));
    Response response = null;
    try {
      response = invocation.invoke();
      // Both 200 and 204 count as success; any other status is only logged, and the method still
      // returns normally.
      if (response.getStatus() != Response.Status.OK.getStatusCode()
          && response.getStatus() != Response.Status.NO_CONTENT.getStatusCode()) {
        logger.warning("Unable to notify remote dispatcher at " + host + ":" + port + ", status: " + response.getStatus());
      }
    } catch (ProcessingException ex) {
      logger.warning("Unable to invoke REST client", ex);
    } finally {
      if (response != null) {
        response.close();
      }
      client.close();
    }
  }
}
