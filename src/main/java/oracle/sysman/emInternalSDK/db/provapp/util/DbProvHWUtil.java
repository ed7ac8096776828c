package oracle.sysman.emInternalSDK.db.provapp.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.provapp.util.bean.HostNIC;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Hardware details of hosts, read from the repository's host configuration.
 */
public class DbProvHWUtil {

  private static final String GET_HOST_NICS =
    "SELECT name, inet_address, mask, host_aliases FROM mgmt$hw_nic " +
    "WHERE host_name = ? AND inet_address IS NOT NULL AND mask IS NOT NULL";

  /**
   * The IPv4 interfaces of each host, by host name. An interface whose aliases hold the host's
   * own name is its default (public) one.
   */
  public static Map<String, List<HostNIC>> getNicForHosts(String[] hostNames) throws SQLException {
    Map<String, List<HostNIC>> hostNICMap = new LinkedHashMap<String, List<HostNIC>>();
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    PreparedStatement ps = conn.prepareStatement(GET_HOST_NICS);
    try {
      for (String hostName : hostNames) {
        List<HostNIC> nics = new ArrayList<HostNIC>();
        ps.setString(1, hostName);
        ResultSet rs = ps.executeQuery();
        try {
          while (rs.next()) {
            String subNet = getSubNet(rs.getString("inet_address"), rs.getString("mask"));
            if (subNet == null)
              continue;
            String aliases = rs.getString("host_aliases");
            boolean isDefault = aliases != null && hostName != null
              && (" " + aliases.replace(',', ' ') + " ").contains(" " + hostName + " ");
            nics.add(new HostNIC(rs.getString("name"), subNet, rs.getString("mask"), isDefault));
          }
        } finally {
          rs.close();
        }
        hostNICMap.put(hostName, nics);
      }
    } finally {
      ps.close();
    }
    return hostNICMap;
  }

  /**
   * The network address of an IPv4 address under its mask, or null when either is no IPv4
   * dotted quad.
   */
  static String getSubNet(String address, String mask) {
    if (address == null || mask == null)
      return null;
    String[] a = address.trim().split("\\.");
    String[] m = mask.trim().split("\\.");
    if (a.length != 4 || m.length != 4)
      return null;
    StringBuilder subNet = new StringBuilder();
    try {
      for (int i = 0; i < 4; i++) {
        if (i > 0)
          subNet.append('.');
        subNet.append(Integer.parseInt(a[i]) & Integer.parseInt(m[i]));
      }
    } catch (NumberFormatException e) {
      return null;
    }
    return subNet.toString();
  }
}
