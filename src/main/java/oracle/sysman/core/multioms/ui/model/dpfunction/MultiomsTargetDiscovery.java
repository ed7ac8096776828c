/*
 * Finds a target linked by a 'farm' association to the j2ee_application members of the
 * oracle_emrep system named "Management Services and Repository". It then submits a WLS refresh
 * job for that target through a PL/SQL block. If the query returns no rows, no job is submitted.
 * SQL and other exceptions are logged and swallowed, both statements are closed in finally, and
 * the method returns null on every path.
 */
package oracle.sysman.core.multioms.ui.model.dpfunction;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.paf.ExecutionContext;
import oracle.sysman.emSDK.core.paf.Function;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;

import org.apache.log4j.Category;

public class MultiomsTargetDiscovery implements Function
{
  private static final Category m_log = Category.getInstance(MultiomsTargetDiscovery.class);
  private Connection conn = null;
  private CommandManager cmdMgr = null;
  
  public MultiomsTargetDiscovery()
  {
  }
  
  public Object execute(ExecutionContext ctx, Object[] arg)
  { 
    m_log.debug("MultiomsTargetDiscovery execute method..");
    
    ctx.getCurrentProcedure();
    ctx.getRuntimeData();
    String lTargetName = null;
    String lTargetType = null;
    cmdMgr = ctx.getCommandManager();
    // DISTINCT on name and type, so a target reached through several members appears once.
    String sqlAdminTarget = "SELECT DISTINCT t.target_name as target_name, t.target_type as target_type "
                          +"FROM gc_system_members sysmem, mgmt_targets sys,mgmt_targets mem, "
                          +"MGMT_ASSOC_INSTANCES assoc, mgmt_targets t "
                          +"WHERE sys.target_guid = sysmem.system_guid  "
                          +"AND sys.target_type = 'oracle_emrep' "
                          +"AND mem.target_guid = sysmem.member_guid "
                          +"AND mem.target_type = 'j2ee_application' "
                          +"AND assoc.assoc_type = 'farm' "
                          +"AND mem.target_guid  = assoc.source_me_guid  "
                          +"AND t.target_guid = assoc.dest_me_guid "
                          +"AND sys.target_name = ? ";
    // Anonymous PL/SQL block whose single bind is the target name found by the query.
    String wlsRefreshJob = "begin mgmt_admin_data.SUBMIT_GC12_WLS_REFRESH_JOB(?); end;";
    
    PreparedStatement stmt = null;
    CallableStatement callableStmt = null;
    ResultSet result = null;
    ResultSet callRs = null;
    
    try
    {
      conn = cmdMgr.getConnection();
      if(conn == null)
      {
            m_log.error("Unable to fetch a connection object from command manager object.\n");
      }
      stmt = conn.prepareStatement(sqlAdminTarget);
      // The system name is fixed; no runtime data is read for it.
      stmt.setString(1,"Management Services and Repository");
      result = stmt.executeQuery();
      // Each row overwrites the previous values, so with several rows only the last one reaches
      // the refresh job.
      while(result.next())
      {
            lTargetName = result.getString("target_name");
            lTargetType = result.getString("target_type");
            m_log.debug("MultiomsTargetDiscovery .. TargetName.."+lTargetName);
            m_log.debug("MultiomsTargetDiscovery..TargetType.."+lTargetType);
      }
      // lTargetName stays null when the query returns no rows, and then the job is not submitted.
      if(lTargetName != null)
      {
            callableStmt  = conn.prepareCall(wlsRefreshJob);
            callableStmt.setString(1,lTargetName);
            callRs = callableStmt.executeQuery();
            m_log.debug("MultiomsTargetDiscovery executed procedure SUBMIT_GC12_WLS_REFRESH_JOB passing target name "+lTargetName);
      }
      else
      {
            m_log.debug("MultiomsTargetDiscovery TargetName and type is null. Discovery is not done in primary management service");
      }
    }
    catch(SQLException sq)
    {
      m_log.error("SQLException occurred in MultiomsTargetDiscovery" + sq.getMessage());
      sq.printStackTrace();   
    }
    catch(IllegalArgumentException iae)
    {
      m_log.error("IllegalArgumentException in MultiomsTargetDiscovery.." + iae.getMessage());
      iae.printStackTrace();
    }
    catch(Exception e)
    {
      m_log.error("Exception occurred in MultiomsTaretDiscovery .." + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      // Both statement/result pairs are closed here whether the query or call ran, failed, or was
      // skipped.
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(callableStmt, callRs);
    }
    // Also reached after a caught exception, so this step never fails the procedure.
    m_log.debug("MultiomsTargetDiscovery targets discovered successfully");
    return null;
  }
}
