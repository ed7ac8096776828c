package oracle.sysman.as.discovery.pojo.exalogic;

import java.util.Objects;

/**
 * One component of an engineered system as discovery reports it: its name and type, where it
 * runs, its ILOM, rack and deployment type, its service URL, how the console looks up its target
 * (query kind and arguments), the user names and homes it is reached with, and the XML it was read
 * from. Two beans are equal when name, type, host, IP address, rack and virtual server id are.
 */
public class ExalogicComponentBean
{
  private final String m_componentName;
  private final String m_componentType;
  private final String m_hostName;
  private final String m_ipAddress;
  private final String m_ilomHostName;
  private final String m_ilomIpAddress;
  private final String m_rackName;
  private final String m_deploymentType;
  private final String m_serviceUrl;
  private final String[] m_queryLogic;
  private String m_privilegedUserName;
  private String m_normalUserName;
  private String m_ilomPrivilegedUserName;
  private String m_ilomNormalUserName;
  private String m_roles;
  private String m_xmlContent;
  private String m_vmID;
  private String m_uri;
  private String m_serviceHome;
  private String m_middlewareHome;
  private String m_javaHome;
  private String m_oracleHome;

  public ExalogicComponentBean(String componentName, String componentType, String hostName,
                               String ipAddress, String ilomHostName, String ilomIpAddress,
                               String rackName, String deploymentType, String serviceUrl,
                               String[] queryLogic)
  {
    m_componentName = componentName;
    m_componentType = componentType;
    m_hostName = hostName;
    m_ipAddress = ipAddress;
    m_ilomHostName = ilomHostName;
    m_ilomIpAddress = ilomIpAddress;
    m_rackName = rackName;
    m_deploymentType = deploymentType;
    m_serviceUrl = serviceUrl;
    m_queryLogic = queryLogic;
  }

  public String getComponentName() { return m_componentName; }
  public String getIpAddress() { return m_ipAddress; }

  public String getPrivilegedUserName() { return m_privilegedUserName; }
  public void setPrivilegedUserName(String name) { m_privilegedUserName = name; }
  public String getNormalUserName() { return m_normalUserName; }
  public void setNormalUserName(String name) { m_normalUserName = name; }
  public void setIlomPrivilegedUserName(String name) { m_ilomPrivilegedUserName = name; }
  public void setIlomNormalUserName(String name) { m_ilomNormalUserName = name; }
  public void setRoles(String roles) { m_roles = roles; }
  public void setXMLContent(String xmlContent) { m_xmlContent = xmlContent; }
  public void setVmID(String vmID) { m_vmID = vmID; }
  public void setUri(String uri) { m_uri = uri; }
  public void setServiceHome(String home) { m_serviceHome = home; }
  public void setMiddlewareHome(String home) { m_middlewareHome = home; }
  public void setJavaHome(String home) { m_javaHome = home; }
  public void setOracleHome(String home) { m_oracleHome = home; }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof ExalogicComponentBean))
      return false;
    ExalogicComponentBean b = (ExalogicComponentBean)o;
    return Objects.equals(m_componentName, b.m_componentName)
      && Objects.equals(m_componentType, b.m_componentType)
      && Objects.equals(m_hostName, b.m_hostName)
      && Objects.equals(m_ipAddress, b.m_ipAddress)
      && Objects.equals(m_rackName, b.m_rackName)
      && Objects.equals(m_vmID, b.m_vmID);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(m_componentName, m_componentType, m_hostName, m_ipAddress, m_rackName,
                        m_vmID);
  }
}
