/*
 * Shared helpers for the model layer. They log an exception and turn it into a localized user
 * message, release a repository data source without letting errors escape, and supply target
 * database connections. A monitoring-credential connection is taken from the session when one is
 * cached there; otherwise it is created and stored in the session, which releases it when the
 * session ends.
 */
package oracle.sysman.am.br.common;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.session.AmSessionMonCredConnBindingListener;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ZDLRAModelUtil
{
  /**
   * Message key used whenever the caller passes a null key.
   */
  private static final String DEFAULT_EXCEPTION_MSG_BUNDLE_MSG_ID = "HOMEPAGE_DATE_LOAD_FAILED";

  /**
   * Short form that fixes the logged class to this utility and the type to oracle_dblra.
   */
  public static String handleException(Throwable t, String target, String logBundleMessageString)
  {
    return handleException( t, ZDLRAModelUtil.class, target, "oracle_dblra", logBundleMessageString );
  }

  /**
   * Logs at severe through this class's logger whatever c is, then loads the message bundle for
   * the client locale and fills argument {0} of the chosen message with the exception text on one
   * line. An unknown key makes getString throw a MissingResourceException.
   */
  public static String handleException(Throwable t, Class c, String target, String type, String logBundleMessageString)
  {
    final Logger mLogger = Logger.getLogger( ZDLRAModelUtil.class );
    mLogger.severe( "Class: " + c.getName() + " - Target: " + target + " - Type: " + type, t );
    if (logBundleMessageString != null) {
      return MessageFormat.format( ResourceBundle.getBundle( "oracle.sysman.am.br.model.AmBrModelMsg", NLSUtil.getClientLocale() ).getString( logBundleMessageString ), AmBrUtil.getSingleLineExceptionMessage( t ) );
    }
    else {
      return MessageFormat.format( ResourceBundle.getBundle( "oracle.sysman.am.br.model.AmBrModelMsg", NLSUtil.getClientLocale() ).getString( DEFAULT_EXCEPTION_MSG_BUNDLE_MSG_ID ), AmBrUtil.getSingleLineExceptionMessage( t ) );
    }
  }

  public static void releaseConnection(EmDataSource repoDataSource)
  {
    try {
      if (repoDataSource != null) {
        repoDataSource.releaseConnection();
      }
    }
    catch (Exception ignore) {
      // Errors are only logged at finest, so a call from a finally block never hides the exception
      // that is already in flight.
      Logger.getLogger( ZDLRAModelUtil.class ).finest( "Got repoDataSource.releaseConnection Exception", ignore );
    }
  }
  
  /**
   * Every failure is wrapped in a new DAOException, including a DAOException, which gains one more
   * wrapping level.
   */
  public static Connection getMonitorCredTargetConnection(String target, String type) throws DAOException
  {
    Connection connection = SessionConnectionInfoUtils.getMonitorCredTargetDbConnection( target );
    if (connection != null) {
      return connection;
    }
    else {
      try {
        connection = EmGenericUtils.createMonitorCredTargetDbConn( target, type );
        // Do not close this connection. Set this to session and it shall be released on Session End
        SessionConnectionInfoUtils.setMonitorCredTargetDbConnection( connection, target, new AmSessionMonCredConnBindingListener( connection ) );
        return connection;
      }
      catch (RuntimeException re) {
        throw new DAOException( re );
      }
      catch (DAOException e) {
        throw new DAOException( e );
      }
      catch (Throwable e) {
        throw new DAOException( e );
      }
    } 
  }
  
  public static Connection getRaMonitoringConnection(String raTargetName) throws Exception
  {
    Connection conn = null;
    // Users with CONFIGURE_TARGET on the appliance target get the monitoring-credential
    // connection; other users get the session's ordinary connection for that target.
    if (AmBrUtil.hasTargetPermission( "CONFIGURE_TARGET", raTargetName, "oracle_dblra" )) {
      conn = getMonitorCredTargetConnection( raTargetName, "oracle_dblra" );
    }
    else {
      conn = SessionConnectionInfoUtils.getTargetDbConnection( raTargetName );
    }
    
    return conn;
  }
}
