/*
 * Records which recovery catalog a database target uses for one EM user, and the recovery
 * appliance settings that go with it, in the tables MGMT_RCVCAT_REPOS and
 * MGMT_RCVCAT_RA_CONFIG_INFO. execute reads the target's scalar properties and the optional
 * arguments, then calls updateRepos, and, for an alternate-appliance setup that is not a reset,
 * calls updateAltRaConfigInfo. updateRepos first uses isTargetRowExisting to choose between
 * updating and inserting the MGMT_RCVCAT_REPOS row, and only then adds the config-info rows that
 * are keyed by that row's RA_CONFIG_INFO_GUID. All of these methods share the execution context's
 * connection and the writer field, which execute creates before any of them run.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;

/*
   DESCRIPTION
   This Function implements the logic to update the MGMT_RCVCAT_REPOS and
   MGMT_RCVCAT_RA_CONFIG_INFO tables in the Enterprise Manager repository.
*/

public class CatalogDP extends BaseDP implements Function
{
    private static final EMLogger m_logger = new EMLogger(CatalogDP.class);
    /**
     * Job log writer shared by execute, updateRepos and updateAltRaConfigInfo; it is null until
     * execute assigns it, so the helper methods can only be called after that point.
     */
    JobOutputWriter writer;

    public static final String NULL = "null";
    /**
     * Selects the row for the target and this EM user, or a row whose em_user is NULL;
     * isTargetRowExisting only tests whether any row comes back.
     */
    public static final String initRcvcatRepos = 
  "SELECT s.use_rcvcat "+ 
  "FROM mgmt_rcvcat_repos s "+
  "WHERE s.target_guid = hextoraw(?) " +
  "and (s.em_user = ? OR s.em_user is null)";

    /**
     * Inserts a new repository row; each insert gets a fresh RA_CONFIG_INFO_GUID from sys_guid(),
     * which insertRaConfigInfo later reads back to key the property rows.
     */
    public static final String createRcvcatRepos =
  "INSERT INTO mgmt_rcvcat_repos "+
  "(use_rcvcat, rcvcat_guid, em_user, target_guid, RA_CONFIG_INFO_GUID) "+
  "values (?, ?, ?, ?, sys_guid())";

    /**
     * Rewrites the row and also replaces RA_CONFIG_INFO_GUID with a new sys_guid(), so property
     * rows stored under the old GUID no longer attach to this row; it also claims a row whose
     * em_user was NULL for the given user.
     */
    public static final String updateRcvcatRepos =
  "UPDATE mgmt_rcvcat_repos set use_rcvcat = ?, rcvcat_guid = ?, em_user = ?, " +
  "RA_CONFIG_INFO_GUID = sys_guid() WHERE target_guid = hextoraw(?) and " +
  "(em_user = ? OR em_user is null) ";

   /**
    * Adds four property rows in one statement (ConfigType, isAltRaConfig, RA_RCVCAT_GUID,
    * PROTOCOL), all under the RA_CONFIG_INFO_GUID of the repository row for this target and user.
    * RA_RCVCAT_GUID is copied from the row itself as hex. If no row matches, the WITH clause is
    * empty and nothing is inserted, so the repository row has to be written first.
    */
   public static final String insertRaConfigInfo = 
   "INSERT INTO MGMT_RCVCAT_RA_CONFIG_INFO(RA_CONFIG_INFO_GUID, PROPERTY_NAME, PROPERTY_VALUE) "+
   "WITH results AS (SELECT RCVCAT_GUID, RA_CONFIG_INFO_GUID FROM MGMT_RCVCAT_REPOS "+
   "where target_guid = hextoraw(?) and em_user = ? ) "+ 
   "SELECT RA_CONFIG_INFO_GUID, 'ConfigType' PROPERTY_NAME, ? PROPERTY_VALUE from results "+ 
   "UNION ALL "+ 
   "SELECT RA_CONFIG_INFO_GUID, 'isAltRaConfig' PROPERTY_NAME, ? PROPERTY_VALUE from results "+ 
   "UNION ALL "+ 
   "SELECT RA_CONFIG_INFO_GUID, 'RA_RCVCAT_GUID' PROPERTY_NAME, rawtohex(RCVCAT_GUID) PROPERTY_VALUE from results "+ 
   "UNION ALL "+ 
   "SELECT RA_CONFIG_INFO_GUID, 'PROTOCOL' PROPERTY_NAME, ? PROPERTY_VALUE from results ";

    /**
     * Turns off catalog use for this user's row (or a NULL-user row) without deleting it, so the
     * row can be reused later.
     */
    public static final String setUseRcvcatNo =
  "UPDATE mgmt_rcvcat_repos set use_rcvcat = 'NO' WHERE target_guid = hextoraw(?) and " +
  "(em_user = ? OR em_user is null) ";

