/*
 * On failover, pings every health monitor task, then reads from mgmt_failover_callbacks the class
 * names of components registered for re-registration and calls reRegister on a fresh instance of
 * each. The caller sets the connection, failover id and app type through the setters before
 * calling reRegisterComponents: the query runs on that connection and binds the app type, and the
 * id is only printed in the debug log. A row is selected when its app_type is 3 or equals the
 * configured app type.
 */
package oracle.sysman.emdrep.failover;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.util.healthMonitor.HealthMonitor;

import org.apache.log4j.Logger;

public class ReregisterComponents
{
  private static final Logger s_log = Logger.getLogger(ReregisterComponents.class);

  private static final String GET_REREGISTER_COMPONENTS = "SELECT java_reregister_callback FROM mgmt_failover_callbacks where java_reregister_callback is not null and app_type in (?,?)";
  /**
   * app_type value for callbacks that apply to every app type; always bound to the first query
   * placeholder.
   */
  private static int APP_TYPE_BOTH = 3;

  private Connection m_conn;
  private long m_failoverId;
  /**
   * Stays 0 if setAppType is never called, so the second placeholder then matches app_type 0.
   */
  private int m_appType = 0;


  ReregisterComponents()
  {
  }

  public void setConnection(Connection conn)
  {
    this.m_conn = conn;
  }

  public void setFailoverId(long id)
  {
    this.m_failoverId = id;
  }

  public void setAppType(int appType)
  {
    this.m_appType = appType;
  }

  void reRegisterComponents() throws Exception
  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("calling all sub-components to re-register. failoverid : " + m_failoverId);
    }

    // Ping all health monitor tasks, then exec all the registered callbacks
    HealthMonitor.getInstance().pingAllTask();

    // All class names are collected before any callback runs, so a bad row stops the run before
    // any component is called.
    ArrayList<String> reRegisterCallbackComponentList = new ArrayList<String>();

    // Get the Components which are registered for reregister callback
    // to be called
    getComponents(reRegisterCallbackComponentList);

    executeCallbacks(reRegisterCallbackComponentList);
  }

  private void executeCallbacks(ArrayList<String> reRegisterCallbackComponentList) throws Exception
  {
    // instantiate and execute 
    Iterator<String> iter = reRegisterCallbackComponentList.iterator();

    while (iter.hasNext()) {

      String component = iter.next();

      if (s_log.isDebugEnabled()) {
        s_log.debug("instantiate  and reregister class : " + component);
      }

      // create an instance of this component
      Class<? extends OMSReregisterListener> clz = (Class<? extends OMSReregisterListener>) Class.forName(component);
      Constructor<? extends OMSReregisterListener> cons = clz.getDeclaredConstructor();

      OMSReregisterListener rc = cons.newInstance();
      rc.reRegister();
    }

  }

  private void getComponents(ArrayList<String> reRegisterCallbackComponentList) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = m_conn.prepareStatement(GET_REREGISTER_COMPONENTS);
      // Match callbacks registered for both app types or for this app type

      stmt.setInt(1, APP_TYPE_BOTH);
      stmt.setInt(2, m_appType);

      rs = stmt.executeQuery();

      while (rs.next()) {
        String reRegisterComponent = rs.getString(1);
        // A null or empty class name in any row aborts the whole run with an exception.
        if (LangUtil.isEmpty(reRegisterComponent)) {
          String message = "Not all failover sub-components have registered";
          s_log.error(message);
          throw new Exception(message);
        }
        reRegisterCallbackComponentList.add(reRegisterComponent);

      }
    }
    finally {

      // Runs even when the empty-name exception is thrown, so the statement and result set are
      // closed on every path.
      JDBCUtil.close(stmt, rs);
    }

  }


}
