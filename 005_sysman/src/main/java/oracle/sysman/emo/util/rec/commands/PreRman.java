/*
 * Prepares a database backup, recovery or RMAN-script job step before RMAN itself runs. It
 * validates the step's inputs, works out the recovery-catalog, connect-string, unique-name, tag
 * and date values, and stores them as job parameters. executeCommand runs
 * validateRuntimeParameters, then updateParameters, then updateLargeInputParameter, then
 * startBlackout when one is requested, and the order matters: later steps read instance fields,
 * and the rman_tag map entry, set by earlier ones. updateLargeInputParameter rewrites the modified
 * script CLOB on the repository connection with auto-commit off. Progress goes to the job output
 * through writeOutput, and Backup jobs publish started and failed high-availability events.
 */
package oracle.sysman.emo.util.rec.commands;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.rec.BackupJobMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.rsc.rec.ProcedureMsg;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.RmanObject;

import org.apache.log4j.Category;

/**
 * Instance fields are written during executeCommand and read by the private helpers it calls, so
 * they carry state from one stage of a run to the next rather than being passed as arguments.
 */
public class PreRman implements CommandExecutor, LongRunningCommand
{
  /**
   * Both loggers use the same category. s_log serves the static constructLargeParameter and the
   * tag and date debug lines; m_logger serves everything else.
   */
  private static final Category s_log = Category.getInstance("em.util.rec");

  private final Category m_logger = Category.getInstance("em.util.rec");
  
  /* Required input parameters */
  private static final String TARGETNAME_PARAM                              = "targetName";
  
  private static final String TARGETTYPE_PARAM                              = "targetType";
  
  private static final String TARGETVERSION_PARAM                           = "targetVersion";

  private static final String DOBLACKOUT_PARAM                              = "do_blackout";

  /* List of Optional parameters required for creating blackout */

  // Name of the target for which we have to create the blackout. It could be either CDB or PDB target
  private static final String BLACKOUT_TARGET_NAME_PARAM                   = "blackout_target_name";

  // Type of the target for which we have to create the blackout
  private static final String BLACKOUT_TARGET_TYPE_PARAM                   = "blackout_target_type";

  // Name of the parent step job. This becomes the blackout name
  private static final String JOB_NAME_PARAM                               = "job_name";

  // GUID of the current job
  private static final String JOB_ID_PARAM                                 = "job_id";

  // GUID of the current job execution
  private static final String JOB_EXEC_ID_PARAM                            = "job_execution_id";

  // Current date
  private static final String CURR_DATE_PARAM                              = "curr_date";

  // RMAN Tag
  private static final String RMAN_TAG_PARAM                               = "rman_tag";

  /**
   * Output parameter holding the comma-separated SID#host list. It is emitted only for
   * rac_database targets, and only when the repository query returns a non-empty value.
   */
  private static final String SID_HOST_MAP_FOR_RAC_PARAM                   = "sidHostMapForRACInstances";

  /* Optional parameters those to be be used for getting connection */

  private static final String DB_CONNECT_STRING_PARAM                      = "db_connect_string";
  
  private static final String DB_UNIQUE_NAME_PARAM                         = "db_unique_name";
  
  /**
   * Output flag, YES or NO. updateParameters starts it at YES and lowers it to NO for an
   * oracle_database target that is not HAS-managed, or when the MMV setting contains '$'.
   */
  private static final String USE_CONNECT_STRING_FOR_RUNNING_RMAN          = "useConnectStringForRunningRMAN";
  
  private static final String BACKUP_STRATEGY                              = "backup_strategy";

  private static final String YES                                          = "YES";
  
  private static final String NO                                           = "NO";

  
  /* Optional output parameters */
  
  /* Whether a catalog is being used */
  private static final String USE_RCVCAT                                    = "use_rcvcat";
  
  /* Catalog user name */
  private static final String RCVCAT_USERNAME                               = "rcvcat_username";

  /* Catalog password */
  private static final String RCVCAT_PASSWORD                               = "rcvcat_password";

  /* Catalog connect string */
  private static final String RCVCAT_CONNECT_STRING                         = "rcvcat_connect_string";
  
  /* Original large parameter name */
  private static final String ORIGINAL_LARGE_INPUT_PARAM                    = "originalScript";

  /* Modified large parameter name */
  private static final String MODIFIED_LARGE_INPUT_PARAM                    = "modifiedScript";
  
  /* Job type param */
  private static final String JOB_TYPE_PARAM                                = "job_type";

  private static final String RMAN_SCRIPT_JOB_TYPE                          = "RMANScript";

  private static final String BACKUP_JOB_TYPE                               = "Backup";

  private static final String SYSTEM_BACKUP                                 = "SystemBackup";

  private static final String INCREMENTAL1                                 = "incremental level 1";

  private static final String INCREMENTAL0                                 = "incremental level 0";
  
  private static final String RECOVERY_JOB_TYPE                             = "Recovery";

  private static final String BKPMGMT_JOB_TYPE                              = "BkpMgmt";

  /**
   * Job and execution GUIDs are bound as hex strings and converted with hextoraw. The query reads
   * the scalar use_rcvcat value already stored for this execution, which validateRuntimeParameters
   * requires for SystemBackup steps.
   */
  private static final String USE_RCVCAT_QUERY = "SELECT scalar_value FROM gc$job_execution_parameters "
      + "WHERE job_id = hextoraw(?) AND execution_id = hextoraw(?) AND parameter_name = 'use_rcvcat'";

  /**
   * Assigned at the start of executeCommand. Every helper that writes output, reads job ids or
   * adds parameters goes through it, so those helpers depend on executeCommand having run first.
   */
  private CommandManager m_manager                                          = null;
  
  /**
   * Repository connection from the job context. updateLargeInputParameter turns auto-commit off on
   * it, and writeOutput commits it after each message, so any pending work on it is committed by
   * the next output line.
   */
  private Connection m_conn                                                 = null;
  
  /**
   * Connection to the target database. updateParameters opens it only for the five known job types
   * and only when a DB credential was found, and closes it in that method's finally block before
   * the job parameters are built.
   */
  private EMConnection targetConn                                           = null;

  /**
   * Assigned near the end of updateParameters. Until then logMsg drops messages when debug logging
   * is off, and updateLargeInputParameter uses it to bracket its log with logMsgStart and
   * logMsgStop.
   */
  private RmanObject m_rmanObject                                           = null;

  /**
   * Bundle for nearly all progress and error text; the blackout-skip and PDB catalog messages come
   * from other bundles.
   */
  private ResourceBundle m_bundle                                           = NLSUtil.getBundle(BackupJobMsg.class.getName(), null);

  /**
   * Target name and type come from the required inputs; once set, they are used for the credential
   * lookup, the target connection, the events and every message.
   */
  private String m_targetName                                               = null;
  
  private String m_targetType                                               = null;

  /**
   * Taken from the dontCalculateRCVCAT boolean input, default false. When true, shared catalog
   * settings are not honored, and neither use_rcvcat nor the catalog values are emitted.
   */
  private boolean dontCalculateRCVCAT                                       = false;

  private String m_standbyTargetName                                        = null;
  
  private String m_standbyTargetType                                        = null;

  /* Helps in determining if we need to do balckout or not. Defaults to 'NO' */

  private String m_doBlackout                                               = null;
  
  // Name of the target for which we have to create the blackout. It could be either CDB or PDB target
  private String m_blackoutTargetName                                       = null;

  // Type of the target for which we have to create the blackout
  private String m_blackoutTargetType                                       = null;
  
  // Name of the parent step job. This becomes the blackout name
  private String m_jobName                                                  = null;
  
  // GUID of the current job
  private String m_jobID                                                    = null;

  // GUID of the current job execution
  private String m_jobExecID                                                = null;

  // Current date
  private String m_currDate                                                 = null;

  /* Backup strategies */

  private String m_backupStrategy                                           = null;
  
  /**
   * Names, not contents, of the large job parameters. The script is read from the original one and
   * the prepared script is written into the modified one; a null original name makes
   * updateLargeInputParameter return without any change.
   */
  private String m_originalScriptParamName                                  = null;
  
  private String m_modifiedScriptParamName                                  = null;
  
  /**
   * Value of job_type; null is allowed. A null type matches none of the known job types, but it
   * still counts as "not SystemBackup" for the catalog decisions.
   */
  private String m_jobType                                                  = null;
  
  /**
   * Default DB credential for the target. It stays null if the lookup throws, and then
   * updateParameters opens no target connection.
   */
  private EMCredentialReference m_dbCredRef                                 = null;
  
  /**
   * Default host credential, handed to RmanObject and to the HAS, date and MMV lookups in
   * updateParameters.
   */
  private EMCredentialReference m_hostCredRef                               = null;

  /**
   * Optional db_connect_string input. When it is empty, updateParameters falls back to the agent
   * connect descriptor for Backup, RMANScript and SystemBackup jobs.
   */
  private String m_dbConnectString                                          = null;

  /**
   * Set in updateParameters when a catalog is used and the current backup config reports an
   * alternate RA configuration; updateLargeInputParameter then rewrites the script's credential
   * aliases and its SBT_PARMS wallet setting.
   */
  private boolean                               m_AlternateRAConfig=false;
  /**
   * The catalog connect string, copied in when alternate RA is detected; it replaces each
   * credential alias found in the script.
   */
  private String                               m_CredentialAliasToUseForAlternateRaConfig=null;
  /**
   * Protocol passed to RecUtils.getNoSSLScript when the SBT_PARMS text is rewritten; it stays TCP
   * unless alternate RA is detected.
   */
  private String                                m_connectedRAProtocolAltraConfig="TCP";

