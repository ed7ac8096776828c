/*
 * Prepares a stored procedure configuration for a site operation just before it runs. updatePlan
 * optionally records the plan id, then rewrites the configuration's target lists in place, keyed
 * on the procedure name and on list prefixes such as PrimarySite_, StandbySite_, RoleReverse_,
 * CreateClone_ or DeleteClone_. In order, it swaps inactive RAC instances for active ones and
 * refreshes database homes and versions, reloads storage script paths, moves script targets onto a
 * host that is up, copies credential user names and passwords into target properties, sets the
 * runtime optional parameters variable, derives the IS_..._NEEDED flags from which lists have
 * entries, and refreshes the agent home in control script paths. It then saves the configuration
 * when asked and, if the submission options request prechecks, rebuilds the precheck lists. The
 * one JDBC connection given to the constructor is shared by the procedure engine, populators,
 * target manager and property setters.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.dao.OperationPlanDAO;
import oracle.sysman.ai.siteguard.model.dao.ScriptDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteMemberDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.exception.ExecutionException;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.helper.ScriptHelper;
import oracle.sysman.ai.siteguard.model.helper.TargetHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.populator.PreCheckPopulator;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Host;
import oracle.sysman.ai.siteguard.pojo.targets.OracleDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.RACDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Keeps only the connection as instance state; everything else it changes lives in the
 * ProcedureConfiguration or ConfigData passed to each call.
 */
public class RuntimeManager
{
  /**
   * Shared by all instances; entry and exit traces are written only when FINER logging is enabled,
   * and they carry the current thread id.
   */
  private static Logger LOGGER = Logger.getLogger(RuntimeManager.class);

  /**
   * Passed to every ProcedureEngine, PreCheckPopulator and TargetManager this class creates and to
   * ProcedureHelper when it sets properties or variables; the DAO objects used here are created
   * without it.
   */
  private Connection    connection  = null;

  /**
   * Stores the connection as given; nothing in this class opens, commits or closes it.
   */
  public RuntimeManager(Connection connection)
  {
    this.connection = connection;
  }

