/*
 * Stand-in for the application server's weblogic.jdbc.utils.JDBCURLHelperFactory, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers. Its URL helper fills the driver's URL (the driver list's url, see
 * JDBCConnectionMetaDataParser) with the connection's fields: ${host} and ${port}, ${address}
 * (host:port, or the listeners added, joined by commas) and ${dbname}; its properties are the
 * user and the further attributes that have a value.
 */
package weblogic.jdbc.utils;

import java.util.Properties;

public class JDBCURLHelperFactory
{
  public static JDBCURLHelperFactory newInstance()
  {
    return new JDBCURLHelperFactory();
  }

  public JDBCURLHelper getJDBCURLHelper(final JDBCDriverInfo driverInfo)
  {
    return new JDBCURLHelper()
    {
      public JDBCDriverInfo getJDBCInfo()
      {
        return driverInfo;
      }

      public String getURL()
      {
        String url = driverInfo.getURLPattern();
        if (url == null)
          return null;
        String host = text(driverInfo.getDbmsHost());
        String port = text(driverInfo.getDbmsPort());
        String address = driverInfo.getHostPorts().isEmpty() ? host + ":" + port : String.join(",", driverInfo.getHostPorts());
        return url.replace("${address}", address).replace("${host}", host).replace("${port}", port)
          .replace("${dbname}", text(driverInfo.getDbmsName()));
      }

      private String text(String value)
      {
        return (value == null) ? "" : value;
      }

      public Properties getProperties()
      {
        Properties properties = new Properties();
        if (driverInfo.getUserName() != null)
          properties.setProperty("user", driverInfo.getUserName());
        for (JDBCDriverAttribute attribute : driverInfo.getUnknownDriverAttributes().values())
          if (attribute.getValue() != null)
            properties.setProperty(attribute.getName(), attribute.getValue());
        return properties;
      }
    };
  }
}
