/*
 * Moves the monitoring of a set of targets from a source agent to a destination agent and keeps
 * the repository consistent through the move. Callers enter through executeCommand when it runs as
 * a job command, or through the relocateTarget overloads and relocateLocalToRemote. Each
 * relocateTarget call runs validateInputs, which fills the agent fields. It then runs
 * performRelocation, which widens the target set through per-plugin association computers and
 * hands it to relocationFlow. relocationFlow applies its repository steps in a fixed order on one
 * connection, promotes the targets on the destination agent and commits once; on failure it rolls
 * back and deletes what it pushed to the destination. Per-run state lives in instance fields, so
 * concurrent calls on one instance would share it.
 */
package oracle.sysman.emdrep.target.relocate;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.INTERVALDS;
import oracle.sysman.core.common.blackouts.util.BlackoutRelocationUtil;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.target.AssocTargetComputer;
import oracle.sysman.emSDK.core.target.AssocTargetComputerException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.Blackout;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.blackout.BlackoutUtil;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.eml.creds.pdp.PdpUtil;
import oracle.sysman.eml.metrics.target.AgentUpdateStatus;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;
import oracle.sysman.eml.metrics.template.PropagateMetricsData;
import oracle.sysman.paas.PaasEntityUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Implements CommandExecutor so the job system can run a relocation from job parameters, while the
 * public relocateTarget methods serve direct callers with their own connection. isRetryable
 * reports true for every instance.
 */
public class RelocateTarget implements CommandExecutor {
	
	/**
	 * Agent names, URLs and the destination host are set by validateInputs only after its
	 * structural checks pass. Every later step reads these fields instead of its own parameters,
	 * so none of them may run before validation has succeeded.
	 */
	private String emuserName;
	private String srcAgentName;  
	private String destAgentName;
	private String destAgentUrl; //full url of dest emd
	private String srcAgentUrl; //full url of src emd
	private String destHostName;
	 		
	 /**
	  * Target name, type and optional property overrides read from the job parameters by
	  * validateRuntimeParameters. The two property arrays are index-aligned: entry i of the names
	  * pairs with entry i of the values, and their lengths are checked to match.
	  */
	 private String mTargetName;
	 private String mTargetType;
	 private String[] mTargetPropsName;
	 private String[] mTargetPropsValue;
	 
	 /**
	  * When moveCollectionsAsync is true, moveCollections submits a job instead of copying
	  * settings inline, and keeps the job's name, ID and execution ID for the getters below.
	  * moveCollectionsStart, when non-null, replaces the default start period given to that job.
	  */
	 private boolean moveCollectionsAsync = false;
	 private String moveCollectionsJobName;
	 private String moveCollectionsJobID;
	 private String moveCollectionsExecutionID;
	 private Integer moveCollectionsStart;
	 
	/**
	 * Passed unchanged to EntityUtil.promoteTargets as its last argument during the destination
	 * promote.
	 */
	private boolean isForceMaster = false;
	
	private static final Logger s_log = LogManager
			.getLogger(RelocateTarget.class);
	/**
	 * Appended to most error texts so the reader of an error row can find the detailed log.
	 */
	private static final String logLocation = RelocateTargetUtils
			.getLogLocation(s_log);
	
	// target key to target guid
	private Map<TargetKey,String> targetGuidMap = new HashMap<TargetKey,String>(); 
	
	/**
	 * Caches one AssocTargetComputer per plugin ID. Entries are only ever added, so a computer
	 * created in one call is reused by later calls on the same instance.
	 */
	private Map<String,AssocTargetComputer> functionMap = new HashMap<String,AssocTargetComputer>();
	
	/**
	 * Maps each ManageableEntity built in convertTMTargetToManageableEntity back to the
	 * TMTargetInstance it came from, so populateRelocateDatastructures can hand the original
	 * instance to the association computer.
	 */
	private Map<ManageableEntity,TMTargetInstance> manEntitytoTargetMap = new HashMap<ManageableEntity,TMTargetInstance>();

	/**
	 * For each multi-agent target met among associated targets, the combined association lists
	 * that contained it. populateRelocateDatastructures passes this list to
	 * deleteMultiAgentTargetFromSrcAgent to choose between deletion and repromotion at the source.
	 */
	private Map<TargetKey,List<TMTargetInstance>> multiAgentMap 
	 											= new HashMap<TargetKey,List<TMTargetInstance>>();
	
	private static final boolean isOperationRetryable = true;
	/**
	 * Set just before the destination promote. rollbackAgentChanges deletes targets from the
	 * destination agent only when it is true, because before that point nothing was pushed to that
	 * agent.
	 */
	private boolean promoteTargetsCalled = false;
	/**
	 * Read by promoteTargetsAtSrcAgent: when true an agent-wide promote is tried first, otherwise
	 * only the per-entity promote runs.
	 */
	private boolean sourceAgentUp = false;
	
	// error codes from RelocateTarget class
	private static final int MOVE_COLLECTIONS_ERROR = -2;
	private static final int ADD_CLI_BLACKOUT_ERROR = -3;
	private static final int MEXT_ERROR = -6;
	/**
	 * Promote status codes that markPromoteStatusInAgentAssocTable sends to mark_promote_status;
	 * its error path also uses them to pick which log line to write.
	 */
	private static final int ADD = 1;
	private static final int DEL = 2;
	private static final int REPROMOTE = 3;

	// used for runtime parameters
	private static final String USERNAME_PARAM = "username";
	/**
	 * Keys of the job parameter map read by validateRuntimeParameters. The property name and value
	 * keys map to String arrays, the others to single strings.
	 */
	private static final String SOURCE_AGENT_PARAM = "src_agent";
	private static final String DEST_AGENT_PARAM = "dest_agent";
	private static final String TARGETNAME_PARAM = "target_name";
	private static final String TARGETTYPE_PARAM = "target_type";
	private static final String TARGETPROPS_NAME = "target_props_name";
	private static final String TARGETPROPS_VALUE = "target_props_value";
	
	/**
	 * Passed to EntityUtil.promoteTargets so the promote is tagged as coming from a relocation.
	 */
	private static final String PROMOTE_TARGET_FROM_RELOCATION = 
		                                                 "PROMOTE_TARGET_FROM_RELOCATION";
	
	/**
	 * The stored-procedure calls below take the target GUID as hex text and convert it with
	 * HEXTORAW; agent URLs are passed as plain strings.
	 */
	private static final String EndRelocateSQL =
		"BEGIN EM_TARGET_RELOCATE.END_RELOCATE(         p_target_guid=>HEXTORAW(?) , "
		+ 
		"         p_old_emd_url=>? ,"
		+ "         p_new_emd_url=>?"
		+ ");END;";

	private static final String execCallbackSQL = "BEGIN EM_TARGET_RELOCATE.exec_tgt_relocation_callbacks(HEXTORAW(?),?,?); END;";

	/**
	 * Fourth parameter is 1 when a whitelist entry should be created for the target, 0 otherwise;
	 * markRelocateStart sets it from isOMSTargetWhiteListEnabled.
	 */
	private static final String markRelocateStartSQL = "BEGIN EM_TARGET_RELOCATE.mark_relocate_start(HEXTORAW(?), ?, ?, ?); END;";
	private static final String deleteTargetWhiteListEntrySQL = "BEGIN EM_TARGET_RELOCATE.delete_whitelist_entry(?,HEXTORAW(?)); END;";
	/**
	 * First parameter is the host name; the second is an OUT parameter through which the procedure
	 * returns the source agent.
	 */
	private static final String setOnRemoteHostForRelocation = "BEGIN EM_TARGET_RELOCATE.set_on_remote_host(?,?); END;";
	/**
	 * p_update_hostcol receives 1 or 0 from the updateHostName flag, and p_new_host_name receives
	 * destHostName, which may be null.
	 */
	private static final String RelocateSQL = 
		"BEGIN EM_TARGET_RELOCATE.RELOCATE_TARGET(         p_target_guid=>HEXTORAW(?),"+ 
		 "          p_old_emd_url=>?,"+
		 "          p_new_emd_url=>?,"+
		 "          p_update_hostcol=>?,"+ 
		 "         p_new_host_name=>?"+
		 ");"+
		"END;";
	
	/**
	 * The function result, bound as the first parameter, is compared to 1 by isAgentInBlackout;
	 * the third parameter is a day-to-second interval.
	 */
	private static final String isAgentInBlackoutSQL =
		"BEGIN ? := mgmt_blackout_engine_ng.is_agent_in_active_win(p_emd_url=>?, p_start_time_delta=>?); end; ";
	
	// default start period of the asynchronous move collections job
	private static final Integer MOVE_COLLECTIONS_DEFAULT_START  = 120;

	// flag that indicates if target-level white list is enabled
	private static final String TARGET_WHITELIST_CACHE_ENABLE_PROP = "oracle.sysman.core.pbs.loader.enableTargetWhitelist";
	private static final boolean TARGET_WHITELIST_CACHE_ENABLE_PROP_DEFAULT = false; 
	/**
	 * Read from configuration in relocationFlow before markRelocateStart runs, and consulted again
	 * after the run to decide whether cleanUpLoaderWhiteListEntry removes the entries that were
	 * requested.
	 */
	private boolean isOMSTargetWhiteListEnabled = false;
	
	/**
	 * Set by validateInputs from agent-name equality. When true, relocationFlow skips master
	 * reassignment, collection and blackout moves, source repromotion and source deletion.
	 */
	private boolean isSameAgent = false;
	
	/**
	 * Set by relocateLocalToRemote and not reset by the other entry points, so it stays true for
	 * later calls on the same instance. computeTargetAssociations uses it for host targets.
	 */
	private boolean isLocalToRemote = false;
	
	//list of targets and multi agent targets to be added/deleted/repromoted to relocate
	 private ArrayList<ManageableEntity> targetsForAddition = new ArrayList<ManageableEntity>();
	 /**
	  * Filled by populateRelocateDatastructures. targetsForAddition takes every target that is not
	  * multi-agent, and every target when both agents have the same name; it is the list moved in
	  * the repository. targetsForDeletion holds the same targets when the agents differ and is
	  * deleted from the source agent only after the commit.
	  */
	 private ArrayList<ManageableEntity> targetsForDeletion = new ArrayList<ManageableEntity>();
	 
	 /**
	  * Multi-agent targets to be added to the destination agent's association table, and those the
	  * computer chose to delete at the source.
	  */
	 private ArrayList<ManageableEntity> multiAgentTargetsForAdditionAtDest = new ArrayList<ManageableEntity>();
	 private ArrayList<ManageableEntity> multiAgentTargetsForDeletionAtSrc = new ArrayList<ManageableEntity>();
	 
	 /**
	  * Multi-agent targets already present at an agent, which are repromoted there instead of
	  * added or deleted.
	  */
	 private ArrayList<ManageableEntity> multiAgentTargetsForRePromotionAtDest = new ArrayList<ManageableEntity>();
	 private ArrayList<ManageableEntity> multiAgentTargetsForRePromotionAtSrc = new ArrayList<ManageableEntity>();

	 //list to store targets that need a rollback in the event of an abort
	 private ArrayList<ManageableEntity> targetsForRollback = new ArrayList<ManageableEntity>();
	 /**
	  * Snapshot of targetsForRollback used for hybrid-agent whitelist updates.
	  * rollbackAgentChanges reverses those updates only when it is non-null.
	  */
	 private ManageableEntity[] whiteListTargets = null;
	 
	 /**
	  * pluginIDList gets the plugins of the input targets, checked in validateInputs.
	  * addPluginIDList gets plugins first met among associated targets, checked in relocationFlow.
	  * The linked sets drop duplicates, keep insertion order and are not cleared between calls.
	  */
	 private Set<String> pluginIDList = new LinkedHashSet<String>();
	 private Set<String> addPluginIDList = new LinkedHashSet<String>();
	 /**
	  * Whether each agent is a hybrid agent, set by validateInputs, which rejects a mix. Both true
	  * enables the whitelist updates and their reversal.
	  */
	 private boolean isSrcPaasAgent = false;
	 private boolean isDestPaasAgent = false;
	 
	public boolean isRetryable()
	{
		return isOperationRetryable;
	}
	
