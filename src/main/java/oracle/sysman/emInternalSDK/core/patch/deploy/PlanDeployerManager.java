/*
 * Static entry points that create, load, update, copy into templates and remove the plan deployer
 * stored for a patch plan. Every public operation except instantiatePlanDeployer first checks its
 * inputs and the current user's privilege on the plan before it reaches the data access layer.
 * Create and update requests go through savePlanDeployer, which a createOp flag switches between
 * saving a new deployer and updating an existing one. getPlanDeployer loads a deployer and can
 * join a caller's target-to-patch map to the target data the deployer loads, matching targets by
 * GUID without regard to case. The only shared state is the logger; timing start points are read
 * only when fine logging is on.
 */
package oracle.sysman.emInternalSDK.core.patch.deploy;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.patch.PCDataAccessLayer;
import oracle.sysman.core.patch.PlanDeployerImpl;
import oracle.sysman.core.patch.states.PatchPlanState;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.ImpactedTargetsResponse;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.NoPrivilegeException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.PlanDeployException;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.sec.PCAuthService;
import oracle.sysman.emInternalSDK.core.patch.swlib.OPlanStepsStoreHelper;
import oracle.sysman.emSDK.util.logging.Logger;

/* @ignore SDK API */
@SuppressWarnings("unused")
public class PlanDeployerManager
{
  /**
   * Shared by all static methods. Its fine level also decides whether timing start points are read
   * for the performance metrics.
   */
  private static Logger LOGGER = Logger.getLogger(PlanDeployerManager.class);

  /**
   * Loads the plandeployer object for the given planguid between source and target patches to prepare for executing plan deployment steps.
   * @param conn
   * @param planGuid
   * @return PlanDeployer object
   * @throws PatchingCentralFwkException
   * @ignore SDK API
   */
  public static PlanDeployer getPlanDeployer(Connection conn, String planGuid) throws MissingDataException, NoPrivilegeException, PatchingCentralFwkException
  {
    // Passes a null map, so the overload below skips target matching and prerequisite loading and
    // returns the deployer just as the data access layer loaded it.
    return getPlanDeployer(conn, planGuid, null);
  }

