package oracle.sysman.db.rac.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.rac.ListnerInfoBean;

/**
 * Builds a database connect descriptor from the listener addresses (host and port) of a database
 * and the service, and optionally the instance, to connect to.
 */
public class DBConnectDescriptorBuilder
{
  private final List<String[]> m_addresses = new ArrayList<String[]>();
  private String m_serviceName;
  private String m_instanceName;
  private String m_dbName;

  public DBConnectDescriptorBuilder()
  {
  }

  /** Addresses of the listeners, for the database (service) of the given name. */
  public DBConnectDescriptorBuilder(List<ListnerInfoBean> listeners, String dbName)
  {
    for (ListnerInfoBean listener : listeners)
      addAddress(listener.getHost(), listener.getPort());
    m_dbName = dbName;
  }

  /** Connects to the database's own service, named as the database. */
  public void addServiceName()
  {
    useThisServiceName(m_dbName);
  }

  public DBConnectDescriptorBuilder addAddress(String host, String port)
  {
    m_addresses.add(new String[] { host, port });
    return this;
  }

  public void useThisServiceName(String serviceName)
  {
    m_serviceName = serviceName;
  }

  public void useThisInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  /** (DESCRIPTION=(ADDRESS_LIST=(ADDRESS=...)...)(CONNECT_DATA=(SERVICE_NAME=..)[(INSTANCE_NAME=..)])) */
  public String getConnectDescriptor()
  {
    StringBuilder sb = new StringBuilder("(DESCRIPTION=(ADDRESS_LIST=");
    for (String[] address : m_addresses)
      sb.append("(ADDRESS=(PROTOCOL=TCP)(HOST=").append(address[0]).append(")(PORT=").append(address[1]).append("))");
    sb.append(")(CONNECT_DATA=");
    if (m_serviceName != null)
      sb.append("(SERVICE_NAME=").append(m_serviceName).append(")");
    if (m_instanceName != null)
      sb.append("(INSTANCE_NAME=").append(m_instanceName).append(")");
    return sb.append("))").toString();
  }
}
