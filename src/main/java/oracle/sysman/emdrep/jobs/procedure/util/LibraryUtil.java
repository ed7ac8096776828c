package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.eml.sec.credstore.JMXCredentialStoreUtil;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;
import oracle.sysman.swlib.generic.LibraryContext;
import oracle.sysman.swlib.generic.LibraryService;
import oracle.sysman.swlib.generic.LibraryServiceFactory;
import oracle.sysman.swlib.generic.exception.LibraryException;

/**
 * File Library utility class.
 */
public class LibraryUtil {

  private static Logger s_log = 
    Logger.getLogger(LibraryUtil.class);

  protected LibraryService m_svc;
  protected LibraryContext m_ctx;
  protected ProvisionContext m_ctx2;

  /**
   * Constructor.
   * @param reposPasswd String
   */
  public LibraryUtil(String reposPasswd) throws SQLException {

    // rci stays null if the lookup throws; the catch below then reports the failure to the
    // caller as an SQLException.
    RepositoryCredInfo rci = null;
    try {
        rci = getRepositoryCredInfo();
        // The port is an int in the credential info, so it is turned into a String here to match
        // init's signature.
        init(rci.getReposHost(), 
             rci.getReposPort()+"", 
             rci.getReposSID(), 
             rci.getReposUser(), 
             reposPasswd, 
             rci.getReposConnDesc());
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      // other failures are passed on as an SQLException that keeps the original as its cause
      throw new SQLException(e.toString(), e);
    }
  }

  /**
   * Constructor.
   * @param conn Connection
   * @param user String
   */
  public LibraryUtil(Connection conn, String user) throws SQLException {
    // The caller's connection is shared by both contexts and switched to auto-commit, so any
    // transaction the caller had open on it is committed by that switch.
    m_svc = LibraryServiceFactory.createLibraryService();
    m_ctx = getContext(conn, user);
    m_ctx2 = getContext2(conn, user);
    m_svc.setLibraryContext(m_ctx);
    // ProvisioningRequest.setContext is static, so the most recently built LibraryUtil decides the
    // context for every later request.
    ProvisioningRequest.setContext(m_ctx2);
  }

  /**
   * Constructor.
   * @param dbHost String
   * @param dbPort String
   * @param dbSID String
   * @param repos_user String
   * @param repos_password String
   * @param dbConnDesc String
   */
  public LibraryUtil(String dbHost, String dbPort, String dbSID, String repos_user, String repos_password, String dbConnDesc)
                                                                                                                throws
                                                                                                                IOException,
                                                                                                                SQLException {
    init(dbHost, dbPort, dbSID, repos_user, repos_password, dbConnDesc);
  }

  /**
   * Builds a thin JDBC URL, then opens two separate connections: one for the library context and
   * one for the provisioning context.
   */
  private void init(String dbHost, String dbPort, String dbSID, String repos_user, String repos_password, 
  		 String dbConnDesc) throws IOException, SQLException {
    m_svc = LibraryServiceFactory.createLibraryService();
    String dbString = "jdbc:oracle:thin:@";
    // A full connect descriptor wins over host, port and SID. Example: host db1, port 1521, SID
    // orcl gives jdbc:oracle:thin:@db1:1521:orcl.
    if (dbConnDesc != null)
       dbString += dbConnDesc;
    else
       dbString += dbHost + ":" + dbPort + ":" + dbSID;
    m_ctx = getContext(dbString, repos_user, repos_password);
    m_ctx2 = getContext2(dbString, repos_user, repos_password);
    m_svc.setLibraryContext(m_ctx);
    ProvisioningRequest.setContext(m_ctx2);
  }  
  
