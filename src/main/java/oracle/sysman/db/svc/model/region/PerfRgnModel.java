/*
 * Gathers recent performance figures for a database service from the monitored database itself. It
 * reads the CPU core count, the average active sessions over the last five minutes (split into
 * I/O, CPU and the remaining wait), and the names of active modules. Callers set the database name
 * and type, the connection service name, the schema name and the module-based flag, then call
 * initPerfRegionData. That method runs collectInfo either directly or as SYSMAN through doWork.
 * collectInfo opens one connection with monitoring credentials, runs the session queries and then
 * the module query on it, and always closes it.
 */
package oracle.sysman.db.svc.model.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The PerfRgnModel class holds all the required data for the performance monitoring region on Database Service View.
 *
 */
public class PerfRgnModel extends DbServiceAbstractRegionModel implements EMWork
{
  private String schemaName;

  private String m_dbName = "";

  private String m_dbType = "";

  private String m_dbTgtGuid = "";

  private String m_connectionSrvName = "";

  /**
   * In service mode this is read from dba_services and then bound into the session query.
   */
  private double m_connectionSrvHash;

  private int    m_numCPUCores;

  /**
   * Each value is an average over 300 seconds. The wait figure is the total minus the I/O and CPU
   * figures.
   */
  private double totalActiveSessions, ioActiveSessions, cpuActiveSessions, waitActiveSessions;

  private List<String> moduleList;

  private String moduleBasedPerf;

  private static Logger s_log = Logger.getLogger(PerfRgnModel.class);

  /**
   * gv$ covers every instance, so for a cluster the core counts of all instances are added
   * together.
   */
  private static String getNumCPUCoresSQL       = "SELECT sum (value)"
                                                  + "   FROM  gv$osstat where stat_name='NUM_CPU_CORES'";

  private static String getServiceHashSQL       = 
		                                  "select name_hash "
                                                  + " from dba_services where name = ? ";

  /**
   * gv$(cursor(...)) runs the inner query on each instance. Each sample count is divided by 300
   * seconds, so 600 samples in the window give 2.0 active sessions. CPU samples are those with a
   * NULL wait_class. The one bind is a LIKE pattern on the module name.
   */
  private static String getActiveSessionsModuleBasedSQL = "select sum(total_samples)/(5*60) total_aas,"
                                                  + "      sum(io_samples)/(5*60) io_aas,"
                                                  + "      sum(cpu_samples)/(5*60) cpu_aas"
                                                  + "    from table(gv$(cursor("
                                                  + "         select userenv('INSTANCE') inst_id, "
                                                  + "          count(*) total_samples, "
                                                  + "          sum(decode(sh.wait_class,'User I/O',1,0)) io_samples, "
                                                  + "          sum(decode(sh.wait_class,null,1,0)) cpu_samples"
                                                  + "        from v$active_session_history sh"
                                                  + "        where sh.sample_time > (cast (sysdate as timestamp) - numtodsinterval(5,'minute')  )"
                                                  + "       and (sh.module like ?)  ))) ";

  /**
   * Same figures as the module-based query, but filtered on the service hash bound as parameter 1.
   */
  private static String getActiveSessionsSQL    = "select sum(total_samples)/(5*60) total_aas,"
                                                  + "      sum(io_samples)/(5*60) io_aas,"
                                                  + "      sum(cpu_samples)/(5*60) cpu_aas"
                                                  + "    from table(gv$(cursor("
                                                  + "         select userenv('INSTANCE') inst_id, "
                                                  + "          count(*) total_samples, "
                                                  + "          sum(decode(sh.wait_class,'User I/O',1,0)) io_samples, "
                                                  + "          sum(decode(sh.wait_class,null,1,0)) cpu_samples"
                                                  + "        from v$active_session_history sh"
                                                  + "        where sh.sample_time > (cast (sysdate as timestamp) - numtodsinterval(5,'minute')  )"
                                                  + "       and sh.SERVICE_HASH = ?  ))) ";

  /**
   * 
   * Query for the distinct active modules whose name matches a pattern.
   */
  public static String getModuleListSQL         = "select distinct module"
                                                  + "   from gv$active_session_history where "
                                                  + "       (module like ?) ";
 /**
  * 
  * @return The string "success".
  */
  public String initPerfRegionData()
  {
    // initialize reads m_targetContext, so the context has to be set up first.
    super.initializeTargetContext();
    try
    {
      initialize();
    }
    catch (Exception e)
    {
      s_log.severe("Exception occured while initializing performance region data. " + e.getMessage(), e);
    }
    return "success";

  }

