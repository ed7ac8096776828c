package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.Collection;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerChannelRuntimeBean;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerConnectionRuntimeBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;

import weblogic.management.configuration.NetworkAccessPointMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerChannelRuntimeMBean;
import weblogic.management.runtime.ServerConnectionRuntime;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.SocketRuntime;

/**
 * Helpers that link WebLogic server channel runtime MBeans to their network access point
 * configuration and copy both into row beans. A runtime channel name may carry a "[url]" suffix,
 * so lookups compare only the part before '['.
 */
public class ChannelUtils
{
  /**
   * Populate a ServerChannelRuntimeBean
   * 
   * @param modelContext
   *          WLSModelContext
   * @param channelRuntimeMBean
   *          ServerChannelRuntimeMBean
   * @return Populated ServerChannelRuntimeBean
   * @throws Exception
   */
  public static ServerChannelRuntimeBean populateServerChannelRuntimeBean(WLSModelContext modelContext,
      ServerChannelRuntimeMBean channelRuntimeMBean) throws Exception
  {
    ServerChannelRuntimeBean rowBean = new ServerChannelRuntimeBean();
    rowBean.setHandle(new JMXHandle(channelRuntimeMBean));
    MBeanUtils.fetchProperties(modelContext, rowBean, channelRuntimeMBean);
    // Set after fetchProperties so this formatted name replaces any channel name copied from the
    // MBean.
    rowBean.setChannelName(ChannelUtils.getChannelName(channelRuntimeMBean)); // Format: "name[url]"
    // Update protocolname param.
    NetworkAccessPointMBean napMBean = ChannelUtils.lookupNetworkAccessPoint(modelContext, channelRuntimeMBean);
    // The lookup returns null when the server or access point cannot be found; the protocol is
    // then left as fetchProperties set it.
    if (napMBean != null) {
      rowBean.setProtocolName(napMBean.getProtocol());
    }
    return rowBean;
  }

  /**
   * 
   * @param channelRuntime
   *          ServerChannelRuntimeMBean
   * @return "name[url]" if URL is available, "name" otherwise
   */
  public static String getChannelName(ServerChannelRuntimeMBean channelRuntime)
  {
    String napName = getNapName(channelRuntime);
    String url = channelRuntime.getPublicURL();
    if (url != null) {
      return napName + "[" + url + "]";
    }
    else {
      return channelRuntime.getChannelName();
    }
  }

  /*
   * Look for '[' and remove everything from '[' onwards.
   */
  private static String getNapName(ServerChannelRuntimeMBean channelRuntime)
  {
    String channelName = channelRuntime.getChannelName();
    // The test is idx > 0, not >= 0, so a name that starts with '[' is kept whole rather than cut
    // down to an empty string.
    int idx = channelName.indexOf("[");
    if (idx > 0) {
      channelName = channelName.substring(0, idx);
    }

    return channelName;
  }

  /**
   * Lookup a NetworkAccessPointMBean from a ServerChannelRuntimeMBean
   * 
   * @param modelContext
   *          WLSModelContext
   * @param channelRuntime
   *          ServerChannelRuntimeMBean
   * @return the NetworkAccessPointMBean, or null if it isn't defined
   * @throws Exception
   */
  public static NetworkAccessPointMBean lookupNetworkAccessPoint(WLSModelContext modelContext,
      ServerChannelRuntimeMBean channelRuntime) throws Exception
  {
    // Extract the ServerMBean from the ServerChannelRuntimeMBean
    String serverName = MBeanUtils.getServerName(channelRuntime);
    // A null server name means the MBean is not tied to a server, so there is nothing to look up.
    if (serverName == null) {
      return null;
    }

    ServerMBean serverMBean = null;
    // The configuration is read from the domain MBean on the admin server, not from the server
    // that hosts the channel.
    serverMBean = MBeanUtils.getDomainMBeanOnAdminServer(modelContext).lookupServer(serverName);

    if (serverMBean == null) {
      return null;
    }

    // Extract the NetworkAccessPointMBean from the ServerMBean
    // Format: "name[url]"
    return serverMBean.lookupNetworkAccessPoint(getNapName(channelRuntime));
  }

  /**
   * Get a list of ServerChannelRuntimes from a NetworkAccessPoint
   * 
   * @param modelContext
   *          WLSModelContext
   * @param networkAccessPointMBean
   *          NetworkAccessPointMBean
   * @return the matching ServerChannelRuntimeMBeans
   * @throws Exception
   */
  public static ServerChannelRuntimeMBean[] getServerChannelRuntimes(WLSModelContext modelContext,
      NetworkAccessPointMBean networkAccessPointMBean) throws Exception
  {
    // Extract the ServerMBean from the NetworkAccessPoint
    ServerMBean serverMBean = (ServerMBean) networkAccessPointMBean.getParent();

    ServerRuntimeMBean serverRuntimeMBean = null;
    serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());

    // Returns null, not an empty array, when the server has no runtime MBean, so callers must
    // check for null.
    if (serverRuntimeMBean == null) {
      return null;
    }

    // Extract the matching runtime MBeans.
    Collection<ServerChannelRuntimeMBean> matches = new ArrayList<ServerChannelRuntimeMBean>();
    for (ServerChannelRuntimeMBean channelRuntimeMBean : serverRuntimeMBean.getServerChannelRuntimes()) {
      // Look for a name match, but skip everything from '[' onwards if there's one.
      if (getNapName(channelRuntimeMBean).equals(networkAccessPointMBean.getName())) {
        matches.add(channelRuntimeMBean);
      }
    }

    ServerChannelRuntimeMBean[] result = new ServerChannelRuntimeMBean[matches.size()];
    return matches.toArray(result);
  }

  /**
   * Populate a ServerConnectionRuntimeBean
   * 
   * @param modelContext
   *          WLSModelContext
   * @param serverConnectionRuntime
   *          ServerConnectionRuntime
   * @return Populated ServerConnectionRuntimeBean
   * @throws Exception
   */
  public static ServerConnectionRuntimeBean populateServerConnectionRuntimeBean(WLSModelContext modelContext,
      ServerConnectionRuntime serverConnectionRuntime) throws Exception
  {
    ServerConnectionRuntimeBean rowBean = new ServerConnectionRuntimeBean();
    MBeanUtils.fetchProperties(modelContext, rowBean, serverConnectionRuntime);
    rowBean.setConnectTimeAsDate(MBeanUtils.getDate(serverConnectionRuntime.getConnectTime()));
    SocketRuntime socketRuntime = serverConnectionRuntime.getSocketRuntime();
    // Socket properties are layered onto the same bean after the connection properties, so on a
    // name clash the socket value wins.
    if (socketRuntime != null) {
      MBeanUtils.fetchProperties(modelContext, rowBean, socketRuntime);
    }

    return rowBean;
  }

}
