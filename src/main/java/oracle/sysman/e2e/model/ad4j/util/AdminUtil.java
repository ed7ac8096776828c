/*
 * Deletes a JVM pool target. deletePoolAll accepts only the pool target type. It first stops
 * monitoring of the pool on every cached manager when the pool's polling flag is enabled, then
 * removes the target through a stored procedure call on the admin database. Monitoring is stopped
 * before the delete, and any exception from either step propagates to the caller.
 */
package oracle.sysman.e2e.model.ad4j.util;

import java.sql.SQLException;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.remote.AggregatorThread;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.JamConsService;
import oracle.sysman.e2e.model.ad4j.remote.PollActivePools;

public class AdminUtil
{
  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(AdminUtil.class);

  private static final String QRY_DEL_JVMD_TARGET = "{call mgmt_admin.delete_target(?, ?, 1)}";

  private static final String QRY_POOL_MONITORING_STATUS = "select poll_enabled from jam_jvm_pool where pool = ?";

  private static final String QRY_DELETE_POOL = "delete from jam_jvm_pool where pool = ?";


  public static boolean deletePoolAll(String target, String type) throws Exception
  {
    if (!"java_virtual_machine_pool".equals(type))
    {
      throw new Exception("Invalid target type");
    }

    _stopPoolMonitoring(target);
    _deleteJVMDPoolTarget(target);
    return true;
  }

  private static void _stopPoolMonitoring(String pool) throws Exception
  {
    Vector resultV = new Vector();
    DbDAL.getDBData("adminDb", QRY_POOL_MONITORING_STATUS, resultV, new String[]
    {pool});
    // Only a first result value of exactly "Y", with monitoring on, triggers the shutdown; an
    // unknown pool (empty result) or any other flag value does nothing.
    if (!resultV.isEmpty() && (resultV.elementAt(0) != null) && ("Y".equals(resultV.elementAt(0))) && AggregatorThread.isMonitoringOn())
    {
      String managerID = "";
      String managerDetails = "";
      for(Map.Entry<String,String> entry : Jam.getManagerCache().entrySet())
      {
        //Get the manager details of this manager
        managerID = entry.getKey();
        managerDetails = entry.getValue();
        // The local manager ends monitoring in-process; every other manager is reached through its
        // service, and a missing service is only logged so the loop continues.
        if(managerID.equals(Jam.managerId))
        {
          PollActivePools.endPoolMonitoring(pool);
        }
        else
        {
          JamConsService ejbservice = EJBUtil.getService(managerDetails);
          if (ejbservice != null)
          {
            ejbservice.endPoolMonitoring(pool);
          }
          else
          {
            s_logger.warn("Unable to obtain service for manager at " + managerDetails + "");
          }
        }
      }
    }
  }

  private static void _deleteJVMDPoolTarget(String target) throws SQLException, JamConException
  {
    _deleteTarget(target, "java_virtual_machine_pool");
  }

  // delete target through the stored procedure
  private static void _deleteTarget(String target, String type) throws SQLException, JamConException
  {
    // The two bound values fill the procedure's first two placeholders; the third argument is
    // fixed at 1.
    DbDAL.doDBOperation("adminDb", QRY_DEL_JVMD_TARGET, new String[]
    {target, type});
  }
}