  private void initialize() throws Exception
  {
    // doWorkAsUser runs this object's doWork, which calls collectInfo.
    if (m_targetContext.isSsa())
      EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", this);
    else
      collectInfo();

  }

  private void collectInfo()
  {

    EMConnection dbConn = null;
    try
    {
      //get the db connection
      dbConn = getTargetDBConnection(m_dbName, m_dbType);
      // A null connection skips both queries, so the earlier results and the module list keep
      // their previous values.
      if (dbConn != null)
      {
        //get the active sessions data for service/module
        getActiveSessionsData(dbConn);
        //get list of modules running under a service
        getActiveModulesList(m_connectionSrvHash, schemaName, dbConn);
      }
    }
    finally
    {
      JDBCUtil.close(dbConn);
    }
  }

 /**
  * 
  * @param dbtarget - DB name
  * @param dbtype  - DB type
  * @return Returns a connection.
  */
  public EMConnection getTargetDBConnection(String dbtarget, String dbtype)
  {
    EMConnection targetConn = null;
    try
    {
      EMConnection reposConn = null;
      EMSecurityContext.getSecurityContext();
      Connection rConn = EMSecurityContext.getConnection();

      if (rConn == null) { return null; }
      reposConn = (EMConnection) rConn;
      EMCredentialService service = EMSecurityContext.getCredentialService();
      EMCredential creds = service.getMonitoringCredential(reposConn, dbtarget, dbtype, "DBCredsMonitoring");
      // Unlike the repository path, the target connection comes from the shared connection factory
      // using the monitoring credential.
      DBConnectionFactory dbConnFactory = (DBConnectionFactory) DBConnectionFactory.getSharedFactory();
      Connection conn = dbConnFactory.createConnection(dbtarget, dbtype, creds);
      if (conn != null)
        targetConn = (EMConnection) conn;
    }
    catch (Exception e)
    {
      // Any failure is logged and null is returned; the caller owns and closes a returned
      // connection.
      s_log.severe("Error in getTargetDBCpnnection " + e.toString(), e);
    }

    return targetConn;
  }