  /**
   * Loads the plandeployer object for the given planguid between source and target patches to prepare for executing plan deployment steps.
   * @param conn
   * @param planGuid
   * @param targetToPatch
   * @return PlanDeployer object
   * @throws PatchingCentralFwkException
   * @ignore SDK API
   */
  public static PlanDeployer getPlanDeployer(Connection conn, String planGuid, Map<Target, List<Patch>> targetToPatch) throws MissingDataException,
      NoPrivilegeException, PatchingCentralFwkException
  {
    // Stays 0 unless fine logging is enabled, so the clock is read only then;
    // printPerformanceMetric receives this value either way.
    long beginTimeMillis = 0;

    if (LOGGER.isFineEnabled()) {
      beginTimeMillis = System.currentTimeMillis();
    }

    // Checks run in a fixed order: plan GUID, then connection, then the VIEW_PLAN privilege. A
    // call with both a null GUID and a null connection therefore reports the GUID.
    if (planGuid == null || planGuid.isEmpty()) {
      LOGGER.warning("Plan Guid is null or empty", new Object[0]);
      throw new MissingDataException("Plan Guid is null or empty");
    }

    if (conn == null) {
      LOGGER.warning("Connection is null", new Object[0]);
      throw new MissingDataException("Connection is null");
    }

    // The privilege is checked before a data access layer is built, so a user without view rights
    // gets NoPrivilegeException before any deployer is loaded.
    if (!PCAuthService.canPerformAction("VIEW_PLAN", planGuid)) {
      LOGGER.severe("Current user does not have \'View\' privilege on the plan.", new Object[0]);
      throw new NoPrivilegeException("Current user does not have privilege");
    }

    PCDataAccessLayer dal = new PCDataAccessLayer(conn);
    PlanDeployer planDepl = dal.loadPlanDeployer(planGuid);
    PAUtils.printPerformanceMetric("PCF", "calling method dal.loadPlanDeployer in PlanDeployerManager.getPlanDeployer", beginTimeMillis);

    // A null load becomes a framework exception instead of a null return, so callers of this
    // method always get a deployer object back.
    if (planDepl == null) {
      LOGGER.severe("Plan deployer is loaded as null", new Object[0]);
      throw new PatchingCentralFwkException("Plan deployer is loaded as null");
    }

    // With a null or empty map the whole block is skipped: no target data or prerequisite results
    // are loaded, and the deployer is returned as loaded.
    if (targetToPatch != null && !targetToPatch.isEmpty()) {
      if (LOGGER.isFineEnabled()) {
        beginTimeMillis = System.currentTimeMillis();
      }
      // The caller's map is replaced by the system-based map the deployer builds. The size check
      // and GUID matching below compare against this rebuilt map, not the one passed in.
      targetToPatch = planDepl.buildSystemBasedTargetToPatchesMap(targetToPatch);
      PAUtils.printPerformanceMetric("PCF",
          "calling method planDepl.buildSystemBasedTargetToPatchesMap in PlanDeployerManager.getPlanDeployer", beginTimeMillis);

      // load targets separately from the plan deployer
      if (LOGGER.isFineEnabled()) {
        beginTimeMillis = System.currentTimeMillis();
      }
      Set<Target> planTargets = targetToPatch.keySet();
      // The rebuilt map's keys go to the deployer, which returns its own Target objects for them.
      // Those loaded objects, not the caller's, become the keys of the final map.
      List<Target> deplTargets = planDepl.loadTargetData(planTargets);
      PAUtils.printPerformanceMetric("PCF", "calling method planDepl.loadTargetData in PlanDeployerManager.getPlanDeployer", beginTimeMillis);

      // Match the plan target (with target props and patches details) with plan deployer targets
      if (deplTargets.size() != targetToPatch.size()) {
        // Reached when the counts differ, for example a rebuilt map with three targets but only
        // two loaded targets; the load fails as a whole and nothing is set on the deployer.
        LOGGER.severe("Target information loaded from deployment does not match the targets from plan", new Object[0]);
        throw new PatchingCentralFwkException("Unable to load target data");
      }
      // Keyed by loaded targets and valued with the caller's patch lists. It is filled completely
      // before it replaces the deployer's map, so a failed match leaves the deployer unchanged.
      Map<Target, List<Patch>> planTargetPatchMap = new HashMap<Target, List<Patch>>();
      // For each loaded target, plan targets are scanned for the first GUID equal without regard
      // to case, so "abc" matches "ABC". The cost is the loaded count times the plan count.
      for (Target dTgt : deplTargets) {
        boolean foundTgt = false;
        for (Target pTgt : planTargets) {
          if (dTgt.getGUID().equalsIgnoreCase(pTgt.getGUID())) {
            // The key keeps the data loaded for the target, while the value is the patch list from
            // the caller's matching entry.
            planTargetPatchMap.put(dTgt, targetToPatch.get(pTgt));
            foundTgt = true;
            break;
          }
        }
        // Any loaded target without a GUID match aborts the load and names the target and its
        // type. Because the counts are already equal, this catches a loaded set whose GUIDs differ
        // from the plan's.
        if (!foundTgt) {
          String msg = "Unable to find patch information for target - " + dTgt.getName() + " of type " + dTgt.getType();
          LOGGER.severe(msg, new Object[0]);
          throw new PatchingCentralFwkException(msg);
        }
      }

      // Set before the deployer is passed to dal.loadPrereqResults, so that call receives a
      // deployer that already carries the matched map.
      planDepl.setTargetPatchesMap(planTargetPatchMap);

      if (LOGGER.isFineEnabled()) {
        beginTimeMillis = System.currentTimeMillis();
      }
      Map<Target, Map<OracleHome, List<PrereqResult>>> prereqResults = dal.loadPrereqResults(planDepl);
      // The analysis results are replaced only when the loaded results are non-null and non-empty.
      // Otherwise setAnalysisResults is not called and whatever the deployer holds is kept.
      if (prereqResults != null && !prereqResults.isEmpty()) {
        planDepl.setAnalysisResults(prereqResults);
      }
      PAUtils.printPerformanceMetric("PCF", "calling method dal.loadPrereqResults in PlanDeployerManager.getPlanDeployer", beginTimeMillis);
    }

    return planDepl;
  }

  /**
   * 
   * @param conn
   * @param targetToPatches this is target-patches map to be composed based on source-suggested patch combination
   * @return the new plan deployer, not bound to any plan
   * @throws MissingDataException
   * @throws NoPrivilegeException
   * @throws PatchingCentralFwkException
   * @throws PlanDeployException
   */
  public static PlanDeployer instantiatePlanDeployer(Connection conn, Map<Target, List<Patch>> targetToPatches) throws MissingDataException,
      NoPrivilegeException,
      PatchingCentralFwkException, PlanDeployException
  {
    // Timing start as in getPlanDeployer; read only when fine logging is on.
    long beginTimeMillis = 0;

    if (LOGGER.isFineEnabled()) {
      beginTimeMillis = System.currentTimeMillis();
    }

    // Only the connection is checked. There is no plan GUID to validate and no privilege check on
    // this path.
    if (conn == null) {
      LOGGER.warning("Connection is null", new Object[0]);
      throw new MissingDataException("Connection is null");
    }

    PCDataAccessLayer dal = new PCDataAccessLayer(conn);
    // Built with a null plan id. The caller's map goes to the constructor, but the target patches
    // map is then set to a new empty map, so callers must set target patches themselves or pass
    // the deployer to a create call.
    PlanDeployer planDepl = new PlanDeployerImpl(dal, null, targetToPatches);

    // Now set the TargetPatches map
    planDepl.setTargetPatchesMap(new HashMap<Target, List<Patch>>());

    PAUtils.printPerformanceMetric("PCF", "calling PlanDeployerManager.instantiatePlanDeployer", beginTimeMillis);

    return planDepl;
  }

