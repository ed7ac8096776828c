package oracle.sysman.e2e.model.ad4j.ui;

import java.util.Map;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.JamConsService;
import oracle.sysman.e2e.model.ad4j.remote.PollActivePools;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.EJBUtil;

/**
 * An existing JVM pool as the administration pages edit it: its row in jam_jvm_pool is saved, and
 * every manager starts or stops monitoring the pool to match.
 */
public class adminJamJvmPool
{
  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(adminJamJvmPool.class);

  private static final String UPDATE_POOL_QRY =
    "update jam_jvm_pool set description = ?, poll_enabled = ?, poll_interval = ?, pool_email = ? where pool = ?";

  /**
   * Saves the pool's description, monitoring flag (Y or N), poll interval and mail address, then
   * begins (Y) or ends (N) the pool's monitoring on the local manager and on the remote ones.
   */
  public void savePool(String pool, String description, String pollEnabled, String pollInterval, String poolEmail)
    throws Exception
  {
    String enabled = "Y".equalsIgnoreCase(pollEnabled) ? "Y" : "N";
    String[] bindvars = {description, enabled, pollInterval, poolEmail, pool};
    String[] desc = {"S", "S", "I", "S", "S"};
    int result = DbDAL.doDBOperation("adminDb", UPDATE_POOL_QRY, bindvars, desc);
    if (result != DbDAL.DAL_SUCCESS)
    {
      throw new JamConException("Error saving pool " + pool + " : " + DbDAL.getOperationResult(result));
    }

    for (Map.Entry<String, String> entry : Jam.getManagerCache().entrySet())
    {
      if (entry.getKey().equals(Jam.managerId))
      {
        if ("Y".equals(enabled))
          PollActivePools.beginPoolMonitoring(pool, description, pollInterval);
        else
          PollActivePools.endPoolMonitoring(pool);
        continue;
      }
      JamConsService service = EJBUtil.getService(entry.getValue());
      if (service == null)
      {
        s_logger.warn("Unable to obtain service for manager at " + entry.getValue());
      }
      else if ("Y".equals(enabled))
      {
        service.beginPoolMonitoring(pool, description, pollInterval);
      }
      else
      {
        service.endPoolMonitoring(pool);
      }
    }
  }
}
