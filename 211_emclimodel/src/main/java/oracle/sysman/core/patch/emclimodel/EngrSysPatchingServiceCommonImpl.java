/*
 * Serves engineered-system patching requests by querying the management repository over JDBC and
 * handing plan and maintenance work to shared handlers and utilities. Most methods take their
 * connection, user and locale from the PatchContext given to the constructor, and the one
 * exception looks up the patch context itself. The two plan helpers are static and shared by all
 * instances, while the target-maintenance handler belongs to each instance. A typical flow
 * resolves the patches chosen for each target (or, for rollback, the applied ones), asks which
 * maintenance operations each target allows, turns that into a plan GUID and then submits analysis
 * or deployment for that plan. Failures from lower layers are logged and rethrown as
 * EngrSysPatchingServiceException, mostly under the internal-error ID with the cause's message as
 * argument.
 */
package oracle.sysman.core.patch.emclimodel;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import model.BaseClass;

import oracle.mos.patch.model.entities.enums.PlanReturnCode;
import oracle.mos.patch.model.entities.enums.PlanType;
import oracle.mos.patch.model.entities.plans.PlanResult;
import oracle.sysman.core.patch.emclimodel.model.PatchPlan;
import oracle.sysman.core.patch.target.maintenance.TargetMaintenanceObject;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.common.SystemTargetTreeNode;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.TargetMaintenanceOperation;
import oracle.sysman.emInternalSDK.core.patch.common.TargetStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployerManager;
import oracle.sysman.emInternalSDK.core.patch.emcli.OptionValuePropertiesTransformManager;
import oracle.sysman.emInternalSDK.core.patch.emcli.engrsys.EngrSysPatchingErrMsgID;
import oracle.sysman.emInternalSDK.core.patch.emcli.engrsys.EngrSysPatchingServiceException;
import oracle.sysman.emInternalSDK.core.patch.emcli.engrsys.EngrSysPatchingServiceImpl;
import oracle.sysman.emInternalSDK.core.patch.engrsys.EngrSysPatchingHelperException;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployer;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployerManager;
import oracle.sysman.emInternalSDK.core.patch.util.ExaModelUtil;
import oracle.sysman.emInternalSDK.core.patch.util.ExaSystemUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emmos.mos.patch.da.EmPlanDao;
import oracle.sysman.emmos.patchauto.handlers.EmPlanHandler;
import oracle.sysman.emmos.patchauto.handlers.EmTargetMaintainenceHandler;
import oracle.sysman.mos.patchauto.exadata.util.TargetPatchUtil;
import oracle.sysman.mos.patchauto.model.context.EditDeployablePlanContext;
import oracle.sysman.mos.patchauto.model.entities.DeployablePlanDetails;
import oracle.sysman.mos.patchauto.model.enums.DeployablePlanSubsetType;
import oracle.sysman.mos.patchauto.model.results.DeployablePlanDetailsResult;
import oracle.sysman.mos.patchauto.util.PlanUtils;

