/*
 * Loads the tree of member services for one service target, named by tgtName and tgtType, and
 * keeps it for the page. initializeData takes a connection from the execution context and passes
 * it to populateSubSvcData. That method calls the em_aggsvc_ui.get_subservices_list procedure and
 * turns each cursor row into a MemberSvcData holding status, performance and usage incident
 * counts, and key-system figures. It recurses into rows flagged as aggregate services. tgtName and
 * tgtType should be set before initializeData, because they are bound as the procedure's two
 * inputs.
 */
package oracle.sysman.core.servicesDashboard.regions.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.servicesDashboard.regions.data.IncidentCountData;
import oracle.sysman.core.servicesDashboard.regions.data.MemberSvcData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SubSvcRegionModelBean
{
  private static final Logger            s_log            = Logger.getLogger(SubSvcRegionModelBean.class);
  private String                         tgtName = null;
  private String                         tgtType = null;
  private List<MemberSvcData> memberSvcList;

  public SubSvcRegionModelBean()
  {
  }
  
  /**
   * Returns a navigation outcome, "renderPage" or "goto_error". The single connection is shared by
   * every recursive call inside populateSubSvcData, so it is closed only in finally, after the
   * whole tree is built or the load fails.
   */
  public String initializeData()
  {
    Connection conn = null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      memberSvcList = populateSubSvcData(tgtName,tgtType,conn,true);
      return "renderPage";
    }catch (SQLException ex)
      {
      // The failure is logged only at fine level, and memberSvcList keeps whatever it held before
      // this call.
      s_log.fine("SQL Exception thrown while getting the connection to initialize the list of member services",
          ex);
        return "goto_error"; 
      }
    finally
    {
      JDBCUtil.close(conn);
    }  
  }
  
  /**
   * Builds one MemberSvcData per row of the ref cursor returned in the third parameter. Any
   * SQLException is logged and rethrown after this call's own statement and cursor are closed, so
   * it propagates up through every level of recursion.
   */
  private List<MemberSvcData> populateSubSvcData(String name, String type, Connection conn,boolean isNode) throws SQLException
{
  OracleCallableStatement stmt = null;
  List<MemberSvcData> svcList = new ArrayList<MemberSvcData>();
  ResultSet result = null;
  MemberSvcData svc = null;
  IncidentCountData incCount = null;
    try
    {
       stmt = (OracleCallableStatement) conn
          .prepareCall("BEGIN em_aggsvc_ui.get_subservices_list(?,?,?); "
              + "END;");
      stmt.clearParameters();
      stmt.setString(1, name);
      stmt.setString(2, type);
      stmt.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
      stmt.execute();
      result = stmt.getCursor(3);
      // Because of the null check, a null cursor yields an empty list instead of an exception.
      while (result != null && result.next())
      {
        svc = new MemberSvcData();
        svc.setTgtName(result.getString("target_name"));
        svc.setTgtType(result.getString("target_type"));
        svc.setCurStatus(result.getInt("cur_status"));
        svc.setCurSubStatus(result.getInt("current_sub_status"));
        svc.setCurBrownoutStatus(result.getInt("current_brownout_status"));
        // The nested call opens its own statement and cursor while this cursor is still being
        // read. A service nested two aggregates deep therefore ends up as a member list inside a
        // member inside a member.
        if(result.getInt("is_aggregate_service") == 1)
        {
        	svc.setMemberTgt(populateSubSvcData(svc.getTgtName(),svc.getTgtType(),conn,false));
        }
        //set perf incident count data
        incCount = new IncidentCountData();
        incCount.setWarningCount(result.getInt("perf_warning_count"));
        incCount.setCriticalCount(result.getInt("perf_critical_count"));
        incCount.setEscCount(result.getInt("perf_esc_count"));
        svc.setPerfIncCount(incCount);
        //set usage inc. data
        incCount = new IncidentCountData();
        incCount.setWarningCount(result.getInt("usage_warning_count"));
        incCount.setCriticalCount(result.getInt("usage_critical_count"));
        incCount.setEscCount(result.getInt("usage_esc_count"));
        svc.setUsageIncCount(incCount);
        //set key system data
        svc.setSysName(result.getString("system_target_name"));
        svc.setSysType(result.getString("system_target_type"));
        // Key-system counters and system incident counts are read only when both the system name
        // and the system type are non-null; otherwise they are left unset.
        if(svc.getSysName() != null && svc.getSysType() != null)
        {
          svc.setSysKeyUpCount(result.getInt("sys_up_count"));
          svc.setSysKeyDownCount(result.getInt("sys_down_count"));	         
          svc.setSysKeyBrownoutUpCount(result.getInt("sys_brownout_up_count"));
          svc.setSysKeyBrownoutDownCount(result.getInt("sys_brownout_down_count"));
          svc.setSysKeyMaintBrownoutUpCount(result.getInt("sys_maint_brownout_up_count"));
          svc.setSysKeyMaintBrownoutDownCount(result.getInt("sys_maint_brownout_down_count"));
          
          //set key system incident count data
          incCount = new IncidentCountData();
          incCount.setWarningCount(result.getInt("sys_warning_count"));
          incCount.setCriticalCount(result.getInt("sys_critical_count"));
          // Unlike the performance and usage counts, the system incident counts also carry a fatal
          // count.
          incCount.setFatalCount(result.getInt("sys_fatal_count"));
          incCount.setEscCount(result.getInt("sys_esc_count"));
          svc.setSysIncCount(incCount);
          
        }
        svcList.add(svc);
      }      
    } catch (SQLException ex)
    {
      s_log.fine("SQL Exception thrown while retrieving the list of member services",
          ex);
      throw ex;
    }finally
    {
      JDBCUtil.close(stmt, result);
    }
  return svcList;
  }
  
  public void setTgtName(String tgtName)
  {
    this.tgtName = tgtName;
  }
  
  public String getTgtName()
  {
    return this.tgtName;
  }
  
  public void setTgtType(String tgtType)
  {
    this.tgtType = tgtType;
  }
  
  public String getTgtType()
  {
    return this.tgtType;
  }
  
  public List<MemberSvcData> getMemberSvcList()
  {
    return memberSvcList;
  }
}