  /**
   * Creates the plandeployer object for the given planguid between source and target patches to prepare for executing plan deployment steps and stores
   * the same.
   * @param conn
   * @param planGuid
   * @param targetToPatches
   * @throws PatchingCentralFwkException
   * @ignore SDK API
   */
  public static void createPlanDeployer(Connection conn, String planGuid, Map<Target, List<Patch>> targetToPatches) throws MissingDataException,
      NoPrivilegeException, PatchingCentralFwkException, PlanDeployException
  {
    // Create path without a deployer object: savePlanDeployer builds a new one and saves it only
    // if the deployability check passes.
    savePlanDeployer(conn, planGuid, targetToPatches, null, null, true, false);
  }

  /**
   * 
   * @param conn
   * @param planGuid
   * @param planDeplObj
   * @param targetToPatches
   * @throws MissingDataException
   * @throws NoPrivilegeException
   * @throws PatchingCentralFwkException
   * @throws PlanDeployException
   */
  public static void createPlanDeployer(Connection conn, String planGuid, PlanDeployer planDeplObj, Map<Target, List<Patch>> targetToPatches)
      throws MissingDataException,
      NoPrivilegeException, PatchingCentralFwkException, PlanDeployException
  {
    // Create path with a deployer object: savePlanDeployer rebinds it to planGuid and the
    // connection's data access layer and saves it without a deployability check.
    savePlanDeployer(conn, planGuid, targetToPatches, null, planDeplObj, true, false);
  }

  /**
   * 
   * @param conn
   * @param planGuid
   * @param planDeplObj
   * @param targetToPatches
   * @param isSystemPlanContext
   * @throws MissingDataException
   * @throws NoPrivilegeException
   * @throws PatchingCentralFwkException
   * @throws PlanDeployException
   */
  public static void createPlanDeployer(Connection conn, String planGuid, PlanDeployer planDeplObj, Map<Target, List<Patch>> targetToPatches,
      boolean isSystemPlanContext) throws MissingDataException,
      NoPrivilegeException, PatchingCentralFwkException, PlanDeployException
  {
    // The isSystemPlanContext flag reaches the deployability context only when savePlanDeployer
    // builds a new deployer. With a non-null planDeplObj the object is saved directly and the flag
    // has no effect.
    savePlanDeployer(conn, planGuid, targetToPatches, null, planDeplObj, true, isSystemPlanContext);
  }

  /**
   * Updates the plandeployer object for the given planguid between (un?)changed source and/or (un?)changed target patches to prepare for executing plan
   * deployment steps and stores the same.
   * @param conn
   * @param planGuid
   * @param targetToPatches
   * @param deplOptionsXML
   * @param planDeplObj
   * @throws PatchingCentralFwkException
   * @ignore SDK API
   */
  public static void updatePlanDeployer(Connection conn, String planGuid, Map<Target, List<Patch>> targetToPatches, String deplOptionsXML,
      PlanDeployer planDeplObj) throws MissingDataException,
      NoPrivilegeException, PatchingCentralFwkException, PlanDeployException
  {
    // Update path that uses planDeplObj instead of loading from the store. A non-null object also
    // suppresses the deployability check when no options XML is given.
    savePlanDeployer(conn, planGuid, targetToPatches, deplOptionsXML, planDeplObj, false, false);
  }

  /**
   * Updates the plandeployer object for the given planguid between (un?)changed source and/or (un?)changed target patches to prepare for executing plan
   * deployment steps and stores the same.
   * @param conn
   * @param planGuid
   * @param targetToPatches
   * @param deplOptionsXML
   * @throws PatchingCentralFwkException
   * @ignore SDK API
   */
  public static void updatePlanDeployer(Connection conn, String planGuid, Map<Target, List<Patch>> targetToPatches, String deplOptionsXML)
      throws MissingDataException,
      NoPrivilegeException, PatchingCentralFwkException, PlanDeployException
  {
    // Update path that loads the deployer from the store. Nothing is written unless the map or the
    // options XML is non-empty.
    savePlanDeployer(conn, planGuid, targetToPatches, deplOptionsXML, null, false, false);
  }

