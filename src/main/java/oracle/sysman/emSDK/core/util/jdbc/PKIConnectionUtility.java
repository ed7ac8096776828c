/*
 * Opens a JDBC connection authenticated over TCPS by adding that authentication service to the
 * caller's properties and calling DriverManager; a failure with error code 1882 triggers one retry
 * with timezoneAsRegion set to false.
 */
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.log4j.Category;

public class PKIConnectionUtility {
  private Category cat = Category.getInstance(ConnectionFactory.class.getName());
  
  public PKIConnectionUtility(){ }
    
    /**
     * The caller's Properties object is changed in place, so the TCPS setting remains in it after
     * the call.
     */
    public Connection createConnection(String url, Properties in_prop) throws SQLException {
    if (cat.isDebugEnabled())
    {
      cat.debug("Attempting to connect...");
      cat.debug("URL = "+url);
    }

    //set network properties for PKI auth
    in_prop.setProperty("oracle.net.authentication_services", "(TCPS)");
    
    java.sql.Connection c = null;

    try
    {
      c = java.sql.DriverManager.getConnection(url, in_prop);
    } catch (SQLException e) {
      if (e.getErrorCode() == 1882) {
        cat.error("The required timezone related patches may not have been applied.  As a workaround reverting to the old style of session timezone behavior, due to exception : ", e );
        // Any other error, or a second 1882 failure on the retry, reaches the caller unchanged.
        in_prop.put("oracle.jdbc.timezoneAsRegion", "false");
        c = DriverManager.getConnection( url, in_prop);
      }
      else throw e;
    }

    return c;
  }
  
}
