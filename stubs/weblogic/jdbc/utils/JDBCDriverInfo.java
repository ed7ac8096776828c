/*
 * Stand-in for the application server's JDBC driver metadata: JDBCDriverInfo, one driver of a
 * database vendor with the connection fields it needs. Read from the driver list by
 * JDBCConnectionMetaDataParser (see there for the list's form).
 */
package weblogic.jdbc.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class JDBCDriverInfo
{
  private final Element driver;
  private final Map<String, JDBCDriverAttribute> attributes = new LinkedHashMap<String, JDBCDriverAttribute>();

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

  private boolean flag(String name)
  {
    return Boolean.parseBoolean(driver.getAttribute(name));
  }
}