  /**
   * This method does the actual work for creating and saving plan deployer
   * @param conn
   * @param planGuid
   * @param targetToPatches
   * @param deplOptionsXML
   * @param planDeplObj
   * @param createOp
   * @param isSystemPlanContext
   * @throws MissingDataException
   * @throws NoPrivilegeException
   * @throws PatchingCentralFwkException
   */
  private static void savePlanDeployer(Connection conn, String planGuid, Map<Target, List<Patch>> targetToPatches, String deplOptionsXML,
      PlanDeployer planDeplObj, boolean createOp, boolean isSystemPlanContext) throws MissingDataException, NoPrivilegeException,
      PatchingCentralFwkException, PlanDeployException
  {
    long beginTimeMillis = 0;

    if (LOGGER.isFineEnabled()) {
      beginTimeMillis = System.currentTimeMillis();
    }

    // Same GUID then connection checks as getPlanDeployer, and they run before the existence
    // check.
    if (planGuid == null || planGuid.isEmpty()) {
      LOGGER.warning("Plan Guid is null or empty", new Object[0]);
      throw new MissingDataException("Plan Guid is null or empty");
    }

    if (conn == null) {
      LOGGER.warning("Connection is null", new Object[0]);
      throw new MissingDataException("Connection is null");
    }

    try {
      // The existence check runs for both operations, so a SQL failure also aborts an update. Only
      // a create rejects an existing deployer: with createOp true and a stored deployer the call
      // fails, with createOp false it goes on.
      if (PCHelper.checkIfPlanDeployerExists(conn, planGuid) && createOp) {
        LOGGER.severe("Plan Deployer for the given plan already exists", new Object[0]);
        throw new PatchingCentralFwkException("Plan Deployer for the given plan already exists");
      }
    } catch (SQLException e) {
      LOGGER.severe("Exception occured while checking if the plan deployer exists", new Object[0]);
      throw new PatchingCentralFwkException("Failed to check if the plan deployer exists", e);
    }

    // Create requires CREATE_PLAN and update requires MODIFY_PLAN. Both checks come after the
    // existence check, so a duplicate create is reported before a missing privilege.
    if (createOp) {
      // verify 'Create Plan' permission
      if (!PCAuthService.canPerformAction("CREATE_PLAN", planGuid)) {
        LOGGER.severe("Current user does not have \'Create\' privilege on the plan.", new Object[0]);
        throw new NoPrivilegeException("Current user does not have privilege");
      }
    } else {
      if (!PCAuthService.canPerformAction("MODIFY_PLAN", planGuid)) {
        LOGGER.severe("Current user does not have \'Edit\' privilege on the plan.", new Object[0]);
        throw new NoPrivilegeException("Current user does not have privilege");
      }
    }

    PCDataAccessLayer dal = new PCDataAccessLayer(conn);
    if (createOp) {
      // A supplied deployer may have been built with no plan, as instantiatePlanDeployer does with
      // a null id, so it is rebound to this plan id and data access layer before its map is
      // rebuilt. It is saved directly, with no deployability check.
      if (planDeplObj != null) {
        planDeplObj.updatePlanId(planGuid);
        planDeplObj.updateDataAccessLayer(dal);
        Map<Target, List<Patch>> existingTargetPatchMap = planDeplObj.buildSystemBasedTargetToPatchesMap(targetToPatches);
        planDeplObj.setTargetPatchesMap(existingTargetPatchMap);
        planDeplObj.save();
      } else {
        // A new deployer starts with an empty target patches map; only what the deployability
        // check accepts is stored below.
        PlanDeployer planDepl = new PlanDeployerImpl(dal, planGuid, targetToPatches);

        // Now set the TargetPatches map
        planDepl.setTargetPatchesMap(new HashMap<Target, List<Patch>>());

        // check deployability as part of provision creation
        ImpactedTargetsResponse impactResponse = new ImpactedTargetsResponse();
        impactResponse.setValue(Target.ImpactedTargetsResponseValue.IMPACT_ADD_TO_PLAN);
        // The caller's map is rebuilt into its system-based form before the deployability context
        // is made, so the check works on the rebuilt map.
        targetToPatches = planDepl.buildSystemBasedTargetToPatchesMap(targetToPatches);
        // The context is built with the flags true, true, true, false. The update path uses true,
        // false, true, false and the template copy uses false, true, true, false, so a change here
        // affects only this create path.
        PatchDeployabilityContext deplContext = new PatchDeployabilityContext(targetToPatches, impactResponse, true, true, true, false);
        deplContext.setIsSystemPlanContext(isSystemPlanContext);

        PAUtils.printPerformanceMetric("PCF",
            "calling planDepl.buildSystemBasedTargetToPatchesMap in PlanDeployerManager.savePlanDeployer when createOp = true", beginTimeMillis);

        if (LOGGER.isFineEnabled()) {
          beginTimeMillis = System.currentTimeMillis();
        }

        // On success only the context's valid map is rebuilt again and saved, so targets the check
        // leaves out are not stored. On failure nothing is saved and a framework exception is
        // thrown.
        if (planDepl.checkDeployability(deplContext)) {
          Map<Target, List<Patch>> validTargetToPatch = deplContext.getValidTargetToPatch();
          validTargetToPatch = planDepl.buildSystemBasedTargetToPatchesMap(validTargetToPatch);
          planDepl.setTargetPatchesMap(validTargetToPatch);
          planDepl.save();

          PAUtils.printPerformanceMetric("PCF",
              "calling planDepl.checkDeployability in PlanDeployerManager.savePlanDeployer when createOp = true", beginTimeMillis);
        } else {
          LOGGER.severe("CheckDeployability should have passed before being saved!", new Object[0]);
          throw new PatchingCentralFwkException("CheckDeployability failed and hence cannot save.");
        }
      }
    } else {
      // If both the map and the options XML are null or empty, the update branch does nothing at
      // all: no load, no update and no state change, although the privilege check has already
      // passed.
      if ((targetToPatches != null && !targetToPatches.isEmpty())
          || (deplOptionsXML != null && !deplOptionsXML.isEmpty())) {

        // Filled only when targets are given. Later it is both the deployer's target map and the
        // input to the deployability check.
        Map<Target, List<Patch>> planTargetPatchMap = new HashMap<Target, List<Patch>>();
        if (LOGGER.isFineEnabled()) {
          beginTimeMillis = System.currentTimeMillis();
        }

        PlanDeployer planDepl = null;

        // A supplied deployer is rebound to this plan and data access layer, as on the create
        // path, instead of being loaded from the store.
        if (planDeplObj != null) {
          planDeplObj.updatePlanId(planGuid);
          planDeplObj.updateDataAccessLayer(dal);
          planDepl = planDeplObj;
        } else {
          // When the deployer is loaded from the store, a null result is reported as a framework error.
          planDepl = dal.loadPlanDeployer(planGuid);
          if (planDepl == null) {
            LOGGER.severe("Plan deployer is loaded as null", new Object[0]);
            throw new PatchingCentralFwkException("Plan deployer is loaded as null");
          }
        }

        PAUtils.printPerformanceMetric("PCF", "calling dal.loadPlanDeployer in PlanDeployerManager.savePlanDeployer when createOp = false",
            beginTimeMillis);

        // A scheduled run is cancelled before any change is applied. Any exception, including a
        // failure to read the plan state, is only logged and the update continues.
        try {
          PatchPlanState planState = dal.getPlanState(planGuid);
          if (PCHelper.isScheduledState(planState.getState())) {
            planDepl.cancelScheduledExecutionInstance();
          }
        } catch (Exception e) {
          LOGGER.severe("Failed to stop the scheduled execution instance", e);
        }

        if (targetToPatches != null && !targetToPatches.isEmpty()) {
          if (LOGGER.isFineEnabled()) {
            beginTimeMillis = System.currentTimeMillis();
          }

          // The caller's map is rebuilt into its system-based form before target data is loaded,
          // as in getPlanDeployer.
          targetToPatches = planDepl.buildSystemBasedTargetToPatchesMap(targetToPatches);

          PAUtils.printPerformanceMetric("PCF",
              "calling planDepl.buildSystemBasedTargetToPatchesMap in PlanDeployerManager.savePlanDeployer when createOp = false", beginTimeMillis);

          if (LOGGER.isFineEnabled()) {
            beginTimeMillis = System.currentTimeMillis();
          }

          // load targets separately from the plan deployer
          Set<Target> planTargets = targetToPatches.keySet();
          // The deployer loads its own Target objects for the rebuilt map's keys; these become the
          // keys of planTargetPatchMap.
          List<Target> deplTargets = planDepl.loadTargetData(planTargets);
          PAUtils.printPerformanceMetric("PCF", "calling planDepl.loadTargetData in PlanDeployerManager.savePlanDeployer when createOp = false",
              beginTimeMillis);

          // Match the plan target (with target props and patches details) with plan deployer targets
          for (Target dTgt : deplTargets) {
            for (Target pTgt : planTargets) {
              if (dTgt.getGUID().equalsIgnoreCase(pTgt.getGUID())) {
                // A loaded target without an Oracle home takes the plan target's home, while one
                // that already has a home keeps it.
                if (dTgt.getOracleHome() == null) {
                  dTgt.setOracleHome(pTgt.getOracleHome());
                }
                planTargetPatchMap.put(dTgt, targetToPatches.get(pTgt));
                break;
              }
            }
          }

          planDepl.setTargetPatchesMap(planTargetPatchMap);
        }

        // Options XML takes precedence. When it is present the options are parsed and applied and
        // the deployability check below is skipped, so the matched map set above is what gets
        // persisted.
        if (deplOptionsXML != null && !deplOptionsXML.isEmpty()) {
          if (LOGGER.isFineEnabled()) {
            beginTimeMillis = System.currentTimeMillis();
          }

          // The deployer parses the XML into a DeploymentOption, which is then applied to it in
          // the next step.
          DeploymentOption deplOpts = planDepl.getDeploymentOption(deplOptionsXML);
          planDepl.updateDeploymentOptions(deplOpts);

          PAUtils.printPerformanceMetric("PCF",
              "calling planDepl.updateDeploymentOptions in PlanDeployerManager.savePlanDeployer when createOp = false", beginTimeMillis);
        } else if (targetToPatches != null && !targetToPatches.isEmpty() && planDeplObj == null) {
          // Now set the TargetPatches map
          planDepl.setTargetPatchesMap(new HashMap<Target, List<Patch>>());

          // Reached only with no options XML, a non-empty map and a deployer loaded from the
          // store. The deployer's map was reset to empty just above, but the check is given
          // planTargetPatchMap from the matching step.
          ImpactedTargetsResponse impactResponse = new ImpactedTargetsResponse();
          impactResponse.setValue(Target.ImpactedTargetsResponseValue.IMPACT_ADD_TO_PLAN);
          PatchDeployabilityContext deplContext = new PatchDeployabilityContext(planTargetPatchMap, impactResponse, true, false, true, false);

          if (LOGGER.isFineEnabled()) {
            beginTimeMillis = System.currentTimeMillis();
          }

          // On success the valid map is rebuilt and set on the deployer. On failure the exception
          // is thrown before update, so the stored deployer is not changed.
          if (planDepl.checkDeployability(deplContext)) {
            Map<Target, List<Patch>> validTargetToPatch = deplContext.getValidTargetToPatch();

            validTargetToPatch = planDepl.buildSystemBasedTargetToPatchesMap(validTargetToPatch);
            planDepl.setTargetPatchesMap(validTargetToPatch);

            PAUtils.printPerformanceMetric("PCF",
                "calling planDepl.checkDeployability in PlanDeployerManager.savePlanDeployer when createOp = false", beginTimeMillis);
          } else {
            LOGGER.severe("CheckDeployability should have passed before being saved!", new Object[0]);
            throw new PatchingCentralFwkException("CheckDeployability failed and hence cannot save.");
          }
        }

        if (LOGGER.isFineEnabled()) {
          beginTimeMillis = System.currentTimeMillis();
        }

        // The deployer is persisted before its state changes, and every update that reaches this
        // point ends in READY, including one whose scheduled run was just cancelled.
        planDepl.update();
        planDepl.changeState(PlanDeployStatus.State.READY);

        PAUtils.printPerformanceMetric("PCF",
            "calling planDepl.update() in PlanDeployerManager.savePlanDeployer when createOp = false", beginTimeMillis);
      }
    }
  }

