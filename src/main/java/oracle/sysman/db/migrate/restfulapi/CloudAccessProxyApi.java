/*
 * Returns the configured MOS proxy as JSON with host, port, source and showOnUi fields. A
 * "host:port" value is split at the colons, and a value without a colon gets port "80". With no
 * proxy, host and port are empty strings, and showOnUi comes from a configuration flag that
 * defaults to false.
 */
package oracle.sysman.db.migrate.restfulapi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.RecUtils;

@Path("/db/migration/proxy")
public class CloudAccessProxyApi extends AbstractRestApi
{
  private static final Logger s_log = Logger.getLogger(CloudAccessProxyApi.class);

  private final static String SHOW_PROXY_SECTION_PROP = "oracle.sysman.db.migration.ui.showProxySection";

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getProxy() {

    try {
      setContext();
      String mosProxy = RecUtils.getMOSProxy();
      String proxyHost = "";
      String proxyPort = "";
      if (mosProxy != null) {
        // Only the first two tokens are used, so "a:b:c" gives host "a" and port "b".
        if (mosProxy.contains(":")) {
          String[] tks = mosProxy.split(":");
          proxyHost = tks[0];
          proxyPort = tks[1];
        }
        else {
          proxyHost = mosProxy;
          proxyPort = "80";
        }
      }
      ConfigManager mgr = ConfigManager.getInstance(servletContext);
      boolean show = mgr.getBooleanProperty(SHOW_PROXY_SECTION_PROP, false);

      // The port stays a string, while showOnUi is written as a JSON boolean.
      Map<String, Object> proxy = new HashMap<String, Object>(); 
      proxy.put("host", proxyHost);
      proxy.put("port", proxyPort);
      proxy.put("source", "MOS");
      proxy.put("showOnUi", show);

      return Response.status(Status.OK).entity(oMapper.writer(filterProvider).writeValueAsString(proxy)).build();

    } catch (Exception e) {
      // The error goes back as a one-element JSON array with status 400 through exceptionResponse.
      s_log.severe("Error while retrieving default proxy: " + e.getMessage(), e);

      String internalErrMsg = "Error while retrieving default proxy: " + e.getLocalizedMessage();
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] {internalErrMsg}));
      return exceptionResponse(errorMessages);
    }
  }
}