  /* Creates the blackout and waits until it has started */
  private static final String s_startBlackout = "BEGIN \n"
            + "DECLARE \n"
            + "l_schedule MGMT_BLACKOUT_SCHEDULE_RECORD; \n"
            + "l_targets MGMT_BLACKOUT_TARGET_LIST := MGMT_BLACKOUT_TARGET_LIST(); \n"
            + "l_guid RAW(16); \n"
            + "l_param_list MGMT_JOB_PARAM_LIST := MGMT_JOB_PARAM_LIST(); \n"
            + "l_blackout_status NUMBER(2); \n"
            + "l_blackout_name VARCHAR(256); \n"
            + "BEGIN \n"
            + "    l_targets.extend(1); \n"
            + "    l_targets(1) := MGMT_BLACKOUT_TARGET_RECORD(?,?,1); \n"
            + "    l_schedule := MGMT_BLACKOUT_SCHEDULE_RECORD(1, ?, null, 0, 0, -1, null, null, -1, ?, 0, ?); \n"
            + "    l_blackout_name := ? || '_' || ?; \n"
            + "    l_guid := MGMT_BLACKOUT.create_blackout(l_blackout_name, \n"
            + "              'Blackout for offline Backup', l_schedule, \n"
            + "              'Added via emctl utility', 1, l_targets); \n"
            + "    l_param_list.extend(1); \n"
            + "    l_param_list(1) := MGMT_JOB_PARAM_RECORD('blackout_guid', 1, l_guid, null); \n"
            + "    MGMT_JOBS.add_job_parameters(?, ?, l_param_list); \n"
            + "    DBMS_OUTPUT.put_line('Created blackout ' || l_guid); \n"
            + "    COMMIT; \n"
            + "    FOR i IN 1..5 LOOP \n"
            + "        DBMS_OUTPUT.put_line('Loop ' || i); \n"
            + "        SELECT blackout_status INTO l_blackout_status FROM mgmt_blackouts where blackout_guid = l_guid; \n"
            + "        IF l_blackout_status = MGMT_BLACKOUT.BLK_STATE_STARTED THEN RETURN; \n"
            + "        ELSE \n"
            + "            DBMS_OUTPUT.put_line('Start sleep ' || i); \n"
            + "            DBMS_LOCK.sleep(60); \n"
            + "            DBMS_OUTPUT.put_line('Finish sleep ' || i); \n"
            + "        END IF; \n"
            + "    END LOOP; \n"
            + "END; \n"
            + "END;";

  /**
   * Shared publisher from HAEvent.getInstance(), used only for the BACKUP_STARTED and
   * BACKUP_FAILED events in executeCommand.
   */
  private HAEvent m_evtService = HAEvent.getInstance();

  /**
   * Joins the cluster's member targets to their SID property and host name, builds SID#host
   * strings, and joins them with commas in sorted order. For example, members with SID db1 on hA
   * and db2 on hB give 'db1#hA,db2#hB'. As an aggregate without GROUP BY it returns one row, which
   * holds null when there are no members.
   */
  private static final String SID_HOST_MAP_FOR_RAC_SQL = 
        "select listagg(sid_host,',') within group(order by sid_host) from "
      + "( select p.property_value || '#' || t.host_name as sid_host "
      + "from mgmt_targets t, mgmt$rac_memberships m, mgmt_target_properties p "
      + "where t.target_name = m.member_target_name "
      +   "and t.target_type=m.member_target_type "
      +   "and m.composite_target_name=? "
      +   "and m.composite_target_type='rac_database'  "
      +   "and t.target_guid = p.target_guid "
      +   "and p.property_name = 'SID'  ) ";

  /**
   * This is the default constructor.
   */
  public PreRman() { }

  /**
   * Returns a two-element array. After a full run it is {5, 0}. Otherwise it is {4, code}: code 4
   * for a target already in blackout, the validation code when validation fails, 2 for a
   * large-parameter error, 7 for a SQLException and 5 for any other exception. Early returns still
   * pass through the finally block, which publishes BACKUP_FAILED for Backup jobs when
   * publishError is set.
   */
  public int[] executeCommand(
    String commandName, HashMap commandParameters, 
    CommandManager manager) 
  {
        // Set on every failure path except the blackout skip, so a target that is already blacked
        // out raises no failed event.
        boolean publishError =false;
      // For High Availability - List of Parameters to be subsituted in resource bundle.
      List<String> msgParams=null;
       	
   if (m_logger.isDebugEnabled())
     m_logger.debug("PreRman.executeCommand()");

    m_manager = manager;

    try
    {
    /* Obtain Repository connection associated with this job */
      writeOutput(MessageFormat.format(m_bundle.getString("REPO_CONN_FETCH"), new Object [0]));
    // A null connection is only reported as an error message; the run still continues.
    m_conn = m_manager.getContextConnection();
      if (m_conn != null) writeOutput(MessageFormat.format(m_bundle.getString("REPO_CONN_SUCC"), new Object [0]));
      else writeOutput(MessageFormat.format(m_bundle.getString("REPO_CONN_ERR"), new Object [0]));

      int errCode;
    // A one-slot array, so validateRuntimeParameters can hand back a message alongside its numeric
    // result.
    String[] output = new String[1];
      writeOutput(MessageFormat.format(m_bundle.getString("VALIDATE_RUNTIME_PARAMS"), new Object [0]));
    // The result is acted on only after the blackout check and the started event. Those two steps
    // therefore run with whatever fields validation had set before it returned.
    errCode = validateRuntimeParameters(commandParameters, output);
      writeOutput(MessageFormat.format(m_bundle.getString("VALIDATE_RUNTIME_PARAMS_SUCC"), new Object [0]));
      
      // A target already under blackout ends the step with {4, 4} before any parameter is written
      // or any script is prepared.
      if (RecUtils.isTargetInBlackout(m_conn, m_targetName, m_targetType)) 
      {
          ResourceBundle resourceBundle = NLSUtil.getBundle(ProcedureMsg.class.getName(), null);
          writeOutput(MessageFormat.format(resourceBundle.getString("BLACKOUT_SKIP_RMAN"), m_targetName, m_targetType));
          return new int[] {4, 4};
      }
      try 
      {
	        // The check uses the manager's job type, not the job_type input. Failures while
	        // publishing are logged and written to the output, but they do not stop the step.
	        if (m_manager.getJobType().equals(BACKUP_JOB_TYPE)) {
	        	msgParams = new ArrayList<String>(1);
	        	msgParams.add(m_targetName);
	        	
	        	// The publisher gets a new security context bound to the repository connection
	        	// when the thread has none.
	        	if (EMSecurityContext.getSecurityContext() == null)
	        	{
	        		EMSecurityContext.setSecurityContext(new EMSecurityContext(null));
	        		EMSecurityContext.setConnection(m_conn);
	        	} 
	            writeOutput(MessageFormat.format(m_bundle.getString("PUBLISH_HA_EVENT"), new Object [0]));
	            HAEventAttributes haEventAttributes = new HAEventAttributes(HAEventAttributeConstants.Component.BACKUP,
	            		HAEventAttributeConstants.Operation.BACKUP, HAEventAttributeConstants.OperationStatus.STARTED);
	        	m_evtService.publishHAEvent(haEventAttributes, HAEvent.getHAEventResourceBundle()
	        			.getString("BACKUP_STARTED"), 
	            		"BACKUP_STARTED", 
	            		"oracle.sysman.emo.util.ha.rsc.event.HAEventMsg", 
	            		HAEventAttributeConstants.INFORMATIONAL, msgParams, 
	            		m_targetName, m_targetType,m_conn);
	            writeOutput(MessageFormat.format(m_bundle.getString("PUBLISH_HA_EVENT_SUCC"), new Object [0]));
	        }	
	      }
	      catch(Exception ex) {

	      m_logger.error("The following error occured while publish High Availabilty event", ex);
	      writeOutput(MessageFormat.format(m_bundle.getString("PUBLISH_HA_ERROR"), ex.getMessage()));
	      }
    // This is reached after the started event, so a Backup job with bad parameters reports both a
    // started and a failed event. Any message validation put in output[0] is printed first.
    if (errCode > 0) 
    {
      if (!LangUtil.isEmpty(output[0])) writeOutput(output[0]);
	      m_logger.error("Aborting the step due to insufficient parameters.");
	      publishError =true;
      return new int[] {4, errCode};
    }


    // Must run before updateLargeInputParameter. It sets m_rmanObject and the alternate RA fields,
    // and it may put a generated rman_tag into commandParameters; the script rewrite reads all of
    // these.
    updateParameters(commandParameters);
    
    // A true result means the script could not be prepared. An exception from the rewrite instead
    // goes to the generic catch and yields code 5.
    boolean largeParamError = updateLargeInputParameter(commandParameters);
    if(largeParamError)
    {
        m_logger.warn("PreRman.executeCommand(): large parameter error");
        writeOutput(m_bundle.getString("ERR_READ_JOB_PARAM"));
	        publishError =true;
        return new int[]{ 4,2 };
    }

    // m_doBlackout cannot be null here, because validation defaults it to NO. A YES value also
    // means validation confirmed the blackout target, job name, ids and date were present.
    if (m_doBlackout.equalsIgnoreCase(YES))
    	{
    	  startBlackout();
    	}


    }
    catch (SQLException ex) 
    {
      // Covers SQL failures from validation, updateParameters, the large-parameter work and
      // startBlackout alike.
      m_logger.error("PreRman.executeCommand()", ex);
      writeOutput(ex.getMessage());
      publishError =true;
      return new int[] {4, 7};
    }
    catch (Exception ex) 
    {
      // Covers credential errors and the RMAN_PREP_ERR exception rethrown by
      // updateLargeInputParameter.
      m_logger.error("PreRman.executeCommand()", ex);
      writeOutput(ex.getMessage());
      publishError =true;
      return new int[] {4, 5};
    }

    finally {
	      try
	      {
		    
		      // Runs on every exit, including success, where publishError stays false. Exceptions
		      // here are only logged, so they cannot replace the return value already chosen.
		      if(publishError && m_manager.getJobType().equals(BACKUP_JOB_TYPE))
		      {
		          HAEventAttributes haEventAttributes = new HAEventAttributes(HAEventAttributeConstants.Component.BACKUP, 
		          		HAEventAttributeConstants.Operation.BACKUP, HAEventAttributeConstants.OperationStatus.FAILED,
		          		null, null, m_manager.getExecutionId());
		          writeOutput(MessageFormat.format(m_bundle.getString("PUBLISH_HA_EVENT_BACKUP_FAIL"), new Object [0]));
		          m_evtService.publishHAEvent(haEventAttributes,
		                                     HAEvent.getHAEventResourceBundle().getString("BACKUP_FAILED"), 
		                                     "BACKUP_FAILED", 
		                                     "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
						     HAEventAttributeConstants.CRITICAL, msgParams,
						     m_targetName, m_targetType,m_conn);

       		          writeOutput(MessageFormat.format(m_bundle.getString("PUBLISH_HA_EVENT_FAILED_SUCC"), new Object [0]));
		      }
	      } 
	      catch(Exception op)
	      {
		     m_logger.error(m_bundle.getString("PUBLISH_HA_ERROR"), op);
		      
	      } 
    }
    // Reached only when no early return fired and no exception was thrown.
    return new int [] {5, 0};
  }

