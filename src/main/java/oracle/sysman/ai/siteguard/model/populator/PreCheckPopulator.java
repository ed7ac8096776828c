/*
 * Builds the precheck part of a Site Guard procedure configuration. It copies script, database and
 * storage targets from a saved operation configuration into precheck target lists. It also sets
 * procedure variables such as parallel mode, configuration GUID, plan id and notification
 * settings. populatePrecheckConfiguration runs the steps in order: precheck variables, scripts,
 * databases, then storage unless the procedure type is START_SITE or STOP_SITE. The script,
 * database and storage steps share the base populator's prefix, changing it to pick each site or
 * phase list and putting back the caller's prefix before a normal return. Each copied target keeps
 * the source's name, type and host credential reference, and disabled sources are left out.
 */
package oracle.sysman.ai.siteguard.model.populator;

import java.sql.Connection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.exception.ExecutionException;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.manager.ScriptManager;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class PreCheckPopulator extends BasePopulator
{
    /**
     * GUID written into the CONFIGURATION_GUID variable by getDefaultProcedureConfig and
     * updatePreCheckDpVariables.
     */
    private String               configurationGuid       = null;

    /**
     * Compared with START_SITE and STOP_SITE to leave out the mount, unmount, standby-site and
     * storage work; equals is called on it, so it must not be null once those methods run.
     */
    private ProcedureType        procedureType           = null;

    /**
     * Hands the repository connection to the base populator; the GUID and procedure type are kept
     * for later calls without being checked here.
     */
    public PreCheckPopulator(Connection repoConnection, String configurationGuid, ProcedureType procedureType)
            throws ConfigurationException
    {
        super(repoConnection);
        this.configurationGuid = configurationGuid;
        this.procedureType = procedureType;

    }

    /**
     * Loads the stored configuration whose name is the value() of the given procedure type and
     * presets it for a precheck. The three precheck parallel variables become "parallel",
     * CONFIGURATION_GUID gets this populator's GUID, and the notify states are set to an empty
     * set. Variable names match case-insensitively, and a procedure lacking one of them just
     * leaves it unset. An engine failure or a locked variable surfaces as a
     * ConfigurationException.
     */
    private ProcedureConfiguration getDefaultProcedureConfig(ProcedureType procedureType) throws ConfigurationException
    {
        ProcedureConfiguration procedureConfig = null;
        String procedureName = procedureType.value();
        ConfigData data = null;
        String name = null;
        ScalarValue scalarValue = null;
        List<VariableDef> variableList = null;

        try
        {
            procedureConfig = super.getProcedureEngine().getProcedureConfiguration(procedureName);
        } catch (SiteGuardProcedureException pe)
        {
            throw new ConfigurationException(pe);
        }

        data = procedureConfig.getConfigData();
        Procedure procedure = procedureConfig.getProcedure();
        variableList = procedure.getVariableDefs();
        // Create default value set to parallel
        scalarValue = getScalarValue("DEFAULT IS PARALLEL", "parallel");
        for (VariableDef varDef : variableList)
        {
            name = varDef.getName();
            // Variables matched by neither branch keep whatever the stored configuration holds.
            if (name.equalsIgnoreCase(ProcedureVariableType.IS_PRECHECK_SCRIPT_PARALLEL.value()) ||
                name.equalsIgnoreCase(ProcedureVariableType.IS_DATABASE_PRECHECK_PARALLEL.value()) ||
                name.equalsIgnoreCase(ProcedureVariableType.IS_STORAGE_PRECHECK_PARALLEL.value()))
            {
                try
                {
                    data.setValue(varDef, scalarValue);
                } catch (LockedVariableException e)
                {
                    throw new ConfigurationException(" Variable is locked !", e);
                }
            }
            // Add Configuration GUID as the name
            else if (name.equalsIgnoreCase(ProcedureVariableType.CONFIGURATION_GUID.value()))
            {

                ScalarValue configGuidScalarVal = getScalarValue(name, configurationGuid);

                try
                {
                    data.setValue(varDef, configGuidScalarVal);
                } catch (LockedVariableException e)
                {

                    throw new ConfigurationException(" Variable is locked !", e);
                }
            }
        }

        // Set notifications to none
        procedureConfig.setNotifyStates(Collections.EMPTY_SET);

        return procedureConfig;
    }

    /**
     * Does nothing when notifyUser is false. With no email given, it uses the first address
     * ProcedureHelper finds for the configuration owner; if none is found it again changes
     * nothing. Otherwise it writes NOTIFICATION_EMAIL and NOTIFY_ON_FAILURE, the latter as the
     * text "true" or "false".
     */
    public void updateNotificationEmailAddress(ProcedureConfiguration pConfig, boolean notifyUser, String email,
            boolean notifyOnFailure) throws Exception
    {
        if (notifyUser)
        {
            if (email == null)
            {
                List<String> emailAddresses = ProcedureHelper.getEmailAddresses(pConfig.getOwner(), getRepoConn());
                if(!emailAddresses.isEmpty())
                {
                    email = emailAddresses.get(0);
                }
            }

            if (email != null)
            {
                // A new ProcedureEngine is built on each call; setVariable writes through its
                // configuration manager.
                ProcedureEngine procEngine = new ProcedureEngine(getRepoConn());
                ConfigData configData = pConfig.getConfigData();
                ProcedureHelper.setVariable(PropertyType.NOTIFICATION_EMAIL.toString(), email, pConfig.getProcedure(),
                        configData, procEngine.getProcedureConfigManager());

                ProcedureHelper.setVariable(PropertyType.NOTIFY_ON_FAILURE.toString(),
                        Boolean.toString(notifyOnFailure), pConfig.getProcedure(), configData,
                        procEngine.getProcedureConfigManager());
            }
        }
    }

    /**
     * @param procedureConfig
     * @param planId
     * @throws Exception
     */
    public void updatePlanId(ProcedureConfiguration procedureConfig, long planId) throws Exception
    {
        // A fresh ProcedureEngine is made on every call just to reach its configuration manager;
        // planId is stored as decimal text, so 42 becomes "42".
        ProcedureEngine procEngine = new ProcedureEngine(getRepoConn());
        ConfigData configData = procedureConfig.getConfigData();
        ProcedureHelper.setVariable(ProcedureVariableType.PLAN_ID.value(), planId + "",
                procedureConfig.getProcedure(),
                configData, procEngine.getProcedureConfigManager());

    }

    /**
     * @param procedureConfig
     * @param flag
     * @throws Exception
     */
    public void setSchemaUpdateFlag(ProcedureConfiguration procedureConfig, boolean flag) throws Exception
    {
        ProcedureEngine procEngine = new ProcedureEngine(getRepoConn());
        ConfigData configData = procedureConfig.getConfigData();
        // The flag is stored as the text "true" or "false" in IS_UPDATE_SCHEMA_NEEDED.
        ProcedureHelper.setVariable(ProcedureVariableType.IS_UPDATE_SCHEMA_NEEDED.value(),
                flag ? Boolean.TRUE.toString() : Boolean.FALSE.toString(), procedureConfig.getProcedure(),
                configData, procEngine.getProcedureConfigManager());

    }

    /**
     * @param precheckProcedureConfig
     * @param topLevelProcedureConfig
     * @throws ExecutionException
     */
    public ProcedureConfiguration addRuntimeOptionsToPrecheck(ProcedureConfiguration precheckProcedureConfig,
            ProcedureConfiguration topLevelProcedureConfig) throws ExecutionException
    {

        // The top-level configuration is the only source of runtime options, so a null one is
        // rejected at once, while a null precheck configuration is replaced by the default
        // PRECHECK_SITE one.
        if (topLevelProcedureConfig == null)
        {
            throw new ExecutionException("Internal error.  Procedure Configuration is NULL");
        }

        if (precheckProcedureConfig == null)
        {
            try
            {
                precheckProcedureConfig =  getDefaultProcedureConfig(ProcedureType.PRECHECK_SITE);   
            } catch (ConfigurationException e)
            {
                // Loading errors are rewrapped so that callers only ever see ExecutionException
                // from this method.
                throw new ExecutionException(e);
            }
        }

        // Copy the runtime optional parameters from the top level configuration

        ConfigData topLevelConfigData = topLevelProcedureConfig.getConfigData();
        // Only RUNTIME_OPTIONAL_PARAMS is copied, and the precheck value is both read and set
        // through the top-level procedure's VariableDef.
        ConfigData precheckConfigData = precheckProcedureConfig.getConfigData();

        try
        {
            Procedure topLevelProcedure = topLevelProcedureConfig.getProcedure();

            List<VariableDef> varList = topLevelProcedure.getVariableDefs();

            String varName = null;
            for (VariableDef varDef : varList)
            {
                varName = varDef.getName();
                if (varName.equalsIgnoreCase(ProcedureVariableType.RUNTIME_OPTIONAL_PARAMS.value()))
                {
                    try
                    {
                        precheckConfigData.setValue(varDef, topLevelConfigData.getValue(varDef));
                    } catch (LockedVariableException e)
                    {
                        // Throw configuration exception
                        throw new ConfigurationException(" Variable is locked !", e);
                    }

                }
            }

        } catch (Exception e)
        {
            // Any failure in the copy, including the locked-variable ConfigurationException thrown
            // just above, ends up wrapped in one ExecutionException.
            throw new ExecutionException(e);
        }

        return precheckProcedureConfig;

    }

    /**
     * Fills procedureConfig from savedProcedureConfig, creating a default PRECHECK_SITE
     * configuration when procedureConfig is null. savedProcedureConfig must be non-null because
     * its ConfigData is read at once. Returns the configuration that was filled, which is the
     * argument itself when it was non-null.
     */
    public ProcedureConfiguration addScriptConfiguration(ProcedureConfiguration procedureConfig,
            ProcedureConfiguration savedProcedureConfig) throws Exception
    {
        if (procedureConfig == null)
        {
            procedureConfig = getDefaultProcedureConfig(ProcedureType.PRECHECK_SITE);
        }
        ConfigData savedConfigData = savedProcedureConfig.getConfigData();
        ConfigData configData = procedureConfig.getConfigData();

        addScriptConfiguration(configData, savedConfigData);
        return procedureConfig;
    }


    /**
     * Rebuilds the PRECHECK_SCRIPT list of configData from the script lists of savedConfigData,
     * clearing it first so repeated calls do not pile up copies. The primary-site phase scripts
     * come first: global pre, pre, post and global post. Unless the procedure type is START_SITE
     * or STOP_SITE, these follow: the primary unmount script, the standby unmount, mount and phase
     * scripts, and the role-reverse, create-clone and delete-clone storage scripts. Site scripts
     * go through the three-argument addToTargetList, so their paths are trimmed and no credential
     * parameters are copied.
     */
    public void addScriptConfiguration(ConfigData configData, ConfigData savedConfigData) throws Exception
    {
        // The caller's prefix is saved here and put back at the end, because every setPrefix below
        // changes state shared with other populator calls.
        String prefix = super.getPrefix();

        // Add primary site and standby site scripts to the precheck
        super.setPrefix("");
        // The destination list is always looked up with an empty prefix.
        TargetList targetList = super.getTargetList(configData, TargetListType.PRECHECK_SCRIPT);

        // Clear target list
        super.clearTargetList(targetList);

        String useCase = ProcedureHelper.getVariable(savedConfigData, ProcedureVariableType.USE_CASE.value());

        // Only switchover and failover read the "PrimarySite_" lists; every other use case reads
        // the unprefixed ones.
        if (OperationType.SWITCHOVER.value().equals(useCase) || OperationType.FAILOVER.value().equals(useCase))
        {

            super.setPrefix("PrimarySite_");
        }

        // Each list is appended in turn, so the order of the PRECHECK_SCRIPT list follows the
        // order of these calls.
        TargetList primarySiteGlobalPreScriptList = super.getTargetList(savedConfigData,
                TargetListType.GLOBAL_PRE_SCRIPT);

        addToTargetList(targetList, primarySiteGlobalPreScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

        TargetList primarySitePreScriptList = super.getTargetList(savedConfigData, TargetListType.PRE_SCRIPT);

        addToTargetList(targetList, primarySitePreScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

        TargetList primarySitePostScriptList = super.getTargetList(savedConfigData, TargetListType.POST_SCRIPT);

        addToTargetList(targetList, primarySitePostScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

        TargetList primarySiteGlobalPostScriptList = super.getTargetList(savedConfigData,
                TargetListType.GLOBAL_POST_SCRIPT);

        addToTargetList(targetList, primarySiteGlobalPostScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

        //Add mount and unmount script
        if (!procedureType.equals(ProcedureType.START_SITE) && !procedureType.equals(ProcedureType.STOP_SITE))
        {
            // The unmount list is read under whatever prefix is still set, the primary-site one
            // for switchover or failover, before the switch to the standby-site prefix.
            TargetList primaryUmountScriptList = super.getTargetList(savedConfigData, TargetListType.UMOUNT_SCRIPT);

            addToTargetList(targetList, primaryUmountScriptList, PropertyType.PRECHECK_SCRIPT_CRED);


            super.setPrefix("StandbySite_");

            TargetList standbyUmountScriptList = super.getTargetList(savedConfigData, TargetListType.UMOUNT_SCRIPT);

            addToTargetList(targetList, standbyUmountScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

            TargetList standbyMountScriptList = super.getTargetList(savedConfigData, TargetListType.MOUNT_SCRIPT);

            addToTargetList(targetList, standbyMountScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

            TargetList standbySiteGlobalPreScriptList = super.getTargetList(savedConfigData,
                    TargetListType.GLOBAL_PRE_SCRIPT);

            addToTargetList(targetList, standbySiteGlobalPreScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

            TargetList standbySitePreScriptList = super.getTargetList(savedConfigData, TargetListType.PRE_SCRIPT);

            addToTargetList(targetList, standbySitePreScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

            TargetList standbySitePostScriptList = super.getTargetList(savedConfigData, TargetListType.POST_SCRIPT);

            addToTargetList(targetList, standbySitePostScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

            TargetList standbySiteGlobalPostScriptList = super.getTargetList(savedConfigData,
                    TargetListType.GLOBAL_POST_SCRIPT);

            addToTargetList(targetList, standbySiteGlobalPostScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

            // Role-reverse, create-clone and delete-clone scripts all come from the STORAGE list
            // type and are told apart only by the prefix in force.
            super.setPrefix("RoleReverse_");

            TargetList roleReversalScriptList = super.getTargetList(savedConfigData, TargetListType.STORAGE);
            // Fill target list with this data
            addToTargetList(targetList, roleReversalScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

            super.setPrefix("CreateClone_");

            TargetList createCloneScriptList = super.getTargetList(savedConfigData, TargetListType.STORAGE);
            // Fill target list with this data
            addToTargetList(targetList, createCloneScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

            super.setPrefix("DeleteClone_");

            TargetList deleteCloneScriptList = super.getTargetList(savedConfigData, TargetListType.STORAGE);
            // Fill target list with this data
            addToTargetList(targetList, deleteCloneScriptList, PropertyType.PRECHECK_SCRIPT_CRED);

        }

        // When configData and savedConfigData are the same object, as
        // populatePrecheckConfiguration passes them, source and destination custom-script lists
        // come from the same data, so clearing one would clear the list about to be read; the copy
        // is then skipped.
        if (configData != savedConfigData)
        {
            super.setPrefix("");
            TargetList customPrecheckScriptList1 = super.getTargetList(configData,
                    TargetListType.PRECHECK_CUSTOM_SCRIPT);

            super.clearTargetList(customPrecheckScriptList1);

            // Custom precheck scripts keep their untrimmed path and credential parameters
            // (trimParams false, updateCredParams true), and their errors default to continue.
            TargetList customPrecheckScriptList2 = super.getTargetList(savedConfigData,
                    TargetListType.PRECHECK_CUSTOM_SCRIPT);
            // Fill target list with this data
            addToTargetList(customPrecheckScriptList1, customPrecheckScriptList2,
                    PropertyType.PRECHECK_CUSTOM_SCRIPT_CRED, false, true);


            ProcedureEngine procEngine = new ProcedureEngine(getRepoConn());

            //set whether precheck custom is configured in parallel  or serial.
            String executionModeVar = ProcedureVariableType.IS_PRECHECK_CUSTOM_SCRIPT_PARALLEL.value();

            // The saved parallel-or-serial choice for custom scripts is carried over unchanged.
            String executionMode = ProcedureHelper.getVariable(savedConfigData, executionModeVar);

            ProcedureHelper.setVariable(executionModeVar, executionMode, configData.getProcedure(), configData,
                    procEngine.getProcedureManager());

        }

        // Puts back the prefix saved on entry.
        super.setPrefix(prefix);

    }

    /**
     * Defaults a null procedureConfig to PRECHECK_SITE and requires savedProcedureConfig to be
     * non-null. Fills the PRECHECK_DATABASE list from the saved database lists, with
     * runtimeOptions passed through to each copied target.
     */
    public ProcedureConfiguration addDatabaseToProcedureConfiguration(ProcedureConfiguration procedureConfig,
            ProcedureConfiguration savedProcedureConfig, OperationSubmissionOptions runtimeOptions) throws Exception
    {
        if (procedureConfig == null)
        {
            procedureConfig = getDefaultProcedureConfig(ProcedureType.PRECHECK_SITE);   
        }
        ConfigData configData = procedureConfig.getConfigData();
        ConfigData savedConfigData = savedProcedureConfig.getConfigData();
        addDatabaseConfigData(configData, savedConfigData, runtimeOptions);
        return procedureConfig;
    }

    /**
     * Rebuilds the PRECHECK_DATABASE list of configData from the database lists of savedConfigData
     * chosen by USE_CASE. START or STOP read the unprefixed list under SITE_NAME. Switchover or
     * failover read the PrimarySite_, RoleReverse_ and StandbySite_ lists under PRIMARY_SITE_NAME.
     * Open-for-validation reads StandbySite_ then CreateSnapshot_, and revert-to-standby reads
     * StandbySite_ then RestoreStandby_. Any other use case leaves the list empty after the clear.
     */
    public void addDatabaseConfigData(ConfigData configData, ConfigData savedConfigData,
            OperationSubmissionOptions runtimeOptions) throws Exception
    {

        String useCase = ProcedureHelper.getVariable(savedConfigData, ProcedureVariableType.USE_CASE.value());

        // Saved so that the prefix changes below do not leak into later calls.
        String prefixBkup = super.getPrefix();

        super.setPrefix("");

        TargetList precheckDBTargetList = super.getTargetList(configData, TargetListType.PRECHECK_DATABASE);

        // Cleared first so that each call rebuilds the list rather than appending to it.
        super.clearTargetList(precheckDBTargetList);

        String systemName = null;

        TargetList operationDatabaseTargetList = null;

        if (OperationType.START.value().equals(useCase) || OperationType.STOP.value().equals(useCase))
        {

            systemName = ProcedureHelper.getVariable(savedConfigData, ProcedureVariableType.SITE_NAME.value());
            super.setPrefix("");

            operationDatabaseTargetList = super.getTargetList(savedConfigData, TargetListType.DATABASE);
            addToDatabaseTargetList(systemName, precheckDBTargetList, operationDatabaseTargetList,
                    PropertyType.PRECHECK_DATABASE_CRED, runtimeOptions);

        }
        else if ((OperationType.SWITCHOVER.value().equals(useCase) || (OperationType.FAILOVER.value().equals(useCase))))
        {
            systemName = ProcedureHelper.getVariable(savedConfigData, ProcedureVariableType.PRIMARY_SITE_NAME.value());

            super.setPrefix("PrimarySite_");

            operationDatabaseTargetList = super.getTargetList(savedConfigData, TargetListType.DATABASE);
            addToDatabaseTargetList(systemName, precheckDBTargetList, operationDatabaseTargetList,
                    PropertyType.PRECHECK_DATABASE_CRED, runtimeOptions);

            super.setPrefix("RoleReverse_");
            operationDatabaseTargetList = super.getTargetList(savedConfigData, TargetListType.DATABASE);
            addToDatabaseTargetList(systemName, precheckDBTargetList, operationDatabaseTargetList,
                    PropertyType.PRECHECK_DATABASE_CRED, runtimeOptions);

            super.setPrefix("StandbySite_");
            operationDatabaseTargetList = super.getTargetList(savedConfigData, TargetListType.DATABASE);
            addToDatabaseTargetList(systemName, precheckDBTargetList, operationDatabaseTargetList,
                    PropertyType.PRECHECK_DATABASE_CRED, runtimeOptions);

        }
        else if (OperationType.OPEN_FOR_VALIDATION.value().equals(useCase))
        {
            super.setPrefix("StandbySite_");
            operationDatabaseTargetList = super.getTargetList(savedConfigData, TargetListType.DATABASE);
            addToDatabaseTargetList(systemName, precheckDBTargetList, operationDatabaseTargetList,
                    PropertyType.PRECHECK_DATABASE_CRED, runtimeOptions);


            systemName = ProcedureHelper.getVariable(savedConfigData, ProcedureVariableType.SITE_NAME.value());
            super.setPrefix("CreateSnapshot_");
            operationDatabaseTargetList = super.getTargetList(savedConfigData, TargetListType.DATABASE);
            addToDatabaseTargetList(systemName, precheckDBTargetList, operationDatabaseTargetList,
                    PropertyType.PRECHECK_DATABASE_CRED, runtimeOptions);
        }
        else if (OperationType.REVERT_TO_STANDBY.value().equals(useCase))
        {
            super.setPrefix("StandbySite_");
            operationDatabaseTargetList = super.getTargetList(savedConfigData, TargetListType.DATABASE);
            addToDatabaseTargetList(systemName, precheckDBTargetList, operationDatabaseTargetList,
                    PropertyType.PRECHECK_DATABASE_CRED, runtimeOptions);

            systemName = ProcedureHelper.getVariable(savedConfigData, ProcedureVariableType.SITE_NAME.value());
            super.setPrefix("RestoreStandby_");
            operationDatabaseTargetList = super.getTargetList(savedConfigData, TargetListType.DATABASE);
            addToDatabaseTargetList(systemName, precheckDBTargetList, operationDatabaseTargetList,
                    PropertyType.PRECHECK_DATABASE_CRED, runtimeOptions);
        }

        super.setPrefix(prefixBkup);
    }

    /**
     * Copies each enabled database target of existingTargetList into targetList; nothing happens
     * when either list is null, and null entries are skipped. A target without ENABLED gets ""
     * from getProperty, which Boolean.parseBoolean reads as false, so such a target is left out.
     * The default of true holds only if getProperty returns null. Parsing ignores case, so both
     * "TRUE" and "true" count as enabled.
     */
    private void addToDatabaseTargetList(String systemName, TargetList targetList, TargetList existingTargetList,
            PropertyType credUsage, OperationSubmissionOptions runtimeOptions) throws Exception
    {

        if (null != existingTargetList && null != targetList)
        {

            List<Target> list = existingTargetList.getValues();
            for (Target existingTarget : list)
            {
                if (null != existingTarget)
                {
                    String enabledStr = getProperty(existingTarget, PropertyType.ENABLED);

                    boolean isEnabled = true;
                    if (null != enabledStr)
                    {
                        isEnabled = Boolean.parseBoolean(enabledStr);
                    }
                    if (isEnabled) {
                        createDatabaseTarget(systemName, targetList, credUsage, runtimeOptions, existingTarget);
                    }
                }
            }
        }
    }

    /**
     * Builds one precheck database target from a source target and appends it to targetList.
     * Oracle home, SID, RAC flag, version, timeout, target, error mode, execution group and SYSDBA
     * properties are copied as they are. USE_CASE gets "_PRECHECK" appended, so a source use case
     * of switchover becomes switchover_PRECHECK, and a missing one gives just "_PRECHECK" because
     * getProperty returns "". ENABLED is forced to "true" since only enabled sources reach here.
     */
    private void createDatabaseTarget(String systemName, TargetList targetList, PropertyType credUsage, OperationSubmissionOptions runtimeOptions, Target existingTarget) throws Exception, ConfigurationException, DataAccessException {
        EMCredentialReference ref;
        Target preDatabaseTarget;
        ref = CredentialUtil.getCredentialRefFromTarget(existingTarget);
        preDatabaseTarget = targetList.createTarget();
        preDatabaseTarget.setName(existingTarget.getName());
        preDatabaseTarget.setType(existingTarget.getType());
        super.setScalarProperty(preDatabaseTarget, PropertyType.USE_CASE,
                getProperty(existingTarget, PropertyType.USE_CASE) + "_PRECHECK");
        super.setScalarProperty(preDatabaseTarget, PropertyType.ORACLE_HOME,
                getProperty(existingTarget, PropertyType.ORACLE_HOME));
        super.setScalarProperty(preDatabaseTarget, PropertyType.ORACLE_SID,
                getProperty(existingTarget, PropertyType.ORACLE_SID));
        super.setScalarProperty(preDatabaseTarget, PropertyType.IS_RAC_DATABASE,
                getProperty(existingTarget, PropertyType.IS_RAC_DATABASE));
        super.setScalarProperty(preDatabaseTarget, PropertyType.DB_VERSION,
                getProperty(existingTarget, PropertyType.DB_VERSION));
        super.setScalarProperty(preDatabaseTarget, PropertyType.TIMEOUT,
                getProperty(existingTarget, PropertyType.TIMEOUT));
        super.setScalarProperty(preDatabaseTarget, PropertyType.TARGET_DB,
                getProperty(existingTarget, PropertyType.TARGET_DB));
        super.setScalarProperty(preDatabaseTarget, PropertyType.TARGET_NAME,
                getProperty(existingTarget, PropertyType.TARGET_NAME));
        super.setScalarProperty(preDatabaseTarget, PropertyType.ERROR_MODE,
                getProperty(existingTarget, PropertyType.ERROR_MODE));
        super.setScalarProperty(preDatabaseTarget, PropertyType.ENABLED,
                Boolean.toString(true));
        super.setScalarProperty(preDatabaseTarget, PropertyType.EXECUTION_GROUP,
                getProperty(existingTarget, PropertyType.EXECUTION_GROUP));

        // Optional parameters are built from the system name, the TARGET_NAME property and the
        // source's use case without the "_PRECHECK" suffix.
        String databaseName = getProperty(existingTarget, PropertyType.TARGET_NAME);
        super.setScalarProperty(preDatabaseTarget, PropertyType.TARGET_OPTIONAL_PARAMS,
                ProcedureHelper.getTargetOptionalParams(systemName, databaseName, getProperty(existingTarget, PropertyType.USE_CASE)));
        super.setScalarProperty(preDatabaseTarget, PropertyType.SYS_DBA_USER,
                getProperty(existingTarget, PropertyType.SYS_DBA_USER));
        super.setScalarProperty(preDatabaseTarget, PropertyType.SYS_DBA_PASSWORD,
                getProperty(existingTarget, PropertyType.SYS_DBA_PASSWORD));
        super.setScalarProperty(preDatabaseTarget, PropertyType.DATABASE_SYSDBA_CREDENTIAL_GUID,
                getProperty(existingTarget, PropertyType.DATABASE_SYSDBA_CREDENTIAL_GUID));

        // The host credential comes from the source target's credential reference, stored under
        // the precheck credential usage passed in.
        super.setHostCredential(preDatabaseTarget, credUsage, ref);

        targetList.add(preDatabaseTarget);
    }

    /**
     * Site-script form: paths are trimmed by the ScriptManager and credential parameters are not
     * copied.
     */
    private void addToTargetList(TargetList targetList, TargetList existingTargetList, PropertyType credUsage)
            throws Exception
    {
        addToTargetList(targetList, existingTargetList, credUsage, true, false);
    }

    /**
     * Copies each enabled script target of existingTargetList into targetList, doing nothing if
     * either list is null. The two flags pick one of three shapes. With updateCredParams and not
     * trimParams, the target keeps its raw path and gets DEFAULT_ERROR_MODE "continue". Otherwise,
     * a script that is neither out of the box nor a runtime script keeps its path, trimmed when
     * trimParams is set. Any remaining script gets the marker "OUT~OF~BOX~SCRIPT-" followed by its
     * full untrimmed path. Credential parameters are copied only with updateCredParams.
     */
    private void addToTargetList(TargetList targetList, TargetList existingTargetList, PropertyType credUsage,
                                 boolean trimParams, boolean updateCredParams) throws Exception
    {
        if (null != existingTargetList && null != targetList)
        {
            List<Target> list = existingTargetList.getValues();

            for (Target existingTarget : list)
            {
                // Declared inside the loop, so a new ScriptManager is created for each enabled
                // target.
                ScriptManager scriptManager = null;
                if (null != existingTarget)
                {
                    // Same ENABLED rule as for databases: a missing property reads as "" and
                    // therefore as disabled.
                    String enabledStr = getProperty(existingTarget, PropertyType.ENABLED);

                    boolean isEnabled = true;
                    if (null != enabledStr)
                    {
                        isEnabled = Boolean.parseBoolean(enabledStr);
                    }
                    if (isEnabled)
                    {
                        if (scriptManager == null) {
                            scriptManager = new ScriptManager(getRepoConn());
                        }
                        String componentPath = getProperty(existingTarget, PropertyType.COMPONENT_PATH);
                        String scriptPath = getProperty(existingTarget, PropertyType.SCRIPT_PATH);

                        // trimParams -> true, then this call is from precheck, else configure script request call
                        String script = trimParams? scriptManager.getExtractedScriptPath(scriptPath) : scriptPath;

                        Target preCheckScriptTarget = null;

                        String runtimeScriptStr = getProperty(existingTarget, PropertyType.RUNTIME_SCRIPT);
                        // Unlike ENABLED, RUNTIME_SCRIPT counts only the exact lowercase text
                        // "true"; "TRUE" is not treated as a runtime script.
                        boolean runtimeScript = (runtimeScriptStr != null && runtimeScriptStr.equals("true"));

                        if (updateCredParams && !trimParams) {
                            // Custom precheck script, errors default to continue
                            preCheckScriptTarget = createTarget(targetList, credUsage, existingTarget, script, componentPath);
                            super.setScalarProperty(preCheckScriptTarget, PropertyType.DEFAULT_ERROR_MODE, "continue");
                        } else if ((!scriptManager.isOutOfBoxScript(script)) && (!runtimeScript)) {
                            preCheckScriptTarget = createTarget(targetList, credUsage, existingTarget, script, componentPath);
                        } else {
                            // Out of box and runtime scripts keep their full path behind a marker token
                            StringBuilder outOfBoxScriptToken = new StringBuilder("OUT~OF~BOX~SCRIPT-");
                            outOfBoxScriptToken.append(scriptPath);
                            preCheckScriptTarget = createTarget(targetList, credUsage, existingTarget, outOfBoxScriptToken.toString(), componentPath);
                        }

                        // A missing credential property comes back from getProperty as "", not
                        // null, so it is still copied, as an empty value.
                        if (updateCredParams)
                        {
                            String credParamUsernames = getProperty(existingTarget, PropertyType.CREDENTIAL_PARAM_USERNAMES);
                            String credParamPasswords = getProperty(existingTarget, PropertyType.CREDENTIAL_PARAM_PASSWORDS);
                            String credParamGuids = getProperty(existingTarget, PropertyType.CREDENTIAL_PARAM_GUIDS);

                            if (credParamUsernames != null)
                            {
                                super.setScalarProperty(preCheckScriptTarget, PropertyType.CREDENTIAL_PARAM_USERNAMES, credParamUsernames);
                            }
                            if (credParamPasswords != null)
                            {
                                super.setScalarProperty(preCheckScriptTarget, PropertyType.CREDENTIAL_PARAM_PASSWORDS, credParamPasswords);
                            }
                            if (credParamGuids != null)
                            {
                                super.setScalarProperty(preCheckScriptTarget, PropertyType.CREDENTIAL_PARAM_GUIDS, credParamGuids);
                            }
                        }

                        // Added only after all properties and credentials are set on it.
                        targetList.add(preCheckScriptTarget);
                    }
                }
            }
        }
    }

    /**
     * Creates a script target from a source target without adding it to a list; the caller adds
     * it. The given script text becomes SCRIPT_PATH and ENABLED is forced to "true". Error mode,
     * script id, execution group and timeout are copied, and the source's host credential
     * reference is set under credUsage.
     */
    private Target createTarget(TargetList targetList, PropertyType credUsage, Target existingTarget, String script, String componentPath) throws Exception, ConfigurationException {
        Target preCheckScriptTarget;
        preCheckScriptTarget = targetList.createTarget();
        EMCredentialReference ref = CredentialUtil.getCredentialRefFromTarget(existingTarget);
        preCheckScriptTarget.setName(existingTarget.getName());
        preCheckScriptTarget.setType(existingTarget.getType());
        super.setScalarProperty(preCheckScriptTarget, PropertyType.COMPONENT_PATH,
                componentPath);
        super.setScalarProperty(preCheckScriptTarget, PropertyType.SCRIPT_PATH,
                script);
        super.setScalarProperty(preCheckScriptTarget, PropertyType.ERROR_MODE,
                getProperty(existingTarget, PropertyType.ERROR_MODE));
        super.setScalarProperty(preCheckScriptTarget, PropertyType.SCRIPT_ID,
                getProperty(existingTarget, PropertyType.SCRIPT_ID));
        super.setScalarProperty(preCheckScriptTarget, PropertyType.ENABLED,
                Boolean.toString(true));
        super.setScalarProperty(preCheckScriptTarget, PropertyType.EXECUTION_GROUP,
                getProperty(existingTarget, PropertyType.EXECUTION_GROUP));
        super.setScalarProperty(preCheckScriptTarget, PropertyType.TIMEOUT,
                getProperty(existingTarget, PropertyType.TIMEOUT));

        super.setHostCredential(preCheckScriptTarget, credUsage, ref);
        return preCheckScriptTarget;
    }

    /**
     * Defaults a null procedureConfig to PRECHECK_SITE and requires savedProcedureConfig to be
     * non-null. Passes procedureConfig on so that the storage step can also set the execution-mode
     * variables.
     */
    public ProcedureConfiguration addStorageScriptConfiguration(ProcedureConfiguration procedureConfig,
            ProcedureConfiguration savedProcedureConfig) throws Exception
    {
        if (procedureConfig == null)
        {
            procedureConfig = getDefaultProcedureConfig(ProcedureType.PRECHECK_SITE);
        }
        ConfigData savedConfigData = savedProcedureConfig.getConfigData();
        ConfigData configData = procedureConfig.getConfigData();
        addStorageScriptConfiguration(configData, savedConfigData,procedureConfig);

        return procedureConfig;
    }
    /**
     * Rebuilds the PRECHECK_STORAGE_ROLE_REVERSAL list of configData from one saved storage list
     * chosen by USE_CASE. Switchover or failover use ROLE_REVERSE_STORAGE_LIST,
     * open-for-validation uses CREATE_CLONE_STORAGE_LIST and revert-to-standby uses
     * DELETE_CLONE_STORAGE_LIST. Any other use case leaves the list empty. The execution mode is
     * read from the saved variable whose name is the phase prefix joined to the
     * IS_STORAGE_PARALLEL value, for example "RoleReverse_" followed by that value.
     */
    public void addStorageScriptConfiguration(ConfigData configData, ConfigData savedConfigData,ProcedureConfiguration procedureConfig) throws Exception
    {
        String prefix = super.getPrefix();

        // Add storage scripts to the precheck
        super.setPrefix("");

        TargetList targetList = super.getTargetList(configData, TargetListType.PRECHECK_STORAGE_ROLE_REVERSAL);

        // Cleared first so that repeated calls rebuild the list rather than append to it.
        clearTargetList(targetList);

        String useCase = ProcedureHelper.getVariable(savedConfigData, ProcedureVariableType.USE_CASE.value());

        if (!OperationType.SWITCHOVER.value().equals(useCase) && !OperationType.FAILOVER.value().equals(useCase))
        {
            if(OperationType.OPEN_FOR_VALIDATION.value().equals(useCase)) {
                // The prefix stays empty here; the phase is carried by the variable name and by
                // the list type instead.
                String executionMode = ProcedureHelper.getVariable(savedConfigData, "CreateClone_" + ProcedureVariableType.IS_STORAGE_PARALLEL.value());
                TargetList storageRoleReversalScriptList = super.getTargetList(savedConfigData, TargetListType.CREATE_CLONE_STORAGE_LIST);

                addStorageScriptToTargetList(targetList, storageRoleReversalScriptList, PropertyType.PRECHECK_STORAGE_CRED,procedureConfig,configData,executionMode);

            } else if (OperationType.REVERT_TO_STANDBY.value().equals(useCase)) {
                String executionMode = ProcedureHelper.getVariable(savedConfigData, "DeleteClone_" + ProcedureVariableType.IS_STORAGE_PARALLEL.value());
                TargetList storageRoleReversalScriptList = super.getTargetList(savedConfigData, TargetListType.DELETE_CLONE_STORAGE_LIST);

                addStorageScriptToTargetList(targetList, storageRoleReversalScriptList, PropertyType.PRECHECK_STORAGE_CRED,procedureConfig,configData,executionMode);

            }
        }else {
            String executionMode = ProcedureHelper.getVariable(savedConfigData, "RoleReverse_" + ProcedureVariableType.IS_STORAGE_PARALLEL.value());

            TargetList storageRoleReversalScriptList = super.getTargetList(savedConfigData, TargetListType.ROLE_REVERSE_STORAGE_LIST);

            addStorageScriptToTargetList(targetList, storageRoleReversalScriptList, PropertyType.PRECHECK_STORAGE_CRED,procedureConfig,configData,executionMode);

        }

        super.setPrefix(prefix);
    }

    /**
     * Writes executionMode into both IS_STORAGE_PRECHECK_PARALLEL and IS_SCRIPT_PARALLEL in
     * configData, matching names case-insensitively against the variables of procedureConfig's
     * procedure; a locked variable raises ConfigurationException.
     */
    private void updateExecutionMode(ProcedureConfiguration procedureConfig, ConfigData configData, String executionMode) throws ConfigurationException {

        ScalarValue scalarValue = getScalarValue("Execution mode", executionMode);

        Procedure procedure = procedureConfig.getProcedure();
        List<VariableDef> variableList = procedure.getVariableDefs();

        for (VariableDef varDef : variableList) {
            String name = varDef.getName();
            if(name.equalsIgnoreCase(ProcedureVariableType.IS_STORAGE_PRECHECK_PARALLEL.value()) || name.equalsIgnoreCase(ProcedureVariableType.IS_SCRIPT_PARALLEL.value())) {

                try {
                    configData.setValue(varDef,scalarValue);
                } catch (LockedVariableException e) {
                    throw new ConfigurationException(" Variable is locked !", e);
                }

            }
        }
    }

    /**
     * Looks up a property by name, ignoring case. Returns "" when the target is null or lacks the
     * property, and the marker text "IS_NULL" when the property exists with a null value. If
     * several names match, the last one with a value wins, but a match with a null value returns
     * at once. The value is cast to ScalarValue, so a non-scalar property throws
     * ClassCastException.
     */
    private String getProperty(Target target, PropertyType propertyType) throws Exception
    {
        String property = "";
        Set<String> names;
        ScalarValue value;

        if (null != target)
        {
            names = target.getPropertyNames();
            for (String propName : names)
            {
                if (propName.equalsIgnoreCase(propertyType.value()))
                {
                    value = (ScalarValue) target.getProperty(propName);
                    if (value == null)
                    {
                        return "IS_NULL";
                    }

                    property = value.getActualValue();
                }
            }

        }

        return property;
    }

    /**
     * Fills a whole precheck configuration in place, using procedureConfig as both destination and
     * source. procedureConfig must not be null, because the first step reads its ConfigData before
     * any default could be created. Since source and destination are the same object,
     * addScriptConfiguration skips its custom-script copy.
     */
    public ProcedureConfiguration populatePrecheckConfiguration(ProcedureConfiguration procedureConfig, OperationSubmissionOptions runtimeOptions) throws Exception
    {

        //Update ALL necessary values and set them to the procedureConfig
        //1) IS_PRECHECK_NEEDED
        updatePreCheckDpVariables(procedureConfig, runtimeOptions);

        //2) ALL scripts
        procedureConfig = addScriptConfiguration(procedureConfig, procedureConfig);

        //3) DatabaseTargetList
        procedureConfig = addDatabaseToProcedureConfiguration(procedureConfig, procedureConfig, runtimeOptions);

        //4) Storage targets
        if (!procedureType.equals(ProcedureType.START_SITE) && !procedureType.equals(ProcedureType.STOP_SITE)) {
            // The return value can be ignored: for a non-null configuration it is the same object,
            // filled in place.
            addStorageScriptConfiguration(procedureConfig, procedureConfig);
        }

        return procedureConfig;
    }
    /**
     * Sets the precheck variables on procedureConfig. IS_PRECHECK_NEEDED becomes "true", the three
     * precheck parallel variables become "parallel" and CONFIGURATION_GUID gets this populator's
     * GUID. RUNTIME_OPTIONAL_PARAMS gets the text built from runtimeOptions and the procedure
     * name. Other variables are left alone, and a locked variable raises ConfigurationException.
     */
    private void updatePreCheckDpVariables(ProcedureConfiguration procedureConfig, OperationSubmissionOptions runtimeOptions) throws ConfigurationException {
        String name = null;
        List<VariableDef> variableList;

        ConfigData data = procedureConfig.getConfigData();

        ScalarValue defaultTrueScalarVal = getScalarValue("DEFAULT IS PARALLEL", Boolean.toString(true));

        ScalarValue defaultParallelScalarVal = getScalarValue("DEFAULT IS PARALLEL", "parallel");

        Procedure procedure = procedureConfig.getProcedure();
        variableList = procedure.getVariableDefs();

        for (VariableDef varDef : variableList)
        {
            name = varDef.getName();
            if (name.equalsIgnoreCase(ProcedureVariableType.IS_PRECHECK_NEEDED.value()))
            {
                try
                {
                    // Mark the precheck as needed
                    data.setValue(varDef, defaultTrueScalarVal);
                } catch (LockedVariableException e)
                {
                    throw new ConfigurationException(" Variable is locked !", e);
                }
            }
            else if (name.equalsIgnoreCase(ProcedureVariableType.IS_PRECHECK_SCRIPT_PARALLEL.value()) ||
                name.equalsIgnoreCase(ProcedureVariableType.IS_DATABASE_PRECHECK_PARALLEL.value()) ||
                name.equalsIgnoreCase(ProcedureVariableType.IS_STORAGE_PRECHECK_PARALLEL.value()))
            {
                try
                {
                    data.setValue(varDef, defaultParallelScalarVal);
                } catch (LockedVariableException e)
                {

                    throw new ConfigurationException(" Variable is locked !", e);
                }
            }
            // Add Configuration GUID as the name
            else if (name.equalsIgnoreCase(ProcedureVariableType.CONFIGURATION_GUID.value()))
            {

                ScalarValue configGuidScalarVal = getScalarValue(name, configurationGuid);

                try
                {
                    data.setValue(varDef, configGuidScalarVal);
                } catch (LockedVariableException e)
                {

                    throw new ConfigurationException(" Variable is locked !", e);
                }
            }
            else if (name.equalsIgnoreCase(ProcedureVariableType.RUNTIME_OPTIONAL_PARAMS.value()))
            {
                String runtimeOptionsValue = ProcedureHelper.buildRuntimeOptionalParamsVar(runtimeOptions, procedure.getName());
                // A null build result leaves the existing RUNTIME_OPTIONAL_PARAMS value in place
                // rather than clearing it.
                if (runtimeOptionsValue != null)
                {
                    ScalarValue runtimeOptionsScalarVal = getScalarValue(ProcedureVariableType.RUNTIME_OPTIONAL_PARAMS.value(), runtimeOptionsValue);
                    try
                    {
                        data.setValue(varDef, runtimeOptionsScalarVal);
                    } catch (LockedVariableException e)
                    {
                        throw new ConfigurationException(" Variable is locked !", e);
                    }
                }
            }
        }

    }

    /**
     * Sets IS_PRECHECK_NEEDED to "true" or "false"; a procedure without that variable is left
     * unchanged, and a locked one raises ConfigurationException.
     */
    public void setPrecheckNeededDpVar(ProcedureConfiguration procedureConfig, boolean bValue) throws Exception
    {

        ConfigData data = procedureConfig.getConfigData();
        List<VariableDef> variableList;
        String name = null;

        Procedure procedure = procedureConfig.getProcedure();
        variableList = procedure.getVariableDefs();

        ScalarValue scalarValue = getScalarValue(ProcedureVariableType.IS_PRECHECK_NEEDED.value(),
                Boolean.toString(bValue));

        for (VariableDef varDef : variableList)
        {
            name = varDef.getName();

            if (name.equalsIgnoreCase(ProcedureVariableType.IS_PRECHECK_NEEDED.value()))
            {
                try
                {
                    data.setValue(varDef, scalarValue);
                } catch (LockedVariableException e)
                {
                    throw new ConfigurationException(" Variable is locked !", e);
                }
            }


        }


    }

    /**
     * Copies only enabled ZFS out-of-box storage scripts from existingTargetList into targetList,
     * with their operation type rewritten to its precheck form; other scripts are dropped.
     * Rewritten opc switchover or failover precheck scripts whose sub-operation is
     * get_replication_properties or role_reverse are skipped as well. If at least one target was
     * added and procedureConfig is non-null, executionMode is then written to the storage and
     * script parallel variables.
     */
    private void addStorageScriptToTargetList(TargetList targetList, TargetList existingTargetList,
                                              PropertyType credUsage,ProcedureConfiguration procedureConfig, ConfigData configData,String executionMode) throws Exception {
        if (null != existingTargetList && null != targetList)
        {
            boolean isExecutionModeUpdateNeeded = false;
            List<Target> list = existingTargetList.getValues();
            // Created lazily once and shared by every target in this call.
            ScriptManager scriptManager = null;

            for (Target existingTarget : list)
            {
                if (null != existingTarget)
                {

                    String enabledStr = getProperty(existingTarget, PropertyType.ENABLED);

                    boolean isEnabled = true;
                    if (null != enabledStr)
                    {
                        isEnabled = Boolean.parseBoolean(enabledStr);
                    }

                    if (isEnabled)
                    {
                        String storageScriptPath = getProperty(existingTarget, PropertyType.SCRIPT_PATH);

                        if (scriptManager == null) {
                            scriptManager = new ScriptManager(getRepoConn());
                        }

                        if (scriptManager.isZfsOutOfBoxScript(storageScriptPath)) {

                            // Update operation type from plan_type to plan_type_prechecks
                            String updatedScriptPath = updatedOperationTypeScriptPathForPreCheck(existingTarget, scriptManager);
                            // Checked on the rewritten path, so the skip rule sees the
                            // "_prechecks" operation names.
                            if (isScriptNeedsToBeSkippedForPreCheck(updatedScriptPath, scriptManager))
                            {
                                continue;
                            }

                            createPreCheckStorageScriptTarget(targetList, credUsage, existingTarget, updatedScriptPath);
                            if(!isExecutionModeUpdateNeeded) {
                                isExecutionModeUpdateNeeded = true;
                            }
                        }

                    }
                }

            }
            // When no target was added, the parallel variables keep their previous values.
            if(isExecutionModeUpdateNeeded && procedureConfig != null) {
                updateExecutionMode(procedureConfig, configData, executionMode);
            }
        }
    }

    /**
     * Builds a precheck storage target and appends it to targetList. Unlike the other script
     * targets, ENABLED is copied from the source rather than forced. OPERATION_TYPE keeps the
     * source value, and only the path carries the "_prechecks" form. Credential parameters are
     * copied whenever getProperty returns non-null, which includes "" for missing ones.
     */
    private void createPreCheckStorageScriptTarget(TargetList targetList, PropertyType credUsage, Target existingTarget, String updatedScriptPath) throws Exception, ConfigurationException {
        EMCredentialReference ref;
        Target storageScriptTarget;

        ref = CredentialUtil.getCredentialRefFromTarget(existingTarget);

        storageScriptTarget = targetList.createTarget();
        storageScriptTarget.setName(existingTarget.getName());
        storageScriptTarget.setType(existingTarget.getType());
        super.setScalarProperty(storageScriptTarget, PropertyType.SCRIPT_PATH, updatedScriptPath);
        super.setScalarProperty(storageScriptTarget, PropertyType.ERROR_MODE, getProperty(existingTarget, PropertyType.ERROR_MODE));
        super.setScalarProperty(storageScriptTarget, PropertyType.ENABLED, getProperty(existingTarget, PropertyType.ENABLED));
        super.setScalarProperty(storageScriptTarget, PropertyType.EXECUTION_GROUP, getProperty(existingTarget, PropertyType.EXECUTION_GROUP));
        super.setScalarProperty(storageScriptTarget, PropertyType.TIMEOUT,
                getProperty(existingTarget, PropertyType.TIMEOUT));

        String operationType = getProperty(existingTarget, PropertyType.OPERATION_TYPE);
        super.setScalarProperty(storageScriptTarget, PropertyType.OPERATION_TYPE, operationType);

        String credParamUsernames = getProperty(existingTarget, PropertyType.CREDENTIAL_PARAM_USERNAMES);
        String credParamPasswords = getProperty(existingTarget, PropertyType.CREDENTIAL_PARAM_PASSWORDS);
        String credParamGuids = getProperty(existingTarget, PropertyType.CREDENTIAL_PARAM_GUIDS);

        if (credParamUsernames != null)
        {
            super.setScalarProperty(storageScriptTarget, PropertyType.CREDENTIAL_PARAM_USERNAMES, credParamUsernames);
        }
        if (credParamPasswords != null)
        {
            super.setScalarProperty(storageScriptTarget, PropertyType.CREDENTIAL_PARAM_PASSWORDS, credParamPasswords);
        }
        if(credParamGuids != null)
        {
            super.setScalarProperty(storageScriptTarget, PropertyType.CREDENTIAL_PARAM_GUIDS, credParamGuids);
        }

        super.setHostCredential(storageScriptTarget, credUsage, ref);

        targetList.add(storageScriptTarget);
    }

    /**
     * Returns the source SCRIPT_PATH with its operation type changed to the precheck form. The
     * text getScriptParamAndValue finds for -o or --operation_type is lowercased. The first of
     * switchover, failover, create_clone and delete_clone that it contains gets "_prechecks" after
     * it, so switchover becomes switchover_prechecks and opc_failover becomes
     * opc_failover_prechecks. The original found text is then replaced in the path as stored, not
     * in the normalized copy.
     */
    private String updatedOperationTypeScriptPathForPreCheck(Target existingTarget, ScriptManager scriptManager)
            throws Exception
    {
        // Example: /opt/sitespecific/exasg_storage_script -s get_status -o switchover -t
        // input_file_test.txt -j \"{}\"
        String path = getProperty(existingTarget, PropertyType.SCRIPT_PATH);
        // Runs of whitespace are collapsed to single spaces so that the " -o " and "
        // --operation_type " markers match however the path was spaced.
        String scriptPath = path != null ? path.trim().replaceAll("\\s+", " ") : "";
        String operationType = scriptManager.getScriptParamAndValue(scriptPath, " -o ", " --operation_type ");
        String lowerCaseOperationType = operationType.toLowerCase(Locale.getDefault());
        String updatedOperationType = "";

        // Order matters: a value containing several keywords is rewritten only for the first one
        // checked here.
        if (lowerCaseOperationType.contains("switchover"))
        {
            updatedOperationType = lowerCaseOperationType.replace("switchover", "switchover_prechecks");
        }
        else if (lowerCaseOperationType.contains("failover"))
        {
            updatedOperationType = lowerCaseOperationType.replace("failover", "failover_prechecks");
        }
        else if (lowerCaseOperationType.contains("create_clone"))
        {
            updatedOperationType = lowerCaseOperationType.replace("create_clone", "create_clone_prechecks");
        }
        else if (lowerCaseOperationType.contains("delete_clone"))
        {
            updatedOperationType = lowerCaseOperationType.replace("delete_clone", "delete_clone_prechecks");
        }
        // The replacement is built from the lowercased value, so a mixed-case operation type comes
        // out lowercase in the returned path.
        String updatedScriptPath = path.replace(operationType, updatedOperationType);
        return updatedScriptPath;
    }

    /**
     * Decides whether a rewritten storage script is left out of the precheck. Only opc switchover
     * or failover precheck operations are candidates. They are skipped when their -s or
     * --sub_operation_type value, lowercased, contains get_replication_properties or role_reverse.
     * Every other script is kept.
     */
    private static boolean isScriptNeedsToBeSkippedForPreCheck(String path, ScriptManager scriptManager)
            throws Exception
    {
        boolean skipScript = false;

        // Example: /opt/sitespecific/exasg_storage_script -s get_status -o switchover -t
        // input_file_test.txt -j \"{}\"
        String scriptPath = path != null ? path.trim().replaceAll("\\s+", " ") : "";
        String operationType = scriptManager.getScriptParamAndValue(scriptPath, " -o ", " --operation_type ");
        // Matched case-sensitively; paths from updatedOperationTypeScriptPathForPreCheck already
        // hold the rewritten operation type in lowercase.
        if (operationType.contains("opc_switchover_prechecks") || operationType.contains("opc_failover_prechecks"))
        {
            String subOperationType = scriptManager.getScriptParamAndValue(scriptPath, " -s ", " --sub_operation_type ");
            String lowerCaseSubOperationType = subOperationType.toLowerCase(Locale.getDefault());
            if (lowerCaseSubOperationType.contains("get_replication_properties")
                    || lowerCaseSubOperationType.contains("role_reverse"))
            {
                skipScript = true;
            }
        }
        return skipScript;
    }


    @Override
    public ProcedureConfiguration addProcedureConfiguration(Site site, ProcedureType procedureType,
                                                            ProcedureConfiguration procedureConfig)
    {
        return null;
    }



}
