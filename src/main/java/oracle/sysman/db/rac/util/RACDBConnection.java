package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emo.rac.ScanInfoBean;

/**
 * How to connect to a cluster database, from the repository: its service (the property
 * ServiceName), the listener addresses of its instances (MachineName and Port of each) and its
 * cluster's SCAN listener, when the cluster has one.
 */
public class RACDBConnection
{
  private final String m_serviceName;
  private final Vector<String[]> m_instanceAddresses = new Vector<String[]>();
  private final ScanInfoBean m_scanInfo;

  private RACDBConnection(Connection repConn, String targetName, String targetType) throws SQLException
  {
    m_serviceName = ClusterUtil.getPropValue(repConn, targetName, targetType, "ServiceName");
    for (String inst : RacTargetUtil.getComps(repConn, targetName, targetType))
    {
      m_instanceAddresses.add(new String[] { ClusterUtil.getPropValue(repConn, inst, RacTargetUtil.DATABASE, "MachineName"),
                                             ClusterUtil.getPropValue(repConn, inst, RacTargetUtil.DATABASE, "Port") });
    }
    m_scanInfo = ClusterUtil.getScanInfo(repConn, targetName, targetType);
  }

  /** As below; a failure to read the repository is thrown unchecked, its cause the SQLException. */
  public static RACDBConnection getInstance(String targetName, String targetType, Connection repConn)
  {
    try
    {
      return new RACDBConnection(repConn, targetName, targetType);
    }
    catch (SQLException e)
    {
      throw new IllegalStateException("The connection of cluster database " + targetName + " can't be read", e);
    }
  }

  /** As getInstance; the database version doesn't change how it is reached. */
  public static RACDBConnection getInstance(String targetName, String targetType, Connection repConn, String dbVersion)
    throws SQLException
  {
    return new RACDBConnection(repConn, targetName, targetType);
  }

  public String getServiceName()
  {
    return m_serviceName;
  }

  /** Whether the database is reached through its cluster's SCAN listener. */
  public boolean isScanDatabase()
  {
    return ClusterUtil.isValidStringValue(m_scanInfo.getScanName(), m_scanInfo.getScanPort());
  }

  /** A builder with the database's addresses: the SCAN listener, else each instance's listener. */
  public DBConnectDescriptorBuilder getConnectStringBuilder()
  {
    DBConnectDescriptorBuilder builder = new DBConnectDescriptorBuilder();
    if (isScanDatabase())
      builder.addAddress(m_scanInfo.getScanName(), m_scanInfo.getScanPort());
    else
      for (String[] address : m_instanceAddresses)
        builder.addAddress(address[0], address[1]);
    return builder;
  }

  /** The connect descriptor of the database's service. */
  public String getDefaultConnectString()
  {
    DBConnectDescriptorBuilder builder = getConnectStringBuilder();
    builder.useThisServiceName(m_serviceName);
    return builder.getConnectDescriptor();
  }
}