    /**
     * Turns off catalog use for every user's row of the target that points at another catalog.
     * Rows whose rcvcat_guid is NULL are not changed, because in SQL a != comparison with NULL is
     * never true.
     */
    public static final String setAllUseRcvcatDiffRcvcatGuid=
    "UPDATE mgmt_rcvcat_repos set use_rcvcat = 'NO' WHERE target_guid = hextoraw(?) " +
    "and rcvcat_guid != hextoraw(?) ";

/*------------------------------------------------------------------------------
@Method: execute
@Purpose: Updates the recovery catalog settings of the given target
----------------------------------------------------------------------------*/
    public Object execute(ExecutionContext execContext, Object[] arglist)
    throws ProcedureException
    {
        m_logger.debug("CatalogDP:execute()");
        // The context must be stored before anything else, because the writer, updateRepos and
        // isTargetRowExisting all read it back through getExecutionContext.
        setExecutionContext(execContext);

        try {
        // A failure here is rethrown at once as a ProcedureException, because every later step
        // writes to this writer.
        writer = new JobOutputWriter(getExecutionContext(), getExecutionContext().getConnection());
        }
        catch(SQLException se) {
            m_logger.error("CatalogDP.execute(): An exception occurred while creating the write object to write output to the job:",
                           se);
            throw new ProcedureException(m_resourceBundle.getString("JOB_OUTPUT_WRITER_INITIALIZATION_FAILED"));
        }

        // A header is written here and a footer just before the successful return, so a failed run
        // leaves a log with a header but no footer.
        writer.writeDebugMsgToJobLog(RecUtils.getHeader());
        try {

            // A null argument list does nothing: the method writes the footer and returns null.
            if(arglist != null) {

                // The first argument must be the database Target. The exception thrown here is
                // caught by the catch below and wrapped into RECOVERY_CATALOG_UPDATE_FAILURE, like
                // any other failure in this block.
                if(!(arglist[0] instanceof Target)) {
                    m_logger.error("CatalogDP.execute() Insufficient number of arguments or invalid arguments passed.");
                    throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
                }
                Target dbTarget = (Target)arglist[0];
                
                // Optional target list in the third argument
                TargetList amdbtargetsList = null;
                // Index 2 may hold the appliance targets; element 0 supplies the preferred
                // appliance override descriptor in updateRepos and element 1 the alternate one in
                // updateAltRaConfigInfo.
                if(arglist.length > 2 && arglist[2] instanceof TargetList)
                    {
                        amdbtargetsList = (TargetList) arglist[2];
                    }
                List<Target> amdbtargets = null;
                if(amdbtargetsList != null)
                    {
                        amdbtargets = amdbtargetsList.getValues();
                    }
                // The casts before this line did not reject a null first element (instanceof is
                // false for null and would already have thrown), so this check does not change the
                // flow.
                if(dbTarget != null) {

                    m_logger.debug("CatalogDP:execute() target=" + dbTarget.getName());
                    // All three values are later checked by updateRepos, which rejects the call if
                    // any of them is empty.
                    String target_guid = getTargetScalarValue(dbTarget, "DB_TARGET_GUID");
                    String rcvcat_guid = getTargetScalarValue(dbTarget, "RCVCAT_GUID");
                    String em_user = getTargetScalarValue(dbTarget, "EM_USER");
                    String alt_ra_target_name = getTargetScalarValue(dbTarget, "ALTERNATE_RA_TARGET_NAME");
                    boolean isAltRaConfig = false;
                    // A name counts only when it is non-empty and is not the text "null" in any
                    // case, e.g. "null" or "NULL" leaves isAltRaConfig false.
                    if(!LangUtil.isEmpty(alt_ra_target_name) && !"null".equalsIgnoreCase(alt_ra_target_name))
                        {
                            isAltRaConfig = true;
                        }
                    String protocol = getTargetScalarValue(dbTarget, "PROTOCOL");
                    boolean resetUseRcvCat = false;
                    // Index 1 selects reset mode when it equals "reset" in any case. Any other
                    // value, or a missing one, means a normal configure run.
                    if(arglist.length > 1 && 
                       ((arglist[1]) != null) && 
                       "reset".equalsIgnoreCase((String) (arglist[1])))
                        {
                            resetUseRcvCat = true;
                        }

                    // The target counts as being configured unless the property says "true" in
                    // some case; an empty or missing value counts as configured. The second
                    // getTargetScalarValue call only runs when the first value is non-empty.
                    boolean isBeingConfigured = (LangUtil.isEmpty(getTargetScalarValue(dbTarget,"DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO")) || 
                                                 !getTargetScalarValue(dbTarget,"DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase("true"));

                    String targetDbRole = getTargetScalarValue(dbTarget, "DB_ROLE");
                    String configType = null;
                    // Index 3, when present, is the requested config type; updateRepos may remap
                    // it from the SETUP_CONFIGURATION job variable or derive it from the Data
                    // Guard status.
                    if(arglist.length > 3 && arglist[3] != null)
                        {
                            configType = (String) (arglist[3]);
                        }

                    // updateRepos has to run before the alternate-appliance step, because
                    // updateAltRaConfigInfo updates and adds properties under the
                    // RA_CONFIG_INFO_GUID that updateRepos writes.
                    updateRepos(target_guid, rcvcat_guid, em_user, resetUseRcvCat, amdbtargets, configType, protocol, isAltRaConfig, isBeingConfigured, targetDbRole);

                    // A reset never records alternate-appliance data, even when the target names
                    // an alternate appliance.
                    if(!resetUseRcvCat && isAltRaConfig)
                        {
                            String altRaRcvcatGuid = getTargetScalarValue(dbTarget, "ALT_RCVCAT_GUID");
                            String prefRaRcvcatGuid = getTargetScalarValue(dbTarget, "PREF_RCVCAT_GUID");
                            String altRaDbUniqueName = getTargetScalarValue(dbTarget, "ALTERNATE_RA_DB_UNIQUE_NAME");
                            String raDbUniqueName = getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME");
                            String altRaProtocol = getTargetScalarValue(dbTarget, "ALTERNATE_RA_PROTOCOL");
                            String alt_RA_Overall_HA_PrefConnDesc = getTargetScalarValue(dbTarget, "ALT_RA_OVERALL_HA_CONN_DESC");
                            updateAltRaConfigInfo(target_guid, em_user, prefRaRcvcatGuid, raDbUniqueName, amdbtargets, 
                                                  altRaRcvcatGuid, altRaDbUniqueName, alt_RA_Overall_HA_PrefConnDesc, altRaProtocol);
                        }
                }                        
            }
            
            writer.writeDebugMsgToJobLog(RecUtils.getFooter());
            return null;
            
        } catch (Exception ex) {
            // Every exception from the steps above, including IllegalArgumentException and
            // SQLException, ends up here and is turned into one ProcedureException whose message
            // includes the cause's message.
            m_logger.error("CatalogDP.execute(): An exception occurred:", ex);
            throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("RECOVERY_CATALOG_UPDATE_FAILURE"),
                                                              new String[]{ex.getMessage()}));
               
        }
    }
   