  /**
   * Removes the Plan Deployer for the patch plan for the given plan guid
   * @param conn
   * @param planGuid
   * @throws PatchingCentralFwkException
   * @ignore SDK API
   */
  public static void removePlanDeployer(Connection conn, String planGuid) throws MissingDataException, PatchingCentralFwkException
  {
    // Removal checks the GUID, the connection, that a deployer exists (the reverse of create) and
    // then the DELETE_PLAN privilege, in that order.
    if (planGuid == null || planGuid.isEmpty()) {
      LOGGER.warning("Plan Guid is null or empty", new Object[0]);
      throw new MissingDataException("Plan Guid is null or empty");
    }

    if (conn == null) {
      LOGGER.warning("Connection is null", new Object[0]);
      throw new MissingDataException("Connection is null");
    }

    try {
      if (!PCHelper.checkIfPlanDeployerExists(conn, planGuid)) {
        LOGGER.severe("Plan Deployer for the given plan guid does not exist", new Object[0]);
        throw new PatchingCentralFwkException("Plan Deployer for the given plan guid does not exist");
      }
    } catch (SQLException e) {
      LOGGER.severe("Exception occured while checking if the plan deployer exists", new Object[0]);
      throw new PatchingCentralFwkException("Failed to check if the plan deployer exists", e);
    }

    // verify 'Delete Plan' permission
    if (!PCAuthService.canPerformAction("DELETE_PLAN", planGuid)) {
      LOGGER.severe("Current user does not have \'Delete\' privilege on the plan.", new Object[0]);
      throw new NoPrivilegeException("Current user does not have privilege");
    }

    // The software library component looked up by the plan's name is deleted first. A failure
    // there is only logged, so removal of the deployer still goes ahead.
    OPlanStepsStoreHelper storeHelper = PatchHelperFactory.getOPlanStepsStoreHelper();
    try {
      storeHelper.deleteOPlanStepsComponent(conn, PAUtils.getPlanName(conn, planGuid));
    } catch (Exception e) {
      LOGGER.severe("Failed to delete component from the software library", e);
    }

    PCDataAccessLayer dal = new PCDataAccessLayer(conn);

    //if plan is in scheduled state. the scheduled job is cancelled
    try {
      // Any exception from reading the state, loading the deployer or cancelling the run is logged
      // and removal continues.
      PatchPlanState planState = dal.getPlanState(planGuid);

      if (PCHelper.isScheduledState(planState.getState())) {

        PlanDeployer planDeployer = dal.loadPlanDeployer(planGuid);
        planDeployer.cancelScheduledExecutionInstance();
      }
    } catch (Exception e) {
      LOGGER.severe("Failed to stop the scheduled execution instance", e);
    }

    // Runs last, after the best-effort cleanup steps. Unlike those steps, a failure here is not
    // caught.
    dal.removePlanDeployer(planGuid);
  }

