/*
 * Holds the SQL text used to read JVMD engines (JAM_MANAGERS), ADP engines
 * (ocamm_manager_configuration) and Enterprise Manager target, host and OMS data, plus helpers
 * that run this SQL. Reads go through ExecuteQuery: the parameter-only overload borrows a
 * connection from the current EMExecutionContext, passes it to the connection overload, which
 * hands the work to DbDAL, and then closes the connection. Writes go through doDBOperation, which
 * binds values as strings or as typed numbers and then commits or rolls back on the connection the
 * caller supplies. The query constants hold no shared state.
 */
package oracle.sysman.emas.model.engineUpgrade.constants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;

public class SqlOperations
{
    private static final Logger s_log = Logger.getLogger(SqlOperations.class);
    
    /**
     * The engine list queries carry no ORDER BY of their own, so these clauses can be appended to
     * them; the _WHERE variants below already include one.
     */
    public static final String QUERY_JVMD_ORDERBY_CLAUSE             = " ORDER BY MANAGED_SERVERNAME ";
    public static final String QUERY_ADP_ORDERBY_CLAUSE              = " ORDER BY SERVER_NAME ";
    public static final String QUERY_JVMD_ENGINE_LIST                = "Select MANAGER_ID , MANAGER_IP , MANAGER_SERVER_PORT, MANAGER_SERVER_SSLPORT, SSL_ENABLED, BUILD_VERSION, MANAGED_SERVERNAME, IS_DEFAULT from JAM_MANAGERS " ;
    public static final String QUERY_JVMD_SLB_LIST                   = "Select distinct URL from jam_managers_urls where IS_SLB_URL='1' ";
    public static final String QUERY_ADP_ENGINE_LIST                 = "Select  MANAGER_NAME, HOST, VERSION , PORT, SERVER_NAME from ocamm_manager_configuration ";
    /**
     * Binds the managed server name first and the port second, in the order of the two
     * placeholders.
     */
    public static final String QUERY_JVMD_ENGINE_LIST_WHERE          = "Select MANAGER_ID , MANAGER_IP , MANAGER_SERVER_PORT, MANAGER_SERVER_SSLPORT, SSL_ENABLED, BUILD_VERSION, MANAGED_SERVERNAME, IS_DEFAULT from JAM_MANAGERS  WHERE MANAGED_SERVERNAME =? AND   MANAGER_SERVER_PORT = ?    ORDER BY MANAGED_SERVERNAME " ;
    /**
     * Same binding order as the JVMD variant: server name, then port.
     */
    public static final String QUERY_ADP_ENGINE_LIST_WHERE           = "Select  MANAGER_NAME, HOST, VERSION , PORT, SERVER_NAME from ocamm_manager_configuration  WHERE SERVER_NAME =? AND  PORT = ?   ORDER BY SERVER_NAME " ;

    /**
     * Binds display name and then target type, and returns the internal target name.
     */
    public static final String SQL_TARGET_NAME                       = "Select TARGET_NAME from mgmt_targets where display_name = ? and target_type= ?";
    /**
     * Groups jam_jvm rows by manager, giving one row per JVM_MANAGER_ID with its row count in
     * ENGINE_CNT.
     */
    public static final String SQL_AGENT_CNT                         = "select JVM_MANAGER_ID, count(*)  as ENGINE_CNT from jam_jvm group by JVM_MANAGER_ID" ;


    /**
     * Joins properties to targets on target_guid and keeps only the serviceURL property of the
     * named target.
     */
    public static final String SQL_TARGET_PROPERTY                   = "select PROPERTY_VALUE from mgmt_target_properties a, mgmt_targets b where a.target_guid=b.target_guid and b.target_name = ? and b.target_type = ? and a.property_name='serviceURL'" ;

    /**
     * Migration Status
     */
    public static final String SQL_MIGRATION_STATUS                  = "select JVMD_LINEHASH_DATA_UPGR.jvmd_linehashdata_getstatus from dual";
    public static final String CLEANUP_LINEHASH_DATA                 = "CALL JVMD_LINEHASH_DATA_UPGR.jvmd_linehashdata_cleanup()";
    
    
    /**
     * Counts the system memberships that tie the named WebLogic server to a system of type
     * oracle_oms, so a count above zero means the server is part of an OMS.
     */
    public static final String QUERY_CHECK_OMS_SERVER                = "SELECT count(*) FROM sysman.gc_system_members sm, mgmt_targets m, mgmt_targets wls  \n" +
                                                                        "WHERE sm.member_guid=wls.target_guid  \n" +
                                                                        "AND m.target_guid = sm.system_guid AND \n" +
                                                                        "m.target_type='oracle_oms' \n" +
                                                                        "AND wls.target_name = ? \n" +
                                                                        "AND wls.target_type='weblogic_j2eeserver'";
    /**
     * Returns the current available-space values for the named host's filesystems, with key_value
     * identifying each filesystem row.
     */
    public static final String QUERY_CHECK_DISK_SPACE                = "SELECT value,key_value FROM MGMT$METRIC_CURRENT WHERE target_name = ? AND target_type='host' AND metric_guid IN (mgmt_metric.generate_metric_guid('host','Filesystems','available'))";
    
    public static final String QUERY_CHECK_MEM_SPACE                 = "SELECT mem FROM MGMT$OS_HW_SUMMARY where target_name = ? AND target_type ='host'";
    