    /*------------------------------------------------------------------------------
    @Method: updateRepos
    @Purpose: Updates the MGMT_RCVCAT_REPOS and MGMT_RCVCAT_RA_CONFIG_INFO tables
    ----------------------------------------------------------------------------*/
    private void updateRepos(final String targetGUID, final String rcvcatGUID, 
                             final String emUser, boolean resetUseRcvCat,
                             List<Target> amdbtargets, String configType, String protocol, boolean iaAltRaConfig,
                             final boolean isBeingConfigured, final String targetDbRole)
        throws SQLException, Exception
    { 
        m_logger.debug("CatalogDP:updateRepos(): targetGUID: " + targetGUID + " rcvcatGUID: " + rcvcatGUID +" resetUseRcvCat: " + resetUseRcvCat + 
                       " configType: " + configType);
        // All three values are needed for the statements below. An empty one fails the job through
        // execute's catch before any SQL is run.
        if(LangUtil.isEmpty(targetGUID) || LangUtil.isEmpty(emUser) ||
           LangUtil.isEmpty(rcvcatGUID)) {
            m_logger.error("CatalogDP.updateRepos() Insufficient number of arguments or invalid arguments passed.");
            throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
	}

        OraclePreparedStatement clearUseRcvcatStmt = null;
        OraclePreparedStatement updateRowStmt      = null;
        OraclePreparedStatement insertRowStmt      = null;
        OraclePreparedStatement dgStatusStmt       = null;
        OraclePreparedStatement raConfigStmt       = null;
        OraclePreparedStatement resetUseRcvcatStmt = null;

        ResultSet rs = null;
        try {
            // With no context or no connection the method returns quietly and writes nothing; no
            // error reaches the job.
            if(getExecutionContext() == null) {
                return;
            }
            final ExecutionContext execContext = getExecutionContext();
            final Connection repConn = execContext.getContextConnection();
            if(repConn == null) {
                return;
            }
            // read the job variables that control the setup configuration
            final ExecutionData execData = execContext.getExecutionData();
            // Everything below depends on the job variables; if there is no execution data, no
            // table is touched.
            if(execData != null) 
            { 
                String setupConfig = "";
                String isCallingFromJETUI = "";
                final String setupConfigVarName = "SETUP_CONFIGURATION";
                // Each of the three job variables defaults to the empty string when it is absent,
                // so the equalsIgnoreCase calls below are always made on a non-null value.
                if(execData.getVariable(setupConfigVarName) != null)
                    {
                        setupConfig = ((ScalarValue)execData.getVariable(setupConfigVarName).getValue()).getActualValue();
                    }
                final String callingFromJETUIVarName = "CALLING_FROM_JET_UI";
                if(execData.getVariable(callingFromJETUIVarName) != null)
                    {
                        isCallingFromJETUI = ((ScalarValue)execData.getVariable(callingFromJETUIVarName).getValue()).getActualValue();
                    }

                String isClearConfigDPContext = "";
                final String isClearConfigDPContextVarname = "is_clear_config_dp";
                if(execData.getVariable(isClearConfigDPContextVarname) != null)
                    {
                        isClearConfigDPContext = ((ScalarValue)execData.getVariable(isClearConfigDPContextVarname).getValue()).getActualValue();                                 
                    }
                
                
                // The flow splits four ways on two facts: whether a row exists for this user (or a
                // NULL-user row), and whether this is a reset.
                if(isTargetRowExisting(targetGUID, emUser))
                    {
                        if(resetUseRcvCat) {
                            // On a reset the row is switched off unless the setup is
                            // SPECIFIED_DB_DG and the target was marked not to be configured. So a
                            // SPECIFIED_DB_DG run only resets the targets that are actually being
                            // set up.
                            if((!"SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)) ||
                               isBeingConfigured)
                                {
                                    resetUseRcvcatStmt = (OraclePreparedStatement)repConn.prepareStatement(setUseRcvcatNo);
                                    m_logger.debug("CatalogDP:updateRepos() set use_rcvcat to NO in existing row in "+ 
                                                   "MGMT_RCVCAT_REPOS for target: " + targetGUID );
                                    resetUseRcvcatStmt.setString(1, targetGUID);
                                    resetUseRcvcatStmt.setString(2, emUser);
                                    m_logger.debug("CatalogDP:updateRepos(): Executing SQL:\n" + setUseRcvcatNo +
                                                   "\n with targetGUID:" + targetGUID + "\nemUser:" + emUser);
                                    resetUseRcvcatStmt.execute();
                                    writer.writeDebugMsgToJobLog(m_resourceBundle.getString("RECOVERY_CATALOG_RESET_SUCCESS"));
                                } 
                            // Only when a clear-configuration job sets is_clear_config_dp to
                            // "true" (any case): unless the target's stored ConfigType is already
                            // CUSTOM_DG or SPECIFIED_DB_DG, the Data Guard members that are on the
                            // appliance are set to a custom config type. Their types are logged
                            // before and after the change.
                            if(isClearConfigDPContext.equalsIgnoreCase("True"))
                                {
                                    String currDbConfigProp = RecUtils.getRaConfigConfigTypeProp(repConn, targetGUID);
                                    if(!("CUSTOM_DG".equalsIgnoreCase(currDbConfigProp)) &&
                                       !("SPECIFIED_DB_DG".equalsIgnoreCase(currDbConfigProp)))
                                        {
                                            String configTypeOfAllRAConfiguredDGMembers = RecUtils.getConfigTypeOfAllRAConfiguredDGMembers(repConn, targetGUID);
                                            if(!(LangUtil.isEmpty(configTypeOfAllRAConfiguredDGMembers)))
                                                {                                                            
                                                    writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CURRENT_BACKUP_CONFIG_OF_DG_MEMBERS"));
                                                    writer.writeDebugMsgToJobLog(configTypeOfAllRAConfiguredDGMembers);
                                                    writer.writeDebugMsgToJobLog(m_resourceBundle.getString("RESETTING_BACKUP_CONFIG_OF_DG_MEMBERS") + "CUSTOM_DG" + ".\n");
                                                    RecUtils.setRAConfiguredDGMembersConfigTypeAsCustom(repConn, targetGUID, emUser);
                                                    writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CURRENT_BACKUP_CONFIG_OF_DG_MEMBERS"));
                                                    writer.writeDebugMsgToJobLog(RecUtils.getConfigTypeOfAllRAConfiguredDGMembers(repConn, targetGUID));
                                                    
                                                }
                                            else
                                                {
                                                    writer.writeDebugMsgToJobLog(m_resourceBundle.getString("NO_MEMBERS_CONFIGURED_TO_RA"));
                                                }
                                        }
                                }
                            // Because && binds tighter than ||, this reads as (CUSTOM setup called
                            // from the JET UI) or (SPECIFIED_DB_DG setup and the target role is
                            // primary, in any case). Either one sets the configured Data Guard
                            // members to a custom type.
                            if(((setupConfig.equalsIgnoreCase("CUSTOM") && isCallingFromJETUI.equalsIgnoreCase("True")) ||
                                ("SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)) && 
                                targetDbRole.equalsIgnoreCase("primary")))
                                {
                                    String configTypeOfAllRAConfiguredDGMembers = RecUtils.getConfigTypeOfAllRAConfiguredDGMembers(repConn, targetGUID);
                                    if(!(LangUtil.isEmpty(configTypeOfAllRAConfiguredDGMembers)))
                                        {                                                            
                                            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CURRENT_BACKUP_CONFIG_OF_DG_MEMBERS"));
                                            writer.writeDebugMsgToJobLog(configTypeOfAllRAConfiguredDGMembers);
                                            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("RESETTING_BACKUP_CONFIG_OF_DG_MEMBERS") + "CUSTOM_DG" + ".\n");
                                            RecUtils.setRAConfiguredDGMembersConfigTypeAsCustom(repConn, targetGUID, emUser);
                                            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CURRENT_BACKUP_CONFIG_OF_DG_MEMBERS"));
                                            writer.writeDebugMsgToJobLog(RecUtils.getConfigTypeOfAllRAConfiguredDGMembers(repConn, targetGUID));
                                                    
                                        }
                                    else
                                        {
                                            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("NO_MEMBERS_CONFIGURED_TO_RA"));
                                        }
                                }                         
                            
                        } else {

                            // Other users' rows that point at a different catalog are switched off
                            // first, because the target is about to move to rcvcatGUID and their
                            // settings would no longer match it.
                            clearUseRcvcatStmt = (OraclePreparedStatement)repConn.prepareStatement(setAllUseRcvcatDiffRcvcatGuid);
                            m_logger.debug("CatalogDP:updateRepos() set use_rcvcat=NO for all EM users who are not configured to "+
                                           "current RA using current VPC as MMV is getting changed in target and pre existing "+ 
                                           "settings of other em users will not be properly usable." + " target: " + targetGUID);
                            clearUseRcvcatStmt.setString(1, targetGUID);   
                            clearUseRcvcatStmt.setString(2, rcvcatGUID);
                            clearUseRcvcatStmt.execute();
                            // The old property rows are removed before the update gives this row a
                            // new RA_CONFIG_INFO_GUID, so the later insert does not leave stale
                            // properties behind.
                            RecUtils.deleteRaConfigInfo(repConn, targetGUID);                          
                            m_logger.debug("CatalogDP:updateRepos() delete older Recovery appliance Config Info "+
                                           "in MGMT_RCVCAT_RA_CONFIG_INFO if any for target: " + targetGUID);
                            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("RECOVERY_APPLIANCE_CONFIG_CLEAR_SUCCESS"));

                            String targetName = null;
                            String targetType = null;
                            // When no name and type are found, both stay null and are still passed
                            // to updateTargetProperty, which sets the RAOverrideConnectStr target
                            // property to the empty string.
                            String[] targetNameTargetType = RecUtils.getTargetNameTargetTypeFromMgmtTargets(repConn, targetGUID);
                            if(!LangUtil.isEmpty(targetNameTargetType))
                                {
                                    targetName = targetNameTargetType[0];
                                    targetType = targetNameTargetType[1];
                                }
                            RecUtils.updateTargetProperty(repConn, targetName, targetType, "RAOverrideConnectStr", "");

                            // point the existing row at the current recovery catalog
                            updateRowStmt = (OraclePreparedStatement)repConn.prepareStatement(updateRcvcatRepos);
                            m_logger.debug("CatalogDP:updateRepos() update existing row in " + 
                                           "MGMT_RCVCAT_REPOS for target: " + targetGUID );
                            // Parameter 3 writes the user into em_user and parameter 5 matches it.
                            // A row whose em_user was NULL is thereby taken over by this user,
                            // which lets the later config-info insert (which matches em_user
                            // exactly) find it.
                            updateRowStmt.setString(1, "YES");
                            updateRowStmt.setString(2, rcvcatGUID);
                            updateRowStmt.setString(3, emUser);
                            updateRowStmt.setString(4, targetGUID);
                            updateRowStmt.setString(5, emUser);                            
                            m_logger.debug("CatalogDP:updateRepos(): Executing SQL:\n" + updateRcvcatRepos + 
                                           "\n with use_rcvcat=YES\rcvcatGUID:" + rcvcatGUID + "\nemUser:" + emUser + "\ntargetGUID:" + targetGUID);            
                            updateRowStmt.execute();
                            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("RECOVERY_CATALOG_UPDATE_SUCCESS"));
                        }
                    }
                else
                    {
                        // With no row for this user, other users' rows on a different catalog are
                        // still switched off; this runs for resets as well.
                        clearUseRcvcatStmt = (OraclePreparedStatement)repConn.prepareStatement(setAllUseRcvcatDiffRcvcatGuid);
                        m_logger.debug("CatalogDP:updateRepos() set use_rcvcat=NO for all EM users who are not configured to "+
                                       "current RA using current VPC as MMV is getting changed in target and pre existing "+ 
                                       "settings of other em users will not be properly usable." + " target: " + targetGUID);
                        clearUseRcvcatStmt.setString(1, targetGUID);   
                        clearUseRcvcatStmt.setString(2, rcvcatGUID);
                        clearUseRcvcatStmt.execute();
                        // A new row is inserted only when not resetting. A reset with no row for
                        // this user inserts nothing and only runs the same DG-member update as in
                        // the existing-row branch, under the same condition.
                        if(!resetUseRcvCat) {
                            insertRowStmt = (OraclePreparedStatement)repConn.prepareStatement(createRcvcatRepos);
                            m_logger.debug("CatalogDP:updateRepos() insert new row in " + 
                                           "MGMT_RCVCAT_REPOS for target: " + targetGUID );
                            insertRowStmt.setString(1, "YES");
                            insertRowStmt.setString(2, rcvcatGUID);
                            insertRowStmt.setString(3, emUser);
                            insertRowStmt.setString(4, targetGUID);
                            m_logger.debug("CatalogDP:updateRepos(): Executing SQL:\n" + createRcvcatRepos + 
                                           "\n with use_rcvcat=YES\rcvcatGUID:" + rcvcatGUID + "\nemUser:" + emUser + "\ntargetGUID:" + targetGUID);
                            insertRowStmt.execute();
                            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("RECOVERY_CATALOG_UPDATE_SUCCESS"));
                        }
                        else if(((setupConfig.equalsIgnoreCase("CUSTOM") && isCallingFromJETUI.equalsIgnoreCase("True")) ||
                                 ("SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)) && targetDbRole.equalsIgnoreCase("primary")))
                        {
                            String configTypeOfAllRAConfiguredDGMembers = RecUtils.getConfigTypeOfAllRAConfiguredDGMembers(repConn, targetGUID);
                            if(!(LangUtil.isEmpty(configTypeOfAllRAConfiguredDGMembers)))
                            {                                                            
                                writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CURRENT_BACKUP_CONFIG_OF_DG_MEMBERS"));
                                writer.writeDebugMsgToJobLog(configTypeOfAllRAConfiguredDGMembers);
                                writer.writeDebugMsgToJobLog(m_resourceBundle.getString("RESETTING_BACKUP_CONFIG_OF_DG_MEMBERS") + "CUSTOM_DG" + ".\n");
                                RecUtils.setRAConfiguredDGMembersConfigTypeAsCustom(repConn, targetGUID, emUser);
                                writer.writeDebugMsgToJobLog(m_resourceBundle.getString("CURRENT_BACKUP_CONFIG_OF_DG_MEMBERS"));
                                writer.writeDebugMsgToJobLog(RecUtils.getConfigTypeOfAllRAConfiguredDGMembers(repConn, targetGUID));
                                
                            }
                            else
                            {
                                writer.writeDebugMsgToJobLog(m_resourceBundle.getString("NO_MEMBERS_CONFIGURED_TO_RA"));
                            }
                        }                                    
                    }

                // Config-info rows are written only on a non-reset run, and always after the
                // repository row has been updated or inserted above.
                if(!resetUseRcvCat) {
                    // map the setup configuration to the RA config type
                    if(configType != null && !"NO_DG".equalsIgnoreCase(configType) && setupConfig != null) 
                        {
                            // When a non-empty setup variable is given, it overrides the requested
                            // type, e.g. configType "DG" with setup "GOLD" becomes "GOLD". A setup
                            // value that is not listed leaves configType unchanged.
                            if(setupConfig.equalsIgnoreCase("ALL"))
                                configType  = "ALL_DG";
                            else if(setupConfig.equalsIgnoreCase("CUSTOM"))
                                configType  = "CUSTOM_DG";
                            else if(setupConfig.equalsIgnoreCase("GOLD_WITH_REP"))
                                configType  = "GOLD_WITH_REP";
                            else if(setupConfig.equalsIgnoreCase("GOLD"))
                                configType  = "GOLD";
                            else if("SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig))
                                configType = "SPECIFIED_DB_DG";
                        }
                    // A plain "DG" that is left after the mapping, e.g. when the setup variable is
                    // empty, is stored as CUSTOM_DG.
                    if(("DG").equalsIgnoreCase(configType))
                        {
                            configType = "CUSTOM_DG";
                        } 
                    // With no type given, the type comes from the target's DataGuardStatus
                    // property. A value other than blank, 'none' or 'dblra_protected' gives
                    // CUSTOM_DG, and anything else, or no property row at all, gives NO_DG. After
                    // this, configType cannot be empty.
                    if(LangUtil.isEmpty(configType))
                        {
                            dgStatusStmt = (OraclePreparedStatement)repConn.prepareStatement(
                                "SELECT p.target_guid FROM mgmt_target_properties p WHERE p.target_guid = hextoraw(?) " +
                                "and p.property_name = 'DataGuardStatus' and p.property_value is not null " +
                                "and lower(p.property_value) not in ( ' ', 'none', 'dblra_protected' )");
                            m_logger.debug("CatalogDP:updateRepos() checking if target corresponds "+
                                           "to datagaurd or not");
                            dgStatusStmt.setString(1, targetGUID);
                            m_logger.debug("CatalogDP:updateRepos(): Executing SQL:\n" +
                                           "SELECT p.target_guid FROM mgmt_target_properties p WHERE p.target_guid = hextoraw(?) " +
                                           "and p.property_name = 'DataGuardStatus' and p.property_value is not null " +
                                           "and lower(p.property_value) not in ( ' ', 'none', 'dblra_protected' )" + 
                                           "\n with \ntargetGUID:" + targetGUID);
                            rs = dgStatusStmt.executeQuery();
                            // Only whether a row exists matters; the selected GUID is not read.
                            if(rs.next())
                                {
                                    configType  = "CUSTOM_DG";
                                }
                            else
                                {
                                    configType  = "NO_DG";
                                }
                        }

                    // Parameter 3 is stored upper-cased, so "custom_dg" and "CUSTOM_DG" give the
                    // same ConfigType value. PROTOCOL is passed as read from the target and may be
                    // null.
                    String is_alt_ra_config = iaAltRaConfig ? "YES" : "NO";
                    raConfigStmt = (OraclePreparedStatement)repConn.prepareStatement(insertRaConfigInfo);
                    m_logger.debug("CatalogDP:updateRepos() insert Recovery appliance config info in "+
                                   "MGMT_RCVCAT_RA_CONFIG_INFO for target: " + targetGUID );
                    raConfigStmt.setString(1, targetGUID);
                    raConfigStmt.setString(2, emUser);
                    raConfigStmt.setString(3, configType.toUpperCase());
                    raConfigStmt.setString(4, is_alt_ra_config);
                    raConfigStmt.setString(5, protocol);
                    m_logger.debug("CatalogDP:updateRepos(): Executing SQL:\n" + insertRaConfigInfo + 
                                   "\n with \ntargetGUID:" + targetGUID + "\nemUser:" + emUser+"\nconfigType:"+configType.toUpperCase()+"\nis_alt_ra_config:"+is_alt_ra_config+"\nprotocol:"+protocol);
                    raConfigStmt.execute();      
                    writer.writeDebugMsgToJobLog(m_resourceBundle.getString("RECOVERY_APPLIANCE_CONFIG_UPDATE_SUCCESS"));
                                      
                    String overrideConnDesc = null;
                    // Only element 0 is read here; element 1 belongs to the alternate appliance in
                    // updateAltRaConfigInfo.
                    if(amdbtargets != null)
                        {
                            overrideConnDesc = getTargetScalarValue(amdbtargets.get(0), "RA_OVERRIDE_CONN_DESC");
                        }
                    // The descriptor is stored only when it is non-empty and not exactly "null";
                    // this test is case-sensitive, unlike the "null" checks elsewhere in this
                    // class.
                    if(!LangUtil.isEmpty(overrideConnDesc) && 
                       !(overrideConnDesc.equals("null")))
                        {
                            
                            RecUtils.insertRaOverrideConnDescProp(repConn, targetGUID, emUser, overrideConnDesc);
                            m_logger.debug("CatalogDP:updateRepos() update override connect descriptor for "+
                                           "Recovery appliance in MGMT_RCVCAT_RA_CONFIG_INFO for target: " + targetGUID );
                            writer.writeDebugMsgToJobLog(m_resourceBundle.getString("RECOVERY_APPLIANCE_OVERRIDE_CONN_DESC_UPDATE_SUCCESS"));
                        }
                }
            }            
        }
        finally {
            // Every statement is closed whichever branch ran; the ones the chosen branch never
            // prepared are still null here.
            JDBCUtil.close(resetUseRcvcatStmt);
            JDBCUtil.close(updateRowStmt);
            JDBCUtil.close(insertRowStmt);
            JDBCUtil.close(dgStatusStmt, rs);
            JDBCUtil.close(raConfigStmt);
            JDBCUtil.close(clearUseRcvcatStmt);
        }
    }

    /*------------------------------------------------------------------------------
    @Method: updateAltRaConfigInfo
    @Purpose: Stores the alternate recovery appliance properties in MGMT_RCVCAT_RA_CONFIG_INFO
    ----------------------------------------------------------------------------*/
    private void updateAltRaConfigInfo(final String targetGUID, final String em_user,
                                       final String prefRaRcvcatGuid, final String raDbUniqueName, 
                                       List<Target> amdbtargets,
                                       final String altRaRcvcatGuid, final String altRaDbUniqueName,
                                       final String alt_RA_Overall_HA_PrefConnDesc, final String altRaProtocol)
        throws SQLException
    { 
        m_logger.debug("CatalogDP:updateAltRaConfigInfo(): targetGUID: " + targetGUID + " em_user: " + em_user +
                       " prefRaRcvcatGuid: " + prefRaRcvcatGuid + " raDbUniqueName: "+raDbUniqueName+
                       " altRaRcvcatGuid: " + altRaRcvcatGuid + " altRaDbUniqueName: " +altRaDbUniqueName
                       +" altRaProtocol: " + altRaProtocol
                       +" alt_RA_Overall_HA_PrefConnDesc: "+ alt_RA_Overall_HA_PrefConnDesc);
        // All of these except the overall HA descriptor must be non-empty; that descriptor is
        // optional and is handled below.
        if(LangUtil.isEmpty(targetGUID) || LangUtil.isEmpty(em_user) ||
           LangUtil.isEmpty(prefRaRcvcatGuid) || 
           LangUtil.isEmpty(raDbUniqueName) || LangUtil.isEmpty(altRaRcvcatGuid) ||
           LangUtil.isEmpty(altRaDbUniqueName) || LangUtil.isEmpty(altRaProtocol)) {
            m_logger.error("CatalogDP.updateAltRaConfigInfo() Insufficient number of arguments or invalid arguments passed.");
            throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
	}
           
        // Like updateRepos, this returns quietly when there is no context or connection, so
        // nothing is written and no success message is logged.
        if((getExecutionContext() == null)) {
            return;
        }
        final ExecutionContext execContext = getExecutionContext();
        final Connection repConn = execContext.getContextConnection();
        if(repConn == null) {
            return;
        }

        // RA_RCVCAT_GUID already exists from insertRaConfigInfo, which copied the row's own
        // catalog GUID, so it is updated in place with the preferred appliance's GUID. The
        // remaining properties are new and are inserted.
        RecUtils.updateRaConfigProp(repConn, targetGUID, em_user, "RA_RCVCAT_GUID", prefRaRcvcatGuid);
        RecUtils.insertRaConfigProp(repConn, targetGUID, em_user, "ALTERNATE_RA_RCVCAT_GUID", altRaRcvcatGuid);

        RecUtils.insertRaConfigProp(repConn, targetGUID, em_user, "RA_DB_UNIQUE_NAME", raDbUniqueName);

        RecUtils.insertRaConfigProp(repConn, targetGUID, em_user, "ALTERNATE_RA_PROTOCOL", altRaProtocol);

        RecUtils.insertRaConfigProp(repConn, targetGUID, em_user, "ALTERNATE_RA_DB_UNIQUE_NAME", altRaDbUniqueName);

        String altRaOverrideConnDesc = null;
        // The alternate appliance's override descriptor is read from the second appliance target,
        // when the list has at least two entries.
        if(amdbtargets != null && amdbtargets.size() > 1) 
            {
                altRaOverrideConnDesc = getTargetScalarValue(amdbtargets.get(1), "RA_OVERRIDE_CONN_DESC");
            }

        // The text "null" in any case is treated as no value, the same as an empty string.
        if(!LangUtil.isEmpty(altRaOverrideConnDesc) && 
           !("null".equalsIgnoreCase(altRaOverrideConnDesc)))
            {
                RecUtils.insertRaConfigProp(repConn, targetGUID, em_user, "ALTERNATE_RA_PREF_CONN_DESC", altRaOverrideConnDesc);
            }

        // The overall HA descriptor comes from the database target itself, not from the appliance
        // list, and is stored under BR_CONTINUITY_PREF_CONN_DESC.
        if(!LangUtil.isEmpty(alt_RA_Overall_HA_PrefConnDesc) && 
           !("null".equalsIgnoreCase(alt_RA_Overall_HA_PrefConnDesc)))
            {
                RecUtils.insertRaConfigProp(repConn, targetGUID, em_user, "BR_CONTINUITY_PREF_CONN_DESC", alt_RA_Overall_HA_PrefConnDesc);
            }

        // This success message is written only after every insert above has returned without an
        // exception.
        writer.writeDebugMsgToJobLog(m_resourceBundle.getString("ALT_RECOVERY_APPLIANCE_CONFIG_UPDATE_SUCCESS"));
    }

    /*------------------------------------------------------------------------------
    @Method: isTargetRowExisting
    @Purpose: checks whether a MGMT_RCVCAT_REPOS record exists for the target and EM user
    ----------------------------------------------------------------------------*/
    private boolean isTargetRowExisting(final String targetGUID,
                                        final String emUser)
        throws SQLException
    {
        m_logger.debug("CatalogDP:isTargetRowExisting()");
        boolean isRowExisting = false;
        // Both keys are required because the query binds both; an empty one fails before any SQL
        // is run.
        if(LangUtil.isEmpty(targetGUID) || LangUtil.isEmpty(emUser)) {
            m_logger.error("CatalogDP.isTargetRowExisting() Insufficient number of arguments or invalid arguments passed.");
            throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
	}

        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Returns false when there is no context or connection, which would steer updateRepos
            // into its insert branch, but updateRepos has already returned in that case.
            if(getExecutionContext() == null) {
                return isRowExisting;
            }
            final Connection repConn = getExecutionContext().getContextConnection();
            if(repConn == null) {
                return isRowExisting;
            }
            stmt = (OraclePreparedStatement)repConn.prepareStatement(initRcvcatRepos);
            stmt.setString(1, targetGUID);
            stmt.setString(2, emUser);
            m_logger.debug("CatalogDP:updateRepos(): Executing SQL:\n" + initRcvcatRepos + 
                           "\n with \ntargetGUID:" + targetGUID + "\nemUser:" + emUser);
            rs = stmt.executeQuery();
            // One matching row is enough; the use_rcvcat value is only logged, so a row with
            // use_rcvcat 'NO' still counts as existing.
            if (rs.next()) {
                final String useRCVCAT = rs.getString(1);
                m_logger.debug("CatalogDP:isTargetRowExisting(): targetGUID: " + targetGUID + 
                               " emUser: " + emUser + " useRCVCAT: " + useRCVCAT); 
                isRowExisting = true;
            }
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        return isRowExisting;
    }
    
    @Override
    protected String getTargetScalarValue(Target target, String propertyName)
    {
        // Every property lookup logs the target, the property name and the resulting value at warn
        // level, and then returns the base class result unchanged; a null target throws before the
        // lookup.
        m_logger.warn("CatalogDP.getTargetScalarValue(): Target: " + target.getName() + ":" +target.getType() + " Property Name: "+
                      propertyName);
        String val = super.getTargetScalarValue(target, propertyName);
        m_logger.warn("CatalogDP.getTargetScalarValue(): Value: " + val);
        return val;
    }
}
