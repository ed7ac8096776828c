package oracle.sysman.am.br.pojo.dao.datasource;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * This class is to implement Enterprise Manager target data source.
 * It connects to a target database using the credentials in the connection information.
 */
class EmTargetDataSource implements EmDataSource
{

  /**
   * Messages are looked up in the client locale, so the exception text follows the user's
   * language.
   */
  private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());

  private static final Logger mLogger = Logger.getLogger(EmTargetDataSource.class);

  /**
   * JDBC user name property.
   */
  public static final String JDBC_USER_PROP = "user";

  /**
   * JDBC password property.
   */
  public static final String JDBC_PASSWORD_PROP = "password";

  private JdbcConnectionInfo mConnectionInfo;//connection information
  /**
   * Cached after the first successful connect; every later call returns it until it is
   * released.
   */
  private Connection cn;//local connection for this datasource
  public EmTargetDataSource(JdbcConnectionInfo info) throws DAOException
  {
    mConnectionInfo = info;
  }

  /*
   * Function opens a connection to the target database, or returns the one already opened.
   * @return Connection SQL Connection
   */
  public Connection getConnection() throws DAOException
  {
    //returns the current local connection
    if(cn != null)
    {
      return cn;
    }
    
    // Checked here rather than in the constructor, so a data source built from null fails only
    // when first used.
    if (mConnectionInfo == null)
    {
      mLogger.severe("Unrecoverable Exception. ConnectionInfo is null");
      throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    //connect to target db using credentials
    try
    {
      String targetType = "oracle_database";
      // RAC targets are looked up under a different target type so the right connect descriptor is
      // resolved.
      if(mConnectionInfo.isRac())
      {
        targetType = "rac_database";
      }
      // The repository connection is only used to resolve the target's connect descriptor; it is
      // not kept or closed here.
      Connection repos = EMExecutionContext.getExecutionContext().getConnection();
      String jdbcConnectUrl = DBConnectionUtil.getConnectDescriptor(mConnectionInfo.getTargetName(), targetType,repos);
      cn = DBConnectionUtil.getConnection(jdbcConnectUrl,
                                          mConnectionInfo.getAmCredential().getUserName(),
                                          mConnectionInfo.getAmCredential().getPassword(),
                                          mConnectionInfo.getAmCredential().getRole(),
                                          false);
    }
    catch (Exception e)
    {
      //Change to DAO Exception instance here
      mLogger.severe("Exception: " + e.getMessage(), e);
      // Any failure, including a missing credential, is logged and rethrown as DAOException,
      // leaving cn null so the next call retries.
      throw new DAOException(e);
    }
    return cn;
  }

  public void releaseConnection()
  {
    if (cn != null)
    {
      // cn is reset, so after release getConnection opens a new connection.
      JDBCUtil.close(cn);
      cn = null;
    }
  }

}
