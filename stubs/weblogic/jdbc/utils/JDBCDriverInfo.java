/*
 * Stand-in for the application server's JDBC driver metadata: JDBCDriverInfo, one driver of a
 * database vendor with the connection fields it needs. Read from the driver list by
 * JDBCConnectionMetaDataParser (see there for the list's form).
 */
package weblogic.jdbc.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class JDBCDriverInfo
{
  private final Element driver;
  private final Map<String, JDBCDriverAttribute> attributes = new LinkedHashMap<String, JDBCDriverAttribute>();
  private String dbmsHost;
  private String dbmsPort;
  private String dbmsName;
  private String userName;
  private String password;
  private final List<String> hostPorts = new ArrayList<String>();

  JDBCDriverInfo(Element driver)
  {
    this.driver = driver;
    org.w3c.dom.NodeList list = driver.getElementsByTagName("attribute");
    for (int i = 0; i < list.getLength(); i++)
    {
      Element attribute = (Element) list.item(i);
      String name = attribute.getAttribute("name");
      attributes.put(name, new JDBCDriverAttribute(name, attribute.getAttribute("default"),
                                                   Boolean.parseBoolean(attribute.getAttribute("required"))));
    }
  }

  String getVendor()
  {
    return driver.getAttribute("vendor");
  }

  /** The driver's name in the list; a driver listed without one has none. */
  public String getDriverPK()
  {
    if (!driver.hasAttribute("name"))
      throw new IllegalStateException("driver " + getDriverClassName() + " has no name");
    return driver.getAttribute("name");
  }

  public String getDriverClassName()
  {
    return driver.getAttribute("class");
  }

  public boolean isForXA()
  {
    return flag("xa");
  }

  public boolean isHostNameRequired()
  {
    return flag("host-required");
  }

  public boolean isPortRequired()
  {
    return flag("port-required");
  }

  public boolean isServerNameRequired()
  {
    return flag("dbname-required");
  }

  public boolean isUserNameRequired()
  {
    return flag("user-required");
  }

  public boolean isPassWordRequired()
  {
    return flag("password-required");
  }

  public Map<String, JDBCDriverAttribute> getUnknownDriverAttributes()
  {
    return attributes;
  }

  /** The driver's defaults and test, as the list gives them (default-host, default-port, default-dbname, test-sql). */
  public String getDbmsHostDefault()
  {
    return value("default-host");
  }

  public String getDbmsPortDefault()
  {
    return value("default-port");
  }

  public String getDbmsNameDefault()
  {
    return value("default-dbname");
  }

  public String getTestSQL()
  {
    return value("test-sql");
  }

  /** The URL of the driver's connections, with ${host}, ${port}, ${address}, ${dbname} in it (the list's url). */
  String getURLPattern()
  {
    return value("url");
  }

  public void setDbmsHost(String dbmsHost)
  {
    this.dbmsHost = dbmsHost;
  }

  public String getDbmsHost()
  {
    return dbmsHost;
  }

  public void setDbmsPort(String dbmsPort)
  {
    this.dbmsPort = dbmsPort;
  }

  public String getDbmsPort()
  {
    return dbmsPort;
  }

  public void setDbmsName(String dbmsName)
  {
    this.dbmsName = dbmsName;
  }

  public String getDbmsName()
  {
    return dbmsName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  /** Adds a listener (host:port) to the addresses of the URL; a driver with none uses its host and port. */
  public void addHostPort(String host, int port)
  {
    hostPorts.add(host + ":" + port);
  }

  public void removeHostPort(String host, int port)
  {
    hostPorts.remove(host + ":" + port);
  }

  List<String> getHostPorts()
  {
    return hostPorts;
  }

  /** Sets a further attribute of the driver, adding it where the list has none of the name. */
  public void setUknownAttribute(String name, String value)
  {
    JDBCDriverAttribute attribute = attributes.get(name);
    if (attribute == null)
    {
      attribute = new JDBCDriverAttribute(name, null, false);
      attributes.put(name, attribute);
    }
    attribute.setValue(value);
  }

  public String toVerboseString()
  {
    return getDriverClassName() + " (" + (driver.hasAttribute("name") ? getDriverPK() : "") + ", xa=" + isForXA()
      + ", url=" + getURLPattern() + ", attributes=" + attributes.keySet() + ")";
  }

  private String value(String name)
  {
    return driver.hasAttribute(name) ? driver.getAttribute(name) : null;
  }

  private boolean flag(String name)
  {
    return Boolean.parseBoolean(driver.getAttribute(name));
  }
}
