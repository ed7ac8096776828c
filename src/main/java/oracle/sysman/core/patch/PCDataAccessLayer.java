package oracle.sysman.core.patch;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.patch.states.PatchPlanAnalyzeScheduled;
import oracle.sysman.core.patch.states.PatchPlanAnalyzeTargetsFailed;
import oracle.sysman.core.patch.states.PatchPlanAnalyzeTargetsSucceeded;
import oracle.sysman.core.patch.states.PatchPlanAnalyzingTargets;
import oracle.sysman.core.patch.states.PatchPlanDeployFailed;
import oracle.sysman.core.patch.states.PatchPlanDeployScheduled;
import oracle.sysman.core.patch.states.PatchPlanDeploySucceeded;
import oracle.sysman.core.patch.states.PatchPlanDeploying;
import oracle.sysman.core.patch.states.PatchPlanPreDeployFailed;
import oracle.sysman.core.patch.states.PatchPlanPreDeployScheduled;
import oracle.sysman.core.patch.states.PatchPlanPreDeploySucceeded;
import oracle.sysman.core.patch.states.PatchPlanPreDeploying;
import oracle.sysman.core.patch.states.PatchPlanReady;
import oracle.sysman.core.patch.states.PatchPlanRestoreFailed;
import oracle.sysman.core.patch.states.PatchPlanRestoreScheduled;
import oracle.sysman.core.patch.states.PatchPlanRestoreSucceeded;
import oracle.sysman.core.patch.states.PatchPlanRestoring;
import oracle.sysman.core.patch.states.PatchPlanRevertFailed;
import oracle.sysman.core.patch.states.PatchPlanRevertScheduled;
import oracle.sysman.core.patch.states.PatchPlanRevertSucceeded;
import oracle.sysman.core.patch.states.PatchPlanReverting;
import oracle.sysman.core.patch.states.PatchPlanState;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.check.collection.CheckResultUtils;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.HomogeneousRule;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.fu.PlanOperation;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;
import oracle.sysman.emInternalSDK.core.patch.prereq.Remedy;
import oracle.sysman.emInternalSDK.core.patch.prereq.RemedyType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * It takes care of doing all the jdbc operations for patch central
 * against the repository.
 *
 */
public class PCDataAccessLayer
{
    /**
     * Logger
     */
    private static final Logger LOGGER = Logger.getLogger(PCDataAccessLayer.class);

    /**
     * Written in place of an empty or null instance URL when an execution instance is saved, and
     * turned back into "" when instances are read, so callers never see this marker.
     */
    private final String NO_URL = "NA";
    
    /**
     * Every statement in this class runs on this one connection. The class never opens, commits or
     * closes it; the caller owns its lifecycle and transactions.
     */
    private Connection reposConnection;              // connection to update data

    /**
     * Map of deploy state to its corresponding number in the database
     */
    private Map<PlanDeployStatus.State, Integer> stateToInteger = null;

    /**
     * SQL DML statement constants for this class
     * 
     */
     static final String REGISTRATION_DEPLOY_SQL 
          = "BEGIN em_patch_central.register_patching_for_target(?,?,?,?,?,?,?);"
                 + "END;";
     static final String REGISTER_SERVICES_SQL 
     = "BEGIN em_patch_central.register_service_for_target(?,?,?,?,?,?,?,?,?);"
                 + "END;";
     static final String LOOKUP_DEPLOY_CLASS_SQL 
          = "BEGIN ?:= em_patch_central.lookup_deploy_class_for_target(?,?);"
                 + "END;";
     static final String LOOKUP_SERVICE_IMPL_CLASS_SQL 
     = "BEGIN ?:= em_patch_central.lookup_reg_service_impl_class(?,?,?);"
                 + "END;";
     static final String REMOVE_METADATA_SQL 
          = "BEGIN em_patch_central.remove_patching_metadata(?);"
                 + "END;";
     static final String REMOVE_METADATA_INST_SQL 
     = "BEGIN em_patch_central.remove_patching_metadata_inst(?,?);"
             + "END;";
     static final String CREATE_DEPLOYER_SQL 
          = "BEGIN em_patch_central.create_deployment(?); END; ";
     static final String LOAD_DEPLOYER_SQL 
          = "BEGIN ?:=em_patch_central.get_deployment(?);END;";
     static final String SAVE_TARGETS_SQL 
          = "BEGIN em_patch_central.save_target_data(?);END;";
     static final String LOAD_TARGETS_SQL 
          = "BEGIN ?:=em_patch_central.get_target_data(?,?);END;";
     static final String SAVE_ANALYSIS_RES_SQL 
          = "BEGIN em_patch_central.save_analysis_result(?);END;";
     static final String LOAD_ANALYSIS_RES_SQL 
          = "BEGIN ?:=em_patch_central.get_analysis_results(?);END;";
     static final String UPDATE_STATE_SQL 
          = "BEGIN em_patch_central.set_deploy_state(?,?);END;";
     static final String GET_STATE_SQL 
          = "BEGIN ?:= em_patch_central.get_deploy_state(?); END;";
     static final String SAVE_EXEC_INST_SQL 
          = "BEGIN em_patch_central.save_exec_instance(?,?);END;";
     static final String SAVE_PLAN_OPER_SQL 
          = "BEGIN em_patch_central.save_plan_operation(?);END;";
     static final String SAVE_DEPL_OPTS_SQL 
          = "BEGIN em_patch_central.save_deployment_options(?,?);END;";
     static final String UPDATE_DEPL_OPTS_SQL
          = "BEGIN em_patch_central.update_deployment_options(?,?);END;";
     static final String SAVE_HOMO_RULE_SQL 
          = "BEGIN em_patch_central.save_homogeneous_rule(?,?);END;";
     static final String GET_EXEC_INST_TYPE_SQL 
          = "BEGIN ?:= em_patch_central.get_reqd_instances(?,?);END;";
     static final String REMOVE_PLAN_DEPLOYER
     = "BEGIN em_patch_central.remove_plan_deployer(?);END;";
    /**
     * Constructor requiring the repository connection
     * @param connection the connection object
     */
    public PCDataAccessLayer(Connection connection)
    {
        // Set the connection object
        this.reposConnection = connection;
        // This is to initialize the deployState to Integer map
        initStateMap();
    }

    /**
     * The repository connection this layer works on, for callers that run their own queries in
     * the same transaction.
     */
    public Connection getConnection()
    {
        return this.reposConnection;
    }

    /**
     * Map of deploy state to integer for deploy states
     */
    private void initStateMap()
    {
        // The numbers 1 to 21 are the state codes stored in the repository and must stay in step
        // with the switch in getPlanStateObject, which turns them back into state objects.
        // Renumbering either side alone makes stored plans load into the wrong state.
        stateToInteger = new HashMap<PlanDeployStatus.State, Integer>();
        stateToInteger.put(PlanDeployStatus.State.READY, 1);
        stateToInteger.put(PlanDeployStatus.State.ANALYZING_TARGETS, 2);
        stateToInteger.put(PlanDeployStatus.State.ANALYZE_TARGETS_SUCCEEDED, 3);
        stateToInteger.put(PlanDeployStatus.State.ANALYZE_TARGETS_FAILED, 4);
        stateToInteger.put(PlanDeployStatus.State.PRE_DEPLOY_SCHEDULED, 5);
        stateToInteger.put(PlanDeployStatus.State.PRE_DEPLOYING, 6);
        stateToInteger.put(PlanDeployStatus.State.PRE_DEPLOY_SUCCEEDED, 7);
        stateToInteger.put(PlanDeployStatus.State.PRE_DEPLOY_FAILED, 8);
        stateToInteger.put(PlanDeployStatus.State.DEPLOY_SCHEDULED, 9);
        stateToInteger.put(PlanDeployStatus.State.DEPLOYING, 10);
        stateToInteger.put(PlanDeployStatus.State.DEPLOY_SUCCEEDED, 11);
        stateToInteger.put(PlanDeployStatus.State.DEPLOY_FAILED, 12);
        stateToInteger.put(PlanDeployStatus.State.REVERTING, 13);
        stateToInteger.put(PlanDeployStatus.State.REVERT_FAILED, 14);
        stateToInteger.put(PlanDeployStatus.State.REVERT_SUCCEEDED, 15);
        stateToInteger.put(PlanDeployStatus.State.REVERT_SCHEDULED, 16);
        stateToInteger.put(PlanDeployStatus.State.RESTORE_SCHEDULED, 17);
        stateToInteger.put(PlanDeployStatus.State.RESTORING, 18);
        stateToInteger.put(PlanDeployStatus.State.RESTORE_SUCCEEDED, 19);
        stateToInteger.put(PlanDeployStatus.State.RESTORE_FAILED, 20);
        // ANALYZING_TARGETS_SCHEDULED was given the next free code, 21, rather than a slot beside
        // the other analyze states, so codes already stored keep their meaning.
        stateToInteger.put(PlanDeployStatus.State.ANALYZING_TARGETS_SCHEDULED, 21);
        
    }