  /**
   * Convenience method for validating whether a library is setup or not.
   * @return boolean
   */
  public boolean isLibrarySetup() {
    // Any failure while looking up storage, including an unconfigured factory, is reported as "not
    // set up" rather than thrown.
    try {
      StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      return smgr.isWriteableStorageConfigured();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Get ProvisionContext
   * @return ProvisionContext
   */
  public ProvisionContext getSwlibContext() {
    return m_ctx2;
  }

  /**
   * Get LibraryService.
   * @return LibraryService
   */
  public LibraryService getService() {
    return m_svc;
  }

  /*
   * Private methods
   */

  /**
   * Create LibraryContext
   * @param conn Connection
   * @param user String
   * @return LibraryContext
   * @throws SQLException
   */
  private LibraryContext getContext(Connection conn, String user) throws SQLException {
    // Library operations run in auto-commit mode, so each statement is committed on its own.
    conn.setAutoCommit(true);
    return new LocalLibraryContext(conn, user);
  }

  /**
   * Get LibraryContext
   * @param connectString String
   * @param user String
   * @param pwd String
   * @return LibraryContext
   * @throws IOException
   * @throws SQLException
   */
  private LibraryContext getContext(String connectString, String user, String pwd) throws IOException, SQLException {
    try {
      // Driver loading and other non-SQL failures are wrapped in an IOException that keeps the
      // original as its cause; SQLExceptions pass through unchanged.
      Class.forName("oracle.jdbc.OracleDriver");
      Connection connection = DriverManager.getConnection(connectString, user, pwd);
      connection.setAutoCommit(true);
      return new LocalLibraryContext(connection, user);
    } catch (SQLException sqle) {
      throw sqle;
    } catch (Exception e) {
      IOException ioe = new IOException(e.toString());
      ioe.initCause(e);
      throw ioe;
    }
  }

  /**
   * Create ProvisionContext
   * @param conn Connection
   * @param user String
   * @return ProvisionContext
   * @throws SQLException
   */
  private ProvisionContext getContext2(Connection conn, String user) throws SQLException {
    conn.setAutoCommit(true);
    return new SWLibContext(conn, user);
  }

  /**
   * Get ProvisionContext
   * @param connectString String
   * @param user String
   * @param pwd String
   * @return ProvisionContext
   * @throws IOException
   * @throws SQLException
   */
  private ProvisionContext getContext2(String connectString, String user,
                                              String pwd) throws IOException, SQLException {
    try {
      Class.forName("oracle.jdbc.OracleDriver");
      Connection connection = DriverManager.getConnection(connectString, user, pwd);
      connection.setAutoCommit(true);
      return new SWLibContext(connection, user);
    } catch (SQLException sqle) {
      throw sqle;
    } catch (Exception e) {
      IOException ioe = new IOException(e.toString());
      ioe.initCause(e);
      throw ioe;
    }
  }

  // Local LibraryContext implementation.
  private class LocalLibraryContext implements LibraryContext {
    Connection m_conn;
    String m_user;

    /**
     * Constructor.
     * @param conn Connection
     * @param user String
     */
    public LocalLibraryContext(Connection conn, String user) {
      m_conn = conn;
      m_user = user;
    }

    /**
     * Get Repository Connection.
     * @return Connection
     * @throws LibraryException
     */
    @Override
    public Connection getRepositoryConnection() throws LibraryException {
      return m_conn;
    }

    /**
     * Get User.
     * @return String
     */
    @Override
    public String getCallerUsername() {
      return m_user;
    }

  }

  /**
   * Reads repository credentials over JMX from the domain runtime MBean server, found through the
   * INSTANCE_HOME system property. The password is not taken from here; the caller supplies it.
   */
  public static RepositoryCredInfo getRepositoryCredInfo() throws Exception {
      MBeanServerConnection mbsConn = null;
      RepositoryCredInfo rci = null;

          mbsConn = EmctlUtil.getMBeanServerConn(System.getProperty(
                          "INSTANCE_HOME"),
                                          "weblogic.management.mbeanservers.domainruntime");
          rci = JMXCredentialStoreUtil.getRepositoryCredInfo(mbsConn);
          return rci;
  }
}