  /**
   * Runs the preparation steps on procedureConfig in a fixed order and, when saveConfig is true,
   * persists the result. With saveConfig false the configuration is not saved here, although
   * identifyHostForAnyOperator still records chosen script hosts through OperationPlanDAO.
   * runtimeOptions is dereferenced for its precheck flag, so it must not be null. A step that
   * throws leaves the configuration partly updated, with nothing saved after the last completed
   * save.
   */
  public void updatePlan(ProcedureConfiguration procedureConfig, long planId,
                         OperationSubmissionOptions runtimeOptions, boolean saveConfig) throws Exception
  {

    if (LOGGER.isFinerEnabled())
    {
      LOGGER.entering("RuntimeManager", "updatePlan", 
                      new Object[]{String.valueOf(Thread.currentThread().getId()), 
                                   procedureConfig, 
                                   planId, 
                                   runtimeOptions, 
                                   saveConfig});
    }

    String procedureName = procedureConfig.getProcedure().getName();
    ConfigData configData = procedureConfig.getConfigData();
    // Example: planId 42 is stored as the string "42"; zero or a negative id skips the call and
    // PLAN_ID keeps its current value.
    if (planId > 0)
    {
      setDpVar(procedureConfig, ProcedureVariableType.PLAN_ID, planId + "");
    }

    // Runs first so that RAC instance swaps and refreshed Oracle homes are in place before
    // credentials are filled in from the database lists and before precheck data is rebuilt.
    checkAndUpdateDBInstances(procedureName, configData);
    // Rewrites SCRIPT_PATH, COMPONENT_PATH and RUNTIME_SCRIPT of the storage targets from the
    // script table before identifyHostForAnyOperator picks hosts for those same targets.
    refreshStorageScript(procedureName, configData);
    // Renames script targets to the first host that is up;
    // refreshAgentHomeInSiteguardControlScript below reads that name to look up the agent home, so
    // it must stay after this call.
    identifyHostForAnyOperator(procedureName, configData);
    // Copies user names and passwords from stored credentials into target properties; a credential
    // with an empty user or password ends the whole update with a ConfigurationException.
    refreshCredentials(procedureName, configData);
    // Sets RUNTIME_OPTIONAL_PARAMS from runtimeOptions for every procedure except StartSite and
    // StopSite.
    updateRuntimeDpVars(procedureName, procedureConfig, runtimeOptions);
    // Sets the IS_..._NEEDED variables from whether the relevant lists are empty, after the
    // earlier steps have settled those lists.
    updateAllRequiredVariables(procedureName, configData);
    // Only acts for SwitchoverSite and FailoverSite.
    refreshAgentHomeInSiteguardControlScript(procedureName, configData);
    
    // A single engine serves both saves in this method.
    ProcedureEngine procedureEngine = new ProcedureEngine(connection);
    // The first save persists the runtime changes before any precheck work; updatePreCheckData
    // saves again at its own points.
    if (saveConfig)
    {
      procedureEngine.saveProcedureConfiguration(procedureConfig);
    }
    String procedureConfigGuid = procedureConfig.getGUID();
    // This instance only sets the precheck-needed variable, so it gets a null procedure type;
    // updatePreCheckData builds its own populator with the type derived from the procedure name.
    PreCheckPopulator preCheckPopulator = new PreCheckPopulator(connection, procedureConfigGuid, null);
    Boolean runPrechecks = runtimeOptions.getRunPrechecks();
    // A null flag leaves the precheck-needed variable and the precheck lists unchanged; TRUE sets
    // the variable and rebuilds the lists, FALSE only sets the variable to false.
    if (null != runPrechecks)
    {
      if (runPrechecks.equals(Boolean.TRUE))
      {
        preCheckPopulator.setPrecheckNeededDpVar(procedureConfig, true);
        updatePreCheckData(procedureConfig, procedureConfigGuid, runtimeOptions, saveConfig);
      }
      else
      {
        preCheckPopulator.setPrecheckNeededDpVar(procedureConfig, false);
      }
    }

    // Saves again so the precheck variable and the rebuilt precheck lists are persisted; when
    // runPrechecks is null this repeats the first save.
    if (saveConfig)
    {
      procedureEngine.saveProcedureConfiguration(procedureConfig);
    }
    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting("RuntimeManager", "updatePlan");     
    }
  }

  /**
   * Rewrites the agent home inside control script paths so each script points at the agent of the
   * host now named on its target. Only SwitchoverSite and FailoverSite are handled; for any other
   * procedure the method does nothing.
   */
  private void refreshAgentHomeInSiteguardControlScript(String procedureName, ConfigData configData)
    throws Exception
  {

    if (procedureName.equalsIgnoreCase("SwitchoverSite") ||
        procedureName.equalsIgnoreCase("FailoverSite"))
    {
      // The local named primarySiteName takes the STANDBY_SITE_NAME variable and standbySiteName
      // takes PRIMARY_SITE_NAME, so the PrimarySite_ lists are resolved against the site stored in
      // STANDBY_SITE_NAME; checkAndUpdateDBInstances reads the two variables the same way.
      String primarySiteName =
        ProcedureHelper.getVariable(configData, ProcedureVariableType.STANDBY_SITE_NAME.value());
      String standbySiteName = 
        ProcedureHelper.getVariable(configData, ProcedureVariableType.PRIMARY_SITE_NAME.value());
      
      // The primary prefix covers global pre, pre and post scripts and the standby prefix covers
      // pre, post and global post scripts; mount, unmount and storage scripts are not refreshed
      // here.
      refreshAgentHomeByScriptType(primarySiteName, configData, TargetListType.GLOBAL_PRE_SCRIPT,
                                   "PrimarySite_");
      refreshAgentHomeByScriptType(primarySiteName, configData, TargetListType.PRE_SCRIPT,
                                   "PrimarySite_");
      refreshAgentHomeByScriptType(primarySiteName, configData, TargetListType.POST_SCRIPT,
                                   "PrimarySite_");
      
      refreshAgentHomeByScriptType(standbySiteName, configData, TargetListType.PRE_SCRIPT, 
                                   "StandbySite_");
      refreshAgentHomeByScriptType(standbySiteName, configData, TargetListType.POST_SCRIPT,
                                   "StandbySite_");
      refreshAgentHomeByScriptType(standbySiteName, configData, TargetListType.GLOBAL_POST_SCRIPT,
                                   "StandbySite_");
    }
  }

  /**
   * For one script list, replaces the agent home in each control script path with the agent home
   * recorded for the target's host in the given site. A missing list or a missing value list
   * returns without change, so a procedure without this list or prefix passes through.
   */
  private void refreshAgentHomeByScriptType(String siteName, ConfigData configData, TargetListType targetListType,
                                            String prefix) throws Exception, DataAccessException
  {
    TargetList scripts =
      ProcedureHelper.getTargetList(configData, targetListType, prefix);
    if (scripts == null)
    {
      return;
    }
    List<Target> scriptTargets = scripts.getValues();

    if (scriptTargets == null)
    {
      return;
    }

    ListIterator<Target> scriptsIter = scriptTargets.listIterator();
    while(scriptsIter.hasNext())
    {
      String refreshedScriptPath;
      Target scriptTarget = scriptsIter.next();
      // getProperty yields an empty string when SCRIPT_PATH is absent, and the check below then
      // leaves the target alone.
      String scriptPath = getProperty(scriptTarget, PropertyType.SCRIPT_PATH);
      String hostName = scriptTarget.getName();

      // All four values must be non-empty and the path must be recognised by ScriptHelper as a
      // control script; a target without a path or name, or an unset site name variable, keeps its
      // path unchanged.
      if (StringUtil.isNotEmpty(scriptPath) && ScriptHelper.isSiteguardControlScript(scriptPath) &&
          StringUtil.isNotEmpty(siteName) && StringUtil.isNotEmpty(hostName))
      {
        // Precondition: the host named on the target must be found among the site's members, since
        // the result is used on the next line without a null check.
        Host host = new SiteMemberDAO().getSiteHostByName(siteName, hostName, CredentialType.HOSTNORMAL);
        // Example: after identifyHostForAnyOperator renamed a target to host B, the path is
        // rewritten with host B's agent home, not that of the host the target carried before.
        refreshedScriptPath = ScriptHelper.refreshAgentHome(scriptPath, host.getAgentHome());
        ProcedureHelper.setProperty(scriptTarget, PropertyType.SCRIPT_PATH, refreshedScriptPath, connection);
      }
    }
  }

  /**
   * 
   * This method updates required variable of type IS_.
   * 
   * @param procedureName
   * @param configData
   * @throws Exception
   */
  public void updateAllRequiredVariables(String procedureName, ConfigData configData)
    throws Exception
  {

    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering("RuntimeManager", "updateAllRequiredVariables",
                      new Object[]{procedureName, String.valueOf(Thread.currentThread().getId())});
    }

    // The procedure name is tested again for every list type returned by getTargetListTypes and
    // picks the prefixes that get a flag for that type. Only types mapped in
    // identifyRequiredVariableByTarget produce a variable; for the others updateRequiredVariable
    // returns without change. An unrecognised procedure name sets nothing.
    for (TargetListType targetListType : TargetListType.getTargetListTypes())
    {
      // StartSite, StopSite and PreCheckSite procedure
      if (procedureName.equalsIgnoreCase("StartSite") ||
          procedureName.equalsIgnoreCase("StopSite") ||
          procedureName.equalsIgnoreCase("PreCheckSite"))
      {
        // StartSite, StopSite and PreCheckSite use unprefixed lists, so every mapped type gets its
        // flag under the bare variable name.
        updateRequiredVariable(configData, targetListType, "");
      }
      else if (procedureName.equalsIgnoreCase("SwitchoverSite") ||
               procedureName.equalsIgnoreCase("FailoverSite"))
      {
        // Each of these types is flagged under both PrimarySite_ and StandbySite_, each from its
        // own list; example: a filled PrimarySite_ PRE_SCRIPT list and an empty StandbySite_ one
        // give "true" and "false" respectively.
        if (targetListType.equals(TargetListType.PRE_SCRIPT) ||
            targetListType.equals(TargetListType.POST_SCRIPT) ||
            targetListType.equals(TargetListType.SCRIPT_LIST) ||
            targetListType.equals(TargetListType.ORACLE_INSTANCE) ||
            targetListType.equals(TargetListType.ADMIN_SERVER) ||
            targetListType.equals(TargetListType.MANAGED_SERVER) ||
            targetListType.equals(TargetListType.CAM_COMPONENT) ||
            targetListType.equals(TargetListType.NODE_MANAGER) ||
            targetListType.equals(TargetListType.SYSTEM_COMPONENT) ||
            targetListType.equals(TargetListType.WLS_DOMAIN) ||
            targetListType.equals(TargetListType.DATABASE) ||
            targetListType.equals(TargetListType.ALL_RAC_DATABASE_LIST) ||
            targetListType.equals(TargetListType.HOST))
        {
          updateRequiredVariable(configData, targetListType, "PrimarySite_");
          updateRequiredVariable(configData, targetListType, "StandbySite_");
          // DATABASE and ALL_RAC_DATABASE_LIST also get a RoleReverse_ flag here, so for DATABASE
          // this branch sets three variables in total.
          if (targetListType.equals(TargetListType.DATABASE) || 
              targetListType.equals(TargetListType.ALL_RAC_DATABASE_LIST))
          {
            updateRequiredVariable(configData, targetListType, "RoleReverse_");         
          }
        }
        else if ( targetListType.equals(TargetListType.UMOUNT_SCRIPT) ||
                  targetListType.equals(TargetListType.GLOBAL_PRE_SCRIPT))
        {
          // Only the PrimarySite_ prefix is flagged for unmount and global pre scripts; their
          // StandbySite_ variables are not touched.
          updateRequiredVariable(configData, targetListType, "PrimarySite_");
        }
        else if (targetListType.equals(TargetListType.MOUNT_SCRIPT)    ||
                 targetListType.equals(TargetListType.GLOBAL_POST_SCRIPT))
        {
          // Only the StandbySite_ prefix is flagged for mount and global post scripts; their
          // PrimarySite_ variables are not touched.
          updateRequiredVariable(configData, targetListType, "StandbySite_" );
        }
        else if (targetListType.equals(TargetListType.STORAGE) ||
                 targetListType.equals(TargetListType.ROLE_REVERSE_STORAGE_LIST) ||
                 targetListType.equals(TargetListType.DATABASE) ||
                 targetListType.equals(TargetListType.ALL_RAC_DATABASE_LIST))
        {
          // For STORAGE the flag goes under RoleReverse_, the same prefix refreshStorageScript
          // uses for these procedures; ROLE_REVERSE_STORAGE_LIST has no mapped variable and
          // changes nothing.
          updateRequiredVariable(configData, targetListType, "RoleReverse_");
        }
        else if (targetListType.equals(TargetListType.PRECHECK_SCRIPT) ||
                 targetListType.equals(TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL) ||
                 targetListType.equals(TargetListType.PRECHECK_CUSTOM_SCRIPT) ||
                 targetListType.equals(TargetListType.PRECHECK_DATABASE) ||
                 targetListType.equals(TargetListType.PRECHECK_NEW_TARGET) ||
                 targetListType.equals(TargetListType.PRECHECK_DELETED_TARGET) ||
                 targetListType.equals(TargetListType.PRECHECK_UNREACHABLE_HOSTS) ||
                 targetListType.equals(TargetListType.PRECHECK_UNREACHABLE_HOSTS_IGNORED) ||
                 targetListType.equals(TargetListType.PRECHECK_MISSING_SWLIB_SCRIPT) ||
                 targetListType.equals(TargetListType.PRECHECK_MISSING_SWLIB_SCRIPT_IGNORED))
        {
          // Of these precheck types only PRECHECK_CUSTOM_SCRIPT is mapped, so this sets
          // IS_PRECHECK_CUSTOM_SCRIPT_NEEDED from the unprefixed list and the other types return
          // without change.
          updateRequiredVariable(configData, targetListType, "");
        }
      }
      else if (procedureName.equalsIgnoreCase("OpenForValidation") ||
               procedureName.equalsIgnoreCase("RevertToStandby"))
      {
        // For OpenForValidation and RevertToStandby the operation lists are flagged under
        // StandbySite_ only.
        if (targetListType.equals(TargetListType.GLOBAL_PRE_SCRIPT) ||
            targetListType.equals(TargetListType.UMOUNT_SCRIPT) ||
            targetListType.equals(TargetListType.PRE_SCRIPT) ||
            targetListType.equals(TargetListType.POST_SCRIPT) ||
            targetListType.equals(TargetListType.GLOBAL_POST_SCRIPT) ||
            targetListType.equals(TargetListType.MOUNT_SCRIPT) ||
            targetListType.equals(TargetListType.SCRIPT_LIST) ||
            targetListType.equals(TargetListType.ORACLE_INSTANCE) ||
            targetListType.equals(TargetListType.ADMIN_SERVER) ||
            targetListType.equals(TargetListType.MANAGED_SERVER) ||
            targetListType.equals(TargetListType.CAM_COMPONENT) ||
            targetListType.equals(TargetListType.NODE_MANAGER) ||
            targetListType.equals(TargetListType.WLS_DOMAIN) ||
            targetListType.equals(TargetListType.HOST) ||
            targetListType.equals(TargetListType.SYSTEM_COMPONENT))
        {
          updateRequiredVariable(configData, targetListType, "StandbySite_");
          continue;
        }
        else if (targetListType.equals(TargetListType.DATABASE) ||
                 targetListType.equals(TargetListType.ALL_RAC_DATABASE_LIST))
        {
          // Both snapshot prefixes are flagged whichever of the two procedures runs, plus the
          // StandbySite_ list.
          updateRequiredVariable(configData, targetListType, "CreateSnapshot_");
          updateRequiredVariable(configData, targetListType, "RestoreStandby_");
          updateRequiredVariable(configData, targetListType, "StandbySite_");
        }
        else if (targetListType.equals(TargetListType.STORAGE) ||
                 targetListType.equals(TargetListType.CREATE_CLONE_STORAGE_LIST) ||
                 targetListType.equals(TargetListType.DELETE_CLONE_STORAGE_LIST))
        {
          // Both clone prefixes are flagged for either procedure; only STORAGE is mapped, so the
          // two clone list types set nothing.
          updateRequiredVariable(configData, targetListType, "CreateClone_");
          updateRequiredVariable(configData, targetListType, "DeleteClone_");
        }
        else if (targetListType.equals(TargetListType.PRECHECK_SCRIPT) ||
                 targetListType.equals(TargetListType.PRECHECK_STORAGE_CREATE_CLONE) ||
                 targetListType.equals(TargetListType.PRECHECK_STORAGE_DELETE_CLONE) ||
                 targetListType.equals(TargetListType.PRECHECK_CUSTOM_SCRIPT) ||
                 targetListType.equals(TargetListType.PRECHECK_DATABASE) ||
                 targetListType.equals(TargetListType.PRECHECK_NEW_TARGET) ||
                 targetListType.equals(TargetListType.PRECHECK_DELETED_TARGET) ||
                 targetListType.equals(TargetListType.PRECHECK_UNREACHABLE_HOSTS) ||
                 targetListType.equals(TargetListType.PRECHECK_UNREACHABLE_HOSTS_IGNORED) ||
                 targetListType.equals(TargetListType.PRECHECK_MISSING_SWLIB_SCRIPT) ||
                 targetListType.equals(TargetListType.PRECHECK_MISSING_SWLIB_SCRIPT_IGNORED))
        {
          // As in the switchover branch, only PRECHECK_CUSTOM_SCRIPT yields a variable here.
          updateRequiredVariable(configData, targetListType, "");
        }
      }
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting("RuntimeManager", "updateAllRequiredVariables");
    }

  }

  /**
   * Maps a list type to the IS_..._NEEDED variable that records whether that list has entries;
   * returns null for every type not listed, which the caller takes as nothing to set.
   */
  private ProcedureVariableType identifyRequiredVariableByTarget(TargetListType targetListType)
  {
    switch (targetListType)
    {
    case PRECHECK_CUSTOM_SCRIPT:
      return ProcedureVariableType.IS_PRECHECK_CUSTOM_SCRIPT_NEEDED;
    case PRE_SCRIPT:
      return ProcedureVariableType.IS_PRE_SCRIPT_NEEDED;
    case POST_SCRIPT:
      return ProcedureVariableType.IS_POST_SCRIPT_NEEDED;
    case GLOBAL_PRE_SCRIPT:
      return ProcedureVariableType.IS_GLOBAL_PRE_SCRIPT_NEEDED;
    case GLOBAL_POST_SCRIPT:
      return ProcedureVariableType.IS_GLOBAL_POST_SCRIPT_NEEDED;
    case DATABASE:
      return ProcedureVariableType.IS_DATABASE_NEEDED;
    case NODE_MANAGER:
      return ProcedureVariableType.IS_NODE_MANAGER_NEEDED;
    case WLS_DOMAIN:
      return ProcedureVariableType.IS_WLS_DOMAIN_NEEDED;
    case ORACLE_INSTANCE:
      return ProcedureVariableType.IS_ORACLE_INSTANCE_NEEDED;
    case CAM_COMPONENT:
      return ProcedureVariableType.IS_CAM_COMPONENT_NEEDED;
    case STORAGE:
      return ProcedureVariableType.IS_STORAGE_NEEDED;
    case MOUNT_SCRIPT:
      return ProcedureVariableType.IS_MOUNT_SCRIPT_NEEDED;
    case UMOUNT_SCRIPT:
      return ProcedureVariableType.IS_UMOUNT_SCRIPT_NEEDED;
    default:
      return null;
    }
  }

  /**
   * 
   * @param configData
   * @param targetListType
   * @param prefix
   * @throws Exception
   */
  private void updateRequiredVariable(ConfigData configData, TargetListType targetListType, String prefix)
    throws Exception
  {
    // Unmapped types return here, so calling this for ADMIN_SERVER, HOST or SCRIPT_LIST, for
    // instance, has no effect.
    ProcedureVariableType isRequiredVariable = identifyRequiredVariableByTarget(targetListType);
    if (isRequiredVariable == null)
    {
      return;
    }
    updateRequiredVariable(configData, targetListType, isRequiredVariable, prefix);
  }


  /**
   * Sets the prefixed flag variable to "true" when the list has at least one entry and to "false"
   * when the list is missing, has no value list or is empty. For a WLS_DOMAIN list with entries it
   * also marks each domain target with whether it has admin and managed servers.
   */
  private void updateRequiredVariable(ConfigData configData, TargetListType targetListType,
                                      ProcedureVariableType isRequiredVariable, String prefix) throws Exception
  {
    TargetList myTargetList = ProcedureHelper.getTargetList(configData, targetListType, prefix);
    String value = Boolean.TRUE.toString();
    if (myTargetList == null || myTargetList.getValues() == null || myTargetList.getValues().isEmpty())
    {
      value = Boolean.FALSE.toString();
    }
    // Example: an empty StandbySite_ PRE_SCRIPT list stores "false" for IS_PRE_SCRIPT_NEEDED with
    // the StandbySite_ prefix; how prefix and name are combined is up to
    // ProcedureHelper.setVariable.
    ProcedureHelper.setVariable(configData, isRequiredVariable, prefix, value, connection);

    if (value.equals(Boolean.TRUE.toString()) &&
        targetListType.equals(TargetListType.WLS_DOMAIN))
    {
      // Reached only when value is "true", so myTargetList and its value list are known to be
      // non-null here.
      List<Target> domainTargets = myTargetList.getValues();
      for (Target domainTarget : domainTargets)
      {
        // Admin and managed servers are held as nested target lists in the domain target's
        // properties, keyed by the list type's value.
        TargetList adminServers = (TargetList)domainTarget.getProperty(TargetListType.ADMIN_SERVER.value());
        TargetList managedServers =
          (TargetList)domainTarget.getProperty(TargetListType.MANAGED_SERVER.value());
        String adminServerRequired = Boolean.TRUE.toString();
        if (null == adminServers || null == adminServers.getValues() || adminServers.getValues().isEmpty())
        {
          adminServerRequired = Boolean.FALSE.toString();
        }
        String managedServerRequired = Boolean.TRUE.toString();
        if (null == managedServers || null == managedServers.getValues() ||
            managedServers.getValues().isEmpty())
        {
          managedServerRequired = Boolean.FALSE.toString();
        }

        // These flags are stored as properties of the domain target rather than as procedure
        // variables, and are always "true" or "false", so the empty-value check in setProperty
        // cannot fire.
        setProperty(domainTarget, ProcedureVariableType.IS_ADMIN_SERVER_NEEDED, adminServerRequired);
        setProperty(domainTarget, ProcedureVariableType.IS_MANAGED_SERVER_NEEDED, managedServerRequired);
      }
    }
  }

  /**
   * 
   * @param procedureName
   * @param configData
   * @throws Exception
   */
  private void refreshStorageScript(String procedureName, ConfigData configData) throws Exception
  {

    // Reloads each storage target's script details from the script table by SCRIPT_ID. The prefix
    // is RoleReverse_ for SwitchoverSite and FailoverSite, CreateClone_ for OpenForValidation and
    // DeleteClone_ for RevertToStandby; any other procedure returns with nothing changed, as does
    // a missing list or value list.
    String prefix = null;

    if (procedureName.equalsIgnoreCase("SwitchoverSite") ||
        procedureName.equalsIgnoreCase("FailoverSite"))
    {
      prefix = "RoleReverse_";
    }
    else if (procedureName.equalsIgnoreCase("OpenForValidation"))
    {
      prefix = "CreateClone_";
    }
    else if (procedureName.equalsIgnoreCase("RevertToStandby"))
    {
      prefix = "DeleteClone_";
    }
    if (prefix == null)
    {
      return;
    }
    TargetList roleReversalStorageTargetList =
      ProcedureHelper.getTargetList(configData, TargetListType.STORAGE, prefix);
    if (roleReversalStorageTargetList == null)
    {
      return;
    }
    List<Target> roleReversalStorageList = roleReversalStorageTargetList.getValues();
    if (roleReversalStorageList == null)
    {
      return;
    }
    ListIterator<Target> roleReversalStorageListIterator = roleReversalStorageList.listIterator();
    while (roleReversalStorageListIterator.hasNext())
    {
      Target roleReversalStorageTarget = roleReversalStorageListIterator.next();
      // SCRIPT_ID must hold a number, since it is parsed with Long.valueOf before the lookup.
      String scriptId = getProperty(roleReversalStorageTarget, PropertyType.SCRIPT_ID);
      Script script = new ScriptDAO().getScriptByPrimaryKey(Long.valueOf(scriptId));
      String scriptPath = script.getPath();
      // A script whose path is empty is logged and skipped, keeping whatever SCRIPT_PATH,
      // COMPONENT_PATH and RUNTIME_SCRIPT the target already carried.
      if (StringUtil.isEmpty(scriptPath))
      {
        LOGGER.info("Script path not found for script id : " + scriptId +
                    ". Script may not exist anymore.");
        continue;
      }
      // The component path is derived from the script's stored component path and its script type,
      // then used both to build the full script path and as a property of its own.
      String componentPath =
        ScriptHelper.getFullComponentPath(script.getComponentPath(), script.getScriptType());
      boolean runtimeScript = script.isRuntimeScript();
      String scriptPathStr = ScriptHelper.getScriptPath(scriptPath, componentPath, null);

      ProcedureHelper.setProperty(roleReversalStorageTarget, PropertyType.SCRIPT_PATH, scriptPathStr,
                                  connection);
      ProcedureHelper.setProperty(roleReversalStorageTarget, PropertyType.COMPONENT_PATH, componentPath,
                                  connection);
      // RUNTIME_SCRIPT is written as the string "true" or "false".
      ProcedureHelper.setProperty(roleReversalStorageTarget, PropertyType.RUNTIME_SCRIPT,
                                  Boolean.toString(runtimeScript), connection);
    }
  }

  /**
   * 
   * This method moves each script target of the procedure to the first of its
   * hosts that is up, together with that host's credential.
   * 
   * @param procedureName
   * @param configData
   * @throws Exception
   */
  public void identifyHostForAnyOperator(String procedureName, ConfigData configData) throws Exception
  {
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering("RuntimeManager", "identifyHostForAnyOperator",
                      new Object[]{procedureName, String.valueOf(Thread.currentThread().getId())});
    }

    // Procedures not named in these branches, such as PreCheckSite, leave every script target on
    // the host it already names.
    if (procedureName.equalsIgnoreCase("SwitchoverSite") ||
        procedureName.equalsIgnoreCase("FailoverSite"))
    {
      identifyHostByScriptType(configData, TargetListType.PRE_SCRIPT,
                               "PrimarySite_", PropertyType.PRE_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.POST_SCRIPT,
                               "PrimarySite_", PropertyType.POST_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.GLOBAL_PRE_SCRIPT,
                               "PrimarySite_", PropertyType.GLOBAL_PRE_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.UMOUNT_SCRIPT,
                               "PrimarySite_", PropertyType.UMOUNT_SCRIPT_CRED);
      // Storage scripts use the RoleReverse_ prefix and their own STORAGE_CRED key.
      identifyHostByScriptType(configData, TargetListType.STORAGE,
                               "RoleReverse_", PropertyType.STORAGE_CRED);

      
      identifyHostByScriptType(configData, TargetListType.PRE_SCRIPT,
                               "StandbySite_", PropertyType.PRE_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.POST_SCRIPT,
                               "StandbySite_", PropertyType.POST_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.GLOBAL_POST_SCRIPT,
                               "StandbySite_", PropertyType.GLOBAL_POST_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.MOUNT_SCRIPT,
                               "StandbySite_", PropertyType.MOUNT_SCRIPT_CRED);

      // Precheck lists are unprefixed.
      identifyHostByScriptType(configData, TargetListType.PRECHECK_SCRIPT, "",
                               PropertyType.PRECHECK_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL, "",
                               PropertyType.PRECHECK_STORAGE_CRED);

    }
    else if (procedureName.equalsIgnoreCase("OpenForValidation") ||
             procedureName.equalsIgnoreCase("RevertToStandby"))
    {

      identifyHostByScriptType(configData, TargetListType.GLOBAL_PRE_SCRIPT,
                               "StandbySite_", PropertyType.GLOBAL_PRE_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.UMOUNT_SCRIPT,
                               "StandbySite_", PropertyType.UMOUNT_SCRIPT_CRED);


      // Both the CreateClone_ and the DeleteClone_ storage lists are handled for either procedure.
      identifyHostByScriptType(configData, TargetListType.STORAGE,
                               "CreateClone_", PropertyType.STORAGE_CRED);
      identifyHostByScriptType(configData, TargetListType.MOUNT_SCRIPT,
                               "StandbySite_", PropertyType.MOUNT_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.STORAGE,
                               "DeleteClone_", PropertyType.STORAGE_CRED);

      identifyHostByScriptType(configData, TargetListType.PRE_SCRIPT,
                               "StandbySite_", PropertyType.PRE_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.POST_SCRIPT,
                               "StandbySite_", PropertyType.POST_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.GLOBAL_POST_SCRIPT,
                               "StandbySite_", PropertyType.GLOBAL_POST_SCRIPT_CRED);

      identifyHostByScriptType(configData, TargetListType.PRECHECK_SCRIPT, "",
                               PropertyType.PRECHECK_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.PRECHECK_STORAGE_CREATE_CLONE, "",
                               PropertyType.PRECHECK_STORAGE_CRED);
      identifyHostByScriptType(configData, TargetListType.PRECHECK_STORAGE_DELETE_CLONE, "",
                               PropertyType.PRECHECK_STORAGE_CRED);

    }
    else if (procedureName.equalsIgnoreCase("StartSite") ||
             procedureName.equalsIgnoreCase("StopSite"))
    {
      // StartSite and StopSite use unprefixed lists and have no mount, unmount or storage calls.
      identifyHostByScriptType(configData, TargetListType.PRE_SCRIPT, "", PropertyType.PRE_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.POST_SCRIPT, "", PropertyType.POST_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.GLOBAL_PRE_SCRIPT, "",
                               PropertyType.GLOBAL_PRE_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.GLOBAL_POST_SCRIPT, "",
                               PropertyType.GLOBAL_POST_SCRIPT_CRED);
      identifyHostByScriptType(configData, TargetListType.PRECHECK_SCRIPT, "",
                               PropertyType.PRECHECK_SCRIPT_CRED);
    }


    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting("RuntimeManager", "identifyHostForAnyOperator");
    }

  }

  /**
   * For each script target in the list, walks the host list nested in that target and stops at the
   * first host TargetHelper reports as up. That host is recorded against the script id through
   * OperationPlanDAO, becomes the target's name, and its credential under credType is added to the
   * target. If no host is up the target keeps its name and credentials. A missing list returns at
   * once; the value list and each nested host list are expected to be present.
   */
  private void identifyHostByScriptType(ConfigData configData, TargetListType targetListType,
                                        String prefix, PropertyType credType) throws Exception
  {

    TargetList scripts =
      ProcedureHelper.getTargetList(configData, targetListType, prefix);
    if (scripts == null)
    {
      return;
    }
    List<Target> scriptTargets = scripts.getValues();



    ListIterator<Target> scriptsIter = scriptTargets.listIterator();
    while(scriptsIter.hasNext())
    {
      Target scriptTarget = scriptsIter.next();
      
      // The host list is looked up through the script target itself rather than by prefix, so each
      // script has its own candidate hosts.
      TargetList hostTargetList = ProcedureHelper.getTargetList(configData, TargetListType.HOST, scriptTarget);
      List<Target> hostTargets = hostTargetList.getValues();
      


      for (Target hostTarget : hostTargets)
      { 
        String hostName = hostTarget.getName();
        if (TargetHelper.isTargetUp(hostName, "host"))
        {
          // This write goes through OperationPlanDAO and happens whether or not the configuration
          // is later saved.
          String scriptId = ProcedureHelper.getProperty(scriptTarget, PropertyType.SCRIPT_ID);
          OperationPlanDAO operationPlanDao = new OperationPlanDAO();
          operationPlanDao.updateScriptHost(scriptId, hostName);
          
          // The credential copied onto the script target is the one the host target holds under
          // the same key, credType.value().
          EMCredentialReference newCredRef = hostTarget.getCredentials().get(credType.value());
          scriptTarget.setName(hostName);
          scriptTarget.addCredential(credType.value(),newCredRef);
          // Only the first up host is used. Example: hosts [h1 down, h2 up, h3 up] rename the
          // script target to h2 and h3 is never checked.
          break;  
        }
      }
    }
  }

  /** Replaces inactive RAC database instances of the procedure with an active instance of the same
   * cluster database and refreshes the Oracle home and version of each database from its site.
   * @param procedureName
   * @param configData
   * @throws ConfigurationException
   */
  private void checkAndUpdateDBInstances(String procedureName, ConfigData configData)
    throws ConfigurationException
  {
    // Any exception from the site lookups or the instance swaps is rethrown wrapped in a
    // ConfigurationException.
    try
    {
      TargetManager targetManager;
      Site site;
      // StartSite and StopSite work on the unprefixed DATABASE list of the one site named in
      // SITE_NAME; PreCheckSite and unknown names do nothing.
      if (procedureName.equalsIgnoreCase("StartSite") ||
          procedureName.equalsIgnoreCase("StopSite"))
      {
        String siteName = ProcedureHelper.getVariable(configData, ProcedureVariableType.SITE_NAME.value());
        targetManager = new TargetManager(connection);
        site = targetManager.getSiteByTargetName(siteName);
        useActiveDatabaseInstance(configData, "", siteName, site);
      }
      else if (procedureName.equalsIgnoreCase("SwitchoverSite") ||
               procedureName.equalsIgnoreCase("FailoverSite"))
      {
        // As in refreshAgentHomeInSiteguardControlScript, standbySiteName comes from
        // PRIMARY_SITE_NAME and primarySiteName from STANDBY_SITE_NAME; each Site object goes with
        // the lists of the matching prefix.
        String standbySiteName =
          ProcedureHelper.getVariable(configData, ProcedureVariableType.PRIMARY_SITE_NAME.value());
        targetManager = new TargetManager(connection);
        Site standbySite = targetManager.getSiteByTargetName(standbySiteName);
        String primarySiteName =
          ProcedureHelper.getVariable(configData, ProcedureVariableType.STANDBY_SITE_NAME.value());
        targetManager = new TargetManager(connection);
        Site primarySite = targetManager.getSiteByTargetName(primarySiteName);


        useActiveDatabaseInstance(configData, "PrimarySite_", primarySiteName,
                                  primarySite);
        useActiveDatabaseInstance(configData, "StandbySite_", standbySiteName,
                                  standbySite);
        // RoleReverse_ databases are resolved against the same site as the StandbySite_ ones.
        useActiveDatabaseInstance(configData, "RoleReverse_", standbySiteName,
                                  standbySite);
      }
      else if (procedureName.equalsIgnoreCase("OpenForValidation"))
      {
        String siteName = ProcedureHelper.getVariable(configData, ProcedureVariableType.SITE_NAME.value());
        targetManager = new TargetManager(connection);
        site = targetManager.getSiteByTargetName(siteName);
        // OpenForValidation checks the StandbySite_ and CreateSnapshot_ lists against the one
        // site; RevertToStandby, below, uses StandbySite_ and RestoreStandby_.
        useActiveDatabaseInstance(configData, "StandbySite_", siteName, site);
        useActiveDatabaseInstance(configData, "CreateSnapshot_", siteName, site);
      }
      else if (procedureName.equalsIgnoreCase("RevertToStandby"))
      {
        String siteName = ProcedureHelper.getVariable(configData, ProcedureVariableType.SITE_NAME.value());
        targetManager = new TargetManager(connection);
        site = targetManager.getSiteByTargetName(siteName);
        useActiveDatabaseInstance(configData, "StandbySite_", siteName, site);
        useActiveDatabaseInstance(configData, "RestoreStandby_", siteName, site);
      }
    } catch (Exception e)
    {
      throw new ConfigurationException(e);
    }
  }

  /**
   * For each entry in the prefixed DATABASE list, an inactive RAC instance is replaced by an
   * active instance of the same cluster database, taken from the ALL_RAC_DATABASE_LIST of the same
   * prefix, and the precheck list is updated to match. The Oracle home and version are then copied
   * from the site's record for the instance. Single-instance entries also get
   * TARGET_OPTIONAL_PARAMS rebuilt. A missing list does nothing.
   */
  private void useActiveDatabaseInstance(ConfigData configData, String prefix, String siteName, Site site)
    throws Exception, CredentialException, DataAccessException
  {
    TargetList databaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, prefix);

    if (databaseList != null)
    {
      List<Target> databaseListValues = databaseList.getValues();
      ListIterator<Target> databaseListIter = databaseListValues.listIterator();
      while(databaseListIter.hasNext())
      {
        Target databaseTarget = databaseListIter.next();

        // Missing properties come back as empty strings from getProperty.
        String dbInstanceName = getProperty(databaseTarget, PropertyType.TARGET_NAME);
        String usecase = getProperty(databaseTarget, PropertyType.USE_CASE);
        
        
        String isRACDBStr = getProperty(databaseTarget, PropertyType.IS_RAC_DATABASE);
        // Anything other than "true" in any letter case, including an absent property, is treated
        // as a single-instance database.
        boolean isRACDB = Boolean.parseBoolean(isRACDBStr);
        if (isRACDB)
        {
          String clusterDatabaseTargetName =
            getProperty(databaseTarget, PropertyType.CLUSTER_DATABASE_TARGET_NAME);
          // An active RAC instance skips the swap and only gets its home and version refreshed
          // below.
          if (ProcedureHelper.isInstanceInactive(dbInstanceName, "oracle_database"))
          {
            LOGGER.warning(SiteGuardMsgFormatter.formatMsg("EM-03776", dbInstanceName));


            // May return null when no instance of the cluster is active or the cluster is not in
            // the list; the inactive entry then stays in place.
            Target activeRACInstanceTarget =
              getActiveRACInstance(clusterDatabaseTargetName, configData, prefix);
            if (null != activeRACInstanceTarget)
            {
              String newRACInstanceName =
                getProperty(activeRACInstanceTarget, PropertyType.TARGET_NAME);
              // The replacement inherits ERROR_MODE and ENABLED from the entry it replaces, so
              // per-target run settings survive the swap; ERROR_MODE must hold a value
              // ErrorMode.fromValue accepts, as its result is used directly.
              ErrorMode errorMode =
                ErrorMode.fromValue(getProperty(databaseTarget, PropertyType.ERROR_MODE));
              String enabledStr = getProperty(databaseTarget, PropertyType.ENABLED);

              ProcedureHelper.setProperty(activeRACInstanceTarget, PropertyType.ERROR_MODE,
                                          errorMode.value(), connection);
              ProcedureHelper.setProperty(activeRACInstanceTarget, PropertyType.ENABLED, enabledStr,
                                          connection);
              // TARGET_OPTIONAL_PARAMS is rebuilt with the new instance name so it no longer
              // refers to the inactive one.
              ProcedureHelper.setProperty(activeRACInstanceTarget, PropertyType.TARGET_OPTIONAL_PARAMS,
                                          ProcedureHelper.getTargetOptionalParams(siteName, newRACInstanceName,
                                                                                  usecase), connection);

              EMCredentialReference ref =
                CredentialUtil.getCredentialRefFromTarget(activeRACInstanceTarget);

              // Replaces the DATABASE_CRED entry with the reference CredentialUtil derives from
              // the swapped-in target.
              activeRACInstanceTarget.removeCredential(PropertyType.DATABASE_CRED.value());
              activeRACInstanceTarget.addCredential(PropertyType.DATABASE_CRED.value(), ref);



              // remove drops the entry last returned by next, and add inserts the replacement at
              // that position before the cursor, so the loop carries on with the following
              // original entry and never revisits the new one. Example: [i1, i2] with i1 inactive
              // becomes [a1, i2], and the next iteration reads i2.
              databaseListIter.remove();
              databaseListIter.add(activeRACInstanceTarget);

              LOGGER.info(SiteGuardMsgFormatter.formatMsg("EM-03777", newRACInstanceName));

              // Uses the old instance name to find the matching precheck entry, so it must run
              // before dbInstanceName is reassigned below.
              addActiveRACInstanceToPrecheck(dbInstanceName, activeRACInstanceTarget, configData);

              databaseTarget = activeRACInstanceTarget;
              dbInstanceName = newRACInstanceName;

            }
          }
          // This runs whether or not a swap happened. It looks up databaseTarget, which after a
          // swap is the swapped-in entry, and passes its instance name to the site lookup.
          OracleDatabase oracleDatabase = getDatabaseTargetFromSite(site, clusterDatabaseTargetName, dbInstanceName);
          // When the site has no matching record, ORACLE_HOME and DB_VERSION keep their current
          // values.
          if (null != oracleDatabase)
          {
            ProcedureHelper.setProperty(databaseTarget, PropertyType.ORACLE_HOME, oracleDatabase.getOracleHome(), connection);
            ProcedureHelper.setProperty(databaseTarget, PropertyType.DB_VERSION, oracleDatabase.getVersion(), connection);            
          }

        }
        else
        {
          // Single-instance entries get TARGET_OPTIONAL_PARAMS rebuilt on every run; RAC entries
          // get it only when swapped.
          ProcedureHelper.setProperty(databaseTarget, PropertyType.TARGET_OPTIONAL_PARAMS,
                                      ProcedureHelper.getTargetOptionalParams(siteName, dbInstanceName,
                                                                              usecase), connection);
          
          // A null cluster name makes getDatabaseTargetFromSite look the database up directly
          // among the site's databases.
          OracleDatabase oracleDatabase = getDatabaseTargetFromSite(site, null, dbInstanceName);
          if (null != oracleDatabase)
          {
            ProcedureHelper.setProperty(databaseTarget, PropertyType.ORACLE_HOME, oracleDatabase.getOracleHome(), connection);
            ProcedureHelper.setProperty(databaseTarget, PropertyType.DB_VERSION, oracleDatabase.getVersion(), connection);            
          }
        }
      }
    }
  }
  
  /**
   * With an empty cluster name, looks the instance up among the site's databases; otherwise finds
   * the cluster database first and then the named instance within it, which needs the cluster
   * database to exist in the site. Example: a RAC entry without CLUSTER_DATABASE_TARGET_NAME
   * passes "" here and is looked up as a single-instance database. The result may be null.
   */
  private OracleDatabase getDatabaseTargetFromSite(Site site, String clusterDBTarget, String dbInstance)
  {
    OracleDatabase dbTarget = null;
    
    if(StringUtil.isEmpty(clusterDBTarget))
    {
      dbTarget = site.getOracleDatabase(dbInstance);
    }
    else
    {
      RACDatabase racTarget = site.getRACDatabase(clusterDBTarget);
      dbTarget = racTarget.getRacInstanceByName(dbInstance);
    }
    
    return dbTarget;
  }


  /**
   * Finds the first PRECHECK_DATABASE entry whose TARGET_NAME equals the replaced instance name,
   * ignoring case, and replaces it in place with a new entry built from the active instance's
   * name, type and properties plus a PRECHECK_DATABASE_CRED credential. No matching entry, or no
   * precheck list, leaves the precheck data unchanged.
   */
  private void addActiveRACInstanceToPrecheck(String racInstanceName, Target activeRACInstanceTarget, ConfigData configData)
  throws Exception
  {
    TargetList preCheckDatabaseTargetList =
      ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_DATABASE, "");

    if (null != preCheckDatabaseTargetList)
    {
      List<Target> preCheckDatabaseList = preCheckDatabaseTargetList.getValues();
      ListIterator<Target> preCheckDatabaseIter = preCheckDatabaseList.listIterator();
      while (preCheckDatabaseIter.hasNext())
      {
        Target preCheckDatabaseTarget = preCheckDatabaseIter.next();
        String preCheckDbName = getProperty(preCheckDatabaseTarget, PropertyType.TARGET_NAME);
        if (null == preCheckDbName || !preCheckDbName.equalsIgnoreCase(racInstanceName))
        {
          continue;
        }
        preCheckDatabaseIter.remove();

        // The new entry is created from the precheck list itself and filled before it is inserted.
        Target preCheckActiveRACInstTarget = preCheckDatabaseTargetList.createTarget();

        preCheckActiveRACInstTarget.setName(activeRACInstanceTarget.getName());
        preCheckActiveRACInstTarget.setType(activeRACInstanceTarget.getType());
        // Values are copied from the active instance; a property it lacks arrives as an empty
        // string from getProperty and is passed on to ProcedureHelper.setProperty as such.
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.USE_CASE,
                                    getProperty(activeRACInstanceTarget, PropertyType.USE_CASE), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.ORACLE_HOME, 
                                    getProperty(activeRACInstanceTarget, PropertyType.ORACLE_HOME), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.ORACLE_SID, 
                                    getProperty(activeRACInstanceTarget, PropertyType.ORACLE_SID), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.IS_RAC_DATABASE, 
                                    getProperty(activeRACInstanceTarget, PropertyType.IS_RAC_DATABASE), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.DB_VERSION, 
                                    getProperty(activeRACInstanceTarget, PropertyType.DB_VERSION), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.TIMEOUT, 
                                    getProperty(activeRACInstanceTarget, PropertyType.TIMEOUT), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.TARGET_DB, 
                                    getProperty(activeRACInstanceTarget, PropertyType.TARGET_DB), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.TARGET_NAME, 
                                    getProperty(activeRACInstanceTarget, PropertyType.TARGET_NAME), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.TARGET_OPTIONAL_PARAMS, 
                                    getProperty(activeRACInstanceTarget, PropertyType.TARGET_OPTIONAL_PARAMS), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.TARGET_NAME, 
                                    getProperty(activeRACInstanceTarget, PropertyType.TARGET_NAME), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.SYS_DBA_USER, 
                                    getProperty(activeRACInstanceTarget, PropertyType.SYS_DBA_USER), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.SYS_DBA_PASSWORD, 
                                    getProperty(activeRACInstanceTarget, PropertyType.SYS_DBA_PASSWORD), connection);
        ProcedureHelper.setProperty(preCheckActiveRACInstTarget, PropertyType.DATABASE_SYSDBA_CREDENTIAL_GUID, 
                                    getProperty(activeRACInstanceTarget, PropertyType.DATABASE_SYSDBA_CREDENTIAL_GUID), connection);


        // The credential reference is derived from the active instance target, as for
        // DATABASE_CRED in useActiveDatabaseInstance, but stored under the precheck credential
        // key.
        EMCredentialReference ref =
          CredentialUtil.getCredentialRefFromTarget(activeRACInstanceTarget);
        preCheckActiveRACInstTarget.addCredential(PropertyType.PRECHECK_DATABASE_CRED.value(), ref);

        // Together with the remove above this keeps the new entry at the old one's position; the
        // break then ends the search, so at most one precheck entry is replaced per call.
        preCheckDatabaseIter.add(preCheckActiveRACInstTarget);

        break;
      }
    }
  }

  /**
   * Searches ALL_RAC_DATABASE_LIST under prefix for cluster entries whose
   * CLUSTER_DATABASE_TARGET_NAME equals the given name, ignoring case, and takes the first
   * instance in that entry's nested DATABASE list that isInstanceInactive reports as not inactive.
   * Returns null for a null name, a missing list or no active instance. The outer loop does not
   * stop at a match, so with several matching cluster entries the last one holding an active
   * instance decides the result.
   */
  private Target getActiveRACInstance(String clusterDatabaseName, ConfigData configData, String prefix)
  throws Exception
  {
    Target activeRACInstanceTarget = null;
    if (null != clusterDatabaseName)
    {
      TargetList clusterDatabaseTargetList =
        ProcedureHelper.getTargetList(configData, TargetListType.ALL_RAC_DATABASE_LIST, prefix);
      if (null != clusterDatabaseTargetList)
      {
        List<Target> clusterDatabaseList = clusterDatabaseTargetList.getValues();
        for (Target clusterDatabaseTarget : clusterDatabaseList)
        {
          String clusterDatabaseTargetName =
            getProperty(clusterDatabaseTarget, PropertyType.CLUSTER_DATABASE_TARGET_NAME);
          if (null != clusterDatabaseTargetName &&
              clusterDatabaseTargetName.equalsIgnoreCase(clusterDatabaseName))
          {
            TargetList racInstaceTargetList =
              ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, clusterDatabaseTarget);
            List<Target> racInstanceList = racInstaceTargetList.getValues();
            for (Target racInstanceTarget : racInstanceList)
            {
              String racInstanceTargetName = getProperty(racInstanceTarget, PropertyType.TARGET_NAME);
              if (!ProcedureHelper.isInstanceInactive(racInstanceTargetName, "oracle_database"))
              {
                activeRACInstanceTarget = racInstanceTarget;
                break;
              }
            }
          }
        }
      }
    }

    return activeRACInstanceTarget;
  }

  /**
   * @param procedureName
   * @param configData
   * @throws ConfigurationException
   */
  public void refreshCredentials(String procedureName, ConfigData configData)
    throws ConfigurationException
  {
    if(LOGGER.isFinerEnabled()) {
      LOGGER.entering("RuntimeManager", "refreshCredentials", new Object[]{procedureName, String.valueOf(Thread.currentThread().getId())});
    }

    // Each branch fills credentials for the target lists its procedure uses; PreCheckSite and
    // unknown names change nothing.
    try
    {
      if (procedureName.equalsIgnoreCase("StartSite") ||
          procedureName.equalsIgnoreCase("StopSite"))
      {
        // Admin and managed server lists are nested inside each WLS domain target, so they are
        // fetched per domain.
        TargetList wlsDomainTargetList =
          ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN, "");
        if (null != wlsDomainTargetList)
        {
          List<Target> wlsSDomainList = wlsDomainTargetList.getValues();
          for (Target domainTarget : wlsSDomainList)
          {
            TargetList asServerTargetList =
              ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
            updateCredentials(asServerTargetList, TargetListType.ADMIN_SERVER);

            TargetList msServerTargetList =
              ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
            updateCredentials(msServerTargetList, TargetListType.MANAGED_SERVER);
          }
        }
        // updateCredentials returns on a null list, so absent node manager, component or database
        // lists are skipped.
        TargetList nmTargetList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER, "");
        updateCredentials(nmTargetList, TargetListType.NODE_MANAGER);

        TargetList camTargetList =
          ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT, "");
        updateCredentials(camTargetList, TargetListType.CAM_COMPONENT);

        TargetList databaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, "");
        updateCredentials(databaseList, TargetListType.DATABASE);

        // RAC instance lists nested in ALL_RAC_DATABASE_LIST get the same SYSDBA user and password
        // treatment as the flat DATABASE list.
        updateCredentialInAllRACDatabaseList(configData, "");

        // Precheck database entries, including any swapped in by addActiveRACInstanceToPrecheck,
        // carry their own DATABASE_SYSDBA_CREDENTIAL_GUID and are resolved the same way.
        TargetList preCheckDatabaseList =
          ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_DATABASE, "");
        updateCredentials(preCheckDatabaseList, TargetListType.PRECHECK_DATABASE);

        
        //Operation Scripts
        TargetList globalPreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_PRE_SCRIPT, "");
        // Script lists use updateCredentialParams instead, which resolves a list of credential
        // GUIDs per script.
        updateCredentialParams(globalPreScriptList);
        TargetList globalPostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_POST_SCRIPT, "");
        updateCredentialParams(globalPostScriptList);

        TargetList preScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRE_SCRIPT, "");
        updateCredentialParams(preScriptList);
        TargetList postScriptList = ProcedureHelper.getTargetList(configData, TargetListType.POST_SCRIPT, "");
        updateCredentialParams(postScriptList);

        TargetList precheckCustomScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_CUSTOM_SCRIPT, "");
        updateCredentialParams(precheckCustomScriptList);

      }
      else if (procedureName.equalsIgnoreCase("SwitchoverSite") ||
               procedureName.equalsIgnoreCase("FailoverSite"))
      {
        // For SwitchoverSite and FailoverSite both PrimarySite_ and StandbySite_ lists are
        // refreshed, plus RoleReverse_ databases and storage and the unprefixed precheck lists.
        TargetList primaryWlsDomainTargetList =
          ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN,
                                        "PrimarySite_");
        if (null != primaryWlsDomainTargetList)
        {
          List<Target> wlsSDomainList = primaryWlsDomainTargetList.getValues();
          for (Target domainTarget: wlsSDomainList)
          {
            TargetList asServerTargetList =
              ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
            updateCredentials(asServerTargetList, TargetListType.ADMIN_SERVER);

            TargetList msServerTargetList =
              ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
            updateCredentials(msServerTargetList, TargetListType.MANAGED_SERVER);
          }
        }

        TargetList standbyWlsDomainTargetList =
          ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN,
                                        "StandbySite_");
        if (null != standbyWlsDomainTargetList)
        {
          List<Target> wlsSDomainList = standbyWlsDomainTargetList.getValues();
          for (Target domainTarget: wlsSDomainList)
          {
            TargetList asServerTargetList =
              ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
            updateCredentials(asServerTargetList, TargetListType.ADMIN_SERVER);

            TargetList msServerTargetList =
              ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
            updateCredentials(msServerTargetList, TargetListType.MANAGED_SERVER);
          }
        }
        TargetList primaryNMTargetList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER,
                                                                       "PrimarySite_");
        updateCredentials(primaryNMTargetList, TargetListType.NODE_MANAGER);

        TargetList standbyNMTargetList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER,
                                                                       "StandbySite_");
        updateCredentials(standbyNMTargetList, TargetListType.NODE_MANAGER);


        TargetList primaryCAMTargetList = ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT,
                                                                        "PrimarySite_");
        updateCredentials(primaryCAMTargetList, TargetListType.CAM_COMPONENT);

        TargetList standbyCAMTargetList = ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT,
                                                                        "StandbySite_");
        updateCredentials(standbyCAMTargetList, TargetListType.CAM_COMPONENT);

        TargetList primaryDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE,
                                                                       "PrimarySite_");
        updateCredentials(primaryDatabaseList, TargetListType.DATABASE);

        TargetList standbyDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE,
                                                                       "StandbySite_");
        updateCredentials(standbyDatabaseList, TargetListType.DATABASE);

        TargetList roleReverseDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE,
                                                                       "RoleReverse_");
        updateCredentials(roleReverseDatabaseList, TargetListType.DATABASE);
        
        updateCredentialInAllRACDatabaseList(configData, "PrimarySite_");
        updateCredentialInAllRACDatabaseList(configData, "StandbySite_");
        updateCredentialInAllRACDatabaseList(configData, "RoleReverse_");
        
        TargetList preCheckDatabaseList = ProcedureHelper.getTargetList(configData,
                                                                        TargetListType.PRECHECK_DATABASE, "");
        updateCredentials(preCheckDatabaseList, TargetListType.PRECHECK_DATABASE);


        TargetList roleReverseStorageList = ProcedureHelper.getTargetList(configData, TargetListType.STORAGE, 
                                                                          "RoleReverse_");
        updateCredentials(roleReverseStorageList, TargetListType.STORAGE);
        
        //Operation Scripts
        
        TargetList globalPreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_PRE_SCRIPT, "PrimarySite_");
        updateCredentialParams(globalPreScriptList);
        TargetList globalPostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_POST_SCRIPT, "StandbySite_");
        updateCredentialParams(globalPostScriptList);

        TargetList primaryPreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRE_SCRIPT, "PrimarySite_");
        updateCredentialParams(primaryPreScriptList);
        
        TargetList standbyPreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRE_SCRIPT, "StandbySite_");
        updateCredentialParams(standbyPreScriptList);

        TargetList primaryPostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.POST_SCRIPT, "PrimarySite_");
        updateCredentialParams(primaryPostScriptList);
        
        TargetList standbyPostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.POST_SCRIPT, "StandbySite_");
        updateCredentialParams(standbyPostScriptList);

        TargetList primaryUnmountScriptList = ProcedureHelper.getTargetList(configData, TargetListType.UMOUNT_SCRIPT, "PrimarySite_");
        updateCredentialParams(primaryUnmountScriptList);
        
        TargetList standbyMountScriptList = ProcedureHelper.getTargetList(configData, TargetListType.MOUNT_SCRIPT, "StandbySite_");
        updateCredentialParams(standbyMountScriptList);

        // Storage targets get their credential parameters here, through the same path as the
        // operation scripts.
        TargetList storageScriptList = ProcedureHelper.getTargetList(configData, TargetListType.STORAGE, "RoleReverse_");
        updateCredentialParams(storageScriptList);
        
        TargetList precheckCustomScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_CUSTOM_SCRIPT, "");
        updateCredentialParams(precheckCustomScriptList);
      }
      else if (procedureName.equalsIgnoreCase("OpenForValidation") ||
               procedureName.equalsIgnoreCase("RevertToStandby"))
      {
        // OpenForValidation uses CreateClone_ storage and CreateSnapshot_ databases;
        // RevertToStandby uses DeleteClone_ and RestoreStandby_. Besides these, only StandbySite_
        // lists and the unprefixed precheck lists are refreshed.
        String storagePrefix=
          procedureName.equalsIgnoreCase("OpenForValidation") ?
             "CreateClone_" : "DeleteClone_";

        String databasePrefix=
          procedureName.equalsIgnoreCase("OpenForValidation") ? 
             "CreateSnapshot_" : "RestoreStandby_";

        TargetList standbyWlsDomainTargetList =
          ProcedureHelper.getTargetList(configData, TargetListType.WLS_DOMAIN,
                                        "StandbySite_");
        if (null != standbyWlsDomainTargetList)
        {
          List<Target> wlsSDomainList = standbyWlsDomainTargetList.getValues();
          for (Target domainTarget: wlsSDomainList)
          {
            TargetList asServerTargetList =
              ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
            updateCredentials(asServerTargetList, TargetListType.ADMIN_SERVER);

            TargetList msServerTargetList =
              ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
            updateCredentials(msServerTargetList, TargetListType.MANAGED_SERVER);
          }
        }
        TargetList standbyNMTargetList = ProcedureHelper.getTargetList(configData, TargetListType.NODE_MANAGER,
                                                                       "StandbySite_");
        updateCredentials(standbyNMTargetList, TargetListType.NODE_MANAGER);


        TargetList standbyCAMTargetList = ProcedureHelper.getTargetList(configData, TargetListType.CAM_COMPONENT,
                                                                        "StandbySite_");
        updateCredentials(standbyCAMTargetList, TargetListType.CAM_COMPONENT);

        TargetList standbyDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE,
                                                                       "StandbySite_");
        updateCredentials(standbyDatabaseList, TargetListType.DATABASE);

        TargetList roleReverseDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE,
                                                                           databasePrefix);
        updateCredentials(roleReverseDatabaseList, TargetListType.DATABASE);
        
        updateCredentialInAllRACDatabaseList(configData, "StandbySite_");
        updateCredentialInAllRACDatabaseList(configData, databasePrefix);
        
        TargetList preCheckDatabaseList =
          ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_DATABASE, "");
        updateCredentials(preCheckDatabaseList, TargetListType.PRECHECK_DATABASE);

        TargetList roleReverseStorageList = ProcedureHelper.getTargetList(configData, TargetListType.STORAGE,
                                                                          storagePrefix);
        updateCredentials(roleReverseStorageList, TargetListType.STORAGE);
        
        //Operation Scripts
        
        TargetList globalPreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_PRE_SCRIPT, "StandbySite_");
        updateCredentialParams(globalPreScriptList);
        TargetList globalPostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.GLOBAL_POST_SCRIPT, "StandbySite_");
        updateCredentialParams(globalPostScriptList);
        
        TargetList standbyPreScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRE_SCRIPT, "StandbySite_");
        updateCredentialParams(standbyPreScriptList);

        TargetList standbyPostScriptList = ProcedureHelper.getTargetList(configData, TargetListType.POST_SCRIPT, "StandbySite_");
        updateCredentialParams(standbyPostScriptList);

        TargetList primaryUnmountScriptList = ProcedureHelper.getTargetList(configData, TargetListType.UMOUNT_SCRIPT, "StandbySite_");
        updateCredentialParams(primaryUnmountScriptList);
        
        TargetList standbyMountScriptList = ProcedureHelper.getTargetList(configData, TargetListType.MOUNT_SCRIPT, "StandbySite_");
        updateCredentialParams(standbyMountScriptList);

        TargetList storageScriptList = ProcedureHelper.getTargetList(configData, TargetListType.STORAGE, storagePrefix);
        updateCredentialParams(storageScriptList);
        
        TargetList precheckCustomScriptList = ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_CUSTOM_SCRIPT, "");
        updateCredentialParams(precheckCustomScriptList);
      }
    }
    catch (ConfigurationException e)
    {
      // Rethrown as is, so it is not wrapped a second time by the catch below.
      throw e;
    }
    catch (Exception e)
    {
      // Any other failure, such as a credential lookup error, reaches the caller as the cause of a
      // ConfigurationException.
      throw new ConfigurationException(e);
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting("RuntimeManager", "refreshCredentials");    
    }
  }


  /** Update crdentials in the AllRACdatabases target list
   * 
   * @param configData
   * @param prefix
   * @throws Exception
   */
  private void updateCredentialInAllRACDatabaseList(ConfigData configData, String prefix) throws Exception
  {
    // Each entry of ALL_RAC_DATABASE_LIST is a cluster database whose instances sit in a nested
    // DATABASE list; those instances get SYSDBA user and password like the flat lists. Missing
    // lists at any level are skipped.
    TargetList allRACDatabaseList = ProcedureHelper.getTargetList(configData, TargetListType.ALL_RAC_DATABASE_LIST, prefix);
    if (allRACDatabaseList != null)
    {
      List<Target> racDatabaseList = allRACDatabaseList.getValues();
      if(racDatabaseList != null)
      {
        for(Target racTarget : racDatabaseList)
        {
          TargetList racTargetList = ProcedureHelper.getTargetList(configData, TargetListType.DATABASE, racTarget);
          if (racTargetList != null)
          {
            updateCredentials(racTargetList, TargetListType.DATABASE);
          }
        }
      }
    }
  }

  /**
   * 
   * @param targetList
   * @throws Exception
   */
  private void updateCredentialParams(TargetList targetList) throws Exception
  {
    // For each script target with CREDENTIAL_PARAM_GUIDS set, looks up every listed credential and
    // stores the combined user names and passwords CredentialUtil builds from them. Null lists,
    // null targets and targets without GUIDs are skipped.
    if (null == targetList)
    {
      return;
    }
    List<Target> list = targetList.getValues();    
    if (list == null)
    {
      return;
    }                   

    for (Target target : list)
    {
      if (null == target)
      {
        continue;
      }
      
      String credentialGuids = getProperty(target, PropertyType.CREDENTIAL_PARAM_GUIDS);
      
      if (StringUtil.isEmpty(credentialGuids))
      {
        continue;
      }
      
      // Example: "g1<<SiteGuard_Guid>>g2" splits into [g1, g2], so two credentials are fetched and
      // passed on in that order; a value without the separator yields a one-element list. The
      // separator has no regex metacharacters, so split treats it literally.
      List<String> credGuidList = Arrays.asList(credentialGuids.split("<<SiteGuard_Guid>>"));
      
      List<Credential> credentialList = new ArrayList<Credential>();
      
      for (String credGuid : credGuidList)
      {
        credentialList.add(CredentialUtil.getCredential(credGuid));
      }
      
      // How the names and passwords are joined is left to CredentialUtil; an empty result makes
      // setProperty throw a ConfigurationException.
      String usernames = CredentialUtil.getCredParamUsernames(credentialList);
      String passwords = CredentialUtil.getCredParamPasswords(credentialList);
      
      setProperty(target, PropertyType.CREDENTIAL_PARAM_USERNAMES, usernames);
      setProperty(target, PropertyType.CREDENTIAL_PARAM_PASSWORDS, passwords);
    }
  }


  /**
   * 
   * @param targetList
   * @param targetListType
   * @throws Exception
   */
  private void updateCredentials(TargetList targetList, TargetListType targetListType) throws Exception
  {
    // Fills user name and password properties from stored credentials, choosing the GUID
    // properties by list type. DATABASE and PRECHECK_DATABASE use the SYSDBA GUID; ADMIN_SERVER
    // and MANAGED_SERVER use both the WLS admin GUID and the node manager GUID; NODE_MANAGER and
    // CAM_COMPONENT use only the node manager GUID. Any other type passes through the loop without
    // changes. A null list returns at once.
    if (null == targetList)
    {
      return;
    }
    String credentialGuid = null;
    List<Target> list = targetList.getValues();
    Credential credential;
    String user;
    String password;
    for (Target target : list)
    {
      if (null == target)
      {
        continue;
      }

      if (targetListType.equals(TargetListType.DATABASE) ||
          targetListType.equals(TargetListType.PRECHECK_DATABASE))
      {
        // An empty user name or password from the credential makes setProperty throw a
        // ConfigurationException naming the property and target.
        credentialGuid = getProperty(target, PropertyType.DATABASE_SYSDBA_CREDENTIAL_GUID);
        credential = CredentialUtil.getCredential(credentialGuid);
        user = credential.getUserNameStr();
        password = credential.getPasswordStr();

        setProperty(target, PropertyType.SYS_DBA_USER, user);
        setProperty(target, PropertyType.SYS_DBA_PASSWORD, password);

        continue;
      }
      if (targetListType.equals(TargetListType.ADMIN_SERVER) ||
          targetListType.equals(TargetListType.MANAGED_SERVER) ||
          targetListType.equals(TargetListType.NODE_MANAGER) ||
          targetListType.equals(TargetListType.CAM_COMPONENT))
      {
        if (targetListType.equals(TargetListType.NODE_MANAGER) ||
            targetListType.equals(TargetListType.CAM_COMPONENT))
        {
          // Node manager and component targets get no admin credential; these nulls are
          // overwritten by the node manager lookup below.
          credential = null;
          user = null;
          password = null;
        }
        else
        {
          credentialGuid = getProperty(target, PropertyType.WLSADMIN_CREDENTIAL_GUID);
          credential = CredentialUtil.getCredential(credentialGuid);
          user = credential.getUserNameStr();
          password = credential.getPasswordStr();

          setProperty(target, PropertyType.ADMIN_USER, user);
          setProperty(target, PropertyType.ADMIN_PW, password);
        }

        // Server targets reach this too, so they end up with both admin and node manager users and
        // passwords.
        credentialGuid = getProperty(target, PropertyType.NM_CREDENTIAL_GUID);
        credential = CredentialUtil.getCredential(credentialGuid);
        user = credential.getUserNameStr();
        password = credential.getPasswordStr();

        setProperty(target, PropertyType.NM_USER, user);
        setProperty(target, PropertyType.NM_PW, password);

        continue;
      }

    }
  }

  /**
   * 
   * @param procedureName
   * @param procedureConfig
   * @param runtimeOptions
   * @throws ExecutionException
   */
  private void updateRuntimeDpVars(String procedureName, ProcedureConfiguration procedureConfig,
                                   OperationSubmissionOptions runtimeOptions) throws ExecutionException
  {

    if (procedureName.equalsIgnoreCase("StartSite") ||
        procedureName.equalsIgnoreCase("StopSite"))
    {
      // No runtime optional params for start and stop, the variable stays unset
    }
    else
    {
      // Every procedure other than StartSite and StopSite, PreCheckSite included, gets
      // RUNTIME_OPTIONAL_PARAMS built from the submission options and the procedure name.
      String runtimeOptionsValue =
        ProcedureHelper.buildRuntimeOptionalParamsVar(runtimeOptions, procedureName);
      setDpVar(procedureConfig, ProcedureVariableType.RUNTIME_OPTIONAL_PARAMS, runtimeOptionsValue);
    }
  }

  /**
   * 
   * @param procedureConfig
   * @param procVar
   * @param value
   * @throws ExecutionException
   */
  private void setDpVar(ProcedureConfiguration procedureConfig, ProcedureVariableType procVar, String value)
    throws ExecutionException
  {

    // Matches the procedure's variable definitions by name, ignoring case, and sets each match to
    // the one scalar value created up front. With no matching definition nothing is set and no
    // error is raised.
    try
    {

      List<VariableDef> variableList = null;
      String name = null;
      ConfigData configData = procedureConfig.getConfigData();
      Procedure procedure = procedureConfig.getProcedure();
      variableList = procedure.getVariableDefs();
      ScalarValue scalarValue = getScalarValue(value);

      for (VariableDef varDef : variableList)
      {
        name = varDef.getName();
        if (name.equalsIgnoreCase(procVar.value()))
        {
          try
          {
            configData.setValue(varDef, scalarValue);

          } catch (LockedVariableException e)
          {
            // A locked variable cannot take the runtime value, so the update stops with an
            // ExecutionException.
            throw new ExecutionException(" Variable is locked !", e);
          }
        }
      }
    } catch (Exception e)
    {
      // Other failures, including one while building the scalar value, are wrapped in
      // ExecutionException.
      throw new ExecutionException(e);
    }
  }

  /**
   * 
   * @param pConfig
   * @param configGuid
   * @throws Exception
   */
  private void updatePreCheckData(ProcedureConfiguration pConfig, String configGuid,
                                  OperationSubmissionOptions runtimeOptions, boolean saveConfig) throws Exception
  {
    // Empties the precheck database and script lists, and for switchover or failover use cases the
    // storage role reversal list, saves when asked, then lets PreCheckPopulator fill them again
    // for the procedure type derived from the name, and saves once more.
    ConfigData configData = pConfig.getConfigData();
    TargetList preCheckDBtargetList = null;
    List<Target> dbList = null;
    TargetList preCheckScriptTargetList = null;
    List<Target> preCheckScriptList = null;

    // remove old DB instance data from precheck DP vars
    preCheckDBtargetList = ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_DATABASE, "");
    // The PRECHECK_DATABASE and PRECHECK_SCRIPT lists must exist, as their values are used without
    // null checks.
    dbList = preCheckDBtargetList.getValues();
    // removeAll with the list itself removes every element, leaving the list empty.
    dbList.removeAll(dbList);

    // remove old Scripts data from precheck DP vars
    preCheckScriptTargetList = ProcedureHelper.getTargetList(configData, TargetListType.PRECHECK_SCRIPT, "");
    preCheckScriptList = preCheckScriptTargetList.getValues();
    preCheckScriptList.removeAll(preCheckScriptList);

    // The USE_CASE variable, not the procedure name, decides whether the storage role reversal
    // precheck list is cleared; other use cases keep that list as it was.
    String useCase = ProcedureHelper.getVariable(configData, ProcedureVariableType.USE_CASE.value());
    // remove old Storage Script data from precheck DP vars
    if (OperationType.SWITCHOVER.value().equals(useCase) || OperationType.FAILOVER.value().equals(useCase))
    {
      TargetList preCheckStorageScriptTargetList = ProcedureHelper.getTargetList(configData,
                                                                                  TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL,
                                                                                  "");
      List<Target> preCheckStorageScriptList = preCheckStorageScriptTargetList.getValues();
      preCheckStorageScriptList.removeAll(preCheckStorageScriptList);
    }

    // A separate engine from the one updatePlan holds; both save the same configuration object.
    ProcedureEngine procedureEngine = new ProcedureEngine(connection);

    // Saving between clearing and repopulating persists the emptied lists before PreCheckPopulator
    // runs.
    if (saveConfig)
    {
      procedureEngine.saveProcedureConfiguration(pConfig);
    }

    String procedureName = pConfig.getProcedure().getName();
    // The procedure name must be one ProcedureType.fromValue recognises.
    ProcedureType procedureType = ProcedureType.fromValue(procedureName);

    PreCheckPopulator preCheckPopulator = new PreCheckPopulator(connection, configGuid, procedureType);
    preCheckPopulator.populatePrecheckConfiguration(pConfig, runtimeOptions);

    if (saveConfig)
    {
      procedureEngine.saveProcedureConfiguration(pConfig);
    }
  }

  /**
   * This method returns the value of a Target property.
   * 
   * @param target
   * @param propertyType
   * @return {@link String}
   * @throws Exception
   */
  private String getProperty(Target target, PropertyType propertyType) throws Exception
  {
    // Scans the property names ignoring case instead of doing a direct lookup, so "script_path"
    // and "SCRIPT_PATH" both match. Returns "" for a null target or a missing property; if several
    // names match, the last one visited wins. The matching property must be a ScalarValue.
    String property = "";
    if (null != target)
    {
      Set<String> names = target.getPropertyNames();
      for (String propName : names)
      {
        if (propName.equalsIgnoreCase(propertyType.value()))
        {
          ScalarValue value = (ScalarValue) target.getProperty(propName);
          property = value.getActualValue();
        }
      }
    }

    return property;
  }


  /**
   * This method sets property to Target.
   * 
   * @param target
   * @param propertyType
   * @param value
   * @throws Exception
   */
  private void setProperty(Target target, ProcedureVariableType propertyType, String value)
    throws Exception
  {
    ScalarValue scalarVal = null;

    // Refuses an empty value with a ConfigurationException naming the property and target, instead
    // of storing it; the property key is the variable's value string.
    if (StringUtil.isEmpty(value))
    {
      LOGGER.severe(SiteGuardMsgFormatter.getMsg("EM-03765"));
      throw new ConfigurationException("Property - " + propertyType + " of target - " + target.getName() +
                                       " is null. It may be an issue with discovery of target.");
    }

    scalarVal = getScalarValue(value);
    target.setProperty(propertyType.value(), scalarVal);
  }


  /**
   * 
   * @param target
   * @param propertyType
   * @param value
   * @throws Exception
   */
  private void setProperty(Target target, PropertyType propertyType, String value)
    throws Exception
  {
    ScalarValue scalarVal = null;

    try
    {
      // Same empty-value rule as the overload above, keyed by the PropertyType's value string.
      if (StringUtil.isEmpty(value))
      {
        LOGGER.severe(SiteGuardMsgFormatter.getMsg("EM-03765"));
          throw new ConfigurationException("Property - " + propertyType + " of target - " + target.getName() +
                                         " is null. It may be an issue with discovery of target.");
      }

      scalarVal = getScalarValue(value);
      target.setProperty(propertyType.value(), scalarVal);

    } catch (LockedVariableException e)
    {
      // A locked property cannot be overwritten, so the failure is logged and rethrown as a
      // ConfigurationException.
      LOGGER.severe(SiteGuardMsgFormatter.getMsg("EM-03768"), e);
      throw new ConfigurationException("Scalar Property Object is locked. ", e);

    }
  }

  /**
   * Builds a scalar through a new ProcedureEngine's configuration manager on each call and stores
   * value in it. A null or empty value is logged and returns null; engine and locking failures are
   * logged and become ConfigurationException.
   */
  private ScalarValue getScalarValue(String value) throws ConfigurationException
  {
    if(LOGGER.isFinerEnabled()) {
      // the value is not logged, it may be a password
      LOGGER.entering("SiteManager", "getScalarValue", new Object[0]);
    }

    ScalarValue scalarValue = null;
    try
    {

      if (!StringUtil.isNotEmpty(value))
      {
        LOGGER.severe(SiteGuardMsgFormatter.getMsg("EM-03765"));
        return null;
      }

      ProcedureEngine procedureEngine = new ProcedureEngine(connection);
      ProcedureConfigurationManager pConfigMgr = procedureEngine.getProcedureConfigManager();
      // The scalar is created empty and filled with the actual value on the next line.
      scalarValue = pConfigMgr.createScalarValue();
      scalarValue.setActualValue(value);

    } catch (SiteGuardProcedureException e)
    {
      LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03759", e.getMessage()), e);
      throw new ConfigurationException(e);

    } catch (LockedVariableException e)
    {
      LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM-03766", e.getMessage()), e);
      throw new ConfigurationException(e);
    }

    if(LOGGER.isFinerEnabled()) {
      LOGGER.exiting("SiteManager", "getScalarValue");
    }

    return scalarValue;
  }

}