  /**
   * Derives the values the later RMAN step needs and stores them with a single addJobParams call.
   * It opens a target connection for catalog discovery and lets RmanObject work out the catalog,
   * version and unique name. It then decides the connect-string flag, tag and date, sizes the
   * Parameter array exactly, and fills it using the same conditions.
   */
  private void updateParameters(HashMap commandParameters) 
    throws SQLException, EMCredentialException 
  {     
      if (m_logger.isDebugEnabled()) {
          m_logger.debug("PreRman updateParameters()");
      }

      writeOutput(m_bundle.getString("CATALOG_CHECK"));
    // Outside these five job types, or without a DB credential, targetConn stays null and
    // RmanObject is initialized without a target connection.
    if (m_jobType != null && (m_jobType.equals(BACKUP_JOB_TYPE) 
                              || m_jobType.equals(RMAN_SCRIPT_JOB_TYPE)  
                              || m_jobType.equals(RECOVERY_JOB_TYPE)
                              || m_jobType.equals(BKPMGMT_JOB_TYPE) 
                              || m_jobType.equals(SYSTEM_BACKUP))
        && m_dbCredRef != null) 
    {
        writeOutput(MessageFormat.format(m_bundle.getString("DB_CONN_FETCH"), m_targetName, m_targetType));
	targetConn = DBJobObject.createConnection(m_targetName, m_targetType, m_dbCredRef.getCredential(), m_conn);
        if (targetConn != null) writeOutput(MessageFormat.format(m_bundle.getString("DB_CONN_SUCC"), m_targetName, m_targetType));
        else writeOutput(MessageFormat.format(m_bundle.getString("DB_CONN_ERR"), m_targetName, m_targetType));
    }
      
    RmanObject rmanObject = null;
    String version = null;
    String dbUniqueName = null;
    String useConnectStringForRunningRMAN = YES;
    try
    {
        rmanObject = new RmanObject();
        // The job owner and host credential are set before initialize, which then uses them to
        // resolve catalog access and run host-side Perl from the OMS Perl path.
        rmanObject.setEMUserName(m_manager.getJobOwner());
        rmanObject.setHostCredRef(m_hostCredRef);
        rmanObject.setOMSPerlPath(DBVerify.getOMSPerlPath(m_manager.getServletContext(), null));

        // Shared catalog settings are honored for every job type except SystemBackup, unless
        // dontCalculateRCVCAT was requested.
        if(( m_jobType == null || !(m_jobType.equals(SYSTEM_BACKUP)) )
               && (! dontCalculateRCVCAT) 
          )
	          {
	              rmanObject.setHonorSharedRCSettings(true);
	          }

    writeOutput(MessageFormat.format(m_bundle.getString("INIT_RMAN_OBJECT"), new String [0]));  
    // The repository connection is cast to EMConnection, which the job context is expected to
    // supply.
    rmanObject.initialize(targetConn, (EMConnection)m_conn, m_targetName, m_targetType);
    if (!LangUtil.isEmpty(rmanObject.getJobOutput())) writeOutput(rmanObject.getJobOutput());
    // The object's collected output is copied to the job log and then cleared, so it is not
    // written a second time.
    rmanObject.clearJobOutputObject();
    
    // Report the recovery catalog settings of a PDB
    writeOutput(MessageFormat.format(m_bundle.getString("IS_PDB"), 
          new String [] {String.valueOf(rmanObject.isPDB())}));
          
          if(rmanObject.isPDB())
          {
            writeOutput(MessageFormat.format(m_bundle.getString("IS_RC_USED"), 
                  new String [] {String.valueOf(rmanObject.getPdbUseCdbRC())}));
            writeOutput(MessageFormat.format(m_bundle.getString("IS_RC_CREDS_BAD"), 
                  new String [] {String.valueOf(rmanObject.isRcCredsBad())}));
          }
	  // A PDB that would use its container's catalog but has unusable catalog credentials is
	  // switched to running without the catalog, and the user is told so.
	  if(rmanObject.isPDB() && rmanObject.getPdbUseCdbRC()  && rmanObject.isRcCredsBad() )
	  {
	    m_logger.debug("PreRman : isRcCredsBad : tell user ctrl file operation");
	          ResourceBundle catalogBundle = NLSUtil.getBundle(CatalogMsg.class.getName(), null);
	          writeOutput(catalogBundle.getString("PDB_RC_CRED_PRIVS_INFO"));
	    rmanObject.setUseRC(false);
	  }
    m_logger.debug("PreRman : honorSharedRCSettings : " + rmanObject.isHonorSharedRCSettings() );
    m_logger.debug("PreRman : honorLocalRCSettings : " + rmanObject.isHonorLocalRCSettings() );              
    writeOutput(MessageFormat.format(m_bundle.getString("HONOR_SHARED_RC_SETTINGS"), 
          new String [] {String.valueOf(rmanObject.isHonorSharedRCSettings())}));
    writeOutput(MessageFormat.format(m_bundle.getString("HONOR_LOCAL_RC_SETTINGS"), 
          new String [] {String.valueOf(rmanObject.isHonorLocalRCSettings())}));

	        // When local catalog settings are not honored, a catalog chosen by RmanObject is kept
	        // only if the job owner can access both the catalog target and its credential. The
	        // target check comes first, so a missing target access decides the message.
	        if( m_jobType != null && (m_jobType.equals(BACKUP_JOB_TYPE) || m_jobType.equals(RMAN_SCRIPT_JOB_TYPE)  
	            || m_jobType.equals(RECOVERY_JOB_TYPE) || m_jobType.equals(BKPMGMT_JOB_TYPE) || m_jobType.equals(SYSTEM_BACKUP)) 
	            && ! rmanObject.isHonorLocalRCSettings() 
	          )
	    {
		        m_logger.debug("PreRman : useRC (before) : " + rmanObject.getUseRC()); 
              	writeOutput(MessageFormat.format(m_bundle.getString("USE_RC_BEFORE"), 
                     new String [] {String.valueOf(rmanObject.getUseRC())}));
		
		        if (rmanObject.getUseRC() )
		        {
	              m_logger.debug("PreRman : isHavingRecCatTargetAccess : " + rmanObject.isHavingRecCatTargetAccess()); 
		          m_logger.debug("PreRman : isHavingRecCatCredAccess : " + rmanObject.isHavingRecCatCredAccess()); 
	              if(!rmanObject.isHavingRecCatTargetAccess())
	              {
	                 writeOutput(m_bundle.getString("NO_REC_CATALOG_TARGET_ACCESS "));             
	                 rmanObject.setUseRC(false);
	              }
	              else if(!rmanObject.isHavingRecCatCredAccess())
		          {
	                 writeOutput(m_bundle.getString("NO_REC_CATALOG_CRED_ACCESS "));                
		             rmanObject.setUseRC(false);
		          }
	              else
	              {
	                 writeOutput(m_bundle.getString("USER_WITH_REC_CATALOG_CRED_ACCESS "));             
	              }
		        }
            m_logger.debug("PreRman : useRC (after) : " + rmanObject.getUseRC()); 
            m_logger.debug("PreRman : rc connect string (after) : " + rmanObject.getRcConnStr()); 
		      	writeOutput(MessageFormat.format(m_bundle.getString("USE_RC_AFTER"), 
                     new String [] {String.valueOf(rmanObject.getUseRC())}));
		        if(rmanObject.getUseRC())
              {
		           writeOutput(MessageFormat.format(m_bundle.getString("RC_CONN_STR"), 
                     new String [] {rmanObject.getRcConnStr()}));
              }
	    }
    // The version and unique name come from the initialized RmanObject. The unique name is later
    // emitted, and it also feeds the HAS check and the generated tag.
    version = rmanObject.getDbVersion();
    dbUniqueName = rmanObject.getDatabaseName();
          writeOutput(MessageFormat.format(m_bundle.getString("DB_VERSION"), new String [] {rmanObject.getDbVersion()}));
          if (dbUniqueName == null || dbUniqueName.isEmpty())
      {
              // Fall back to the database name known to the repository
	      dbUniqueName = RecUtils.getTargetDbName((EMConnection) m_conn, m_targetName, m_targetType);
      }
          writeOutput(MessageFormat.format(m_bundle.getString("DB_UNQ_NAME"), new String [] {dbUniqueName}));
          // Alternate RA detection happens only when a catalog is in use and the current config is
          // not null; the catalog connect string then becomes the replacement credential alias.
          if(rmanObject.getUseRC())
          {
            BackupConfig currentConfig=rmanObject.getCurrentConfig();
              if(currentConfig != null)
              {
                m_AlternateRAConfig= currentConfig.isAlternateRaConfiguation();

                if(m_AlternateRAConfig)
                {
                  writeOutput(m_bundle.getString("DB_ALTERNATE_RA"));
                  m_logger.debug("Prerman: Alternate RA configuration is detected.");
                  m_CredentialAliasToUseForAlternateRaConfig=rmanObject.getRcConnStr();
                  m_connectedRAProtocolAltraConfig=rmanObject.getConnectedRAProtocolAltraConfig();
                  m_logger.debug("Prerman: Credential alias to be used: " + m_CredentialAliasToUseForAlternateRaConfig);
                  writeOutput("Credential alias to be used: "+ m_CredentialAliasToUseForAlternateRaConfig);
                }
                else
                {
                  if(AmBrUtil.isMgmtSysPackFeaturesReleased())
                  {
                    m_logger.debug("Prerman: Alternate RA configuration is not detected, will proceed as normal.");
                  }
                }
              }
          m_logger.debug("PreRman.updateParameters: m_backupStrategy: " + m_backupStrategy);
          writeOutput(MessageFormat.format(m_bundle.getString("BACKUP_STRAT"), new String [] {m_backupStrategy}));
	    // For the recommended strategy, a database name is looked up from the current config,
	    // falling back to the target connection; an empty result is only logged.
	    if ("recommended".equalsIgnoreCase(m_backupStrategy))
	    {
                m_logger.debug("PreRman.updateParameters: strategy == RECOMMENDED");
	        String dbName = null;
                if(currentConfig != null)
                {
	        dbName = currentConfig.getDbName();
                }
                else
                {
                  m_logger.debug("PreRman.updateParameters: currentConfig is null");
                }
                if(dbName == null)
	      {
                  m_logger.debug("PreRman.updateParameters: dbName from currentConfig is null, trying RecUtils.getTargetDbName()");
	          dbName = RecUtils.getTargetDbName(targetConn); 
	      }
	        if(LangUtil.isEmpty(dbName))
	        {
		  m_logger.debug("dbName is null");

	    }
	    }
          }
    }
    finally
    {
      // After this block targetConn must not be used. Everything below uses the repository
      // connection or values cached in rmanObject.
      if (targetConn != null) JDBCUtil.close(targetConn);  
    }

    // paramCount must equal the number of params[i++] assignments below, and each increment is
    // paired with an assignment guarded by the same condition. Example: a Backup job using a
    // catalog, with a connect string, unique name, date and tag on a non-RAC target, counts 5 + 1
    // + 1 + 1 + 1 = 9.
    int paramCount = 2;
    // SystemBackup never emits use_rcvcat or catalog values, so only the connect-string flag is
    // counted.
    if (m_jobType != null && m_jobType.equals(SYSTEM_BACKUP) ) {
    	paramCount=1;
    }
    else {
    	// With a catalog the count covers use_rcvcat, the three catalog values and the
    	// connect-string flag; without one, use_rcvcat and the flag. With dontCalculateRCVCAT,
    	// only the flag.
    	paramCount = dontCalculateRCVCAT ? 1 : ((rmanObject.getUseRC()) ? 5 : 2);
    }

    boolean updateDBConnectString = false;
    String dbConnectString = null;
    // HAS management is checked only for oracle_database targets, and an unmanaged one turns the
    // flag to NO. Other target types keep YES unless the MMV check below changes it.
    if ("oracle_database".equalsIgnoreCase(m_targetType))
    {
      boolean isTargetHASManaged = RecUtils.isTargetHASManaged(m_conn,
        m_targetName, m_targetType, m_hostCredRef,
        NLSUtil.getClientLocale(),
        DBVerify.getOMSPerlPath(m_manager.getServletContext(),
        null), rmanObject.getOracleHome(), dbUniqueName);
      writeOutput(MessageFormat.format(m_bundle.getString("IS_TARGET_HAS_MANAGED"), 
          new String [] {String.valueOf(isTargetHASManaged)}));
      if (!isTargetHASManaged)
        useConnectStringForRunningRMAN = NO;
    }

      // A '$' in the MMV setting means RMAN is not run through the connect string
      if (!useConnectStringForRunningRMAN.equalsIgnoreCase(NO))
      {
        // The MMV setting is looked up only while the flag is still YES, so a non-HAS target skips
        // this lookup.
        String mmv = RecUtils.getMMVParameter(m_targetName, m_targetType, m_dbCredRef);
        writeOutput(MessageFormat.format(m_bundle.getString("MMV_SETTINGS"),
          new String [] {m_targetName, m_targetType, mmv}));
        if (!LangUtil.isEmpty(mmv) && mmv.contains("$"))
          useConnectStringForRunningRMAN = NO;
      }


    writeOutput(MessageFormat.format(m_bundle.getString("USE_CONN_STR_RMAN"), 
              new String [] {useConnectStringForRunningRMAN}));

    // Recovery and BkpMgmt jobs never get a db_connect_string parameter, because dbConnectString
    // stays null for them.
    if (m_jobType != null && (m_jobType.equals(BACKUP_JOB_TYPE) 
                      || m_jobType.equals(RMAN_SCRIPT_JOB_TYPE)  
                      || m_jobType.equals(SYSTEM_BACKUP))) 
      {
        // The validated m_dbConnectString is used when supplied; otherwise the agent descriptor.
        dbConnectString = m_dbConnectString;
        if(dbConnectString == null || dbConnectString.isEmpty())
      {
	        dbConnectString = DBJobObject.getConnectDescriptorAgent(m_targetName, m_targetType, m_conn);
      }
      }
    // Counted only when non-empty; the matching assignment below uses the same
    // updateDBConnectString flag.
    if (dbConnectString != null && dbConnectString.length() > 0) 
    {
        if (m_logger.isDebugEnabled())
	        m_logger.debug(StandbyUtil.getMessage("UPDATE_DB_CONN_STRING", new String [] {dbConnectString}, m_bundle));
        writeOutput(StandbyUtil.getMessage("UPDATE_DB_CONN_STRING", new String [] {dbConnectString}, m_bundle));
      paramCount++;
      updateDBConnectString = true;
    }

    // The unique name is counted and emitted under the same non-empty test, whether it came from
    // RmanObject or the repository fallback.
    if (dbUniqueName != null && dbUniqueName.length() > 0) paramCount++;

    // Comma-separated SID#host pairs of the cluster database instances

    String sidHostMapForRACInstances = null;
    // Only rac_database targets get the SID#host list; a null or empty query result is neither
    // counted nor emitted.
    if ("rac_database".equalsIgnoreCase(m_targetType)) 
    {
      sidHostMapForRACInstances = getSIDAndHostMappingForClusterDB(m_conn, m_targetName);
      writeOutput(MessageFormat.format(m_bundle.getString("SID_RAC_INST"), 
             new String [] {sidHostMapForRACInstances}));

      if ( !LangUtil.isEmpty(sidHostMapForRACInstances) )
      {
        paramCount ++;
      }
    }
    
    String curr_date = null;
    String rmanTag = null;
    // Tag and date are set only for SystemBackup and Backup jobs; for other types both stay null
    // and neither is counted.
    if (m_jobType != null && (m_jobType.equals(SYSTEM_BACKUP) || m_jobType.equals(BACKUP_JOB_TYPE))) {
      // Construct the date and tag parameters for backup jobs
      rmanTag = (String) commandParameters.get(RMAN_TAG_PARAM);
      // A supplied tag is kept as is, and the date is derived from it.
      if(!LangUtil.isEmpty(rmanTag))
      {
        // if rman tag is provided and it contains _ then get the suffix
        // of it as curr_date.
        int index=rmanTag.lastIndexOf("_");
        if(index!=-1)
        {
          // The date is the text after the last underscore; for example, the tag 'T_A_77' gives
          // '77'. A tag ending in '_' gives an empty date, which is then neither counted nor
          // emitted.
          curr_date=rmanTag.substring(index+1);
        }
        else
        {
          // if rman tag is provided and doesnt contain _
          // then get the curr_date from the command parameters
          curr_date=(String)commandParameters.get(CURR_DATE_PARAM);
        }
      }
      else
      {
        // Without a tag, the date comes from the target's host clock, falling back to the
        // curr_date input. A tag is then generated from the unique name and that date.
        curr_date = RecUtils.getCurrDateForDBHost(m_conn, m_targetName, m_targetType, 
                                                  m_hostCredRef, NLSUtil.getClientLocale());
        if(LangUtil.isEmpty(curr_date))
        {
          curr_date = (String) commandParameters.get(CURR_DATE_PARAM);
        }
        // for a backup jobs, if rman tag is not provided then create rman tag
        rmanTag = RecUtils.generateTagName("BACKUP", null, dbUniqueName, curr_date);
        // Writing the generated tag back into the map lets updateLargeInputParameter substitute it
        // for %TAG in the script.
        commandParameters.put(RMAN_TAG_PARAM, rmanTag);
      }

      if ( !LangUtil.isEmpty(curr_date) )
      {
        if (s_log.isDebugEnabled())
          s_log.debug(StandbyUtil.getMessage("CURR_DATE_PARAM", new String [] {curr_date}, m_bundle));

        writeOutput(StandbyUtil.getMessage("CURR_DATE_PARAM", new String [] {curr_date}, m_bundle));
        // Paired with the curr_date assignment below, which repeats the same non-empty test.
        paramCount ++;
      }
      if(!LangUtil.isEmpty(rmanTag)) 
      {
        if (s_log.isDebugEnabled())
          s_log.debug(StandbyUtil.getMessage("RMAN_TAG_PARAM", new String []{rmanTag}, m_bundle));
        
        writeOutput(StandbyUtil.getMessage("RMAN_TAG_PARAM", new String []{rmanTag}, m_bundle));
        paramCount ++;
      }
    }

    // Slots are filled in this order: use_rcvcat and catalog values, connect string, unique name,
    // connect-string flag, date, tag, SID#host list.
    Parameter [] params = new Parameter [paramCount];
    int i = 0;
    // With dontCalculateRCVCAT set, use_rcvcat and the catalog values are not emitted, and
    // paramCount does not count them.
    if( (m_jobType == null || !(m_jobType.equals(SYSTEM_BACKUP))) &&
        (!this.dontCalculateRCVCAT)
    	)
    {    	
    	// Only the username and connect string are echoed to the output, not the password.
    	// Username and password pass through DBVerify.escapeSingleQuotes; the connect string does
    	// not.
    	params[i++] = new Parameter(USE_RCVCAT, (rmanObject.getUseRC()) ? "YES" : "NO") ;
    	if (rmanObject.getUseRC())
    	{
    	  params[i++] = new Parameter(RCVCAT_USERNAME, DBVerify.escapeSingleQuotes(rmanObject.getRcUsername()));
    	  params[i++] = new Parameter(RCVCAT_PASSWORD, DBVerify.escapeSingleQuotes(rmanObject.getRcPassword()));
    	  params[i++] = new Parameter(RCVCAT_CONNECT_STRING, rmanObject.getRcConnStr());
          writeOutput(MessageFormat.format(m_bundle.getString("RCVCAT_USERNAME"), 
    				new String [] {rmanObject.getRcUsername()}));
  	      writeOutput(MessageFormat.format(m_bundle.getString("RCVCAT_CONN_STR"), 
    				new String [] {rmanObject.getRcConnStr()}));
    	}
    }
      
    // Cached for logMsg and for the log bracket in updateLargeInputParameter.
    m_rmanObject = rmanObject;
    if (updateDBConnectString) {  
      // All whitespace is stripped before storing; for example, '(A = (B=c))' becomes '(A=(B=c))'.
      dbConnectString = dbConnectString.replaceAll("\\s", "");
      params[i++] = new Parameter(DB_CONNECT_STRING_PARAM, dbConnectString);
    }
    if (dbUniqueName != null && dbUniqueName.length() > 0) params[i++] = new Parameter(DB_UNIQUE_NAME_PARAM, dbUniqueName);

    // The flag is the one parameter emitted on every path, which is why each paramCount start
    // value counts it.
    params[i++] = new Parameter(USE_CONNECT_STRING_FOR_RUNNING_RMAN, useConnectStringForRunningRMAN);

    if ( !LangUtil.isEmpty(curr_date) )
    {
      if (s_log.isDebugEnabled())
        s_log.debug(StandbyUtil.getMessage("UPDATE_CURR_DATE_PARAM", new String [] {curr_date}, m_bundle));

      writeOutput(StandbyUtil.getMessage("UPDATE_CURR_DATE_PARAM", new String [] {curr_date}, m_bundle));
      params[i++] = new Parameter(CURR_DATE_PARAM, curr_date);
    }

    if(!LangUtil.isEmpty(rmanTag)) 
    {
      if (s_log.isDebugEnabled())
        s_log.debug(StandbyUtil.getMessage("UPDATE_RMAN_TAG_PARAM", new String []{rmanTag}, m_bundle));
      
      writeOutput(StandbyUtil.getMessage("UPDATE_RMAN_TAG_PARAM", new String []{rmanTag}, m_bundle));
      params[i++] = new Parameter(RMAN_TAG_PARAM, rmanTag);
    }
      
    if ("rac_database".equalsIgnoreCase(m_targetType))
    {
      if (!LangUtil.isEmpty(sidHostMapForRACInstances))
      {
        // The same emptiness test as the count above keeps the array exactly full.
        params[i++] = new Parameter(SID_HOST_MAP_FOR_RAC_PARAM, sidHostMapForRACInstances);
      }
    }
    
    // Set the job parameters
    addJobParams(params);
  }