public class EngrSysPatchingServiceCommonImpl
  extends EngrSysPatchingServiceImpl
{
  /**
   * Shared by every instance; methods log SQL at info or fine level and each caught failure at
   * severe level before rethrowing.
   */
  protected static Logger LOGGER = Logger.getLogger(EngrSysPatchingServiceCommonImpl.class);
  /**
   * One static DAO is reused by all instances to read preference plan maps and deployable plan
   * details, and to save plan edits.
   */
  protected static final EmPlanDao emPlanDao = new EmPlanDao();
  /**
   * Built in the constructor with the context locale. It carries selected and applied patch
   * lookups, operation checks, plan GUID creation, log retrieval and the maintenance view.
   */
  protected final EmTargetMaintainenceHandler emTargetMaintainenceHandler;
  /**
   * Static and shared; it starts analysis or deployment runs for a plan GUID.
   */
  protected static final EmPlanHandler emPlanHandler = new EmPlanHandler();    
    
  /*
   * Check is all the patches exist in software library or not
   */
  public void checkIfAllPatchesExistInOMS(List<oracle.sysman.emInternalSDK.core.patch.common.Patch> patchList) throws EngrSysPatchingServiceException  
  {
    //Check whether Software Library is configured or not
    PatchContext patchContext =  PatchContext.getPatchContext();
    // The software library must be configured before any search runs. With no library, the method
    // fails at once with the not-configured error, even for an empty list.
    PatchStoreManager storeManager = PatchManagerFactory.instance(patchContext).getPatchStoreManager();
    if (!storeManager.isSoftwareLibraryConfigured())
    {
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3118_SWLIB_NOT_CONFIGURED_ERROR, new Object[0]);
    }
    try
    {
      // Each patch is searched by its full release, platform and language key. The first patch
      // with no match stops the loop, so later patches in the list are not checked. An empty list
      // passes without searching anything.
      for (oracle.sysman.emInternalSDK.core.patch.common.Patch patch : patchList)
      {
        PatchSearchCriteria patchSearchCriteria = new PatchSearchCriteria(patch.getPatchID(), patch.getReleaseID(), patch.getPlatformID(), patch.getLanguageID());
        List<oracle.sysman.emInternalSDK.core.patch.common.Patch> patchesFoundInSwlib = storeManager.searchPatches(patchSearchCriteria);
        // A null result and an empty result both count as "not in the library".
        if (patchesFoundInSwlib == null || patchesFoundInSwlib.isEmpty())
        {
          PatchCompositeID patchCompositeID = new PatchCompositeID(patch.getPatchID(), patch.getReleaseID(), patch.getPlatformID(), patch.getLanguageID());
          throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3115_INVALID_PATCH_ERROR, new Object[] { patchCompositeID.toString() });
        }
      }
    }
    catch (PatchStoreException ex)
    {
      // Only store failures are turned into the internal error here. The invalid-patch exception
      // thrown inside the loop passes through unchanged.
      String errMsg = ex.getExternalMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }

  public EngrSysPatchingServiceCommonImpl(PatchContext context)
  {
    super(context);
    // The handler is built with the locale of the context passed in, so messages it produces
    // follow the caller's locale.
    emTargetMaintainenceHandler = new EmTargetMaintainenceHandler(null, null, context.getLocale());
  }

  /*
   * Set new Patching Options for an Engineered Systems deployment
   */
  public String setEngrSysPatchingOptions(String engrSysTargetName, String engrSysTargetType, String componentType, Map<String, String> patchingOptions)
    throws EngrSysPatchingServiceException
  {
    String planGuid = null;
    Connection repConn = context.getConnection();
    Target engrSysTarget = null;
    try
    {
      // Resolves the engineered system by type and name. Any failure here, or later in the method,
      // is wrapped as an internal error by the catch blocks below.
      engrSysTarget = engrSysPatchingHelper.getTargetObj(engrSysTargetType, engrSysTargetName, repConn);

      OptionValuePropertiesTransformManager ovptMgr;
      // Setup-preference plan GUIDs are tried first. The DAO's component-to-plan map is only used
      // when that lookup gives null or an empty map.
      Map<String, String> map = ExaModelUtil.getTargetSetupPreferencePlanGuid(repConn, engrSysTarget.getGUID());
      if ((map == null) || (map.isEmpty()))
      {
        map = emPlanDao.getTargetPreferenceComponentPlanMap(engrSysTarget.getGUID());
      }
      // The component type is the key into the map, so it must match the map's keys exactly (the
      // lookup is case-sensitive).
      planGuid = map.get(componentType);
      PlanType planType = PlanUtils.getPlanType(planGuid, repConn);
      // Only the deployment-options subset of the plan is loaded, and the plan type read just
      // above is passed along with it.
      DeployablePlanDetailsResult deploymentOptionPlanDetailsResult = emPlanDao.getDeployablePlanDetails(planGuid, DeployablePlanSubsetType.DEPLOYMENT_OPTIONS, planType);
      DeployablePlanDetails deployablePlanDetails = deploymentOptionPlanDetailsResult.getDeployablePlanDetails();
      // When the plan has no deployable details, nothing is edited or marked, but the plan GUID is
      // still returned.
      if (deployablePlanDetails != null)
      {
       DeploymentOption deploymentOptions =
          deployablePlanDetails.getDeploymentOptions();

      Map<String,String> planOptions = new HashMap<String,String>();
      // The plan's own deployer supplies the transform manager. It receives the caller's property
      // map, the plan's current deployment options and a fresh map, and the deploymentOptions
      // object is what gets written back below.
      PlanDeployer planDepl = PlanDeployerManager.getPlanDeployer(repConn, planGuid);
      ovptMgr = planDepl.getOptionValuePropertiesTransformManager();
      ovptMgr.transformPropertiesToOptionValue(repConn, planGuid, patchingOptions, deploymentOptions, planOptions);
           
      // The edit context holds only the plan id and deployment options, so this edit updates the
      // plan's deployment options.
      EditDeployablePlanContext deplEditContext = new EditDeployablePlanContext();
        deplEditContext.setPlanId(planGuid);
        DeployablePlanDetails upDetails = new DeployablePlanDetails();
        upDetails.setDeploymentOptions(deploymentOptions);
        deplEditContext.setDeplDetails(upDetails);
      PlanResult planResult = emPlanDao.editPlan(deplEditContext);
        PlanReturnCode planReturnCode = planResult.getReturnCode();
        // Return codes are compared by their int values. Any result other than SUCCESS aborts the
        // method before the plan is marked as answered.
        if (planReturnCode.getInt() != PlanReturnCode.SUCCESS.getInt())
        {
          throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, new Object[] { "Failed for edit deployment option" });
        }
              
        // Runs only after the edit succeeded, so the plan is marked only when its new options were
        // saved.
        TargetPatchUtil.updateAnsweredPresent(repConn, planGuid);
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("Updated settings saved for plan");
        }
      }
      return planGuid;
    } catch (EngrSysPatchingServiceException ex) {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    } catch (Exception ex) {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }

  /*
   * Return whether a patch is applied on target in this engineered systems
   */
  public Map<Target, Boolean> showEngrSysPatchableTargets(String engrSysTargetName, String engrSysTargetType, PatchCompositeID patchCompositeID, boolean isApplied)
    throws EngrSysPatchingServiceException
  {
    Connection conn = this.context.getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    Map<Target, Boolean> targetToPatchInfoMap = new HashMap<Target, Boolean>();
    try {
      // The query starts from the system target's name and type, joins its applicability rows to
      // the patch metadata on the four-part patch key, and returns each member target's name, type
      // and applicability code. Rows with code 0 are left out.
      ps = conn.prepareStatement("select distinct mt.target_name, mt.target_type, a.is_applicable from EM_PA_PATCH_APPLICABLE_INFO a, mgmt_targets st, MGMT_ARU_PATCH_RECOM_MD p, mgmt_targets mt where st.target_name = ? and st.target_type = ? and a.system_target_guid = st.target_guid and p.patch_id = ? and p.release_id = ? and p.platform_id = ? and p.language_id = ? and a.system_patch_uid = p.patch_uid and mt.target_guid = a.sub_target_guid and a.is_applicable != 0");
        


      // Bind order is system target name and type, then patch id, release, platform and language,
      // matching the six placeholders in order.
      ps.setString(1, engrSysTargetName);
      ps.setString(2, engrSysTargetType);
      ps.setString(3, patchCompositeID.getPatchID());
      ps.setString(4, patchCompositeID.getReleaseID());
      ps.setString(5, patchCompositeID.getPlatformID());
      ps.setString(6, patchCompositeID.getLanguageID());
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("SQL used for showEngrSysTargetPatchableInfo is select distinct mt.target_name, mt.target_type, a.is_applicable from EM_PA_PATCH_APPLICABLE_INFO a, mgmt_targets st, MGMT_ARU_PATCH_RECOM_MD p, mgmt_targets mt where st.target_name = ? and st.target_type = ? and a.system_target_guid = st.target_guid and p.patch_id = ? and p.release_id = ? and p.platform_id = ? and p.language_id = ? and a.system_patch_uid = p.patch_uid and mt.target_guid = a.sub_target_guid and a.is_applicable != 0");
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        String memberTargetName = rs.getString(1);
        String memberTargetType = rs.getString(2);
        int appliedInfo = rs.getInt(3);
        // Map keys are built from name and type alone. Owner, version and the other fields stay
        // null.
        Target target = new Target(memberTargetName, memberTargetType, null, null, null);
        // With isApplied true, only rows marked applied are kept, each mapped to true. With
        // isApplied false, rows marked not applied or applicable-but-not-recommended are kept,
        // each mapped to false. Any other code is dropped, so every value in one result is the
        // same.
        if (isApplied)
        {
          if (SystemPatchRecomEval.PatchRecomResult.SUB_PATCH_IS_APPLIED.getValue() == appliedInfo)
          {
            targetToPatchInfoMap.put(target, true);
          }
        }
        else if ((SystemPatchRecomEval.PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED.getValue() == appliedInfo) || (SystemPatchRecomEval.PatchRecomResult.SUB_PATCH_IS_APPLICABLE_BUT_NOT_RECOMMENDED.getValue() == appliedInfo))
        {
          targetToPatchInfoMap.put(target, false);
        }
      }
    }
    catch (SQLException ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    } finally
    {
      // Closes the statement and result set on both success and failure. The connection belongs to
      // the context and is left open.
      JDBCUtil.close(ps, rs);
    }
    return targetToPatchInfoMap;
  }

  public void stopEngSysMaintenance(String targetName, String targetType, String operation, Schedule scd) throws EngrSysPatchingServiceException
  {
  }

  /*
   * Get Target Maintenance objects for operation
   */
  public List<TargetMaintenanceObject> getTargetMaintenanceObjects(Set<Target> targetsSet) throws EngrSysPatchingServiceException
  {
    try
    {
      // Delegates to the handler with the context connection. Any exception it raises becomes an
      // internal error that keeps the original message.
      return this.emTargetMaintainenceHandler.getTargetMaintenanceView(this.context.getConnection(), targetsSet);
    }
    catch (Exception ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }

  /*
   * Show Applicable patches in this Engineered Systems
   */
  public Map<Target, List<List<String>>> showApplicableEngrSysPatches(String engrSysTargetName, String engrSysTargetType, List<Target> targetList, String showType)
    throws EngrSysPatchingServiceException
  {
    Connection conn = this.context.getConnection();

    PreparedStatement ps = null;
    ResultSet rs = null;
    Map<Target, List<List<String>>> targetToPatchInfoMap = new HashMap<Target, List<List<String>>>();
    try {
      // Placeholders 1 and 2 select the system target and placeholders 3 and 4 select one member
      // target; only rows with applicability code 2 are returned. Column 10 is the size read from
      // the patch XML text. Column 11 is 'Yes' when exactly one final-recommendation row exists
      // for the patch and system target, and 'No' otherwise.
      ps = conn.prepareStatement(" select distinct prm.patch_id, prm.abstract, prm.release_id, prm.release, prm.platform_id, prm.platform, prm.language_id, prm.language, prm.product, ExtractValue(XMLType(TEXT_CONTENT), '/patch/size/text()'),  decode((Select count(1)  From MOS_PA_FINAL_RECOM Pfr  Where Pfr.Patch_Uid  = pai.SYSTEM_PATCH_UID and Pfr.target_guid = pai.system_target_guid ) , 1, 'Yes','No') as IS_RECOMMENDED   from mgmt_targets pt,mgmt_targets st,mgmt$ARU_PATCH_RECOM_MD prm, EM_PA_PATCH_APPLICABLE_INFO pai where pt.target_name = ? and pt.target_type = ? and st.target_name = ? and st.target_type = ? and pai.system_target_guid = pt.target_guid and pai.sub_target_guid = st.target_guid and prm.patch_uid = pai.system_patch_uid and pai.is_applicable = 2");
        


      ps.clearParameters();
      // The system target is bound once. Only the member target's name and type are rebound on
      // each pass of the loop.
      ps.setString(1, engrSysTargetName);
      ps.setString(2, engrSysTargetType);
      if (LOGGER.isFineEnabled())
      {
        LOGGER.fine("Sql used for show applicable Engineered System patches for Target[" + engrSysTargetName + ":" + engrSysTargetType + "] is " + " select distinct prm.patch_id, prm.abstract, prm.release_id, prm.release, prm.platform_id, prm.platform, prm.language_id, prm.language, prm.product, ExtractValue(XMLType(TEXT_CONTENT), '/patch/size/text()'),  decode((Select count(1)  From MOS_PA_FINAL_RECOM Pfr  Where Pfr.Patch_Uid  = pai.SYSTEM_PATCH_UID and Pfr.target_guid = pai.system_target_guid ) , 1, 'Yes','No') as IS_RECOMMENDED   from mgmt_targets pt,mgmt_targets st,mgmt$ARU_PATCH_RECOM_MD prm, EM_PA_PATCH_APPLICABLE_INFO pai where pt.target_name = ? and pt.target_type = ? and st.target_name = ? and st.target_type = ? and pai.system_target_guid = pt.target_guid and pai.sub_target_guid = st.target_guid and prm.patch_uid = pai.system_patch_uid and pai.is_applicable = 2");
      }
      // Every target in the list gets an entry, so a target with no matching rows maps to an empty
      // list rather than being left out.
      for (Target target : targetList)
      {
        List<List<String>> patchInfoList = new ArrayList<List<String>>();
        ps.setString(3, target.getName());
        ps.setString(4, target.getType());
        rs = ps.executeQuery();
        while (rs.next()) {
          String is_recommend = rs.getString(11);
          // The filter only applies when showType is exactly "show_recommended". Any other value,
          // including null, keeps both recommended and non-recommended patches.
          if (("show_recommended".equals(showType)) && ("No".equalsIgnoreCase(is_recommend)))
          {
            continue;

          }

          List<String> patchInfo = new ArrayList<String>();
          String patch_id = rs.getString(1);
          String description = rs.getString(2);
          String release_id = rs.getString(3);
          String release = rs.getString(4);
          String platform_id = rs.getString(5);
          String platform = rs.getString(6);
          String language_id = rs.getString(7);
          String language = rs.getString(8);
          String product = rs.getString(9);
          String size = SystemPatchDwdAndRecomUtil.formatSize(rs.getString(10));
          PatchCompositeID patchCompositeID = new PatchCompositeID(patch_id, release_id, platform_id, language_id);
          String patch_comp_id = patchCompositeID.toString();
          patchInfo.add(patch_id);
          patchInfo.add(description);
          patchInfo.add(patch_comp_id);
          // Each ID is paired with its readable name in the form "id (name)". For example, release
          // id "10" with release "12.1" gives "10 (12.1)".
          patchInfo.add(release_id + " " + "(" + release + ")");
          patchInfo.add(platform_id + " " + "(" + platform + ")");
          patchInfo.add(language_id + " " + "(" + language + ")");
          patchInfo.add(product);
          // Each row becomes nine strings in fixed order: patch id, abstract, composite id,
          // release, platform, language, product, formatted size and the Yes/No flag. Callers read
          // the entries by position.
          patchInfo.add(size);
          patchInfo.add(is_recommend);
          patchInfoList.add(patchInfo);
        }



        // The result set is closed before the next target's query reuses the same statement.
        JDBCUtil.close(rs);
        targetToPatchInfoMap.put(target, patchInfoList);
      }
      JDBCUtil.close(ps, rs);
    }
    catch (SQLException ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return targetToPatchInfoMap;
  }




  /*
   * Get Applicable patch information for Engineered Systems
   */
  public List<List<String>> showApplicableEngrSysPatches(String engrSysTargetName, String engrSysTargetType, String showType)
    throws EngrSysPatchingServiceException
  {
    Connection conn = this.context.getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      // Same columns and filters as the per-target query, but without the member-target join. It
      // lists every applicable patch recorded under the system target, and rows are deduplicated
      // only when all eleven columns match.
      ps = conn.prepareStatement(" select distinct prm.patch_id, prm.abstract, prm.release_id, prm.release, prm.platform_id, prm.platform, prm.language_id, prm.language, prm.product, ExtractValue(XMLType(TEXT_CONTENT), '/patch/size/text()'),  decode((Select count(1)  From MOS_PA_FINAL_RECOM Pfr  Where Pfr.Patch_Uid  = pai.SYSTEM_PATCH_UID and Pfr.target_guid = pai.system_target_guid ) , 1, 'Yes','No') as IS_RECOMMENDED   from mgmt_targets pt,mgmt$ARU_PATCH_RECOM_MD prm, EM_PA_PATCH_APPLICABLE_INFO pai where pt.target_name = ? and pt.target_type = ? and pai.system_target_guid = pt.target_guid and prm.patch_uid = pai.system_patch_uid and pai.is_applicable = 2");
      



      ps.clearParameters();
      ps.setString(1, engrSysTargetName);
      ps.setString(2, engrSysTargetType);
      if (LOGGER.isFineEnabled()) {
        LOGGER.fine("Sql used for show applicable Engineered System patches for Target[" + engrSysTargetName + ":" + engrSysTargetType + "] by type " + showType + " select distinct prm.patch_id, prm.abstract, prm.release_id, prm.release, prm.platform_id, prm.platform, prm.language_id, prm.language, prm.product, ExtractValue(XMLType(TEXT_CONTENT), '/patch/size/text()'),  decode((Select count(1)  From MOS_PA_FINAL_RECOM Pfr  Where Pfr.Patch_Uid  = pai.SYSTEM_PATCH_UID and Pfr.target_guid = pai.system_target_guid ) , 1, 'Yes','No') as IS_RECOMMENDED   from mgmt_targets pt,mgmt$ARU_PATCH_RECOM_MD prm, EM_PA_PATCH_APPLICABLE_INFO pai where pt.target_name = ? and pt.target_type = ? and pai.system_target_guid = pt.target_guid and prm.patch_uid = pai.system_patch_uid and pai.is_applicable = 2");
      }
      // Built from the rows in query order, with the same nine-entry layout and the same
      // "show_recommended" filter as the per-target version.
      List<List<String>> patchInfoList = new ArrayList<List<String>>();

      rs = ps.executeQuery();
      while (rs.next()) {
        String is_recommend = rs.getString(11);
        if (("show_recommended".equals(showType)) && ("No".equalsIgnoreCase(is_recommend))) {
          continue;
        }
        String patch_id = rs.getString(1);
        String description = rs.getString(2);
        String release_id = rs.getString(3);
        String release = rs.getString(4);
        String platform_id = rs.getString(5);
        String platform = rs.getString(6);
        String language_id = rs.getString(7);
        String language = rs.getString(8);
        String product = rs.getString(9);
        String size = SystemPatchDwdAndRecomUtil.formatSize(rs.getString(10));
        PatchCompositeID patchCompositeID = new PatchCompositeID(patch_id, release_id, platform_id, language_id);
        String patch_comp_id = patchCompositeID.toString();
        List<String> patchInfo = new ArrayList<String>();
        patchInfo.add(patch_id);
        patchInfo.add(description);
        patchInfo.add(patch_comp_id);
        patchInfo.add(release_id + " " + "(" + release + ")");
        patchInfo.add(platform_id + " " + "(" + platform + ")");
        patchInfo.add(language_id + " " + "(" + language + ")");
        patchInfo.add(product);
        patchInfo.add(size);
        patchInfo.add(is_recommend);
        patchInfoList.add(patchInfo);
      }
      return patchInfoList;
    }
    catch (SQLException ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    } finally {
      JDBCUtil.close(ps, rs);
    }
  }

  /*
   * Describe targets of the Engineered System target
   */
  public Map<Target, TargetStatus> descEgnrSysTarget(SystemTargetTreeNode treeNode, String componentType)
    throws EngrSysPatchingServiceException
  {
    LOGGER.info("Input componentType is " + componentType, new Object[0]);
    Connection conn = this.context.getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Map<Target, TargetStatus> targetWitiStatus = new HashMap<Target, TargetStatus>();
    try
    {
      // One prepared statement is reused for every sub-target. It returns the current availability
      // status and the target version, joined on target GUID.
      ps = conn.prepareStatement("select t.target_name, t.target_type, ac.availability_status, tp.target_version from mgmt$target t, mgmt$availability_current ac, gc$global_target_properties tp where t.target_name=? and t.target_type=? and t.target_guid=tp.target_guid and t.target_guid=ac.target_guid ");
      


      // Only the first child whose component type matches the argument, ignoring case, is read;
      // the break after its sub-targets ends the loop. If no child matches, an empty map is
      // returned.
      for (SystemTargetTreeNode componentLevel : treeNode.getChildren())
      {
        if (!componentLevel.getComponentType().equalsIgnoreCase(componentType))
        {
          continue;
        }

        for (BaseClass targetLevel : componentLevel.getSubTarget())
        {
          // Each sub-target is resolved from its GUID, and the resulting name and type are then
          // bound to the status query.
          Target target = engrSysPatchingHelper.getTargetObj(targetLevel.getGUID(), conn);
          LOGGER.info("Sql used for describe Engineered System Target[" + target.getName() + ":" + target.getType() + "] is " + "select t.target_name, t.target_type, ac.availability_status, tp.target_version from mgmt$target t, mgmt$availability_current ac, gc$global_target_properties tp where t.target_name=? and t.target_type=? and t.target_guid=tp.target_guid and t.target_guid=ac.target_guid ", new Object[0]);
          ps.clearParameters();
          ps.setString(1, target.getName());
          ps.setString(2, target.getType());
          rs = ps.executeQuery();
          // A sub-target with no status or property row is left out of the map. Only the first row
          // is used.
          if (rs.next())
          {
            String status = rs.getString(3);
            String version = rs.getString(4);
            // Raw status text is reduced by substring, tested in order: up, down, unreachable,
            // then unknown for anything else. For example, "Target Down" lower-cases to "target
            // down", contains no "up" but contains "down", so it maps to "down".
            if (status.toLowerCase().contains("up"))
            {
              status = "up";
            }
            else if (status.toLowerCase().contains("down"))
            {
              status = "down";
            }
            else if (status.toLowerCase().contains("unreachable"))
            {
              status = "unreachable";
            }
            else
            {
              status = "unknown";
            }
            // The version from the query is written onto the Target object that becomes the map
            // key.
            target.setVersion(version);
            targetWitiStatus.put(target, TargetStatus.fromString(status));
          }
          JDBCUtil.close(rs);
        }
        break;
      }
      JDBCUtil.close(ps, rs);
      return targetWitiStatus;
    } catch (SQLException ex) {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    } catch (EngrSysPatchingHelperException ex) {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    } finally {
      JDBCUtil.close(ps, rs);
    }
  }

  
  
  /*
   * Get selected patches for an operation on targets in this Engineered Systems
   */
  public Map<Target, List<Patch>> getSelectedPatches(TargetMaintenanceOperation operation, List<Target> targetList, String systemTarget) throws EngrSysPatchingServiceException
  {
    // The three rollback operations work on patches already applied. Every other operation works
    // on the patches selected for the targets.
    if ((operation == TargetMaintenanceOperation.Rollback)
      || (operation == TargetMaintenanceOperation.AnalyzeRollback)
      || (operation == TargetMaintenanceOperation.RollbackOnly))
    {

      return getSelectedPatches(targetList, systemTarget, false);
    }
    return getSelectedPatches(targetList, systemTarget, true);
  }

  
  /*
   * Selected Patches for targets in the Engineered Systems
   */
  
  public Map<Target, List<Patch>> getSelectedPatches(List<Target> targetList, String systemTarget)
    throws EngrSysPatchingServiceException
  {
    // Always reads selected patches, whatever operation the caller has in mind.
    return getSelectedPatches(targetList, systemTarget, true);
  }


  
  /*
   * Get Operations that target supports
   */
  public Map<Target, List<TargetMaintenanceOperation>> getApplicableOperations(String systemTarget, String component, List<Target> targetList)
    throws EngrSysPatchingServiceException
  {
    try
    {
      Map<Target, List<TargetMaintenanceOperation>> targetApplicableMap = new HashMap<Target, List<TargetMaintenanceOperation>>();
      boolean rollback = false;
      Map<Target, List<Patch>> targetPatchMap = null;
      try
      {
        // Selected patches are tried first. Only the "missing patch" error leads to the
        // applied-patch fallback; any other error, or one with a null error id, is rethrown.
        targetPatchMap = getSelectedPatches(targetList, systemTarget);
      }
      catch (EngrSysPatchingServiceException e)
      {
        if ((e.getErrorId() == null) || (!EngrSysPatchingErrMsgID.EMS3212_MISS_TO_ADD_PATCH_ERROR.equals(e.getErrorId())))
        {
          throw e;
        }
        // No selected patches: fall back to the applied patches for rollback operations
        targetPatchMap = getSelectedPatches(targetList, systemTarget, false);
        rollback = true;
      }

      Connection conn = this.context.getConnection();
      // The rollback flag chooses which operation group is tested. It is true only after the
      // fallback to applied patches.
      TargetMaintenanceOperation[] all = TargetMaintenanceOperation.getOperationsGroup(rollback);
    
      Map<Target,TargetDeployer> tdm = new HashMap<Target,TargetDeployer>();
      // One deployer is fetched per target up front and reused for every operation. Each target
      // starts with an empty list, so targets with no allowed operation still appear in the
      // result.
      for(Target tgt : targetPatchMap.keySet())
      {        
        tdm.put(tgt, TargetDeployerManager.getTargetDeployer(conn, tgt));
        targetApplicableMap.put(tgt, new ArrayList<TargetMaintenanceOperation>());
      }
      for(TargetMaintenanceOperation tmo : all)
      {
        // The handler judges each operation against the whole target-to-patch map. Rollback is
        // offered only when Revert is also allowed.
        boolean ok = this.emTargetMaintainenceHandler.canDoOperation(conn, tmo, component, targetPatchMap);
        if ((ok) && (tmo == TargetMaintenanceOperation.Rollback))
        {
          ok = this.emTargetMaintainenceHandler.canDoOperation(conn, TargetMaintenanceOperation.Revert, component, targetPatchMap);
        }
        if(ok)
        {
          for(Target tgt : tdm.keySet())
          {
            String msg = ExaSystemUtil.canPerformOperation(conn, tdm.get(tgt), tmo, this.context.getEMUser());
            // A null or empty message, or one starting with "SHOW", admits the operation for that
            // target. Any other message drops it for that target only.
            if((msg != null) && (!msg.isEmpty()) && (!msg.startsWith("SHOW")))
            {
              continue;
            }            
            targetApplicableMap.get(tgt).add(tmo);
          }
        }        
      }
      return targetApplicableMap;
    }
    catch (EngrSysPatchingServiceException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }



  private Map<Target, List<Patch>> getSelectedPatches(List<Target> targetList, String systemTarget, boolean selected) throws EngrSysPatchingServiceException
  {
    StringBuilder errorTarget = new StringBuilder();
    Map<Target, List<Patch>> targetPatchMap = null;
    try
    {
      Connection con = this.context.getConnection();
      
      // The selected flag picks between the handler's selected-patch and applied-patch lookups.
      // Both return patches keyed by target.
      targetPatchMap = selected ? this.emTargetMaintainenceHandler.getSelectedPatches(con, targetList, systemTarget) : this.emTargetMaintainenceHandler.getAppliedPatches(con, targetList, systemTarget);
      for (Map.Entry<Target, List<Patch>> entry : targetPatchMap.entrySet())
      {
        // A target counts as missing patches when its list is null or empty, and its name is added
        // to the error text.
        if ((entry.getValue() != null) && (entry.getValue().size() != 0))
          continue;
        if (!errorTarget.toString().trim().isEmpty())
        {
          // Names are joined with " ,". For example, targets A and B without patches give "A ,B".
          errorTarget.append(" ,");
        }
        errorTarget.append(entry.getKey().getName());
      }
    }
    catch (Exception ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
    // The missing-patch error is thrown after the try block, so the catch-all above cannot turn it
    // into an internal error. Callers rely on its id to choose the fallback.
    if (!errorTarget.toString().trim().isEmpty())
    {
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3212_MISS_TO_ADD_PATCH_ERROR, new Object[] { errorTarget.toString() });
    }
    



    return targetPatchMap;
  }

  /*
   * Submit Engineered System Maintenance
   */
  public void submitEngSysMaintenance(String planGuid, TargetMaintenanceOperation operation, Map<Target, List<Patch>> targetPatchMap) throws EngrSysPatchingServiceException
  {
    try
    {
      if (LOGGER.isFineEnabled())
      {
        // The info message is only written when fine logging is enabled.
        LOGGER.info("planGuid for submit Engineered System Maintenance is " + planGuid, new Object[0]);
      }
      Connection conn = this.context.getConnection();

      PlanDeployerManager.getPlanDeployer(conn, planGuid, targetPatchMap);
     




      String userName = this.context.getEMUser();
      Locale locale = this.context.getLocale();
      PageInfo pageInfo = this.context.getPageInfo();
      PatchingCentralService patchService = PatchingCentralServiceFactory.getPatchingCentralService();
      PatchingCentralServiceContext context = new PatchingCentralServiceContext(conn, userName, locale, pageInfo);
      
      // An unknown GUID gives an empty name, which is then used to look up the plan's generic
      // information.
      String planName = getPlanName(planGuid);
      PatchPlan patchPlan = patchService.getPatchPlan(context, planName, PatchPlan.PlanSubset.GENERIC_INFO);
      
      patchPlan.getActions();
      
      // A new Schedule is used with its default settings.
      Schedule schedule = new Schedule();
      
      // Analyze, Rollback and AnalyzeRollback start an analysis run. Deploy and RollbackOnly start
      // a deployment run. Any other operation submits nothing, and the method returns normally.
      switch (operation) {
      case Analyze: 
      case Rollback: 
      case AnalyzeRollback: 
        emPlanHandler.performAnalysis(planGuid, schedule);
        break;
      case Deploy: 
      case RollbackOnly: 
        emPlanHandler.performDeploy(planGuid, schedule);
        break;
      default:
        break;
      }
       
    }
    catch (Exception ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }
  
  /*
   * Get PlanGuid from the component target ids
   */
  public String getPlanGuid(TargetMaintenanceOperation operation, List<Target> targetList, String component, String systemTarget, List<Target> componentTargets)
    throws EngrSysPatchingServiceException
  {
    // Which patch list is used (selected, or applied for rollback operations) follows from the
    // operation before the plan is built.
    Map<Target, List<Patch>> targetPatchMap = getSelectedPatches(operation, targetList, systemTarget);
    return getPlanGuid(operation, targetPatchMap, component, systemTarget, componentTargets);
  }


  public String getPlanGuid(TargetMaintenanceOperation operation, Map<Target, List<Patch>> targetToPatchMap, String component, String systemTarget, List<Target> componentTargets)
    throws EngrSysPatchingServiceException
  {
    try
    {
      Connection conn = this.context.getConnection();
      EmTargetMaintainenceHandler.OperationResult or = this.emTargetMaintainenceHandler.getDoOperationPlanGuid(conn, operation, component, systemTarget, targetToPatchMap, componentTargets);
      // A null plan GUID is always an internal error. The handler's exception, when present,
      // becomes the message argument; it is not chained as the cause.
      if (or.getPlanGuid() == null)
      {
        if (or.getException() != null)
        {
          throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, new Object[] { or.getException() });
        }
        throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, new Object[0]);
      }
      return or.getPlanGuid();
    }
    catch (EngrSysPatchingServiceException ex)
    {
      throw ex;
    }
    catch (Exception ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }


  /*
   * Set Patches on Targets in the Engineered Systems
   */
  public boolean setEngrSysPatchesForTargets(Map<Target, List<Patch>> targetToPatchMap, String systemTarget)
    throws EngrSysPatchingServiceException
  {
    // The connection is fetched before the try, so only the handler call's failures are wrapped.
    // The handler's boolean is returned unchanged.
    Connection conn = this.context.getConnection();
    try
    {
      return this.emTargetMaintainenceHandler.setSelectedPatches(conn, targetToPatchMap, systemTarget);
    }
    catch (Exception ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }

  /*
   * Check where an operation can be done in target or not
   */
  public boolean canPerformOperation(Map<Target, List<Patch>> tgtPatchMap, TargetMaintenanceOperation operation)
  {
    Connection conn = this.context.getConnection();
    String userName = this.context.getEMUser();
    String errorMsg = ExaSystemUtil.canPerformOperation(conn, tgtPatchMap, operation, userName);
    LOGGER.info("error msg is " + errorMsg, new Object[0]);





    // This returns true only when ExaSystemUtil gives the operation's common SHOW action; any other
    // message blocks it, and a null or empty message gives false.
    if ((errorMsg != null) && (errorMsg.startsWith("SHOW")))
    {
      return true;
    }
    return false;
  }

  /*
   * Get Logs 
   */
  public Map<File, String> getLogs(String targetGuid, String componentGuid)
    throws EngrSysPatchingServiceException
  {
    try
    {
      Map<String, Map<File, String>> map = this.emTargetMaintainenceHandler.getLogs(targetGuid, componentGuid);
      // Only the entry for the given target GUID is returned. When the handler's map has no such
      // key, the result is null.
      return map.get(targetGuid);
    } catch (Exception ex) {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }
  /*
   * get Target Display Status
   */
  public String getTargetDisplayStatus(String status)
  {
    // Delegates the status-to-display mapping entirely to TargetPatchUtil.
    return TargetPatchUtil.getTargetDisplayStatus(status);
  }
  
  /*
   * Get Plan Guid from the targets and the components
   */
  private String getPreferencePlanGuid(String systemTargetGuid, String component) throws EngrSysPatchingServiceException
  {
    try
    {
      Connection conn = this.context.getConnection();
      // Looks up the preference plan for a system target GUID and component. Any failure becomes
      // an internal error.
      return ExaModelUtil.getComponentPreferencePlanGuid(conn, systemTargetGuid, component);
    }
    catch (Exception ex) {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }
  
  private void performRollback(String planGuid, Schedule schedule) throws EngrSysPatchingServiceException
  {
    Connection conn = this.context.getConnection();
    try
    {
      PlanDeployer planDepl = PlanDeployerManager.getPlanDeployer(conn, planGuid);
      DeploymentOption deploymentOption = planDepl.getDeploymentOptions();
      
      // The plan's common rollbackMode option is set to "true" and saved through the deployer
      // before the deployment starts, so that deployment runs with rollback mode on.
      deploymentOption.getCommonOption("rollbackMode").setValue("true");
      
      planDepl.updateDeploymentOptions(deploymentOption);
      
      emPlanHandler.performDeploy(planGuid, schedule);
    }
    catch (Exception ex)
    {
      String errMsg = ex.getMessage();
      LOGGER.severe(errMsg, ex);
      throw new EngrSysPatchingServiceException(EngrSysPatchingErrMsgID.EMS3101_INTERNAL_ERROR, ex, new Object[] { errMsg });
    }
  }
  
  /**
   * Builds "target:msg,msg" for each target and joins targets with ";". For example, T1 with
   * messages m1 and m2 under one home gives "T1:m1,m2".
   */
  private String makePreErrorMsg(Map<Target, Map<OracleHome, List<PrereqResult>>> result)
  {
    StringBuilder errorSb = new StringBuilder();
    for (Target target : result.keySet())
    {
      if (!errorSb.toString().isEmpty())
      {
        errorSb.append(";");
      }
      errorSb.append(target.getName() + ":");
      for (List<PrereqResult> resList : result.get(target).values())
      {
        for (int i = 0; i < resList.size(); i++)
        {
          if (i != 0)
          {
            errorSb.append(",");
          }
          PrereqResult res = resList.get(i);
          
          errorSb.append(res.getErrorMsg());
        }
      }
    }
    return errorSb.toString();
  }
  
  private String getPlanName(String planGuid)
    throws SQLException
  {
    Connection conn = this.context.getConnection();
    ResultSet res = null;
    PreparedStatement st = null;
    // Stays "" when no plan row matches the GUID, and the caller then searches by that empty name.
    String name = "";
    try
    {
      st = conn.prepareStatement("select name from em_pc_plans where plan_guid= ?");
      
      st.setString(1, planGuid);
      LOGGER.info("ran sql to get plan name by plan guid " + planGuid + ": " + "select name from em_pc_plans where plan_guid= ?", new Object[0]);
      res = st.executeQuery();
      if (res.next())
      {
        name = res.getString(1);
      }
    }
    catch (SQLException ex)
    {
      // The failure is logged and rethrown unchanged, so callers receive the raw SQLException.
      LOGGER.severe(ex.getMessage(), new Object[0]);
      throw ex;
    } finally {
      JDBCUtil.close(st, res);
    }
    return name;
  }
  
  /**
   * Maps each enabled plan action to the operations whose names match it, ignoring case. In
   * rollback mode, Analyze and Deploy both become Rollback and other matches are dropped. Outside
   * rollback mode, the matched operation is used as is.
   */
  private List<TargetMaintenanceOperation> transferActionToActiveOperation(List<PatchPlan.Action> actionList, boolean rollback)
  {
    Set<TargetMaintenanceOperation> operations = new HashSet<TargetMaintenanceOperation>();
    for (PatchPlan.Action action : actionList)
    {
      for (TargetMaintenanceOperation oper : TargetMaintenanceOperation.values())
      {
        if ((action.getName().equalsIgnoreCase(oper.toString())) && (action.isEnabled()))
        {
          if (rollback)
          {
            if (oper == TargetMaintenanceOperation.Analyze)
            {
              operations.add(TargetMaintenanceOperation.Rollback);
            }
            else if (oper == TargetMaintenanceOperation.Deploy)
            {
              operations.add(TargetMaintenanceOperation.Rollback);
            }
          }
          else
          {
            operations.add(oper);
          }
        }
        // An enabled "switchback" action adds Revert and Rollback in either mode.
        if (((oper == TargetMaintenanceOperation.Revert) || (oper == TargetMaintenanceOperation.Rollback)) && 
          (action.getName().equalsIgnoreCase("switchback")) && (action.isEnabled()))
        {
          operations.add(oper);
        }
      }
    }
    // The set removes duplicates such as Rollback added twice. The list's order follows the
    // HashSet and is not fixed.
    return new ArrayList<TargetMaintenanceOperation>(operations);
  }
  
  private boolean isActiveOperation(TargetMaintenanceOperation operation, List<PatchPlan.Action> actionList)
  {
    // The first action whose name matches the operation decides the answer through its enabled
    // flag. For Revert and Rollback, a "switchback" action decides as well, whichever comes first
    // in the list. With no match, the result is false.
    for (PatchPlan.Action action : actionList)
    {
      if (action.getName().equalsIgnoreCase(operation.toString())) {
        return action.isEnabled();
      }
      if (((operation != TargetMaintenanceOperation.Revert) && (operation != TargetMaintenanceOperation.Rollback)) || 
        (!action.getName().equalsIgnoreCase("switchback"))) continue;
      return action.isEnabled();
    }
    
    return false;
  }
}
