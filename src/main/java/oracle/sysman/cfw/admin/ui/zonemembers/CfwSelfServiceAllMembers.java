/*
 * A post-construct hook runs one grouped query and tallies its rows into two counters. Those
 * counters back a raw getter and a localized string combining the unallocated and total counts.
 * Nothing shown runs the query again unless initializeData is called once more.
 */
package oracle.sysman.cfw.admin.ui.zonemembers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.annotation.PostConstruct;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Counts the hosts of self service zones and how many of them have no
 * service instances relying on them.
 */

public class CfwSelfServiceAllMembers extends EMObject
{
  private static final Logger logger =
    Logger.getLogger(CfwSelfServiceAllMembers.class);
  
  /**
   * Both counters stay at 0 when there is no connection. If the query fails partway, they keep
   * whatever they had counted before the failure.
   */
  private int unallocatedHosts = 0;
  private int totalHosts = 0;
    
  /**
   * This runs once after the object is constructed and its dependencies are injected.
   */
  @PostConstruct
  public void initializeData()
  {    
    PreparedStatement stmt = null;
    Connection conn = null;
    ResultSet rs = null;

    try 
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      if (conn == null) 
      {
        // cannot proceed with empty connection
        return;
      }
  
      stmt =
          conn.prepareStatement(unallocatedSql);
  
      rs = stmt.executeQuery();
  
      // Each row is one host-name-and-status group, and column 1 holds its count of relying
      // service instances. For example, rows with counts 0, 3 and 0 give unallocatedHosts 2 and
      // totalHosts 3.
      while (rs.next()) 
      {
        int instances = rs.getInt(1);
        if (instances == 0)
          unallocatedHosts++;
        
        totalHosts++;
      
      }
  
    } 
    catch (Exception e) 
    {
      // Errors are only logged, so callers still get whatever counts were reached.
      logger.info("CfwSelfServiceAllMembers SQL error: ", new Object[] {e });
    } 
    finally 
    {
      // This runs on every path, including the early return when there is no connection.
      JDBCUtil.close(stmt, rs);
    }
  } 
  
  public void setUnallocatedHosts(int unallocatedHosts){
    this.unallocatedHosts = unallocatedHosts;    
  }
  
  public int getUnallocatedHosts(){
    return unallocatedHosts;    
  }
  
  public String getUnallocatedHostsFormatted(){
    // The unallocated count is the first format argument and the total host count is the second.
    return CfwAdminUiUtil.getResourceString("CFW_PAAS_ZONE_UNALL_FORMAT",unallocatedHosts, totalHosts);
  }

  /**
   * Joins each host contained in a self_service_zone that has a cfw_rsrc_prov_insts row. The outer
   * joins keep hosts that have no availability row or no relies_on_resource association. Because
   * COUNT skips nulls, such hosts yield a count of 0.
   */
  private static String unallocatedSql =
    " SELECT count(host_svc_inst_assoc.source_me_guid) as svc_insts_count, " +
    "    h.target_name as host_name, m.current_status as status " +
    "    FROM GC_ASSOC_INSTANCES HOST_ZONE_ASSOC, GC_ASSOC_INSTANCES HOST_SVC_INST_ASSOC, " +
    "    MGMT_TARGETS Z, MGMT_TARGETS H, mgmt_current_availability m, cfw_rsrc_prov_insts r " +
    "    WHERE host_zone_assoc.dest_me_guid = h.target_guid AND h.target_type = 'host' "  +
    "      AND host_zone_assoc.source_me_guid = z.target_guid " + 
    "    AND z.target_type = 'self_service_zone' AND host_zone_assoc.assoc_type = 'application_contains' " +
    "    AND h.target_guid = m.target_guid(+) AND z.target_guid=r.target_guid " + 
    "    AND host_svc_inst_assoc.assoc_type(+)='relies_on_resource' " +
    "    AND HOST_SVC_INST_ASSOC.DEST_ME_GUID(+)= H.TARGET_GUID " +
    "    GROUP BY H.TARGET_NAME, M.CURRENT_STATUS";

  
}