    /**
     * Method that registers the target with the Patch Central Framework. 
     * 
     * If the registration already exists
     * for the target type, exception will be thrown
     * @param productType the product type that owns the target type
     * @param targetType the type to be registered
     * @param deployClass the deploy class implementation to be registered for deploy operations
     * @param description optional information about the target type
     * @param pluginID the identifying number for the plugin
     * @param systemTargetType the system target type supported by the supplied target type 
     * @param mapOfFileNameLocationDescription map of file names, locations and description of the logs to be
     * picked up automatically during metadata install
     * 
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public void registerTargetForPatching( String productType, String targetType, String deployClass,
                                           String description, String pluginID, String systemTargetType, 
                                           Map<String, Map<String, String>> mapOfFileNameLocationDescription)
                                                   throws MissingDataException, DBOperationFailedException
    {
        String errMsg;

        // description and systemTargetType may be null; the other four values are required, and a
        // null in any of them raises MissingDataException before any database work.
        if ( productType != null && targetType != null && deployClass != null && pluginID != null )
        {
            OracleCallableStatement stmt = null;
            try
            {
                logFine("Now registering the product: " + productType + " target type:" + targetType 
                          + " Deploy Class: " + deployClass + " Description: " + description
                          + " Plugin ID: " + pluginID);

                this.checkConnection("Register target for Patching",
                                     REGISTRATION_DEPLOY_SQL,
                                     this.reposConnection);
                // Built before the call is prepared, because the array is created through the same
                // connection. A null or empty map still yields a one-element placeholder array, so
                // parameter 7 is never null.
                ARRAY logFileNameLocDescriptionArray = convertLogFileDetailsMapToArray
                                                          ( mapOfFileNameLocationDescription);
                stmt = (OracleCallableStatement)this.reposConnection
                        .prepareCall(REGISTRATION_DEPLOY_SQL);
                
                stmt.setString(1, productType);
                stmt.setString(2, targetType);
                stmt.setString(3, deployClass);
                stmt.setString(4, description);
                stmt.setString(5, pluginID);
                // A null system target type is bound as an explicit VARCHAR null, so the procedure
                // receives NULL rather than a driver-inferred type.
                if(systemTargetType != null)
                  stmt.setString(6, systemTargetType);
                else
                  stmt.setNull(6,  Types.VARCHAR);
                stmt.setObject(7, logFileNameLocDescriptionArray);
                stmt.execute();
            }
            catch (SQLException sqle)
            {
                int errCode = sqle.getErrorCode();
                errMsg = "";
                // Error 20001 is raised by the registration procedure when the target type is
                // already registered. Every other SQL error is reported as a generic registration
                // failure.
                if (errCode == 20001)
                {
                    errMsg = PCHelper.getString("REG_ALREADY_EXISTS", new Object[] { targetType });
                }
                else
                {
                    errMsg = PCHelper.getString("REG_FAILED", new Object[] { targetType });
                }
                LOGGER.severe(errMsg, sqle);
                throw new DBOperationFailedException(errMsg, sqle);
            }
            finally
            {
                // Runs on success and on failure, so the statement is released even when the
                // registration throws.
                JDBCUtil.close(stmt);
            }

            logFine("Registration successful for target type " + targetType);
        }
        else
        {
            errMsg = PCHelper.getString("INVALID_REG_DATA");
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }

    }

    /**
     * Method that registers a patch service of the target with the Patch Central Framework. 
     * 
     * If the registration already exists
     * for the target type, exception will be thrown
     * @param productType the product type that owns the target type
     * @param targetType the type to be registered
     * @param serviceType the service type; Deploy is used when null
     * @param serviceInfName the service interface name
     * @param serviceImplClass the service implementation class
     * @param description optional information about the target type
     * @param pluginID the identifying number for the plugin
     * @param systemTargetType the system target type supported by the supplied target type 
     * @param mapOfFileNameLocationDescription map of file names, locations and description of the logs to be
     * picked up automatically during metadata install
     * 
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public void registerTargetForPatchService( String productType, String targetType,String serviceType, 
    								String serviceInfName,String serviceImplClass, String description,
                                           String pluginID, String systemTargetType, 
                                           Map<String, Map<String, String>> mapOfFileNameLocationDescription)
                                                   throws MissingDataException, DBOperationFailedException
    {
        String errMsg;

        // Unlike registerTargetForPatching, deployClass is not required here; serviceImplClass may
        // be null and is passed through as is.
        if ( productType != null && targetType != null  && pluginID != null )
        {
            // A missing service type falls back to Deploy. The interface name is replaced along
            // with it, so any serviceInfName the caller passed is overwritten in that case.
            if(serviceType == null)
            {
                LOGGER.warning("serviceType is null, so using the default service type of: Deploy", new Object[0]);
            	serviceType = "Deploy";
            	serviceInfName = "oracle.sysman.emInternalSDK.core.patch.common.Deploy";
            }
            OracleCallableStatement stmt = null;
            try
            {
                logFine("Now registering the product: " + productType + " target type: " + targetType 
                        + " service type: " + serviceType + " service interface: " + serviceInfName + " service implement class: "+ serviceImplClass
                        + " Description: " + description + " Plugin ID: " + pluginID);

                this.checkConnection("Register Services for patching",
                               REGISTER_SERVICES_SQL,
                                     this.reposConnection);
                ARRAY logFileNameLocDescriptionArray = convertLogFileDetailsMapToArray
                                                          ( mapOfFileNameLocationDescription);
                stmt = (OracleCallableStatement)this.reposConnection
                        .prepareCall(REGISTER_SERVICES_SQL);
                
                stmt.setString(1, productType);
                stmt.setString(2, targetType);
                stmt.setString(3, serviceType);//serviceTypeStr
                stmt.setString(4, serviceInfName);//serviceImplInter
                stmt.setString(5, serviceImplClass);//serviceImplClassName
                stmt.setString(6, description);
                stmt.setString(7, pluginID);
                if(systemTargetType != null)
                  stmt.setString(8, systemTargetType);
                else
                  stmt.setNull(8,  Types.VARCHAR);
                stmt.setObject(9, logFileNameLocDescriptionArray);
                stmt.execute();
            }
            catch (SQLException sqle)
            {
                int errCode = sqle.getErrorCode();
                errMsg = "";
                if (errCode == 20001)
                {
                    errMsg = PCHelper.getString("REG_ALREADY_EXISTS", new Object[] { targetType });
                }
                else
                {
                    errMsg = PCHelper.getString("REG_FAILED", new Object[] { targetType });
                }
                LOGGER.severe(errMsg, sqle);
                // An incident is raised before rethrowing, so the failure is recorded with the
                // operation, the SQL and the connection state even if the caller swallows the
                // exception.
                this.raiseIncident("Register Services for patching", REGISTER_SERVICES_SQL, this.reposConnection, sqle);                
                throw new DBOperationFailedException(errMsg, sqle);
            }
            finally
            {
                JDBCUtil.close(stmt);
            }

            logFine("Registration successful for target type " + targetType + " service type " + serviceType);
        }
        else
        {
            errMsg = PCHelper.getString("INVALID_REG_DATA");
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }

    }

    // Cache of looked up deploy class by target guid
    private static final Map<String, String> cache = PAUtils.getLRUCache(32);

    private static final String OH_DEFAULT_DEPLOY = "oracle.sysman.core.patch.oraclehome.OHPatchingDeployImpl";

    /**
     * Method that looks up the deploy class implementation  for a specified target. 
     * This is used during plan creation 
     * to determine if the targets can be patched by this implementation and 
     * if an instance has to be created  
     * @param target the target for which the deploy class needs to be looked up
     * @return the deploy class if available. null if not available
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     * @exception InvalidDataException
     */
    public String lookupDeployClass(Target target) throws MissingDataException,
                                                          DBOperationFailedException, InvalidDataException
    {
        // A null target is treated like a missing type and reported as missing data instead of
        // failing on a null pointer.
        String targetType = (target == null) ? null : target.getType();
        if(targetType == null || "".equals(targetType))
        {
            String errMsg = PCHelper.getString("INSUFFICIENT_LOOKUP_DATA");
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        
        // Only lookups with a GUID can use the cache. A target without a GUID always goes to the
        // database.
        String deployClass = (target.getGUID() == null) ? null : cache.get(target.getGUID());
        if(deployClass != null) return deployClass;

        logFine("Deployclass for Target Type: " + targetType + " will be looked up now");
        OracleCallableStatement stmt = null;

        try
        {
            this.checkConnection("Register target for Patching",
                                 LOOKUP_DEPLOY_CLASS_SQL,
                                 this.reposConnection);

            stmt = (OracleCallableStatement)this.reposConnection
                                    .prepareCall(LOOKUP_DEPLOY_CLASS_SQL);
            // The out parameter is a collection of class names, because several deploy
            // implementations can be registered for one target type.
            stmt.registerOutParameter(1, OracleTypes.ARRAY, "MGMT_LONG_STRING_ARRAY");
            // "N/A" is bound to the second argument in every lookup in this class; only the target
            // type, and the service type where used, vary.
            stmt.setString(2, "N/A");
            stmt.setString(3, targetType);
            stmt.execute();
            ARRAY array = (ARRAY)stmt.getARRAY(1);
            if(array != null)
            {
                String[] strings = (String[])array.getArray();
                // With exactly one registered class it is returned without loading it or asking
                // whether it supports the target.
                if(strings.length == 1)
                {
                    deployClass = strings[0];
                }
                else if(strings.length > 1)
                {
                    // place oracle home patching impl as the last implementation to try
                    int l = strings.length - 1;
                    // Swaps the Oracle home default implementation into the last slot so that more
                    // specific implementations are tried first. For example, [OH, A, B] becomes
                    // [B, A, OH]. Only the first occurrence is moved, and if it is already last
                    // the loop does nothing.
                    for(int k = 0; k < l; k++)
                    {
                        if(OH_DEFAULT_DEPLOY.equals(strings[k]))
                        {
                            String temp  = strings[k];
                            strings[k] = strings[l];
                            strings[l] = temp;
                            break;
                        }
                    }
                    for(String value : strings)
                    {
                        // Each candidate is loaded and asked whether it supports this target. The
                        // first one that says yes wins. A candidate that fails to load or throws
                        // is logged and skipped, so a single broken plugin does not stop the
                        // search.
                        try
                        {
                            Deploy deploy = PCPlanHelper.getDeployInstance(value);
                            if(deploy.isTargetSupported(target))
                            {
                                deployClass = value;
                                break;
                            }
                        }
                        catch (Exception e)
                        {
                            logFine("Exception while getting deploy class for:" +
                                                value + " Message:" + e.getMessage());
                        }
                    }
                }
            }
            
            
            logFine("Lookup successful. Returning " +
                        deployClass + " for target type: " + targetType);

            // Only a found class is cached. A null result is looked up again on every call, so a
            // registration added later is picked up.
            if(target.getGUID() != null && deployClass != null)
            {
                cache.put(target.getGUID(), deployClass);
            }

            return deployClass;
        }
        catch (SQLException sqle)
        {
            int errCode = sqle.getErrorCode();
            String errMsg = "";
            // Error 20002 means no registration exists for the target type; it is reported
            // separately from other lookup failures.
            if (errCode == 20002)
            {
                errMsg = PCHelper.getString("REG_NOT_FOUND", new Object[] { targetType });
            }
            else
            {
                errMsg = PCHelper.getString("LOOKUP_FAILED", new Object[] { targetType });
            }
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Register target for Patching", LOOKUP_DEPLOY_CLASS_SQL, this.reposConnection, sqle);
            throw new DBOperationFailedException(errMsg, sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Method that looks up the deploy class implementation  for a specified target type. 
     * This is used during plan creation 
     * to determine if the targets can be patched by this implementation and 
     * if an instance has to be created  
     * @param targetType the target type for which the deploy class needs to be looked up
     * @return the deploy class if available. null if not available
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     * @exception InvalidDataException
     */
    public String lookupDeployClass(String targetType) throws MissingDataException,
                                                    DBOperationFailedException,InvalidDataException
    {
        // This overload does not ask implementations whether they support a target and does not
        // use the cache. With several registrations it simply returns the first element in
        // database order.
        if(targetType == null || "".equals(targetType))
        {
            String errMsg = PCHelper.getString("INSUFFICIENT_LOOKUP_DATA");
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }

        logFine("Deployclass for Target Type: " + targetType + " will be looked up now");
        OracleCallableStatement stmt = null;

        try
        {
            this.checkConnection("Register target for Patching",
                                 LOOKUP_DEPLOY_CLASS_SQL,
                                 this.reposConnection);

            stmt = (OracleCallableStatement)this.reposConnection
                                    .prepareCall(LOOKUP_DEPLOY_CLASS_SQL);
            stmt.registerOutParameter(1, OracleTypes.ARRAY, "MGMT_LONG_STRING_ARRAY");
            stmt.setString(2, "N/A");
            stmt.setString(3, targetType);
            stmt.execute();
            ARRAY array = (ARRAY)stmt.getARRAY(1);
            
            String deployClass = null;
            if(array != null)
            {
                String[] strings = (String[])array.getArray();
                // An empty result array gives null, the same as a null array; callers read null as
                // "not registered".
                if(strings.length > 0)
                {
                    deployClass = strings[0];
                }
            }            
            
            logFine("Lookup successful. Returning " +
                        deployClass + " for target type: " + targetType);

            return deployClass;
        }
        catch (SQLException sqle)
        {
            int errCode = sqle.getErrorCode();
            String errMsg = "";
            if (errCode == 20002)
            {
                errMsg = PCHelper.getString("REG_NOT_FOUND", new Object[] { targetType });
            }
            else
            {
                errMsg = PCHelper.getString("LOOKUP_FAILED", new Object[] { targetType });
            }
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Register target for Patching", LOOKUP_DEPLOY_CLASS_SQL, this.reposConnection, sqle);
            throw new DBOperationFailedException(errMsg, sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Method that looks up the implement class of RegPatchService of the 
     * service type for a specified target type.
     * @param targetType the target type for which the deploy class needs to be looked up
     * @param serviceType the service type; Deploy is used when null
     * @return the deploy class if available. null if not available
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public String lookupRegServiceImplClassName(String targetType,String serviceType) throws MissingDataException,
                                                    DBOperationFailedException
    {
        if(targetType == null || "".equals(targetType))
        {
            String errMsg = PCHelper.getString("INSUFFICIENT_LOOKUP_DATA");
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        // A null service type falls back to Deploy, the same default used at registration, so a
        // lookup finds what was registered without a type.
        if(serviceType == null)
        {
			LOGGER.warning("serviceType is null, so using the default service type of: Deploy", new Object[0]);
			serviceType = "Deploy";
        }
        logFine("Service implement class for Target Type: " + targetType + "and Service Type : "+serviceType + " will be looked up now");
        OracleCallableStatement stmt = null;

        try
        {
            this.checkConnection("Lookup registered service implement Class name ",
            		             LOOKUP_SERVICE_IMPL_CLASS_SQL,
                                 this.reposConnection);

            stmt = (OracleCallableStatement)this.reposConnection
                                    .prepareCall(LOOKUP_SERVICE_IMPL_CLASS_SQL);
            stmt.registerOutParameter(1, OracleTypes.ARRAY, "MGMT_LONG_STRING_ARRAY");
            stmt.setString(2, "N/A");
            stmt.setString(3, targetType);
            stmt.setString(4, serviceType);
            stmt.execute();
            ARRAY array = (ARRAY)stmt.getARRAY(1);
            
            String deployClass = null;
            if(array != null)
            {
                String[] strings = (String[])array.getArray();
                if(strings.length > 0)
                {
                    deployClass = strings[0];
                }
            }
            
            logFine("Lookup successful. Returning " +
                        deployClass + " for target type: " + targetType + "and Service Type : "+serviceType);

            return deployClass;
        }
        catch (SQLException sqle)
        {
            int errCode = sqle.getErrorCode();
            String errMsg = "";
            if (errCode == 20002)
            {
                errMsg = PCHelper.getString("REG_NOT_FOUND", new Object[] { targetType });
            }
            else
            {
                errMsg = PCHelper.getString("LOOKUP_FAILED", new Object[] { targetType });
            }
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Lookup registered service implement className ", LOOKUP_SERVICE_IMPL_CLASS_SQL, this.reposConnection, sqle);            
            throw new DBOperationFailedException(errMsg, sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Method that removes all the Target Patching registration metadata inserted under this
     * plugin ID
     * 
     * @param pluginID the identifying number for the plugin
     * 
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public void removeTargetPatchingRegMetadata( String pluginID)
              throws MissingDataException, DBOperationFailedException
    {
        String errMsg;

        // A blank or whitespace-only plugin ID is rejected. Otherwise the removal would run with
        // no usable key.
        if ( pluginID != null  && ! "".equals(pluginID.trim()))
        {
            logFine("Patching registration data installed as part of plugin :" + pluginID + " will be removed now");
            CallableStatement stmt = null;
            try
            {
                this.checkConnection("Remove target patching registration metadata",
                                      REMOVE_METADATA_SQL,
                                      this.reposConnection);
				stmt = this.reposConnection.prepareCall(REMOVE_METADATA_SQL);              
                stmt.setString(1, pluginID);
                
                stmt.execute();
                logFine("Removal of patching metadata that were installed as part of plugin: "+ pluginID + " was done succesfully");
            }
            catch (SQLException sqle)
            {
                errMsg = PCHelper.getString("METADATA_REMOVAL_FAILED", new Object[] { pluginID });
                LOGGER.severe(errMsg, sqle);
                this.raiseIncident("Remove target patching registration metadata",
                                   REMOVE_METADATA_SQL, this.reposConnection, sqle);
                throw new DBOperationFailedException(errMsg, sqle);
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
        else
        {
            errMsg = PCHelper.getString("EMPTY_PLUGIN_ID");
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }

    }
    

    /**
     * Method that removes all the Target Patching Instance registration metadata inserted under this
     * product type and instance type
     * @param productType the product type
     * @param targetType the target type
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public void removeTargetPatchingRegMetadataInst( String productType, String targetType)
              throws MissingDataException, DBOperationFailedException
    {
        String errMsg;

        // Both values must be non-blank after trimming. This removes only the metadata for that
        // product and target type pair, not everything for a plugin.
        if ( productType != null  && ! "".equals(productType.trim()) &&
        		targetType != null && ! "".equals(targetType.trim()))

        {
            logFine("Patching registration data installed for the product type \"" + productType 
            		 + "\" and target type \"" 
            		 +  targetType + "\" will be removed now");
            CallableStatement stmt = null;
            try
            {
                this.checkConnection("Remove target patching registration metadata instance",
                                      REMOVE_METADATA_INST_SQL,
                                      this.reposConnection);
				stmt = this.reposConnection.prepareCall(REMOVE_METADATA_INST_SQL);              
                stmt.setString(1, productType);
                stmt.setString(2, targetType);
                
                stmt.execute();
                logFine("Removal of patching metadata instance that were installed for the product type \"" 
                        + productType+ "\" and target type \"" +  targetType
                        + "\" was done succesfully");
            }
            catch (SQLException sqle)
            {
                errMsg = PCHelper.getString("METADATA_INST_REMOVAL_FAILED", 
                		                    new Object[] { productType, targetType });
                LOGGER.severe(errMsg, sqle);
                this.raiseIncident("Remove target patching registration metadata instance",
                                   REMOVE_METADATA_INST_SQL, this.reposConnection, sqle);
                throw new DBOperationFailedException(errMsg, sqle);
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
        else
        {
            errMsg = PCHelper.getString("EMPTY_PRODUCT_TYPE_OR_TARGET_TYPE");
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }

    }    
    
    /**
     * Method to create a Deployer instance that holds state of all the operation in a patch plan
     * @param planGuid the unique identifer for the plan in the hex string format
     * @param patchPlanState the patch plan state
     * @param deployObject the actual Deployer object that has to be saved
     * 
     * @exception DBOperationFailedException thrown for database op errors
     * @exception MissingDataException thrown for missing data or data errors
     */
    public void createPlanDeployer( String planGuid,
                                    PatchPlanState patchPlanState,  Deploy deployObject)
                                    throws DBOperationFailedException,MissingDataException
    {
        StringBuffer missingData = new StringBuffer();
        
        // Every missing piece is collected before throwing, so one message names all of them, for
        // example "PlanGuid State".
        if ((planGuid == null) || (planGuid.equals("")))
        {
            missingData.append("PlanGuid");
        }
        if ((patchPlanState == null) || (patchPlanState.getState() == null))
        {
            missingData.append(" State");
        }
        if (deployObject == null)
        {
            missingData.append(" DeployObject");
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "createPlanDeployer" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        // The state must have an entry in stateToInteger. A state without one would fail here when
        // the Integer is unboxed.
        int iCurrentState = this.getDeployStateAsInt(patchPlanState);
        BigDecimal bCurrentState = new BigDecimal(iCurrentState);
        DeploymentOption deploymentOption = deployObject.getDeploymentOptions();
        String deployClass = deployObject.getClass().getName();
        HomogeneousRule homogeneousRule = deployObject.getHomogeneousRule();
        CallableStatement stmt = null;
        try
        {


            // The plan GUID is expected as a hex string; it is converted to the RAW form the
            // repository stores.
            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            ARRAY aOptions = this.convertOptionToArray(rPlanGuid,deploymentOption);
            STRUCT sHomoRule = this.convertHomogeneousRuleToStruct(rPlanGuid,homogeneousRule);
            // Options and the homogeneous rule are built first because the deployer STRUCT embeds
            // them. The sixth attribute, the latest execution instance, is always null when a plan
            // is created.
            STRUCT sDeployer  = this.convertDeployerToStruct(rPlanGuid, bCurrentState, 
                                                             deployClass, aOptions, sHomoRule);
            logFine("Creating the deployer for Plan guid: " + planGuid + " state:" + iCurrentState
                    +" deploy class:" + deployClass + " Deployment Options:" + deploymentOption.toString());
            this.checkConnection("Create Plan Deployer",
                                 CREATE_DEPLOYER_SQL,
                                 this.reposConnection);      
            stmt = this.reposConnection.prepareCall(CREATE_DEPLOYER_SQL);
            stmt.setObject(1, sDeployer);
            stmt.execute();
            logFine("Successfully created patch plan deployer in the repository");
            
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("CREATE_DEPLOYER_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Create Plan Deployer", CREATE_DEPLOYER_SQL, this.reposConnection, sqle);
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        
        
    }
    /**
     * Method to load a PlanDeployer instance encapsulating the stateful 
     * information of the patch plan
     * @param planGuid the unique identifer for the plan in the hex string format
     * @return the PlanDeployer instance
     * @throws PatchingCentralFwkException 
     * 
     * @exception DBOperationFailedException thrown for database op errors
     * @exception MissingDataException thrown for missing data or data errors
     */
    public PlanDeployer loadPlanDeployer(String planGuid) throws MissingDataException,
                                                                 DBOperationFailedException, 
                                                                 PatchingCentralFwkException
    {
        // Only the GUID is checked here. If the repository returns no deployer row, the conversion
        // below fails rather than returning null.
        if ((planGuid == null) || ("".equals(planGuid)))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { "planGuid", "loadPlanDeployer" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        PlanDeployer planDeployer = null;
        OracleCallableStatement stmt = null;
        try
        {


            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            this.checkConnection("Load plan deployer",
                                 LOAD_DEPLOYER_SQL,
                                 this.reposConnection);
            stmt = (OracleCallableStatement)this.reposConnection.prepareCall(LOAD_DEPLOYER_SQL);
            stmt.registerOutParameter(1, OracleTypes.STRUCT,
                                      PCImplConstants.DEPL_TYPE_NAME);
            stmt.setObject(2, rPlanGuid);
            stmt.execute();
            STRUCT sDeployer = (STRUCT)stmt.getSTRUCT(1);
            planDeployer = convertStructToDeployer(rPlanGuid, sDeployer);
            logFine("Successfully loaded the patch plan deployer from the repository");
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("LOAD_DEPLOYER_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Load plan deployer", LOAD_DEPLOYER_SQL, this.reposConnection, sqle);            
            throw new DBOperationFailedException(errMsg,sqle);
        }
        catch(IOException e)
        {
            String errMsg = PCHelper.getString("LOAD_DEPLOYER_FAILED");
            LOGGER.severe(errMsg, e);
            throw new DBOperationFailedException(errMsg,e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return planDeployer;
    }
    
    
    /**
     * Save all the targets, its associated targets, its credentials and its associated oracle homes contained in the targets set passed in
     * @param planGuid the unique identifer for the plan in the hex string format
     * @param targets the Set of targets whose data needs to be saved
     * @throws DBOperationFailedException
     * @throws MissingDataException
     */
    public void saveTargetData(String planGuid, Set<Target> targets) throws
                                                                    MissingDataException,
                                                                    DBOperationFailedException
    {
        LOGGER.entering(PCDataAccessLayer.class.getName(), "saveTargetData");
        
        if ((planGuid == null) || ("".equals(planGuid)))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { "planGuid", "saveTargetData" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        
        // A null or empty target set is not an error. The method returns without touching the
        // database.
        if (targets == null || targets.size() == 0)   {
          LOGGER.exiting(PCDataAccessLayer.class.getName(), "saveTargetData (String planGuid, Set<Target> targets)", "targets are null or empty");
          return;
        }

        OracleCallableStatement stmt = null;
        // One mapping entry per top-level target, pairing the target STRUCT with a flat array of
        // all its associated targets at every depth.
        STRUCT[] mappingEntries = new STRUCT[targets.size()];


        int i = 0;
        try
        {
            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            for (Target target : targets)
            {
                LOGGER.fine("Processing target " + target.toString());
                STRUCT targetEntry = convertTargetToStruct(rPlanGuid, target);
                
                // Each target must have a hex GUID. It becomes the parent GUID of that target's
                // first level of associated targets.
                RAW rParentTargetGuid = new RAW(RAW.hexString2Bytes(target.getGUID()));
                List<Target> associatedTargets = target.getAssociatedTargets();
                
                ARRAY associatedTargetEntry = null;
                // When there are no associated targets, the second attribute is left null rather
                // than filled with an empty array.
                if ((associatedTargets != null) && (associatedTargets.size() > 0))
                {
                  LOGGER.fine("The assoc targets are - " + associatedTargets.size());
                    associatedTargetEntry = this.
                                                        convertAssocTargetsToArray(
                                                                                   associatedTargets,
                                                                                   rPlanGuid,rParentTargetGuid);
                }
                Object[] elements = new Object[2];
                elements[0] = targetEntry;
                elements[1] = associatedTargetEntry;
                // i only increases inside the loop, so after the loop every slot of mappingEntries
                // has been filled, one per target.
                mappingEntries[i++] = JDBCUtil.getStruct( this.reposConnection,
                                                          PCImplConstants.TGT_ASSOC_TGT_TYPE,
                                                          elements);
            }
            ARRAY targetAssocTgtMap = JDBCUtil.getArray( this.reposConnection,
                                                         PCImplConstants.TGT_ASSOC_TGT_ARRAY,
                                                         mappingEntries);
            this.checkConnection("Save target data",
                                 SAVE_TARGETS_SQL,
                                 this.reposConnection);                                                    
            stmt = (OracleCallableStatement)this.reposConnection.prepareCall(SAVE_TARGETS_SQL);
            stmt.setObject(1, targetAssocTgtMap);
            stmt.execute();

            logFine("Successfully saved the targets data in the repository");
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("SAVE_TARGET_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Save target data", SAVE_TARGETS_SQL, this.reposConnection, sqle);
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        LOGGER.exiting(PCDataAccessLayer.class.getName(), "saveTargetData");
    }
    
    
    /**
     * Method  to save all the analysis result for all the prereqs
     * executed on each of the passed targets in this plan. 
     * @param planGuid the unique identifer for the plan in the hex string format
     * @param prereqResults map of target to map of oracle home path to list of prereq results associated 
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public void savePrereqResults(String planGuid, 
                              Map<Target, Map<OracleHome, List<PrereqResult>>> prereqResults) throws MissingDataException, DBOperationFailedException
    {
        StringBuffer missingData = new StringBuffer();
        
        if ((planGuid == null) || (planGuid.equals("")))
        {
            missingData.append("PlanGuid");
        }
        // An empty map is treated as missing data, not as "nothing to save".
        if ((prereqResults == null)||(prereqResults.size() == 0))
        {
            missingData.append("prereqResults");
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "savePrereqResults" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
              
        
        OracleCallableStatement stmt = null;
        List<STRUCT> prereqResultsList =  new ArrayList<STRUCT>();
        try
        {
            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            for (Target target : prereqResults.keySet()) {
              Map<OracleHome, List<PrereqResult>> ohList = prereqResults.get(target);
              for (OracleHome oh:ohList.keySet()) {
                List<PrereqResult> resultsList = ohList.get(oh);
                // Oracle home keys are not stored. Each result row takes its Oracle home path from
                // target.getOracleHome(), not from the key it was listed under.
                if ((resultsList != null) && (resultsList.size() > 0))
                {
                    List<STRUCT> resultEntriesList = this.convertPrereqResultsToStructList(rPlanGuid,
                                                                                       target,
                                                                                       resultsList);
                    prereqResultsList.addAll(resultEntriesList);
                }
              }
            }
            ARRAY resultArray = null;
            // If every result list was empty, no array is built and the procedure is not called.
            if(prereqResultsList.size() > 0)
            {
                // toArray with a one-slot seed still returns an array of exactly the list's size,
                // because the list is known to be non-empty here.
                STRUCT[] resultEntries = prereqResultsList.toArray(new STRUCT[1]);
                resultArray = JDBCUtil.getArray( this.reposConnection,
                                                     PCImplConstants.ANALYSIS_TYPE_ARRAY , resultEntries);
            }            
            if(resultArray != null)
            {
                this.checkConnection("Save prereq results",
                                     SAVE_ANALYSIS_RES_SQL,
                                     this.reposConnection);                                                   
                stmt = (OracleCallableStatement)this.reposConnection.prepareCall(SAVE_ANALYSIS_RES_SQL);
                stmt.setObject(1, resultArray);
                
                stmt.execute();
                logFine("Successfully saved the analysis results in the repository");
            }
            else
            {
                logFine("No analysis result to be saved");
            }
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("SAVE_ANALYSIS_RESULT_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Save prereq results", SAVE_ANALYSIS_RES_SQL, this.reposConnection, sqle);
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        
    }
    
    /**
     * Method to load all the analysis result for all the prereqs
     * executed on each of the target associated with this plan
     * @param deployer the PlanDeployer that needs this analysis result display
     * @return Map of target to map of oracle home path to list of prereq results 
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public Map<Target, Map<OracleHome, List<PrereqResult>>> loadPrereqResults(PlanDeployer deployer) throws
                                                                       MissingDataException,
                                                                       DBOperationFailedException
    {
        String planGuid = null;
        Map<Target, List<Patch>> targetPatchMap = null;
        StringBuffer missingData = new StringBuffer();
        
        if (deployer == null)
        {
            missingData.append("deployer");
        }
        else
        {
            planGuid = deployer.getPlanId();
            if ((planGuid == null) || (planGuid.equals("")))
            {
                missingData.append(", PlanGuid");
            }
            targetPatchMap = deployer.getTargetPatchesMap();
  
            // The deployer's targets are needed to match loaded results back to Target objects, so
            // an empty target map is rejected.
            if (targetPatchMap == null || targetPatchMap.size() == 0)
            {
            	missingData.append(" Targets");
            }
            
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "loadPrereqResults" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        
        Set<Target> targets = deployer.getTargetPatchesMap().keySet();
        
        Map<Target, Map<OracleHome, List<PrereqResult>>> targetResultMap = new HashMap<Target, Map<OracleHome, List<PrereqResult>>>();
        OracleCallableStatement stmt = null;
        try
        {
            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            this.checkConnection("Load prereq results",
                                 LOAD_ANALYSIS_RES_SQL,
                                 this.reposConnection);                              
            stmt = (OracleCallableStatement)this.reposConnection.prepareCall(LOAD_ANALYSIS_RES_SQL);
            stmt.registerOutParameter(1, OracleTypes.ARRAY,
                                      PCImplConstants.ANALYSIS_TYPE_ARRAY);
            stmt.setObject(2, rPlanGuid);
            stmt.execute();
            ARRAY analysisResultEntries = stmt.getARRAY(1);
            
            // Result rows whose target GUID is not among these targets or their associated targets
            // are resolved through a backup lookup by host and home path, and dropped if that
            // finds nothing.
            targetResultMap = this.convertArrayToMap(targets, analysisResultEntries, deployer);
            logFine("Successfully loaded the analysis result data from the repository");
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("LOAD_TARGET_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Load prereq results", LOAD_ANALYSIS_RES_SQL, this.reposConnection, sqle);
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return targetResultMap;
    }
    
    /**
     * Keeps the iteration order of the set, so the GUID array sent to the database follows that
     * order.
     */
    private static List<String> getTgtGuidList( Set<Target> targets ) {
       List<String> retList = new ArrayList<String>( );
       for( Target t : targets ) {
          retList.add( t.getGUID( ) );
       }
       return retList;
    }
    
    /**
     * Loads the saved targets of the plan that match the GUIDs of the given targets. Targets,
     * associated targets and Oracle home trees are rebuilt, with credentials and homes taken from
     * the repository. Both planGuid and a non-empty target set are required.
     */
    public List<Target> loadTargetData(String planGuid, Set<Target> targets, Deploy deployObject) throws
                                                                                       MissingDataException,DBOperationFailedException
    {
        LOGGER.entering(PCDataAccessLayer.class.getName(), "loadTargetData");
        if ((planGuid == null) || ("".equals(planGuid)))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { "planGuid", "loadTargetData" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
      if( targets==null || targets.isEmpty( ) ) {
        String errMsg = PCHelper.getString("MISSING_DATA", 
                                           new Object[] { "targets", "loadTargetData" });
        LOGGER.severe(errMsg, new Object[0]);
        throw new MissingDataException(errMsg);
      }
        List<Target> targetList = new ArrayList<Target>();

        OracleCallableStatement stmt = null;
        try
        {
            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            List<String> targetGuids = getTgtGuidList( targets );
            RAW[] guidArray = new RAW[targetGuids.size( )];
            for( int guidCount = 0 ; guidCount < targetGuids.size( ) ; guidCount++ ) {
              guidArray[guidCount] = new RAW( RAW.hexString2Bytes( targetGuids.get(guidCount)) );
            }
            // The GUIDs are sent as RAW values in a RAW_ARRAY, so each one must be a valid hex
            // string.
            ARRAY guidArrParam = JDBCUtil.getArray( reposConnection,
                                                    "RAW_ARRAY", 
                                                    guidArray);
            this.checkConnection("Load target data",
                                 LOAD_TARGETS_SQL,
                                 this.reposConnection);                              
            stmt = (OracleCallableStatement)this.reposConnection.prepareCall(LOAD_TARGETS_SQL); 
            stmt.registerOutParameter(1, OracleTypes.ARRAY,
                                      PCImplConstants.TGT_ASSOC_TGT_ARRAY);
            stmt.setObject(2, rPlanGuid);
            stmt.setARRAY( 3, guidArrParam );
            stmt.execute();
            LOGGER.fine("Loading the target data for the plan with GUID = " + planGuid);
            ARRAY targetAssocTargetMapping = stmt.getARRAY(1);
            
            targetList = this.convertArrayToTargetList(targetAssocTargetMapping, targets, deployObject);
            LOGGER.fine("After returning back to load TargetData from convertArrayToTargetList for plan with guid = " + planGuid);
            logFine("Successfully loaded the target data from the repository");
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("LOAD_TARGET_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Load target data", LOAD_TARGETS_SQL, this.reposConnection, sqle);            
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        LOGGER.exiting(PCDataAccessLayer.class.getName(), "loadTargetData", "the size of the returned list of targets - " + targetList.size() +"; the returned list of targets - " + targetList.toString());
        return targetList;
    }
    
    /**
     * Method that is used save the operation performed on a target
     * @param planOperation the operation performed on the target
     * 
     * @exception DBOperationFailedException thrown for database op errors
     * @exception MissingDataException thrown for missing data or data errors
     */
  public void savePlanOperation(PlanOperation planOperation)
      throws DBOperationFailedException, MissingDataException  {
        
        // Collected up front, so that the missing-data check can report every absent field at once
        // before any database work.
        String instExecGuid = null;
        String targetType = null;
        String oper = null;
        int statusCode = 0;
        
        StringBuilder missingData = new StringBuilder();
        if (planOperation == null)
        {
            missingData.append(" PlanOperation");
        }
        else
        {
            instExecGuid = planOperation.getInstExecGuid();
            if ((instExecGuid == null) || (instExecGuid.equals("")))
            {
                missingData.append(" InstExecGuid");
            }
            targetType = planOperation.getTargetType();
            if ( targetType == null || targetType.equals("") ) {
              // Appended with no leading space, so several missing fields run together in the
              // message.
              missingData.append( "targetType" );
            }
            PlanOperation.Operation operation =      planOperation.getOperation();          
            if (operation == null)
            {
                missingData.append("Operation");
            }
            else {
              // The operation is stored by its name as returned by toString, and the status by its
              // numeric code.
              oper = operation.toString( );
            }
            
            PlanOperation.Status status = planOperation.getStatus();
            if (status == null)
            {
                missingData.append("Status");
            }
            else {
              statusCode = status.getStatusCode( );
            }
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "savePlanOperation" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        CallableStatement stmt = null;
        try
        {
            
                // The order of these seven attributes must match PLAN_OPERATION_TYPE in the
                // repository.
                Object[] elements = new Object[7];
                elements[0] = instExecGuid;
                elements[1] = targetType;
                elements[2] = oper;
                elements[3] = statusCode;
                Date timeStamp = planOperation.getTimeStamp();
                // A missing time stamp is replaced by the current time, so the stored row always
                // has a time.
                if (timeStamp == null) {
                  timeStamp = new Date();
                }
                elements[4] = new java.sql.Timestamp(timeStamp.getTime( ) );
                elements[5] = planOperation.getTargetCount( );
                // The instance execution GUID is stored in two forms: as text in the first
                // attribute and as RAW in the last.
                RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planOperation.getInstExecGuid()));
                elements[6] = rPlanGuid;
                
                STRUCT sPlanOperation = JDBCUtil.getStruct( this.reposConnection,
                                                             PCImplConstants.PLAN_OPERATION_TYPE,
                                                             elements);
            this.checkConnection("Save plan operation",
                                 SAVE_PLAN_OPER_SQL,
                                 this.reposConnection);                                          
            stmt = (OracleCallableStatement)this.reposConnection.prepareCall(SAVE_PLAN_OPER_SQL);
            stmt.setObject(1, sPlanOperation);

            stmt.execute();
            logFine("Successfully saved the plan operation in the repository");
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("SAVE_PLAN_OPER_FAILED");
            LOGGER.severe(errMsg, sqle);
            // The incident is labelled "Save execution instance" although this method saves a plan
            // operation; search for SAVE_PLAN_OPER_SQL to find it.
            this.raiseIncident("Save execution instance", SAVE_PLAN_OPER_SQL, this.reposConnection, sqle);            
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Method to save all the deployment options that are  set before
     * the analysis is invoked.
     * @param planDeployer the deploy object whose deployment options will be
     * saved in the repository
     * 
     * @exception DBOperationFailedException thrown for database op errors
     * @exception MissingDataException thrown for missing data or data errors
     */
    public void saveDeploymentOptions( PlanDeployer planDeployer)
                                     throws DBOperationFailedException, MissingDataException
    {
        String planGuid = null;
        DeploymentOption deploymentOption = null;
       
        StringBuffer missingData = new StringBuffer();
        
        if (planDeployer == null)
        {
            missingData.append(" PlanDeployer");
        }
        else
        {
           planGuid = planDeployer.getPlanId();
           if ((planGuid == null) || (planGuid.equals("")))
           {
               missingData.append(" PlanGuid");
           }
           deploymentOption = planDeployer.getDeploymentOptions();
           if (deploymentOption == null)
           {
                missingData.append("DeploymentOption");
           }
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "saveDeploymentOptions" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        CallableStatement stmt = null;
        try
        {


            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            // Both the common and the custom options are flattened into one array. Each entry
            // carries a custom flag, so the two lists can be split again on load.
            ARRAY aOptions = this.convertOptionToArray(rPlanGuid,deploymentOption);
            logFine("Updating the deployment options for Plan guid: " + planGuid 
                     + " Deployment Options:" + deploymentOption.toString());
            this.checkConnection("Save deployment options",
                                 SAVE_DEPL_OPTS_SQL,
                                 this.reposConnection);                                           
            stmt = this.reposConnection.prepareCall(SAVE_DEPL_OPTS_SQL);
            // an empty options array is passed on as is
            stmt.setObject(1, rPlanGuid);
            stmt.setObject(2, aOptions);
            stmt.execute();
            logFine("Successfully saved the deployment options in the repository");
        }
        catch(SQLException sqle)
        {
            int errCode = sqle.getErrorCode();
            String errMsg = "";
            // Error 20003 means no plan exists for this GUID; it gets a message that names the
            // plan.
            if (errCode == 20003)
            {
                errMsg = PCHelper.getString("PLAN_ABSENT", new Object[] {planGuid});
            }
            else
            {
                errMsg = PCHelper.getString("SAVE_DEPL_OPTS_FAILED");
            }            
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Save deployment options", SAVE_DEPL_OPTS_SQL, this.reposConnection, sqle);
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Method to update and save all the deployment options that are  set before
     * the analysis is invoked. The caller manages the updating of the deployment options
     * @param planGuid the planGuid of the deploy plan whose dep optioncs will be saved
     * @param dplOpts the deployment options updated by the caller and which has to be saved
     * 
     * @exception DBOperationFailedException thrown for database op errors
     * @exception MissingDataException thrown for missing data or data errors
     */
    public void updateDeploymentOptions( String planGuid, DeploymentOption dplOpts)
                                     throws DBOperationFailedException, MissingDataException
    {
       
        // Unlike saveDeploymentOptions, the options are passed in directly, so the caller must
        // already have applied its changes.
        StringBuffer missingData = new StringBuffer();
        
        if ((planGuid == null) || (planGuid.equals("")))
        {
            missingData.append(" PlanGuid");
        }
        if (dplOpts == null)
        {
             missingData.append("DeploymentOption");
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "updateDeploymentOptions" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        CallableStatement stmt = null;
        try
        {


            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            ARRAY aOptions = this.convertOptionToArray(rPlanGuid,dplOpts);
            logFine("Updating the deployment options for Plan guid: " + planGuid 
                     + " Deployment Options:" + dplOpts.toString());
            this.checkConnection("Update deployment options",
                                 UPDATE_DEPL_OPTS_SQL,
                                 this.reposConnection);                                           
            stmt = this.reposConnection.prepareCall(UPDATE_DEPL_OPTS_SQL);
            // an empty options array is passed on as is
            stmt.setObject(1, rPlanGuid);
            stmt.setObject(2, aOptions);
            stmt.execute();
            logFine("Successfully updated and saved the deployment options in the repository");
        }
        catch(SQLException sqle)
        {
            int errCode = sqle.getErrorCode();
            String errMsg = "";
            if (errCode == 20003)
            {
                errMsg = PCHelper.getString("PLAN_ABSENT", new Object[] {planGuid});
            }
            else
            {
                errMsg = PCHelper.getString("SAVE_DEPL_OPTS_FAILED");
            }            
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Update deployment options", UPDATE_DEPL_OPTS_SQL, this.reposConnection, sqle);
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    /**
     * Method to save the Homogeneous rule applicable to this plan
     * @param planDeployer the deploy object for whose targets the homogeneous rule should be saved
     * 
     * @exception DBOperationFailedException thrown for database op errors
     * @exception MissingDataException thrown for missing data or data errors
     */
    public void saveHomogeneousRule(PlanDeployer planDeployer)
                                    throws DBOperationFailedException, MissingDataException
    {
        String planGuid = null;
        HomogeneousRule homogeneousRule = null;
       
        StringBuffer missingData = new StringBuffer();
        
        if (planDeployer == null)
        {
            missingData.append(" PlanDeployer");
        }
        else
        {
           planGuid = planDeployer.getPlanId();
           if ((planGuid == null) || (planGuid.equals("")))
           {
               missingData.append(" PlanGuid");
           }
           homogeneousRule = planDeployer.getHomogeneousRule();
           if (homogeneousRule == null)
           {
                missingData.append("HomogeneousRule");
           }
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "saveHomogeneousRule" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        CallableStatement stmt = null;
        try
        {


            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            STRUCT sHomoRule = convertHomogeneousRuleToStruct(rPlanGuid,homogeneousRule);
            logFine("Saving the homogeneous rule for Plan guid: " + planGuid 
                     + " Homogeneous rule:" + homogeneousRule.toString());
            this.checkConnection("Save homogeneous rule",
                                 SAVE_HOMO_RULE_SQL,
                                 this.reposConnection);              
            stmt = this.reposConnection.prepareCall(SAVE_HOMO_RULE_SQL);
            stmt.setObject(1, rPlanGuid);
            stmt.setObject(2, sHomoRule);
            stmt.execute();
            logFine("Successfully saved the homogeneous rule in the repository");
        }
        catch(SQLException sqle)
        {
            int errCode = sqle.getErrorCode();
            String errMsg = "";
            if (errCode == 20003)
            {
                errMsg = PCHelper.getString("PLAN_ABSENT", new Object[] {planGuid});
            }
            else
            {
                // This method reports a failure with the deployment-options message key; only
                // PLAN_ABSENT is specific.
                errMsg = PCHelper.getString("SAVE_DEPL_OPTS_FAILED");
            }            
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Save homogeneous rule", SAVE_HOMO_RULE_SQL, this.reposConnection, sqle);            
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    /**
     * Method to save the information related to an execution instance into the repository
     * @param planGuid the unique identifer for the plan in the hex string format
     * @param executionInstance information about the execution and its instance
     * @param instanceType the type of the instance
     * @param instanceStatus the status of the instance
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public void saveExecutionInstance(String planGuid, ExecutionInstance executionInstance,
                                      String instanceType,
                                      InstanceStatus instanceStatus) throws DBOperationFailedException,
                                                     MissingDataException
    {
        StringBuffer missingData = new StringBuffer();
        
        if ((planGuid == null) || (planGuid.equals("")))
        {
            missingData.append("PlanGuid");
        }
        if (executionInstance == null)
        {
            missingData.append(" ExecutionInstance");
        }
        if (instanceStatus == null)
        {
            missingData.append("InstanceStatus");
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "saveExecutionInstance" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
              
        
        OracleCallableStatement stmt = null;
        try
        {
            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            // The order of these seven attributes must match EXEC_INSTANCE_TYPE. The plan GUID is
            // in the struct and is also passed as its own argument.
            Object[] fields = new Object[7];
            fields[0] = rPlanGuid;
            fields[1] = executionInstance.getInstanceGuid();
            fields[2] = executionInstance.getExecutionGuid();
            // instanceType is not included in the missing-data check and may be null.
            fields[3] = instanceType;
            Date startTime = executionInstance.getScheduledDate();
            // A missing scheduled date is replaced by the current time.
            if (startTime==null) {
              startTime = new Date();
            }
            fields[4] = new java.sql.Timestamp( startTime.getTime( ) );          
           fields[5] = executionInstance.getTimeZone();
           // An empty or null URL is stored as NO_URL, so the column always holds text.
           // convertArrayToExecInstList maps it back to "".
           if (executionInstance.getInstanceURL() == null || executionInstance.getInstanceURL().isEmpty() )
           {
              fields[6] = NO_URL;               
           }
           else 
           {
            fields[6] = executionInstance.getInstanceURL();
           }

            STRUCT sExecutionInstance = JDBCUtil.getStruct( this.reposConnection,
                                                               PCImplConstants.EXEC_INSTANCE_TYPE,
                                                               fields);
            this.checkConnection("Save execution instance",
                                 SAVE_EXEC_INST_SQL,
                                 this.reposConnection);                                 
            stmt = (OracleCallableStatement)this.reposConnection.prepareCall(SAVE_EXEC_INST_SQL);
            stmt.setObject(1, rPlanGuid);
            stmt.setObject(2, sExecutionInstance);
            stmt.execute();
            logFine("Successfully saved the execution instance in the repository");
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("SAVE_EXEC_INST_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Save execution instance", SAVE_EXEC_INST_SQL, this.reposConnection, sqle);            
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        
    }
        
    /**
     * Method to retrieve the all the joint or non-joint analysis instances from the repository
     * @param planGuid the unique identifer for the plan in the hex string format
     * @return the execution instances of the joint or non-joint analysis instacnes
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public List<ExecutionInstance> getAllAnalysisInstances(String planGuid) throws MissingDataException,
                                                                         DBOperationFailedException
    {
      return this.getExecutionInstances(planGuid,ExecutionInstance.InstanceType.ANALYSIS.getType());        
    }
    
    
    /**
     * Method to get the execution instances of the deploy instances associated with the patch plan from the repository
     * @param planGuid the unique identifer for the plan in the hex string format
     * @return the execution instances of all the deploy associated with the patch plan
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public List<ExecutionInstance> getAllDeployInstances(String planGuid) throws MissingDataException,
                                                                                 DBOperationFailedException
    {
        return this.getExecutionInstances(planGuid,ExecutionInstance.InstanceType.DEPLOY.getType());
    }
    
    
    /**
     * Method to retrieve the execution instances of the type supplied from the repository
     * @param planGuid the unique identifer for the plan in the hex string format
     * @param instanceType the type of the instances to retrieve
     * @return the execution instances of the supplied type
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors
     */
    public List<ExecutionInstance> getExecutionInstances(String planGuid, String instanceType) throws MissingDataException,
                                                                                    DBOperationFailedException
    {
        if ((planGuid == null) || ("".equals(planGuid)))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { "planGuid", "getExecutionInstances" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        List<ExecutionInstance> instanceList = null;
        OracleCallableStatement stmt = null;
        try
        {

            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));

            this.checkConnection("Get all analysis instances",
                                 GET_EXEC_INST_TYPE_SQL,
                                 this.reposConnection);                                                
            stmt = (OracleCallableStatement)this.reposConnection.prepareCall(GET_EXEC_INST_TYPE_SQL);

            // Registered as STRUCT with an array type name, but read back with getARRAY. The
            // driver returns the collection under either code.
            stmt.registerOutParameter(1, OracleTypes.STRUCT,
                                      PCImplConstants.EXEC_INSTANCE_TYPE_ARRAY);
            stmt.setObject(2, rPlanGuid);
            stmt.setObject(3, instanceType);

            stmt.execute();
            ARRAY execInstanceEntries = stmt.getARRAY(1);
            instanceList = this.convertArrayToExecInstList(execInstanceEntries);

            logFine("Successfully retrieved " + instanceType + " instances from the repository");
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("GET_EXEC_INST_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Get all analysis instances", GET_EXEC_INST_TYPE_SQL, this.reposConnection, sqle);            
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return instanceList;
          
    }
    /**
     * Method that retrieves the patch plan state object
     * @param planGuid the unique identifer for the plan in the hex string format
     * @return the patch plan state object
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors

     */
    public PatchPlanState getPlanState(String planGuid) throws MissingDataException,
                                                 DBOperationFailedException
    {        
        StringBuffer missingData = new StringBuffer();
        if ((planGuid == null) || (planGuid.equals("")))
        {
            missingData.append("PlanGuid");
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "getPlanState" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }      
        PatchPlanState planState = null;
        OracleCallableStatement stmt = null;
        try
        {
            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            this.checkConnection("Get plan staue",
                                 GET_STATE_SQL,
                                 this.reposConnection);                                    
            stmt = (OracleCallableStatement)this.reposConnection.prepareCall(GET_STATE_SQL);
            stmt.registerOutParameter(1, OracleTypes.NUMBER);
            stmt.setObject(2, rPlanGuid);
            stmt.execute();
            NUMBER nState = (NUMBER)stmt.getNUMBER(1);
            // A state code outside 1 to 21 makes getPlanStateObject return null, and the caller
            // receives null instead of an exception.
            planState = this.getPlanStateObject(nState.intValue());
            logFine("Successfully retrieved the patch plan state from the repository");
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("GET_STATE_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Get plan staue", GET_STATE_SQL, this.reposConnection, sqle);            
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return planState;
    }
    
    /**
     * Method the updates the patch plan state 
     * @param planGuid the unique identifer for the plan in the hex string format
     * @param patchPlanState the state to which the patch plan state has to be updated
     * 
     * @exception MissingDataException thrown for missing data or data errors
     * @exception DBOperationFailedException thrown for database op errors

     */
    public void updatePlanState(String planGuid, PatchPlanState patchPlanState) throws MissingDataException,
                                                                           DBOperationFailedException
    {
        StringBuffer missingData = new StringBuffer();
        if ((planGuid == null) || (planGuid.equals("")))
        {
            missingData.append("PlanGuid");
        }
        if ((patchPlanState == null) || (patchPlanState.getState() == null))
        {
            missingData.append(" planState");
        }
        if (! missingData.toString().equals(""))
        {
            String errMsg = PCHelper.getString("MISSING_DATA", 
                                               new Object[] { missingData.toString(), "updatePlanState" });
            LOGGER.severe(errMsg, new Object[0]);
            throw new MissingDataException(errMsg);
        }
        OracleCallableStatement stmt = null;
        try
        {
            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            this.checkConnection("Update plan state",
                                 UPDATE_STATE_SQL,
                                 this.reposConnection);                                     
            stmt = (OracleCallableStatement)this.reposConnection.prepareCall(UPDATE_STATE_SQL);
            stmt.setObject(1, rPlanGuid);
            // The state goes to the repository as its code from stateToInteger, for example
            // DEPLOYING as 10.
            BigDecimal state = new BigDecimal(getDeployStateAsInt(patchPlanState));
            stmt.setObject(2, state);
            stmt.execute();
            logFine("Successfully updated the state of the deployer to :" +
                                patchPlanState);
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("UPDATE_STATE_FAILED");
            LOGGER.severe(errMsg, sqle);
            this.raiseIncident("Update plan state", UPDATE_STATE_SQL, this.reposConnection, sqle);            
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    
    }
    
    /**
     * Helper method to get a list of STRUCTs of PrereqResult
     * @param rPlanGuid the planGuid in RAW
     * @param target the target for which analysis result has to be saved
     * @param prereqResults the PrereqResult s of the target
     * @return list of analysis result STRUCTS
     * @throws SQLException
     */
    private List<STRUCT> convertPrereqResultsToStructList(RAW rPlanGuid, Target target,
                                                      List<PrereqResult> prereqResults) throws SQLException
    {
        List<STRUCT> prereqResultEntries =  new ArrayList<STRUCT>();
          
       String targetGuid = target.getGUID();
       RAW rTargetGuid = new RAW(RAW.hexString2Bytes(targetGuid));
       String hostName = target.getHostName();
       // The Oracle home path is taken from the target itself. A missing or blank path is stored
       // as "Not Available" so the column never holds an empty value, and a path is stored
       // trimmed.
       String oracleHomePath = target.getOracleHome()==null?null:target.getOracleHome().getOracleHomePath();
       oracleHomePath = (oracleHomePath==null|| oracleHomePath.trim().isEmpty())? "Not Available" : oracleHomePath.trim();
               
       // Always null. The analysis ID is left for the repository to assign.
       BigDecimal analysisId = null;
       for (PrereqResult prereqResult : prereqResults)
       {
           String prereqName = prereqResult.getName();
           String description = prereqResult.getDesc();
           // getType and getStatus must not be null for any result, or building the row fails.
           BigDecimal prereqType = new BigDecimal(prereqResult.getType().getValue());
           BigDecimal prereqStatus = new BigDecimal(prereqResult.getStatus().getValue());
           String errMsg = prereqResult.getErrorMsg();
           ARRAY remedyArray = null;
           List<Remedy> remedies = prereqResult.getRemedy();
           // A result without remedies stores a null remedy array, not an empty one.
           if (remedies != null && remedies.size() > 0)
                remedyArray = convertRemediesToArray(remedies);            
           // The order of these eleven attributes must match ANALYSIS_TYPE. convertArrayToMap
           // reads them back by the same positions.
           Object[] elements = new Object[11];
           elements[0] = rPlanGuid;
           elements[1] = rTargetGuid;
           elements[2] = hostName;
           elements[3] = oracleHomePath;
           elements[4] = analysisId;
           elements[5] = prereqName;
           elements[6] = description;
           elements[7] = prereqType;
           elements[8] = prereqStatus;
           elements[9] = errMsg;
           elements[10] = remedyArray;
           STRUCT prereqResultEntry = JDBCUtil.getStruct( this.reposConnection,
                                                           PCImplConstants.ANALYSIS_TYPE,
                                                           elements);
           prereqResultEntries.add(prereqResultEntry);
       }
        return prereqResultEntries;
        
    }
    
    /**
     * Helper method to convert List of Remedy to array
     * @param remedyList the List of Remedy
     * @return ARRAY of remedy entries
     */
    private ARRAY convertRemediesToArray(List<Remedy> remedyList) throws SQLException
    {
        STRUCT[] remedyEntries = null;
        if (remedyList == null || remedyList.size() == 0)
            return null;
        remedyEntries = new STRUCT[remedyList.size()];
        for (int i = 0; i < remedyList.size(); i++)
        {
            Remedy remedy = remedyList.get(i);
            remedyEntries[i] = convertRemedyToStruct(remedy);
                
        }
        return JDBCUtil.getArray( this.reposConnection, 
                                  PCImplConstants.REMEDY_TYPE_ARRAY , remedyEntries);
        
    }
    /**
     * Helper method to convert Remedy to STRUCT
     * @param remedy the remedy object
     * @return the STRUCT of remedy object
     */
    private STRUCT convertRemedyToStruct(Remedy remedy) throws SQLException
    {
        BigDecimal remedyId = null;
        BigDecimal remedyType = new BigDecimal(remedy.getType().getValue());
        String remedyMsg = remedy.getMessage();
        boolean actionTaken = remedy.isActionTaken();
        // The boolean is stored as 1 or 0. On load only the value 1 counts as taken.
        int iActionTaken = actionTaken?1:0;      
        BigDecimal remedyTaken = new BigDecimal(iActionTaken);
        Date remedyTakenOn = remedy.getActionTakenOn();
        List<Patch> patchList = remedy.getPatchList();
        List<Option> optionList = remedy.getUpdatedOption();
        ARRAY remedyDetailsArray = convertRemedyDetailsToArray(patchList,optionList);
        Object[] elements = new Object[6];
        elements[0] = remedyId;
        elements[1] = remedyType;
        elements[2] = remedyMsg;
        elements[3] = remedyTaken;
        // A null action date stays null instead of becoming a time stamp of zero.
        elements[4] = (remedyTakenOn != null)?new java.sql.Timestamp(remedyTakenOn.getTime()):null;
        elements[5] = remedyDetailsArray;
        return JDBCUtil.getStruct( this.reposConnection, 
                                    PCImplConstants.REMEDY_TYPE,
                                    elements);
    }
    
    /**
     * Helper method to add the patches and deploy options applicable for this remedy
     * as REMEDY_DETAIL_TYPE STRUCT to an ARRAY
     * @param patchList the list of patches applicable for a remedy
     * @param optionList the list of options applicable fo r a remedy
     * @return the array of STRUCT of REMEDY_DETAIL_TYPE
     * @throws SQLException
     */
    private ARRAY convertRemedyDetailsToArray(List<Patch> patchList, List<Option> optionList) throws SQLException
    {
        int patchListSize = (patchList == null)?0:patchList.size();
        int optionListSize = (optionList == null)?0:optionList.size();
        int remedyDetailsSize = patchListSize + optionListSize;
        // Patches and options share one detail array. A patch row fills only the first attribute
        // and an option row only the second and third, so the reader can tell them apart by which
        // attribute is null. For example, 2 patches and 1 option give 3 entries in that order.
        STRUCT[] remedyDetailEntries = ((remedyDetailsSize == 0)?null:new STRUCT[remedyDetailsSize]);
        int idx = 0;
        if (patchListSize > 0)
        {
            for (Patch patch: patchList)
            {
                Object[] elements = new Object[3];
                elements[0] = patch.getPatchID();
                elements[1] = null;
                elements[2] = null;
                remedyDetailEntries[idx] = JDBCUtil.getStruct( this.reposConnection, 
                                                                PCImplConstants.REMEDY_DETAIL_TYPE,
                                                                elements);
                idx++;
            }
            
        }
        if (optionListSize > 0)
        {
            for (Option option: optionList)
            {
                Object[] elements = new Object[3];
                elements[0] = null;
                elements[1] = option.getName();
                elements[2] = option.getValue();
                remedyDetailEntries[idx] = JDBCUtil.getStruct( this.reposConnection, 
                                                                PCImplConstants.REMEDY_DETAIL_TYPE,
                                                                elements);
                idx++;
            }
            
        }
        // With neither patches nor options, null is returned instead of an empty array.
        ARRAY remedyDetailsArray = ((remedyDetailsSize == 0)?null:JDBCUtil.getArray( this.reposConnection,
                                   PCImplConstants.REMEDY_DETAIL_TYPE_ARRAY , remedyDetailEntries));
        return remedyDetailsArray;
    }
    
    
    
    
    /**
     * Helper method to convert ARRAY containing analysis information to Map
     * @param targets the targets of the plan
     * @param analysisResultEntries the array of analysis result STRUCTs
     * @param deployer the plan deployer used to process remedy options
     * @return map of target to map of oracle home to list of prereq results
     */
    private Map<Target, Map<OracleHome, List<PrereqResult>>> convertArrayToMap(Set<Target> targets, ARRAY analysisResultEntries,
                                                                PlanDeployer deployer) throws SQLException
    {
           Map<Target, Map<OracleHome, List<PrereqResult>>> targetToResultMap = new HashMap<Target, Map<OracleHome, List<PrereqResult>>>();
        if (analysisResultEntries != null)
        {
            Object[] analysisResultRows = (Object[])analysisResultEntries.getArray();


            for (int i=0; i < analysisResultRows.length; i++)
            {
                STRUCT analysisResultRow = (STRUCT)analysisResultRows[i];
                
                
               Object[] fields = analysisResultRow.getAttributes();
               // Attribute positions follow the write order in convertPrereqResultsToStructList.
               // Position 4, the analysis ID, is skipped.
               byte[] guidBytes = (byte[])fields[1];
               String targetGuid =  new RAW( guidBytes ).stringValue( );
               String hostName = (String)fields[2];
               String ohPath = (String)fields[3];
               String prereqName = (String)fields[5];
               String description = (String)fields[6];
               BigDecimal bPrereqType = (BigDecimal)fields[7];
               // Codes with no matching enum value come back as null type or status and are still
               // placed in the result.
               PrereqType prereqType = this.getPrereqType(bPrereqType.intValue());
               BigDecimal bPrereqStatus = (BigDecimal)fields[8];
               PrereqStatus prereqStatus = this.getPrereqStatus(bPrereqStatus.intValue());
               String errMsg = (String)fields[9];
               ARRAY remedyEntries = (ARRAY)fields[10];
               List<Remedy> remedyList = null;
               if (remedyEntries != null)
                   remedyList = convertRemedyArrayToList(remedyEntries,deployer);   
               PrereqResult prereqResult = new PrereqResult(prereqName, description,
                                                            prereqType, prereqStatus,
                                                            errMsg);
               prereqResult.setRemedy(remedyList);
              // The plan's own targets and their associated targets are searched first. The backup
              // lookup by host and Oracle home path is used only when the GUID is not found there.
              Target tgt = findTarget( targetGuid, targets );
              if( tgt==null ) {
                 tgt = CheckResultUtils.getBackupTarget( reposConnection, 
                                                         hostName, 
                                                         ohPath );
              }
              if( tgt!=null ) {
                 Map<OracleHome, List<PrereqResult>> ohResult = targetToResultMap.get(tgt);
                 if(ohResult == null)
                 {
                     ohResult = new HashMap<OracleHome, List<PrereqResult>>();
                     targetToResultMap.put(tgt, ohResult);
                 }
                 // The key is built from the home path in the row and the matched target's host
                 // name, so rows with the same path on the same host are grouped under one
                 // OracleHome key. This depends on OracleHome's equality.
                 OracleHome oh = new OracleHome( ohPath, tgt.getHostName() );
                 List<PrereqResult> results = ohResult.get(oh);
                 if(results == null)
                 {                                      
                     results = new ArrayList<PrereqResult>();
                     ohResult.put(oh, results);
                 }
                 results.add(prereqResult);
              }
            }
            
        }
        return targetToResultMap;
    }
    
   
    /**
    * Method to find the Target corresponding to this Guid
    * @param targetGuid the guid to match
    * @param targets the targets to search, including their associated targets
    * @return the matching Target or null if no target is found
    */
   private Target findTarget( String targetGuid, Set<Target> targets ) {
      // The top-level GUIDs are checked first, before any associated tree is searched, so a
      // top-level match always wins over a deeper target with the same GUID.
      for( Target target : targets ) {
         if( targetGuid.equals( target.getGUID( ) ) ) {
            return target;
         }
      }
      for( Target target : targets ) {
         Target requiredTgt = findTarget( targetGuid, target );
         if( requiredTgt!=null ) {
            return requiredTgt;
         }
      }
      return null;
   }
    
    
    /**
     * Method that returns the Target from "root" or its associated targets that 
     * matches the guid specified
     * @param targetGuid target guid that needs to be matched
     * @param root the target whose guid has to be matched against
     * @return the matching Target or null if no target is found
     */
      private Target findTarget( String targetGuid, Target root ) {
         // Depth-first search. The first match in the order of associated targets is returned; a
         // null root gives null.
         Target retTarget = null;
         if( root != null ) {
           if( targetGuid.equals( root.getGUID() ) ) {
              retTarget = root;
           } else {
             List<Target> assocTargets = root.getAssociatedTargets();
             if(assocTargets != null && assocTargets.size() > 0)  {
                for(Target assocTarget : assocTargets) {
                   Target reqdTarget = findTarget(targetGuid, assocTarget);
                   if(reqdTarget != null) {
                      retTarget = reqdTarget;
                       break;
                   }
                }                
             } 
           }
         } 
         return retTarget;
      } 
    
    /**
     * Helper method to convert ARRAY of Remedy STRUCTs to a list
     * @param remedyEntries
     * @return List of remedy
     */
    private List<Remedy> convertRemedyArrayToList(ARRAY remedyEntries, PlanDeployer deployer) throws SQLException
    {
        List<Remedy> remedyList = new ArrayList<Remedy>();
        // The cast requires the deployer to be a PlanDeployerImpl. Its processDeplOption rebuilds
        // typed options from the stored name and value text.
        PlanDeployerImpl deplImpl = (PlanDeployerImpl)deployer;
        if (remedyEntries != null)
        {
            Object[] remedyRows = (Object[])remedyEntries.getArray();
            for (Object remedyRowObj: remedyRows)
            {
               STRUCT remedyRow = (STRUCT)remedyRowObj;
               Object[] fields = remedyRow.getAttributes();
               BigDecimal bRemedyType = (BigDecimal)fields[1];
               RemedyType remedyType = this.getRemedyType(bRemedyType.intValue());
               String remedyMessage =  (String)fields[2];
               BigDecimal isRemedyTaken = (BigDecimal)fields[3];
               // A null flag counts as not taken.
               boolean remedyTaken = (isRemedyTaken != null && isRemedyTaken.intValue() == 1);
               Timestamp remedyTakenOn = (Timestamp)fields[4]; 
               Date remedyTakenDate = (remedyTakenOn!=null)?new Date(remedyTakenOn.getTime()):null;
                ARRAY remedyDetailEntries = null;
                if(fields[5] != null)
                    remedyDetailEntries = (ARRAY)fields[5];
                Remedy remedy = new Remedy(remedyType,remedyMessage);
                remedy.setActionTaken(remedyTaken);
                remedy.setActionTakenOn(remedyTakenDate);
                List<Patch> updatedPatchList = new ArrayList<Patch>();
                List<Option> updatedOptionList = new ArrayList<Option>();
                // convert it to array of details and process
                if (remedyDetailEntries != null)
                {
                    // update patch list and options list
                    Object[] remedyDetailRows = (Object[])remedyDetailEntries.getArray();
                    if (remedyDetailRows != null)
                    {
                        for (Object remedyDetailRowObj: remedyDetailRows)
                        {
                            STRUCT remedyDetailRow = (STRUCT)remedyDetailRowObj;
                            Object[] remedyDetailFields = remedyDetailRow.getAttributes();
                            String patchId =    (String)remedyDetailFields[0];
                            // Detail rows with a patch ID become patches, and rows with an option
                            // name become options, matching how convertRemedyDetailsToArray writes
                            // them.
                            if (patchId != null)
                                updatedPatchList.add(new Patch(patchId));
                            String optionName =    (String)remedyDetailFields[1];
                            String optionValue =    (String)remedyDetailFields[2];
                            if (optionName != null)
                            {
                                try 
                                {
                                    Option opt = deplImpl.processDeplOption(optionName, 
                                                                            optionValue);
                                    updatedOptionList.add(opt);
                                }
                                catch(Exception e)
                                {
                                    LOGGER.severe("Unable to process and load the depl opts", e);
                                }
                            }
                        }
                    }
                    if (updatedPatchList.size() > 0 )
                        remedy.setPatchList(updatedPatchList);
                    if (updatedOptionList.size() > 0)
                        remedy.setUpdatedOptions(updatedOptionList);                   
                    // A remedy is added to the list only when it has a detail array; a remedy row
                    // with null details is not returned.
                    remedyList.add(remedy);
                }                
            }
        }
        
        return remedyList;
    }

    
    /**
     * Helper method to convert ARRAY of STRUCTs to list of targets
     * @param targetAssocTargetMapping the array of structs
     * @return list of targets
     * @throws SQLException
     */
   @SuppressWarnings( "deprecation" )
   private List<Target> convertArrayToTargetList(ARRAY targetAssocTargetMapping,
		                             Set<Target> sourceTargets, Deploy deployObject) throws SQLException
   {
      LOGGER.entering(PCDataAccessLayer.class.getName(), "convertArrayToTargetList");
      List<Target> targetList = new ArrayList<Target>();
      if( targetAssocTargetMapping != null ) {
         // First pass: collect every target GUID, top-level and associated, so that all missing
         // targets can be loaded in one query by getTargetMap.
         Object[] mappingRows = (Object[])targetAssocTargetMapping.getArray( );
         Map<String, Target> guidToTarget = new HashMap<String, Target>( );
         Set<String> targetGuidSet = new HashSet<String>();
         for (int i=0; i < mappingRows.length; i++)
         {
           Object oMappingRow = mappingRows[i];
           STRUCT mappingRow = (STRUCT) oMappingRow;
           Object[] fields = mappingRow.getAttributes();
           STRUCT tgtEntry = (STRUCT)fields[0];
           if (tgtEntry!=null)
           {
             Object[] fields2 = tgtEntry.getAttributes();
             byte[] targetGuidBytes = (byte[])fields2[1];
             RAW rTargetGuid = new RAW(targetGuidBytes);
             targetGuidSet.add(rTargetGuid.stringValue());
           }
           if (fields[1]!=null)
           {
             ARRAY assocTgtEntries = (ARRAY)fields[1];
             Object[] assocTargetRows = (Object[])assocTgtEntries.getArray();
             for (int j=0; j < assocTargetRows.length; j++)
             {
               STRUCT assocTargetRow = (STRUCT)assocTargetRows[j];
               Object[] assocTgtRowFields = assocTargetRow.getAttributes();
               STRUCT assocTgtEntry = (STRUCT)assocTgtRowFields[0];
               if (assocTgtEntry!=null)
               {
                 Object[] fields2 = assocTgtEntry.getAttributes();
                 byte[] targetGuidBytes = (byte[])fields2[1];
                 RAW rTargetGuid = new RAW(targetGuidBytes);
                 targetGuidSet.add(rTargetGuid.stringValue());
               }
             }
           }       
         }
         
         // Source targets are copied in as clones. GUIDs not among them are read from mgmt_targets
         // and filled in by the deploy object.
         Map<String, Target> targetMap = getTargetMap(this.reposConnection, targetGuidSet, sourceTargets, deployObject);

         // Second pass: build each Target from the map, then link associated targets to their
         // parents using the parent GUID saved with each row.
         for (int i=0; i < mappingRows.length; i++)
         {
           Object oMappingRow = mappingRows[i];
           STRUCT mappingRow = (STRUCT) oMappingRow;
           Object[] fields = mappingRow.getAttributes();
           STRUCT tgtEntry = (STRUCT)fields[0];
           Target tgt = convertStructToTarget(tgtEntry, targetMap);
           // A target struct whose GUID is absent from targetMap yields a null Target, and
           // tgt.getGUID() then throws.
           guidToTarget.put(tgt.getGUID(), tgt);
           if (fields[1]!=null)
           {
             ARRAY assocTgtEntries = (ARRAY)fields[1];
             Object[] assocTargetRows = (Object[])assocTgtEntries.getArray();
             // Built per mapping row, so parent links only connect targets within one top-level
             // target's array.
             Map<String, List<String>> parentGuidToGuidList = new HashMap<String, List<String>>( );
             for (int j=0; j < assocTargetRows.length; j++)
             {
               STRUCT assocTargetRow = (STRUCT)assocTargetRows[j];
               Object[] assocTgtRowFields = assocTargetRow.getAttributes();
               STRUCT assocTgtEntry = (STRUCT)assocTgtRowFields[0];
               Target assocTgt = convertStructToTarget(assocTgtEntry, targetMap);
               guidToTarget.put(assocTgt.getGUID(), assocTgt);

               byte[] parentTgtGuidBytes = (byte[])assocTgtRowFields[1];
               RAW rParentTgtGuid = new RAW(parentTgtGuidBytes);
              if (parentGuidToGuidList.containsKey(rParentTgtGuid.stringValue()))
               {
                 List<String> guidList = parentGuidToGuidList.get(rParentTgtGuid.stringValue());
                  guidList.add(assocTgt.getGUID());
               }
               else {
                  List<String> guidList = new ArrayList<String>();
                  guidList.add(assocTgt.getGUID());
                  parentGuidToGuidList.put(rParentTgtGuid.stringValue(), guidList);
               }
             }
            
             // add assoc targets to parent target
             for ( String guid : parentGuidToGuidList.keySet( ) ) {
              // Rows are written parent before child, but linking waits until all rows are
              // converted, so a child can be attached however the rows are ordered.
              Target parentTgt = guidToTarget.get( guid );
              List<String> childTgtGuids = parentGuidToGuidList.get( guid );
              for ( String childTgtGuid : childTgtGuids ) {
                Target aChildTgt = guidToTarget.get( childTgtGuid );
                parentTgt.addAssociatedTarget(aChildTgt);
              }
            }
           }
           targetList.add(tgt);
         }
      }
      LOGGER.exiting(PCDataAccessLayer.class.getName(), "convertArrayToTargetList", "the size of the returned list of targets - " + targetList.size() +"; the returned list of targets - " + targetList.toString());
      return targetList;
   }
    
    /**
     * Method that returns a Map of Target Guid and Target objects 
     * including all targets and associated targets with available data.
     * Source targets are cloned into the map; the deployObject is used to fill in
     * the data of targets that cannot be found in source targets 
     * 
     * 
     * @param conn JDBC Connection object
     * @param targetGuidSet Guid of targets requested. 
     * If the list contains associated targets they will be returned too. 
     * @param sourceTargets List of instances of target objects that can be used to populate the essential information
     * @param deployObject the instance of the deploy object that has to be used to populate rest of the information needed
       by deploy functions
     * @return a map of Target Guid and Target objects
     */
     private Map<String, Target> getTargetMap(Connection conn, Set<String> targetGuidSet, Set<Target> sourceTargets, Deploy deployObject) throws SQLException {
       LOGGER.entering(PCDataAccessLayer.class.getName(), "getTargetMap" );
       if( targetGuidSet == null || targetGuidSet.isEmpty() ) {
         LOGGER.exiting(PCDataAccessLayer.class.getName(), "getTargetMap", "null");
         return Collections.emptyMap();
       }
       Map<String, Target> targetMap = new HashMap<String, Target>();
        
       try{
         for(Target sourceTarget : sourceTargets) {
                // The clones keep the returned targets from sharing state with the caller's
                // targets, so setting homes and credentials later does not change the source
                // objects.
                targetMap.put(sourceTarget.getGUID(), sourceTarget.clone());
         }
       }catch(CloneNotSupportedException ce) {
             // will not happen            
        }

       Set<Target> toLoadTargetSet = new HashSet<Target>();
       Set<String> toLoadTargetGuidSet = new HashSet<String>();
       // Only GUIDs not covered by the source targets need a query.
       for(String tgtGuid : targetGuidSet) {
         Target target = targetMap.get(tgtGuid);
         if(target == null)
                toLoadTargetGuidSet.add(tgtGuid);
        }

       String[] targetGuidArray = toLoadTargetGuidSet.toArray(new String[0]); 

       if(targetGuidArray != null && targetGuidArray.length > 0) {
         ARRAY targetGuidARRAY =  JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuidArray); 

         PreparedStatement stmt = null;
         ResultSet rs = null;
         try {  
           // The GUIDs are bound as hex strings and compared with hextoraw, so they must be valid
           // hex. GUIDs with no row in mgmt_targets are left out of the map.
           stmt = conn.prepareStatement("with targets as ( "
                                          + "select tab.column_value as target_guid "
                                          + "    from (TABLE(CAST( ? AS MGMT_SHORT_STRING_ARRAY))) tab "
                                          + ") "
                                          + "select distinct t.target_guid, t.target_name, t.target_type, t.host_name "
                                          + "from targets tg, mgmt_targets t "
                                          + "where t.target_guid = hextoraw(tg.target_guid)");
          stmt.setArray(1, targetGuidARRAY);                                    
          rs = stmt.executeQuery();
           while (rs.next()) {
              String targetGuid = rs.getString(1);                                
                   String targetName = rs.getString(2);
              String targetType = rs.getString(3);                                  
              String hostName = rs.getString(4);
              // Only name, type, GUID and host come from the query; populateTargetData adds the
              // rest for the deploy object's needs.
              Target target = new Target(targetName,targetType,targetGuid,null, null, null,hostName);
               toLoadTargetSet.add(target);                                                
           }
       } catch(SQLException e) {
      	 LOGGER.severe("Error on loading target data for : "+Arrays.toString(targetGuidArray), e);
         throw e;
       } finally {
           JDBCUtil.close(stmt, rs);
       }

       if(toLoadTargetSet != null && !toLoadTargetSet.isEmpty()) {
         // get rest of the data for target
         deployObject.populateTargetData(conn,toLoadTargetSet);
          for(Target tgt : toLoadTargetSet) {
             targetMap.put(tgt.getGUID(), tgt);
          }
       }
     }
   LOGGER.exiting(PCDataAccessLayer.class.getName(), "getTargetMap", "the size of the returned target map - " + targetMap.size() + "; the returned target map - " + targetMap.toString());
   return targetMap;
 }
    
   
    /**
     * Helper method to convert STRUCT to Target object
     * @param tgtEntry Target STRUCT
     * @param targetMap Map of target guid to Target Object. Usually already loaded targets have to be added to this Map
     * @return Target object
     * @throws SQLException
     */
    private Target convertStructToTarget(STRUCT tgtEntry, Map<String, Target> targetMap) throws SQLException
    {
        LOGGER.entering(PCDataAccessLayer.class.getName(), "convertStructToTarget");
        Target tgt = null;
        
        if (tgtEntry != null)
        {
            Object[] fields = tgtEntry.getAttributes();
            byte[] targetGuidBytes = (byte[])fields[1];
            RAW rTargetGuid = new RAW(targetGuidBytes);
            ARRAY credentialsArray = (ARRAY)fields[2];
            List<CredentialInfo> credsList = this.convertArrayToCredentialInfoList(credentialsArray);
            ARRAY homeArray = (ARRAY)fields[3];
            OracleHome oracleHome = this.convertArrayToOracleHome(homeArray);
            // The target must already be in targetMap; this method only adds the stored Oracle
            // home and credentials to it.
            tgt = targetMap.get(rTargetGuid.stringValue( ));
            // A target without a stored home keeps the home it already had, while credentials are
            // always replaced, possibly with an empty list.
            if(oracleHome != null) {
                tgt.setOracleHome(oracleHome);
            }
            tgt.setCreds(credsList);
        }
        // Logs tgt.toString(), so a null tgtEntry leads to a NullPointerException here.
        LOGGER.exiting(PCDataAccessLayer.class.getName(), "convertStructToTarget", "target - " + tgt.toString());

        return tgt;
    }

    
    /**
     * Helper method to convert STRUCT to OracleHome object
     * @param ohArray- OracleHome STRUCT array
     * @return the root OracleHome of the Hierarchy
     * @throws SQLException
     */
    private OracleHome convertArrayToOracleHome(ARRAY ohArray) throws SQLException
    {
        LOGGER.entering(PCDataAccessLayer.class.getName(), "convertArrayToOracleHome");
        OracleHome oracleHome = null; 
       
        // Home IDs are numbered within one array when saved, with the root as 1. Parent links are
        // resolved only after every entry has been read.
        Map<Integer, OracleHome> ohIdToOHMap = new HashMap<Integer, OracleHome>( );
        Map<Integer, List<Integer>> parentIdToOHIdMap = new HashMap<Integer, List<Integer>>( );
        
        if (ohArray != null)
        {
            Object[] ohEntries = (Object[])ohArray.getArray();
           
            for (int i=0; i < ohEntries.length; i++)
            {                
               STRUCT ohEntry = (STRUCT)ohEntries[i];
               Object[] fields = ohEntry.getAttributes();
               BigDecimal homeId = (BigDecimal)fields[0];
		 
               String hostName = (String)fields[1];
               String homePath = (String)fields[2];
		 
               BigDecimal parentHomeId = (BigDecimal)fields[3];
               ARRAY credsArray = (ARRAY)fields[4];
               List<CredentialInfo> credsList = this.convertArrayToCredentialInfoList(credsArray);
               ARRAY patchArray = (ARRAY)fields[5];
               List<Patch> patchList = this.convertArrayToPatchList(patchArray);
               OracleHome oh = new OracleHome(homePath, hostName);               
               oh.setHomeCreds(credsList);  
               oh.setApplicablePatches(patchList);
               ohIdToOHMap.put(homeId.intValue( ), oh);
               
               // The entry with no parent ID is the root and is what this method returns. If
               // several have none, the last one read is returned.
               if( parentHomeId == null ) {
                 oracleHome = oh;
               } else {
                 if ( parentIdToOHIdMap.containsKey ( parentHomeId.intValue( ) ) ) {
                   List<Integer> idList = parentIdToOHIdMap.get( parentHomeId.intValue( ) );
                   idList.add( homeId.intValue( ) );
                 } else {
                   List<Integer> idList = new ArrayList<Integer>( );
                   idList.add( homeId.intValue( ) );
                   parentIdToOHIdMap.put( parentHomeId.intValue( ), idList );
                 }
               }
            }
            for ( Integer homeId : parentIdToOHIdMap.keySet( ) ) {
              OracleHome parentOH = ohIdToOHMap.get( homeId );
              List<Integer> childOHIds = parentIdToOHIdMap.get( homeId );
              for ( Integer childOHId : childOHIds ) {
                OracleHome childOH = ohIdToOHMap.get( childOHId );
                parentOH.addAssociatedOracleHomes( childOH );
              }
            }
        } 
        if (oracleHome == null) {
          LOGGER.exiting(PCDataAccessLayer.class.getName(), "convertArrayToOracleHome", "oracle home - null" );
        } else {
          LOGGER.exiting(PCDataAccessLayer.class.getName(), "convertArrayToOracleHome", "oracle home - " + oracleHome.toString() );
        }
        
        return oracleHome;
    }
    
    /**
     * Helper method to convert STRUCT to credential info object list
     * @param credentialsArray the array of structs containing credential information
     * @return the list of CredentialInfo objects
     * @throws SQLException
     */
    private List<CredentialInfo> convertArrayToCredentialInfoList(ARRAY credentialsArray) throws SQLException
    {
        LOGGER.entering(PCDataAccessLayer.class.getName(), "convertArrayToCredentialInfoList");
        List<CredentialInfo> credsList = new ArrayList<CredentialInfo>();
        
        if (credentialsArray != null)
        {
            LOGGER.fine("credentialsArray is not null");
            Object[] credentialEntries =(Object[])credentialsArray.getArray();
            LOGGER.fine("CredentialEntries are of size - " + credentialEntries.length);
            for (int i=0; i < credentialEntries.length; i++)
            {
                STRUCT credEntry = (STRUCT)credentialEntries[i];
                Object[] fields = credEntry.getAttributes();
                String credUsageName = (String)fields[0];
                byte[] credGuidBytes = (byte[])fields[1];
                RAW rCredGuid = new RAW(credGuidBytes);
                String credGuid = rCredGuid.stringValue();
                CredentialInfo credentialInfo = new CredentialInfo(credUsageName, credGuid);
                credsList.add(credentialInfo);
                LOGGER.fine("Adding CredentialInfo of name - " + credUsageName + " and guid - " + credGuid );
            }
        }
        LOGGER.exiting(PCDataAccessLayer.class.getName(), "convertArrayToCredentialInfoList", "the size of credential list - " + credsList.size());
        return credsList;
    }
    
    
    /**
     * Helper method to convert STRUCT to patch information object list
     * @param patchArray the array of structs containing patch information
     * @return the list of patch information objects
     * @throws SQLException
     */
    private List<Patch> convertArrayToPatchList(ARRAY patchArray) throws SQLException
    {
        LOGGER.entering(PCDataAccessLayer.class.getName(), "convertArrayToPatchList");
        List<Patch> patchList = new ArrayList<Patch>();
        if(patchArray != null)
        {
            Object[] patchEntries = (Object[])patchArray.getArray();
            LOGGER.fine("patchEntries length - " + patchEntries.length);
            for ( int i=0; i< patchEntries.length; i++)
            {
                STRUCT patchEntry = (STRUCT)patchEntries[i];
                Object[] fields = patchEntry.getAttributes();
                // Null numeric attributes become empty strings, not null. Position 3 is not read.
                String uniquePatchID = (fields[0] != null)?((NUMBER)fields[0]).stringValue(): "";
                String patchID = (fields[1] != null)?((NUMBER)fields[1]).stringValue(): "";
                String patchName = (String)fields[2];
                String description = (String)fields[4];
                String platformID =  (fields[5] != null)?((NUMBER)fields[5]).stringValue(): "";
                String productID = (fields[6] != null)?((NUMBER)fields[6]).stringValue(): "";
                String releaseID = (fields[7] != null)?((NUMBER)fields[7]).stringValue(): "";
                String languageID = (fields[8] != null)?((NUMBER)fields[8]).stringValue(): "";
                String classID = (fields[9] != null)?((NUMBER)fields[9]).stringValue(): "";
                String patchType = (String)fields[10];
                // productID is passed twice, once in each of two product-related parameters of the
                // Patch constructor.
                Patch patch = new Patch(patchID, uniquePatchID, patchName, description,
                                        platformID, productID, productID, releaseID,
                                        "", patchType, languageID, classID,
                                        Patch.PatchSource.SOFTWARE_LIBRARY);
                patchList.add(patch);
            }
        }
        LOGGER.exiting(PCDataAccessLayer.class.getName(), "convertArrayToPatchList", "the size of patch list - " + patchList.size() + "; the patch list - " + patchList.toString());
        return patchList;
    }
    
    /**
     * Method to convert the STRUCT to PlanDeployer
     * @param rPlanGuid the guid of the plan in raw
     * @param sDeployer the plan deployer returned from the repository
     * @return instance of PlanDeployerImpl
     * @throws SQLException
     */
    private PlanDeployer convertStructToDeployer(RAW rPlanGuid, STRUCT sDeployer) throws SQLException, PatchingCentralFwkException, IOException
    {
        Object[] fields = sDeployer.getAttributes();
        BigDecimal deployStatus = (BigDecimal)fields[1];
        String deployClassName = (String)fields[2];
        // The deploy class name stored with the plan is instantiated again on load, so it must
        // still be loadable under that name.
        Deploy deployObj = PCPlanHelper.getDeployInstance(deployClassName);
        ARRAY aDeplOptions = (ARRAY)fields[3];
        DeploymentOption deploymentOption = this.convertArrayToDeploymentOption(aDeplOptions);
        deployObj.setDeploymentOptions(deploymentOption);
        STRUCT sHomoRule = (STRUCT)fields[4];
        HomogeneousRule homogeneousRule = this.convertStructToHomogeneousRule(sHomoRule);
        deployObj.setHomogeneousRule(homogeneousRule);
        // An unknown state code yields a null state in the loaded deployer.
        PatchPlanState patchPlanState = this.getPlanStateObject(deployStatus.intValue());
        
        ExecutionInstance latestExecutionInstance = null;
        if (fields[5] != null)
        {
            STRUCT instanceRow = (STRUCT)fields[5];
            latestExecutionInstance = convertStructToExecutionInstance(instanceRow);
        }
       
        PlanDeployerImpl planDeployer = null;
        try {
         planDeployer = new PlanDeployerImpl(this, rPlanGuid.stringValue(),deployObj,patchPlanState, latestExecutionInstance);
         // Option processing can fail for any reason. All failures are wrapped into
         // PatchingCentralFwkException so callers handle one type.
         planDeployer.processDeplOptions();
        } catch (Exception e) {
          throw new PatchingCentralFwkException(e);
        }
        return planDeployer;
    }
    /**
     * Helper methid to get the remedy fix type object from the number returned from the repository database
     * @param remedyValue th integer returned from teh repository
     * @return the remedy fix type object that corresponds to teh number from repository
     */
    private RemedyType getRemedyType(int remedyValue)
    {
        // Linear search over the enum values. An unknown code gives null.
        RemedyType[] values = RemedyType.values();
        for ( RemedyType entry: values )
        {
            if(entry.getValue() == remedyValue)
                return entry;
            
        }
        return null;
    }
    /**
     * Helper method to get the prereq status object from teh number returned from repository
     * @param statusValue the integer representing the prereq status
     * @return the PrereqStatus object
     */
    private PrereqStatus getPrereqStatus(int statusValue)
    {
        PrereqStatus[] values = PrereqStatus.values();
        for ( PrereqStatus entry: values )
        {
            if(entry.getValue() == statusValue)
                return entry;
            
        }
        return null;
    }
    /**
     * Helper method to get the prereq type from the
     * value returned from the repository
     * @param typeValue teh value denoting the pereq type
     * @return the PrereqType object
     */
    private PrereqType getPrereqType(int typeValue)
    {
        PrereqType[] values = PrereqType.values();
        for ( PrereqType entry: values )
        {
            if(entry.getValue() == typeValue)
                return entry;
            
        }
        return null;
    }
    
    /**
     * Method to get the deploy state object from the number returned from the repository
     * @param stateNumber int representing the status
     * @return the patch plan state object
     */
    private PatchPlanState getPlanStateObject(int stateNumber)
    {
        PatchPlanState state = null;
        
        // The codes must stay in step with stateToInteger in initStateMap. Any code outside 1 to
        // 21 gives null.
        switch (stateNumber)
        {
        case 1:  state = new PatchPlanReady();
                 break;
        case 2:  state = new PatchPlanAnalyzingTargets();
                 break;
        case 3:  state = new PatchPlanAnalyzeTargetsSucceeded();
                 break;
        case 4:  state = new PatchPlanAnalyzeTargetsFailed();
                 break;
        case 5:  state = new PatchPlanPreDeployScheduled();
                 break;
        case 6:  state = new PatchPlanPreDeploying();
                 break;
        case 7:  state = new PatchPlanPreDeploySucceeded();
                 break;
        case 8:  state = new PatchPlanPreDeployFailed();
                 break;
        case 9:  state = new PatchPlanDeployScheduled();
                 break;
        case 10: state = new PatchPlanDeploying();
                 break;
        case 11: state = new PatchPlanDeploySucceeded();
                 break;
        case 12: state = new PatchPlanDeployFailed();
                 break;
        case 13: state = new PatchPlanReverting();
                 break;
        case 14: state = new PatchPlanRevertFailed();
                 break;
        case 15: state = new PatchPlanRevertSucceeded();
                 break;
        case 16: state = new PatchPlanRevertScheduled();
                 break;
        case 17: state = new PatchPlanRestoreScheduled();
                 break; 
        case 18: state = new PatchPlanRestoring();
                 break;
        case 19: state = new PatchPlanRestoreSucceeded();
                 break;
        case 20: state = new PatchPlanRestoreFailed();
                 break;
        case 21: state = new PatchPlanAnalyzeScheduled();
                 break;
        default: state = null;
                 break; 
        }
        return state;
    }
    
    /**
     * Helper method to convert the STRUCT to Execution Instance object
     * @param instanceRow the STRUCT row containing the information
     * @return Execution Instance object
     * @throws SQLException
     */
    private ExecutionInstance convertStructToExecutionInstance(STRUCT instanceRow) throws SQLException
    {
        Object[] elements = instanceRow.getAttributes();
        String instanceGuid = (String)elements[1];
        String executionGuid = (String)elements[2];
        String instanceType = (String)elements[3];
        // The time stamp attribute is cast straight to java.util.Date; java.sql.Timestamp is a
        // subclass of Date.
        Date scheduledDate = (Date)elements[4];
        String timeZone = (String)elements[5];
        String instanceTrackingURL = (String)elements[6];
        ExecutionInstance executionInstance = new ExecutionInstance(instanceGuid, executionGuid, 
                                                                    instanceTrackingURL, 
                                                                    scheduledDate,
                                                                    timeZone,
                                                                    instanceType);
        
        return executionInstance;
    }
    

    /** 
     * Method to convert ARRAY of STRUCTs to DeploymentOption Object
     * @param aDeplOptions
     * @return DeploymentOption 
     * @throws SQLException
     */
    private DeploymentOption convertArrayToDeploymentOption(ARRAY aDeplOptions) throws SQLException, IOException
    {
        List<Option> commonOptions = new ArrayList<Option>();
        List<Option> customOptions = new ArrayList<Option>();
        if (aDeplOptions != null)
        {
            Object[] optionRows = (Object[])aDeplOptions.getArray();
            for (int i=0; i < optionRows.length; i++)
            {
                Object optionRow = optionRows[i];
                STRUCT sOptionRow = (STRUCT) optionRow;
                Object[] fields = sOptionRow.getAttributes();
                String optionName = (String)fields[1];
                String value = this.convertCLOBToString((CLOB)fields[2]);
                // The custom, enabled and rendered flags are stored as numbers. Any nonzero value
                // means true, which matches the 1/0 values written by convertOptionToStruct.
                boolean custom = ((BigDecimal)fields[3]).intValue() != 0;
                boolean enabled = ((BigDecimal)fields[4]).intValue() != 0;
                boolean rendered = ((BigDecimal)fields[5]).intValue() != 0;
                Option option = new Option(optionName,value,enabled,rendered);
                if (custom)
                    customOptions.add(option);
                else
                    commonOptions.add(option);
            }
            
        }
        DeploymentOption deploymentOption = new DeploymentOption(commonOptions, customOptions);
        return deploymentOption;
        
    }
    
    /** 
     * Method to convert STRUCT of HomogeneousRule to HomogeneousRule object
     * @param sHomoRule
     * @return HomogeneousRule object
     * @throws SQLException
     */
    private HomogeneousRule convertStructToHomogeneousRule(STRUCT sHomoRule) throws SQLException
    {
        if (sHomoRule != null)
        {
            Object[] elements = sHomoRule.getAttributes();
            String targetType = (String)elements[1];
            String targetVersion = (String)elements[2];
            BigDecimal platformID = (BigDecimal)elements[3]; 
            String memberOf = (String)elements[4];
            String notMemberOf = (String)elements[5];
            String csRuleSql = (String)elements[6];
            // platformID is unboxed, so a stored rule with a null platform cannot be loaded.
            return new HomogeneousRule(targetType,targetVersion,platformID.intValue(),memberOf, notMemberOf,csRuleSql);
        }
        return null;
    }
    
    
    /**
     * Convert the plan deployer details to a STRUCT
     * @param rPlanGuid the guid of the plan in raw format
     * @param deployStatus the status of the plan
     * @param deployClass the implementation class for the deployer
     * @param aOptions the array of options that are set for the deployer
     *        in the previous call
     * @param sHomoRule the homogeneous rule applicable for the plan
     * @return the plan deployer in the form of STRUCT
     * @throws SQLException
     */
    private STRUCT convertDeployerToStruct(RAW rPlanGuid, BigDecimal deployStatus,
                                           String deployClass, ARRAY aOptions, STRUCT sHomoRule) throws SQLException
    {
        Object[] elements =  new Object[6];
        elements[0] = rPlanGuid;
        elements[1] = deployStatus;
        elements[2] = deployClass;
        elements[3] = aOptions;
        elements[4] = sHomoRule;
        // The latest execution instance slot is empty when a deployer is created; it holds a value
        // only when the repository returns one.
        elements[5] = null;
        return JDBCUtil.getStruct( reposConnection,
                                   PCImplConstants.DEPL_TYPE_NAME,
                                   elements); 
       
       
    }
    
    /**
     * Method to convert the common and custom options into ARRAY of STRUCTs
     * @param rPlanGuid the raw guid of the plan
     * @param deploymentOption the deployment options holding common and custom options
     * @return ARRAY of STRUCTs corresponding to the options
     * @throws SQLException
     * 
     */
    private ARRAY convertOptionToArray(RAW rPlanGuid, DeploymentOption deploymentOption) throws SQLException
    {
        List<Option> commonOptions = deploymentOption.getCommonOptions();
        List<Option> customOptions = deploymentOption.getCustomOptions();
        int commonOptionsCount = (commonOptions != null)?commonOptions.size():0;
        int customOptionsCount = (customOptions != null)?customOptions.size():0;
        int arraySize = commonOptionsCount + customOptionsCount;
        // With no options, a zero-length array is sent rather than null.
        STRUCT[] sOptions = new STRUCT[arraySize];
        int idx = 0;
        // Common options are written first and custom options after them; each carries its own
        // flag, so the order is not relied on when reading.
        for (int i = 0; i < commonOptionsCount; i++, idx++)
            sOptions[idx] = this.convertOptionToStruct(rPlanGuid,commonOptions.get(i), false);
        for (int i = 0; i < customOptionsCount; i++, idx++)
            sOptions[idx] = this.convertOptionToStruct(rPlanGuid,customOptions.get(i), true);
        return JDBCUtil.getArray( reposConnection,
                                   PCImplConstants.ARRAY_OPTION_TYPE_NAME, sOptions);
    }
    
    /** 
     * Method to convert a specific option to STRUCT
     * 
     * @param rPlanGuid the raw guid of the plan
     * @param option the option object that needs to be converted
     * @param custom true if a custom option is being converted. False if a common option is being converted
     * @return STRUCT containing the option information
     * @throws SQLException
     */
    private STRUCT convertOptionToStruct(RAW rPlanGuid, Option option, boolean custom) throws SQLException
    {
        Object[] elements =  new Object[6];
        elements[0] = rPlanGuid;
        elements[1] = option.getName();
        // Each option value becomes a temporary CLOB that lasts for the session, so long values
        // are not limited by VARCHAR length.
        elements[2] = this.convertStringToCLOB(reposConnection, option.getValue());
        elements[3] = (custom)?1:0;
        elements[4] = (option.IsEnabled().booleanValue())?1:0;
        elements[5] = (option.IsRendered().booleanValue())?1:0;
        return JDBCUtil.getStruct( reposConnection,
                                   PCImplConstants.OPTION_TYPE_NAME, elements);
        
    }
    
    /** 
     * Convert homogeneousRule object to STRUCT
     * @param rPlanGuid guid of th eplan in RAW format
     * @param homogeneousRule the homogeneous rule object to be converted
     * @return STRUCT matching the number of fields in the database
     * @throws SQLException
     */
    private STRUCT convertHomogeneousRuleToStruct(RAW rPlanGuid,HomogeneousRule homogeneousRule) throws SQLException
    {
        if(homogeneousRule != null)
        {
            Object[] elements = new Object[7];
            elements[0] = rPlanGuid;
            elements[1] = homogeneousRule.getTargetType();
            // A null target version is stored as -1 instead of NULL.
            elements[2] = ((homogeneousRule.getTargetVersion() == null)?-1:homogeneousRule.getTargetVersion());
            elements[3] = homogeneousRule.getPlatformID();
            elements[4] = homogeneousRule.getMemberOf();
            elements[5] = homogeneousRule.getNotMemberOf();
            elements[6] = homogeneousRule.getCsRuleSql();
            return JDBCUtil.getStruct( reposConnection,
                                       PCImplConstants.HOMOGENEOUS_RULE_TYPE_NAME,  elements);
        }
        return null;
        
    }
    
    /**
     * Method to convert the Target with its Oracle Home, Credentials to STRUCT
     * @param rPlanGuid the guid of the plan to which this target "target" 
     * is associated with in RAW format
     * @param target the target object for which the STRUCT has to be created
     * @return STRUCT containing the Target data, Oracle Home and Credential data
     * @throws SQLException if there is any problem converting objects to the
     * corresponding STRUCT
     */
    private STRUCT convertTargetToStruct(RAW rPlanGuid,Target target) throws SQLException
    {
        LOGGER.entering(PCDataAccessLayer.class.getName(), "convertTargetToStruct");
        Object[] elements = new Object[4];
        elements[0] = rPlanGuid;
        String targetGuid = target.getGUID();
        elements[1] = new RAW( RAW.hexString2Bytes( targetGuid ) );
        OracleHome oracleHome = target.getOracleHome();
        List<CredentialInfo> credentialInfos = target.getCreds();
        ARRAY credentialsArray = null;
        if (credentialInfos != null && credentialInfos.size() > 0)   {
            LOGGER.fine("Credential Info size - " + credentialInfos.size());
            credentialsArray = convertCredsToArray(credentialInfos);
                    
        }
        elements[2] = credentialsArray;
        ARRAY homesArray = null;
        // A home is stored only when both its host and its path are known; otherwise the homes
        // attribute is null.
        if(oracleHome != null && !(oracleHome.getHostName() == null) && !(oracleHome.getOracleHomePath() == null))
            homesArray = convertOracleHomeToArray(oracleHome);
        elements[3] = homesArray;
        LOGGER.exiting(PCDataAccessLayer.class.getName(), "convertArrayToPatchList");
        return JDBCUtil.getStruct(reposConnection, PCImplConstants.TARGET_TYPE,elements);
    }

    private ARRAY convertAssocTargetsToArray(List<Target> associatedTargets, RAW rPlanGuid, RAW rParentTargetGuid) throws SQLException
    {
        STRUCT[] assocTargetArray = null;
        List<STRUCT> assocTargetEntries = new ArrayList<STRUCT>();
        for(Target assocTarget : associatedTargets) {
            List<STRUCT> assocTargetList = convertAssocTgtToStructList(assocTarget, rPlanGuid, rParentTargetGuid);
            assocTargetEntries.addAll(assocTargetList);
        }                
        // Only reached with a non-empty list of associated targets, so the array is sized to the
        // entries, not to the one-slot seed.
        assocTargetArray = (assocTargetEntries.toArray(new STRUCT[1]));
        return JDBCUtil.getArray( reposConnection, 
                                    PCImplConstants.ASSOC_TGT_ARRAY , assocTargetArray);
    }

    private List<STRUCT> convertAssocTgtToStructList(Target target, RAW rPlanGuid, RAW rParentTargetGuid) throws SQLException
    {
        List<STRUCT> assocTargetEntries = new ArrayList<STRUCT>();
        if(target != null) {
            STRUCT targetEntry = convertAssocTgtToStruct(target, rPlanGuid, rParentTargetGuid);
            assocTargetEntries.add(targetEntry);
            List<Target> associatedTargets = target.getAssociatedTargets();
            if(associatedTargets == null || associatedTargets.size() == 0)
                return assocTargetEntries;

            // Children of this target get this target's GUID as their parent. All depths are
            // flattened into one list in depth-first order.
            for(int i = 0; i < associatedTargets.size(); i++)
            {
                Target aTarget = associatedTargets.get(i);
                String guid = target.getGUID();
                List<STRUCT> assocTgtEntries = convertAssocTgtToStructList(aTarget, rPlanGuid, 
                                                                           new RAW(RAW.hexString2Bytes(guid)));
                assocTargetEntries.addAll(assocTgtEntries);   
            }
        }
        return assocTargetEntries;
    }

    private STRUCT convertAssocTgtToStruct(Target target, RAW rPlanGuid, RAW rParentTargetGuid) throws
                                           SQLException
    {
        Object[] elements = new Object[2];
        STRUCT targetEntry = convertTargetToStruct(rPlanGuid, target);
        elements[0] = targetEntry;
        elements[1] = rParentTargetGuid;
        return JDBCUtil.getStruct( reposConnection, 
                                    PCImplConstants.ASSOC_TGT_TYPE,elements);
    }
    
    /**
     * Helper method to convert the OracleHome obejct to array of oracle home structs
     * @param oracleHome the oracle home object which contains hierarchy of associoted oracle home
     * @return the array of oracle home structs
     * @throws SQLException
     */
    private ARRAY convertOracleHomeToArray(OracleHome oracleHome) throws SQLException
    {
        // Indexes start at 1 for the root, which has no parent. count is an Integer passed by
        // value, so increments inside a recursive call are not seen by the caller. With a root and
        // two children A and B, A gets 2 and B gets 3; if A also has a child, that child gets 3 as
        // well.
        List<STRUCT> listOfOHEntries = convertOracleHomeToStructList(oracleHome, 1, null, 1);
        STRUCT[] arrayOfOHEntries = listOfOHEntries.toArray(new STRUCT[1]);
        return JDBCUtil.getArray( reposConnection,
                                  PCImplConstants.ORACLE_HOME_TYPE_ARRAY , arrayOfOHEntries);
        
    }
    
    
    /**
     * Helper method that returns list of oracle home structs
     * @param oracleHome the oracle home object
     * @param homeIndex the index based on which the parent child oracle home relationship runs
     * @param parentHomeIndex index of the parent for this oracle home
     * @param count the counter that is incremented to give the index of each associated oracle home
     * @return list of oracle home structs
     * @throws SQLException
     */
    private List<STRUCT> convertOracleHomeToStructList(OracleHome oracleHome, Integer homeIndex,Integer parentHomeIndex, Integer count) throws  SQLException
    {
        List<STRUCT> oracleHomeEntries = new ArrayList<STRUCT>();
        if (oracleHome != null)
        {
            STRUCT ohEntry = convertOracleHomeToStruct(oracleHome, homeIndex, parentHomeIndex);
            oracleHomeEntries.add(ohEntry);
            List<OracleHome> oracleHomes = oracleHome.getAssociatedOracleHomes();
            if (oracleHomes == null || oracleHomes.size() == 0)
             return oracleHomeEntries;
            for (int i = 0; i < oracleHomes.size(); i++)
            {
                OracleHome oHome = oracleHomes.get(i);
                int newIndex  = ++ count;
                List<STRUCT> ohEntries = convertOracleHomeToStructList(oHome, newIndex, homeIndex, count);
                oracleHomeEntries.addAll(ohEntries);
             }
        }
        return oracleHomeEntries;
    }
    
    /**
     * Converts oracle home object into STRUCT
     * @param oracleHome the oracle home object
     * @param homeIndex the index based on which the parent child oracle home relationship runs
     * @param associatedWithHomeIndex index of the parent for this oracle home
     * @return STRUCT resembling the oracle home object
     * @throws SQLException
     */
    private STRUCT convertOracleHomeToStruct(OracleHome oracleHome,
                                            Integer homeIndex,
                                            Integer associatedWithHomeIndex) throws
                                            SQLException
    {
        Object[] elements = new Object[6];
        // Index and parent index link parent and child homes only within this array;
        // convertArrayToOracleHome rebuilds the tree from them.
        elements[0] = new BigDecimal(homeIndex.intValue());
        elements[1] = oracleHome.getHostName();
        elements[2] = oracleHome.getOracleHomePath();
        elements[3] = (associatedWithHomeIndex != null)?new BigDecimal(associatedWithHomeIndex.intValue()):null;
        List<CredentialInfo> credentialInfos = oracleHome.getHomeCreds();
        ARRAY credentialsArray = null;
        if (credentialInfos != null && credentialInfos.size() > 0)
            credentialsArray = convertCredsToArray(credentialInfos);        
        elements[4] = credentialsArray;
        List<Patch> patches = oracleHome.getApplicablePatches();
        ARRAY patchesArray = null;
        if (patches != null && patches.size() > 0)
             patchesArray = this.convertPatchesToArray(patches);
        elements[5] = patchesArray;
        return JDBCUtil.getStruct( reposConnection,
                                    PCImplConstants.ORACLE_HOME_TYPE,elements);
        
    }
    
    /**
     * Helper method to convert List of credentials to array of STRUCTs
     * @param credentialInfos the List of CredentialInfo objects
     * @return array of STRUCTs of CredentialInfo objects
     * @throws SQLException
     */
    private ARRAY convertCredsToArray(List<CredentialInfo> credentialInfos) throws SQLException
    {
       
        STRUCT[] credEntries = new STRUCT[credentialInfos.size()];
        for (int i=0; i<credentialInfos.size(); i++)
        {
            CredentialInfo ci = credentialInfos.get(i);
            credEntries[i] = convertCredToStruct(ci);
        }
        return (JDBCUtil.getArray( reposConnection,
                                   PCImplConstants.CREDENTIAL_TYPE_ARRAY ,
                                   credEntries));
    }
    /**
     * Helper method to convert List of patches(Patch Objects) to array of STRUCTs
     * @param patchList List of Patch Objects
     * @return Array of STRUCTs
     * @throws SQLException
     */
    private ARRAY convertPatchesToArray(List<Patch> patchList) throws
                                        SQLException
    {
        STRUCT[] patchEntries = new STRUCT[patchList.size()];
        for (int i=0; i<patchList.size(); i++)
        {
            patchEntries[i] = convertPatchToStruct(patchList.get(i));
        }
        return (JDBCUtil.getArray( reposConnection,
                                   PCImplConstants.PATCHES_TYPE_ARRAY , patchEntries));
    }
    
    /**
     * Method to convert Credentail Info into STRUCT
     * @param credentialInfo the credential info object
     * @return STRUCT representing the credential info object
     * @throws SQLException
     */
    private STRUCT convertCredToStruct(CredentialInfo credentialInfo) throws
                                        SQLException
    {
        String credentialUsageName = credentialInfo.getUsage();
        String credentialGuid = credentialInfo.getCredentialGUID();
        RAW rCredentialGuid = null;
        // A credential without a GUID is stored with a null RAW.
        if (credentialGuid != null)
           rCredentialGuid = new RAW(RAW.hexString2Bytes(credentialGuid)); 
        Object[] elements = new Object[2];
        elements[0] = credentialUsageName;
        elements[1] = rCredentialGuid;
        return JDBCUtil.getStruct( reposConnection,
                                   PCImplConstants.CREDENTIAL_TYPE, elements);
    }
    /**
     * Method to convert Patch into STRUCT
     * @param patch the patch object instance
     * @return STRUCT representing the patch object
     * @throws SQLException
     */
    private STRUCT convertPatchToStruct(Patch patch) throws SQLException
    {
        // Patch, platform, release and language IDs must be numeric strings; a null or non-numeric
        // value throws.
        BigInteger patchID = new BigInteger(patch.getPatchID());
        BigInteger platID = new BigInteger(patch.getPlatformID());
        BigInteger relID = new BigInteger(patch.getReleaseID());
        BigInteger langID = new BigInteger(patch.getLanguageID());
        
        // Fifteen attributes to match PATCH_TYPE. Only patch, platform, release and language are
        // written; the rest are null.
        Object[] elements = new Object[15];
        elements[0] = null;//uniquePatchID
        elements[1] = patchID;
        elements[2] = null;//patchName;
        elements[3] = null;//aquilaProductId;
        elements[4] = null;//description;
        elements[5] = platID;
        elements[6] = null; // productID;
        elements[7] = relID;
        elements[8] = langID;
        elements[9] = null; // classID;
        elements[10] = null;//type;
        elements[11] = null;//reference ids
        elements[12] = null;//state
        elements[13] = null;//revision
        elements[14] = null;//ontLanguage
        return JDBCUtil.getStruct( reposConnection, 
                                   PCImplConstants.PATCH_TYPE,
                                   elements);
    }

    /** 
     *  Method to convert Array of structs into List of ExecutionInstances
     * @param execInstEntries array of STRUCTs of execution instances
     * @return List of execution instances 
     * @throws SQLException
     */
    private List<ExecutionInstance> convertArrayToExecInstList(ARRAY execInstEntries) throws
                                                SQLException
    {
        List<ExecutionInstance> execInstances = new ArrayList<ExecutionInstance>();
        if (execInstEntries != null)
        {
            // The collection is cast straight to STRUCT[]. Null rows are skipped.
            STRUCT[] execInstRows = (STRUCT[])execInstEntries.getArray();
            for (STRUCT execInstRow: execInstRows)
            {
                if(execInstRow != null) 
                {
                    Object[] fields = execInstRow.getAttributes();
                    String instanceGuid = (String)fields[1];
                    String executionGuid = (String)fields[2];
                    String instanceType = (String)fields[3];
                    Date scheduledDate = (Date)fields[4];
                    String timeZone = (String)fields[5];
                    String instanceURL = (String)fields[6];
                    // Turns the stored NO_URL marker back into "", the reverse of
                    // saveExecutionInstance.
                    if (instanceURL.equalsIgnoreCase(NO_URL))
                    {
                        instanceURL = "";
                    }
                    ExecutionInstance execInstance = new ExecutionInstance(instanceGuid, executionGuid,
                                                            instanceURL, scheduledDate,
                                                            timeZone,instanceType);
                    execInstances.add(execInstance);

                }
            }
            
        }
        return execInstances; 
    }


    /**
     * Helper method to get the integer value of the deploy state 
     * @param state the deploy state as object
     * @return the int value of the state
     */
    private int getDeployStateAsInt(PatchPlanState state)
    {
        // Unboxes the mapped code, so a state with no entry in stateToInteger throws
        // NullPointerException here.
        int retVal = stateToInteger.get(state.getState());
        return retVal;
    }
    
    

    /**
     * Helper method to write log message if fine logging enabled
     * @param msg the message string
     */
    private void logFine(String msg)
    {
        // Checked first so that messages built by concatenation are only logged when fine logging
        // is on.
        if (LOGGER.isFineEnabled())
        {
            LOGGER.fine(msg);
        }


    }
    /**
     * Remove the plan deployer for the passed plan guid
     */
    public void removePlanDeployer(String planGuid) throws DBOperationFailedException
    {
        CallableStatement stmt = null;
        try
        {
            // Unlike the other methods, the GUID is not checked for null or empty, checkConnection
            // is not called, and no incident is raised on failure.
            RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
            logFine("Deleting the deployer for Plan guid: " + planGuid);
            stmt = this.reposConnection.prepareCall(REMOVE_PLAN_DEPLOYER);
            stmt.setObject(1, rPlanGuid);
            stmt.execute();
            logFine("Successfully removed patch plan deployer in the repository");
            
        }
        catch(SQLException sqle)
        {
            String errMsg = PCHelper.getString("REMOVE_DEPLOYER_FAILED");
            LOGGER.severe(errMsg, sqle);
            throw new DBOperationFailedException(errMsg,sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        
    }
    
    /**
     * Method to convert String to CLOB
     * @param value the string which has to be converted to CLOB
     * @return the CLOB object of the String passed in
     * @throws SQLException
     */
    private CLOB convertStringToCLOB(Connection conn,String value) throws SQLException
    {
        CLOB clob = CLOB.createTemporary( conn, false, CLOB.DURATION_SESSION);
        clob.setString(1, value);
        return clob;

    }
    
    /**
     * Method to convert CLOB to String
     * @param value the CLOB to be converted to String
     * @return the String version of the CLOB
     * @throws SQLException
     * @throws IOException
     */
    private String convertCLOBToString(CLOB value) throws SQLException, IOException
    {
        StringBuffer sb = new StringBuffer();
        // Null in gives null out, and so does a CLOB of length zero, so an empty option value
        // loads as null.
        if (value == null)
            return null;
        BufferedReader reader =
            new BufferedReader(value.getCharacterStream(), 4000);

        char[] cbuf = new char[4000];
        int bytes_read = 0;
        if( value.length( ) == 0L ) return null;
        // Reads in 4000-character chunks until end of stream. For example, 9000 characters take
        // reads of 4000, 4000 and 1000.
        while( (bytes_read = reader.read(cbuf, 0, 4000)) >= 0 ) {
          sb.append( new String(cbuf, 0, bytes_read) );
        }
        reader.close();
        return sb.toString();

    }
    
    private void checkConnection(String operation, String query, Connection conn)
    {
      try {
        // A null or closed connection raises incident EM-01943 with the operation and query. It
        // does not throw, so the statement that follows still runs and fails on its own.
        if(conn == null || conn.isClosed())
        {
          String connUrl = PAUtils.getConnectionURL(conn);
          if ("".equals(connUrl)) 
            connUrl = "Could not be determined";
          PAUtils.raiseIncident("EM-01943",
                                 new Object[] {"Operation - " 
                                       + operation, "Query being run - " 
                                       + query, "Database Connection URL - " 
                                       + connUrl, "Database Status - Closed"}, 
                                 new NullPointerException());
        }
      }
      catch (SQLException e)
      {
      }
    }
    
    private void raiseIncident(String operation, String query,
                               Connection conn, SQLException e)
    {

      // Blank URL or status values are replaced by "Could not be determined" so the incident
      // fields are never empty.
      String connUrl = PAUtils.getConnectionURL(conn);
      if ("".equals(connUrl)) 
        connUrl = "Could not be determined";
      String connStatus = PAUtils.getConnectionStatus(conn);
      if ("".equals(connStatus)) 
          connStatus = "Could not be determined";
      PAUtils.raiseIncident("EM-01944",
                            new Object[] {"Operation - " + operation, 
                              "Query being run - " + query, 
                              "Database Connection URL - " + connUrl, 
                              "Database Status - " + connStatus}, 
                           e);      
    }
    
    /** 
     * Method to convert Map data of logFileName, logFileLocation and logFileDescription into an Array that can be passed to the DB SP
     * @param mapOfFileNameLocationDescription -- Map of logFileName, logFileLocation and logFileDescription
     * @return the filled in ARRAY of LogFileDetails structs
     * @throws SQLException
     */
    private ARRAY convertLogFileDetailsMapToArray(Map<String, Map<String, String>> mapOfFileNameLocationDescription)
                                                              throws SQLException
    {
        if(mapOfFileNameLocationDescription != null && mapOfFileNameLocationDescription.size() > 0)
        {
            // One struct per file name, with attributes file name, location and description, in
            // the order LOG_FILES_DETAILS_TYPE expects.
            STRUCT[] logFileDetailsSTRUCTArray = new STRUCT[mapOfFileNameLocationDescription.size()];
            Object[] logFileAttributes = new Object[3];
            int i = 0;
            for(String fileName : mapOfFileNameLocationDescription.keySet())
            {
                logFileAttributes[0] = fileName;
                LOGGER.severe(fileName, new Object[0]);
                Map<String, String> fileLocationToDescriptionMap = mapOfFileNameLocationDescription.get(fileName);
                for(String fileLocation : fileLocationToDescriptionMap.keySet())
                {
                    logFileAttributes[1] = fileLocation;
                    logFileAttributes[2] = fileLocationToDescriptionMap.get(fileLocation);
                }
                STRUCT logFileDetailsStruct = JDBCUtil.getStruct( reposConnection,
                                            PCImplConstants.LOG_FILES_DETAILS_TYPE,
                                            logFileAttributes);
                logFileDetailsSTRUCTArray[i] = logFileDetailsStruct;
                i++;
            }
            return JDBCUtil.getArray( reposConnection, 
                                    PCImplConstants.LOG_FILES_ARRAY_TYPE , 
                                    logFileDetailsSTRUCTArray);
        }
        else
        {
            // When there are no log files, a single placeholder entry with every field set to
            // "Dummy" is sent, so the procedure always receives a non-empty array.
            Object[] dummyFileAttributes = {"Dummy", "Dummy", "Dummy"};
            STRUCT[] dummyFileStruct = new STRUCT[1];
            STRUCT fileStruct = JDBCUtil.getStruct( reposConnection,
                                    PCImplConstants.LOG_FILES_DETAILS_TYPE,
                                    dummyFileAttributes);
            
            dummyFileStruct[0] = fileStruct;
            LOGGER.severe("File Map is empty", new Object[0]);
            return JDBCUtil.getArray( reposConnection, 
                                    PCImplConstants.LOG_FILES_ARRAY_TYPE , 
                                    dummyFileStruct);   
        }
    }
}
