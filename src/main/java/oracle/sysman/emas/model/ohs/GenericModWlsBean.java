package oracle.sysman.emas.model.ohs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This bean corresponds to mod_wl_ohs.conf and storing the WebLogic
 * parameters and domain information. This information corresponds to
 * a few of the elements of ModWlsOhs Open type.
 *
 */
public class GenericModWlsBean {
  private String clusterName;
  /**
   * Stays null until the first addServerToCluster call, so getServersOfCluster may return null.
   */
  private List<String> serversOfCluster = null;
  private String serverName;
  private String wlsHost;
  private String wlsPort;
  private boolean isEmptyHost;

  public GenericModWlsBean() {
  }

  /**
   * Sets the Cluster Name.
   */

  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  /**
   * Gets the Cluster Name.
   */

  public String getClusterName() {
    return clusterName;
  }

  /**
   * Returns the cluster string as per its format.
   * @return String
   */
  public String getClusterString() {
    // Builds a comma-joined list, for example "h1:7001,h2:7002", with no trailing comma; gives an
    // empty string and marks the host empty when no server was ever added.
    String clusterString = "";
    // Reset on every call so the flag reflects only the current list.
    isEmptyHost = false;
    if (serversOfCluster != null) {
      String hostPort;
      for (Iterator i = serversOfCluster.iterator(); i.hasNext(); ) {
        hostPort = (String)i.next();
         // flag the cluster if a host string is null or empty
         if (!isEmptyHost)
           setEmptyHost(hostPort);
         clusterString += hostPort + ",";
      }
      // Removes the comma left after the last entry; an empty list never gets one, so nothing is
      // cut.
      if (clusterString.endsWith(","))
        clusterString = clusterString.substring(0, (clusterString.length() - 1));
    }
    else {
      isEmptyHost = true;
    }
    return clusterString;
  }

  /**
   * This method sets if the Server Name is empty.
   * @param hostPort
   */
  public void setEmptyHost(String hostPort) {
    // Only the part before the first colon counts as the host, so ":7001" marks the host empty
    // while "h1" with no port does not; a null argument throws.
    String [] server = hostPort.split(":");
    String host = server[0];
    // split never yields null elements, so only the empty-string test can succeed.
    if ((host == null) || (host.equals("")))
      isEmptyHost = true;
  }

  /**
   * Sets the ServerName.
   */

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  /**
   * Gets the ServerName.
   */

  public String getServerName() {
    return this.serverName;
  }

  public void setWlsHost(String wlsHost) {
    this.wlsHost = wlsHost;
  }

  public String getWlsHost() {
    return wlsHost;
  }

  public void setWlsPort(String wlsPort) {
    this.wlsPort = wlsPort;
  }

  public String getWlsPort() {
    return wlsPort;
  }

  public void addServerToCluster(String server) {
    // Created lazily; duplicates are kept in order.
    if (serversOfCluster == null)
      serversOfCluster = new ArrayList<String>();
    serversOfCluster.add(server);
  }

  public List<String> getServersOfCluster() {
    return serversOfCluster;
  }

  public void setIsEmptyHost(boolean isEmptyHost) {
    this.isEmptyHost = isEmptyHost;
  }

  public boolean getIsEmptyHost() {
    return isEmptyHost;
  }
}