    /**
     * Finds the agent for a target by matching the target's emd_url to an oracle_emd target's
     * emd_url, and returns that agent's host.
     */
    public static final String QUERY_GET_EMAGENT_HOST                = "SELECT agent.host_name FROM mgmt_targets server ,"
                                                                            + " mgmt_targets agent WHERE server.target_name = ? AND "
                                                                            + "server.target_type = ? AND agent.target_type='oracle_emd' AND "
                                                                            + "server.emd_url= agent.emd_url";
    
    /**
     * Has no WHERE clause, so it returns the name, ports and IP of every row in jam_managers.
     */
    public static final String QUERY_COUNT_JVMD_ENGINES_WITH_GIVEN_NAME = "select MANAGED_SERVERNAME,MANAGER_SERVER_PORT,MANAGER_SERVER_SSLPORT, MANAGER_IP  from jam_managers";
    
     
      public static final String QUERY_GET_SERVER_TARGETS                = "SELECT target_name,host_name FROM MGMT_TARGETS WHERE \n" +
                                                                            "target_type='weblogic_j2eeserver' AND display_name=?";

      public static final String QUERY_COUNT_ADP_ENGINES_WITH_GIVEN_NAME = "select count(*) from ocamm_manager_configuration where SERVER_NAME = ?";
      /**
       * UNIQUE works as DISTINCT in Oracle SQL, so each WebLogic server that has an isEMGCApp=true
       * member appears once.
       */
      public static final String QUERY_GET_ALL_OMS                       = "SELECT UNIQUE tgt.composite_target_name FROM \n" +
                                                                           "MGMT_FLAT_TARGET_MEMBERSHIPS tgt, MGMT_TARGET_PROPERTIES prop WHERE \n" +
                                                                           "tgt.composite_target_type='weblogic_j2eeserver' AND tgt.member_target_guid=prop.target_guid \n" +
                                                                           "AND prop.property_name='isEMGCApp' AND prop.property_value='true'";
    
/**
 * Returns null when a SQLException is raised, and also whenever DbDAL returns null, so callers
 * must check for it. The borrowed connection is closed in the finally block on both the success
 * path and the failure path.
 */
public static  List<Object[]> ExecuteQuery(String query, Object params[] )   
  {
     EMExecutionContext executionContext = EMExecutionContext.getExecutionContext(); 
    List<Object[]> results = null;
    Connection conn = null;
    try {
        conn = executionContext.getConnection();
        results = ExecuteQuery(conn , query, params);
       
      
      } catch(SQLException e) {
          s_log.severe("SQLException : "+e.getMessage(), e);
          s_log.severe("SQLException for " + query, new Object[0]);
          return null;
    } finally{
                JDBCUtil.close(conn);
            }
            return results;
        }
    
    
    /** 
     * Executes the select query through dbDAL and returns the results.
     *  
     * @param conn  The reference to a connection. 
     * @param query  The select query. 
     * @param params  The values bound to the query's placeholders, if any.
     *  
     * Each returned Object[] holds the column values of one row.
     */ 
     public static  List<Object[]> ExecuteQuery(Connection conn, String query, Object params[] )   
    {
     return DbDAL.executeQuery( conn , query, params);
     
  }

    
    
  
  
  /**
   * Runs a single DML statement and commits it, returning the affected-row count. When desc is
   * given, it must have at least as many entries as bindVars, and entry i sets the type of value
   * i.
   */
  public static  int doDBOperation(Connection conn, String qry, String bindVars[], String desc[]) throws SQLException, Exception
  {
    // Rejects a null or empty query before preparing anything, so no rollback happens on this
    // path.
    if(qry==null || qry.isEmpty()) throw new Exception("No DB Query supplied");
    
    PreparedStatement pst = null;
    ResultSet rs = null;
    int countRowsAffected=0;
    try {
      pst = conn.prepareStatement(qry);
     
      // Without desc, every value binds as a String at JDBC index i+1.
      if(desc==null && bindVars !=null){ // Case valid only for String data type
        for (int i=0; i < bindVars.length ; i++){
          pst.setString(i+1,bindVars[i]);
        }
      }
      else if (bindVars!=null){
        for (int i=0; i < bindVars.length; i++){
          // With desc {"I","X"} and bindVars {"42","abc"}, this binds setInt(1,42) and
          // setString(2,"abc"); any code other than "I" or "L" binds as a string. A value that is
          // not a number throws NumberFormatException, which goes to the catch block.
          if ("I".equals(desc[i])) pst.setInt(i+1,Integer.valueOf(bindVars[i]) );
          else if ("L".equals(desc[i])) pst.setLong(i+1,Long.parseLong(bindVars[i]) );
          else pst.setString(i+1,bindVars[i]);
        }     
        
      }

      countRowsAffected=pst.executeUpdate();
      // A negative count is treated as nothing done: the work is rolled back and 0 is returned
      // instead of the count.
      if (countRowsAffected <0){
        conn.rollback();
        return 0;
      }

      conn.commit();
      return countRowsAffected;

    } catch(Exception excp) {
      s_log.finer("Exception : "+ excp +", for query = "+qry);
      s_log.finer("Bind vars : "  );
      EngineUtil.logData(bindVars, Level.FINER);
      s_log.finer("Bind vars Desc : "  );
      EngineUtil.logData( desc, Level.FINER);
      
      
      // Rolls back any partial work and then rethrows the original exception, after logging the
      // query, bind values and type codes at FINER.
      if(conn!=null ) conn.rollback();
      throw excp;
    } 
    finally{
      JDBCUtil.close(pst, rs);
    }
  }
  
}