  /**
   * Runs SID_HOST_MAP_FOR_RAC_SQL on m_conn with the cluster target name bound, and returns the
   * single aggregated value. Any exception is logged and turned into null, so the caller simply
   * omits the parameter.
   */
  private String getSIDAndHostMappingForClusterDB(Connection conn, String targetName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try 
    {
      m_logger.debug("PreRman.getSIDAndHostMappingForClusterDB(): SQL :" + SID_HOST_MAP_FOR_RAC_SQL);
      m_logger.debug("PreRman.getSIDAndHostMappingForClusterDB(): targetName :" + targetName);
      
      stmt = m_conn.prepareStatement(SID_HOST_MAP_FOR_RAC_SQL);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      
      // Returns null when no row comes back; otherwise the aggregate row may still hold null.
      if(!rs.next()) return null;
      
      String value  = rs.getString(1);
      m_logger.debug("PreRman.getSIDAndHostMappingForClusterDB() ORACLE_SID and Host Names for the cluster database target:" + targetName + " is: " + value);
      
      return value;
    } 
    catch(Exception e) {
      m_logger.error("PreRman.getSIDAndHostMappingForClusterDB(): Error obtained while fetching the ORACLE_SID and host names for the cluster database: " + targetName, e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return null;
  }


  /**
   * Returns the rman script after padding % in format spec string, if any
   * @param line Script line
   * @return Modified line with %% in format spec string
   */
  private String padPercentInFormatSpecString(String line)
  {
      // Returns null for null or empty input. Every '%' is doubled in each quoted string that
      // follows FORMAT or TO (single or double quotes, matched case-insensitively). The quoted
      // text is replaced wherever it occurs in the input; for example, FORMAT '/b/%U' becomes
      // FORMAT '/b/%%U'.
      if (LangUtil.isEmpty(line))
          return null;

      String[] patterns = {"FORMAT\\s+('(.+?)'|\"(.+?)\")", "TO\\s+('(.+?)'|\"(.+?)\")"};

      for (String pattern : patterns)
      {
      Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);

      Matcher m = r.matcher(line);
          List<String> list = new ArrayList<String>();
          
      while(m.find())
      {
              // group(1) includes the quote marks, so only the quoted occurrence is targeted
              // rather than bare text.
              list.add(m.group(1));
      }
          
          for (String l : list) {
          // Pattern.quote and quoteReplacement keep both the search text and its replacement
          // literal, even when they contain regex or '$' characters.
          String quotedReplacement = Matcher.quoteReplacement(l.replaceAll("%", "%%"));
          line = line.replaceAll(Pattern.quote(l), quotedReplacement);
      }
      }
      return line;
  }
 
  /**
   * Returns the rman script by removing password from the original script.
   * @param script - RMAN script
   * @return modifed script with password removed
   * 
   */
  private String removePasswordFromScript(String script)
  {
      // Produces a copy for logging only; the script that gets stored keeps its passwords. Each
      // word after 'identified by' (matched case-insensitively) is replaced by '*' wherever that
      // word occurs; for example, 'identified by s3' turns every 's3' into '*'.
      if (script == null)
          return null;
      
      String patternString = "identified by (\\S+)";
      Pattern pattern = Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
      Matcher m = pattern.matcher(script);

      while(m.find()) {
          logMsg("PreRman.removePasswordFromScript: Pattern found.");
          script = script.replace(m.group(1), "*");
      }
      logMsg("PreRman.removePasswordFromScript: Password removed. New Script: " +script);
      
      return script;
    }
  /**
   * Main work for updating large input parameter
   * @param commandParameters   HashMap for storing command parameters
   * @return                    true if the large parameter could not be prepared
   * @exception Exception       General exception
   * @exception IOException     IOException
   * @exception SQLException    SQL Exception
   */
  private boolean updateLargeInputParameter(HashMap commandParameters) throws IOException, SQLException, Exception
  {
	  // Builds the modified script parameter from the original one. RMANScript jobs get the Perl
	  // libraries plus a Perl wrapper around the script, written only when it differs from the
	  // stored value. Other job types get the two library files followed by the plain script,
	  // rewritten every time. Returns true for a missing or empty script, a missing modified CLOB
	  // or a missing Perl path; exceptions are rethrown as RMAN_PREP_ERR.
	  if (m_rmanObject != null)
	  {
		  m_rmanObject.logMsgStart(m_logger);
	  }

	  boolean paramError = false;
	  
	  logMsg("PreRman.updateLargeInputParameter()");

	  boolean isCommitted = false;
	  Reader instream = null;
	  Writer outstream = null;
	  try
	  {
		  logMsg("PreRman.updateLargeInputParameter() m_originalScriptParamName = " + m_originalScriptParamName);
		  
		  writeOutput(MessageFormat.format(m_bundle.getString("UPDATE_LARGE_PARAM"), new String[0]));
		  
		  // No original script name means there is nothing to prepare, which is not an error.
		  if (m_originalScriptParamName == null)
		  {
			  return paramError;
		  }

		  // Turn off autocommit until writing back is complete
		  m_conn.setAutoCommit(false);

		  // Without job and execution ids there is no parameter row to read, so the method returns
		  // false and the finally block rolls back.
		  ServletContext context = m_manager.getServletContext();
		  String jobID = m_manager.getJobId();
		  String executionID = m_manager.getExecutionId();
		  
		  if (jobID == null || executionID == null)
		  {
			  return paramError;
		  }

		  logMsg("PreRman.updateLargeInputParameter() jobID:executionID = " + jobID + ":" + executionID
				  + " begin reading large parameter");

		  writeOutput(MessageFormat.format(m_bundle.getString("JOB_ID"), new String [] {jobID}));

		  writeOutput(MessageFormat.format(m_bundle.getString("EXEC_ID"), new String [] {executionID}));

		  writeOutput(m_bundle.getString("UPDATE_LARGE_INPUT"));

		  // A missing original CLOB is an error, because every later step starts from the original
		  // script.
		  CLOB originalClob = JobManager.instance().getLargeParameter(m_conn, jobID, executionID, m_originalScriptParamName);
		  if (originalClob == null)
		  {
			  logMsgWarn("PreRman.updateLargeInputParameter() originalClob == null");
			  writeOutput(m_bundle.getString("LARGE_INPUT_EMPTY"));
			  paramError = true;
			  return paramError;
		  }

		  writeOutput(m_bundle.getString("LARGE_INPUT_PARAM_SUCC"));

		  instream = originalClob.getCharacterStream();
		  if (instream == null)
		  {
			  logMsgWarn("PreRman.updateLargeInputParameter() instream == null");
		  }

		  // readDataFromClob returns an empty string for a null stream, and the empty-script check
		  // below turns that into an error.
		  String originalScript = readDataFromClob(instream, originalClob.getChunkSize());

      // The alias rewrite and the SBT_PARMS change run only when alternate RA was detected and an
      // alias is known. For example, 'SBT_PARMS=(RA_WALLET' gains the text from
      // RecUtils.getNoSSLScript between '(' and 'RA_WALLET'.
      if(m_AlternateRAConfig)
      {
          if(! LangUtil.isEmpty(m_CredentialAliasToUseForAlternateRaConfig))
          {
             writeOutput("Since the database is configured for protection with alternate Recovery Appliances, the credential alias that is being used in the RMAN script will be replaced with "+m_CredentialAliasToUseForAlternateRaConfig);
	         originalScript=replaceAllCredentialAlias(originalScript);
             originalScript=originalScript.replaceAll("SBT_PARMS=\\(RA_WALLET" , "SBT_PARMS=\\(" +RecUtils.getNoSSLScript(m_connectedRAProtocolAltraConfig)+"RA_WALLET");
          }
      }
      
		  String rmanTag = (String) commandParameters.get(RMAN_TAG_PARAM);
		  // Every '%TAG' placeholder becomes the tag that updateParameters found or generated; the
		  // tag is used as a regex replacement string.
		  if(!LangUtil.isEmpty(rmanTag)) originalScript = originalScript.replaceAll(getTagName(), rmanTag);

                  // Only this masked copy is ever logged.
                  String originalScript_copy=removePasswordFromScript(originalScript);
          logMsg("PreRman.updateLargeInputParameter() originalScript = " + originalScript_copy);
		  
		  // Checked after the substitutions, so a script that is empty from the start is caught
		  // here.
		  if (LangUtil.isEmpty(originalScript))
		  {
			  logMsgWarn("PreRman.updateLargeInputParameter() originalScript == null");
			  paramError = true;
			  writeOutput(m_bundle.getString("RMAN_SCRIPT_EMPTY"));
			  return paramError;
		  }

		  logMsg("PreRman.updateLargeInputParameter() jobID:executionID = " + jobID + ":" + executionID
				  + " done reading large parameter");

		  writeOutput("Job ID: " + jobID);
		  
		  writeOutput("Execution ID: " + executionID);

		  // RMANScript path: the Perl libraries and wrapper are added, and '%' in FORMAT and TO
		  // strings is doubled when RecUtils.validateSubstituteLargeParamValue returns true. This
		  // path returns false even when nothing is written.
		  if (m_jobType != null && m_jobType.equals(RMAN_SCRIPT_JOB_TYPE))
		  {
			  logMsg("PreRman.updateLargeInputParameter() m_jobType == RMAN_SCRIPT_JOB_TYPE");
			  
			  // A null context or missing Perl path makes this null; the checks in
			  // padPercentInFormatSpecString and compareLargeParameter then let it through with no
			  // update.
			  originalScript = constructLargeParameter(context, originalScript);
			  if(RecUtils.validateSubstituteLargeParamValue(m_conn, executionID))
			  {
				  originalScript = padPercentInFormatSpecString(originalScript);
			  }
			  writeOutput(MessageFormat.format(m_bundle.getString("SCRIPT_COMP"), new String[0]));

			  // A cheap comparison first, so an execution whose modified value already matches
			  // takes no exclusive access.
			  boolean tryUpdate = compareLargeParameter(m_conn, jobID, executionID, originalScript, m_modifiedScriptParamName);
			  logMsg("PreRman.updateLargeInputParameter() jobID:executionID = " + jobID + ":" + executionID
					  + (tryUpdate ? m_bundle.getString("NEEDS_UPDATE") : m_bundle.getString("ALREADY_UPDATED")));
			  if (m_logger.isDebugEnabled())
			  {
				  m_logger.debug("PreRman.updateLargeInputParameter() jobID:executionID = " + jobID + ":" + executionID
						  + (tryUpdate ? m_bundle.getString("NEEDS_UPDATE") : m_bundle.getString("ALREADY_UPDATED")));
			  }
			  if (tryUpdate)
			  {
				  writeOutput("Updating the original script with the modified script.");
				  // isCommitted records whether updateLargeParameter committed, so the finally
				  // block rolls back only when nothing was written.
				  isCommitted = updateLargeParameter(m_conn, jobID, executionID, originalScript, m_modifiedScriptParamName);
			  }
			  return paramError;
		  }
			  
		  logMsg("PreRman.updateLargeInputParameter() existing logic");
		  
		  // Non-RMANScript path: the modified parameter is fetched for update, emptied, and
		  // rewritten with the rman library, the dbstate library and the script, in that order,
		  // before being committed.
		  CLOB modifiedClob = JobManager.instance().getLargeParameterForUpdate(m_conn, jobID, executionID, m_modifiedScriptParamName);
		  
		  if (originalClob == null || modifiedClob == null)
		  {
			  if (originalClob == null)
			  {
				  logMsgWarn("PreRman.updateLargeInputParameter() originalClob == null");
			  }
			  if (modifiedClob == null)
			  {
				  logMsg("PreRman.updateLargeInputParameter() modifiedClob == null");
			  }
			  paramError = true;
			  return paramError;
		  }

		  logMsg("PreRman.updateLargeInputParameter() originalClob != null && modifiedClob != null");

		  // Truncating to zero and opening a stream at offset 1 (CLOB offsets start at 1) replaces
		  // the whole old content instead of overwriting only its start.
		  modifiedClob.truncate(0);
		  
		  outstream = modifiedClob.setCharacterStream(1);
		  
		  // A null writer returns false without committing, so the finally block rolls back the
		  // truncation.
		  if (outstream == null)
		  {
			  logMsgWarn("PreRman.updateLargeInputParameter() outstream == null");
			  return paramError;
		  }

		  // Write the perl libraries and the script into the modified large parameter
		  String omsPerlPath = DBVerify.getOMSPerlPath(context, null);

		  // A missing library file is only warned about and skipped. A missing Perl path fails the
		  // step with true, and the truncation is rolled back.
		  if (omsPerlPath != null)
		  {
			  String rman_pl = DBVerify.getFileContent(RmanObject.getOMSRMANPerlPath(omsPerlPath));

                          String dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsPerlPath));
		      
			  // All three writes use the CLOB's own chunk size as their buffer length.
			  int chunkSize = modifiedClob.getChunkSize();
			  if (rman_pl != null && rman_pl.length() > 0)
			  {
				  String msg = "PreRman.updateLargeInputParameter() rman_pl.length() = " + rman_pl.length();
				  logMsg(msg);
				  writeDataToClob(outstream, chunkSize, rman_pl);
			  }
			  else
			  {
				  String msg = "PreRman.updateLargeInputParameter() " + (rman_pl == null ? "rman_pl == null" : "rman_pl.length() <= 0");
				  logMsgWarn(msg);
			  }

			  if (dbstate_pl != null && dbstate_pl.length() > 0)
			  {
				  String msg = "PreRman.updateLargeInputParameter() dbstate_pl.length() = " + dbstate_pl.length();
				  logMsg(msg);
				  writeDataToClob(outstream, chunkSize, dbstate_pl);
			  }
			  else
			  {
				  String msg = "PreRman.updateLargeInputParameter() " + (dbstate_pl == null ? "dbstate_pl == null" : "dbstate_pl.length() <= 0");
				  logMsgWarn(msg);
			  }
			  
			  // In this path the script is written without the Perl wrapper that RMANScript jobs
			  // receive.
			  if (originalScript != null && originalScript.length() > 0)
			  {
				  String msg = "PreRman.updateLargeInputParameter() originalScript = " + originalScript_copy;
				  logMsg(msg);
				  writeDataToClob(outstream, chunkSize, originalScript);
			  }
			  else
			  {
				  String msg = "PreRman.updateLargeInputParameter() " + (originalScript == null ? "originalScript == null" : "originalScript.length() <= 0");
				  logMsgWarn(msg);
			  }
		    
			  // Commits the truncation and the written chunks together; setting isCommitted stops
			  // the rollback in finally.
			  m_conn.commit();
			  isCommitted = true;

			  logMsg("PreRman.updateLargeInputParameter() isCommitted = " + isCommitted);
			  return paramError;
		  }
		  logMsg("PreRman.updateLargeInputParameter() omsPerlPath == null");
		  paramError = true;
		  return paramError;
	  }
	  catch (Exception e)
	  {
		  m_logger.error("PreRman.updateLargeInputParameter() exception: ", e);
		  paramError = true;
		  // The original exception is only logged. The caller sees the localized RMAN_PREP_ERR
		  // message, and executeCommand maps it to code 5.
		  throw new Exception(m_bundle.getString("RMAN_PREP_ERR"));
	  }
	  finally
	  {
		  logMsg("PreRman.updateLargeInputParameter() finally: isCommitted = " + isCommitted);
		  
		  if (m_rmanObject != null)
		  {
			  m_rmanObject.logMsgStop(paramError, m_logger);			  
		  }
		  
		  // Streams are closed before the commit state is checked; any uncommitted change on
		  // m_conn is then forced back.
		  if (instream != null) instream.close();
		  if (outstream != null) outstream.close();

		  if (!isCommitted)
		  {
			  JDBCUtil.forceTransactionRollback(m_conn);
		  }
	  }
  }

  /**
   * Needs no instance state. Returns null for an empty script, a null context or no Perl path;
   * otherwise returns the rman library, the dbstate library and the wrapped script joined in that
   * order. An empty library file is skipped with a warning.
   */
  public static String constructLargeParameter(ServletContext context, String originalScript) throws IOException
  {
      ResourceBundle bundle = NLSUtil.getBundle(BackupJobMsg.class.getName(), null);
  
      // Check if originalScript is empty
      if (LangUtil.isEmpty(originalScript))
      {
          s_log.warn(bundle.getString("ORIGINAL_SCRIPT_EMPTY"));
          return null;
      }

      if (context == null)
      {
	        s_log.warn("PreRman.constructLargeParameter() context == null");
	  return null;
      }

      String returnParam = null;

      String omsPerlPath = DBVerify.getOMSPerlPath(context, null);

      if (omsPerlPath == null)
      {
	        s_log.warn("PreRman.constructLargeParameter() omsPerlPath == null");
	  return null;
      }
      String rman_pl = DBVerify.getFileContent(RmanObject.getOMSRMANPerlPath(omsPerlPath));
      String dbstate_pl = DBVerify.getFileContent(DBStateUtil.getOMSDBStatePerlPath(omsPerlPath));

      StringBuilder buf = new StringBuilder();

      if (!LangUtil.isEmpty(rman_pl))
      {
	        buf.append(rman_pl);
     }
      else
      {
	        s_log.warn(bundle.getString("RMAN_PL_EMPTY"));
      }

      if (!LangUtil.isEmpty(dbstate_pl))
      {
	        buf.append(dbstate_pl);
     }
     else
     {
	        s_log.warn(bundle.getString("DBSTATE_PL_EMPTY"));
     }

      // Only the script goes inside the Perl wrapper; the libraries before it define what the
      // wrapper calls.
      originalScript = addPerlWrapperForRmanScriptJob(originalScript);
  
      buf.append(originalScript);

      returnParam = buf.toString();

      return returnParam;
  }

  // Placeholder in the script that is replaced by the RMAN tag
  private String getTagName()
  {
      // Used as a regex by replaceAll; it contains no regex metacharacters, so it matches
      // literally.
      return "%TAG";
  }

  /**
   * Update large input parameter
   * @param conn                    Repository connection
   * @param jobID                   Job GUID
   * @param executionID             Executioin GUID
   * @param originalParam           original large parameter
   * @param modifiedParamName       modified large parameter name
   * @return                        true if the parameter has been updated
   * @exception Exception           General exception
   */
  private boolean updateLargeParameter(Connection conn, String jobID, String executionID, String originalParam, String modifiedParamName) throws Exception
  {
      // Returns true only when it wrote and committed, and false at once for an empty value. After
      // getLargeParameterForUpdate it compares again; its log calls an unchanged result a write by
      // another job worker during the wait, and then skips writing.
      boolean isCommitted = false;

      Writer updatedstream = null;

      logMsg("PreRman.updateLargeParameter() entering jobID:executionID = " + jobID + ":" + executionID);

      if (originalParam == null || originalParam.length() == 0)
      {
	        logMsg("PreRman.updateLargeParameter() originalParam == null || originalParam.length() == 0");
	  return false;
      }

      try
      {
	    CLOB updatedClob = null;

	    logMsg("PreRman.updateLargeParameter() jobID:executionID = " + jobID + ":" + executionID
	           + " waiting for exclusive access to the large parameter");

	    updatedClob = JobManager.instance().getLargeParameterForUpdate(conn, jobID, executionID, modifiedParamName);
	    logMsg("PreRman.updateLargeParameter() jobID:executionID = " + jobID + ":" + executionID
		    + " got exclusive access to large parameter");

	    boolean doUpdate = compareLargeParameter(conn, jobID, executionID, originalParam, modifiedParamName);

	    logMsg("PreRman.updateLargeParameter() jobID:executionID = " + jobID + ":" + executionID 
		      + (doUpdate ? " updating parameter" : " parameter updated by another job worker while waiting"));

	    if (doUpdate)
	    {
		      // Same truncate-then-write-from-offset-1 sequence as the non-RMANScript path, so the
		      // old value is fully replaced.
		      updatedClob.truncate(0);

		      updatedstream = updatedClob.setCharacterStream(1);
		      if (updatedstream != null)
		      {
		              int chunkSize = updatedClob.getChunkSize();

		              writeDataToClob(updatedstream, chunkSize, originalParam);

		      conn.commit();
		      isCommitted = true;

		              logMsg("PreRman.updateLargeParameter() jobID:executionID = " + jobID + ":" + executionID + " parameter updated");
		      }
	    }
      }
      catch (Exception e)
      {
	    // Rethrown unchanged. Only the writer is closed here; any rollback is left to the caller's
	    // finally block.
	    throw e;
      }
      finally
      {
          if (updatedstream != null) updatedstream.close();
      }

      logMsg("PreRman.updateLargeParameter() jobID:executionID = " + jobID + ":" + executionID + " isCommitted = " + isCommitted);

      return isCommitted;
  }
  
  /**
   * Compare current large parameter with the original one
   * @param conn                    Repository connection
   * @param jobID                   Job GUID
   * @param executionID             Execution GUID
   * @param originalParam           Original large parameter
   * @param modifiedParamName       Modified large parameter name
   * @return                        true if the parameter needs to be updated
   * @throws Exception              general Exception
   */
  private boolean compareLargeParameter(Connection conn, String jobID, String executionID, String originalParam, String modifiedParamName) throws Exception
  {
      // Returns true when the stored modified value differs from originalParam, even by a single
      // character. Returns false for an empty originalParam or a missing CLOB, so callers then
      // skip the update.
      boolean needUpdate = false;

    Reader modifiedstream = null;

      if (originalParam == null || originalParam.length() == 0) return false;

      try
      {
    CLOB modifiedClob = null;

	    logMsg("PreRman.compareLargeParameter() jobID:executionID = " + jobID + ":" + executionID
	           + " begin reading large parameter");
      
	    modifiedClob = JobManager.instance().getLargeParameter(conn, jobID, executionID, modifiedParamName);

	    if (modifiedClob != null)
	    {
		      modifiedstream = modifiedClob.getCharacterStream();
	      
		      String modifiedParam = readDataFromClob(modifiedstream, modifiedClob.getChunkSize());

		      logMsg("PreRman.compareLargeParameter() jobID:executionID = " + jobID + ":" + executionID
		             + " done reading large parameter");

		      // An empty stored value differs from any non-empty original, so it always needs an
		      // update.
		      needUpdate = !originalParam.equals(modifiedParam);
    	}
      }
      catch (Exception e)
      {
          throw e;
      }
      finally
      {
      if (modifiedstream != null) modifiedstream.close();
      }

      logMsg("PreRman.compareLargeParameter() jobID:executionID = " + jobID + ":" + executionID + " needUpdate: " + needUpdate);

      return needUpdate;
  }

  /**
   * Reads the whole stream in buffers of chunkSize characters until read returns -1; for example,
   * 10 characters with chunkSize 4 arrive as 4, 4 and 2. A null stream or zero chunk size gives an
   * empty string, never null. The stream is left open for the caller to close.
   */
  private String readDataFromClob(Reader instream, int chunkSize) throws IOException
  {
	  logMsg("PreRman.readDataFromClob()");
      StringBuffer data = new StringBuffer("");

      if (instream != null && chunkSize != 0) {
	  logMsg("PreRman.readDataFromClob() instream != null && chunkSize != 0");
	  char[] buffer = new char[chunkSize];
	  int nRead = 0;
	  
	  while ((nRead = instream.read(buffer)) != -1)
	  {
	      String tmpStr = new String(buffer, 0, nRead);
	      data.append(tmpStr);
	  }
      }
      else
      {
	  logMsgWarn("PreRman.readDataFromClob() instream == null || chunkSize == 0");
      }
      logMsg("PreRman.readDataFromClob() exiting");
      return data.toString();
  }

  /**
   * Copies data into the writer in chunkSize pieces and flushes after each; for example, 10
   * characters with chunkSize 4 go out as 4, 4 and 2. Nothing is written for a null writer, null
   * data or zero chunk size, and the writer stays open for the next call.
   */
  private void writeDataToClob(Writer outstream, int chunkSize, String data) throws IOException
  {
      logMsg("PreRman.writeDataToClob()");
      if (outstream != null && chunkSize != 0 && data != null)
      {
	  logMsg("PreRman.writeDataToClob() outstream != null && chunkSize != 0 && data != null");
	  char[] buffer = new char[chunkSize];
	  
	  int nRead = 0;
	  
	  CharArrayReader instream = new CharArrayReader(data.toCharArray());
	  
	  if (instream != null)
	  { 
	      while ((nRead = instream.read(buffer, 0, buffer.length)) > 0)
	      {
		  outstream.write(buffer, 0, nRead);
		  outstream.flush();
	      }
	  }
      }
  }

  /**
   * Runs s_startBlackout. That block creates a blackout on m_blackoutTargetName and
   * m_blackoutTargetType, records its GUID as the blackout_guid parameter of this job execution,
   * and commits. It then checks the status up to five times with a 60-second sleep after each
   * miss, so the call can block about five minutes and still return normally when the blackout has
   * not started. SQL errors reach executeCommand as code 7.
   */
  private void startBlackout() throws SQLException
  {
    writeOutput(m_bundle.getString("BLACKOUT_START"));

    OracleCallableStatement cstmt = null;

    try
    {

      if (m_logger.isDebugEnabled()) 
      {
        m_logger.debug(MessageFormat.format(m_bundle.getString("CREATE_BLACKOUT"), m_targetName, m_targetType));
      }

      writeOutput(MessageFormat.format(m_bundle.getString("CREATE_BLACKOUT"), m_targetName, m_targetType));

      // Binds follow the placeholder order in s_startBlackout: target name, target type, start
      // time, an integer, time-zone ID, name prefix, date suffix, job GUID, execution GUID.
      cstmt = (OracleCallableStatement) m_conn.prepareCall(s_startBlackout);

      cstmt.setString(1, m_blackoutTargetName);

      cstmt.setString(2, m_blackoutTargetType);

      String blackoutName = m_jobName;
      // Names longer than 51 characters are cut to their first 50, while a name of exactly 51
      // characters stays whole. The SQL block appends '_' and m_currDate to whatever is bound.
      if(blackoutName.length() >51)
      {
	blackoutName = blackoutName.substring(0,50);
	m_logger.debug("PreRman.startBlackout: blackoutName="+blackoutName);
      }

      // The start time is the JVM clock, paired with the JVM default time-zone ID.
      Date date = new Date();
      Timestamp curTime = new Timestamp(date.getTime());
      TimeZone thisTZ = TimeZone.getDefault();
      String id = thisTZ.getID();

      cstmt.setTimestamp(3, curTime);
      cstmt.setInt(4, 4);
      
      cstmt.setString(5, id);
      // Set blackout name
      cstmt.setString(6, blackoutName);
      // Set current date
      cstmt.setString(7, m_currDate);
      // Set job guid
      cstmt.setString(8, m_jobID);

      // Set job execution GUID
      cstmt.setString(9, m_jobExecID);

      cstmt.execute();

      if (m_logger.isDebugEnabled()) 
      {
        m_logger.debug(MessageFormat.format(m_bundle.getString("CREATE_BLACKOUT_SUCCESSFUL"), blackoutName, m_targetType, m_targetType));
      }
    m_logger.debug("PreRman.startBlackout: successfully created blackout");
    writeOutput(MessageFormat.format(m_bundle.getString("CREATE_BLACKOUT_SUCCESSFUL"), blackoutName, m_targetType, m_targetType));
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * This method will go through the command parameter passed over to us
   * and verify that we have the appropriate parameters for handling this
   * operation.  Having passed this validation, each named paramter is placed
   * in a corresponding object variable for convenience (so we can later skip
   * the business of searching through the command parameters).
   * @param    commandParameters    HashMap of input parameters from caller
   * @return                        Number indicates the return result of exectution
   *                                0 : succeeded
   *                                1 : failure due to insufficient parameters
   * @exception SQLException        SQL Exception
   */
  private int validateRuntimeParameters(
    HashMap commandParameters, String [] output) throws SQLException
  {
          
    // Returns 1 as soon as a required value is missing. Required are the target name and type;
    // with do_blackout YES also the blackout target name and type, job name, job id, execution id
    // and curr_date; for SystemBackup also a non-empty stored use_rcvcat. executeCommand prints
    // output[0] on failure.
    if ((m_targetName = CommandHelper.getStringParam(
      commandParameters, TARGETNAME_PARAM, output)) == null) return 1;
    if ((m_targetType = CommandHelper.getStringParam(
      commandParameters, TARGETTYPE_PARAM, output)) == null) return 1;
    
    
    
    writeOutput("[Info] Target Name: " + m_targetName);
    writeOutput("[Info] Target Type: " + m_targetType);


    // job_name is optional unless a blackout is requested; it is also used as a prefix in logMsg.
    m_jobName = CommandHelper.getStringParam(
            commandParameters, JOB_NAME_PARAM, output);
	
	  
	  writeOutput("[Info] Job Name: " + m_jobName);
	  
	  dontCalculateRCVCAT = CommandHelper.getBooleanParam(
			  commandParameters, "dontCalculateRCVCAT", false);

	  // A missing do_blackout defaults to NO, so m_doBlackout is set from here on.
	  if ((m_doBlackout = CommandHelper.getStringParam(
			  commandParameters, DOBLACKOUT_PARAM, output)) == null) m_doBlackout = NO;

        writeOutput("[Info] Dont Calculate RCVCAT: " + dontCalculateRCVCAT );
	  writeOutput("[Info] Do Blackout: " + m_doBlackout);
	  if (m_doBlackout.equalsIgnoreCase(YES))
	  {
		  
		  if ((m_blackoutTargetName = CommandHelper.getStringParam(
				  commandParameters, BLACKOUT_TARGET_NAME_PARAM, output)) == null) return 1;
		  
		  if ((m_blackoutTargetType = CommandHelper.getStringParam(
				  commandParameters, BLACKOUT_TARGET_TYPE_PARAM, output)) == null) return 1;

		  if (m_jobName == null) return 1;
		  
		  if ((m_jobID = CommandHelper.getStringParam(
				  commandParameters, JOB_ID_PARAM, output)) == null) return 1;
		  
		  if ((m_jobExecID = CommandHelper.getStringParam(
				  commandParameters, JOB_EXEC_ID_PARAM, output)) == null) return 1;
		  
		  if ((m_currDate = CommandHelper.getStringParam(
				  commandParameters, CURR_DATE_PARAM, output)) == null) return 1;
	  }
    
    m_jobType = CommandHelper.getStringParam(commandParameters, JOB_TYPE_PARAM, output);

    // A SystemBackup step requires the use_rcvcat job parameter to be set
    if( m_jobType != null && (m_jobType.equals(SYSTEM_BACKUP)) )
    {
        
        // A SQLException from this lookup propagates, and executeCommand answers it with code 7
        // instead of a validation code.
        String useRcvcat=getUseRcvcatParameter();

        if( useRcvcat == null || useRcvcat.length() == 0 )
        {
            output[0] = m_bundle.getString("BACKUP_INCOMPLETE_PARAMETERS");
            
            return 1;
        }
    }

    m_backupStrategy = CommandHelper.getStringParam(commandParameters, BACKUP_STRATEGY, output);

    // The large-parameter names are read straight from the map, and either may be null.
    m_originalScriptParamName = (String) commandParameters.get(ORIGINAL_LARGE_INPUT_PARAM);
      
    m_modifiedScriptParamName = (String) commandParameters.get(MODIFIED_LARGE_INPUT_PARAM);
    
    writeOutput("[Info] Backup Strategy: " + m_backupStrategy);
    writeOutput("[Info] Original Script Name: " + m_originalScriptParamName);
    writeOutput("[Info] Modified Script Name: " + m_modifiedScriptParamName);
    

    // Credential lookup failures are only logged at debug level, which can leave the references
    // null. Credential sets are bound to this target so that they resolve for it.
    try
    {
	    Target target = new Target(m_targetName, m_targetType);
	    
	    m_dbCredRef = m_manager.getCredentialReference("defaultDBCred", target);
	    if (m_dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
	    {
		    EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) m_dbCredRef;
		    credRefSet.setTargetName(m_targetName, m_targetType);
	    }

	    m_hostCredRef = m_manager.getCredentialReference("defaultHostCred", target);
	    if (m_hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
	    {
		    EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) m_hostCredRef;
		    credRefSet.setTargetName(m_targetName, m_targetType);
	    }
    }
    catch (Exception e) 
    {
      if (m_logger.isDebugEnabled()) 
      {
        m_logger.debug(MessageFormat.format(m_bundle.getString("GET_CREDS_EXCEPTION"), e.getMessage()));
      }
    }
  
    // Read last and without any condition; a missing value leaves m_dbConnectString null.
    m_dbConnectString = CommandHelper.getStringParam(commandParameters, DB_CONNECT_STRING_PARAM, output);

    return 0;
  }

  /**
   * Returns the use_rcvcat value stored for the current job execution. It returns null when there
   * is no repository connection, no job or execution id, or no row; SQL errors propagate to the
   * caller.
   */
  private String getUseRcvcatParameter() throws SQLException
  {
      String useRcvcat=null;
      String jobID = m_manager.getJobId();
      String executionID = m_manager.getExecutionId();

      if (m_logger.isDebugEnabled()) 
      {
	  m_logger.debug("PreRman.getUseRcvcatParameter(): jobID = " + jobID);
	  m_logger.debug("PreRman.getUseRcvcatParameter(): executionID = " + executionID);
      }

      if (m_conn == null)
      {
	  m_logger.warn(m_bundle.getString("REPOS_CONN_NULL"));
	  return null;
      }

      if (jobID == null || executionID == null) return null;
		
      PreparedStatement stmt = null;
		ResultSet rs = null;
      try 
      {
	stmt = m_conn.prepareStatement(USE_RCVCAT_QUERY);

	stmt.setString(1, jobID);

	stmt.setString(2, executionID);

	rs = stmt.executeQuery();
	    
        if (rs.next()) {
	    useRcvcat = rs.getString(1);
	    if (m_logger.isDebugEnabled()) 
	    {
		m_logger.debug("PreRman.getUseRcvcatParameter(): use_rcvcat = " + useRcvcat);
	    }
        }
	}
	finally
	{
		JDBCUtil.close(stmt, rs);
	}

	return useRcvcat;
  }

  /**
   * Gets a fresh writer for each message, appends a newline, flushes, closes and then commits
   * m_conn. Every Throwable is swallowed, so a failed output line never aborts the step; the
   * commit also applies any pending work on the connection.
   */
  private void writeOutput(String text)
  {
    Writer writer = null;
    
    try
    {
    writer = m_manager.getOutputWriter(m_conn);

    writer.write(text + "\n");
    }
    catch (Throwable ignoreException) {}
    finally
    {
      try { if (writer != null) {writer.flush(); writer.close();}} catch (Throwable ignoreException) {}
      try { if (m_conn != null) m_conn.commit(); } catch (Throwable ignoreException) {}
    }
  }

  /**
   * Does nothing when no manager is set; otherwise every parameter is added in one call.
   */
  private void addJobParams(Parameter[] params) throws SQLException
  {
    if (m_manager != null) m_manager.addJobParams(params);
  }

  /**
   * Builds a Perl fragment that assigns the script to $rman_script inside q^...^ and then exits
   * with the result of br_run_rman. With q the text is taken literally, so '$' and '@' in RMAN
   * text are not expanded. For example, 'backup database;' becomes '$rman_script=q^backup
   * database;\n^;' followed by the two fixed lines; an empty script skips the assignment.
   */
  private static String addPerlWrapperForRmanScriptJob(String rmanScript)
  {
    StringBuffer perlScript = new StringBuffer();
    if (rmanScript != null && rmanScript.length() > 0)
    {
      perlScript.append("$rman_script=q^").append(rmanScript).append("\n^;\n");
    }
    perlScript.append("my $result = &br_run_rman();\n").
               append("exit($result);\n");

    return perlScript.toString();
  }


  /*
   * Replaces each credential alias in the script with the alias to use for
   * alternate Recovery Appliance configurations.
   */
  private String replaceAllCredentialAlias(String script)
  {
      // Scans for ' credential_alias=' (with a leading space, case-sensitive) and replaces each
      // value after it with the alias to use. For example, 'x credential_alias=old:dedicated y'
      // becomes 'x credential_alias=NEW y'. Null or empty input is returned unchanged.
      StringBuffer newScriptBuffer=new StringBuffer();
      boolean isReplaced= false;
      String textToBeReplaced="" ;
      if(!LangUtil.isEmpty(script))
      {

        final String CREDENTIAL_ALIAS = " credential_alias=";
        final String DEDICATED = ":dedicated";
        int beg;
        int end;
        int i;
        for(i=0;i< script.length();)
        {
          // Each search starts at i, which is the end of the previous replacement, so text that is
          // already copied is never scanned again.
          beg = script.indexOf(CREDENTIAL_ALIAS, i);
          if (beg == -1)
          {
              break;
          }
          beg += CREDENTIAL_ALIAS.length();

          // A value runs through the next ':dedicated', and that suffix is part of the replaced
          // text. Without one, the value ends at whichever comes first of the next blank and the
          // next quote; the quote case covers a value that ends a quoted wallet setting.
          end = script.indexOf(DEDICATED, beg);
          if(end == -1)
          {
            m_logger.debug("PreRman.replaceAllCredentialAlias: dedicated property: " +DEDICATED + " is not found in script after index "+ beg +".");
            int blankIndex=script.indexOf(' ' , beg);
            // ' is for wallet_root location. It is possible that nothing is delimited after and at that point we need to stop as well.
            int raWalletParamEndIndex=script.indexOf("'" , beg);
            end=(raWalletParamEndIndex != -1 && (blankIndex == -1 || raWalletParamEndIndex < blankIndex)) ? raWalletParamEndIndex : blankIndex ;
          }
          else
          {
          end += DEDICATED.length();
          }
          {

              final int blankIndex=script.indexOf(' ',beg);
              // A blank inside the span stops the scan; everything from i onward is then copied
              // unchanged by the tail step below.
              if(blankIndex!=-1 && blankIndex < end )
              {
                m_logger.debug("PreRman.replaceAllCredentialAlias: found a blank space in credential alias name. Skipping replacement");
                 break;
              }
              // Copies the text up to the value, including the ' credential_alias=' marker itself,
              // and then the new alias.
              newScriptBuffer.append( script.substring(i, beg)).append(m_CredentialAliasToUseForAlternateRaConfig);
              isReplaced=true;
              textToBeReplaced=script.substring(beg,end);
              i=end;
          }
        }
        // Copies the text after the last replacement, or the whole remainder when the scan stopped
        // early.
        if (i < script.length())
        {
             newScriptBuffer.append(script.substring(i));
        }

        // Only the last replaced value is reported, and only when it differs from the new alias.
        if(isReplaced && (! textToBeReplaced.equals(m_CredentialAliasToUseForAlternateRaConfig)))
        {
        writeOutput(textToBeReplaced + " has been replaced with "+m_CredentialAliasToUseForAlternateRaConfig+".");
        }
        script=newScriptBuffer.toString();
      }

      return script;
  }

  /**
   * With debug on, messages go to the debug log. Otherwise they go through m_rmanObject, prefixed
   * with the job name when there is one; before updateParameters sets that object they are
   * dropped.
   */
  private void logMsg(String msg)
  {
      if (m_logger.isDebugEnabled())
      {
	  m_logger.debug(msg);
      }
      else if (m_rmanObject != null)
      {
	  if(m_jobName != null && !m_jobName.isEmpty())
	  {
	     msg = "Job Name: " + m_jobName + ": " + msg ; 
	  }
	  m_rmanObject.logMsg(msg, m_logger);
      }
  }

  /**
   * In debug mode the message appears twice: once as a warning and once as a debug line prefixed
   * 'WARN: '.
   */
  private void logMsgWarn(String msg)
  {
      m_logger.warn(msg);
      logMsg("WARN: " + msg);
  }

  /**
   * Same pattern as logMsgWarn at error level, with the 'ERROR: ' prefix.
   */
  private void logMsgError(String msg)
  {
      m_logger.error(msg);
      logMsg("ERROR: " + msg);
  }
}