  /**
   * This method creates the plan deployer of a template by copying the plan deployer of the source plan.
   * @param conn
   * @param sourcePlanGuid
   * @param templateGuid
   * @throws PatchingCentralFwkException
   */
  public static void createPlanDeployerForTemplate(Connection conn, String sourcePlanGuid, String templateGuid)
      throws MissingDataException, NoPrivilegeException,
      PatchingCentralFwkException, PlanDeployException
  {
    // The source GUID, the template GUID and then the connection are checked, in that order.
    if (sourcePlanGuid == null || sourcePlanGuid.isEmpty()) {
      LOGGER.warning("Source Plan Guid is null or empty", new Object[0]);
      throw new MissingDataException("Source Plan Guid is null or empty");
    }

    if (templateGuid == null || templateGuid.isEmpty()) {
      LOGGER.warning("Template  Guid is null or empty", new Object[0]);
      throw new MissingDataException("Template Guid is null or empty");
    }

    if (conn == null) {
      LOGGER.warning("Connection is null", new Object[0]);
      throw new MissingDataException("Connection is null");
    }

    try {
      // The existence check is on the template GUID: copying fails if the template already has a
      // deployer, while the source is only required to load.
      if (PCHelper.checkIfPlanDeployerExists(conn, templateGuid)) {
        LOGGER.severe("Plan Deployer for the given template guid exists", new Object[0]);
        throw new PatchingCentralFwkException("Plan Deployer for the given template guid exists");
      }
    } catch (SQLException e) {
      LOGGER.severe("Exception occured while checking if the plan deployer exists", new Object[0]);
      throw new PatchingCentralFwkException("Failed to check if the plan deployer exists", e);
    }

    // verify 'Create Plan' permission
    if (!PCAuthService.canPerformAction("CREATE_PLAN", templateGuid)) {
      LOGGER.severe("Current user does not have \'Create\' privilege on the plan.", new Object[0]);
      throw new NoPrivilegeException("Current user does not have privilege");
    }

    // getPlanDeployer checks VIEW_PLAN on the source and loads it without a map. CREATE_PLAN on
    // the template has already been checked above.
    PlanDeployer sourcePlanDeployer = getPlanDeployer(conn, sourcePlanGuid);

    // The PlanDeployerImpl copy constructor binds the copy to the template GUID, so the loaded
    // source must be a PlanDeployerImpl. The copy is saved and then updated, with no deployability
    // check.
    PlanDeployer templatePlanDeployer = new PlanDeployerImpl((PlanDeployerImpl) sourcePlanDeployer, templateGuid);
    templatePlanDeployer.save();
    templatePlanDeployer.update();
  }