 /**
  * 
  * @param dbConn  - connection
  */
  public void getActiveSessionsData(EMConnection dbConn)
  {
    PreparedStatement stmt = null, stmt1 = null, stmt2 = null;
    ResultSet result = null, result1 = null, result2 = null;

    try
    {
      if (dbConn == null) { return; }
      stmt2 = (PreparedStatement) dbConn.prepareCall(getNumCPUCoresSQL);
      result2 = stmt2.executeQuery();
      if (result2.next())
      {
        // SUM over no rows is NULL, which reads as 0.
        m_numCPUCores = result2.getInt(1);
      }
      // The module-based query runs only when the flag equals TRUE in any letter case; null or any
      // other value uses the service-hash query.
      if (moduleBasedPerf != null && moduleBasedPerf.equalsIgnoreCase("TRUE"))
      {
        stmt1 = (PreparedStatement) dbConn.prepareCall(getActiveSessionsModuleBasedSQL);
        String moduleName = "%";
        // The pattern is the schema name followed by %, so HR matches any module starting with HR.
        // A null schema name gives the literal pattern null%.
        moduleName = schemaName + "%";
        stmt1.setString(1, moduleName);

      }
      else
      {
        stmt = (PreparedStatement) dbConn.prepareCall(getServiceHashSQL);
        stmt.setString(1, m_connectionSrvName);
        result = stmt.executeQuery();
        if (result.next())
        {
          // If no service matches, the hash keeps its previous value (0 at first), and that value
          // is bound below.
          m_connectionSrvHash = result.getDouble(1);
        }

        stmt1 = (PreparedStatement) dbConn.prepareCall(getActiveSessionsSQL);
        stmt1.setDouble(1, m_connectionSrvHash);
      }

      result1 = stmt1.executeQuery();
      if (result1.next())
      {
        totalActiveSessions = result1.getDouble(1);
        ioActiveSessions = result1.getDouble(2);
        cpuActiveSessions = result1.getDouble(3);
        // Example: total 2.5, I/O 0.5 and CPU 1.2 give wait 0.8. With no samples the sums are
        // NULL, so all four read as 0.
        waitActiveSessions = totalActiveSessions - (ioActiveSessions + cpuActiveSessions);
      }

    }
    catch (Exception e)
    {
      s_log.severe("Error in getActiveSessionsData " + e.toString(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(stmt1, result1);
      JDBCUtil.close(stmt2, result2);
    }

  }

 /**
  * 
  * @param serviceHash - connection service hash.
  * @param schemaName - schema name used as module name prefix.
  * @param dbConn - connection.
  */
  public void getActiveModulesList(double serviceHash, String schemaName, EMConnection dbConn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    // A new list is made on every call, so it is empty rather than null after a failure or a null
    // connection.
    moduleList = new ArrayList<String>();

    try
    {
      if (dbConn == null) { return; }

      stmt = (PreparedStatement) dbConn.prepareCall(getModuleListSQL);

      String moduleName = "%";
      moduleName = schemaName + "%";
      stmt.setString(1, moduleName);

      result = stmt.executeQuery();
      while (result.next())
      {
        String module = null;

        module = result.getString(1);

        // DISTINCT already removes duplicate names; this check also drops NULL and empty module
        // names.
        if (module != null && !module.equalsIgnoreCase(""))
        {
          moduleList.add(module);
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe("Error in getActiveModulesList " + e.toString(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

  }

 /**
  * 
  * @param name - schema name
  */
  public void setSchemaName(String name)
  {
    schemaName = name;
  }

  /**
   * 
   * @return The schema name.
   */
  public String getSchemaName()
  {
    return schemaName;
  }

  /**
   * 
   * @return The DB Name.
   */
  public String getDbName()
  {
    return m_dbName;
  }

  /**
   * 
   * @return DB Type.
   */
  public String getDbType()
  {
    return m_dbType;
  }

  /**
   * 
   * @return The Connection service name.
   */
  public String getConnectionSrvName()
  {
    return m_connectionSrvName;
  }

  /**
   * 
   * @return The Connection Service hash.
   */
  public double getConnectionSrvHash()
  {
    return m_connectionSrvHash;
  }

  /**
   * 
   * @return The Total Active sessions.
   */
  public double getTotalActiveSessions()
  {
    return totalActiveSessions;
  }

  /**
   * 
   * @return The I/O Active Sessions.
   */
  public double getIoActiveSessions()
  {
    return ioActiveSessions;
  }

  /**
   * 
   * @return Active CPU Sessions.
   */
  public double getCpuActiveSessions()
  {
    return cpuActiveSessions;
  }

  /**
   * 
   * @return Wait Active Sessions.
   */
  public double getWaitActiveSessions()
  {
    return waitActiveSessions;
  }

  /**
   * 
   * @param serviceHash - Connection service Hash.
   */
  public void setConnectionSrvHash(double serviceHash)
  {
    this.m_connectionSrvHash = serviceHash;
  }

  /**
   * 
   * @return The number of CPU cores.
   */
  public int getNumCPUCores()
  {
    return m_numCPUCores;
  }

  /**
   * 
   * @param moduleList - List of modules.
   */
  public void setModuleList(List<String> moduleList)
  {
    this.moduleList = moduleList;
  }

  /**
   * 
   * @return The module List.
   */
  public List<String> getModuleList()
  {
    return moduleList;
  }

  /**
   * 
   * @param dbName - The DB Name.
   */
  public void setDbName(String dbName)
  {
    this.m_dbName = dbName;
  }

  /**
   * 
   * @param dbType - The database Type.
   */
  public void setDbType(String dbType)
  {
    this.m_dbType = dbType;
  }

  /**
   * 
   * @param dbTgtGuid - Database Target GUID.
   */
  public void setDbTgtGuid(String dbTgtGuid)
  {
    this.m_dbTgtGuid = dbTgtGuid;
  }

  /**
   * 
   * @return The DB Target GUID.
   */
  public String getDbTgtGuid()
  {
    return m_dbTgtGuid;
  }

  /**
   * 
   * @param connSrvName - Connection Service name.
   */
  public void setConnectionSrvName(String connSrvName)
  {
    this.m_connectionSrvName = connSrvName;
  }

  /**
   * 
   * @param moduleBasedPerf - TRUE or FALSE. 
   */
  public void setModuleBasedPerf(String moduleBasedPerf)
  {
    this.moduleBasedPerf = moduleBasedPerf;
  }

  /**
   * 
   * @return TRUE or FALSE..
   */
  public String getModuleBasedPerf()
  {
    return moduleBasedPerf;
  }

  @Override
  public void doWork()
  {
    // Runs under the identity set by doWorkAsUser in initialize.
    collectInfo();

  }

}
