package oracle.sysman.emInternalSDK.core.patch.target.maintenance;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.patch.target.maintenance.TargetMaintenanceDataAccessLayer;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Factory class that manages Target Deployer instances.
 */
public class TargetDeployerManager {

  private static Logger LOGGER = Logger.getLogger(TargetDeployerManager.class);

  /**
   * Returns TargetDeployer for the target.
   *
   * @param conn - Connection
   * @param tgt - Target
   * @param planGuid - Plan GUID
   * @param planDeployer - Plan Deployer
   * @return the target deployer, or null if it could not be loaded
   * 
   */
  public static TargetDeployer getTargetDeployer(Connection conn, Target tgt, 
      String planGuid, PlanDeployer planDeployer) 
  {
    // Wraps the single target in a set so it shares the validation and setup logic of the
    // set-based overload.
    Set<Target> tgtSet = new HashSet<Target>();
    tgtSet.add(tgt);
    Map<Target, TargetDeployer> map = getTargetDeployer(conn, tgtSet, planGuid, planDeployer);
    if (map != null)
    {
      // Takes the first entry because the set held only one target; the loaded map may be keyed by
      // a different Target instance than tgt.
      return map.get(map.keySet().iterator().next());
    }
    return null;
  }

  /**
   * Returns the TargetDeployers for the targets.
   * 
   * @param conn the connection
   * @param targetSet the target set
   * @param planGuid the plan guid
   * @param planDeployer the plan deployer
   * @return Map of Target Deployers, or null if they could not be loaded
   */
  public static Map<Target, TargetDeployer> getTargetDeployer(Connection conn, Set<Target> targetSet, 
      String planGuid, PlanDeployer planDeployer) 
  {
    // Every failure below is caught and logged, so all callers see only a null return and never an
    // exception.
    try
    {
      // An empty set is rejected because a lookup with no targets could not produce any deployer.
      if (targetSet == null || targetSet.isEmpty())
      {
        LOGGER.warning("Target Patch Map  is null or empty");
        throw new MissingDataException(
            "Target Patch Map is null or empty");
      }
      if (conn == null)
      {
        LOGGER.warning("Connection is null");
        throw new MissingDataException("Connection is null");
      }
      TargetMaintenanceDataAccessLayer dal= new TargetMaintenanceDataAccessLayer(conn);
      Map<Target, TargetDeployer> tgtDeplMap = dal.loadTargetDeployer(targetSet);
      // An empty result is treated like null, so the single-target overload can always call next()
      // on a non-empty key set.
      if (tgtDeplMap == null || tgtDeplMap.isEmpty())
      {
        LOGGER.severe("Target deployer is loaded as null");
        throw new PatchingCentralFwkException(
            "Target deployer is loaded as null");
      }
      TargetDeployer tgtDepl = null;
      for(Target tgt: tgtDeplMap.keySet())
      {
       tgtDepl = tgtDeplMap.get(tgt);
       // A null plan GUID leaves any plan id the loaded deployer already has unchanged.
       if (planGuid != null) {
         tgtDepl.setPlanId(planGuid);
       }
       // With a plan deployer the deploy object comes from the plan; without one it is looked up
       // per target below.
       if (planDeployer != null) {
         tgtDepl.setPlanDeployerObj(planDeployer);
         tgtDepl.setDeployObject(planDeployer.getDeployObj());
       }
       // This reads the deployer's own value, so a deployer that already held a plan deployer from
       // loading also skips the per-target lookup.
       if (tgtDepl.getPlanDeployerObj() == null)
       {
         // May set a null deploy object when no deploy class exists for the target; the error is
         // only logged.
         tgtDepl.setDeployObject (getDeployObject(conn, tgt));
       }
      }
      return tgtDeplMap;
    }
    catch (MissingDataException e)
    {
      // The exception is not logged here; the warning issued before the throw is the only record
      // of which input was missing.
      LOGGER.severe("Invalid Input Data");
    }
    catch (PatchingCentralFwkException e)
    {
      LOGGER.severe("Invalid Target Deployer", e);
    }
    catch (SQLException e)
    {
      LOGGER.severe("Invalid Target Deployer", e);
    }
    return null;
  }

  /**
   * Uses no plan GUID, so any plan id already held by the deployer is kept.
   */
  public static TargetDeployer getTargetDeployer(Connection conn, Target tgt, PlanDeployer planDeployer)
  {
    return  getTargetDeployer(conn, tgt, null, planDeployer);
  }
 
  /**
   * Gets the target deployer.
   *
   * @param conn the connection
   * @param tgt the target
   * @return the target deployer
   */
  public static TargetDeployer getTargetDeployer(Connection conn, Target tgt) 
  {
    return  getTargetDeployer(conn, tgt, null, null);
  }
  
  /**
   * Gets the target deployers for the target set.
   *
   * @param conn the connection
   * @param targetSet the target set
   * @param planDeployer the plan deployer
   * @return - Map of Target Deployer
   */
  public static Map<Target, TargetDeployer> getTargetDeployer(Connection conn, Set<Target> targetSet, 
      PlanDeployer planDeployer) 
  {
    return  getTargetDeployer(conn, targetSet, null, planDeployer);
  }
  
  /**
   * Gets the target deployers for the target set.
   *
   * @param conn the connection
   * @param targetSet the target set
   * @return the target deployer
   */
  public static Map<Target, TargetDeployer> getTargetDeployer(Connection conn, Set<Target> targetSet)
  {
    return  getTargetDeployer(conn, targetSet, null, null);
  }
  /**
   * Gets the deploy object representing the action framework deployment object for the target. 
   *
   * @param conn the connection
   * @param target the target
   * @return the deploy object
   * @see Deploy
   */
  private static Deploy getDeployObject(Connection conn, Target target)
  {

    Deploy spd = null;
    // A null target yields null without any lookup or log entry.
    if (target != null)
    {
      spd = PCHelper.getTargetDeployObject(conn, target);
      if (spd == null)
      {
        LOGGER.severe("Deploy class not found for target");
        return null;
      }
      return spd;
    }
    return null;
  }
}