  /**
   * Creates the PlanDeployer Object for the plan with the selected patches and targets and save it.
   * @param conn
   * @param templateGuid
   * @param planGuid
   * @param targetToPatches
   * @param planDeplObj
   * @throws MissingDataException
   * @throws NoPrivilegeException
   * @throws PatchingCentralFwkException
   * @throws PlanDeployException
   */
  public static void createPlanDeployerFromTemplate(Connection conn, String templateGuid, String planGuid,
      Map<Target, List<Patch>> targetToPatches, PlanDeployer planDeplObj) throws MissingDataException, NoPrivilegeException,
      PatchingCentralFwkException, PlanDeployException
  {
    // Same create path as createPlanDeployer with a deployer object: planDeplObj is rebound to
    // planGuid and saved without a deployability check.
    savePlanDeployer(conn, planGuid, targetToPatches, null, planDeplObj, true, false);
  }

  /**
   * Creates the PlanDeployer Object for the plan with the selected patches and targets and save it.
   * @param conn
   * @param templateGuid
   * @param planGuid
   * @param targetToPatches
   * @throws MissingDataException
   * @throws NoPrivilegeException
   * @throws PatchingCentralFwkException
   * @throws PlanDeployException
   */
  public static void createPlanDeployerFromTemplate(Connection conn, String templateGuid, String planGuid,
      Map<Target, List<Patch>> targetToPatches) throws MissingDataException, NoPrivilegeException, PatchingCentralFwkException, PlanDeployException
  {
    // The plan GUID, the template GUID and then the connection are checked, in that order.
    if (planGuid == null || planGuid.isEmpty()) {
      LOGGER.warning("Plan Guid is null or empty", new Object[0]);
      throw new MissingDataException("Plan Guid is null or empty");
    }

    if (templateGuid == null || templateGuid.isEmpty()) {
      LOGGER.warning("Template  Guid is null or empty", new Object[0]);
      throw new MissingDataException("Template Guid is null or empty");
    }

    if (conn == null) {
      LOGGER.warning("Connection is null", new Object[0]);
      throw new MissingDataException("Connection is null");
    }

    try {
      // The new plan must not already have a deployer. For the template, getPlanDeployer below
      // fails if its deployer loads as null.
      if (PCHelper.checkIfPlanDeployerExists(conn, planGuid)) {
        LOGGER.severe("Plan Deployer for the given plan guid exists", new Object[0]);
        throw new PatchingCentralFwkException("Plan Deployer for the given plan guid exists");
      }
    } catch (SQLException e) {
      LOGGER.severe("Exception occured while checking if the plan deployer exists", new Object[0]);
      throw new PatchingCentralFwkException("Failed to check if the plan deployer exists", e);
    }

    // verify 'Create Plan' permission
    if (!PCAuthService.canPerformAction("CREATE_PLAN", planGuid)) {
      LOGGER.severe("Current user does not have \'Create\' privilege on the plan.", new Object[0]);
      throw new NoPrivilegeException("Current user does not have privilege");
    }

    // Loading through getPlanDeployer also requires VIEW_PLAN on the template, on top of
    // CREATE_PLAN on the new plan.
    PlanDeployer templatePlanDeployer = getPlanDeployer(conn, templateGuid);

    // The copy constructor binds the template's deployer to the new plan GUID. Its target patches
    // then come only from the caller's map after the deployability check.
    PlanDeployer planDeployer = new PlanDeployerImpl((PlanDeployerImpl) templatePlanDeployer, planGuid);
    targetToPatches = planDeployer.buildSystemBasedTargetToPatchesMap(targetToPatches);

    ImpactedTargetsResponse impactResponse = new ImpactedTargetsResponse();
    impactResponse.setValue(Target.ImpactedTargetsResponseValue.IMPACT_ADD_TO_PLAN);
    // The flags here are false, true, true, false; the create path in savePlanDeployer passes true
    // as the first one.
    PatchDeployabilityContext deplContext = new PatchDeployabilityContext(targetToPatches, impactResponse, false, true, true, false);

    // On success the valid map is rebuilt, set and saved. On failure nothing is saved and a
    // framework exception is thrown.
    if (planDeployer.checkDeployability(deplContext)) {
      Map<Target, List<Patch>> validTargetToPatch = deplContext.getValidTargetToPatch();
      validTargetToPatch = planDeployer.buildSystemBasedTargetToPatchesMap(validTargetToPatch);
      planDeployer.setTargetPatchesMap(validTargetToPatch);
      planDeployer.save();
    } else {
      LOGGER.severe("CheckDeployability should have passed before being saved!", new Object[0]);
      throw new PatchingCentralFwkException("CheckDeployability failed and hence cannot save.");
    }
  }

  /**
   * Returns target GUIDs in key-set iteration order. An empty map gives an empty list, a null map
   * throws NullPointerException at keySet, and two keys with the same GUID give duplicate entries.
   */
  private static List<String> getTgtGuidList(Map<Target, List<Patch>> targetToPatch)
  {
    Set<Target> tgtSet = targetToPatch.keySet();
    List<String> retList = new ArrayList<String>();

    for (Target t : tgtSet) {
      retList.add(t.getGUID());
    }
    return retList;
  }
}
