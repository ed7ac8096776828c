package oracle.sysman.core.blackouts.ui;

import java.sql.Connection;
import java.sql.SQLException;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A utility class having some useful methods like getting request, repository
 * connection, etc.
 */
public class BlackoutsUtil
{

  //Log
  private static Logger m_log = Logger.getLogger(BlackoutsUtil.class);

  /**
   * Returns the current HTTP servlet request
   * @return HttpServletRequest current request
   */
  public static HttpServletRequest getCurrentRequest()
  {
    // Throws NullPointerException when called outside a JSF request, since
    // FacesContext.getCurrentInstance() then returns null.
    ExternalContext ectx = FacesContext.getCurrentInstance()
        .getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
    return request;
  }

  /**
   * Returns the repository connection of the current execution context, or
   * null if it could not be obtained.
   */
  public static Connection getConnection()
  {
    Connection conn = null;
    try
    {
      try
      {
        // A SQLException is logged and any other Throwable, including runtime errors, is also
        // logged, so callers must be ready for a null connection.
        conn = EMExecutionContext.getExecutionContext().getConnection();
      }
      catch (SQLException se)
      {
        m_log.warning("BlackoutsUtil: Could not get repository connection : "
            + se.getMessage());
      }
    }
    catch (Throwable e)
    {
      m_log.warning("BlackoutsUtil: Could not get repository connection : "
          + e);
    }
    // Null whenever the connection could not be obtained.
    return conn;
  }
}