	/**
	 * Description: Method called by JobSystem with data filled in this instance.
	 * @return status and error code
	 */
	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters,
			CommandManager manager) {
		// status[0] and status[1] form the pair returned to the job system: 3 with the parameter
		// error code, 4 with 1 on any relocation failure, and 5 with 0 on success.
		int[] status = new int[2];
		// validateRuntimeParameters writes paramErrors[0] for the errors it detects itself; that
		// text becomes the job output when validation fails.
		String[] paramErrors = new String[2];
		Vector errVec = null;
		Connection conn = null;
		String ctxt = "";
		try {
			// The job owner's connection is closed in the finally block, so the relocation,
			// including its commit, has to finish inside this call.
			conn = manager.getJobOwnerConnection();	
			if (conn == null) throw new IllegalArgumentException("CommandManager returned null conn");
			
			// A positive result means a required parameter was missing (1), or an agent or the
			// property arrays could not be resolved (2); the code is returned unchanged as
			// status[1].
			int errCode = validateRuntimeParameters(manager, commandParameters,
					conn, paramErrors);
			if (errCode > 0) {
				CommandHelper.writeOutput(manager, paramErrors[0]);
				if (s_log.isInfoEnabled()) 
					s_log.info("relocateTarget: Aborting, insufficient params");	
				
				status[0] = 3;
				status[1] = errCode; 
				return status;
			}		
			// The target is loaded from the repository as it stands. Job-supplied properties are
			// then set on top of it, so the relocated definition can differ from the stored one.
			TargetInstance targetInst[] = new TargetInstance[1];
			ctxt = "[" + mTargetName + "," + mTargetType + "]";
			targetInst[0] = TargetUtil.getTargetInstance(conn, mTargetName,
					mTargetType, null, null);
			if (mTargetPropsName != null) {
				TargetProperties tgtProperties = targetInst[0]
						.getProperties();
				
				for (int i = 0; i < mTargetPropsName.length; i++)
					tgtProperties.setProperty(new TargetProperty(
							mTargetPropsName[i], mTargetPropsValue[i]));
			}

			// updateHostName is true here, unlike relocateLocalToRemote, so the repository may
			// update the target's host column during the move.
			errVec = relocateTarget(targetInst, srcAgentName, destAgentName,
					emuserName, conn, Locale.getDefault(),true);

			// Only the first converted error row is reported: its element [1] goes to the job
			// output and to the load error log against the destination URL.
			if (errVec != null && errVec.size() != 0) {
				String errMsg = ((String[]) errVec.elementAt(0))[1];
				CommandHelper.writeOutput(manager, errMsg);
				RelocateTargetUtils.logLoadError(conn, 1, ctxt, errMsg,
						destAgentUrl);

				status[0] = 4;
				status[1] = 1;
				return status;
			}		 	 			 		
		}
		catch (Exception e) {
			// Any exception, including one from parameter lookup or target loading, ends with
			// status 4/1. The stack trace is written to the job output and, cut to at most 2000
			// characters, to the load error log.
			s_log.error("Exception encountered while relocating " + ctxt);
			s_log.error("Exception info " + e.getMessage());
			if (conn != null) {
				try {
					PrintWriter pw = new PrintWriter(manager
							.getOutputWriter(conn));
					e.printStackTrace(pw);
					pw.close();
					// get error as a string
					StringWriter sw = new StringWriter();
					PrintWriter spw = new PrintWriter(sw);
					e.printStackTrace(spw);
					// Example: a 5000-character trace is stored as its first 2000 characters,
					// while a 300-character trace is stored whole.
					RelocateTargetUtils.logLoadError(conn,
							-1, ctxt, sw.getBuffer()
									.substring(0, Math.min(2000, sw.getBuffer().length())), destAgentUrl);
					spw.close();
				} catch (Exception e1) {
					s_log.error(
							"Exception encountered while writing erro " + ctxt, e1);
				}
			}
			status[0] = 4;
			status[1] = 1;
			return status;
		}
		finally{
			// Closed on every path, after the status has been chosen.
			JDBCUtil.close(conn);
		}
		
		// Reached only when validation passed and relocateTarget returned no error rows.
		status[0] = 5;
		status[1] = 0;
		return status;
	}
	/**
	 * Same as the full form with no destination host; validateInputs then leaves destHostName null
	 * unless a remote host is among the targets.
	 */
	public Vector relocateTarget(TMTargetInstance[] newTargets, String srcAgent,
			String destAgent, String userName, Connection conn, Locale locale, boolean updateHostName) throws SQLException,
			CommException {
		return relocateTarget(newTargets, srcAgent, destAgent, null, userName, conn, locale, updateHostName);
	}

	public Vector relocateTarget(TMTargetInstance[] newTargets, String srcAgent,
			String destAgent, String destHost, String userName, Connection conn, Locale locale, boolean updateHostName) throws SQLException,
			CommException {
		
		Vector<String[]> relocateErrors = new Vector<String[]>();
		Vector<String[]> relocateErrorsInClientLocale = null;
		ArrayList<TMTargetInstance> relocateTargetList = null;

		// Resets the per-call lists, flags and GUID map so a reused instance starts clean.
		// multiAgentMap, manEntitytoTargetMap, the plugin sets and the computer cache are not
		// cleared here and keep entries from earlier calls.
		promoteTargetsCalled = false;
		targetGuidMap.clear();
		targetsForAddition.clear();
		targetsForDeletion.clear();
		multiAgentTargetsForAdditionAtDest.clear();
		multiAgentTargetsForDeletionAtSrc.clear();
		multiAgentTargetsForRePromotionAtDest.clear();
		multiAgentTargetsForRePromotionAtSrc.clear();
		targetsForRollback.clear();
		s_log.info("Entering Target Relocation");

		// An empty vector means success. Any row means validation stopped early, with the agent
		// fields possibly unset, so no relocation step runs.
		relocateErrors = validateInputs(newTargets,userName, srcAgent, destAgent, destHost, conn);
		
		if(relocateErrors.size() > 0){
			relocateErrorsInClientLocale = RelocateTargetUtils.getClientLocaleErrors(relocateErrors, locale);
		return relocateErrorsInClientLocale;
		}
		
		// Copied into an ArrayList so the later steps work on a resizable list of their own
		// instead of the caller's array.
		relocateTargetList = new ArrayList<TMTargetInstance>(Arrays.asList(newTargets));
		relocateErrorsInClientLocale = performRelocation(relocateTargetList, conn, locale, updateHostName);

		s_log.info("Exiting Target Relocation");

		return 	relocateErrorsInClientLocale ;
		}
	
	/**
	 * @param newTargets
	 * @param srcAgent
	 * @param destAgent
	 * @param userName
	 * @param conn
	 * @param locale
	 * @param updateHostName
	 * @throws SQLException
	 * @throws CommException
	 */
	public Vector relocateTarget(TargetInstance[] newTargets, String srcAgent,
			String destAgent, String userName, Connection conn, Locale locale, boolean updateHostName) throws SQLException,
			CommException {
		return relocateTarget(newTargets, srcAgent, destAgent, null, userName, conn, locale, updateHostName);
	}

	/**
	 * @param newTargets
	 * @param srcAgent
	 * @param destAgent
	 * @param destHost
	 * @param userName
	 * @param conn
	 * @param locale
	 * @param updateHostName
	 * @throws SQLException
	 * @throws CommException
	 */
	public Vector relocateTarget(TargetInstance[] newTargets, String srcAgent,
			String destAgent, String destHost, String userName, Connection conn, Locale locale, boolean updateHostName) throws SQLException,
			CommException {
		
		Vector<String[]> relocateErrors = new Vector<String[]>();
		Vector relocateErrorsInClientLocale = null;
		TMTargetInstance[] mappedTargets = null;

		promoteTargetsCalled = false;
		
		//Convert TargetInstance to TMTargetInstance
		mappedTargets = RelocateTargetUtils.mapTargetToTMTarget(newTargets);
		
		// Delegates after mapping each TargetInstance to a TMTargetInstance; the errors come back
		// already in the client locale.
		relocateErrorsInClientLocale = relocateTarget(mappedTargets, srcAgent,
				destAgent, destHost, userName, conn, locale, updateHostName);
		

		return relocateErrorsInClientLocale;
	}


	public Vector relocateTargetCreate(TargetInstance[] newTargets,
			String userName, String srcAgent, String destAgent,
			Connection conn, Locale locale) throws SQLException, CommException {
		// Same as relocateTarget with updateHostName true and no destination host; note that here
		// userName comes before the two agent names.
		return relocateTarget(newTargets, srcAgent, destAgent, userName, conn, locale, true);

	}

	public List<String> relocateLocalToRemote(ManageableEntity hostTarget,
			String destAgent, String userName, Connection conn)
			throws SQLException, CommException, EMCredentialException,
			InvalidEntityException, InvalidPropertyException,
			InsufficientPrivilegesException, EntityException {
		
		List errorMessages = null;
		String errMsg = null;

		// get enableRemoteHostMonitoring flag from properties
		boolean enableRemoteHostMonitoring = Boolean
				.parseBoolean(ConfigManager.getInstance().getProperty(
						"oracle.sysman.core.agent.enableRemoteHostMonitoring",
						"false"));
		// If enableRemoteHostMonitoring is not enabled, then fail.
		if (!enableRemoteHostMonitoring) {
			// These early errors are returned as three flat strings: code, message and "-1", not
			// as String-array rows.
			errMsg = "Relocate Local host to remote failed because Remote Monitoring is not enabled";
			errorMessages = new ArrayList();
			errorMessages.addAll(Arrays.asList(new String[]{"RELOCATE_TARGET_ERR" ,errMsg, "-1"}));
			return errorMessages;
		}
		if (null!=hostTarget && LangUtil.isEmpty(destAgent)) {
			
		}
		// The returned text counts as an error only when it is non-null and non-empty.
		errMsg = validateMigrateLocalToRemoteInputs(hostTarget, destAgent);
		if (null != errMsg && !LangUtil.isEmpty(errMsg)) {
			errorMessages = new ArrayList();
			errorMessages.addAll(Arrays.asList(new String[] { "RELOCATE_TARGET_ERR",
					errMsg, "-1" }));
			return errorMessages;
		}
		// The host's monitoring credentials are stored and its properties saved on conn before any
		// relocation step, so they are in place when relocation reads the host.
		List<ManageableEntity> hostEntityList = new ArrayList<ManageableEntity>();
		hostEntityList.add(hostTarget);
		int manageStatus = 2;
		EMCredentialUtil.setMonitoringCredentialToReposBulk(conn,
				(ArrayList) hostEntityList, manageStatus);
		EntityUtil.saveProperties(conn, (ManageableEntity[]) hostEntityList
				.toArray(new ManageableEntity[hostEntityList.size()]), false);
		// The procedure marks the targets on this host as remote and returns the agent currently
		// monitoring them; that agent becomes the source.
		String srcAgent = markTargetsOnLocalHostAsRemote(hostTarget.getName(), conn);
		Vector errVec = null;
		TargetInstance targetInst[] = new TargetInstance[1];
		targetInst[0] = TargetUtil.getTargetInstance(conn, hostTarget.getName(), hostTarget.getType(), null, null);
		// isLocalToRemote makes computeTargetAssociations use RelocateRemoteHostComputer for the
		// host. updateHostName is false, so the repository keeps the host column unchanged.
		isLocalToRemote  = true;
		errVec = relocateTarget(targetInst, srcAgent,
				destAgent, userName, conn, Locale.getDefault(), false);	
		// Each error row is appended element by element into one flat list. Example: rows of five
		// and four strings give a list of nine. On success null is returned.
		if (errVec != null && errVec.size() > 0) {
			errorMessages = new ArrayList();
			for (Object err : errVec) {
				errorMessages.addAll(Arrays.asList((String[]) err));
			}
		}
		return errorMessages;
		
	}
	
	public void setMoveCollectionsAsync(boolean flag) {
		moveCollectionsAsync = flag;
	}

	/**
	 * Null keeps the default start period in effect.
	 */
	public void setMoveCollectionsStart(Integer startPeriod) {
		moveCollectionsStart = startPeriod;
	}

	public boolean getMoveCollectionsAsync() {
		return moveCollectionsAsync;
	}

	public String getMoveCollectionsJobName() {
		return moveCollectionsJobName;
	}
	
	public String getMoveCollectionsJobID() {
		return moveCollectionsJobID;
	}
    
	public String getMoveCollectionsExecutionID() {
		return moveCollectionsExecutionID;
	}
	
	// if set to true, the new master node will be
	// forced to the destination agent (when moving master node targets)
	public void setIsForceMaster(boolean flag) {
		isForceMaster = flag;
	}
	
	private Vector<String[]> performRelocation(
			List<TMTargetInstance> targetsForRelocation, Connection conn,
			Locale locale, boolean updateHostName) throws SQLException, CommException {
		
		Vector<String[]> relocateErrors = new Vector<String[]>();
		Vector<String[]> relocateErrorsInClientLocale = null;
		boolean relQualified;
		promoteTargetsCalled = false;

		s_log.info("List of Targets Submitted for Relocation:");
		for (TMTargetInstance tgtInst : targetsForRelocation) {
			s_log.info("TargetName: " + tgtInst.getName() + ","
					+ "TargetType: " + tgtInst.getType());
		}

		//Call Check Move Conditions Logic
		relQualified = RelocateTargetUtils.checkMoveConditionsForTargetRelocation(targetsForRelocation, targetGuidMap, emuserName, 
				srcAgentUrl, destAgentUrl, destHostName, conn, relocateErrors);

		// Relocation runs only when the move conditions pass. Either way, every row gathered so
		// far, including those added by checkMoveConditionsForTargetRelocation, is converted and
		// returned.
		if(relQualified){
		//Call RelocateTargets Logic
		relocateTargets(targetsForRelocation, conn, relocateErrors, updateHostName);
		}

		//Convert errors to client Locale
		relocateErrorsInClientLocale = RelocateTargetUtils.getClientLocaleErrors(relocateErrors, locale);

		return relocateErrorsInClientLocale;
	}
	
	/**
	 * @param targetsToBeRelocated
	 *            Gets Target Association Details & Relocates the Targets and
	 *            its Associated Targets
	 */
	private void relocateTargets(List<TMTargetInstance> targetsToBeRelocated,
			Connection conn, Vector<String[]> relocateErrors, boolean updateHostName)
			throws CommException {

		   // Keyed by TargetKey so each target, whether given or found through associations,
		   // appears only once.
		   Map<TargetKey,TMTargetInstance> targetMap = new HashMap<TargetKey,TMTargetInstance>();
		   boolean done = false;
		   done = computeTargetAssociations(targetsToBeRelocated, targetMap, conn, relocateErrors);
		   if(!done){
		   	 return;
		   }
		   // convert the map of unique target keys to a list
		   targetsToBeRelocated = new ArrayList<TMTargetInstance>(targetMap.values());
		   // The expanded, deduplicated list replaces the input. Its order follows the HashMap,
		   // and relocationFlow sorts it before any per-target step.
		   relocationFlow(targetsToBeRelocated, conn, relocateErrors, updateHostName);
	}

	private boolean relocationFlow(
			List<TMTargetInstance> targetsToBeRelocated,
			Connection conn, Vector<String[]> relocateErrors, boolean updateHostName) throws CommException {
		s_log.debug("relocationFlow: Entering relocationFlow");
		TMClient destAgentClient=null;
		boolean done = false;
		TMTargetInstance inst = null;
		TargetInstance tiInst = null;
		
		s_log.info("Source Agent Url: "+srcAgentUrl);
		s_log.info("Destination Agent Url: "+destAgentUrl);
		s_log.info("Destination Host Name: "+destHostName);

		// Index-aligned with targetsToBeRelocated; convertTMTargetToManageableEntity fills slot i
		// from list element i.
		ManageableEntity[] targetsForRelocation = new ManageableEntity[targetsToBeRelocated.size()];

		new EntityUtil();
		
		try{
			// compare plugin versions on source and destination agents only
			// for the plugins of the new targets that will be moved
			// and plugin versions on source and destination agents of targets on the remote host that's 
			// being moved
			if (addPluginIDList.size()>0 && !srcAgentName.equals(destAgentName)){
				// Only plugins first met among associated targets are checked here, since the
				// input targets' plugins were checked in validateInputs. A move to the same agent
				// name skips the check.
				String[] rscComps = comparePluginVersionsOnAgents(srcAgentName,
						destAgentName, addPluginIDList, conn);
				if (rscComps!=null){
					s_log.error("relocationFlow: Incompatible plugin versions between source agent and destination agent");
					relocateErrors
					.addElement(rscComps);
					done = false;
					return done;
				}
			}
			// Convert the TMTargetInstance into ManageableEntity
			done = convertTMTargetToManageableEntity(
					targetsToBeRelocated, targetsForRelocation, relocateErrors);
			if (!done) {
				s_log.error("relocationFlow: Failure in converting TMTargetInstance to ManageableEntity");
				return done;
			}

			Connection privConn = null;

			//Sorting Entities
			ArrayList<ManageableEntity> qualifiedInstanceList = new ArrayList<ManageableEntity>(
					Arrays.asList(targetsForRelocation));

			s_log.debug("relocationFlow: Before sortEntities");
			// All later per-target steps walk the sorted array, so the order set by sortEntities
			// is the order of every repository call below.
			EntityUtil.sortEntities(qualifiedInstanceList);
			s_log.debug("relocationFlow: After sortEntities");

			targetsForRelocation = new ManageableEntity[qualifiedInstanceList.size()];
			targetsForRelocation = qualifiedInstanceList
					.toArray(targetsForRelocation);

			//This will Build the final list for relocation
			//Any MultiAgent Target which Needs To Be Deleted At Source Agent Will Be Added To Separate List
			
			populateRelocateDatastructures(targetsForRelocation, conn);

			//Locking All Targets That Need Relocation
			s_log.debug("relocationFlow: Before lockEntities");
			// Locks are taken after classification and before the first repository change, on the
			// same connection as every step that follows.
			EntityUtil.lockEntities(conn,targetsForRelocation);
			s_log.debug("relocationFlow: After lockEntities");

			s_log.info("Built Final Target List for Relocation");
			s_log.info("Locks Successfully Acquired For Relocating Targets");

			//Fetching All Target Settings Before Move
			s_log.debug("relocationFlow: Before Got Monitoring Settings");
			// Settings are captured before anything changes, so moveCollections can replay the
			// source's settings. Targets missing from this map fall back to the repository in
			// fetchTargetSettings.
			Map<TargetKey,MonitoringSettings>targetSettingsMap = RelocateTargetUtils.getTargetSettings(targetsForRelocation,targetGuidMap,conn);
			s_log.debug("relocationFlow: After Got Monitoring Settings");
			
			// whether the OMS target whitelist is enabled
			isOMSTargetWhiteListEnabled = ConfigManager.getInstance().getBooleanProperty(TARGET_WHITELIST_CACHE_ENABLE_PROP, TARGET_WHITELIST_CACHE_ENABLE_PROP_DEFAULT);
			
			s_log.debug("relocationFlow: Before Mark Relocate Start");
			// Must run before the ownership change; markRelocateEnd closes each mark just before
			// the commit.
			done = markRelocateStart(targetsForRelocation, conn, relocateErrors);
			if (!done) {
				s_log.error("relocationFlow: Failure in markRelocateStart");
				return done;
			}
			

			// change target ownership from source agent to dest agent
			s_log.debug("relocationFlow: Before Change Target Ownership To Agent");
			// Only targetsForAddition is moved in the repository here. Multi-agent targets are
			// handled through the agent association table by
			// handleMutliAgentTargetsRelocatedToDestAgent.
			done=transferTargetMonitoringToDestAgent(targetsForAddition,conn,relocateErrors, updateHostName);
			if(!done){
			s_log.error("relocationFlow: Failure in transferTargetMonitoringToDestAgent");
			return done;
			}
			s_log.debug("relocationFlow: Change Target Ownership To Agent Completed");
			
			//delete duplicate target names
			s_log.debug("relocationFlow: Before Update Repository");
			// Runs only when the source URL is known and differs from the destination URL.
			if (srcAgentUrl != null && !srcAgentUrl.equals(destAgentUrl)) {
			done=updateDuplicateTargets(targetsForAddition, conn, relocateErrors);
			if (!done) {
				s_log.error("relocationFlow: Failure in updateDuplicateTargets");
				return done;
			}
			}
			s_log.debug("relocationFlow: Update Repository Completed");
			

			// Move the credentials from properties to the storeTgtCredMap
			s_log.debug("relocationFlow: Setting Credentials for Targets Being Relocated by calling OMS API");
			// Each entity is pointed at the destination URL and its credential properties moved
			// into the credential map; saveProperties on the next step persists both.
			setTargetCredentials(targetsForRelocation,conn);
			s_log.debug("relocationFlow: Setting Credentials Completed");
			
			//persist credentials and publish relevant events
			//for existing master components
			s_log.debug("relocationFlow: Before saveProperties()");
			EntityUtil.saveProperties(conn, targetsForRelocation,false);
			s_log.debug("relocationFlow: After saveProperties()");

			// For a Multi Agent Target that needs to be added to Destination
			// Agent, just mark in the agent Assoc table
			// that is has been promoted
			done=handleMutliAgentTargetsRelocatedToDestAgent( conn, relocateErrors);
			// Association table marks for multi-agent targets must be in place before the promote
			// below.
			if(!done){
				s_log.error("relocationFlow: Failure in handleMultiAgentTargetsRelocatedToDestAgent");
				return done;
			}
			
			//Updates Host PDP Settings
			s_log.debug("relocationFlow: Before updateHostPDPSettings");
			// Only remote hosts are affected. A failure here gets one generic row, since
			// updateHostPDPSettings only logs the cause.
			done=updateHostPDPSettings(conn, targetsForRelocation);
			if(!done){
				String[] rscComps = {"RELOCATE_TARGET_ERR" ,srcAgentUrl,destAgentUrl, "Error updating host PDP settings. Check log files for details:"+logLocation, "0"};
				relocateErrors.addElement(rscComps);
				s_log.error("relocationFlow: updateHostPDPSettings has failed during target relocation");
				return done;
			}
			s_log.debug("relocationFlow: After updateHostPDPSettings Completed");		
			
			//Promote Targets
			s_log.debug("relocationFlow: Before Promote Targets");
			// The flag and rollback list are set before the promote call, so a failure inside it
			// still makes rollbackAgentChanges delete whatever may have reached the destination
			// agent.
			promoteTargetsCalled = true;
			targetsForRollback.addAll(targetsForAddition);
			targetsForRollback.addAll(multiAgentTargetsForAdditionAtDest);
				
			// Pushes all relocated targets to the destination agent. False becomes
			// PROMOTE_TARGET_ERR and leads to rollback in the finally block.
			done = EntityUtil.promoteTargets(conn,targetsForRelocation, destAgentUrl,destHostName,PROMOTE_TARGET_FROM_RELOCATION, isForceMaster);
			if(!done){
				String[] rscComps = {"PROMOTE_TARGET_ERR" ,srcAgentUrl,destAgentUrl, "Check log files for details:"+logLocation, "0"};
				relocateErrors
				.addElement(rscComps);
				s_log.error("relocationFlow: Error in promoting targets");
				return done;
			}
			s_log.debug("relocationFlow: After Promote Targets has Completed");
			
			//Master Agent Re-Assignment 
			s_log.debug("relocationFlow: Before Master ReAssignment");
			
        //for hybrid target relocation, update whitelist entries for targets that
			// are added at destination and deleted at source agent
			if (isSrcPaasAgent && isDestPaasAgent && !isSameAgent) {
				// update the whitelist for add/deletion of targets.
				whiteListTargets = new ManageableEntity[targetsForRollback.size()];
				// The destination whitelist gains every target in the rollback list and the source
				// whitelist loses them. If the run later fails, rollbackAgentChanges applies the
				// reverse pair.
				whiteListTargets = (ManageableEntity[]) targetsForRollback
						.toArray(whiteListTargets);

				if (whiteListTargets != null) {
					try {
						s_log
								.debug("relocationFlow: Before Updating Whitelist for targets added at destination agent: "
										+ destAgentName);
						PaasEntityUtil.updateWhiteListForAddition(
								whiteListTargets, destAgentUrl, conn);

						s_log
								.debug("relocationFlow: Before Updating Whitelist for targets deleted at source agent: "
										+ srcAgentName);
						PaasEntityUtil.updateWhiteListForDeletion(
								whiteListTargets, srcAgentUrl, conn);

						s_log
								.debug("relocationFlow: Successfully Updated Whitelists for Target Relocation.");

					} catch (Exception e) {
						String[] rscComps = {
								"RELOCATE_TARGET_ERR",
								srcAgentUrl,
								destAgentUrl,
								"Exception thrown from OMS Whitelist APIs: "
										+ e.getMessage()
										+ ".Check log files for details: "
										+ logLocation, "0" };
						relocateErrors.addElement(rscComps);
						s_log.error(
								"relocationFlow: Exception thrown from OMS Whitelist APIs: "
										+ e.getMessage(), e);
						done = false;
						return done;
					}
				}
			}

			//multiAgent targets
			if(!isSameAgent){             
			// A HashSet merges the four multi-agent lists, so a target found in two of them is
			// reassigned once. srcAgentUrl is the agent tested for master status.
			HashSet<ManageableEntity> targetsForMasterAgentReAssignment = new HashSet<ManageableEntity>(); 
			targetsForMasterAgentReAssignment.addAll(multiAgentTargetsForDeletionAtSrc);
			targetsForMasterAgentReAssignment.addAll(multiAgentTargetsForAdditionAtDest);
			targetsForMasterAgentReAssignment.addAll(multiAgentTargetsForRePromotionAtSrc);
			targetsForMasterAgentReAssignment.addAll(multiAgentTargetsForRePromotionAtDest);
			ArrayList<ManageableEntity> targetsListForMasterAgentReAssignment = new ArrayList<ManageableEntity>(targetsForMasterAgentReAssignment);
			
			done=masterAgentReAssignment(targetsListForMasterAgentReAssignment, srcAgentUrl, destHostName, conn, updateHostName, relocateErrors);
			if(!done){
				s_log.error("relocationFlow: Failure in masterAgentReAssignment");
				return done;
			}
			s_log.debug("relocationFlow: After Master ReAssignment Completed");
			}
			else{
				s_log.debug("relocationFlow: Skipping Master ReAssignment because same agent");
			}

			s_log.debug("relocationFlow: Before executeCallBacks");
			// Runs the relocation callbacks for each target with both agent URLs; the first
			// failure aborts the run.
			done=executeCallBacks(targetsForRelocation, conn, relocateErrors );
			if(!done)
			{
			s_log.error("relocationFlow: Failure in execution of callbacks");
			return done;
			}
			s_log.debug("relocationFlow: After executeCallBacks Completed");
			
			//Update relation tables to reflect hosted by of remote targets to point to new host
			s_log.debug("relocationFlow: Before update of hosted by associations for remote targets");
			// Does nothing unless a destination host was set, which happens only for remote
			// destinations.
			done = updateHostedByForRemoteTarget(conn, relocateErrors);
			if (!done)
			{
			s_log.error("relocationFlow: Failure in update of hosted by associations");
			return done;
			}
			s_log.debug("relocationFLow: After update of hosted by associations for remote targets");
			
			// We don't need to copy collections when there is a move on same
			// agent.
			s_log.debug("relocationFlow: Before moveCollections");
			if (!isSameAgent)
			    {
				// Runs after the promote so the destination agent already knows the targets whose
				// collections are copied to it.
				done=moveCollections(targetsForRelocation, targetSettingsMap, conn, relocateErrors);
				if(!done){
				s_log.error("relocationFlow: moveCollections has failed during target relocation");
				return done;
				}
				s_log.debug("relocationFlow: After moveCollections Completed");
			    }
			else
			    {
		            s_log.debug("relocationFlow: Skipping moveCollection because of same agent");
			    }
		
			s_log.debug("relocationFlow: Before moveBlackouts Completed");
			if (!isSameAgent)
			    {
				// CLI and repository blackouts are carried to the destination agent; multi-agent
				// targets are skipped inside moveBlackouts.
				done=moveBlackouts(targetsForRelocation, conn, relocateErrors);
				if(!done){
				s_log.error("relocationFlow: moveBlackouts has failed during target relocation");
				return done;
				}
				s_log.debug("relocationFlow: After moveBlackouts Completed");
			    }
			else
			    {
				s_log.debug("relocationFlow: Skipping moveBlackouts because of same agent");
			    }
			s_log.debug("relocationFlow: Before markRelocateEnd");
			// Closes each relocation mark opened by markRelocateStart; this is the last repository
			// step before the commit.
			done=markRelocateEnd(targetsForRelocation, conn, relocateErrors);
			if(!done){
			s_log.error("relocationFlow: markRelocateEnd has failed during target relocation");
			return  done;
			}
			
			s_log.debug("relocationFlow: After markRelocateEnd Completed");
            
			// at this point, all is good. we can commit our changes. 		
			s_log.debug("relocationFlow: Before commitTargetRelocation");
			// The single commit point for every repository step above; a failure here leads to
			// rollback in the finally block.
			done = commitTargetRelocation(conn, relocateErrors);
			if (!done) {
			s_log.error("relocationFlow: commitTargetRelocation has failed during target relocation");
			return done;
			}	
			s_log.debug("relocationFlow: After commitTargetRelocation Completed");
		} catch (Exception e){
			// Any exception not handled by a step becomes one RELOCATE_TARGET_ERR row; the stack
			// trace goes only to the log.
			String[] rscComps = {"RELOCATE_TARGET_ERR",srcAgentUrl,destAgentUrl, e.getMessage() + "Check log files for details:"+logLocation,"0"};
			relocateErrors.addElement(rscComps);

			s_log.error("relocationFlow:Exception . Error : "
					+ e.getMessage());
			// write stack trace from exception to log 
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			e.printStackTrace(pw);
			String errorDetail = writer.toString();
			s_log.error("relocationFlow: Stack Trace: "+errorDetail);
			done = false;
			return done;
		} finally {
			// On failure the transaction is rolled back and, if the promote was reached, targets
			// are deleted from the destination agent. The return inside finally replaces any
			// exception still propagating, so callers see false. On success, whitelist entries are
			// cleaned up when enabled.
			if (!done) {
				rollbackAgentChanges(conn, targetsForRollback, destAgentUrl);
				return done;
		    } else {
			// clean up the Fast Loader whitelist cache entries
			if (isOMSTargetWhiteListEnabled) {
				cleanUpLoaderWhiteListEntry(targetsForRelocation, conn);
			}
		    }
		}		

		// Everything below runs after the commit, so a failure in it leaves the committed
		// relocation in place.
		if (done) {
			//promote targets at multiAgentTargetsForRePromotionAtSrc
			s_log.debug("promoteTargetsAtSrcAgent: No Of Multi-Agent Targets to be Promoted at Src Agent: "+multiAgentTargetsForRePromotionAtSrc.size());
			if (!isSameAgent) {
				if (multiAgentTargetsForRePromotionAtSrc.size() > 0) {
					try {
                        // A lock failure is logged and rolls back the open transaction; the steps
                        // below still run.
                        ManageableEntity[] multiAgentTargetsAtSrc = new ManageableEntity[multiAgentTargetsForRePromotionAtSrc.size()];
			            multiAgentTargetsAtSrc = (ManageableEntity[]) multiAgentTargetsForRePromotionAtSrc.toArray(multiAgentTargetsAtSrc);
					    EntityUtil.lockEntities(conn, multiAgentTargetsAtSrc);
					} catch (Exception e) {
					    s_log.error("Unable to acquire lock for multiAgentTargetsForRepromotionAtSrc: " + e.getMessage());
						JDBCUtil.forceTransactionRollback(conn);
					}
		    		
            				
					// The source's association rows are marked REPROMOTE, the targets are promoted
					// at the source, and that change is committed separately.
					multiAgentTargetsToBeRePromotedAtSrc(
							multiAgentTargetsForRePromotionAtSrc, srcAgentUrl,
							conn, relocateErrors);

					promoteTargetsAtSrcAgent(
							multiAgentTargetsForRePromotionAtSrc, conn);
					commitTargetRelocation(conn, relocateErrors);
				}
				
			}

			// run this always to handle multi-agent targets
			targetsForDeletion.addAll(multiAgentTargetsForDeletionAtSrc);
			// Multi-agent targets chosen for source deletion join the plain deletion list. Nothing
			// is deleted from the source when both agents have the same name.
			if (!isSameAgent) RelocateTargetUtils.deleteTargets(targetsForDeletion, srcAgentUrl, conn, relocateErrors);

		}
		return done;
	}

	private boolean transferTargetMonitoringToDestAgent(
			List<ManageableEntity> targetsForRepoChanges, Connection conn,
			Vector<String[]> relocateErrors, boolean updateHostName) {

		ManageableEntity curTarget = null;
		String targetName = null;
		String targetType = null;
		boolean changeStatus = false;
		try {
			// The first exception stops the loop, so later targets are not moved. relocationFlow
			// then rolls back the earlier ones together with the transaction.
			for (int i = 0; i < targetsForRepoChanges.size(); ++i) {

								curTarget = targetsForRepoChanges.get(i);
				targetName = curTarget.getName();
				targetType = curTarget.getType();
				updateNewAgentUrlForTarget(conn,curTarget,srcAgentUrl,destAgentUrl,updateHostName);

			}

			s_log.debug("transferTargetMonitoringToDestAgent::updateHostName =" + updateHostName);
			s_log.debug("transferTargetMonitoringToDestAgent::destHostName = "
					+ destHostName);
			s_log.debug("transferTargetMonitoringToDestAgent::srcAgentUrl = "
					+ srcAgentUrl);
			s_log.debug("transferTargetMonitoringToDestAgent::destAgentUrl = "
					+ destAgentUrl);
			s_log.debug("transferTargetMonitoringToDestAgent::numTargets = "
					+ targetsForRepoChanges.size());
			// Set only after every target was updated; the caller treats false as fatal.
			changeStatus = true;
		} catch (Exception e) {
			String[] rscComps = {
					"RELOCATE_ERR", targetName,
					targetType, srcAgentUrl, destAgentUrl,
					e.getMessage() + "Check log files for details:"
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);

			// Set error message and continue
			s_log
					.error("transferTargetMonitoringToDestAgent: Exception encountered during EntityUtil.RelocateTarget for target["
							+ targetName
							+ ","
							+ targetType
							+ " on agent]. Error : "
							+ e.getMessage());

		}

		return changeStatus;

	 }
	

        /**
	 * @param targetsToBeRelocated
	 * @param targetMap
	 * @param conn
	 * @param relocateErrors
	 * @return
	 * @throws CommException
	 */
	private boolean computeTargetAssociations(
			List<TMTargetInstance> targetsToBeRelocated,
			Map<TargetKey,TMTargetInstance> targetMap, Connection conn, Vector<String[]> relocateErrors)
			throws CommException {
		boolean done = false;
		
		Map<TargetKey,Exception>assocExpMap = new HashMap<TargetKey,Exception>();
		List<TargetKey> visitedTargetList = new ArrayList<TargetKey>();
		
		// A null list counts as success and leaves targetMap empty.
		if (targetsToBeRelocated == null){
			return true;
		}
		
		// The caller's map is filled in place; a null argument gets a local map that the caller
		// never sees.
		if(targetMap == null){
			targetMap = new HashMap<TargetKey,TMTargetInstance>();
		}
		
		try {
			TargetKey key = null;
		    // remove duplicate targets
			targetsToBeRelocated=RelocateTargetUtils.removeDuplicates(targetsToBeRelocated);
            
			// All input targets are marked visited first, so an associated target that is also an
			// input is not appended a second time.
			for (int i=0; i<targetsToBeRelocated.size(); i++) {
				
				TMTargetInstance targetToBeRelocated = targetsToBeRelocated.get(i);
				
				key = new TargetKey(targetToBeRelocated);
				visitedTargetList.add(key);
			
			}
			
			// The list grows as associated targets are appended, and the bound is re-read each
			// pass, so appended targets get their own computers too. Example: input A lists B, B
			// is appended and processed later, and if B lists C, C is appended in turn.
			for (int i=0; i<targetsToBeRelocated.size(); i++) {
				
                    		TMTargetInstance targetToBeRelocated = targetsToBeRelocated.get(i);
				AssocTargetComputer assocComputer = getAssocTargetComputer(targetToBeRelocated.getType(),conn);
				
                                key = new TargetKey(targetToBeRelocated);			
				
				if (assocComputer != null) {
					
					s_log.debug("relocateTargets: Assoc Target Computer is not Null");
					ArrayList<TMTargetInstance> associatedTargetList = null;
					try{
					
						// for local to remote relocation, host target need to have special 
						// Assoc Target Computer (RelocateRemoteHostComputer) to compute
						// associations.
						if (isLocalToRemote && "host".equals(targetToBeRelocated.getType())){
							// For a local-to-remote move the host plugin's computer is cast to
							// RelocateRemoteHostComputer and given the connection. Any other class
							// raises ClassCastException, which the outer catch turns into an error
							// row.
							RelocateRemoteHostComputer localToRemoteHostComputer =  (RelocateRemoteHostComputer) assocComputer;
							associatedTargetList = localToRemoteHostComputer.computeAssociatedTargets(targetToBeRelocated,
									srcAgentName, destAgentName, conn);						
						} else {
						associatedTargetList = assocComputer.computeAssociatedTargets(targetToBeRelocated,
								                                                      srcAgentName,destAgentName);						
						}
                       			// A target is mapped only after its associations were computed.
                       			// When its computer throws, the target stays out of targetMap
                       			// unless another target's association list names it.
                       			targetMap.put(key, targetToBeRelocated);
					}
						
					catch (AssocTargetComputerException e) {
						// Computer exceptions are collected rather than failing at once;
						// ignoreComputerException decides afterwards whether they matter.
						assocExpMap.put(key,  e);
						s_log.debug("relocateTargets: Exception Thrown By Plugin AssocTargetComputer: "+ e.getMessage());
					}

                    if (associatedTargetList != null) {
                    	s_log.debug("relocateTargets: Associated Target List is Not Null");
                        // GUIDs of all associated targets are resolved into the shared
                        // targetGuidMap. A failure ends the computation with the rows already
                        // added.
                        done = RelocateTargetUtils.getTargetGuids(associatedTargetList, targetGuidMap, conn, relocateErrors);
                        if (!done) {
							return false;
						}
                        for(TMTargetInstance curTarget : associatedTargetList) {
                                                    	key = new TargetKey(curTarget);
							String targetGuid = targetGuidMap.get(key);
							// For a multi-agent target, this association list is combined with any
							// list stored earlier under the target's key, so a target reached from
							// several inputs keeps all of them.
							if (RelocateTargetUtils.isMultiAgentTarget(targetGuid, conn)) {
								s_log.debug("Multi-Agent Target: targetName: "
										+ curTarget.getName() + " targetType:"
										+ curTarget.getType());
								if (multiAgentMap.containsKey(key) ) {
									List<TMTargetInstance> tempList = multiAgentMap
											.get(key);
									List<TMTargetInstance> mergedList = RelocateTargetUtils
											.mergeArrayLists(tempList, associatedTargetList);
									multiAgentMap.put(key, mergedList);
								} else {
									List<TMTargetInstance> mergedList = RelocateTargetUtils
											.mergeArrayLists(null, associatedTargetList);
									multiAgentMap.put(key, mergedList);
								}
							} else {
								s_log.debug("NOT Multi-Agent Target: targetName: "
										+ curTarget.getName() + " targetType:"
										+ curTarget.getType());
							}
                                                      
                       	    // get pluginID of the new target
                            // compare plugin versions for the plugins of new targets and new targets on
                            // the remote host which are listed as targets that will be moved. 
                            String pluginID = RelocateTargetUtils.getPluginID(curTarget.getType(), conn);
							// Only newly found targets are appended. Their plugin is queued for
							// the extra version check in relocationFlow unless it was among the
							// input plugins already checked in validateInputs.
							if (!visitedTargetList.contains(key)){            
								targetsToBeRelocated.add(curTarget);
								visitedTargetList.add(key);
                                // pluginID has not been added into the list yet
								if (!pluginIDList.contains(pluginID)){
									addPluginIDList.add(pluginID);
								}
								
							}
							// Every associated target is mapped, including visited ones; a later
							// put for the same key replaces the stored instance.
							targetMap.put(key, curTarget);
                        }
                    }
                } 
                else {
                		// Without a computer the target moves alone, with no associated targets.
                		targetMap.put(key, targetToBeRelocated);
                    s_log.debug("relocateTargets: Assoc Target Computer is Null for: targetName " + targetToBeRelocated.getName()+" targetType:"+targetToBeRelocated.getType());
                }
            }
        } catch (Exception e) {
            // Any other exception, such as a failed GUID or plugin lookup, fails the whole
            // computation with one row.
            String[] rscComps = {"RELOCATE_TARGET_ERR" ,srcAgentName,destAgentName, e.getMessage() + "Check log files for details:"+logLocation, "0"};
            relocateErrors.addElement(rscComps);
            
            s_log.error("Error from method computeTargetAssociations  while performing relocation from agent "+srcAgentName+"  to Agent "+destAgentName+"  Error Message: "+e.getMessage());
            return false;
        }
        
        if (assocExpMap != null) {
        	// Fails only if some target whose computer threw never entered targetMap.
        	if(!ignoreComputerException(assocExpMap, targetMap, relocateErrors)) {
        		return false;
        	}
        }
        
        return true;
	}
	
	/**
         * This method compares the keys of the Exception Map, which have the targetName:TargetType
         * pair with the ones which got computed assuming that we were able to resolve 
         * associations otherwise.
         * 
         * @param assocExpMap
         * @param targetMap
         * @param relocateErrors
         * @return boolean
         */
        private boolean ignoreComputerException(
                Map<TargetKey, Exception> assocExpMap,
                Map<TargetKey,TMTargetInstance> targetMap, Vector<String[]> relocateErrors) {
        
        StringBuffer expMsg = new StringBuffer();
        boolean retVal = true;
        for (TargetKey key : assocExpMap.keySet()) {
        
        	// Example: A's computer throws but C's computer lists A, so A is mapped and its
        	// exception ignored. B's computer throws and no one lists B, so B's message is
        	// collected and false is returned.
        	if(!targetMap.containsKey(key)){
        		retVal = false;
        		Exception e = assocExpMap.get(key);
                       	expMsg.append(e.getMessage());
                       	expMsg.append("\n");
        	}
        }
        
        if(!retVal){
        	String[] rscComps = {"RELOCATE_TARGET_ERR" ,srcAgentName,destAgentName, "There were Exceptions while computing Associated List of Targets. Error Messages: \n"+ expMsg +"\n Check log files for details: "+logLocation, "0"};
        	relocateErrors.addElement(rscComps);
                s_log.error("Error from method ignoreComputerException while performing relocation from agent " + srcAgentName + "  to Agent " + destAgentName + "  Error Message: " + expMsg);
        }
	return retVal;
        }

	/**
	 * @param targetType
	 * @param conn
	 * @return AssocTargetComputer
	 * This method creates a new AssocTargetComputer instance according to the 
	 * plugin of the Target Type. It also caches the created instance in functionMap.
	 */
	private AssocTargetComputer getAssocTargetComputer(String targetType, Connection conn) {
		String pluginID = null;
		String className = null;
		AssocTargetComputer assocTargetComputer = null;
		try{
		
		s_log.debug ("getAssocTargetComputer: Target Type: "+targetType);
		pluginID = RelocateTargetUtils.getPluginID(targetType,conn);
		s_log.debug ("getAssocTargetComputer: Plugin ID:"+pluginID);
		// Cached by plugin ID, so all target types of one plugin share one computer instance.
		assocTargetComputer = functionMap.get(pluginID);
	
			if(null == assocTargetComputer)
			                              {
							// No class name means the plugin supplies no computer; null is
							// returned and the caller relocates the target alone.
							className = RelocateTargetUtils.getAssocTargetComputerClassName(pluginID, conn);
							if (null == className){
							     s_log.debug ("getAssocTargetComputer: AssocTargetComputer in Null:");
							     s_log.debug ("Plugin ID: "+pluginID);
							     s_log.debug ("Assoc Target Computer Classname: "+className);
							     }
							else
								{
								// Loaded through the thread's context class loader and created
								// with its no-argument constructor. A class that is not an
								// AssocTargetComputer fails the cast; like any error here, that is
								// only logged and null is returned.
								Class operatorClass = Thread.currentThread().getContextClassLoader().loadClass(className);
								functionMap.put(pluginID,(AssocTargetComputer) operatorClass.newInstance());
								s_log.debug ("Populated functionMap");
								s_log.debug ("Fetching AssocTargetComputer");
								assocTargetComputer = functionMap.get(pluginID);
		           					}
							if(assocTargetComputer != null)
								{
								s_log.debug ("getAssocTargetComputer: AssocTargetComputer present in functionMap");
								s_log.debug ("getAssocTargetComputer: AssocTargetComputer in not null:");
			 					s_log.debug ("Plugin ID: "+pluginID);
			  					s_log.debug ("Assoc Target Computer Classname: "+assocTargetComputer.getClass().getName());
								}
			     			}
		               	}
        catch(Exception e){
	    s_log.error("RelocateTarget: Error Occured in getAssocTargetComputer"+e.getMessage());
                 	}
      		return assocTargetComputer;
	}
	
	private boolean handleMutliAgentTargetsRelocatedToDestAgent(Connection conn, Vector<String[]> relocateErrors){

	boolean done=false;
	// Each list is processed only when non-empty, and any failure returns false at once. With all
	// three lists empty the result is true.
	if(multiAgentTargetsForAdditionAtDest.size() > 0){

		s_log.debug("relocateTargetsInfo: Before multiAgentTargetsForAdditionAtDest");
		done = multiAgentTargetsToBeAddedAtDest(multiAgentTargetsForAdditionAtDest,
				destAgentUrl, conn, relocateErrors);
		if (!done) {
			s_log.error("relocateTargetsInfo: multiAgentTargetsToBeAddedAtDest . Error : Adding multiAgent Target At Dest");
			return done;
		}
		s_log.debug("relocateTargetsInfo: After multiAgentTargetsToBeAddedAtDest");
	}

	// Repromotion at the destination is skipped when both agents have the same name.
	if(multiAgentTargetsForRePromotionAtDest.size() > 0 && !isSameAgent){

			s_log.debug("relocateTargetsInfo: Before multiAgentTargetsToBeRePromotedAtDest");
			done = multiAgentTargetsToBeRePromotedAtDest(
					multiAgentTargetsForRePromotionAtDest, destAgentUrl,
					conn, relocateErrors);
			if (!done) {
				s_log.error("relocateTargetsInfo: multiAgentTargetsToBeRePromotedAtDest . Error : Promoting multiAgent Target At Dest");
				return done;
			}
			s_log.debug("relocateTargetsInfo: After multiAgentTargetsToBeRePromotedAtDest");
		}

	if(multiAgentTargetsForDeletionAtSrc.size() > 0){

		s_log.debug("relocateTargetsInfo: Before multiAgentTargetsToBeDeletedAtSrc");
		done = multiAgentTargetsToBeDeletedAtSrc(
				multiAgentTargetsForDeletionAtSrc, srcAgentUrl, conn,
				relocateErrors);
		if (!done) {
			s_log.error("relocateTargetsInfo:multiAgentTargetsToBeDeletedAtSrc . Error : Deleting multiAgent Target At Src");
			return done;
		}
		s_log.debug("relocateTargetsInfo: After multiAgentTargetsToBeDeletedAtSrc");
	}
return true;
        }
	
        private void populateRelocateDatastructures(
			ManageableEntity[] targetsForRelocation, Connection conn) throws ClassNotFoundException, InstantiationException, IllegalAccessException, AssocTargetComputerException, SQLException {
		ManageableEntity curTarget = null;
		for (int i = 0; i < targetsForRelocation.length; ++i) {
			curTarget = targetsForRelocation[i];
			TargetKey key = new TargetKey(curTarget);
			String targetGuid = targetGuidMap.get(key);
			String targetName = curTarget.getName();
		    String targetType = curTarget.getType();
		
		     //isSameAgent
		     boolean sameAgent =  srcAgentName.equals(destAgentName);
		
		// A target takes the multi-agent path only when it is multi-agent and the agent names
		// differ; otherwise it is a plain move.
		if (RelocateTargetUtils.isMultiAgentTarget(targetGuid, conn)&& !sameAgent) {
			// Example: a multi-agent target present on both agents whose computer approves
			// deletion goes to deletion at source and repromotion at destination; if it is absent
			// at the destination, it goes to addition at destination instead.
			if (RelocateTargetUtils.doesMultiAgentTargetExistAtAgent(
					targetGuid, srcAgentName, conn)) {
				
				AssocTargetComputer assocComputer = getAssocTargetComputer(targetType,conn);
				// The original TMTargetInstance, found through manEntitytoTargetMap, keys
				// multiAgentMap and is passed to the computer together with the targets that
				// listed it.
				TMTargetInstance curInst = manEntitytoTargetMap.get(curTarget);
				key = new TargetKey(curInst);
				List<TMTargetInstance> targetsWithMultiAgentTarget = multiAgentMap.get(key);
				if (assocComputer != null)
				{
					s_log.debug("relocateTargetsInfo: Assoc Target Computer is not Null");
					if(assocComputer.deleteMultiAgentTargetFromSrcAgent(curInst, new ArrayList<TMTargetInstance>(targetsWithMultiAgentTarget), srcAgentName)) 
					{
						s_log.debug("relocateTargetsInfo: multiAgentTarget added for Deletion at Source Agent: targetName: " + targetName + " targetType: " + targetType);
						multiAgentTargetsForDeletionAtSrc.add(curTarget);
					}
					else
					{
						s_log.debug("relocateTargetsInfo: multiAgentTarget added for RePromotion at Source Agent: targetName: " + targetName + " targetType: " + targetType);
						multiAgentTargetsForRePromotionAtSrc.add(curTarget);
					}
				}
				else 
				{
					// Without a computer a multi-agent target present at the source is always
					// deleted there.
					s_log.debug("relocateTargetsInfo: Assoc Target Computer is Null");
					s_log.debug("relocateTargetsInfo: multiAgentTarget added for Deletion at Source Agent: targetName: " + targetName + " targetType: " + targetType);
					multiAgentTargetsForDeletionAtSrc.add(curTarget);
				}
			}
			// Checked independently of the source: every multi-agent target lands in exactly one
			// of the two destination lists.
			if (RelocateTargetUtils.doesMultiAgentTargetExistAtAgent(
					targetGuid, destAgentName, conn)) {
				multiAgentTargetsForRePromotionAtDest.add(curTarget);
	        } else {
				multiAgentTargetsForAdditionAtDest.add(curTarget);
	        }
        } else {
			// Plain targets are always moved in the repository; the source copy is deleted only
			// when the agents differ.
			targetsForAddition.add(curTarget);
			if (!sameAgent) { 
			targetsForDeletion.add(curTarget);
        }
        }
        }
        }

	private void setTargetCredentials (ManageableEntity[] targetsForRelocation, Connection conn){
		for (ManageableEntity curTarget : targetsForRelocation) {		
			//set agent url for target
		curTarget.setAgent(destAgentUrl);
		s_log.debug("TargetName " + curTarget.getName() + " TargetType: " + curTarget.getType() + " EMD URL: " + destAgentUrl);
			// Credential properties move into the credential map on the entity; saveProperties in
			// relocationFlow persists them afterwards.
			EMCredentialUtil.moveCredPropsToCredMap(conn,
					curTarget);
   	}
	}
	
	private boolean convertTMTargetToManageableEntity(
			List<TMTargetInstance> targetsToBeRelocated,
			ManageableEntity[] targetsForRelocation, Vector<String[]> relocateErrors) 
	{
		
		TMTargetInstance inst = null;
		ManageableEntity curTarget = null;
		
		try{
				// The array must have at least as many slots as the list; slot i receives the
				// entity built from list element i.
				for (int i = 0; i < targetsToBeRelocated.size(); ++i) {
					inst = targetsToBeRelocated.get(i);
					curTarget = new ManageableEntity(inst.getType(), inst.getName());
					EntityUtil.ConvertToManageableEntity(inst, curTarget);
					// Each entity is built fresh from the TMTargetInstance's name and type and
					// then filled by EntityUtil.ConvertToManageableEntity.
					manEntitytoTargetMap.put(curTarget, inst);
					targetsForRelocation[i] = curTarget;
				}
				return true;
		} 
		catch (Exception e) {
			String[] rscComps = {"ENTITY_CREATION_ERR" ,inst.getName(),inst.getType(),srcAgentName,destAgentName, e.getMessage() + "Check log files for details:" +logLocation, "0"};
			relocateErrors.addElement(rscComps);
			// Set error message and continue
			s_log
					.error("relocateTargetsInfo: EntityException trying to convert  "
							+ inst.getName() + ", " + inst.getType()
							+ ". Error : " + e.getMessage());

			return false;
		}
	}
	
	private boolean commitTargetRelocation(Connection conn, Vector<String[]> relocateErrors) {
		try {
			conn.commit();
			return true;
		} catch (SQLException sqle) {
			// The error row carries the driver's SQL error code as its last element.
			String[] rscComps = {
					"COMMIT_REPOSITORY_ERR", srcAgentUrl,
					destAgentUrl, sqle.getMessage()
							+ "Check log files for details:" + logLocation,
					Integer.valueOf(sqle.getErrorCode()).toString() };
			relocateErrors.addElement(rscComps);
			s_log
					.error("commitTargetRelocation: Error commiting changes to repository when relocating targets from "
							+ srcAgentUrl
							+ " to "
							+ destAgentUrl
							+ " - "
							+ sqle.getMessage());
			return false;
		}

	}
	private boolean promoteTargetsAtSrcAgent(List<ManageableEntity> targetsToPromote, Connection conn){
			try{
			// done starts false, so the per-entity promote runs unless sourceAgentUp is set and
			// the agent-wide promote succeeds.
			Boolean done = false;
			if (targetsToPromote.size() > 0) {
				if (s_log.isDebugEnabled()) {
					s_log.debug("promoteTargetsAtSrcAgent: Got Following Targets To RePromote At Source Agent");
					for (ManageableEntity curEntity : targetsToPromote) {
						s_log.debug("TargetName: " + curEntity.getName());
						s_log.debug("TargetType: " + curEntity.getType());
					}
				}
				if (sourceAgentUp) {
					s_log.debug("promoteTargetsAtSrcAgent: Before promoteTargets at Src Agent");
					done = EntityUtil.promoteTargets(conn, srcAgentUrl);
					s_log.debug("promoteTargetsAtSrcAgent: After promoteTargets at Src Agent");
				}
				if (!done) {
					s_log.debug("promoteTargetsAtSrcAgent: Before promoteEntities at Src Agent");
					ManageableEntity[] tempArray = RelocateTargetUtils
							.convertListToArray(targetsToPromote);
					// promoteEntities covers only the listed targets, whereas the agent-wide
					// promote above takes just the source URL.
					EntityUtil.promoteEntities(conn, tempArray, true);
					s_log.debug("promoteTargetsAtSrcAgent: After promoteEntities at Src Agent");
				}
			}
			return true;
		} catch (Exception e) {
			s_log.error("promoteTargetsAtSrcAgent: promoteTargets of srcAgentUrl failed srcAgentUrl=" + srcAgentUrl);
			s_log.error("Error Message: " + e.getMessage());
			return false;
		}
	}
	
    private boolean updateHostedByForRemoteTarget(Connection conn, Vector<String[]> relocateErrors)
    {
    	// if no destination host name is given there's nothing to do
    	if (destHostName==null) return true;
    	
    	OracleCallableStatement stmt = null;
    	String updateHostedBySQL = "BEGIN em_target_relocate.update_hosted_by_assocs(?, ?); END;";
    	
    	try{
    		// get the host target guid from the destination host name
    		String destHostGuid = TargetUtil.getTargetGuid(conn, destHostName, "host");
    		
    		// get the array of relocated target guids		
    		ArrayDescriptor guidDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
    		// Every GUID in targetGuidMap is sent as one array of the repository's
    		// MGMT_TARGET_GUID_ARRAY type; this covers the input targets and all associated
    		// targets resolved so far.
    		ARRAY guids = new ARRAY(guidDescriptor, conn, (String[])targetGuidMap.values().toArray(new String[targetGuidMap.size()]));

    		// update the hosted_by associations.
    		stmt = (OracleCallableStatement)conn.prepareCall(updateHostedBySQL);
    		stmt.setArray(1, guids);
    		stmt.setString(2, destHostGuid);
    		stmt.executeUpdate();

    		
    		return true;
    	}catch(Exception ex)
    	{
    		// The name and type slots are null because the failure concerns the whole batch, not
    		// one target.
    		String[] rscComps = { "UPDATE_REPOSITORY_ERR", null, null, srcAgentUrl, destAgentUrl, ex.getMessage() + "Check log files for details:"+logLocation, "0" };
    		relocateErrors.addElement(rscComps);

    		s_log.error("Exception while updating hosted by associations"
					+" Source Agent:"+srcAgentUrl+" to Dest Agent: "+ destAgentUrl +" on Dest Host: " + destHostName +
					",Error : " + ex.getMessage());
			return false;

    	}finally
    	{
    		JDBCUtil.close(stmt);
    	}
    }
    private boolean executeCallBacks(ManageableEntity[] targetsForCallbacks,Connection conn, Vector<String[]> relocateErrors)
    {
    			String targetGuid = null;
    			ManageableEntity curEntity = null;
					String targetName = null;
					String targetType = null;
    			TargetKey key = null;
    			OracleCallableStatement stmt = null;
          try {
       	  			// One prepared statement is reused, with parameters cleared for each target.
       	  			// The first failure stops the loop, and the row names that target.
       	  			stmt = (OracleCallableStatement) conn.prepareCall(execCallbackSQL);
       	  			for (int i = 0; i < targetsForCallbacks.length; i++) {
						curEntity = targetsForCallbacks[i];
						key = new TargetKey(curEntity);
						targetGuid = targetGuidMap.get(key);
						s_log.debug("executeCallBacks: Cur Entity: "+curEntity);
						s_log.debug("executeCallBacks: Target to Modify: "+targetsForCallbacks[i]);
									targetName = curEntity.getName();
						targetType = curEntity.getType();
						stmt.clearParameters();
						stmt.setString(1, targetGuid);
						stmt.setString(2, srcAgentUrl);
						stmt.setString(3, destAgentUrl);
						stmt.execute();
						s_log.debug("executeCallBacks: After SQL Statement for CallBacks");
          	} 
    }
    catch(Exception e){
		String[] rscComps = {"EXECUTE_CALLBACK_ERR" ,targetName,targetType,srcAgentUrl,destAgentUrl, e.getMessage() + "Check log files for details:"+logLocation, "0"};
			relocateErrors.addElement(rscComps);
			// Set error message and continue
			s_log.error("Exception executing callback during Target Relocation from Src Agent:"
					+ srcAgentUrl
					+ " to Dest Agent: " 
					+ destAgentUrl
					+ " , curEntity is Null"
					+ " ,Error : " + e.getMessage());
			return false;
    }
    finally {
      JDBCUtil.close(stmt);
    }
   return true;
    }

    private boolean markPromoteStatusInAgentAssocTable(List<ManageableEntity> targetsToBeMarked, String agentUrl, int promoteStatus, Connection conn, Vector<String[]> relocateErrors){
    String addSQL = "BEGIN EM_TARGET_RELOCATE.mark_promote_status(HEXTORAW(?),?,?); END;";
    OracleCallableStatement stmt = null;
    String targetGuid  = null;
    String targetName = null;
    String targetType = null;
    TargetKey key = null;
    ManageableEntity curEntity = null;
    try{
    	s_log.debug("markPromoteStatusInAgentAssocTable: Targets To Modify: "+targetsToBeMarked);
		s_log.debug("markPromoteStatusInAgentAssocTable: Targets To Modify length: "+targetsToBeMarked.size());
    	// One statement serves all targets: each gets its GUID, the given agent URL and the
    	// promote status; the first failure stops.
    	stmt = (OracleCallableStatement)conn.prepareCall(addSQL);
    	for (int i = 0; i < targetsToBeMarked.size(); ++i) {
			 curEntity = targetsToBeMarked.get(i);
			key = new TargetKey(curEntity);
			 targetGuid = targetGuidMap.get(key);
       	    	  s_log.debug("markPromoteStatusInAgentAssocTable: Cur Entity Name: "+curEntity.getName());
       	    	  s_log.debug("markPromoteStatusInAgentAssocTable: Cur Entity Type: "+curEntity.getType());
       	    				targetName = curEntity.getName();
					targetType = curEntity.getType();
			stmt.setString(1, targetGuid);
			stmt.setString(2, agentUrl);
			stmt.setInt(3, promoteStatus);
			stmt.execute();
			s_log.debug("markPromoteStatusInAgentAssocTable: After Execution of Mark Promote SQL Statement");
		}
	} catch (Exception ee) {
		String[] rscComps = { "MARK_PROMOTE_ERR",
				targetName, targetType, agentUrl,
				ee.getMessage() + "Check log files for details:" + logLocation,
				"0" };
		relocateErrors.addElement(rscComps);
		// promoteStatus only selects the log line; the error row is the same for all three codes.
		if (promoteStatus == ADD) {
			// Set error message and continue
			s_log
					.error("multiAgentTargetsToBeAddedAtDest: SQLException encountered during Target Relocation for target["
							+ targetName
							+ ","
							+ targetType
							+ " on agent]. Error : "
							+ ee.getMessage());
		}

		if (promoteStatus == DEL) {
			// Set error message and continue
			s_log
					.error("multiAgentTargetsToBeDeletedAtSrc: SQLException encountered during Target Relocation for target["
							+ targetName
							+ ","
							+ targetType
							+ " on agent]. Error : "
							+ ee.getMessage());
		}

		if (promoteStatus == REPROMOTE) {
			s_log
					.error("multiAgentTargetsToBeRePromoted: SQLException encountered during Target Relocation for target["
							+ targetName
							+ ","
							+ targetType
							+ " on agent]. Error : "
							+ ee.getMessage());
		}

		return false;
	} finally {
    JDBCUtil.close(stmt);
    }
    return true;
    }
    
    
    /**
     * These four wrappers only fix the status code and agent URL for one list; each returns
     * markPromoteStatusInAgentAssocTable's result.
     */
    private boolean multiAgentTargetsToBeAddedAtDest(
			List<ManageableEntity> targetsToBeAdded, String destAgentUrl,
			Connection conn, Vector<String[]> relocateErrors) {
    	boolean done = false;
     	done = markPromoteStatusInAgentAssocTable(targetsToBeAdded,destAgentUrl,ADD,conn,relocateErrors);
    	return done;
    }
    private boolean multiAgentTargetsToBeRePromotedAtDest(
			List<ManageableEntity> targetsToRePromotedAtDest,
			String destAgentUrl, Connection conn, Vector<String[]> relocateErrors) {
		boolean done = false;
		done = markPromoteStatusInAgentAssocTable(targetsToRePromotedAtDest,
				destAgentUrl, REPROMOTE, conn, relocateErrors);

		return done;
    }
	private boolean multiAgentTargetsToBeRePromotedAtSrc(
			List<ManageableEntity> targetsToRePromotedAtSrc,
			String srcAgentUrl, Connection conn, Vector<String[]> relocateErrors) {
		boolean done = false;
		done = markPromoteStatusInAgentAssocTable(targetsToRePromotedAtSrc,
				srcAgentUrl, REPROMOTE, conn, relocateErrors);
		return done;
	}
	
	private boolean multiAgentTargetsToBeDeletedAtSrc(
			List<ManageableEntity> targetsToBeDeletedAtSrc,
			String srcAgentUrl, Connection conn, Vector<String[]> relocateErrors) {
		boolean done = false;
		done = markPromoteStatusInAgentAssocTable(targetsToBeDeletedAtSrc,
				srcAgentUrl, DEL, conn, relocateErrors);
		return done;
	}
	
	private boolean masterAgentReAssignment(List<ManageableEntity> targetsForMasterAgentReAssignment, 
			String agentUrl,
			String destHost, Connection conn, boolean updateHostName, Vector<String[]> relocateErrors) {
		String isMasterAgent = "BEGIN ? := EM_TARGET_RELOCATE.is_master_agent(HEXTORAW(?),?); END;";
		String masterAgentReAssignment = "BEGIN ? := EM_TARGET_RELOCATE.master_agent_re_assignment(HEXTORAW(?),?,?,?,?); END;";
		OracleCallableStatement stmt = null;
		OracleCallableStatement stmt1 = null;
		try {
			TargetKey key = null ;
			String targetGuid=null;
			stmt = (OracleCallableStatement) conn.prepareCall(isMasterAgent);
			stmt1 = (OracleCallableStatement) conn
					.prepareCall(masterAgentReAssignment);
			s_log.debug("IN Master Agent Re-Assignment");
			// Each target is checked and, if needed, reassigned in turn. The first failed
			// reassignment stops the loop.
			for (ManageableEntity curEntity : targetsForMasterAgentReAssignment) {
				boolean isRelocationOnMasterAgent = false;
				s_log.debug("curEntity Name: " + curEntity.getName());
				s_log.debug("curEntity Type: " + curEntity.getType());
				key = new TargetKey(curEntity);
				targetGuid = targetGuidMap.get(key);
				stmt.clearParameters();
				stmt.registerOutParameter(1, java.sql.Types.INTEGER);
				stmt.setString(2, targetGuid);
				stmt.setString(3, agentUrl);
				stmt.execute();
				// A result of 1 means agentUrl is the target's master agent; only then does
				// reassignment run.
				if (stmt.getInt(1) == 1) {
					isRelocationOnMasterAgent = true;
				}
				if (isRelocationOnMasterAgent) {
					s_log.debug("Relocation Happened on Master Agent");
					boolean masterReAssignmentStatus = false;
					stmt1.clearParameters();
					stmt1.registerOutParameter(1, java.sql.Types.INTEGER);
					stmt1.setString(2, targetGuid);
					stmt1.setString(3, agentUrl);

					// with updateHostName=false, the PL/SQL layer does not
					// update the host name of the target
					if (updateHostName && destHostName==null) {
						// Example: updateHostName true and destHostName null give 1. A remote-host
						// move, which sets destHostName, gives 0 even with updateHostName true.
						stmt1.setInt(4, 1);
					} else {
						stmt1.setInt(4, 0);
					}
					// "copy collections" flag
					if (moveCollectionsAsync) {
						// 1 exactly when collections are moved by a separate job rather than
						// inline.
						stmt1.setInt(5, 1);
					} else {
						stmt1.setInt(5, 0);
					}
					stmt1.setString(6, destHost);
					stmt1.execute();
					if (stmt1.getInt(1) == 1) {
						masterReAssignmentStatus = true;
					}
					// A 0 result stops and returns false without an error row; relocationFlow logs
					// it and rolls back.
					if (!masterReAssignmentStatus) {
						s_log.debug("Master Agent ReAssignment Did Not Complete Successfully");
						return false;
					}
				}
			}
		} catch (SQLException e) {
				String[] rscComps = {"RELOCATE_TARGET_ERR" ,srcAgentUrl,destAgentUrl, e.getMessage() + " Check log files for details:" + logLocation, "-1"};  
			relocateErrors
					.addElement(rscComps);
			s_log
					.error("RelocateTarget: SQL Exception Occured in masterAgentReAssignment"
							+ e.getMessage());
			return false;
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(stmt1);
		}

		s_log
				.debug("Master Agent ReAssignment Completed Successfully for Target Relocation");

		return true;
	}
	
	/**
	 * @param conn
	 * @param entity
	 * @param srcAgentUrl
	 * @param destAgentUrl
	 * @param bUpdateHostname
	 * @throws InvalidEntityException
	 * @throws UnsupportedOperationException
	 * @throws InsufficientPrivilegesException
	 * @throws SQLException
	 */
	private void updateNewAgentUrlForTarget(
			Connection conn,
			ManageableEntity entity,  String srcAgentUrl, String destAgentUrl, boolean bUpdateHostname)
			throws InvalidEntityException,
			oracle.sysman.emSDK.core.target.UnsupportedOperationException,
			InsufficientPrivilegesException, SQLException {

		OracleCallableStatement cstmt = null;
		
		TargetKey key = null;
		
   		try {
			//fetch computed target guid from targetGuidMap
			key = new TargetKey(entity);
			// The GUID comes from targetGuidMap, filled during validation and the association
			// step.
			String targetGuid = targetGuidMap.get(key);
			if (s_log.isDebugEnabled()) {
				s_log.debug("EntityUtil:RelocateTarget: "
						+ " targetGuid=" + targetGuid + " targetName="
						+ entity.getName() + " targetType="
						+ entity.getType() + " srcAgentUrl=" + srcAgentUrl
						+ " destAgentUrl=" + destAgentUrl);
			}

			// Exceptions propagate to transferTargetMonitoringToDestAgent, which turns the first
			// one into an error row.
			cstmt = (OracleCallableStatement) conn
					.prepareCall(RelocateSQL);
			cstmt.clearParameters();
			cstmt.setString(1, targetGuid);
			cstmt.setString(2, srcAgentUrl);
			cstmt.setString(3, destAgentUrl);
			// we need to pass in destHostName to plsql
			cstmt.setInt(4, (bUpdateHostname ? 1 : 0));
			cstmt.setString(5, destHostName);
			cstmt.execute();

		}// try
		finally {
			JDBCUtil.close(cstmt);
		}
	}
	
	private void rollbackAgentChanges(Connection conn,
			ArrayList<ManageableEntity> targetsToBeRemoved, String agentUrl) {
		//rollback changes
		JDBCUtil.forceTransactionRollback(conn);

		/*
		 * delete the targets from the dest agent only in the case that they were added there
		 * in the first place, otherwise there is no guarantee they will be deleted on an agent
		 * that they were not added to 
		 */
		if(promoteTargetsCalled) 
		{
			if (s_log.isDebugEnabled()) {
			for (ManageableEntity tgt : targetsToBeRemoved) {
				s_log.debug("rollbackAgentChanges: deleting from " + agentUrl
						+ " Target [" + tgt.getName() + ", " + tgt.getType()
						+ "]");

			}
			}
			// agentUrl is the destination URL passed by relocationFlow. A null list or URL skips
			// both the delete and the whitelist reversal.
			if (targetsToBeRemoved != null && agentUrl != null) {
				try {

					ManageableEntity[] tempArray = RelocateTargetUtils
							.convertListToArray(targetsToBeRemoved);
					// The boolean result only chooses which log line is written; rollback
					// continues either way.
					if (EntityUtil.deleteTargetsFromAgent(conn, tempArray,
							agentUrl)) {
						s_log
								.debug("rollbackAgentChanges: Targets Delete Job Successfully Submitted During Roll Back For Target Relocation");
					} else {
						s_log
								.error("rollbackAgentChanges: Targets Delete Job Submission Not Successful During Roll Back For Target Relocation");
					}

				} catch (Exception ee) {
					String[] rscComps = {
							"DELETE_TARGET_ERR", agentUrl,
							ee.getMessage() + "Check log files for details:"
									+ logLocation, "0" };

					s_log
							.debug("rollbackAgentChanges: Error in deleting target from destination agent: "
									+ agentUrl
									+ " Error Message: "
									+ ee.getMessage());
				}

				//Rollback Whitelist changes
				try {

					// Reverses relocationFlow's whitelist updates, adding the targets back at the
					// source and removing them at the destination, using the snapshot held in
					// whiteListTargets.
					if (isSrcPaasAgent && isDestPaasAgent
							&& whiteListTargets != null) {
						s_log
								.debug("rollbackAgentChanges: Before Rolling Back Updated Whitelist for targets deleted at source agent: "
										+ srcAgentName);
						PaasEntityUtil.updateWhiteListForAddition(
								whiteListTargets, srcAgentUrl, conn);

						s_log
								.debug("rollbackAgentChanges: Before Rolling Back Updated Whitelist for targets added at destination agent: "
										+ destAgentName);
						PaasEntityUtil.updateWhiteListForDeletion(
								whiteListTargets, destAgentUrl, conn);

						s_log
								.debug("rollbackAgentChanges: Rolled Back Whitelist Changes for Target Relocation.");
					}

				} catch (Exception e) {
					s_log
							.error("rollbackAgentChanges: Error in rolling back white list changes made to Src Agent: "
									+ srcAgentName
									+ " Dest Agent: "
									+ destAgentName
									+ " Error Message: " + e.getMessage());
				}

			}
		}
	}
		
	private String markTargetsOnLocalHostAsRemote(String hostName, Connection conn) throws SQLException {
		
		OracleCallableStatement stmt = null;
		String srcAgent = null;		
		try {
			// marks the targets on the host as remote and returns the source agent
			stmt = (OracleCallableStatement) conn
					.prepareCall(setOnRemoteHostForRelocation);
			// Exceptions are logged and rethrown. The SQLException declaration suffices because
			// Java's precise rethrow lets a caught Exception pass when the try block can only
			// throw SQLException.
			stmt.setString(1, hostName);
			stmt.registerOutParameter(2, oracle.jdbc.driver.OracleTypes.VARCHAR);
			stmt.execute();
			srcAgent = stmt.getString(2);
			return srcAgent;

		} catch (Exception e) {
			s_log.error("Exception encountered when trying to set on_remote_host for " + hostName + " during local to remote relocation  : " + e.getMessage());
			throw e ;
		} finally {
			JDBCUtil.close(stmt);
		}

	}	
	private void cleanUpLoaderWhiteListEntry(ManageableEntity[] targetsToBeMarked,
			Connection conn) {
		TargetKey key = null;
		// Runs only after a successful commit with the whitelist enabled. Each target's entry for
		// the destination URL is deleted separately; a failure is logged and the loop continues.
		for (ManageableEntity curEntity : targetsToBeMarked) {
			OracleCallableStatement stmt = null;
			key = new TargetKey(curEntity);
			String targetGuid = targetGuidMap.get(key);
			try {
				stmt = (OracleCallableStatement) conn.prepareCall(deleteTargetWhiteListEntrySQL);
				stmt.setString(1, destAgentUrl);
				stmt.setString(2, targetGuid);
				stmt.execute();			
				
			} catch (Exception e) {
				s_log.error("Exception encountered when trying to clean up Loader Whitelist " + curEntity.getName() + " : "
						+ curEntity.getType() + " : from " + srcAgentUrl + " to " + destAgentUrl + " : "
						+ e.getMessage());
			} finally {
				JDBCUtil.close(stmt);
			}
		}
	}

	private boolean markRelocateStart(ManageableEntity[] targetsToBeMarked,
			Connection conn, Vector<String[]> relocateErrors) {
		EntityUtil entityUtil = new EntityUtil();
		TargetKey key = null;
		int addWhiteListEntry = 0;
		// With the whitelist enabled, the start mark also requests a whitelist entry;
		// cleanUpLoaderWhiteListEntry removes it after success.
		if (isOMSTargetWhiteListEnabled) {
			// if the white list cache is enabled, ask for a white list entry
			addWhiteListEntry = 1;
		}
		for (ManageableEntity curEntity : targetsToBeMarked) {
			OracleCallableStatement stmt = null;
			key = new TargetKey(curEntity);
			String targetGuid = targetGuidMap.get(key);
			try {
				// A statement is prepared per target and closed in finally; the first failure
				// records the target and returns false.
				stmt = (OracleCallableStatement) conn
						.prepareCall(markRelocateStartSQL);
				stmt.setString(1, targetGuid);
				stmt.setString(2, srcAgentUrl);
				stmt.setString(3, destAgentUrl);
				stmt.setInt(4, addWhiteListEntry);
				stmt.execute();
			} catch (Exception e) {
				String[] rscComps = {"RELOCATE_TARGET_ERR", srcAgentUrl, destAgentUrl,
						"Error marking relocate start for " + curEntity.getName() + ":" + curEntity.getType() + " - "
								+ e.getMessage() + " Check log files for details:" + logLocation, "0"};
				relocateErrors.addElement(rscComps);
				s_log.error("Exception encountered when trying to mark Relocate Start " + curEntity.getName() + " : "
						+ curEntity.getType() + " : from " + srcAgentUrl + " to " + destAgentUrl + " : "
						+ e.getMessage());
				return false;
			} finally {
				JDBCUtil.close(stmt);
			}
		}
		return true;
	}
	
	private boolean markRelocateEnd(ManageableEntity[] targetsToBeMarked, Connection conn, Vector<String[]> relocateErrors) {
       
		TargetKey key = null;
		ManageableEntity[] entitys = targetsToBeMarked;
		int length = entitys.length;
		// The inner finally closes each statement before the outer catch records the failing
		// target and stops the loop.
		for (int j = 0; j < length; j++) {
			ManageableEntity entity = entitys[j];

		
		try {			
			key = new TargetKey(entity);
			String targetGuid = targetGuidMap.get(key);

			OracleCallableStatement cstmt = null;

			try {
				if (s_log.isDebugEnabled()) {
					s_log.debug("EntityUtil::endRelocate targetGuid="
							+ targetGuid + " targetName=" + entity.getName()
							+ " targetType=" + entity.getType() + " srcAgentUrl="
							+ srcAgentUrl + " destAgentUrl=" + destAgentUrl);
				}

				cstmt = (OracleCallableStatement) conn.prepareCall(EndRelocateSQL);
				cstmt.clearParameters();
				cstmt.setString(1, targetGuid);
				cstmt.setString(2, srcAgentUrl);
				cstmt.setString(3, destAgentUrl);
				cstmt.execute();
	} finally {
				JDBCUtil.close(cstmt);
			}
		}// try
		catch (Exception e) {
			String[] rscComps = {"RELOCATE_TARGET_ERR", srcAgentUrl, destAgentUrl,
					"Error marking relocate end for " + entity.getName() + ":" + entity.getType() + " - "
							+ e.getMessage() + " Check log files for details:" + logLocation, "0"};
			relocateErrors.addElement(rscComps);
			s_log.error("Exception encountered when trying to mark endRelocate " + entity.getName() + " : "
					+ entity.getType() + " : from " + srcAgentUrl + " to " + destAgentUrl + " : "
					+ e.getMessage());
			return false;
		} 

	   }

		return true;
	}	
	
	
	 private boolean isAgentInBlackout(String emdUrl, int startTimeDelta, Connection conn)
     {
          boolean activeBlackout = false;
          OracleCallableStatement cstmt = null;
          
          try
          {
              cstmt = (OracleCallableStatement)conn.prepareCall(isAgentInBlackoutSQL);
              cstmt.clearParameters();
              cstmt.registerOutParameter(1, java.sql.Types.NUMERIC);
              cstmt.setString(2,emdUrl);
              // The delta is given in minutes within a day-to-second interval literal. Example:
              // startTimeDelta 3 gives the text "0 0:3:0.0", meaning zero days, zero hours and
              // three minutes.
              INTERVALDS interval = new INTERVALDS("0 0:" + startTimeDelta + ":0.0");
              cstmt.setINTERVALDS(3,interval);
              cstmt.execute();
	      // A result of 1 counts as in blackout; any exception is logged and reported as not in
	      // blackout.
	      activeBlackout = (cstmt.getInt(1)==1);
          }
          catch(Exception e)
          {
              s_log.error("Exception encountered when trying to get blackout in agent " + emdUrl + " : " 
			                      + e.getMessage(), e);
			      return false;
          }
          finally 
          {
              JDBCUtil.close(cstmt);
          }
          return activeBlackout;
     }	
	 	
	private boolean updateHostPDPSettings(Connection conn,
			ManageableEntity[] targetsForRelocation) {
		for (ManageableEntity entity : targetsForRelocation) {
			try {
				// Only entities that are remote hosts are touched: their stored host PDP setting
				// is read and written back against the destination URL. The first exception
				// returns false.
				if (EntityUtil.isRemoteHost(conn, entity.getType(), entity
						.getName())) {
				    EMCredentialService cs = EMSecurityContext.getCredentialService();
					PdpSetting ps = cs.getHostPdpSetting(conn,entity.getName(),"host");
					PdpUtil.updateHostSetting(conn,ps,entity.getName(),"host",
							destAgentUrl, false);
				}
			} catch (Exception e) {
				s_log.error("Exception encountered when trying to update Host PDP Settings " + entity.getName() + " : "
						+ entity.getType() + " : from " + srcAgentUrl + " to " + destAgentUrl + " : "
						+ e.getMessage());
				return false;
			} 
		}

		return true;
	}
	
	
	private Vector<String[]> validateInputs(TMTargetInstance[] newTargets,
			String userName, String srcAgent, String destAgent,
			String destHost, Connection conn) {
		// Checks run in a fixed order and return at the first failure with one row. The instance
		// fields are set only after the structural checks, and agent availability is checked last.
		Vector<String[]> relocateErrors = new Vector<String[]>();
		boolean done = false;
		if (newTargets == null) {
			String[] rscComps = {
					"RELOCATE_TARGET_ERR", srcAgent,
					destAgent,
					"Targets Inputed For Relocation is Null, Check log files for details: "
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);
			s_log.error("relocateTargets: Input to Target Relocation is Invalid");
			s_log.error("Target Relocation from " + srcAgent + " to "
					+ destAgent + " Targets Inputed For Relocation is Null");
			return relocateErrors;
		}
		if (userName == null) {
			String[] rscComps = {
					"RELOCATE_TARGET_ERR", srcAgent,
					destAgent,
					"Username inputted for Relocation is null, Check log files for details: "
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);
			s_log.error("relocateTargets: Input to Target Relocation is Invalid");
			s_log.error("Target Relocation from " + srcAgent + " to "
					+ destAgent + " is not allowed as UserName inputted for Relocation is Null");
			return relocateErrors;
		}		
		if (srcAgent == null) {
			String[] rscComps = {
					"RELOCATE_TARGET_ERR", srcAgent,
					destAgent,
					"Source Agent Name in Input is Null, Check log files for details: "
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);
			s_log.error("relocateTargets: Input to Target Relocation is Invalid");
			s_log.error("Target Relocation from " + srcAgent + " to "
					+ destAgent
					+ " is not allowed as Source Agent Name in Input is Null");
			return relocateErrors;
		}
		if (conn == null) {
			String[] rscComps = {
					"RELOCATE_TARGET_ERR", srcAgent,
					destAgent,
					"Connection in Input is Null, Check log files for details: "
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);
			s_log.error("relocateTargets: Input to Target Relocation is Invalid");
			s_log.error("Target Relocation from " + srcAgent + " to "
					+ destAgent + " Connection Name in Input is Null");
			return relocateErrors;
		}
		//If destAgent is empty then derive destAgent from destHost
		if(destAgent == null && destHost != null) {
			String msg = null;
			try
			{
				// When only a destination host is given, the agent monitoring that host becomes
				// the destination. Example: destAgent null and destHost H gives H's agent; if H
				// has none, the run stops with an error.
				destAgent = TargetUtil.getAgentNameForTarget(
						destHost, "host", conn);
				if (destAgent == null)
				{
					msg = "Can not determine destination agent from the given destination host.";
					s_log
							.error("relocateTargets: Can not determine destination agent from the given destination host. The given host has no agent assigned.");
				}
			}
			catch (SQLException ex)
			{
				s_log
						.error("relocateTargets: Unable to determine destination agent from given destination host: "
								+ ex.getMessage()); 
				msg = "Unable to determine destination agent from given destination host.";
			}
			if (msg != null)
			{
				String[] rscComps = {
						"RELOCATE_TARGET_ERR" ,srcAgent,
						destAgent,
						msg
								+ ", Check log files for details: "
								+ logLocation, "0" };
				relocateErrors.addElement(rscComps);
				return relocateErrors;
			}
		}
		
		
		if (destAgent == null) {
			String[] rscComps = {
					"RELOCATE_TARGET_ERR", srcAgent,
					destAgent,
					"Destination Agent Name in Input is Null, Check log files for details: "
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);
			s_log.error("relocateTargets: Input to Target Relocation is Invalid");
			s_log.error("Target Relocation from " + srcAgent + " to "
					+ destAgent + " Destination Agent Name in Input is Null");
			return relocateErrors;
		}
		
		
		try {			
			// Plugins of the input targets go into pluginIDList and are compared across the two
			// agents; computeTargetAssociations later skips these when choosing extra plugins to
			// check.
			for (TMTargetInstance target:newTargets){
		  String targetPluginID = RelocateTargetUtils.getPluginID(target.getType(), conn);
		  pluginIDList.add(targetPluginID);
			}    

			String rscComps[] = comparePluginVersionsOnAgents(srcAgent,destAgent,pluginIDList,conn);
			if (rscComps!=null){
				relocateErrors.add(rscComps);
				return relocateErrors;
			}
			
		} catch (SQLException e) {
			String[] rscComps = {"RELOCATE_TARGET_ERR",srcAgent,destAgent, "Error while comparing plugins versions for a target: "
							+ e.getMessage(), "0" };
			relocateErrors.addElement(rscComps);
			s_log
					.error("validateInputs: Error while comparing plugins versions for a target: "
							+ e.getMessage());
			return relocateErrors ;
		}
		
		// if there is no valid list of GUIDs at this point, raise an error and terminate processing
		done = RelocateTargetUtils.getTargetGuids(Arrays.asList(newTargets),
				this.targetGuidMap, conn, relocateErrors);
        // Without a GUID for every input target nothing further can be checked.
        if (!done) {
				return relocateErrors ;
			}
		
		// if the destination host is not specified but one of the targets being relocated is a remote host
		// assume that the destination host is the (remote) host (being relocated to another agent).
		// if the destination host is specified once of the relocated targets should be that host

		// if the destination host is a remote host then all relocated targets must be remote, if the destination host is local
		// then all targets should also be local
		try {
			// false when no destination host is given.
			boolean destHostRemote = destHost == null ? false
					: EntityUtil.isOnRemoteHost(conn, TargetUtil
							.getTargetGuid(conn, destHost, "host"));
			boolean allRemote = true;
			boolean allLocal = true;
			boolean allHosts = true;
			boolean remoteHostRelocation = false;
			Iterator iterator = targetGuidMap.keySet().iterator();
			boolean b;
			// Each resolved input GUID is classified: a remote non-host target clears allLocal, a
			// local target clears allRemote, and a remote host must be the only entry. Example:
			// remote host H alone sets remoteHostRelocation; H with another target returns an
			// error.
			while (iterator.hasNext()) {
				TargetKey targetKey = (TargetKey) iterator.next();
				String guid = targetGuidMap.get(targetKey);
				b = EntityUtil.isOnRemoteHost(conn, guid);

				if (b) {
					if(!targetKey.getType().equals("host")) {						
						allLocal = false;
						continue;
					}
					if(targetGuidMap.size()>1) {
						   String[] rscComps = { "RELOCATE_TARGET_ERR",srcAgent,destAgent, "A remote host cannot be relocated along with other targets", "0" };
				            relocateErrors.addElement(rscComps);
						return relocateErrors;
					}
					remoteHostRelocation = true;					
				} else {
					allRemote = false;
				}
			}
			if (remoteHostRelocation) {
				// For a remote-host move the destination host is the host itself, so a different
				// destHost is rejected.
				if(destHost!=null && !destHost.equals(newTargets[0].getName())) {
					String[] rscComps = { "RELOCATE_TARGET_ERR", srcAgent,	destAgent, "When relocating a remote host from one agent to another agent the host name can not change", "0" };
			        relocateErrors.addElement(rscComps);
					return relocateErrors;
				}
				destHost =newTargets[0].getName();
				destHostRemote = true;				
			}
			// Example: a remote destination with one local target fails the first check; a local
			// destination with one remote target fails the second.
			if (destHostRemote && !allRemote) {
				String[] rscComps = { "RELOCATE_TARGET_ERR",srcAgent,destAgent,
						"If destination host is a remote host then all targets which should be relocated need to be remote targets too" ,"0"};
				relocateErrors.addElement(rscComps);
				return relocateErrors;
			} else if (!destHostRemote && !allLocal) {
				String[] rscComps = { "RELOCATE_TARGET_ERR",srcAgent,destAgent,
						"If destination host is a local host then all targets which should be relocated need to be local targets too","0" };
				relocateErrors.addElement(rscComps);
				return relocateErrors;
			}
			// destHost is kept only for a remote destination; for local moves destHostName becomes
			// null, which later steps read as no host change.
			if (!destHostRemote) {
				destHost = null;
			}
		} catch (Exception ex) {
			String[] rscComps = { "RELOCATE_TARGET_ERR",srcAgent,destAgent,"Error while checking remote status of targets: "	+ ex.getMessage() ,"0"};
			relocateErrors.addElement(rscComps);
			s_log
					.error("validateInputs: Error while remote status of targets: "
							+ ex.getMessage());
			return relocateErrors ;
		}

		// check the plug-in versions of the child targets of the remote targets that are being moved
		try {

			// Plugins of child targets under remote-host targets are checked across both agents as
			// well, since they move with the host.
			Set<String> childPluginIDs = new LinkedHashSet<String>();
			for (TMTargetInstance target : newTargets) {
				TargetKey key = new TargetKey(target);
				String targetGuid = targetGuidMap.get(key);
				if (EntityUtil.isOnRemoteHost(conn, targetGuid)) {
					for (String plugin : EntityUtil.getChildTargetPlugins(conn, targetGuid))
					    childPluginIDs.add(plugin);
				}
			}
			if (!childPluginIDs.isEmpty()) {		        	
				String[] rscComps = comparePluginVersionsOnAgents(srcAgent,
						destAgent, childPluginIDs, conn);
				if (rscComps != null) {
					relocateErrors.add(rscComps);
					return relocateErrors;
				}
			}
		} catch (SQLException e) {
			String[] rscComps = {"RELOCATE_TARGET_ERR",srcAgent,destAgent, "Error while comparing plugins versions for a target: "+ e.getMessage(),"0"};
			relocateErrors.addElement(rscComps);
			s_log
					.error("validateInputs: Error while comparing plugins versions for a target: "
							+ e.getMessage());
			return relocateErrors;
		}

		// now done with all validation, populate the instance variables
	    emuserName = userName;
		// Fields are set only from here on; an earlier return leaves them as they were.
		srcAgentName = srcAgent;
		s_log.info("Src Agent Name:" + srcAgentName);
		destAgentName = destAgent;
		s_log.info("Dest Agent Name:" + destAgentName);
		// Compares agent names, not URLs.
		isSameAgent = srcAgent.equals(destAgent);
		// Both URLs are looked up from the agent names; a null result fails below.
		srcAgentUrl = EMDLocator.locateEMD(conn, srcAgentName, "oracle_emd");
		s_log.info("SrcAgentUrl: "+srcAgentUrl);
		destAgentUrl = EMDLocator.locateEMD(conn, destAgentName, "oracle_emd");
		s_log.info("DestAgentUrl: "+destAgentUrl);
		destHostName = destHost;
		s_log.info("DestHost: "+ destHostName);
		

		if (srcAgentUrl == null) {
			String[] rscComps = {
					"RELOCATE_TARGET_ERR", srcAgent,
					destAgent,
					"Source Agent Url is Not Valid, Check log files for details: "
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);
			s_log.error("Target Relocation from " + srcAgent + " to "
					+ destAgent
					+ " is not allowed as Source Agent Url is Not Valid");
			return relocateErrors ;
		}
		if (destAgentUrl == null) {
			String[] rscComps = {
					"RELOCATE_TARGET_ERR", srcAgent,
					destAgent,
					"Destination Agent Url is Not Valid, Check log files for details: "
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);
			s_log.error("Target Relocation from " + srcAgent + " to "
					+ destAgent + " Destination Agent Url is Not Valid");
			return relocateErrors ;
		}
		try {
			isSrcPaasAgent = PaasApi.isPaasAgent(srcAgentUrl, conn);
		} catch (SQLException e) {
			String[] rscComps = {
					"RELOCATE_TARGET_ERR", srcAgent,
					destAgent,
					"Error while determining if src agent is a hybrid agent , check log files for details: "
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);
			s_log
					.error("relocateTargets: Input to Target Relocation is invalid");
			s_log.error("Target Relocation from " + srcAgent + " to "
					+ destAgent
					+ ".Error while determing if src agent is a hybrid agent.");
			return relocateErrors;
		}

		// if src agent is a hybrid agent, then dest agent has to be a hybrid
		// agent
		// if src agent is enterprise agent, then dest agent has to be an enter
		// agent
		try {
			isDestPaasAgent = PaasApi.isPaasAgent(destAgentUrl, conn);
		} catch (SQLException e) {
			String[] rscComps = {
					"RELOCATE_TARGET_ERR", srcAgent,
					destAgent,
					"Error while determining if dest agent is a hybrid agent , check log files for details: "
							+ logLocation, "0" };
			relocateErrors.addElement(rscComps);
			s_log
					.error("relocateTargets: Input to Target Relocation is invalid");
			s_log.error("Target Relocation from " + srcAgent + " to "
					+ destAgent
					+ ".Error while determing if dest agent is a hybrid agent.");
			return relocateErrors ;
		}
		// Both agents must be hybrid, or neither; either mismatch returns an error.
		if (isSrcPaasAgent) {
			if (!isDestPaasAgent) {
				// error
				String[] rscComps = {
						"RELOCATE_TARGET_ERR",
						srcAgent,
						destAgent,
						"For hybrid cloud, both agents should be hybrid agents.In input dest agent: "
								+ destAgent
								+ " is not a hybrid agent , check log files for details: "
								+ logLocation, "0" };
				relocateErrors.addElement(rscComps);
				s_log
						.error("relocateTargets: Input to Target Relocation is invalid");
				s_log.error("Target Relocation from " + srcAgent + " to "
						+ destAgent + ", dest Agent " + destAgent
						+ " is not a hybrid agent.");
				return relocateErrors ;
			}
		} else {
			if (isDestPaasAgent) {
				// error
				String[] rscComps = {
						"RELOCATE_TARGET_ERR",
						srcAgent,
						destAgent,
						"For hybrid cloud, both agents should be hybrid agents, In input src agent: "
								+ srcAgent
								+ " is not a hybrid agent , check log files for details: "
								+ logLocation, "0" };
				relocateErrors.addElement(rscComps);
				s_log
						.error("relocateTargets: Input to Target Relocation is invalid");
				s_log.error("Target Relocation from " + srcAgent + " to "
						+ destAgent + ", src Agent " + srcAgent
						+ " is not a hybrid agent.");
				return relocateErrors ;
			}
		}

		// fail immediately if destination agent is not up
		boolean destPingTest = RelocateTargetUtils.pingAgent(destAgentUrl,
				relocateErrors);
		// A down destination agent fails validation, while a down source agent is only logged and
		// the relocation continues.
		if (!destPingTest) {
			s_log.error("Destination agent: " + destAgent
					+ " is unavailable");
			String[] rscComps = { "DESTINATION_AGENT_UNAVAIL", destAgent,
					"Check log files for details: " + logLocation, "0" };
			relocateErrors.addElement(rscComps);
			return relocateErrors ;
		}

		// log a message if the source agent is also unavailable.
		boolean srcPingTest = RelocateTargetUtils.pingAgent(srcAgentUrl,
				relocateErrors);
		if (!srcPingTest) {
			s_log.error("Source agent: " + srcAgent + " is unavailable");
		}

		// fail immediately if destination agent is in blackout
		boolean destBlackout = isAgentInBlackout(destAgentUrl, 3, conn);
		if (destBlackout) {
			s_log.error("Destination agent: " + destAgent + " is in blackout");
			String[] rscComps = { "DESTINATION_AGENT_BLACKOUT", destAgent, "0" };
			relocateErrors.addElement(rscComps);

			return relocateErrors ;
		}
		// Empty when every check passed.
		return relocateErrors ;
	}
	
	private void updateDuplicatesTargetsTable(String targetGuid,
			Connection conn) throws SQLException {
		// Runs update_tables_for_relocation for one target GUID with both URLs; exceptions
		// propagate to updateDuplicateTargets.
		String updateTablesSql = "BEGIN EM_TARGET_RELOCATE.update_tables_for_relocation(HEXTORAW(?), ?, ?); END;";
		OracleCallableStatement stmt = null;
		try {
            stmt = (OracleCallableStatement) conn
					.prepareCall(updateTablesSql);
            if (s_log.isDebugEnabled()) {
				s_log.debug("updateTargetsAndDuplicatesTable for target guid : "
						+ targetGuid
						+ ", source agent URL : "
						+ srcAgentUrl
						+ ", destination agent URL : " + destAgentUrl);
			}
            stmt.setString(1, targetGuid);
			stmt.setString(2, srcAgentUrl);
			stmt.setString(3, destAgentUrl);

            stmt.execute();
		} finally {
                        JDBCUtil.close(stmt);
		}
	}
	
	  
    private MonitoringSettings fetchTargetSettings(TargetKey key, String targetName,
            String targetType, Map<TargetKey,MonitoringSettings> targetSettingsMap, Connection conn) {
   		MonitoringSettings targetSettings = null;
    	//If target setting is pre set or stored from the above savings, use it here instead of getting settings from the repository.
    	//Use repository as a fall back mechanism
		if (targetSettingsMap != null && targetSettingsMap.containsKey(key)) {
			// Settings captured in relocationFlow before the move take priority.
			s_log.debug("moveCollections using preserved settings for target "
					+ targetName);
        	targetSettings = targetSettingsMap.get(key);
    	} else {
            s_log.warn("moveCollections getting post-save settings for target "
					+ targetType);
    		    // The fallback loads current repository settings with the fixed arguments 0, "en"
    		    // and "us"; these are read after relocationFlow's repository changes, unlike the
    		    // captured ones.
    		    targetSettings = new MonitoringSettings();
                targetSettings.init(conn, targetName, targetType, 0, "en", "us");
    	}
    	return targetSettings;
    }	
	
	private boolean handleCollectionSaveException(String targetName,
			String targetType, SetCollectionException[] scException, Vector<String[]> relocateErrors) {
        boolean done=false;
		// if the list of exceptions is not empty print the contained error
		// messages and raise an alert.
		if (scException != null && scException.length > 0) {
				// Item names and error codes are joined as name::code separated by spaces.
				// Example: items X with code 5 and Y with code 7 give "X::5 Y::7".
				String itemNames = "";
				int count = scException.length;
				for (int j = 0; j < count; j++) {
					itemNames += scException[j].getItemName() + "::"
							+ scException[j].getErrCode();
					if (j < count - 1) {
						itemNames = itemNames + " ";
									}
				}
				String[] rscComps = { "MOVE_COLLECTIONS_ERR",
						targetName, targetType,
						itemNames + ", Check log files for details: "
								+ logLocation, new Integer(MOVE_COLLECTIONS_ERROR).toString() };
				relocateErrors.addElement(rscComps);
			s_log.error("Error relocating collection details for target "
					+ targetName + ":" + targetType
					+ " while relocating from " + srcAgentName + " to "
					+ destAgentName + " with error " + itemNames);
			AgentUpdateStatus
					.getAgentUpdateStatus()
					.addDiagInfo(
							"SaveMonitoringSettingsToEmd",
							"Error relocating collection details for target "
									+ targetName + ":" + targetType
									+ " while relocating from " + srcAgentName
									+ " to " + destAgentName,
							"Error relocating collection details for target "
									+ targetName + ":" + targetType
									+ " while relocating from " + srcAgentName
									+ " to " + destAgentName + " with error "
									+ itemNames);
			done = false; 
		}else{
		// A null or empty exception array counts as success and records a success diagnostic.
		AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SaveMonitoringSettingsToEmd",
				"Successfully relocated collection details for target " + targetName + ":" + targetType);      
        done = true;
		}
		return done;
	}
	
	
	// always commit or rollback around the mextMgr (no matter if there is an exception being caught or not)
	private void handleMextManager(MextManager mextMgr, boolean done) {
		
        // done chooses commit or rollback of the metric extension transaction. A failure in
        // syncToRollbackState is recorded as diagnostic info and the rollback still runs; the
        // manager is released afterwards.
        if (done) {
            mextMgr.getTransaction().commit();
        } else {
            // if there is an exception rolling back the Mext Manager, just log
            // it rather than rethrow.
            try {
                mextMgr.syncToRollbackState();
            } catch (Throwable st) {
	
                AgentUpdateStatus.getAgentUpdateStatus().addDiagInfo("SyncToRollbackState","Exception when rolling back Mext deployments: " + st.getMessage(),AgentUpdateStatus.getStackTrace(st));
            }

            mextMgr.getTransaction().rollback();
        }

        if (mextMgr!=null){
            MextManagerFactory.releaseMextAM(mextMgr);
        }
	
	}
	
	private void deployMetricExtensions(TMClient destAgentClient, String targetName,
			String targetType, MextManager mextMgr, MonitoringSettings targetSettings) 
			throws Throwable {
		
	       
        // The metric extensions attached in the captured settings are deployed for the target on
        // the destination agent.
        List mextAssocs = targetSettings.getAttachedMexts();

        // The target's current agent URL in the repository decides isMasterAgent: true when it
        // still equals the source URL.
        String tgtEmdUrl = EMDLocator.locateEMD(mextMgr.getConnection(), targetName, targetType);
        boolean isMasterAgent = srcAgentUrl.equals(tgtEmdUrl);

        // Deployment uses the execution context's connection, separate from conn; diagnostics are
        // flushed through it as well.
        Connection execConn = EMExecutionContext.getExecutionContext().getConnection();
        try {
            PropagateMetricsData.deployMextAssocsToTarget(mextMgr, destAgentClient, execConn, targetName, targetType, mextAssocs, true, isMasterAgent, true, destAgentName);
            AgentUpdateStatus.getAgentUpdateStatus().flushDiagInfo(execConn);
        } finally {
            // The execution context connection is closed after the diagnostics are flushed, or
            // when deployment throws.
            JDBCUtil.close(execConn);
        }
	}
	
	private boolean moveCollections(ManageableEntity targetsToBeMoved[],
			Map<TargetKey,MonitoringSettings> targetSettingsMap, Connection conn, Vector<String[]> relocateErrors) throws CommException {
		
		// An empty array needs no work.
		if (targetsToBeMoved.length <= 0) {
          return true;
		}

        if (moveCollectionsAsync) {
            JobTarget jobAgent = new JobTarget(destAgentName, "oracle_emd");
            // Example: with no start set the job gets 120 from MOVE_COLLECTIONS_DEFAULT_START;
            // setMoveCollectionsStart(30) gives 30.
            Integer jobStartPeriod = moveCollectionsStart != null ? moveCollectionsStart
                    : MOVE_COLLECTIONS_DEFAULT_START;

            try {
                // On success the job's identifiers are kept for the getters and the inline copy
                // below is skipped.
                Job job = MoveCollectionsToAgent.submitJob(conn, destAgentUrl, jobAgent,
                        targetsToBeMoved, jobStartPeriod);
                moveCollectionsJobName = job.getJobName();
                moveCollectionsJobID = job.getJobId();
                moveCollectionsExecutionID = job.getExecutionId();
                return true;
            } catch (SQLException e) {
                String[] rscComps = { "MEXT_JOB_ERR",
                        srcAgentName, destAgentName,
                        e.getMessage() + ", Check log files for details: " + logLocation, new Integer(MEXT_ERROR).toString() };
                relocateErrors.addElement(rscComps);
                s_log.error("Caught SQLException while relocating target(s) from " + srcAgentName
                        + " to " + destAgentName + " with error " + e.getMessage());
                return false;
            }
        }
        
		TMClient destAgentClient=null;
		boolean done = false;
		// One metric extension manager spans all targets; handleMextManager commits or rolls it
		// back once, in finally.
		MextManager mextMgr = MextManagerFactory.createMextAM();
		String targetType = null;
		String targetName = null;
		String targetGuid = null;
		StringBuffer tgtName = new StringBuffer();
		StringBuffer tgtType = new StringBuffer();
		
        // instantiate an AgentUpdateStatus for logging.
        AgentUpdateStatus agentUpdateStatus = AgentUpdateStatus.getAgentUpdateStatus();
        agentUpdateStatus.setSourceNameExecId("Relocate Target",
				Long.toHexString(System.currentTimeMillis()));
        agentUpdateStatus.setEmdUrl(destAgentUrl);
        agentUpdateStatus.setSubmissionDate( System.currentTimeMillis() );
		
		try {
			destAgentClient=MonitoringSettingsUtil.getTMClient(destAgentUrl);
			TargetKey key=null;
			TMTargetInstance inst = null;
			for (int i = 0; i < targetsToBeMoved.length; ++i) {

				key=new TargetKey(targetsToBeMoved[i]);
                targetGuid = targetGuidMap.get(key);
                SetCollectionException[] scException = null;
                s_log.debug("moveCollections: working on " + targetType + ", " + targetName);
				// Convert Guid to TargetName, TargetType
				tgtName = new StringBuffer();
				tgtType = new StringBuffer();

                // Name and type are read back from the repository by GUID rather than taken from
                // the entity.
                RelocateTargetUtils.getTargetNameFromGuid(targetGuid, tgtName, tgtType, conn);
    	        targetName = tgtName.toString();
    	        targetType = tgtType.toString();

				// set diagnostic information
				agentUpdateStatus.setTargetName(targetName);
				agentUpdateStatus.setTargetType(targetType);   
				agentUpdateStatus.setTargetGuid(targetGuid);

                // determine if we need to copy collections to the destination
                TargetCollection targetCollection = CollectionUtil.getActiveTargetCollection(
                        targetType, targetName, destAgentClient);

                // set diagnostic information
        		            agentUpdateStatus.setSourceNameExecId("RelocateTarget",
        			Long.toHexString(System.currentTimeMillis()));
        		            agentUpdateStatus.setTargetName(targetName);
        		            agentUpdateStatus.setTargetType(targetType);
        		            agentUpdateStatus.setEmdUrl(destAgentClient.getAgentURL());
        		            agentUpdateStatus.setSubmissionDate(System.currentTimeMillis());
        		
				// Settings are copied only when the destination agent reports an active collection
				// for the target; otherwise the target is skipped without error.
				if (targetCollection != null) {
					//Get Settings Of Target If Present In targetSettingsMap
				    MonitoringSettings targetSettings = null;
				    targetSettings = fetchTargetSettings(key, targetName, targetType, targetSettingsMap, conn);
                    
					// Any Throwable from deployment or saving ends the loop through the catch
					// below.
					deployMetricExtensions(destAgentClient,targetName,targetType,mextMgr,targetSettings);

                    // If we get here, it implies that we could successfully
					// deploy metric extensions on target.
                    // Save settings
                    scException = PropagateMetricsData.saveMonitoringSettingsToEmd(
                            destAgentClient, targetSettings, targetName, targetType);
					// The first target whose save reports item errors stops the loop and returns
					// false; the finally still flushes diagnostics and rolls back the extension
					// manager.
					done = handleCollectionSaveException(targetName, targetType, scException, relocateErrors);
										if (!done) {
						agentUpdateStatus.addDiagInfo("SaveMonitoringSettingsToEmd", "Failed to save settings to client.");
											return done;
					}    
					agentUpdateStatus.addDiagInfo("SaveMonitoringSettingsToEmd", "Settings saveted to agent");
	                	}
                                
			}
			// Reached only when every target was copied or skipped.
			done = true;
		} catch (Throwable th){
			// Any Throwable, including errors, is turned into a MEXT_ERROR row naming the target
			// being processed.
			agentUpdateStatus.addDiagInfo("moveCollections", "Caught Throwable: "+th.getMessage(), AgentUpdateStatus.getStackTrace(th));
			String[] rscComps = { "MEXT_ERROR",
					targetName, targetType, srcAgentName, destAgentName,
					th.getMessage() + ", Check log files for details: " + logLocation, new Integer(MEXT_ERROR).toString() };
			relocateErrors.addElement(rscComps);
			agentUpdateStatus.addDiagInfo("MoveCollectionsToAgent", "Caught MextException for target "
							+ targetName
							+ ":"
							+ targetType
							+ " while relocating from " + srcAgentName + " to "
							+ destAgentName, AgentUpdateStatus.getStackTrace(th));
			s_log.error("Caught MextException for target "
					+ targetName
					+ ":"
					+ targetType
					+ " while relocating from " + srcAgentName + " to "
					+ destAgentName + " with error " + th.getMessage());
			done = false;
		} finally {
			// log to rep and clear MonitoringSettingsLog
			agentUpdateStatus.flushDiagInfo(conn);
			handleMextManager(mextMgr,done);
			// log to rep and clear MonitoringSettingsLog
			agentUpdateStatus.flushDiagInfo(conn);
		}
		return done;
	}
	
	private void sendBlackoutToDestAgent(EMDClient destAgentClient,
			Vector<Blackout> totalCliBlackouts) throws CommException
    {
		// All merged CLI blackouts go in one setBlackouts call, and an empty vector skips it. The
		// returned array lines up by index with the vector; a non-null entry is that blackout's
		// error, which is only logged.
		if(totalCliBlackouts.size() > 0){
			String[] saveBlackoutsErr = null;
			saveBlackoutsErr = destAgentClient
					.setBlackouts(totalCliBlackouts);
			// Save all blackouts at one shot.
			if (saveBlackoutsErr != null) {
				for (int i = 0; i < saveBlackoutsErr.length; i++) {
					if (saveBlackoutsErr[i] != null) {
						Blackout blkout = totalCliBlackouts
								.elementAt(i);
						s_log
								.error("Error saving CLI blackout "
										+ blkout.getName() + " from "
										+ srcAgentUrl + " to " + destAgentUrl
										+ "-" + saveBlackoutsErr[i]);
					}
				}
			}
		}
    }
	private void startConsoleBlackout(String targetGuid, String targetName,
			String targetType, Vector tgtCliBlackouts, Connection conn)
			throws SQLException {
		List<String> blackoutGuids = null;

		if (s_log.isDebugEnabled()) {
			s_log.debug("Target Guid for " + targetName + ":" + targetType
					+ " is " + targetGuid);
		}
		// Get Active Blackouts on the target (even if it belongs to a remote
		// host)
		blackoutGuids = BlackoutRelocationUtil
				.getActiveOMSBlackoutsOnTarget(conn, targetGuid);

		// Active repository blackouts on the target are applied on the destination agent, except
		// those whose GUID matches, ignoring case, one of the target's CLI blackouts;
		// moveBlackouts sends those separately.
		if (blackoutGuids != null) {
			int nBlackouts = blackoutGuids.size();

			if (s_log.isDebugEnabled()) {
				s_log.debug("Obtained " + nBlackouts + " blackouts for "
						+ targetName + ":" + targetType);
			}

			for (int j = 0; j < nBlackouts; j++) {
				String[] errm = new String[1];
				boolean added = false;
				boolean isItCli = false;
				if (tgtCliBlackouts != null) {
					for (int cliCount = 0; cliCount < tgtCliBlackouts.size(); cliCount++) {
						Blackout tgtCliBlackout = (Blackout) tgtCliBlackouts
								.elementAt(cliCount);
						String tgtCliBlackoutGuid = tgtCliBlackout.getGUID();
						if (tgtCliBlackoutGuid
								.equalsIgnoreCase(blackoutGuids.get(j)))
							isItCli = true;
					}
				}
				if (!isItCli) {
					if (s_log.isDebugEnabled()) {
						s_log.debug("Applying " + blackoutGuids.get(j) + " to "
								+ destAgentUrl + " for " + targetName + ":"
								+ targetType);
					}
					// Both agent arguments are the destination URL. A failed start is only
					// debug-logged and does not fail the relocation.
					added = BlackoutUtil.startBlackout(conn, destAgentUrl,
							destAgentUrl, blackoutGuids.get(j), errm);
					if (!added) {
						if (s_log.isDebugEnabled()) {
							s_log.debug("Error starting blackout "
									+ blackoutGuids.get(j) + " to "
									+ destAgentUrl + " for " + targetName + ":"
									+ targetType + " with error " + errm[0]);
						}
					}
				}
			}
		}
	}
	
	private boolean moveBlackouts(ManageableEntity targetsToBeMoved[],
			Connection conn, Vector<String[]> relocateErrors) throws CommException, SQLException 
	{
		String targetGuid = null;
		Vector tgtCliBlackouts = null;
		Vector blackoutGuids = null;
		EMDClient destAgentClient = null;
		Vector<Blackout> totalCliBlackouts = new Vector<Blackout>();
		boolean done = true;
		TargetKey key=null;

		// The agent client is created only when there is a target; for an empty array the vector
		// stays empty and sendBlackoutToDestAgent does nothing.
		if (targetsToBeMoved.length > 0) {
			destAgentClient = EMDClient.createRemoteEMDClient(destAgentUrl);
		}

		String targetName = null;
		String targetType = null;
		StringBuffer tgtName = new StringBuffer();
		StringBuffer tgtType = new StringBuffer();

		for (int i = 0; i < targetsToBeMoved.length; ++i) {
			key=new TargetKey(targetsToBeMoved[i]);
            targetGuid = targetGuidMap.get(key);

			// Multi-agent targets are skipped entirely.
			if (RelocateTargetUtils.isMultiAgentTarget(targetGuid, conn)) {
				continue;
			}

			tgtName = new StringBuffer();
			tgtType = new StringBuffer();

		    RelocateTargetUtils.getTargetNameFromGuid(targetGuid, tgtName, tgtType, conn);
            targetName = tgtName.toString();
            targetType = tgtType.toString();
			// Move CLI blackouts, for Console, create blackouts outside of the loop
			try {
				
				// Move CLI blackouts
				tgtCliBlackouts = RelocateTargetUtils.getCliBlackoutsForTarget(targetGuid,
						srcAgentUrl, conn);
				s_log.debug("moveBlackouts: " + targetGuid + ", " + targetType
                        + ", " + targetName + " got " + tgtCliBlackouts);

				if (tgtCliBlackouts != null) {
					// CLI blackouts are merged across targets by name, ignoring case: a known name
					// gets this target added to the stored Blackout, and a new name adds the
					// Blackout object itself. Example: targets A and B both in CLI blackout
					// "nightly" give one entry naming both.
					for (int cliCount = 0; cliCount < tgtCliBlackouts.size(); cliCount++) {
						Blackout tgtCliBlackout = (Blackout) tgtCliBlackouts
								.elementAt(cliCount);
						String tgtCliBlackoutName = tgtCliBlackout.getName();
						boolean added = false;
						int totalCount = 0;
						while (totalCount < totalCliBlackouts.size()) {
							Blackout cliBlackout = totalCliBlackouts
									.elementAt(totalCount);
							String cliBlackoutName = cliBlackout.getName();
							if (cliBlackoutName
									.equalsIgnoreCase(tgtCliBlackoutName)) {
								try {
									cliBlackout.addTarget(new Target(targetType,
											targetName));
									added = true;
								} catch (SAXException sae) {
									String[] rscComps = {
											"ADD_CLI_BLACKOUT_ERR",
											cliBlackout.getName(), targetName,
											targetType,
											sae.getMessage()
													+ ", Check log files for details: " + logLocation,
											new Integer(ADD_CLI_BLACKOUT_ERROR).toString() };
									relocateErrors.addElement(rscComps);
				  				  	s_log.error("Cannot add target "
											+ targetName + " to blackout "
											+ cliBlackout.getName() + " - "
											+ sae.getMessage());
								}
								break;
							}
							totalCount++;
						}
						if (!added) {
							totalCliBlackouts.addElement(tgtCliBlackout);
							if (s_log.isDebugEnabled()) {
								s_log.debug("Adding CLI blackout "
										+ tgtCliBlackout.getName());
							}
						}
					}
				}
				
				startConsoleBlackout(targetGuid, targetName, targetType, tgtCliBlackouts, conn);

			} catch (SQLException sqle) {
				// An SQL failure for one target records an error and marks the result false, but
				// the loop continues and the blackouts gathered are still sent.
				String[] rscComps = { "COPY_BLACKOUTS_ERR",
						targetName, targetType, srcAgentName, destAgentName,
						sqle.getMessage() + ", Check log files for details: " + logLocation,
						new Integer(sqle.getErrorCode()).toString() };
				relocateErrors.addElement(rscComps);
			  	s_log
						.error("Error copying blackout details for target "
								+ targetName + ":" + targetType
								+ " from source agent = " + srcAgentName
								+ " to destination agent= " + destAgentName
								+ " - " + sqle.getMessage());
				done = false;
			}
		} 
		// Sent once after the loop, so each merged blackout reaches the agent in one call.
		sendBlackoutToDestAgent(destAgentClient, totalCliBlackouts);
		return done;
	}
	
	private boolean updateDuplicateTargets(
			List<ManageableEntity> targetsToBeMoved, Connection conn,
			Vector<String[]> relocateErrors) {
		boolean done = true;

		String targetName = null;
		String targetType = null;
		TargetKey key;
		// The first SQL failure records an error and breaks, leaving later targets unprocessed;
		// relocationFlow then rolls back.
		for (int i = 0; i < targetsToBeMoved.size(); ++i) {
            targetName = targetsToBeMoved.get(i).getName();
            targetType = targetsToBeMoved.get(i).getType();
            key = new TargetKey(targetsToBeMoved.get(i));
            String targetGuid = targetGuidMap.get(key);
            s_log.debug("updateRepository for : targetGuid:" + targetGuid
					+ " " + targetType + ", " + targetName + ", "
					+ srcAgentUrl + ", " + destAgentUrl);
			try {
                updateDuplicatesTargetsTable(targetGuid, conn);
			} catch (SQLException sqle) {
				String[] rscComps = {
						"UPDATE_REPOSITORY_ERR", targetName,
						targetType, srcAgentUrl, destAgentUrl,
						sqle.getMessage() + ", Check log files for details: " + logLocation,
						new Integer(sqle.getErrorCode()).toString() };
				relocateErrors.addElement(rscComps);
			    s_log
						.error("Error updating repository when relocating target "
								+ targetName
								+ ":"
								+ targetType
								+ " from "
								+ srcAgentUrl
								+ " to "
								+ destAgentUrl
								+ " - "
								+ sqle.getMessage());
                done = false;
                break;
			}
		}
		return done;
	}

	/**
	 * Description: Get the runtime params from the name value with pair string
	 * and populate the local arrays This will also get the current property
	 * name and value pairs
	 * 
	 * @param commManager
	 * @param commandParameters
	 * @param conn
	 * @param paramErrors
	 * @return 0 on success, otherwise an error code
	 */
	private int validateRuntimeParameters(CommandManager commManager,
			HashMap commandParameters, Connection conn, String[] paramErrors) 
	{
		// Returns 1 when a required parameter is missing and 2 when an agent cannot be located or
		// the property arrays disagree; 0 means every field read here is set.
		emuserName = CommandHelper.getStringParam(commandParameters,
				USERNAME_PARAM, paramErrors);
		if (emuserName == null) {
			return 1;
		}
		srcAgentName = CommandHelper.getStringParam(commandParameters,
				SOURCE_AGENT_PARAM, paramErrors);
		if (srcAgentName == null) {
			return 1;
		}
		// These URLs are locals used only to check that each agent exists; the URL fields are set
		// later in validateInputs.
		String srcAgentUrl = EMDLocator.locateEMD(conn, srcAgentName,
				"oracle_emd");
		if (srcAgentUrl == null) {
			paramErrors[0] = "Could not locate source Agent "+srcAgentName;
			return 2;
		}

		destAgentName = CommandHelper.getStringParam(commandParameters,
				DEST_AGENT_PARAM, paramErrors);
		if (destAgentName == null) {
			return 1;
		}
		String destAgentUrl = EMDLocator.locateEMD(conn, destAgentName,
				"oracle_emd");
		if (destAgentUrl == null) {
			paramErrors[0] = "Could not locate destination Agent "+destAgentName;
			return 2;
		}
		mTargetName = CommandHelper.getStringParam(commandParameters,
				TARGETNAME_PARAM, paramErrors);
		if (mTargetName == null) {
			return 1;
		}

		mTargetType = CommandHelper.getStringParam(commandParameters,
				TARGETTYPE_PARAM, paramErrors);
		if (mTargetType == null) {
			return 1;
		}

		// Property arrays are optional but must come as a pair of equal length. Example: three
		// names with two values returns 2.
		mTargetPropsName = (String[]) commandParameters
				.get(TARGETPROPS_NAME);
		mTargetPropsValue = (String[]) commandParameters
				.get(TARGETPROPS_VALUE);

		// cannot have either of the following conditions
		// if mTargetPropsNamne is null and mTargetPropsValue not null or vice
		// versa
		// then it is an error
		// likewise if both have non zero different then it is another error

		if (((mTargetPropsName == null) && (mTargetPropsValue != null))) {
			paramErrors[0] = "TargetPropsName is null while TargetPropsValue is not";
			return 2;
		} else if (((mTargetPropsValue == null) && (mTargetPropsName != null))) {
			paramErrors[0] = "TargetPropsName != null "
					+ " TargetPropsValue is null";
			return 2;
		} else if ((mTargetPropsName != null)
				&& (mTargetPropsValue != null)
				&& (mTargetPropsValue.length != mTargetPropsName.length)) {
			paramErrors[0] = "TargetPropsName.length != TargetPropsValue.length";
			return 2;
		}
		return 0;
	}

	private String[] comparePluginVersionsOnAgents(String srcAgent,
			String destAgent, Set<String> pluginIDList, Connection conn)
			throws SQLException {
		// If the source and destination agent are the same,
		// no comparison or verification needed.
		if (srcAgent != null && srcAgent.equals(destAgent)) {
			// The same agent name needs no comparison.
			return null;
		}

		String pluginMatchResult;
		pluginMatchResult = RelocateTargetUtils
				.comparePluginVersionsOnAgents(srcAgent, destAgent,
						pluginIDList, conn);
		// A non-null result lists the mismatching plugins and becomes one error row for the caller
		// to add; null means all plugins match.
		if (pluginMatchResult != null) {
			s_log
					.error("The following plugins are not of the same version on source and destination agent:"
							+ pluginMatchResult);
			String[] rscComps = {
					"RELOCATE_TARGET_ERR",
					srcAgent,
					destAgent,
					"The following pluginsare not of the same version on source and destination agent:"
							+ pluginMatchResult, "0" };
			return rscComps;
		}
		return null;
	}
	
	/**
	 * Description: Validates the inputs of the local to remote relocation
	 *  
	 * @param inputHost
	 * @param destAgent
	 * @return error message, empty if none
	 */
	private String validateMigrateLocalToRemoteInputs(
			ManageableEntity inputHost, String destAgent) {
		if (inputHost != null && LangUtil.isEmpty(destAgent)) {
			
		}
		inputHost.getName();
		
		// The empty string passes the caller's isEmpty check, so relocateLocalToRemote goes on.
		return new String();
	}
}
