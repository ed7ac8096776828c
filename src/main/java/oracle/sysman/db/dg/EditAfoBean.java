/*
 * Drives the web flow for editing automatic (fast-start) failover on a standby configuration. It
 * reads the current mode, failover targets, threshold, observers and failover conditions from the
 * broker and the management repository, lets page events edit observer hosts and homes, flashback
 * recovery-area settings and condition tables, and then applies the changes while the inherited
 * processing bean runs its steps. Construction calls init, which loads the agent version, the need
 * for a primary bounce and the failover properties before the connection manager is taken from
 * configBean. handleEvent sends each page event to a page path or to setObserver, editOK and
 * editConfig, and editConfirmUpgrade gathers credentials, static-service, flashback and
 * shared-location checks before processing. Enabling then runs runPreBounceOp, bounceDatabases and
 * runPostBounceOp, and disabling runs doEditDowngrade; all of them share the observer lists,
 * prmyFlash and the per-standby stbyParams entries.
 */
package oracle.sysman.db.dg;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGConnectionMgr;
import oracle.sysman.db.dg.util.DGRemoteCtrl;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.RacSrvctlUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import java.util.Arrays;
import java.util.Vector;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.db.adm.LovController;
import oracle.sysman.db.dg.crt.CreateJob10g;
import oracle.sysman.db.dg.util.DGHostCredentialsMgr;
import oracle.sysman.db.util.convert.ConvertDataSource;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emo.config.util.ConfigUtil;
import java.util.ArrayList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import java.util.HashMap;
import java.util.Map;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.svlt.PageForward;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Objects;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dg.crt.DGVerify;
import oracle.sysman.db.dg.util.DGCredentialsMgr;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMCondition;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * Builds on the protection-mode edit bean: configInfo, configImpl, stbyParams, staticEdits and the
 * step machinery are inherited, and this class overrides the hooks for headers, flashback checks,
 * bounce operations, the broker operation and the step list so they fit failover.
 */
public class EditAfoBean extends EditProtBean
{
	// properties field names

	protected static final String  SECONDS                                   = "SEC";
	/**
	 * Unit codes for the failover threshold. runPostBounceOp multiplies the value by 60 when the
	 * unit is MIN before writing the property, so the stored property is always in seconds, and
	 * initAfoProps labels a value read back with SEC.
	 */
	protected static final String  MINUTES                                   = "MIN";

	/**
	 * Configuration-level broker property that is read into afoTimeout at load and written back in
	 * runPostBounceOp. The connect identifier below is a member property, set on each database
	 * separately.
	 */
	private static final String    TIMEOUT_PROP                              = "FastStartFailoverThreshold";
	private static final String    OBSERVER_CONNECT_IDENTIFIER               = "ObserverConnectIdentifier";

	/**
	 * Finds install locations of client or server software on a host whose version matches a LIKE
	 * pattern. checkDiscoveredHost runs identical text inline with the pattern from
	 * getHomeFilterVer, for example "1.2.3.%" for a session version "1.2.3.4.0".
	 */
	private static final String    OHOME_SQL1                                = "select home_location from MGMT$SOFTWARE_COMPONENTS "
	                                                                                 + "where host_name = ? "
	                                                                                 + "and name in ('oracle.client','oracle.rdbms') "
	                                                                                 + "and version like ?";

	/**
	 * Fallback used by checkDiscoveredHost: the OracleHome property of every target on the host,
	 * with no version filter at all.
	 */
	private static final String    OHOME_SQL2                                =
	                                                                           "select p2.property_value from mgmt_targets p1, mgmt_target_properties p2 "
	                                                                                 + "where p1.target_guid = p2.target_guid and "
	                                                                                 + "p1.host_name = ? and p2.property_name = 'OracleHome'";

	/**
	 * Single-row queries on v$database. checkFlashback runs the same text and treats any result
	 * other than exactly one non-null value as an internal error.
	 */
	private static final String    FLASH_CHECK_SQL                           =
	                                                                           "select FLASHBACK_ON from v$database";
	private static final String    MODE_CHECK_SQL                            = "select OPEN_MODE from v$database";
	/**
	 * Statements queued around the bounce in runPreBounceOp: the broker is stopped before it, and
	 * flashback is turned on and the broker restarted after it, with the open statement added for
	 * 11.0-and-later primaries and for logical standbys under such a primary.
	 */
	private static final String    ENABLE_FLASHBACK                          = "alter database flashback on";

	/**
	 * Only checkLongRunningOperations turns flashback off, and only in the broker test mode.
	 */
	private static final String    DISABLE_FLASHBACK                         = "alter database flashback off";

	private static final String    STOP_BROKER                               = "alter system set dg_broker_start=false";

	private static final String    START_BROKER                              = "alter system set dg_broker_start=true";

	private static final String    OPEN_DB                                   = "alter database open";

	/**
	 * Looks up the corrective-action job registered against the observer metric of one target. The
	 * first bind is a LIKE pattern on the collection name, and only jobs whose names start with
	 * DGCHECKOBSERVER qualify; getCAJobFromRep uses identical text.
	 */
	public static final String     CHECK_FOR_CA_SQL                          =
	                                                                           "select critical_action_job_name, crit_action_job_id, CRITICAL_ACTION_JOB_OWNER from mgmt$target_metric_settings where collection_name like ? and critical_action_job_name like 'DGCHECKOBSERVER%' and critical_action_type ='Corrective-Action' and target_name = ? "
	                                                                                 + " and target_type = ? ";
	public static final String     DB_UNIQUE_NAME                            = "db_unique_name";
	public static final String     DB_DOMAIN                                 = "db_domain";
	public static final String     AFO_FAILOVER_TARGETS                      = "FastStartFailoverTarget";
	/**
	 * Event names matched case-insensitively in handleEvent; any event not listed here falls
	 * through to the superclass.
	 */
	public static final String     AFO_EDIT_OBSERVER                         = "editObserver";
	public static final String     AFO_CANCEL_OBSERVER                       = "cancelObserver";
	public static final String     AFO_SET_OBSERVER                          = "setObserver";
	public static final String     AFO_CHANGE_MODE                           = "changeAFOMode";
	public static final String     AFO_WARNING_NO                            = "afoWarningNo";
	public static final String     AFO_SET_CA                                = "setCA";
	public static final String	   AFO_PRMY_ASM_LOV						   	 = "prmyRecArea";
	/**
	 * The two threshold advisor events share one branch and differ only by name; both recompute
	 * the statistics.
	 */
	public static final String	   AFO_THRESHOLD_TUNING_ADVISOR				 = "thresholdTuningAdvisor";
	public static final String	   AFO_THRESHOLD_TUNING_ADVISOR_RECALCULATE	 = "recalculate";
	public static final String	   AFO_EDIT_FAILOVER_CONDITIONS				 = "editFailoverConditions";
	public static final String	   AFO_CANCEL_EDIT_FAILOVER_CONDITIONS		 = "cancelEditFailoverConditions";
	public static final String	   AFO_SET_EDIT_FAILOVER_CONDITIONS			 = "setEditFailoverConditions";
	public static final String	   AFO_DELETE_ORA_ERR_COND					 = "deleteOraErrCond";
	public static final String	   AFO_ADD_ORA_ERR_COND					 	 = "addOraErrCond";

	/**
	 * Settings for the observer-status metric. observerThresholdsSet compares the stored critical
	 * operator and threshold as strings with these values, and the two update methods write the
	 * critical threshold and the warning marker when they do not match.
	 */
	private static String		   OBSERVER_METRIC_KEY_COLUMN				= "ob_status";
	private static String		   OBSERVER_METRIC_CRIT_OPERATOR			= "5";
	private static String		   OBSERVER_METRIC_CRIT_THRESHOLD			= "Error";
	private static String		   OBSERVER_METIC_WARN_THRESHOLD_NOT_DEFINED= "NotDefined";
	private static String		   KEY_VALUE_CONTAINS						= "Contains";
	/**
	 * getMetricName and getMetricCollName pick the 11g name only when is10205OrHigherAgent is set
	 * and the primary reports is110; otherwise the plain name is used.
	 */
	private static String		   METRIC_COLLNAME_11G						= "observer_11g";
	private static String		   METRIC_COLLNAME							= "observer";

    /**
     * Error-code table copies: temp is what the edit page shows and changes, curr holds what the
     * user accepted with the set event and is what updateUserConfigParams applies, and orig is the
     * snapshot taken at first build. Each copy is a clone, so edits to one never show in another.
     */
    protected OraErrCondsTable	   origOraErrorCondsTable;
  	protected OraErrCondsTable 	   currOraErrorCondsTable;
  	protected OraErrCondsTable	   tempOraErrorCondsTable;

  	/**
  	 * Failover-condition table copies follow the same temp, current and original pattern as the
  	 * error-code tables.
  	 */
  	protected FailoverCondsTable   origFailoverCondsTable;
  	protected FailoverCondsTable   curFailoverCondsTable;
  	protected FailoverCondsTable   tempFailoverCondsTable;

  	/**
  	 * Built only by initFailoverCondsProperties, which runs for is110 configurations. The YES/NO
  	 * getters and setters, isCheckOraError and the lazy table builders read it directly, so they
  	 * apply to such configurations only.
  	 */
  	protected FailoverCondsProperties failoverCondsProperties;

	// POJO attributes
	private boolean modeSet;
	/**
	 * modeSet/stopSet, hostSet/restartSet and prmyRecAreaSet/prmySetArchDestSet work as pairs for
	 * checkboxes. A browser leaves unchecked boxes out of the post, so when the companion field
	 * was posted but the checkbox setter was never called, the getter treats the box as unchecked
	 * and then clears both flags.
	 */
	private boolean stopSet;
	private boolean stopObserver;

	private boolean restartObserver;
	private boolean resetObserver;
	private boolean restartSet;
	private boolean hostSet;
	private boolean toSet;
	/**
	 * Starts true and is flipped by the change-mode event: choosing ENABLED disables the
	 * stop-observer control, and any other mode enables it.
	 */
	private boolean disableStopObserver = true;
    private boolean prmyRecAreaSet;
    private boolean prmySetArchDestSet;
    /**
     * Defaults to true and becomes false only through the checkbox pairing in getPrmySetArchDest;
     * runPreBounceOp reads the field itself when it sets up the primary's recovery area.
     */
    private boolean prmySetArchDest = true;
	/**
	 * Recomputed in initBounceAndProps; together with the primary version it selects which
	 * observer metric name is used.
	 */
	private boolean is10205OrHigherAgent = true;
	private boolean enableFlashback;
	/**
	 * For is122 configurations this one flag stands for the single error condition that
	 * updateUserConfigParams turns on or off.
	 */
	private boolean checkOraError = false;
	/**
	 * Makes isCheckOraError scan the broker's error list only on its first call, so a value stored
	 * later by setCheckOraError is not overridden.
	 */
	private boolean flagOldConds = false;
	private boolean observeOnly = false;
	/**
	 * Read by doEditDowngrade: the running observers are stopped while disabling only when this is
	 * true.
	 */
	private boolean stopAllObservers = true;
	/**
	 * When true, runPostBounceOp starts the new observers without first stopping the ones already
	 * running.
	 */
	private boolean fsfoEnableOrEditFlow = false;
	/**
	 * Together with masterObserver this decides whether runPostBounceOp names a master observer
	 * after all observers are started.
	 */
	private boolean needSetMasterObserver = false;

	/**
	 * Null until the page posts a mode. getAfoMode then falls back to the broker's current mode,
	 * and editOK fills it itself when the current mode is DISABLED.
	 */
	private String  newMode;
	/**
	 * Threshold text as entered; timeUnits decides whether runPostBounceOp converts it from
	 * minutes to seconds.
	 */
	private String  afoTimeout;
	private String  obsTimeout;
	private String  timeUnits;
	
	private String  obsTimeUnits;
	/**
	 * Snapshot of the alternate observer taken on the edit-observer event, so the cancel event can
	 * put it back.
	 */
	private String  origAltObsHost;
	private String  origAltObsHome;
	/**
	 * Job name found by verifyCA. For is122 configurations without the alternate-observer
	 * property, a non-empty value makes the job warning and the second option check appear.
	 */
	private String  altObsJobName;
	private String  obsTitle;
	private String  failoverTitle;
	/**
	 * First three dot-separated parts of the session's database version, each followed by a dot;
	 * getHomeFilterVer appends the LIKE wildcard.
	 */
	private String  homeFilterVer;
	private String  obsAltHost;
	private String  obsCAHost;
	private String  obsAltHome;
	private String  obsCAHome;
	/**
	 * Script paths resolved at init: perlPath for generic remote operations, dgPerlPath for
	 * observer control and racSrvcPerlPath for service registration.
	 */
	private String  perlPath;
	private String  dgPerlPath;
	private String  racSrvcPerlPath;
	/**
	 * Set as a side effect of getCATargetHost to the credential-cache suffix of the host it
	 * returned.
	 */
	private String  caCredsKey;
	/**
	 * Set in editConfirmUpgrade once the corrective-action host is known; getObsRestartInfo
	 * returns a fixed tip while it is still null.
	 */
	private String  obsRestartInfo;
	/**
	 * Observer connect identifiers: one for the primary, and one per entry of stbyParams, matched
	 * by index.
	 */
	private String  prmyDGAddress;
	private String  stbyDGAddressUI;
	private String  stbyRecAreaUI;	   
	private String  stbyRecAreaSizeUI;	
	private String  masterObserver;
	/**
	 * Broker names of the failover targets picked on the page; runPostBounceOp compares them with
	 * curTargets before it rewrites the target property.
	 */
	private List<String> afoTargets;
	/**
	 * Index i of observerHosts, observerHomes, observerNames and dg_admins describes the same
	 * observer, while the cur lists hold what the broker reported at load.
	 */
	private List<String> observerHosts;
	private List<String> observerHomes;
	private List<String> observerNames;
	private List<String> origObsHosts;
	private List<String> origObsHomes;
	private List<String> stbyDGAddresses;
	private List<String> curObserverNames;
	private List<String> curObserverHosts;
	private List<String> curTargets; 
	private List<String> dg_admins;

	/**
	 * Built by setObserver in the same order as observerHosts, with null entries for hosts that
	 * are not discovered. runPostBounceOp starts one observer per entry, so setObserver must have
	 * run first on the same bean.
	 */
	private List<StandbyTargetInfo> hostInfos;

	private StandbyTargetInfo prmyInfo;
	private StandbyTargetInfo caHostInfo;
	/**
	 * Flashback recovery-area settings for the primary. checkFlashback or the first primary
	 * recovery setter creates it, and getters such as getPrmyRecSize read it directly, so one of
	 * those must have run first.
	 */
	private StateBean.FlashStruct prmyFlash;

	private DGConnectionMgr connectMgr;
	/**
	 * Information messages for the confirmation page. titleText is always put first, so a size
	 * above one means at least one real message was added.
	 */
	private Hashtable confInfo = new Hashtable();

	/**
	 * Cleared when initMonitorProps fails, which hides the alternate-observer option for the rest
	 * of the bean's life.
	 */
	private boolean showCAOption = true;

	private ThresholdAdvisorStatistics thresholdAdvisorStatistics;
	
	/**
	 * Link offered when disabling fails in the page flow; only the page constructor builds it.
	 */
	private String m_forceDisableUrl;
	/**
	 * Set by clearStandbyEditStruct and passed once to verifyStaticService in editConfirmUpgrade,
	 * which then resets it.
	 */
	private boolean verifyStandbyStaticServiceOnly;
	// ------------------------ Constructors ---------------------------------

	public EditAfoBean(ResourceBundle rb, PageInfo pageinfo,
			ConfigBean bean, EMConnection sess) throws VxxStandbyException, SQLException
	{
		// The superclass constructor must finish first, because init reads configInfo, configBean,
		// currSess and m_pageInfo, none of which this class sets.
		super(rb, pageinfo, bean, sess);
		init(pageinfo);
	}

	public EditAfoBean(ResourceBundle rb, ServletContext srvltCtxt,
			ConfigBean bean, EMConnection sess, OracleConnection repConn) throws VxxStandbyException, SQLException
	{
		// Used without a browser page: the script paths come from the servlet context, and no
		// titles or force-disable link are built.
		super(rb, srvltCtxt, bean, sess, repConn);
		init(srvltCtxt);
	}

	private void init(PageInfo pageInfo) throws VxxStandbyException, SQLException
	{
		// The observer and service script paths come from helpers of their own area here, while
		// the servlet-context init reaches the same kind of paths by passing component names.
		dgPerlPath = DGRemoteCtrl.getOMSPerlPath(pageInfo);
		perlPath   = DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null);
		racSrvcPerlPath = RacSrvctlUtil.getServicesPerlPath(pageInfo);
		initBounceAndProps();

		HttpServletRequest request = pageInfo.getServletRequest();
		// Titles are formatted once from bundle headers; getObserverTitle and
		// getFailoverConditionTitle return these fixed strings.
		obsTitle = StandbyUtil.formatOEMTitle(request, getObserverHeader());
		failoverTitle = StandbyUtil.formatOEMTitle(request, getFailoverHeader());
		
		// The force-disable link carries over only the target and type parameters of the current
		// request.
		m_forceDisableUrl = ParamUtil.appendParams("/em/console/database/dataguard?event=afoForceDisable","target,type", request);
	}

	private void init(ServletContext ctxt) throws VxxStandbyException, SQLException
	{
		// The component names select script sub-directories; passing null returns the base path
		// used for generic remote operations.
		String [] dgcomps = {"db", "dg"};
		dgPerlPath = DBVerifyRemoteOp.getOMSPerlPath(ctxt, dgcomps);
		perlPath   = DBVerifyRemoteOp.getOMSPerlPath(ctxt, null);
		String [] raccomps = {"db", "rac"};
		racSrvcPerlPath = DBVerifyRemoteOp.getOMSPerlPath(ctxt, raccomps);

		initBounceAndProps();
	}

	private void initBounceAndProps() throws VxxStandbyException, SQLException
	{
		// The agent check has to come before initAfoProps, because initMonitorProps reaches
		// getMetricName through verifyCA and that reads is10205OrHigherAgent. connectMgr is
		// assigned last, so nothing reached from initAfoProps may use it.
		is10205OrHigherAgent = StandbyUtil.is10205OrHigherAgent(configBean, m_pageInfo);
		initNeedPrimaryBounce();
		initAfoProps();
        connectMgr = configBean.getConnMgr();
	}

	private void initAfoProps() throws VxxStandbyException, SQLException
	{
		// Without a primary there is nothing to edit, so loading stops with an internal error.
		DBInfo prmy = configInfo.getPrimary();
		if (prmy == null)
			throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));

		// With a page the primary's target record comes from DBInfo, otherwise straight from the
		// repository; a null result means the primary is not a discovered target and loading stops
		// with its name.
		prmyInfo = (m_pageInfo != null) ? prmy.getDBTargetInfo(m_pageInfo) :
				                          StandbyTargetService.getDBTargetInfo(getNormalRepConn(),
										  configInfo.getPrimary());
        if (prmyInfo == null)
		{
            Object [] args = {prmy.getName()};
            throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED", args, m_DGBundle));
        }

		// In corrective-action mode the observer fields may be filled from an existing restart
		// job, or that job removed, before the broker's observer list is read.
		if (StandbyUtil.getEnableCAMode())
		{
            initMonitorProps();
        }

		// What the broker reports now. These lists are later compared with the posted values to
		// tell whether observers or targets changed.
		curTargets = configInfo.getAfoTargets();
		curObserverHosts = configInfo.getAfoObserverHosts();
		curObserverNames = configInfo.getAfoObservers();

        // Rewrites each reported observer host with the target name of that host when it is a
        // discovered target; blank entries and undiscovered hosts keep the broker's text.
        if (curObserverHosts != null)
            for (int i=0; i < curObserverHosts.size(); i++)
            {
				String curObserver = curObserverHosts.get(i);
                if (StandbyUtil.checkEmpty(curObserver))
                    continue;

                // check to see if observer is a target
                StandbyTargetInfo testinfo =
                    StandbyTargetService.getHostTargetInfo(
					    getNormalRepConn(), curObserver);
                
                if (testinfo == null ||  testinfo.targetName == null)
                    continue;

                // if it is, use the target's name for the host
                curObserverHosts.set(i, testinfo.targetName);
            }
		
		// If the broker returns no threshold, afoTimeout and timeUnits stay null until the page
		// posts them.
		String property = configImpl.getConfigProperty(TIMEOUT_PROP, currSess);
		if (property != null)
		{
			setAfoTimeout(property);
			setTimeUnits(SECONDS);
		}

		// Connect identifiers are loaded only when is10204 is true, and failover-condition
		// properties only when is110 is true; initFailoverCondsProperties reads the identifiers
		// again as part of its own load.
		if (configInfo.is10204())
		{
			initObsConnectIdentifier();
		}
		
		if (configInfo.is110())
		{
			initFailoverCondsProperties();
		}

		// keep the first three version components
		String ver = currSess.getDBVersion();
		// Takes at most three tokens: for "1.2.3.4.5" the loop builds "1.2.3." and stops once the
		// counter reaches 3, and a two-part version "1.2" gives "1.2.".
		StringTokenizer tk = new StringTokenizer(ver.trim(),".");
		String tmp = "";
		int count=0;

		while(tk.hasMoreTokens() && count++ < 3)
			tmp = tmp + tk.nextToken() + ".";

		homeFilterVer = tmp;


	}

	// check if protection mode is maximum performance
	protected boolean isMaxPerfMode()
	{
		// Both checks compare the stored protection mode code as a string: isMaxPerfMode is true
		// only for "3", isMaxProtMode only for "1", and a null mode gives false.
		String protmode = configBean.getConfig().getProtectionMode();
		return (protmode != null && protmode.equals("3"));
	}

	protected boolean isMaxProtMode()
	{
		String protmode = configBean.getConfig().getProtectionMode();
		return (protmode != null && protmode.equals("1"));
	}


	/**
	 * Passes a null page, so only branches of handleEvent that cope without a request apply to
	 * this entry.
	 */
	protected void handleEvent(String event) throws VxxStandbyException, SQLException, Exception
	{
		// handle the event without a page context
		handleEvent(null,event);
    }
    
    /**
     * The no-argument forms serve the non-page flow by calling the page-aware versions with a null
     * page.
     */
    @Override
    protected void editOK() throws VxxStandbyException, SQLException
	{
		editOK(null);
	}

    @Override
	protected void editConfirmUpgrade() throws VxxStandbyException,
										   SQLException, Exception
	{
		editConfirmUpgrade(null);
	}

	@Override
	public String handleEvent(PageInfo pageInfo, String event) throws VxxStandbyException, SQLException, Exception
	{
		// Before showing the observer page, reloads the selected standby row and snapshots the
		// observer fields for the cancel event; the current database bean is put on the request
		// for the page.
		if (event.equalsIgnoreCase(AFO_EDIT_OBSERVER))
		{
			getSelLogXPTModeList(pageInfo);
			origObsHosts = observerHosts;
			origObsHomes = observerHomes;
			origAltObsHost = obsAltHost;
			origAltObsHome = obsAltHome;
			checkCaJobPresent();
			
			DBInfo dbBean = null;
			
			dbBean = configBean.getCurrentDB();

			HttpServletRequest request = null;
			if (pageInfo != null)
			{
				request = pageInfo.getServletRequest();
				request.setAttribute("dbBean", dbBean);
			}
			

			return "database/dataguard/afoObserver";
		}
		else if (event.equalsIgnoreCase(AFO_CANCEL_OBSERVER))
		{
			// Restores the snapshot; a reset requested on the page is dropped together with its
			// restart flag.
			observerHosts = origObsHosts;
			observerHomes = origObsHomes;
			obsAltHost = origAltObsHost;
			obsAltHome = origAltObsHome;

			if (resetObserver)
			{
				resetObserver = false;
				restartObserver = false;
			}

			// A blank cancel URL returns to the main edit page instead.
			String url = getCancelConfigureObserverURL();
			if (url == null || url.trim().equals("") == true)
			{
				return editConfig(pageInfo);
			}
			else
			{
				return url;
			}
		}
		else if (event.equalsIgnoreCase(AFO_SET_OBSERVER))
		{
			// Observers can only be set while this session is connected to the primary.
			if ( !StandbyUtil.isConnectedToPrimary(configBean))
				throw new VxxStandbyException(
						 m_DGBundle.getString("MUST_BE_PRIMARY"));

			return setObserver(pageInfo);
		}
		else if (event.equalsIgnoreCase(AFO_CHANGE_MODE))
		{
			// Enabling leaves nothing to stop, so the stop-observer box is forced off and
			// disabled; any other mode turns it on and enables it.
			if (!StandbyUtil.checkEmpty(newMode) &&
				newMode.equals("ENABLED"))
			{
				disableStopObserver = true;
				setStopObserver(false);
			}
			else
			{
				disableStopObserver = false;
				setStopObserver(true);
			}

			return "database/dataguard/editAfoMode";
		}
		else if (event.equalsIgnoreCase(AFO_WARNING_NO))
		{
			// The warning page's No answer returns to the flashback page.
			return "database/dataguard/afoFlashback";
		}
		else if (event.equalsIgnoreCase(AFO_SET_CA))
		{
			// update variables following backing bean changes
			BeanUtils.setPropertiesFromRequest(this,
				pageInfo.getServletRequest(), new Hashtable());

			// The setCA branch copies posted fields into this bean and re-shows the observer page;
			// it reads the request, so it needs a page.
			return "database/dataguard/afoObserver";
		}
		else if (event.equalsIgnoreCase(AFO_THRESHOLD_TUNING_ADVISOR) ||
					event.equalsIgnoreCase(AFO_THRESHOLD_TUNING_ADVISOR_RECALCULATE))
		{
			// the advisor only runs when the selected targets match the current ones
			getSelLogXPTModeList(pageInfo);

			// The advisor reads statistics from the standby picked in the table. If the picked
			// target list does not equal the broker's current targets, element by element and in
			// order, an error is shown and the edit page stays.
			if (!curTargets.equals(afoTargets))
			{
				processError(pageInfo, m_DGBundle.getString("AFO_THRESHOLD_ADVISOR_ERROR_BUTTON_CLICK"));
				return "database/dataguard/editProtSRL";
			}

			HttpServletRequest request = null;
			// update variables following backing bean changes
			if (pageInfo != null)
			{
				request = pageInfo.getServletRequest();
				BeanUtils.setPropertiesFromRequest(this,
					request, new Hashtable());
			}

			// Uses the first standby entry, which getSelLogXPTModeList has just replaced with the
			// picked row.
			StateBean.StbyParamStruct sp = StandbyUtil.get(stbyParams,0);

			ThresholdAdvisorStatistics thresholdAdvisorStatistics =
				new ThresholdAdvisorStatistics(configBean.getLocale(), m_DGBundle,
						connectMgr.getConnection(sp.afoEMTargetInfo.targetName, sp.afoEMTargetInfo.targetType),
						sp.afoEMTargetInfo.targetName,sp.afoEMTargetInfo.targetType);

			// lastDays is used only when the lastDaysSelected box was posted; text that is not an
			// integer aborts with a VxxStandbyException carrying the parse error.
			if (request != null && request.getParameter("lastDaysSelected") != null)
			{
				String temp = request.getParameter("lastDays");
				if (temp != null)
				{
					try
					{
						thresholdAdvisorStatistics.setLastDays(Integer.parseInt(temp));
					}
					catch (Exception e)
					{
						throw new VxxStandbyException(e.toString());
					}
				}
				thresholdAdvisorStatistics.setLastDaysSelected(true);
			}
			else
			{
				thresholdAdvisorStatistics.setLastDaysSelected(false);
			}

			// The computed statistics are kept on the bean and also put on the request for the
			// advisor page.
			thresholdAdvisorStatistics.calculate();
			setThresholdAdvisorStatistics(thresholdAdvisorStatistics);
			if (request != null)
				request.setAttribute("thresholdAdvisorStatistics", getThresholdAdvisorStatistics());
			return "database/dataguard/fsfoThresholdTuningAdvisor";

		}else if(event.equalsIgnoreCase(AFO_EDIT_FAILOVER_CONDITIONS)){

			// Opening the conditions page discards unsaved table edits by copying the accepted
			// tables back into the temp copies.
			BeanUtils.setPropertiesFromRequest(this,pageInfo.getServletRequest(),new Hashtable());

			revertOraErrCondsTable();
		    revertFailoverCondsTable();

			return "database/dataguard/editFailoverConditions";

		}else if(event.equalsIgnoreCase(AFO_CANCEL_EDIT_FAILOVER_CONDITIONS)){

			// Without a page only the condition table is reverted; the error-code table keeps its
			// temp edits.
			if(pageInfo != null)
				revertOraErrCondsTable();
		    revertFailoverCondsTable();

			return "database/dataguard/editProtSRL";

		}else if(event.equalsIgnoreCase(AFO_SET_EDIT_FAILOVER_CONDITIONS)){

			// With a page the error codes are checked first and a bad code re-shows the conditions
			// page. Then the posted checkboxes are merged into temp, and both temp tables are
			// copied into the accepted ones before the edit page is built.
			if (pageInfo != null && !checkOraErrCondsTable(pageInfo))
				return "database/dataguard/editFailoverConditions";

			if(pageInfo != null)
				updateTempFailoverCondsTable();

		    updateFailoverCondsTable();

		    updateOraErrCondsTable();

			return editConfig(pageInfo);

		}else if(event.equalsIgnoreCase(AFO_DELETE_ORA_ERR_COND)){

			// Checkbox states are read from the request before the row change, so they are not
			// lost when the page is drawn again.
			updateTempFailoverCondsTable();

			deleteOraErrConds();

			return "database/dataguard/editFailoverConditions";

		}else if(event.equalsIgnoreCase(AFO_ADD_ORA_ERR_COND)){

			updateTempFailoverCondsTable();

			addOraErrConds();

			return "database/dataguard/editFailoverConditions";

		}else
			return super.handleEvent(pageInfo, event);
    }

	/**
	 * Appends a blank row and selects it: with three rows the new row has index 3, which is
	 * getRowCount() minus one after the add.
	 */
	private void addOraErrConds()
	{
		tempOraErrorCondsTable.addRow();
		tempOraErrorCondsTable.setSelectedIndex(tempOraErrorCondsTable.getRowCount()-1);
	}

	private void deleteOraErrConds()
	{
		// The selected radio index comes from the request of m_pageInfo; when nothing is selected
		// no row is removed.
		String indexString = m_pageInfo.getServletRequest().getParameter("oraErrCondsTable:selected");
		if(indexString == null)
			return;
		int selectedIndex = Integer.parseInt(indexString);
		// After removal, with more than one row left, the row just before the deleted index is
		// selected, so deleting row 2 of four selects row 1; otherwise row 0 is selected.
		tempOraErrorCondsTable.removeRowAt(selectedIndex);

		// if rows remain after deletion, select the previous one
		if(tempOraErrorCondsTable.getRowCount() > 1)
			tempOraErrorCondsTable.setSelectedIndex(selectedIndex-1);
		else
			tempOraErrorCondsTable.setSelectedIndex(0);
	}

	/**
	 * Merges posted checkbox states into the temp condition table. For each of the
	 * failoverCondsTable:length rows, a posted selected:i value is parsed as a row index and
	 * selected, and a missing one unselects row i. For length 3 with selected:0=0 and selected:2=2
	 * posted, rows 0 and 2 end selected and row 1 unselected.
	 */
	private void updateTempFailoverCondsTable(){

		// The getter builds the tables on first use, so this also works before the conditions page
		// was ever opened.
		tempFailoverCondsTable = getFailoverCondsTable();

		HttpServletRequest request = m_pageInfo.getServletRequest();

		String rows = request.getParameter("failoverCondsTable:length");

		if (rows != null && tempFailoverCondsTable != null) {
			for (int i = 0; i < Integer.parseInt(rows); i++) {
				String rowIndexStr = request
						.getParameter("failoverCondsTable:selected:" + i);
				if (rowIndexStr != null) {
					int rowIndex = Integer.parseInt(rowIndexStr);
					tempFailoverCondsTable.setSelectedIndex(rowIndex);
				} else {
					tempFailoverCondsTable.unsetSelectedIndex(i);
				}

			}
		}
	}

	/**
	 * Accepting copies by clone, so later edits to the temp table do not reach the accepted one;
	 * with no temp table nothing changes.
	 */
	private void updateFailoverCondsTable(){
		if (tempFailoverCondsTable != null) {
			curFailoverCondsTable = (FailoverCondsTable) tempFailoverCondsTable
					.clone();
		}
	}

	/**
	 * Reverting copies the accepted table back into temp; without an accepted table, temp keeps
	 * its edits.
	 */
	private void revertFailoverCondsTable(){

		if (curFailoverCondsTable != null)
			tempFailoverCondsTable = (FailoverCondsTable) curFailoverCondsTable
					.clone();
	}

	/**
	 * All three copies start from the same data: the error names and descriptions loaded from the
	 * broker.
	 */
	private void initOraErrCondsTable() {
		if (StandbyUtil.logger.isDebugEnabled())
			StandbyUtil.logger.debug("EditAfoBean:initOraErrCondsTable()");

		// initialization should have current data
		tempOraErrorCondsTable = new OraErrCondsTable(m_DGBundle,
				failoverCondsProperties.getErrorName(),
				failoverCondsProperties.getErrorDesc());
		origOraErrorCondsTable = (OraErrCondsTable) tempOraErrorCondsTable.clone();
		currOraErrorCondsTable = (OraErrCondsTable) tempOraErrorCondsTable.clone();
	}

	private void revertOraErrCondsTable(){
		// Reverts only when both copies exist; clearEmptyName is applied to the accepted table
		// before it is cloned into temp.
		if (tempOraErrorCondsTable != null && currOraErrorCondsTable != null){
			// clear the empty row
			currOraErrorCondsTable.clearEmptyName();
			tempOraErrorCondsTable = (OraErrCondsTable) currOraErrorCondsTable.clone();
		}
	}

	public void updateOraErrCondsTable(){


			// Accepts the temp error table only when both copies exist; otherwise the accepted one
			// stays as it was.
			if(tempOraErrorCondsTable != null && currOraErrorCondsTable != null)
				currOraErrorCondsTable = (OraErrCondsTable)tempOraErrorCondsTable.clone();

	}

	/**
	 * Builds the three condition copies from the condition names and statuses loaded from the
	 * broker.
	 */
	private void initFailoverCondsTable() {
		if (StandbyUtil.logger.isDebugEnabled())
			StandbyUtil.logger.debug("EditAfoBean:initFailoverCondsTable()");

		// initialization should have current data
		tempFailoverCondsTable = new FailoverCondsTable(m_DGBundle,
				failoverCondsProperties.getFailoverCondName(),
				failoverCondsProperties.getFailoverCondStatus());
		origFailoverCondsTable = (FailoverCondsTable) tempFailoverCondsTable.clone();
		curFailoverCondsTable = (FailoverCondsTable) tempFailoverCondsTable.clone();
	}

	public OraErrCondsTable getOraErrCondsTable(){

		// Lazy build: the first read creates all three copies, which needs failoverCondsProperties
		// to be loaded.
		if(tempOraErrorCondsTable == null)
			initOraErrCondsTable();

		return tempOraErrorCondsTable;
	}

	public FailoverCondsTable getFailoverCondsTable(){

		if(tempFailoverCondsTable == null)
			initFailoverCondsTable();

		return tempFailoverCondsTable;
	}

	private void initFailoverConds(ConfigBean configBean, FailoverCondsProperties failoverCondsProperties) throws VxxStandbyException
	{
		// Called by initFailoverCondsProperties after the shutdown and reinstate values are
		// copied, handing configImpl the same properties object this bean keeps.
		configImpl.setFailoverCondsProperties(configBean, failoverCondsProperties);
    }

	private void setFSFOConfigProperty(String property, boolean enable) throws VxxStandbyException
	{
		try{
			// A failure whose message contains ORA-16619 is ignored and the property is treated as
			// handled; any other failure reaches the caller.
			configImpl.setFSFOConfigProperty(property,enable);
		}catch(VxxStandbyException e){

			// ORA-16619 is tolerated, anything else is rethrown
			if(!e.getMessage().contains("ORA-16619"))
				throw e;

		}
	}   

  public void updateUserConfigParams()
    throws VxxStandbyException
  {
    // Applies the accepted failover settings to the broker in a fixed order: reinstate and
    // shutdown properties, the lag-limit hook, changed failover conditions, error conditions, and
    // finally the observer connect identifiers.
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditAfoBean:updateUserConfigParams()");

    // Set FSFO properties
    configImpl.setConfigProperty("FastStartFailoverAutoReinstate", failoverCondsProperties.getReinstatePrimary());
    configImpl.setConfigProperty("FastStartFailoverPmyShutdown", failoverCondsProperties.getShutdownPrimary());

    updateLagLimit();

    // Loop through the failover conditions table and set each one. 
    if (curFailoverCondsTable != null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditAfoBean:updateUserConfigParams(): Updating failover conditions");
          
      // The accepted table's names and statuses are matched by index with the statuses loaded at
      // init, so both must list conditions in the same order and the loaded list must be at least
      // as long.
      Vector condName = curFailoverCondsTable.getConditionName();
      Vector condStatus = curFailoverCondsTable.getConditionStatus();
      
      Vector oldCondsStatus = failoverCondsProperties.getFailoverCondStatus();

      if((condName != null) && (!condName.isEmpty()))
      {
        for(int i = 0; i < condName.size(); i++) 
        {
          // Only changed rows are written: old "NO" with new "yes" sets the property to true, old
          // "YES" with new "yes" is skipped by the case-insensitive match, and a null new status
          // is skipped. Any new status other than YES writes false.
          String oldStatus = (String)oldCondsStatus.elementAt(i);
          String newStatus = (String)condStatus.elementAt(i);

          boolean statusValue = false;
          // We do not want to pull/set properties that have not changed
          if (newStatus == null ||
              (oldStatus != null && oldStatus.equalsIgnoreCase(newStatus)))
            continue;
            
          if(newStatus.equalsIgnoreCase("YES"))
            statusValue = true;
          setFSFOConfigProperty((String)condName.elementAt(i), statusValue);
        }
      }
    }

    Vector oldConds = failoverCondsProperties.getErrorName();
    // is122 configurations use one checkbox for one error code: checked writes "00240" as true,
    // while unchecked looks for "240" in the loaded list and clears only that entry.
    if (configInfo.is122())
    {
      if (checkOraError)
        setFSFOConfigProperty("00240", true);
      else if (oldConds != null)
      {
        for (int i = 0; i < oldConds.size(); i++)
        {
          String oldCond = (String)oldConds.get(i);
          if (oldCond != null && oldCond.equals("240"))
          {
            setFSFOConfigProperty(oldCond, false);
            break;
          }
        }
      }
    }
    else if(currOraErrorCondsTable != null)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditAfoBean:updateUserConfigParams(): Updating ora error conditions");

      // Older configurations use the free-form table: each code is stripped of a leading ORA or
      // ORA- and added only when the loaded list does not already hold that exact string.
      if(currOraErrorCondsTable.getRowCount() > 0)
      {
        for(int i = 0; i < currOraErrorCondsTable.getRowCount(); i++)
        {
          String newCond = (String)currOraErrorCondsTable.getDataAt(i, 0);
          
          int index = -1;
          // For "ORA-01578" the index 4 leaves "01578", and "ora600" with index 3 leaves "600".
          // The later match against loaded codes is exact, so "01578" and "1578" count as
          // different codes.
          if (newCond.toUpperCase().startsWith("ORA-"))
            index = 4;
          else if (newCond.toUpperCase().startsWith("ORA"))
            index = 3;
          
          if (index != -1)
          {
            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("EditAfoBean:updateUserConfigParams(): " +
                                   "Stripping ORA from " + newCond);
            newCond = newCond.substring(index);
          }

          if(newCond != null &&
             (oldConds != null && !oldConds.contains(newCond) || oldConds == null))
          {
            // A failure to add one code is logged and the remaining codes are still tried.
            try
            {
              setFSFOConfigProperty(newCond, true);
            }
            catch(VxxStandbyException e)
            {
              StandbyUtil.logger.error("EditAfoBean:updateUserConfigParams(): " +
                                   "Ignoring non-fatal error setting ORA error " +
                                   "condition: " + newCond + ": " + e.getMessage());            
            }
          }
        }
      }

      // We need to remove any conditions currently set, if they are
      // not listed in the current table
      if(oldConds != null && !oldConds.isEmpty())
      {
        // Second pass: every loaded code missing from the accepted table's codes is turned off, so
        // rows deleted on the page are removed from the broker.
        Vector newConds = currOraErrorCondsTable.getAllConds();
        for(int i = 0; i < oldConds.size(); i++)
        {
          String oldCond = (String)oldConds.get(i);
          if (oldCond != null && (newConds != null && !newConds.contains(oldCond)
                                  || newConds == null))
            setFSFOConfigProperty(oldCond, false);
        }
      }
    }
    // The connect identifiers are written even when no condition changed.
    updateObsConnectIdentifier();
  }

  /**
   * Empty here; getShowFSFOLagLimit also returns false in this class, so the lag-limit checks in
   * editConfirmUpgrade are skipped unless a subclass changes both.
   */
  protected void updateLagLimit() throws VxxStandbyException
  {
  }

  private void initFailoverCondsProperties() 
    throws VxxStandbyException
  {
    // A new object on every load. Shutdown and reinstate are copied only when the broker returns a
    // value, then the connect identifiers, conditions and lag limit are loaded in that order.
    failoverCondsProperties = new FailoverCondsProperties();

    // Fetch properties for the primary
    String property = configImpl.getConfigProperty ("FastStartFailoverPmyShutdown", currSess);
    if(property != null)
      failoverCondsProperties.setShutdownPrimary(property);
        
    property = configImpl.getConfigProperty ("FastStartFailoverAutoReinstate", currSess);
    if(property != null)
      failoverCondsProperties.setReinstatePrimary(property);
          
    initObsConnectIdentifier();
    initFailoverConds(configBean, failoverCondsProperties);
    initLagLimit();
  }

  /**
   * Empty hook paired with updateLagLimit.
   */
  protected void initLagLimit() throws VxxStandbyException
  {
  }

  public boolean getShowFSFOLagLimit()
  {
    return false;
  }
  
  public void setReinstatePrimary(String val)
  {
    // The page sends YES or NO and the broker expects TRUE or FALSE: "yes" in any case maps to
    // "TRUE", and any other text, including "true", maps to "FALSE".
    if(val.equalsIgnoreCase("YES"))
      failoverCondsProperties.setReinstatePrimary("TRUE");
    else
      failoverCondsProperties.setReinstatePrimary("FALSE");
  }

  public String getReinstatePrimary()
  { 
    // Reverse mapping: "true" in any case shows as YES and anything else as NO.
    if(failoverCondsProperties.getReinstatePrimary().equalsIgnoreCase("TRUE"))
      return "YES";
    else
      return "NO";
  }

  public void setShutdownPrimary(String val)
  {
    if(val.equalsIgnoreCase("YES"))
      failoverCondsProperties.setShutdownPrimary("TRUE");
    else
      failoverCondsProperties.setShutdownPrimary("FALSE");
  }

  public String getShutdownPrimary()
  { 
    if(failoverCondsProperties.getShutdownPrimary().equalsIgnoreCase("TRUE"))
      return "YES";
    else
      return "NO";
  }
  
  public boolean getHasObserver()
  {
    // True as soon as one reported observer host is non-blank; a list of only blank entries counts
    // as no observer.
    if (!StandbyUtil.isNullOrEmpty(curObserverHosts))
    {
      for (String curObserver : curObserverHosts)
      {
        if (!StandbyUtil.checkEmpty(curObserver))
          return true;
      }
    }
    return false;
  }
  
  public boolean getNoObserver()
  {
    return !getHasObserver();
  }

  public String getObserverButton()
  {
    return m_DGBundle.getString("AFO_OBSERVER_SET_OBSERVER");
  }

  @Override
  public String getModeHeader()
  {
    return m_DGBundle.getString("AFO_EDIT_HEADER");
  }

  @Override
  public String getConfigHeader()
  {
    return m_DGBundle.getString("AFO_CONFIG_HEADER");
  }

  public String getObserverTitle()
  {
    return obsTitle;
  }

  public String getObserverHeader()
  {
    return m_DGBundle.getString("AFO_OBSERVER_HEADER");
  }

  @Override
  public String getConfirmHeader()
  {
    // Only an explicitly chosen ENABLED mode gets the enable header; a null or blank newMode shows
    // the disable header.
    if (!StandbyUtil.checkEmpty(newMode) && newMode.equals("ENABLED"))
      return m_DGBundle.getString("AFO_EDIT_CONF_HEADER_ENABLE");
    return m_DGBundle.getString("AFO_EDIT_CONF_HEADER_DISABLE");
  }

  @Override
  public String getDownPrompt()
  {
    return m_DGBundle.getString("AFO_EDIT_CONF_DISABLE_PROMPT");
  }

  @Override
  public String getFlashHeader()
  {
    return StandbyUtil.getMessage("AFO_FLASHBACK_HEADER", m_DGBundle);
  }

  @Override
  public String getFlashTitle()
  {
    return flashTitle;
  }

  public String getPrmyFlashOffInfo()
  {
    Object []args = { prmyInfo.targetName };
    DBInfo prmy = configInfo.getPrimary();

    // An 11.2 primary gets the no-restart message, matching checkFlashback, which asks for a
    // bounce only for older primaries.
    if (prmy.is112())
      return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO_NO_RESTART", args, m_DGBundle);
    else
      return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO", args, m_DGBundle);
  }

  public String getPrmyFlashOnInfo()
  {
    Object []args = { prmyInfo.targetName };
    return StandbyUtil.getMessage("AFO_FLASHBACK_ALREADY_ON", args, m_DGBundle);
  }

  @Override
  public String getStbyFlashOnInfo()
  {
    return StandbyUtil.getMessage("AFO_FLASHBACK_ALREADY_ON", getDBArg(), m_DGBundle);
  }

  @Override
  public String getDownInfo()
  {
    // getStopObserver below also resets the posted-checkbox flags as a side effect.
    if (getNoObserver())
      return "";

    // Lists every reported observer host, joined with a comma and a space.
    Object []arg = { String.join(", ", curObserverHosts) };
    if (getStopObserver())
      return StandbyUtil.getMessage("AFO_EDIT_CONF_DISABLE_INFO1", arg, m_DGBundle);
    return StandbyUtil.getMessage("AFO_EDIT_CONF_DISABLE_INFO2", arg, m_DGBundle);
  }

  @Override
  public String getUpInfo()
  {
    configInfo.getPrimary();

    StringBuilder msg = new StringBuilder();

    // A primary bounce gives INFO3 when the primary needs flashback and INFO1 when it does not.
    // With no bounce, primary flashback gives INFO31; otherwise INFO2 appears when an is110
    // configuration is in mode code "1" or an older one started in a mode other than "2".
    if (getNeedPrimaryBounce())
    {
      if (prmyFlash != null && prmyFlash.needFlash)
        msg.append(m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO3"));
      else
        msg.append(m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO1"));
    }
    else if (prmyFlash != null && prmyFlash.needFlash)
        msg.append(m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO31"));
    else if ((configBean.getConfig().is110() && isMaxProtMode()) ||
             (!configBean.getConfig().is110() && !origProtModeStr.equals("2")))
    {
      msg.append(m_DGBundle.getString("AFO_EDIT_CONF_ENABLE_INFO2"));
    }
    
    // One sentence per standby that needs flashback is appended, separated by a space and ended by
    // a newline, with the no-restart text when that standby can turn flashback on live.
    for (StateBean.StbyParamStruct sp : stbyParams)
    {
      if (sp.stbyFlash != null && sp.stbyFlash.needFlash)
      {
        // multiple physical standbys.
        if (msg.length() != 0)
          msg.append(" ");

        Object []arg = { sp.afoEMTarget };
        if (sp.stbyFlash.noRestart)
          msg.append(StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_INFO4_NO_RESTART", arg, m_DGBundle) + "\n");
        else
          msg.append(StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_INFO4", arg, m_DGBundle) + "\n");
      }
    }

    return msg.toString();
  }

  @Override
  public String getUpTip()
  {
    // isNewObserver reads getRestartObserver, which also clears the host and restart flags.
    if (isNewObserver())
    {
      if (isObserverRestart())
        return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_TIP_RESTART", getHostArg(), m_DGBundle);
      return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_TIP", getHostArg(),
                                    m_DGBundle);
    }
    else
      return null;
  }
  
  /**
   * obsRestartInfo is filled by editConfirmUpgrade only when the corrective-action host is a
   * discovered target.
   */
  @Override
  public String getObsRestartInfo()
  {
    if (obsRestartInfo != null)
      return obsRestartInfo;
    return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_RESTART_NOT_POSSIBLE_TIP", m_DGBundle);
  }

  public String getAfoEditTip()
  {
    // The bounce tip wins; otherwise original mode code "1" picks TIP3 and any other code TIP2.
    if (getNeedPrimaryBounce())
      return m_DGBundle.getString("AFO_EDIT_BOUNCE_TIP1");
    else if (origProtModeStr.equals("1"))
      return m_DGBundle.getString("AFO_EDIT_BOUNCE_TIP3");
    else
      return m_DGBundle.getString("AFO_EDIT_BOUNCE_TIP2");
  }

  public String getObserverEditTip()
  {
    // The first matching case wins: mode code "1", then an observer being set where none ran, then
    // a new or restarted observer, then no observer at all. Null means no tip, and editConfig
    // shows an information box only for a non-null tip.
    if (isMaxProtMode())
      return m_DGBundle.getString("AFO_CONFIG_OBSERVER_CHANGE_PROT_MODE_INFO");
    if (StandbyUtil.checkEmpty(StandbyUtil.get(curObserverHosts, 0)) &&
        !StandbyUtil.checkEmpty(StandbyUtil.get(observerHosts, 0)))
      return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_SET",
                                    getHostHomeArg(), m_DGBundle);
    if (isNewObserver())
    {
      if (isObserverRestart())
        return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_RESTART",
                                      getHostHomeArg(), m_DGBundle);

      // The move tip names the current host together with the newly posted home.
      Object []args = { StandbyUtil.get(curObserverHosts, 0),
                        StandbyUtil.get(observerHomes, 0)};
      return StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_MOVE",
                                    args, m_DGBundle);
    }
    if (StandbyUtil.checkEmpty(StandbyUtil.get(curObserverHosts, 0)))
      return m_DGBundle.getString("AFO_CONFIG_OBSERVER_HOST_TIP1");
    
    return null;
  }

  public String getObserverInfo()
  {
    if (getHasObserver())
    {
      // Shows every reported host when at least one is non-blank.
      String args[] = { String.join(", ", curObserverHosts)};
      return StandbyUtil.getMessage("AFO_OBSERVER_INFO2", args, m_DGBundle);
    }
    return m_DGBundle.getString("AFO_OBSERVER_INFO1");
  }
  
  @Override
  public String getDownTip()
  {
    return null;
  }
    
  @Override
  public String getDbPrompt()
  {
    return m_DGBundle.getString("AFO_CONFIG_DB_HEADER");
  }
  
  @Override
  public String getDbInfo()
  {
    return m_DGBundle.getString("AFO_CONFIG_UPGRADE_INFO1");
  }

  @Override
  public String getBackEvent()
  {
    return "editAfoModeBack";
  }
  
  @Override
  public String getHeader()
  {
    // m_isUpgrade picks the enabling header; any other case is treated as disabling.
    if(m_isUpgrade)
      return m_DGBundle.getString("AFO_PROCESSING");
    
    return m_DGBundle.getString("AFO_PROCESSING_DISABLE");
  }
  
  @Override
  public String getPageName()
  {
    return "editAfoPage";
  }

  public String getAfoMode()
  {
    // A posted mode wins. Otherwise a blank broker mode shows as DISABLED, and
    // ENABLED_OBSERVE_ONLY in any case shows as ENABLED, so "enabled_observe_only" yields
    // "ENABLED".
    if (newMode != null)
      return newMode;

    if (StandbyUtil.checkEmpty(curAfoMode))
      return "DISABLED";
    if (curAfoMode.equalsIgnoreCase("ENABLED") ||
        curAfoMode.equalsIgnoreCase("ENABLED_OBSERVE_ONLY"))
      return "ENABLED";
    return curAfoMode;
  }
  
  public void setAfoMode(String val)
  {
    // Marks the mode as posted so getStopObserver can tell an unchecked box from one that was
    // never shown.
    modeSet = true;
    newMode = val;
  }

  public void setAfoTarget(String tgt)
  {
    // Arrays.asList gives a fixed-size list; getSelLogXPTModeList later replaces it with a
    // growable one.
    afoTargets = Arrays.asList(tgt);
  }

  public void setAfoTargets(List<String> tgts)
  {
    afoTargets = tgts;
  }

  public void setDgAdmins(List<String> vals)
  {
    dg_admins = vals;
  }
  
  public boolean getStopObserver()
  {
    // With the mode posted and no stop value posted the box was unchecked, so false is stored;
    // both flags are then cleared, so later reads return the stored value.
    if (modeSet && !stopSet)
      stopObserver = false;
    
    stopSet = false;
    modeSet = false;
    return stopObserver;
  }

  public void setStopObserver(boolean val)
  {
    stopSet = true;
    stopObserver = val;
  }

  public boolean getDisableStopObserver()
  {
    return disableStopObserver;
  }

  public boolean getRestartObserver()
  {
    // Same pairing with setObserverHosts: hosts posted without the restart box means restart is
    // false.
    if (hostSet && !restartSet)
      restartObserver = false;
    
    restartSet = false;
    hostSet = false;
    return restartObserver;
  }

  public void setRestartObserver(boolean val)
  {
    restartSet = true;
    restartObserver = val;
  }

  public void setResetObserver(boolean val)
  {
    // When the broker reports observer names, a reset also forces a restart, whatever value is
    // passed.
    if (!StandbyUtil.isNullOrEmpty(curObserverNames))
      setRestartObserver(true);
    resetObserver = val;
  }
  
  public boolean getShowRestartObserver()
  {
    // Depends only on the reported list being non-empty, so a list of blank entries still shows
    // the option.
    return !StandbyUtil.isNullOrEmpty(curObserverHosts);
  }

  public String getAfoTimeout()
  {
    return afoTimeout;
  }

  public void setAfoTimeout(String val)
  {
    afoTimeout = val;
  }

  public String getTimeUnits()
  {
    return timeUnits;
  }

  public void setTimeUnits(String val)
  {
    timeUnits = val;
  }

  public String getObsTimeout()
  {
    return obsTimeout;
  }

  public void setObsTimeout(String val)
  {
    obsTimeout = val;
  }

  public String getObsTimeUnits()
  {
    return obsTimeUnits;
  }

  public void setObsTimeUnits(String val)
  {
    obsTimeUnits = val;
  }

  @Override
  public boolean getIsAfo()
  {
    return true;
  }

  public String getCurrentObserverHost()
  {
    // Joins all reported hosts; a null or empty list shows the bundle's NONE text.
    if (!StandbyUtil.isNullOrEmpty(curObserverHosts))
      return String.join(", ", curObserverHosts);
    else
      return m_DGBundle.getString("NONE");
  }
  
  public String getObserverHost()
  {
    // Precedence: the first posted host, then the first reported host when it is non-blank, then
    // the NONE text; only index 0 is ever returned.
    if (!StandbyUtil.isNullOrEmpty(observerHosts))
      return observerHosts.get(0);
    else if (!StandbyUtil.isNullOrEmpty(curObserverHosts) &&
             !RecUtils.isNullOrEmpty(curObserverHosts.get(0)))
      return curObserverHosts.get(0);
    else
      return m_DGBundle.getString("NONE");
  }

  public String getObserverHost2()
  {
    // Reported hosts are joined with ", " and posted hosts with ","; with nothing posted and
    // nothing reported, the choose-host prompt is returned.
    if (StandbyUtil.isNullOrEmpty(observerHosts) &&
        !StandbyUtil.isNullOrEmpty(curObserverHosts) &&
        !RecUtils.isNullOrEmpty(curObserverHosts.get(0)))
      return String.join(", ", curObserverHosts);
    else if (StandbyUtil.isNullOrEmpty(observerHosts))
      return m_DGBundle.getString("AFO_CONFIG_OBSERVER_CHOOSE_HOST");
    else if (observerHosts != null)
      return String.join(",", observerHosts);
    else
      return m_DGBundle.getString("NONE");
  }

  public String getAltObserverHost2()
  {
    // A blank alternate host falls back to obsCAHost and then to the choose-host prompt.
    if (StandbyUtil.checkEmpty(obsAltHost))
    {
      if (!StandbyUtil.checkEmpty(obsCAHost))
        return obsCAHost;
      return m_DGBundle.getString("AFO_CONFIG_OBSERVER_CHOOSE_HOST");
    }
    return obsAltHost;
  }
  
  public void setObserverHost(String val)
  {
    setObserverHosts(Arrays.asList(val));
  }

  public void setObserverHosts(List<String> vals)
  {
    // Posting hosts sets hostSet for the restart checkbox pairing; the hosts are kept exactly as
    // given, without trimming.
    toSet = true;
    observerHosts = vals;
    hostSet = true;
  }

  public void _setObserverHost(String val)
  {
    // Arrays.asList supports set, so the trimming loop below can change the single entry in place.
    _setObserverHost(Arrays.asList(val));
  }
  
  public void _setObserverHost(List<String> vals)
  {
    // A null or empty list is ignored and keeps the previous hosts; unlike setObserverHosts, this
    // setter does not touch hostSet.
    if (!StandbyUtil.isNullOrEmpty(vals))
    {
      observerHosts = vals;
      for (int i = 0; i < observerHosts.size(); i++) 
        observerHosts.set(i, observerHosts.get(i).trim());
    }
  }

  public void setObserverNames(List<String> vals)
  {
    observerNames = vals;
  }

  public String getAltObserverHost()
  {
    // Only a null alternate host falls back to obsCAHost; an empty string is returned as is, while
    // getAltObserverHome treats blank as missing.
    if (obsAltHost == null &&
        !StandbyUtil.checkEmpty(obsCAHost))
      return obsCAHost;
    return obsAltHost;
  }

  public void setAltObserverHost(String val)
  {
    obsAltHost = val;
  }

  public String getObserverHome()
  {
    return StandbyUtil.get(observerHomes, 0);
  }
  
  public List<String> getObserverHomes()
  {
    return observerHomes;
  }

  public void setObserverHome(String val)
  {
    setObserverHomes(Arrays.asList(val));
  }

  public void setObserverHomes(List<String> vals)
  {
    observerHomes = vals;
    // Each home is trimmed and passed through rmTerminator in place, so the list passed in must
    // allow set.
    for (int i = 0; i < observerHomes.size(); i++) 
      observerHomes.set(i, StandbyUtil.rmTerminator(observerHomes.get(i).trim()));
  }

  public String getAltObserverHome()
  {
    if (StandbyUtil.checkEmpty(obsAltHome) &&
        !StandbyUtil.checkEmpty(obsCAHome))
      return obsCAHome;
    return obsAltHome;
  }

  public void setAltObserverHome(String val)
  {
    // Trimmed and passed through rmTerminator; the value must not be null.
    obsAltHome = StandbyUtil.rmTerminator(val.trim());
  }

  public String getEnableTip()
  {
    // Original protection mode code "2" selects the second tip.
    if (origProtModeStr.equals("2"))
      return m_DGBundle.getString("AFO_EDIT_ENABLED2");
    return m_DGBundle.getString("AFO_EDIT_ENABLED1");
  }

  public String getLovURL()
  {
    // The target name and type are appended to the query string as they are.
    return "/em/console/database/dataguard?target=" + 
      configBean.getTargetName() + "&type=" + configBean.getTargetType();
  }

  @Override
  protected String getOverviewMsg()
  {
    return m_DGBundle.getString("AFO_UPDATED_COMPLETE");
  }

  @Override
  protected String getOverviewMsgBounce()
  {
    return m_DGBundle.getString("AFO_UPDATED_BOUNCE_DB");
  }
  
  @Override
  public String getUseOMFTip()
  {
    // The ASM tip is chosen when any standby redo log entry of the table is on ASM.
    StandbyRedoLogsTable srlTable = configBean.getStandbyRedoLogsTable();

    if (srlTable != null && srlTable.getIsAnyASM())
      return m_DGBundle.getString("SRL_OMF_ASM_CHECKBOX_TIP_FSFO");
    return m_DGBundle.getString("SRL_OMF_CHECKBOX_TIP_FSFO");
  }

  public String getStopObserverText()
  {
    // is122 configurations get their own stop-observer label and tip.
    if (configInfo.is122())
      return m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER_122");
    return m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER");
  }

  public String getStopObserverTip()
  {
    if (configInfo.is122())
      return m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER_122_TIP");
    return m_DGBundle.getString("AFO_EDIT_STOP_OBSERVER_TIP");
  }

  @Override
  public String getDbTableClick()
  {
    return "submitForm('editProtSRLForm', true, {'event':'useOMFSRL'})";
  }

  public String getHomeFilterVer()
  {
    // For homeFilterVer "1.2.3." this returns "1.2.3.%", the pattern bound in checkDiscoveredHost.
    return new StringBuffer(homeFilterVer).append("%").toString();
  }



  // configure observer parameters



    // flag to indicate that recovery area field set
    // flag to indicate that set arch destination set
    // flag to determine if primary set arch dest
    // flag to determine to enable flashback

    // caJob properties

    // Job variables


    public boolean getShowCAOption()
    {
        // For is122 configurations without the alternate-observer property the option is hidden;
        // otherwise it needs an agent passing is102OrHigherAgent, corrective-action mode, and
        // showCAOption still set.
        if (configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp()) return false;
        return StandbyUtil.is102OrHigherAgent(configBean, m_pageInfo) && StandbyUtil.getEnableCAMode() && showCAOption;
    }

    public boolean getShowCAOption2()
    {
        // In that is122 case the second variant still shows the option while verifyCA found an
        // existing job, so that job can be seen.
        if (configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp()){
            if (!StandbyUtil.checkEmpty(altObsJobName)) return true;
            return false;
        }
        return StandbyUtil.is102OrHigherAgent(configBean, m_pageInfo) && StandbyUtil.getEnableCAMode() && showCAOption;
    }

    public boolean getIs122Higher()
    {
        if(configInfo.is122()) return true;
        return false;
    }


    public boolean getCaJobPresent()
    {
        // True only in that is122 case with a job name found by verifyCA.
        if (configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp())
        {
            return !StandbyUtil.checkEmpty(altObsJobName);
        }
        return false;
    }
    
    public void checkCaJobPresent()
    {
        // Puts a warning naming the job on the request; without a page or request nothing is
        // shown.
        if (configInfo.is122() && !StandbyUtil.getEMCTLEnableAltObsProp() && !StandbyUtil.checkEmpty(altObsJobName))
        {
            StandbyUtil.logger.debug("EditAfoBean:checkCaJobPresent: Alternate observer " + altObsJobName + " is running. Please delete the alternate observer first. ");
            String[] obj = new String[1];
            obj[0] = altObsJobName;
            Hashtable warning = new Hashtable();
            warning.put("mainText", StandbyUtil.getMessage("DG_ALT_OBS_WARNING_MSG",obj,m_DGBundle));
            HttpServletRequest request = null;
            if(m_pageInfo != null)
            {
                request = m_pageInfo.getServletRequest();
                if(request != null)
                {
                    request.setAttribute("warnings", warning);
                }
            }
        }
    }

     /***********************************************/
    // SETTERS AND GETTERS FOR PRIMARY DATABASE
    /**********************************************/

    public void setPrmyRecArea(String val)
    {
        // Records that the area was posted, for the pairing in getPrmySetArchDest, and creates
        // prmyFlash if the flashback check has not run yet.
        prmyRecAreaSet = true;
        if (prmyFlash == null) prmyFlash = new FlashStruct();
        prmyFlash.recArea = val;
    }

    public String getPrmyRecArea()
    {
        // Reads prmyFlash directly, so checkFlashback or one of the primary setters must have run
        // first.
        return prmyFlash.recArea;
    }

    public void setPrmyRecSize(String val)
    {
        if (prmyFlash == null) prmyFlash = new FlashStruct();
        prmyFlash.recSize = val;
    }

    public String getPrmyRecSize()
    {
        return prmyFlash.recSize;
    }

    public void setPrmyRecRetention(String val)
    {
        if (prmyFlash == null) prmyFlash = new FlashStruct();
        prmyFlash.recRetention = val;
    }

    public String getPrmyRecRetention()
    {
        return prmyFlash.recRetention;
    }

    public void setStbyRecArea(String val)
    {
        // The single-value standby setters fill only the first standby entry, and this one does
        // nothing when stbyParams is empty.
        if(StandbyUtil.isNullOrEmpty(stbyParams)) return;
        // Set it on the first Instance
        setStbyRecArea(0, val);
    }

    public void setStbyRecArea(int i, String val)
    {
        // Marks the area posted for that entry's archive-destination pairing and creates its flash
        // struct if needed; index i must exist.
        StbyParamStruct sp = stbyParams.get(i);
        sp.stbyRecAreaSet = true;
        if (sp.stbyFlash == null) sp.stbyFlash = new FlashStruct();
        sp.stbyFlash.recArea = val;
    }

    public String getStbyRecArea()
    {
        if(StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return stbyParams.get(0).stbyFlash.recArea;
    }
    
     public String getStbyRecAreaUI()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return this.stbyParams.get(0).stbyFlash.recArea;
    }

    public void setStbyRecSize(String val)
    {
        setStbyRecSize(0, val);
    }

    public void setStbyRecSize(int i, String val)
    {
        // This setter checks for an empty list before indexing, while the indexed area and
        // retention setters expect the index to exist.
        if(StandbyUtil.isNullOrEmpty(stbyParams)) return;
        StbyParamStruct sp = this.stbyParams.get(i);
        if (sp.stbyFlash == null) sp.stbyFlash = new FlashStruct();
        sp.stbyFlash.recSize = val;
    }

    public String getStbyRecSize()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return this.stbyParams.get(0).stbyFlash.recSize;
    }
    
    public String getStbyRecSizeUI()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))  return null;
        return this.stbyParams.get(0).stbyFlash.recSize;
    }

    public void setStbyRecRetention(String val)
    {
        setStbyRecRetention(0, val);
    }

    public void setStbyRecRetention(int i, String val)
    {
        // Posting a retention also counts as posting the area for the archive-destination pairing.
        StbyParamStruct sp = this.stbyParams.get(i);
         sp.stbyRecAreaSet = true;
        if (sp.stbyFlash == null) sp.stbyFlash = new FlashStruct();
        sp.stbyFlash.recRetention = val;
    }

    public String getStbyRecRetention()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))  return null;
        return this.stbyParams.get(0).stbyFlash.recRetention;
    }

    public String getStbyRecRetentionUI()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))  return null;
        return this.stbyParams.get(0).stbyFlash.recRetention;
    }
    
    public boolean getNeedPrmyFlash()
    {
      // Needs prmyFlash to exist; the standby variant below returns false when there are no
      // standbys.
      return prmyFlash.needFlash;
    }

    public boolean getNeedStbyFlash()
    {
         if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        return this.stbyParams.get(0).stbyFlash.needFlash;
    }

    public boolean getPrmyUsingRecArea()
    {
        return prmyFlash.usingRecArea;
    }

    public boolean getStbyUsingRecArea()
    {
         if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        return this.stbyParams.get(0).stbyFlash.usingRecArea;
    }

    public boolean getShowPrmySetArchDest()
    {
        return !(prmyFlash.usingRecArea);
    }

    public boolean getShowStbySetArchDest()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        return !this.stbyParams.get(0).stbyFlash.usingRecArea;
    }

    public boolean getPrmySetArchDest()
    {
        // Same pairing: area posted but no archive-destination value posted means the box was
        // unchecked, so false is stored; both flags are then cleared.
        if (prmyRecAreaSet && !prmySetArchDestSet)
        {
            prmySetArchDest = false;
        }
        prmySetArchDestSet = false;
        prmyRecAreaSet = false;
        return prmySetArchDest;
    }

    public void setPrmySetArchDest(boolean val)
    {
        prmySetArchDestSet = true;
        prmySetArchDest = val;
    }

    public boolean getStbySetArchDest()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        StbyParamStruct sp = this.stbyParams.get(0);
        // Same pairing, applied to the first standby entry only.
        if (sp.stbyRecAreaSet && !sp.stbySetArchDestSet)
        {
            sp.stbySetArchDest = false;
        }
        sp.stbyRecAreaSet = false;
        sp.stbySetArchDestSet = false;
        return sp.stbySetArchDest;
    }

    public void setStbySetArchDest(boolean val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return;
        setStbySetArchDest(0, val);
    }

    public void setStbySetArchDest(int i, boolean val)
    {
        StbyParamStruct sp = this.stbyParams.get(i);
        sp.stbySetArchDestSet = true;
        sp.stbySetArchDest = val;
    }

    public String getPrmySetArchDestTip()
    {
        return getStbySetArchDestTip();
    }

    public String getStbySetArchDestTip()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        StbyParamStruct sp = this.stbyParams.get(0);
        // A logical standby gets its own tip; a missing target record gets the general one.
        if (sp.afoTargetInfo != null && sp.afoTargetInfo.isLogicalStandby()) return m_DGBundle.
                   getString("AFO_SET_ARCH_DEST_TIP_LOGICAL");
        return m_DGBundle.getString("AFO_SET_ARCH_DEST_TIP");
    }

    public void setEnableFlashback(boolean val)
    {
        enableFlashback = val;
    }

    public boolean getEnableFlashback()
    {
        // Always true for the page, whatever setEnableFlashback stored; editConfirmUpgrade reads
        // the enableFlashback field itself.
        return true;
    }
    
    public String getFlashbackInfo()
    {
        // is122 configurations get the second text, and a null configInfo gets the first.
        if(configInfo != null && configInfo.is122()) return m_DGBundle.getString("AFO_FLASHBACK_INFO2");
        else return m_DGBundle.getString("AFO_FLASHBACK_INFO1");
    }

    public String getPrmySizeUnits()
    {
        return prmyFlash.sizeUnits;
    }

    public void setPrmySizeUnits(String val)
    {
        prmyFlash.sizeUnits = val;
    }

    public String getStbySizeUnits()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return this.stbyParams.get(0).stbyFlash.sizeUnits;
    }
    
    public String getStbySizeUnits(int i)
    {
        return this.stbyParams.get(i).stbyFlash.sizeUnits;
    }

    public void setStbySizeUnits(String val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return;
        this.stbyParams.get(0).stbyFlash.sizeUnits = val;
    }

    public void setStbySizeUnits(int i, String val)
    {
        this.stbyParams.get(i).stbyFlash.sizeUnits = val;
    }

    public String getPrmyRetentionUnits()
    {
        return prmyFlash.retentionUnits;
    }

    public void setPrmyRetentionUnits(String val)
    {
        prmyFlash.retentionUnits = val;
    }

    public String getStbyRetentionUnits()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return null;
        return this.stbyParams.get(0).stbyFlash.retentionUnits;
    }

    public void setStbyRetentionUnits(String val)
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams))  return;
        this.stbyParams.get(0).stbyFlash.retentionUnits = val;
    }

    public void setStbyRetentionUnits(int i, String val)
    {
        this.stbyParams.get(i).stbyFlash.retentionUnits = val;
    }

    public boolean getShowPrmyASM()
    {
        return prmyFlash.showASM;
    }

    public boolean getShowStbyASM()
    {
        if (StandbyUtil.isNullOrEmpty(stbyParams)) return false;
        return this.stbyParams.get(0).stbyFlash.showASM;
    }

    protected void initFlashParams(EMConnection conn, FlashStruct struct , StandbyTargetInfo targetInfo, String connkey) throws SQLException, 
                                                                                                             VxxStandbyException, Exception
    {
        // Fills only the flashback fields that are still empty, so values already typed are kept.
        // An existing recovery destination marks the area as in use, which later stops
        // runPreBounceOp from resetting its location and size; otherwise defaults come from the
        // database size and the base, the home or the disk groups.
        String val = conn.getDatabaseParameter("db_recovery_file_dest");
        String ohome = targetInfo.oHome;
        // Host credentials for the target's host, used only for the base and read-only home
        // lookups.
        Object[] creds = configBean.getHostCredMgr().getCredentialsException(targetInfo.hostName);
        String obase = "";
        if (!StandbyUtil.checkEmpty(val))
        {
            if (StandbyUtil.checkEmpty(struct.recArea))  struct.recArea = StandbyUtil.getDiskgroupFromPath(val);
            struct.usingRecArea = true;
            val = conn.getDatabaseParameter("db_recovery_file_dest_size");
            if (StandbyUtil.checkEmpty(struct.recSize) && !StandbyUtil.checkEmpty(val))
            {
                // bytes to MB
                long size = (long)(Long.parseLong(val)/Math.pow(2,20));
                struct.recSize = Long.toString(size);
            }
        }
        else
        { // Fill the DB size
            boolean isasm = StandbyUtil.checkASM(conn);
            String [] res = StandbyUtil.executeQuery(conn, CreateJob10g.DB_SIZE_QUERY);
            // The size default is twice the database size in megabytes: a result of 5368709120
            // bytes is 5120 MB, so 10240 is stored. Any result other than one non-null value
            // leaves the size empty.
            if (StandbyUtil.checkEmpty(struct.recSize) && res != null && res.length == 1 && res[0] != null)
            {
                // twice the DB size, in MB
                long size = (long)(2*(Long.parseLong(res[0])/Math.pow(2,20)));
                struct.recSize = Long.toString(size);
            }
            if (StandbyUtil.checkEmpty(struct.recArea))
            {
                // Outside ASM the default area is fast_recovery_area under the base directory, or
                // under the home when no base is found; a failed base lookup is only logged.
                if (!isasm)
                {
                    try
                    {
                        // Get the Oracle base
                        obase = ConfigUtil.getOracleBase((EMConnection)getNormalRepConn(), 
                                                   targetInfo.hostName, DGHostCredentialsMgr.getCredRef(creds), perlPath, ohome);
                    }
                    catch (Exception e)
                    {
                        StandbyUtil.logger.error("EditAfoBean:initFlashParams:Exception occured while fetching oracle base: " + e.getMessage());    
                    }
                    if (!StandbyUtil.checkEmpty(obase)) struct.recArea = StandbyUtil.addTerminator(obase) + "fast_recovery_area";
                    else if (!StandbyUtil.checkEmpty(ohome))
                    {
                        // Check for a read-only oracle home only if the obase value is empty
                        ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection)getNormalRepConn(),
                                 targetInfo.hostName, DGHostCredentialsMgr.getCredRef(creds), perlPath, ohome);
                                 
                        if(roohConfig != null)
                        {
                            // A read-only home flagged as an error leaves the area empty; a null
                            // home configuration is logged and also leaves it empty.
                            if(!(roohConfig.isROOH() && roohConfig.isROOHIssueAnError()))
                            {
                                struct.recArea = StandbyUtil.addTerminator(ohome) + "fast_recovery_area";
                            }
                        }
                        else
                        {
                            StandbyUtil.logger.error("EditAfoBean:initFlashParams:Error occured while fetching read-only Oracle home details for Oracle home : " + ohome + ", on host : " + targetInfo.hostName);
                        }
                    }
                }
                else if(isasm)
                {
                    // On ASM the disk group bean is built with the page when there is one, else
                    // with the servlet context; any error it reports aborts with those errors.
                    DiskgroupBean cbean = m_pageInfo != null ? new DiskgroupBean(this.m_pageInfo, conn) : new DiskgroupBean(this.m_dpServletContext, conn);
                    cbean.setBeanLocale(configBean.getLocale());
                    cbean.setTargetDbName(targetInfo.getTargetName());
                    cbean.setType(targetInfo.getTargetType());
                    cbean.setDatabaseState(targetInfo.startupMode);
                    cbean.setBeanEMConnection(conn);
                    Hashtable errors = new Hashtable();
                    cbean.setDefaultBeanProperties(errors,null);
                    if (!errors.isEmpty()) 
                        throw new VxxStandbyException(errors);
                    cbean.initSelectRfDiskGroupTable(errors);
                    if (!errors.isEmpty()) 
                        throw new VxxStandbyException(errors);
                
                    // The bean is kept on the struct, and the first cell of its disk group table
                    // becomes the default area when non-blank.
                    struct.showASM = true;
                    struct.diskBean = cbean; 
                    String firstdg = (String) ((ConvertDataSource)cbean.getSelectRfDiskGroupTable().getTwoDDataSource()).getDataAt(0,0);
                    if(m_pageInfo != null)
                    {
                        // Registers the connection with LovController under connkey, which
                        // checkFlashback passes as "prmyRecArea" or "stbyRecArea".
                        LovController.setSpecialEMConnection(m_pageInfo, conn, connkey);
                    }
                    // Default to the first diskgroup, if any
                    if (!StandbyUtil.checkEmpty(firstdg)) struct.recArea = firstdg;
                }
            }
        }
        val = conn.getDatabaseParameter("db_flashback_retention_target");
        if (!StandbyUtil.checkEmpty(val))
        {
            // minutes; shown in hours when evenly divisible
            long ret_time = Long.parseLong(val);
            // The target is read in minutes: 1440 becomes 24 with the struct's existing unit kept,
            // while 90 stays 90 with the unit set to MIN.
            if (ret_time%60 == 0) ret_time /= 60;
            else struct.retentionUnits = "MIN";
            struct.recRetention = Long.toString(ret_time);
        }
    }






  private String setObserver(PageInfo pageInfo)
    throws VxxStandbyException, SQLException
  {
    // Warnings start empty on every call, so only what this call adds is shown.
    warnInfo = new Hashtable<String, String>();
    OracleConnection repsess = getNormalRepConn();

    // At least one observer host must be posted.
    if (StandbyUtil.isNullOrEmpty(observerHosts))
    {
      processError(pageInfo,
                   m_DGBundle.getString("AFO_CONFIG_NO_OBSERVER_ERR"));
      return "database/dataguard/afoObserver";
    }

    // One host record per posted host, looked up even for blank entries, so indexes line up with
    // observerHosts.
    hostInfos = new ArrayList<StandbyTargetInfo>();
    for (String observerHost : observerHosts)
      hostInfos.add(StandbyTargetService.getHostTargetInfo(repsess, observerHost));

    for (int i = 0; i < observerHosts.size(); i++)
    {
      String observerHost = observerHosts.get(i);
      String observerHome = StandbyUtil.get(observerHomes, i);
      String curObserver = StandbyUtil.get(curObserverHosts, i);
      StandbyTargetInfo hostInfo = StandbyUtil.get(hostInfos, i);

      // A posted host needs a home when no observer ran at that index, when the host changed, or
      // when a restart was asked for; the same host without a restart may leave the home blank.
      if (! StandbyUtil.checkEmpty(observerHost) &&
          StandbyUtil.checkEmpty(observerHome) &&
          (StandbyUtil.checkEmpty(curObserver) ||
           ! StandbyUtil.isSameHost(curObserver, observerHost) ||
            restartObserver))
      {
        // During edit, have to supply the homedir again if host is different.
        processError(pageInfo,
                     m_DGBundle.getString("AFO_CONFIG_NO_OBSERVER_ERR"));
        return "database/dataguard/afoObserver";
      }

      else if (StandbyUtil.checkEmpty(observerHost) &&
               ! StandbyUtil.checkEmpty(observerHome))
      {
        // If the user selects no host, there should be no Oracle home
        processError(pageInfo,
                   m_DGBundle.getString("AFO_CONFIG_NO_OBSERVER_ERR"));
        return "database/dataguard/afoObserver";
      }

      // isNewObserver looks at every index, not just i, so once any observer changed, each posted
      // host is checked for discovery, for a home matching the version filter and for the database
      // plugin.
      if (isNewObserver())
      {
        if (hostInfo==null) {
          Object args[] = new Object[1];
          args[0] = observerHost;
          processError(pageInfo,
                       StandbyUtil.getMessage("HOST_NOT_DISCOVERED", args, m_DGBundle));
          return "database/dataguard/afoObserver";
        }

        boolean match = checkDiscoveredHost(repsess, hostInfo, observerHome);

        if (!match) {
          Object args[] = new Object[2];
          args[0] = observerHome;
          args[1] = observerHost;
          processError(pageInfo,
                       StandbyUtil.getMessage("AFO_CONFIG_OHOME_ERR", args, m_DGBundle));
          return "database/dataguard/afoObserver";
        }

        // A missing plugin only records an error; the flow carries on.
        checkForDbMgmtPlugin(hostInfo.targetName, pageInfo);
      }
      else
      {
        // With no change the home at i is reset to the one captured on the edit-observer event, or
        // to empty; observerHomes must already hold an entry at i.
        if (! StandbyUtil.checkEmpty(observerHost) && pageInfo != null)
        {
          if (origObsHomes != null)
            observerHomes.set(i, origObsHomes.get(i));
          else
            observerHomes.set(i, "");
        }
      }
    }

    // Check the alternate observer's host and Oracle home
    if (getShowCAOption() && !StandbyUtil.checkEmpty(getAltObserverHost()))
    {
      // The alternate observer gets the same discovery, home and plugin checks as the main one.
      StandbyTargetInfo info = StandbyTargetService.getHostTargetInfo(repsess, getAltObserverHost());
      if (info==null) {
        Object args[] = new Object[1];
        args[0] = getAltObserverHost();
        processError(pageInfo,
                     StandbyUtil.getMessage("HOST_NOT_DISCOVERED", args, m_DGBundle));
        return "database/dataguard/afoObserver";
      }

      boolean match = checkDiscoveredHost(repsess, info, getAltObserverHome());

      if (!match) {
        Object args[] = new Object[2];
        args[0] = getAltObserverHome();
        args[1] = getAltObserverHost();
        processError(pageInfo,
                     StandbyUtil.getMessage("AFO_CONFIG_OHOME_ERR", args, m_DGBundle));
        return "database/dataguard/afoObserver";
      }

      checkForDbMgmtPlugin(info.targetName, pageInfo);

      // Make sure the alternate observer host differs from the observer host (not checked in dev mode).
      if (! StandbyUtil.getDevMode() &&
          StandbyUtil.isSameHost(getAltObserverHost(), getObserverHost()))
      {
        processError(pageInfo,
                     StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_SAME_HOST_ERR", m_DGBundle));
        return "database/dataguard/afoObserver";
      }
    }

    // Loop through the observer hosts
    for (int i = 0; i < observerHosts.size(); i++)
    {
      // Warns only for an observer placed where none ran at that index, when its host is the
      // primary or standby host or in the same cluster; cluster names are looked up only when the
      // primary or the standby belongs to a cluster.
      for (StateBean.StbyParamStruct sp : stbyParams)
      {
        // If observer host is same as (or in the same cluster as) the primary or standby host, warn
        String observerHost = observerHosts.get(i);
        String curObserver = StandbyUtil.get(curObserverHosts, i);
        String obscluster = null;
        String altobscluster = null;

        if (prmyInfo.ClusterName != null || (sp.afoEMTargetInfo != null && sp.afoEMTargetInfo.ClusterName != null))
        {
          obscluster = ClusterUtil.getParent(getNormalRepConn(), observerHost, "host");
          altobscluster = ClusterUtil.getParent(getNormalRepConn(), getAltObserverHost(), "host");
        }

        if (StandbyUtil.checkEmpty(curObserver) &&
            (StandbyUtil.isSameHost(observerHost, prmyInfo.hostName) ||
             (sp.afoEMTargetInfo != null && StandbyUtil.isSameHost(observerHost, sp.afoEMTargetInfo.hostName)) ||
             (obscluster != null && prmyInfo.ClusterName != null && prmyInfo.ClusterName.equals(obscluster)) ||
             (sp.afoEMTargetInfo != null && sp.afoEMTargetInfo.ClusterName != null &&
              sp.afoEMTargetInfo.ClusterName.equals(obscluster))))
        {
          warnInfo.put("mainText", StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_WARN", m_DGBundle));
          if (pageInfo != null)
          {
            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute("warnings", warnInfo);
          }
          else
            dpWarnInfo.put("afoConfigObsHostTip", StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOST_TIP_WARN", m_DGBundle));
        }

        // The alternate-host warning applies only while obsCAHost is blank. When a main warning
        // already exists, both messages are stored under their own keys and mainText is blanked so
        // both show.
        if (getShowCAOption() && StandbyUtil.checkEmpty(obsCAHost) &&
            (StandbyUtil.isSameHost(obsAltHost, prmyInfo.hostName) ||
             (sp.afoEMTargetInfo != null && StandbyUtil.isSameHost(obsAltHost, sp.afoEMTargetInfo.hostName)) ||
             (altobscluster != null && prmyInfo.ClusterName != null && prmyInfo.ClusterName.equals(altobscluster)) ||
             (sp.afoEMTargetInfo != null && sp.afoEMTargetInfo.ClusterName != null &&
              sp.afoEMTargetInfo.ClusterName.equals(altobscluster))))
        {
          if (warnInfo.isEmpty()) {
            warnInfo.put("mainText", StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_HOST_TIP_WARN", m_DGBundle));
          }
          else {
            String origtext = warnInfo.get("mainText");
            warnInfo.put("mainText", "");
            warnInfo.put(StandbyUtil.getMessage("ALT_OBSERVER_HOSTNAME", m_DGBundle),
                         StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_HOST_TIP_WARN", m_DGBundle));
            warnInfo.put(StandbyUtil.getMessage("AFO_CONFIG_OBSERVER_HOSTNAME", m_DGBundle),
                         origtext);
          }

          if (pageInfo != null)
          {
            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute("warnings", warnInfo);
          }
          else
            dpWarnInfo.put("afoConfigAltObsHostTip", StandbyUtil.getMessage("AFO_CONFIG_ALT_OBSERVER_HOST_TIP_WARN", m_DGBundle));
        }
      }
    }

    // After validation the flow continues as if the user had confirmed the edit.
    return editOK(pageInfo);
  }

  private boolean checkDiscoveredHost(OracleConnection repsess, StandbyTargetInfo info, String obshome)
    throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;

    try {
      boolean match = false;

      // The first query keeps only homes whose version matches the first three parts of the
      // session version; a match is decided by pathMatch, given the isArchNT flag for the host's
      // OS.
      String ver = getHomeFilterVer();
      // Find host ohome such that it matches ver
      pstmt = (OraclePreparedStatement)
        repsess.prepareStatement("select home_location from MGMT$SOFTWARE_COMPONENTS where host_name = ? and name in ('oracle.client','oracle.rdbms') and version like ?");      pstmt.setString(1, info.targetName);
      pstmt.setString(2, ver );
      rset = (OracleResultSet) pstmt.executeQuery();

      while(rset.next())
      {
        String home = rset.getString(1);
        if(StandbyUtil.pathMatch(home,obshome,StandbyUtil.isArchNT(info.OS)))
        {
          match = true;
          break;
        }
      }

      // Without a versioned match, any OracleHome property of a target on the host is accepted.
      // The first statement is closed before the variables are reused, and finally closes the
      // second.
      if (!match) {
        JDBCUtil.close(pstmt, rset);

        // Otherwise look at the Oracle homes of the targets on the host
        pstmt = (OraclePreparedStatement)
          repsess.prepareStatement("select p2.property_value from mgmt_targets p1, mgmt_target_properties p2" +
                                   " where p1.target_guid = p2.target_guid and p1.host_name = ? and p2.property_name = 'OracleHome'");
        pstmt.setString(1, info.targetName);
        rset = (OracleResultSet) pstmt.executeQuery();

        while (rset.next()) {
          String home = rset.getString(1);

          if (StandbyUtil.pathMatch(home, obshome, StandbyUtil.isArchNT(info.OS))) {
            match = true;
            break;
          }
        }
      }

      return match;
    } finally {
      JDBCUtil.close(pstmt, rset);
    }
  }

  private void checkForDbMgmtPlugin(String host, PageInfo pageInfo)
  {
    Object args[] = new Object[1];
    args[0] = host;
    try {
      // A missing plugin adds an error to the page but does not stop the caller; a failed check is
      // only logged.
      if (!CreateDBUtil.doesHostHaveDbMgmtPlugin(host))
      {
        processError(pageInfo,
                 StandbyUtil.getMessage("COL_HOST_PLUGIN_ERR", args, m_DGBundle));
      }
    }
    catch (Exception e) {
      StandbyUtil.logger.error("EditAfoBean:checkForDbMgmtPlugin:Exception occured while checking db plugin on host: "
                               + host + " " + e.getMessage());
    }
  }

  @Override
  protected String checkFlashback()
    throws VxxStandbyException, SQLException, Exception
  {
    // During an observer reset flashback is left alone and no page is returned.
    if (resetObserver)
      return null;

    if (prmyFlash == null)
      prmyFlash = new StateBean.FlashStruct();

      // The connection is also used to refresh the primary's domain and unique name from live
      // parameters; blank values keep the stored ones.
      EMConnection pconn =
        connectMgr.getConnection(prmyInfo.getTargetName(), prmyInfo.getTargetType());

      if (pconn == null) {
        Object args[] = new Object[1];
        args[0] = prmyInfo.targetName;
        throw new VxxStandbyException(StandbyUtil.getMessage("NO_CONNECTION_ERROR2", args, m_DGBundle));
      }

      String val = pconn.getDatabaseParameter("db_domain");

      if (!StandbyUtil.checkEmpty(val))
        prmyInfo.DBDomain = val;

      val = pconn.getDatabaseParameter("db_unique_name");

      if (!StandbyUtil.checkEmpty(val))
        prmyInfo.DBUniqueName = val;

      String res[] = StandbyUtil.executeQuery
        (pconn, "select FLASHBACK_ON from v$database");

      // Exactly one non-null row is required; YES means flashback is on and the recovery area is
      // taken as in use.
      if (res != null && res.length == 1 && res[0] != null)
      {
        if (! res[0].equals("YES"))
        {
          // need flashback params
          prmyFlash.needFlash = true;
          DBInfo prmy = (DBInfo) configInfo.getPrimary();

          // Only primaries before 11.2 need a bounce for flashback; later ones have it turned on
          // live in runPostBounceOp.
          if (!prmy.is112()) {
            bouncePrimaryDB = true;
          }

          checkPrimaryMasterEMDInstance(configInfo.getPrimary());
          initFlashParams(pconn, prmyFlash, prmyInfo,
                          "prmyRecArea");
        }
        else
          prmyFlash.usingRecArea = true;
      }
      else
        throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR",
                                                             m_DGBundle));

      boolean stbyNeedFlash = false;

      // Each standby must have a connection; a missing one stops the check with the standby's
      // name.
      for (StateBean.StbyParamStruct sp : stbyParams)
      {
      if (sp.stbyFlash == null)
        sp.stbyFlash = new StateBean.FlashStruct();

      EMConnection sconn =
        connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(),
                                     sp.afoEMTargetInfo.getTargetType());

      if (sconn == null) {
               Object args[] = new Object[1];
               args[0] = sp.afoEMTarget;
            throw new VxxStandbyException
        (StandbyUtil.getMessage("NO_CONNECTION_ERROR2", args, m_DGBundle));
      }

          val = sconn.getDatabaseParameter("db_domain");

          if (!StandbyUtil.checkEmpty(val))
          sp.afoEMTargetInfo.DBDomain = val;

          val = sconn.getDatabaseParameter("db_unique_name");

          if (!StandbyUtil.checkEmpty(val))
          sp.afoEMTargetInfo.DBUniqueName = val;

      res = StandbyUtil.executeQuery
        (sconn, "select FLASHBACK_ON from v$database");

      if (res != null && res.length == 1 && res[0] != null)
      {
        if (! res[0].equals("YES"))
        {
          // need flashback params
          sp.stbyFlash.needFlash = true;
          initFlashParams(sconn, sp.stbyFlash, sp.afoEMTargetInfo,
                          "stbyRecArea");

             res = StandbyUtil.executeQuery(sconn,
                              "select OPEN_MODE from v$database");

             // A mounted standby that is not RAC can turn flashback on without a restart, and with
             // an 11.2 primary every standby that needs flashback is marked that way.
             if (res != null && res.length == 1 && res[0] != null &&
                 res[0].equalsIgnoreCase("MOUNTED"))
             {
              sp.stbyFlash.isMounted = true;
              if (!sp.afoTargetInfo.isRAC())
                 sp.stbyFlash.noRestart = true;
             }

             if (configInfo.getPrimary().is112())
          sp.stbyFlash.noRestart = true;

          checkStandbyMasterEMDInstance(sp.afoTargetInfo);
        }
        else
          sp.stbyFlash.usingRecArea = true;

            if (sp.stbyFlash.needFlash)
          stbyNeedFlash = true;
      }
      else
        throw new VxxStandbyException
          (StandbyUtil.getMessage("INTERNAL_ERROR", m_DGBundle));
      }

      // When any database needs flashback this bean becomes the state bean, but the flashback page
      // is returned only in the page flow; without a page null comes back and the caller goes on.
      if (prmyFlash.needFlash || stbyNeedFlash)
      {
      setIsPrimaryRecDetailsRequired(true);
      setEditAfoBeanType(true);
      configBean.setStateBean(this);

      if (m_pageInfo != null)
        // pass value back to edit page to get rec area/size for
        // primary n all standbies
        return "database/dataguard/afoFlashback";
      }

      return null;
    }

  @Override
  protected String editOK(PageInfo pageInfo)
    throws VxxStandbyException, SQLException
  {
    // Enabling from DISABLED always sets the mode, to observe-only when that box is set. Only the
    // exact text ENABLED, in any case, takes the enable path, so an observe-only mode goes through
    // editConfirmDowngrade.
    if (curAfoMode.equalsIgnoreCase("DISABLED"))
    {
      if (isObserveOnly())
        newMode = "ENABLED_OBSERVE_ONLY";
      else
        newMode = "ENABLED";
    }

    if (newMode.equalsIgnoreCase("ENABLED"))
    {
      EMConnection conn = (EMConnection) configImpl.getConnection();
      // Enabling requires the SYSDBA role on the configuration connection.
      StandbyUtil.checkSysdbaRole(conn, m_DGBundle, configInfo.is120());

          // The protection mode is set to code "2" for processing and put back to the stored mode
          // when editConfig fails, so a failed attempt leaves no changed mode behind.
          initCurProtectionMode();

      try
      {
        return editConfig(pageInfo);
      }
      catch (VxxStandbyException e)
      {
        configInfo.setCurProtectionMode(configInfo.getProtectionMode());
        throw e;
      }
    }
    else
    {
      return editConfirmDowngrade(pageInfo);
    }
  }

  protected void initCurProtectionMode()
  {
        configInfo.setCurProtectionMode("2");
  }

  @Override
  protected String editConfig(PageInfo pageInfo)
    throws VxxStandbyException, SQLException
  {
    HttpServletRequest request = null;
    String curpage = null;

    if (pageInfo != null)
    {
      request = pageInfo.getServletRequest();
      curpage = request.getParameter("pageName");
    }

    // Returning from the flashback page clears the cached transport mode list so it is read again.
    if (curpage != null &&
        curpage.equals("database/dataguard/afoFlashback"))
    {
      // Set it to null so it forces a refresh
      configInfo.setLogXptModeList(null);
    }

    // getObserverEditTip runs isNewObserver, which clears the posted-checkbox flags.
    if (getObserverEditTip() != null)
    {
      Hashtable info = new Hashtable();
      info.put("titleText", m_DGBundle.getString("INFORMATION"));
      info.put("mainText", getObserverEditTip());
      if (request != null)
        request.setAttribute("info", info);
    }

    // Warns here too while an alternate-observer job is still present.
    checkCaJobPresent();

    // Render the threshold advisor only when AFO is enabled
    if (getIsAfoEnabled())
      setShouldThresholdAdvisorRendered(true);
    else
      setShouldThresholdAdvisorRendered(false);

    return super.editConfig(pageInfo);
  }
	// Fast Start Failover Bean
	// Keeps track of the state of the Fast Start Failover (fsfo) config screen
	
	

    protected String editConfirmUpgrade(PageInfo pageInfo) throws VxxStandbyException, SQLException, Exception
    {
        // Two entries: from the flashback page the recovery details are validated, otherwise
        // threshold, lag limit and observer input are checked. Both then run the superclass
        // confirmation, credentials, static services, flashback and shared-location checks, in
        // that order.
        HttpServletRequest request = null;
        String curpage = null;
        if (pageInfo != null)
        {
            request = pageInfo.getServletRequest();
            curpage = request.getParameter("pageName");
        }
        OracleConnection repConn = getNormalRepConn();
        confInfo.put("titleText", m_DGBundle.getString("INFORMATION"));
        if (curpage != null && curpage.equals("database/dataguard/afoFlashback"))
        {
            // For is122 with flashback not wanted, every database is marked as not needing it
            // before validation.
            if (configInfo.is122() && !enableFlashback)
            {
                if (prmyFlash != null)
                    prmyFlash.needFlash = false;
                for (StbyParamStruct sp : stbyParams)
                {
                    if (sp.stbyFlash != null)
                        sp.stbyFlash.needFlash = false;
                }
            }
            // The arrays hold the primary first and then each standby in stbyParams order, with
            // prefixes "prmy" and "stby" naming the fields that validateFlashRecDetails reports
            // on.
            ArrayList<StandbyTargetInfo> infoarray = new ArrayList<StandbyTargetInfo>();
            ArrayList<DBInfo> dbinfoarray = new ArrayList<DBInfo>();
            ArrayList<FlashStruct> flasharray = new ArrayList<FlashStruct>();
            ArrayList<EMConnection> connarray = new ArrayList<EMConnection>();
            ArrayList<String> prefixes = new ArrayList<String>();
            infoarray.add(prmyInfo);
            dbinfoarray.add(configInfo.getPrimary());
            flasharray.add(prmyFlash);
            connarray.add(connectMgr.getConnection(prmyInfo.getTargetName(), prmyInfo.getTargetType()));
            prefixes.add("prmy");
            for (StbyParamStruct sp : stbyParams)
            {
                infoarray.add(sp.afoEMTargetInfo);
                dbinfoarray.add(sp.afoTargetInfo);
                flasharray.add(sp.stbyFlash);
                connarray.add(connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(), sp.afoEMTargetInfo.getTargetType()));
                prefixes.add("stby");
            }
            String retString;
            // A non-null page from validation goes back to the user, and the flashback page also
            // sets the primary-details flag.
            if ((retString = validateFlashRecDetails(flasharray.toArray(new FlashStruct[0]), infoarray.toArray(new StandbyTargetInfo[0]), dbinfoarray.toArray(new DBInfo[0]), connarray.toArray(new EMConnection[0]), repConn, pageInfo, confInfo, prefixes.toArray(new String[0]))) != null)
            {
                configBean.setStateBean(this);
                setEditAfoBeanType(true);
                if (retString.equalsIgnoreCase("database/dataguard/afoFlashback"))
                    setIsPrimaryRecDetailsRequired(true);
                return retString;
            }
        }
        else
        {
        	if(StandbyUtil.checkEmpty(afoTimeout))
        	{
        		processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_NO_TIMEOUT_ERR"));
                return editConfig(pageInfo);	
        	}
            // The minimum in seconds is 6 for is110 configurations and 1 otherwise, enforced only
            // when the unit is SEC: "5" SEC on is110 is rejected while "5" MIN passes. Text that
            // is not an integer is rejected in either unit.
            Object arg[] = {1};
            arg[0] = configInfo.is110() ? 6 : 1;
            try
            {
                if(Integer.parseInt(afoTimeout) < ((Integer)arg[0]).intValue() && timeUnits.equals("SEC"))
                {
                    processError(pageInfo, StandbyUtil.getMessage("AFO_CONFIG_INVALID_TIMEOUT_ERR", arg, m_DGBundle));
                    return editConfig(pageInfo);
                }
            }
            catch(NumberFormatException e)
            {
                processError(pageInfo, StandbyUtil.getMessage("AFO_CONFIG_INVALID_TIMEOUT_ERR", arg, m_DGBundle));
                return editConfig(pageInfo);
            }     
            // Lag-limit checks run only when the field is shown: it must be an integer and at
            // least 10 when given in SEC.
            if(getShowFSFOLagLimit())
            {
	          	if(StandbyUtil.checkEmpty(failoverCondsProperties.getFsfoLagLimit()))
	          	{
	            	processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_NO_LAG_LIMIT_ERR"));
	              	return editConfig(pageInfo);	
	          	}
	          	try
	          	{
	                int lagLimit = Integer.parseInt(failoverCondsProperties.getFsfoLagLimit());
	                if(lagLimit < 10 && failoverCondsProperties.getFsfoLagLimitUnits().equals("SEC"))
	                {
	                	processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_NO_LAG_LIMIT_ERR"));
	                    return editConfig(pageInfo);	
	                }
	          	}
	          	catch(NumberFormatException e)
	          	{
	            	processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_NO_LAG_LIMIT_ERR"));
	            	return editConfig(pageInfo);
	          	}
            }
            // An observer reset re-runs the observer validation, and if it sends the user back to
            // the observer page, the edit page is shown instead.
            if(resetObserver)
            {
            	String opage = setObserver(pageInfo);
            	if (opage.equals("database/dataguard/afoObserver"))
            		return editConfig(pageInfo);
            }
        }
        
        // An empty page from the superclass or errors on the request end the method with that
        // page.
        String retpage = super.editConfirmUpgrade(pageInfo);

        if (retpage.equals(""))
            return retpage;
        if (request != null && request.getAttribute("errors") != null)
            return retpage;
        // Each credential step can forward to a login page; the empty string tells the caller a
        // forward is set.
        if (!getPrimaryNodeCreds(pageInfo, "editConfirmUpgrade"))
            return "";
        for (StbyParamStruct sp : stbyParams)
        {
            if (!getNodeCreds(pageInfo, "editConfirmUpgrade", sp.afoTargetInfo))
                return "";
        }
        DBInfo prmy = configInfo.getPrimary();
        // Static service registration is checked only for a normal edit, not after the flashback
        // page or during a reset; the primary comes first, then each standby that has both target
        // records.
        if (!resetObserver && (curpage == null || (curpage != null && !curpage.equals("database/dataguard/afoFlashback"))))
        {
            ArrayList<StandbyTargetInfo> infoarray = new ArrayList<StandbyTargetInfo>();
            ArrayList<DBInfo> dbinfoarray = new ArrayList<DBInfo>();
            infoarray.add(prmyInfo);
            dbinfoarray.add(configInfo.getPrimary());
            for (StbyParamStruct sp : stbyParams)
            {
                if (sp.afoEMTargetInfo != null && sp.afoTargetInfo != null)
                {
                    infoarray.add(sp.afoEMTargetInfo);
                    dbinfoarray.add(sp.afoTargetInfo);
                }
            }

            warnInfo = verifyStaticService(repConn, configBean, dbinfoarray.toArray(new DBInfo[0]), infoarray.toArray(new StandbyTargetInfo[0]), null, confInfo, perlPath, racSrvcPerlPath, verifyStandbyStaticServiceOnly);
            // The standby-only flag is used once and reset.
            verifyStandbyStaticServiceOnly = false;
            // When service edits were collected, cluster credentials are needed for each database
            // that requires a static service; a single-instance database uses its host name as the
            // key.
            if (staticEdits != null && staticEdits.size() > 0)
            {
                String clusterName = prmy.getClusterName();
                if (!prmy.isRAC())
                    clusterName = prmyInfo.hostName;
                if (requireStaticService(clusterName) && !getClusterCreds(clusterName, "editConfirmUpgrade", configInfo.getPrimary(), warnInfo))
                    return "";
                for (StbyParamStruct sp : stbyParams)
                {
                    clusterName = sp.afoTargetInfo.getClusterName();
                    if (!sp.afoTargetInfo.isRAC())
                        clusterName = sp.afoEMTargetInfo.hostName;
                    if (requireStaticService(clusterName) && !getClusterCreds(clusterName, "editConfirmUpgrade", sp.afoTargetInfo, warnInfo))
                        return "";
                }

            }
        }
        // Observer host credentials are needed only when an observer or the alternate observer
        // changed.
        if (observerModified())
            if (!getObserverNodeCreds(pageInfo))
                return "";
        if (getShowCAOption() && !StandbyUtil.checkEmpty(getAltObserverHost()))
            if (!getAltObserverNodeCreds(pageInfo))
                return "";
        // The flashback check is skipped when returning from the flashback or warning page; in the
        // page flow checkFlashback decides and may return the flashback page.
        if (curpage == null || curpage != null && (!curpage.equals("database/dataguard/afoFlashback") && !curpage.equals("database/dataguard/afoWarning")))
        {
            String flashpage = null;
            if (pageInfo != null)
                flashpage = checkFlashback();
            // Without a page checkFlashback is not called here, so the flags come from earlier
            // state.
            if (pageInfo == null)
            {
                if (!enableFlashback)
                {
                    if (!configInfo.is122())
                    {
                        // Starts true and turns false at the first standby that does not need
                        // flashback, so it stays true only when every standby needs it, and also
                        // when stbyParams is empty.
                        boolean stbyNeedFlash = true;
                        for (StbyParamStruct sp : stbyParams)
                        {
                            if (!sp.stbyFlash.needFlash)
                            {
                                stbyNeedFlash = false;
                                break;
                            }
                        }
                        // Before is122 flashback is required, so declining it is an error; for
                        // is122 all flags are cleared so nothing is turned on.
                        if (prmyFlash.needFlash || stbyNeedFlash)
                            processError(pageInfo, m_DGBundle.getString("AFO_FLASHBACK_REQUIRED"));
                    }
                    else
                    {
                        prmyFlash.needFlash = false;
                        for (StbyParamStruct sp : stbyParams)
                        {
                            if (sp.stbyFlash != null)
                                sp.stbyFlash.needFlash = false;
                        }
                    }
                }
                else
                {
                    // Wanted flashback is validated with the same arrays as the page path, and the
                    // returned page is ignored.
                    ArrayList<StandbyTargetInfo> infoarray = new ArrayList<StandbyTargetInfo>();
                    ArrayList<DBInfo> dbinfoarray = new ArrayList<DBInfo>();
                    ArrayList<FlashStruct> flasharray = new ArrayList<FlashStruct>();
                    ArrayList<EMConnection> connarray = new ArrayList<EMConnection>();
                    ArrayList<String> prefixes = new ArrayList<String>();
                    infoarray.add(prmyInfo);
                    dbinfoarray.add(configInfo.getPrimary());
                    flasharray.add(prmyFlash);
                    connarray.add(connectMgr.getConnection(prmyInfo.getTargetName(), prmyInfo.getTargetType()));
                    prefixes.add("prmy");
                    for (StbyParamStruct sp : stbyParams)
                    {
                        infoarray.add(sp.afoEMTargetInfo);
                        dbinfoarray.add(sp.afoTargetInfo);
                        flasharray.add(sp.stbyFlash);
                        connarray.add(connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(), sp.afoEMTargetInfo.getTargetType()));
                        prefixes.add("stby");
                    }

                    validateFlashRecDetails(flasharray.toArray(new FlashStruct[0]), infoarray.toArray(new StandbyTargetInfo[0]), dbinfoarray.toArray(new DBInfo[0]), connarray.toArray(new EMConnection[0]), repConn, null, confInfo, prefixes.toArray(new String[0]));
                }
            }
            if (flashpage != null)
                return flashpage;
        }
        // A RAC primary with a new recovery area needs a location shared by all instances: a
        // warning from the check is shown, and a false result returns to the flashback page with
        // an error naming the primary role.
        if (prmyFlash != null && !prmyFlash.usingRecArea && prmy.isRAC())
        {
            Object creds[] = configBean.getHostCredMgr().getCredentialsException(prmyInfo.hostName);
            EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(creds);
            Map result = StandbyUtil.isSharedLocationAcrossInstances(getPrmyRecArea(), prmyInfo.hostName, ecr, repConn, configBean.getLocale(), prmyInfo.targetName, "host");
            if (result != null && result.get("Warn") != null)
            {
                warnInfo = new Hashtable();
                warnInfo.put("mainText", (String)result.get("Warn"));
                dpWarnInfo.put("primFlashWarn", (String)result.get("Warn"));
                if (pageInfo != null)
                    request.setAttribute("warnings", warnInfo);
            }
            if (result != null && result.get("Result") != null && !((Boolean)result.get("Result")).booleanValue())
            {
                Object arg[] = {
                    "PRIMARY_ROLE"
                };
                processError(pageInfo, StandbyUtil.getMessage("RECOVER_AREA_NON_SHARED_LOC_ERROR", arg, m_DGBundle));
                return "database/dataguard/afoFlashback";
            }
        }
        // The same shared-location check runs for each RAC standby that needs a new area.
        for (StbyParamStruct sp : stbyParams)
        {
            if (sp.stbyFlash != null && !sp.stbyFlash.usingRecArea && sp.afoTargetInfo.isRAC())
            {
                Object creds[] = configBean.getHostCredMgr().getCredentialsException(sp.afoEMTargetInfo.hostName);
                EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(creds);
                Map result = (HashMap)StandbyUtil.isSharedLocationAcrossInstances(sp.stbyFlash.recArea, sp.afoEMTargetInfo.hostName, ecr, repConn, configBean.getLocale(), sp.afoEMTargetInfo.targetName, "host");
                if (result != null && result.get("Warn") != null)
                {
                    warnInfo = new Hashtable();
                    warnInfo.put("mainText", (String)result.get("Warn"));
                    dpWarnInfo.put("stbyFlashWarn", (String)result.get("Warn"));
                    if (request != null)
                        request.setAttribute("warnings", warnInfo);
                }
                if (result != null && result.get("Result") != null && !((Boolean)result.get("Result")).booleanValue())
                {
                    Object arg[] = {
                        "STANDBY_ROLE"
                    };
                    processError(pageInfo, StandbyUtil.getMessage("RECOVER_AREA_NON_SHARED_LOC_ERROR", arg, m_DGBundle));
                    return "database/dataguard/afoFlashback";
                }
            }
        }

        // getCATargetHost prefers the alternate host. The tip names the alternate host when the
        // option is shown and the job host equals it, otherwise the main observer host, and no tip
        // is built when that host is not a discovered target.
        String cahost = getCATargetHost();
        String cahome = getCATargetHome();
        if (!StandbyUtil.checkEmpty(cahost) && !StandbyUtil.checkEmpty(cahome))
        {
            String id = null;
            String host = null;
            if (!getShowCAOption())
            {
                id = "AFO_CONFIG_OBSERVER_NO_RESTART_TIP";
                host = getObserverHost();
            }
            else
                if (cahost.equalsIgnoreCase(getAltObserverHost()))
                {
                    id = "AFO_CONFIG_OBSERVER_RESTART_ALT_TIP";
                    host = getAltObserverHost();
                }
                else
                {
                    id = "AFO_CONFIG_OBSERVER_RESTART_NO_ALT_TIP";
                    host = getObserverHost();
                }
            caHostInfo = StandbyTargetService.getHostTargetInfo(repConn, host);
            if (caHostInfo != null && caHostInfo.targetName != null)
            {
                Object args[] = {
                    host
                };
                obsRestartInfo = StandbyUtil.getMessage(id, args, m_DGBundle);
            }
        }
        
        if (request != null)
        {
            // Info goes on the request only when something besides titleText was added; the
            // returned page is prefixed with the context path.
            if (confInfo.size() > 1)
                request.setAttribute("info", confInfo);
            request.setAttribute("retpage", request.getContextPath() + retpage);
        }
        return retpage;
    }

    public void clearStandbyEditStruct (String name) {
    
		// Keeps static-service edits for the primary, for entries without a database, and for the
		// standby whose unique name equals name or is unknown; all others are removed.
		if (staticEdits == null || staticEdits.size() == 0)
			return;
		
		boolean newStandbySelected = false;
	    boolean foundStandby = false;
		int numElements = staticEdits.size();
		// The index advances only when an entry is kept, since a removal slides the next entry
		// into i. For [primary, stbyA, stbyB] and name stbyB, stbyA is removed and [primary,
		// stbyB] remains; the size check ends the loop once removals shorten the vector.
		for(int i=0; i < numElements && i < staticEdits.size(); ) {
			EditStruct curStruct = (EditStruct)staticEdits.elementAt(i);
			if (curStruct.dbinfo == null || curStruct.dbinfo.isPrimary()) {
			
				//  not the standby entry so don't worry about it
				i++;
				continue;
			}

			//  We found a standby entry, now lets see what we need to do
			foundStandby = true;
			
			if (curStruct.stbyinfo == null || curStruct.stbyinfo.DBUniqueName == null ||curStruct.stbyinfo.DBUniqueName.equals(name)) {
				
				//  The entry belongs to the currently selected standby so keep it
				i++;
				continue;
				
			}
			
			//  We have found a struct that is the wrong standby then remove it.
			staticEdits.removeElementAt(i);
			newStandbySelected = true;
		}

		//  Finished walking the struct.  Now lets see what we found
		if (newStandbySelected || !foundStandby) {
			
			//  Either no standby entry was found or an entry for another standby
			//  was removed above.  Lets make sure that we make the
			//  dg_static_service check happen again.
			
			//  Lets set a flag for the static service check to happen
			verifyStandbyStaticServiceOnly = true;
			
		}
		
    return;
    }
    /**
     * Returns the HAS home only when getIsHasManaged reports YES, in any case, and the home found
     * is non-empty; every failure is logged and gives null.
     */
    public static String getCRSHomeForHAS(OracleConnection conn,String target,String type)
    {
    	String sihaRegistered=null;
    	boolean isSIHA=false;
    	String sihaHasHome=null;
    	try
    	{
    		try
    		{
    			
    			sihaRegistered=ClusterUtil.getIsHasManaged(conn,target,type);
    		}
    		catch(Exception ex)
    		{
    			StandbyUtil.logger.error("EditAfoBean.:getCRSHomeForHAS:Exception for target: " + target + " type: " + type + " invoking ClusterUtil.getIsHasManaged Exception: " + ex.getMessage());
    			return null;
    		}
    		// Any other value, including null, means the target is not HAS-managed.
    		if((sihaRegistered != null) && sihaRegistered.equalsIgnoreCase("YES"))
    		{
    			isSIHA=true;
    		}
    		StandbyUtil.logger.debug("EditAfoBean.:getCRSHomeForHAS: isHasManaged"+isSIHA);
    		if(!isSIHA)
    		{
    			return null;
    		}
    		else
    		{
    			try
    			{
    				sihaHasHome=ClusterUtil.getHasHome(conn,target,type);
    			}
    			catch(Exception ex)
        		{
    				StandbyUtil.logger.error("EditAfoBean.:getCRSHomeForHAS:Exception for target: " + target + " type: " + type + " invoking ClusterUtil.getHasHome Exception: " + ex.getMessage());
    				return null;
        		}
    			if((sihaHasHome==null) || sihaHasHome.equals(""))
    			{
    				StandbyUtil.logger.debug("EditAfoBean.:getCRSHomeForHAS: crsHome: is null ");
    				return null;
    			}
    			StandbyUtil.logger.debug("EditAfoBean.:getCRSHomeForHAS: crsHome: "+sihaHasHome);
    			return sihaHasHome;
    		}
    		
    	}
    	catch(Exception e)
    	{
    		StandbyUtil.logger.error("EditAfoBean: getCRSHomeForHAS Exception: " + e.getMessage());
    		return null;
    	}

    }
    
	private boolean getClusterCreds(String clusterName, String eventName, DBInfo dbInfo, Hashtable warnMsg) throws SQLException, VxxStandbyException
    {
        // Cluster credentials are cached per cluster name; cached ones return true at once, and
        // without a page no login can be shown, so false is returned.
        String cachekey = clusterName + "_" + "CLUSTER_HOME_CREDS";
        Object clusterCreds[] = configBean.getHostCredMgr().getCredentials(cachekey);
        if (clusterCreds != null)
            return true;
        if (m_pageInfo == null)
            return false;
        Object arg[] = {
            dbInfo.getName()
        };
        String loginmsg = StandbyUtil.getMessage("CLUSTER_LOGIN_MSG", arg, m_DGBundle);
        String loginheader = StandbyUtil.getMessage("LOGIN_CLUSTERWARE_TITLE", arg, m_DGBundle);
        // Otherwise a cluster login page is set up, RAC databases use the cluster target type and
        // single instances host, pending warnings are passed on, and false tells the caller a
        // forward is set.
        String url = ConnectionUtil.setupClusterLogin(m_pageInfo, configBean, dbInfo, clusterName, eventName, loginmsg, loginheader, cachekey);
        String targetType = "host";
        if (dbInfo.isRAC())
            targetType = "cluster";
        configBean.getConnBean().initHostCredsBean(clusterName, targetType, "prmyDBHostCreds");
        if (warnMsg != null && !warnMsg.isEmpty())
            configBean.getConnBean().setErrors(warnInfo);
        StandbyUtil.setPageForward(m_pageInfo, new PageForward(url, true));
        return false;
    }

    /**
     * Hooks for subclasses: here failover never has to be disabled or re-enabled around
     * processing, and standby redo logs use managed files.
     */
    protected boolean mustDisableAfo()
    {
        return false;
    }

    protected boolean mustReenableAfoAfterProcess()
    {
        return false;
    }

    protected boolean getOmfSRLs()
    {
        return true;
    }


  

  @Override
  protected void runPreBounceOp() throws VxxStandbyException, SQLException
  {
    Object[]             pcreds;
    EMCredentialReference pecr;
    EMConnection         pconn;
    DGCredentialsMgr     mgr;
    Object[]             screds;
    EMConnection         sconn;
    String[]             presql;
    String[]             postsql;
    String[]             postsql_11g;
    boolean              stbyNeedFlash;
    String               rettime;

    // Thresholds are written to the repository and the agent only when the stored ones do not
    // match. The corrective action is installed before the reset check, so it also runs during an
    // observer reset.
    if (!observerThresholdsSet())
    {
      updateThresholdsAtOms();
      updateThresholdsAtagent(prmyInfo.targetName,prmyInfo.targetType);
    }

    if (StandbyUtil.getEnableCAMode())
      installObserverCA();
    
    // A reset only changes observers, which runPostBounceOp handles, so no database work is done
    // here.
    if (resetObserver)
      return;

    // Each collected static-service edit is applied through the privileged repository connection.
    if (staticEdits != null)
    {
      Enumeration enumEdits = staticEdits.elements();

      while (enumEdits.hasMoreElements())
      {
        ProcessBean.EditStruct  struct;

        struct = (ProcessBean.EditStruct) enumEdits.nextElement();
        setupStaticReg(getPrivRepConn(), struct, true, configBean.getLocale(),
            perlPath, racSrvcPerlPath, m_DGBundle);
      }
    }

    pcreds  = configBean.getHostCredMgr().getCredentialsException(
                prmyInfo.hostName);
    pconn   = connectMgr.getConnection(prmyInfo.getTargetName(), 
      prmyInfo.getTargetType());
    mgr     = configBean.getDBCredMgr();
    // These statements are queued with the database credential manager for each database to run
    // before and after the bounce.
    presql  = new String[] {"alter system set dg_broker_start=false"};
    postsql = new String[] {"alter database flashback on",
                            "alter system set dg_broker_start=true"};
    postsql_11g = new String[] {"alter database flashback on",
      "alter database open",
      "alter system set dg_broker_start=true"};

    // True as soon as one standby needs flashback.
    stbyNeedFlash = false;
    for (StateBean.StbyParamStruct sp : stbyParams)
    {
      if (sp.stbyFlash != null &&
          sp.stbyFlash.needFlash)
      {
        stbyNeedFlash = true;
        break;
      }
    }

    // Failover is set to DISABLED while any database needs flashback work; runPostBounceOp sets
    // the chosen mode again.
    if ((prmyFlash != null &&
         prmyFlash.needFlash) ||
        stbyNeedFlash)
    {
      setNewAfoMode("DISABLED");
    }

    //
    // verify the primary's recovery area exists
    // and increase the size of the flash recovery area if needed
    //
    if ((prmyFlash != null) && (prmyFlash.needFlash))
    {
      // The directory is created on the host only when needDir is set.
      if (prmyFlash.needDir)
      {
        pecr = DGHostCredentialsMgr.getCredRef(pcreds);
        DGVerify.mkDir(getPrivRepConn(), prmyFlash.recArea,
                       prmyInfo.hostName, pecr, configBean.getLocale());
      }

      // When the area was not in use, its size (recSize followed by sizeUnits) and quoted location
      // are set on both memory and spfile, and setArchDest runs when the archive-destination box
      // is left on.
      if (!prmyFlash.usingRecArea)
      {
        StandbyUtil.setParameterBoth(pconn, "db_recovery_file_dest_size",
                         prmyFlash.recSize + prmyFlash.sizeUnits);
        StandbyUtil.setParameterBoth(pconn, "db_recovery_file_dest",
                         "'"+prmyFlash.getRecAreaForSet()+"'");

        if (prmySetArchDest)
        {
            setArchDest(pconn, configInfo.getPrimary());
        }         
      }

      // The retention is adjusted by its unit and written to the spfile only.
      rettime = Long.toString(adjustValueByUnit(getPrmyRecRetention(),
                                                prmyFlash.retentionUnits));
      StandbyUtil.setParameterSpfile(pconn, "db_flashback_retention_target",
        rettime);

      mgr.addPreSql(prmyInfo.targetName, presql);

      // An 11.0+ primary also gets the open statement after the bounce.
      if (configInfo.getPrimary().is110())
      {
          mgr.addPostSql(prmyInfo.targetName, postsql_11g);
      }
      else
      {
          mgr.addPostSql(prmyInfo.targetName, postsql);
      }
    }

    //
    // verify the standby flash recovery areas exist
    // and increase their size if necessary
    //
    for (int i = 0; i < stbyParams.size(); i++)
    {
      // Every standby gets its recovery settings and the before and after statements, whether or
      // not it needed flashback; logical standbys under an 11.0+ primary get the open statement
      // too.
      StateBean.StbyParamStruct  sp;

      sp      = stbyParams.get(i);
      screds  = configBean.getHostCredMgr().getCredentialsException(
                  sp.afoEMTargetInfo.hostName);
      sconn   = connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(),
        sp.afoEMTargetInfo.getTargetType());
      setUpStbyFlashRecDetails(i, sconn, screds);
      mgr.addPreSql(sp.afoEMTarget, presql);

      if (sp.afoTargetInfo.isLogicalStandby() && configInfo.getPrimary().is110())
      {
          mgr.addPostSql(sp.afoEMTarget, postsql_11g);
      }
      else
      {
          mgr.addPostSql(sp.afoEMTarget, postsql);
      }
    }
  }

  @Override
  protected void runPostBounceOp() throws VxxStandbyException, SQLException, Exception
  {
    EMConnection         pconn;
    
    // Start stopped apply once restart is done.
    for (StateBean.StbyParamStruct sp : stbyParams)
    {
      // Apply that bounceDatabases paused on a no-restart standby is turned back on, physical or
      // logical by standby type.
      if (sp.stbyFlash != null &&
          sp.stbyFlash.applyToggled)
      {
        String on_state = "PHYSICAL-APPLY-ON";
        if (sp.afoTargetInfo.isLogicalStandby())
          on_state = "LOGICAL-APPLY-ON";
        sp.afoTargetInfo.setState(on_state);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("\tsetting db state " +
            sp.afoTargetInfo.getName() + " to apply on");
        configImpl.setState(sp.afoTargetInfo, on_state);
      }
    }

    // An 11.2 primary was not bounced for flashback, so it is turned on live here.
    if (configInfo.getPrimary().is112() &&
        prmyFlash != null &&
        prmyFlash.needFlash)
    {
      pconn = connectMgr.getConnection(prmyInfo.getTargetName(), 
        prmyInfo.getTargetType());

      if (pconn == null)
      {
        throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
      }

      pconn.executeDDL("alter database flashback on");
    }

    // The target property is rewritten when no reset is running and either targets already existed
    // or the chosen list differs; failover is disabled first and the old target properties
    // cleared.
    if (!resetObserver && 
        ( !(StandbyUtil.isNullOrEmpty(curTargets)) ||
        (afoTargets.equals(curTargets) == false) ))
    {
      //
      // change the fast start failover target(s)
      //
      String afoTarget;

      afoTarget = String.join(",", afoTargets);
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("EditAfoBean:runPostBounceOp(): " +
          "setting new target db to " + afoTarget);
      setNewAfoMode("DISABLED");
      clearTargetProperties();
      configImpl.setMemberProperty(configInfo.getPrimary(),
          "FastStartFailoverTarget", afoTarget);
      
      // For is122 each standby also gets a target list: the primary, then, for a physical standby,
      // every other chosen target. With targets B and C and primary P, physical standby B gets
      // "P,C", and a logical standby gets "P".
      if (configInfo.is122())
      {
        for (StateBean.StbyParamStruct sp : stbyParams)
        {
          ArrayList<String> stbyTgts = new ArrayList<>();
          stbyTgts.add(configInfo.getPrimary().getBrokerName());
          String curStbyTgtName = sp.afoTargetInfo.getBrokerName();
          if (sp.afoTargetInfo.isPhysicalStandby())
          {
            for (String tgt : afoTargets)
            {
              if(!Objects.equals(tgt, curStbyTgtName))
                stbyTgts.add(tgt);
            }
          }
          configImpl.setMemberProperty(sp.afoTargetInfo,
              "FastStartFailoverTarget", String.join(",", stbyTgts));
        }
      }
    }

    // setting failover threshold
    if (timeUnits.equals("MIN"))
    {
       // A threshold in minutes becomes seconds, so "2" becomes "120"; afoTimeout itself now holds
       // the seconds value.
       afoTimeout = Integer.toString((Integer.parseInt(afoTimeout)*60));
    }

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("EditAfoBean:runPostBounceOp(): " +
        "setting timeout to " + afoTimeout);

    configImpl.setConfigProperty("FastStartFailoverThreshold", afoTimeout);

    if( configInfo.is10204())
    {
      // Update observer connect identifier
      updateObsConnectIdentifier();
    }

    // The chosen mode is set back now and set again after the observers start.
    if (!resetObserver)
    {
      //
      // set the fast start failover mode back to what it was
      //
      setNewAfoMode(newMode);
    }

    // Failover conditions exist only for is110 configurations.
    if (configInfo.is110())
       updateUserConfigParams();

    if (isNewObserver())
    {
      // Starting observers is a step of its own in initSteps.
      nextStep();

      // stop all old observers if any valid observer set,
      // but not in the enable or edit flow
      if (((!StandbyUtil.isNullOrEmpty(curObserverHosts) && 
	      !RecUtils.isNullOrEmpty(String.join(",", curObserverHosts))) ||
          ((!StandbyUtil.isNullOrEmpty(curObserverNames) &&
          !RecUtils.isNullOrEmpty(String.join(",", curObserverNames))))) &&
		   !isFsfoEnableOrEditFlow())
      {
        // Running observers are stopped first unless the enable-or-edit flow asked to keep them.
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("EditAfoBean:editDowngrade(): " +
            "stopping all observer");
        // For is122 the stop passes "all"; other versions call the other overload.
        if (configInfo.is122())
          configImpl.stopObserver("all");
        else
          configImpl.stopObserver(configInfo.is122());
      }

      // start the new observer(s)
      int               i;
      StandbyTargetInfo hostInfo;
      String[]          dbcreds;
      String            tns = null;
      String observerHome;
      String observerName;
      // The primary's database credentials are passed to every observer start.
      dbcreds = (String[])configBean.getDBCredMgr().getCredentialsException(
                  prmyInfo.targetName);
      String targetName = prmyInfo.getTargetName();
      String targetType = prmyInfo.getTargetType();
      // For a RAC primary the connect descriptor comes from the instance that hosts the master
      // agent when that instance is a discovered target; otherwise the primary target is used.
      if (prmyInfo.targetType.equals("rac_database"))
      {
        InstanceInfo instinfo   = configInfo.getPrimary().getMasterEMDInfo();
        StandbyTargetInfo info = null;
        
        if(instinfo != null)
        {
            info = StandbyTargetService.getDBTargetInfo(getPrivRepConn(), instinfo );
            if( (info != null) &&  (!LangUtil.isEmpty(info.getTargetName())) && (!LangUtil.isEmpty(info.getTargetType())))
            {
                targetName = info.getTargetName();
                targetType = info.getTargetType();
            }           
        }
      }      
      
      try
      {
        tns = DBJobObject.getConnectDescriptorAgent(targetName, targetType,
        getPrivRepConn());
        // The anonymous class only supplies this method's name for the log.
        StandbyUtil.logConnectDescriptor(EditAfoBean.class.getName(), new Object() {}.getClass().getEnclosingMethod().getName(),
		tns," Constructed using DBJobObject.getConnectDescriptorAgent API", targetName+" , "+targetType);
      }
      catch (SQLException ex)
      {
        StandbyUtil.logger.error("Exception occurred while fetching Connect Descriptor for DB target " + targetName + " and type "
                                 + targetType, ex);
        throw new VxxStandbyException(ex.getMessage()); 
      }
      String obsOraBaseHome, obsOHVersion;
      for (i = 0; i < hostInfos.size(); i++)
      {
        hostInfo = hostInfos.get(i);
        observerHome = StandbyUtil.get(observerHomes, i);
        
        // Each observer's host credentials come from the observer cache key filled by
        // getObserverNodeCreds or by the login page.
        String cachekey = hostInfo.targetName+ "_OBSERVER_CACHE_KEY";
        Object[] oscreds     = configBean.getHostCredMgr().getCredentialsException(cachekey);
        EMCredentialReference ecr = DGHostCredentialsMgr.getCredRef(oscreds);
        
        obsOraBaseHome = getOracleBaseHome((EMConnection)getNormalRepConn(),
                                            hostInfo.getTargetName(), 
                                            ecr, 
                                            perlPath,
                                            observerHome, 
                                            m_DGBundle);

        // The observer version passed is the primary's version, and an empty base home stops the
        // whole step with an error naming the home and host.
        if (!StandbyUtil.checkEmpty(obsOraBaseHome))
        {
          obsOHVersion = prmyInfo.Version;
          String dg_admin = StandbyUtil.get(dg_admins, i);

          // For is122 a blank admin directory defaults to dg_admin under either the base directory
          // or the base home, with a backslash separator when the base path contains one, as in
          // "C:\app\base" giving "C:\app\base\dg_admin"; a failed lookup keeps the blank value.
          if( StandbyUtil.checkEmpty(dg_admin) && configInfo.is122())
          {
            // User has not provided the admin direcotty path. We need to find oracle base for this OH and set the default path under it.
            try
            {
              String obsOrabase = ConfigUtil.getOracleBase((EMConnection)getNormalRepConn(),
                                                        StandbyUtil.get(observerHosts, i), 
                                                        ecr, 
                                                        perlPath,
                                                        observerHome);
              String sep = "/";
              if (obsOrabase.contains("\\"))
              {
                sep = "\\";
              }
              // If ob base home is home sepecific and not global then forward the same.
              String dir = (obsOraBaseHome == observerHome? obsOrabase :obsOraBaseHome);
              dg_admin = dir + sep + "dg_admin"; // Use default one.


            } catch (Exception ex)
            {
              // Ignore the error assuming that the user has provided the correct admin directory location, if required.
            }
          }

          StandbyUtil.logger.info("EditAfoBean.runPostBounceOp(): dg_admin = " + dg_admin);
          
          // Observer names are optional per index.
          observerName = StandbyUtil.get(observerNames, i);
          
          DGRemoteCtrl.startObserver(dgPerlPath, getPrivRepConn(), hostInfo,
                                     ecr, 
                                     dbcreds, tns, observerHome, obsOraBaseHome,
                                     m_DGBundle, prmyInfo.DBUniqueName, obsOHVersion, observerName, dg_admin);
                                     
        }
        else
        {
          StandbyUtil.logError("EditAfoBean.runPostBounceOp(): Observer Oracle base home is empty or null. Cannot start observer on host " + hostInfo.getTargetName()+ ", Oracle home " + observerHome);
          Object []args = {observerHome,hostInfo.getTargetName()};
          throw new VxxStandbyException(StandbyUtil.getMessage("EMPTY_ORABASE_HOME",args, m_DGBundle));
        }
      }

      // Set master observer when needed and a master is selected
      if (isNeedSetMasterObserver() && (!StandbyUtil.checkEmpty(getMasterObserver())))
      {
        // The master observer is set through the primary's host credentials, after all observers
        // have been started.
        StandbyUtil.logger.debug("Setting master observer to " + getMasterObserver());
        Object[] prmyHostCreds = configBean.getHostCredMgr().getCredentials(configInfo.getPrimary(),configBean, false);

        EMCredentialReference prmyHostCredRef = DGHostCredentialsMgr.getCredRef(prmyHostCreds);
        DGRemoteCtrl.setMasterObserver(dgPerlPath, getMasterObserver(),
                                     (EMConnection)getPrivRepConn(),
                                     prmyInfo.getTargetName(),
                                     prmyInfo.getTargetType(), prmyHostCredRef, m_DGBundle);
      }

    }
    if (!resetObserver)
    {
      //
      // set the fast start failover mode back to what it was
      //
      setNewAfoMode(newMode);
    }

    nextStep();

    // sleep 60 seconds and then check for long running operations
    for (int i = 0; i < 6; i++)
    {
      // Six calls of sleep(10) run before the long-running check.
      sleep(10);
    }

    checkLongRunningOperations();
  }

  //
  // Check if the threshold value for observer metric exists in mgmt tables
  //
  private boolean observerThresholdsSet()
  {
    OraclePreparedStatement  stmt = null;
    ResultSet                result = null;
    OracleConnection         repConn;
    // Joins the metric, target and threshold tables for the primary's observer-status column; only
    // the first row is read.
    StringBuilder query = new StringBuilder();
    query.append("select thr.critical_operator, thr.critical_threshold from")
         .append(" mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr")
         .append(" where tgt.target_name=? and tgt.target_type=? and")
         .append(" tgt.target_type = met.target_type and met.metric_name = ? and")
         .append(" met.metric_column = ? and met.metric_guid = thr.metric_guid and ")
         .append(" tgt.target_guid = thr.target_guid");
    try
    {
      StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:Entering try block.");      
      repConn = getPrivRepConn();
      stmt    = (OraclePreparedStatement)repConn.prepareStatement(
        query.toString());
      stmt.clearParameters();
      stmt.setString(1, prmyInfo.targetName);
      stmt.setString(2, prmyInfo.targetType);
      stmt.setString(3, getMetricName());
      stmt.setString(4, OBSERVER_METRIC_KEY_COLUMN);
      result = stmt.executeQuery();
      if (result.next())
      {
        String operator  = result.getString(1);
        String threshold = result.getString(2);
        // Only the exact operator and threshold pair counts as set; any error is logged and
        // reported as not set, so the thresholds get written again.
        if (operator != null && operator.equals(OBSERVER_METRIC_CRIT_OPERATOR) &&
            threshold != null && threshold.equals(OBSERVER_METRIC_CRIT_THRESHOLD))
        {
          StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:Exiting true from try block. ");    
          return true;
        }
      }
    }
    catch (Exception e)
    {
      StandbyUtil.logError("EditAfoBean.observerThresholdsSet: exception " +
        e);
    }
    finally
    {
      StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:finally start :stmt " + stmt + ", result " + result );    
      JDBCUtil.close(stmt, result);
      StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:finally end :stmt " + stmt + ", result " + result );    
    }
    StandbyUtil.logger.debug("EditAfoBean.observerThresholdsSet:Exiting method.");
    return false;
  }

  private void updateThresholdsAtOms()
  {
    OracleCallableStatement  stmt;
    String                   query;
    OracleConnection         repConn;

    // The repository procedure is called with named parameters, a null warning threshold and the
    // Error critical threshold, then committed; a failure is only logged.
    query = "{CALL MGMT_MONITORING.save_target_metric_thresholds" +
            "(?,?,?,?,?,?,?)}";

    stmt  = null;

    try
    {
      repConn = getPrivRepConn();          
      stmt = (OracleCallableStatement)repConn.prepareCall(query);
      stmt.clearParameters();
      stmt.setString("p_target_name", prmyInfo.targetName);
      stmt.setString("p_target_type", prmyInfo.targetType);
      stmt.setString("p_metric_group_name", getMetricName());
      stmt.setString("p_metric_column_name", OBSERVER_METRIC_KEY_COLUMN);
      stmt.setString("p_key_value", KEY_VALUE_CONTAINS);
      stmt.setNull("p_warning_threshold", java.sql.Types.VARCHAR);
      stmt.setString("p_critical_threshold", OBSERVER_METRIC_CRIT_THRESHOLD);
      stmt.execute();
      repConn.commit();
    }
    catch (Exception e)
    {
      StandbyUtil.logError("EditAfoBean.updateThresholdsAtOms: exception " +
        e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private void updateThresholdsAtagent(String target, String type)
  {
    try
    {
      TMClient  tmClient  = null;

      // Reads the observer collection from the agent, finds the matching metric, and on the first
      // condition for the status column sets the critical and warning values and saves the whole
      // collection item. A failure is logged at debug level and processing goes on.
      tmClient = DBVerifyRemoteOp.getTMClient(target, type);

      TargetID  tid = TargetID.generateID(type, target);

      StandbyUtil.logger.debug("updateThresholdsAtagent: Processing TMClient(" +
        "target[" + target + "], type[" + type + "])");
      TMCollectionItem ci     = tmClient.getCollectionItem(tid, getMetricCollName());
      List<TMCollectionItem.MetricColl> metricColls = ci.getMetricColls();

      for (TMCollectionItem.MetricColl metricCollection : metricColls)
      {
        String metricName = metricCollection.getMetricName();
        if(getMetricName().equals(metricName))
        {
          List<TMCondition> conditions = metricCollection.getConditions();
          for (TMCondition cond : conditions)
          {
            String colName = cond.getColumnName();
            StandbyUtil.logger.debug("updateThresholdsAtagent: Returned column " + colName.trim());

            if (OBSERVER_METRIC_KEY_COLUMN.equalsIgnoreCase(colName.trim()))
            {
              StandbyUtil.logger.debug("updateThresholdsAtagent: Processing column " + colName.trim());
              cond.setCritical(OBSERVER_METRIC_CRIT_THRESHOLD);
              cond.setWarning(OBSERVER_METIC_WARN_THRESHOLD_NOT_DEFINED);
              StandbyUtil.logger.debug("updateThresholdsAtagent: Saving to agent");
              tmClient.setCollectionItem(tid, ci);
              return;
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      StandbyUtil.logger.debug("updateThresholdsAtagent: Exception while updating observer metric threshold: " + e.getMessage());
    }
  }

  private void checkLongRunningOperations() throws VxxStandbyException, SQLException
  {
    DBInfo info = configInfo.getPrimary();
    // Runs only in the broker test mode with an 11.2 primary: flashback is turned off, then for
    // each observer host a remote operation turns it on and calls dbms_drs.sleep with 185.
    if (StandbyUtil.getDGMode("DGTestMode") && info.is112())
    {
      try
      {
        StandbyTargetInfo         prmyInfo;
        String[]                  dbCreds;
        Object[]                  osCreds;
        EMConnection              pconn;

        prmyInfo = StandbyTargetService.getDBTargetInfo(getPrivRepConn(), info);
        pconn = connectMgr.getConnection(prmyInfo.getTargetName(), 
          prmyInfo.getTargetType());

        if (pconn != null && !pconn.isClosed())
        {
          pconn.executeDDL("alter database flashback off");
          
          dbCreds = (String[])configBean.getDBCredMgr().getCredentialsException(
                      prmyInfo.targetName);

          for (String observerHost: observerHosts)
          {
            StandbyTargetInfo obsHostInfo = 
              StandbyTargetService.getHostTargetInfo(getPrivRepConn(), observerHost);
            String cachekey = obsHostInfo.targetName+ "_OBSERVER_CACHE_KEY";
            osCreds     = (Object[])configBean.getHostCredMgr().getCredentialsException(cachekey);
            String[] fbSql = {"alter database flashback on",
                              "exec dbms_drs.sleep(185)"};
                
            DGRemoteCtrl.runRemoteDBOp(getPrivRepConn(),prmyInfo, osCreds, 
                      dbCreds, fbSql, true, m_DGBundle, 
                      configBean.getDBStatePerlPath());
          }
        }
        else
        {
          StandbyUtil.logger.error(
            "EditAfoBean.checkLongRunningOperation: Primary connection null or "
            + " closed");
        }

      }
      catch(SQLException e)
      {
        StandbyUtil.logger.debug(
          "EditAfoBean.checkLongRunningOperation: SQLException in " +
          "DGTestMode: " + e.getMessage());
        throw e;
      }
      catch(VxxStandbyException se)
      {
        StandbyUtil.logger.debug(
          "EditAfoBean.checkLongRunningOperation: VxxStandbyException in " +
          "DGTestMode: " + se.getMessage());
        throw se;
      }
      catch(Exception ex)
      {
        // Other errors are logged and dropped, while SQL and VxxStandbyException errors go to the
        // caller.
        StandbyUtil.logger.debug(
          "EditAfoBean.checkLongRunningOperation: Exception in " +
          "DGTestMode: " + ex.getMessage());
      }
    }
  }    
   
  private boolean isNewObserver()
  {
    boolean newobserver = false;
   
    // Called for its side effect: the restart flag is settled from the posted-checkbox pairing
    // before it is tested below.
    getRestartObserver();
    
    if (observerHosts != null)
    {
      for(int i = 0; i < observerHosts.size(); i++)
      {
        String observerHost = observerHosts.get(i);
        
        String observerName = "";
        // A non-empty name list must have an entry for every posted host index.
        if (!StandbyUtil.isNullOrEmpty(observerNames)) 
        {
            observerName = observerNames.get(i);
        }
        
        String curObserver = StandbyUtil.get(curObserverHosts, i);
        
        String observerHome = StandbyUtil.get(observerHomes, i);
        
        String origObsHome = StandbyUtil.get(origObsHomes, i);
      // An index counts as new when a host is posted where none ran, the host differs, the home
      // differs from the one captured on the edit event, a restart is asked for, or an observer
      // name is given.
      if ((!StandbyUtil.checkEmpty(observerHost) && StandbyUtil.checkEmpty(curObserver)) || 
              (!StandbyUtil.checkEmpty(observerHost) && !StandbyUtil.checkEmpty(curObserver) && !StandbyUtil.isSameHost(curObserver, observerHost)) || 
              (!StandbyUtil.checkEmpty(observerHome) && !StandbyUtil.checkEmpty(origObsHome) && !observerHome.equals(origObsHome)) || 
              restartObserver || !StandbyUtil.checkEmpty(observerName)) { newobserver = true;
          break;
        }
      }
    }
    
    return newobserver;
  }
  
  private boolean isNewAltObserver() { boolean newAltObserver = false;

    // The alternate observer is new when a host was added or removed compared with obsCAHost, its
    // home changed since the edit event, or the host differs from obsCAHost.
    if ((!StandbyUtil.checkEmpty(obsAltHost) && StandbyUtil.checkEmpty(obsCAHost)) || 
      (StandbyUtil.checkEmpty(obsAltHost) && !StandbyUtil.checkEmpty(obsCAHost)) || 
      (!StandbyUtil.checkEmpty(obsAltHome) && !StandbyUtil.checkEmpty(origAltObsHome) && !obsAltHome.equals(origAltObsHome)) || (
      !StandbyUtil.checkEmpty(obsAltHost) && 
      !StandbyUtil.checkEmpty(obsCAHost) && !StandbyUtil.isSameHost(obsCAHost, obsAltHost))) {
      newAltObserver = true;
    }

    return newAltObserver;
  }
  
  private boolean isObserverRestart()
  {
    boolean restart = false;
    // A restart needs the restart flag and at least one index that keeps the same host; a moved
    // observer is not a restart.
    if ((restartObserver) && (!StandbyUtil.isNullOrEmpty(observerHosts)) && (!StandbyUtil.isNullOrEmpty(curObserverHosts))) {
      restart = false;
      
      for (int i = 0; i < observerHosts.size(); i++)
      {
        if (StandbyUtil.isSameHost(StandbyUtil.get(curObserverHosts, i), observerHosts.get(i))) {
          restart = true;
          break;
        }
      }
    }
    
    return restart;
  }
  
  @Override
  protected void doEditDowngrade()
    throws VxxStandbyException, SQLException
  {
    // Step order: change the mode, stop observers, then remove the corrective action and verify,
    // with nextStep between the phases.
    nextStep();
    
    if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:editDowngrade()");
    }
    try {
      setNewAfoMode(newMode);
    }
    catch (VxxStandbyException e) {
      // A failed disable in the page flow offers the force-disable link and finishes with the
      // error; without a page it throws. A failure for any other mode is dropped and the flow goes
      // on.
      if (newMode.equals("DISABLED"))
      {
        if (m_pageInfo != null) {
          String link = m_DGBundle.getString("AUTO_FAILOVER_FORCE_DISABLE");
          errorUrls.put(link, m_forceDisableUrl);
          errors.put(link, m_DGBundle.getString("AUTO_FAILOVER_FORCE_DISABLE_MSG"));
          setCompletedWithError(e.getMessage());
          return;
        }
        throw new VxxStandbyException(m_DGBundle.getString("AUTO_FAILOVER_FORCE_DISABLE_MSG"));
      }
    }

    nextStep();
    
    if (getStopObserver())
    {
      // Observers are stopped only when the broker reports some and the stop-all box is set; the
      // GUI property is cleared whenever stopping was chosen, and the targets only when disabling.
      if ((((!StandbyUtil.isNullOrEmpty(curObserverHosts)) && (!RecUtils.isNullOrEmpty(String.join(",", curObserverHosts)))) || (
        (!StandbyUtil.isNullOrEmpty(curObserverNames)) && (!RecUtils.isNullOrEmpty(String.join(",", curObserverNames)))))) {
        if (isStopAllObservers()) {
          if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean:editDowngrade(): stopping all observer");
          if (configInfo.is122()) { configImpl.stopObserver("all");
          } else {
            configImpl.stopObserver(configInfo.is122());
          }
        }
      }
      configImpl.setMemberProperty(configInfo.getPrimary(), "GUIProperty2", "");
      if (newMode.equals("DISABLED")) { clearTargetProperties();
      }
    }
    
    // In corrective-action mode the restart job is removed from every database.
    if (StandbyUtil.getEnableCAMode()) {
      StandbyUtil.logger.debug("doEditDowngrade(): Observer CA will be deleted");
      deleteObserverCA(getPrivRepConn());
    }
    if (configImpl.getConnection() != null)
    {
      configImpl.verifyObject(configImpl.getConnection());
    }
    
    nextStep();
  }
  
  @Override
  protected DBInfo getStbyReconnInfo()
  {
    // The reconnect info is the first standby's, or null when there is none.
    if (StandbyUtil.isNullOrEmpty(stbyParams)) {
      return null;
    }
    
    return stbyParams.get(0).afoTargetInfo;
  }
  

  protected DBInfo getStbyReconnInfo(int i)
  {
    return stbyParams.get(i).afoTargetInfo;
  }
  
  @Override
  public boolean getShowMaxProtInfo()
  {
    return false;
  }
  
  @Override
  public boolean getSupportedDB()
  {
    return false;
  }
  
  public String getReinstatePrimaryTip()
  {
    return m_DGBundle.getString("AFO_CONFIG_REINSTATE_PRIMARY_TIP");
  }
  
  public String getFailoverConditionTitle()
  {
    return failoverTitle;
  }
  
  public String getFailoverHeader()
  {
    return m_DGBundle.getString("AFO_USER_CONFIG_FAILOVER_HEADER");
  }
  
  public String getShutdownPrimaryTip()
  {
    return m_DGBundle.getString("AFO_CONFIG_SHUTDOWN_PRIMARY_TIP");
  }
  
  @Override
  public String getConfirmMsg()
  {
    // Reconfirming the same mode uses the second prompt; a change names the first standby.
    if (curAfoMode.equals(newMode)) {
      return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_PROMPT2", m_DGBundle);
    }
    return StandbyUtil.getMessage("AFO_EDIT_CONF_ENABLE_PROMPT", getDBArg(), m_DGBundle);
  }
  
  @Override
  public String getDescription()
  {
    // A description exists only for enabling.
    if (m_isUpgrade) {
      return StandbyUtil.getMessage("AFO_SHORT_DESC", getDBArg(), m_DGBundle);
    }
    return "";
  }
  
  @Override
  protected String[] initSteps()
  {
    // Preparing, enable or disable, and waiting are always present; one step is added for a
    // protection mode change, one for a new observer and one for any bounce. A mode change with a
    // new observer and no bounce gives preparing, protection mode, start observer, enable,
    // waiting.
    int numSteps = 3;
    
    boolean stbyStep = false;

    newProtMode = isNewProtMode();
    
    numSteps = newProtMode ? numSteps + 1 : numSteps;

    numSteps = isNewObserver() ? numSteps + 1 : numSteps;

    for (StateBean.StbyParamStruct sp : stbyParams) {
      // A standby step is needed only when some standby turns flashback on with a restart.
      if ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash) && (!sp.stbyFlash.noRestart)) {
        stbyStep = true;
        break;
      }
    }

    numSteps = (!getNeedPrimaryBounce()) && (!stbyStep) ? numSteps : numSteps + 1;
    
    String[] steps = new String[numSteps];
    
    int curStep = 0;

    steps[(curStep++)] = m_DGBundle.getString("PM_STEP_PREPARING");
    
    if (newProtMode) {
      steps[(curStep++)] = m_DGBundle.getString("PM_STEP_PROTMODE");
    }
    
    // The bounce step names a full restart when both primary and standby restart, the primary
    // bounce alone, or the standby bounce alone.
    if (getNeedPrimaryBounce()) {
      if (stbyStep) {
        steps[(curStep++)] = m_DGBundle.getString("SO_STEP_RESTART");
      } else {
        steps[(curStep++)] = m_DGBundle.getString("PM_STEP_BOUNCE");
      }
    } else if (stbyStep) {
      steps[(curStep++)] = m_DGBundle.getString("PM_STEP_BOUNCE_STBY");
    }
    
    if (isNewObserver()) {
      steps[(curStep++)] = m_DGBundle.getString("AFO_STEP_START_OBSERVER");
    }
    if (m_isUpgrade) {
      steps[(curStep++)] = m_DGBundle.getString("AFO_STEP_ENABLE");
    } else {
      steps[(curStep++)] = m_DGBundle.getString("AFO_STEP_DISABLE");
    }
    steps[(curStep++)] = m_DGBundle.getString("PM_STEP_WAITING");
    
    return steps;
  }

  private Object[] getHostArg()
  {
    String host = getObserverHost();
    Object[] arg = { host };
    return arg;
  }
  
  private Object[] getHostHomeArg()
  {
    // The homes are joined with "," next to the single host from getObserverHost.
    Object[] arg = { getObserverHost(), String.join(",", getObserverHomes()) };
    return arg;
  }
  
  @Override
  protected Object[] getDBArg()
  {
    if (StandbyUtil.isNullOrEmpty(stbyParams)) {
      return null;
    }
    
    Object[] arg = { stbyParams.get(0).afoEMTarget };
    return arg;
  }
  
  @Override
  protected Object[] getDBArg(int i)
  {
    Object[] arg = { stbyParams.get(i).afoEMTarget };
    return arg;
  }
  
  @Override
  protected String getNoSupportErr() {
    return m_DGBundle.getString("AFO_CONFIG_UPGRADE_ERR");
  }
  
  @Override
  public String getNonSupportTip() {
    return m_DGBundle.getString("AFO_CONFIG_UPGRADE_NONSUPPORT_TIP");
  }
  
  @Override
  protected void initNeedPrimaryBounce() throws VxxStandbyException, SQLException {
    if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:needPrimaryBounce()");
    }
    
    // A primary bounce is needed when the original mode code is "3" and is10203 is false, and the
    // master agent instance is then checked.
    if ((origProtModeStr.equals("3")) && (!configInfo.is10203())) {
      bouncePrimaryDB = true;
      checkPrimaryMasterEMDInstance(configInfo.getPrimary());
    }
  }
  
  @Override
  protected Vector getSelLogXPTModeList(PageInfo pageInfo) throws VxxStandbyException, SQLException {
    if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:getSelLogXPTModeList()");
    }
    
    HttpServletRequest request = null;
    
    String sel = null;
    
    Vector vec = new Vector();

    // Reads the row picked in the data protection table; with nothing picked an empty vector is
    // returned and stbyParams is left unchanged.
    DataProtectionTable dptable = configBean.getDataProtectionTable();
    
    if (pageInfo != null) {
      request = pageInfo.getServletRequest();
      sel = request.getParameter("dataProtectionTable:selected");
    }
    
    if (sel == null)
    {
      return vec;
    }
    
    StateBean.StbyParamStruct sp = new StateBean.StbyParamStruct();

    int index = Integer.parseInt(sel);
    // The picked row becomes the table's selection and the only standby entry; a row without
    // database info is an internal error, and one without a discovered target names the database.
    sp.afoTargetInfo = dptable.getSelectedDBInfo(index);
    dptable.setSelectedIndex(index);
    
    if (sp.afoTargetInfo == null)
    {
      throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
    }
    
    sp.afoEMTargetInfo = sp.afoTargetInfo.getDBTargetInfo(pageInfo);
    
    if (sp.afoEMTargetInfo == null)
    {
      Object[] arg = { sp.afoTargetInfo.getName() };
      throw new VxxStandbyException(
        StandbyUtil.getMessage("NO_DISCOVERED_ERROR", arg, m_DGBundle));
    }
    // afoTargets becomes a new growable list holding only the picked standby's broker name.
    afoTargets = new ArrayList<>();
    afoTargets.add(sp.afoTargetInfo.getBrokerName());
    
    sp.afoEMTarget = sp.afoEMTargetInfo.targetName;
    vec.add(sp.afoEMTarget);
    
    stbyParams.clear();
    stbyParams.add(sp);
    
    return vec;
  }
  
  protected boolean getObserverNodeCreds(PageInfo pageInfo) throws VxxStandbyException, SQLException
  {
    boolean bfound_cred_token = false;
    OracleConnection repConn = getNormalRepConn();
    // Splits getObserverHost on commas and handles the hosts in turn, returning as soon as one
    // host needs nothing more or has credentials.
    String[] ss = getObserverHost().split(",");
    int length = ss.length; int i = 0; while (i < length) {
      String obsHost = ss[i];
      
      StandbyTargetInfo oinfo = StandbyTargetService.getHostTargetInfo(repConn, obsHost);
      // An undiscovered host is an error only for a new observer; otherwise nothing is needed and
      // true is returned.
      if ((oinfo == null) || (oinfo.targetName == null)) {
        if (isNewObserver()) {
          Object[] arg = { obsHost };
          VxxStandbyException en = new VxxStandbyException(StandbyUtil.getMessage("HOST_NOT_DISCOVERED", arg, m_DGBundle));
          throw en;
        }
        return true;
      }
      
      String cachekey = oinfo.targetName + "_OBSERVER_CACHE_KEY";
      if (configBean.getHostCredMgr().getCredentials(cachekey) != null)
      {
        return true;
      }
      // When an alternate host is set, credentials already held for the primary or a standby are
      // copied to the observer key when the observer runs on that database's host and home.
      if (!StandbyUtil.checkEmpty(getAltObserverHost()))
      {
        for (String observerHome : observerHomes) {
          if ((prmyInfo.hostName.equals(oinfo.targetName)) && (prmyInfo.oHome.equals(observerHome)) && (configBean.getHostCredMgr().getCredentials(configInfo.getPrimary(), configBean, false) != null))
          {
            configBean.getHostCredMgr().addCredentials(cachekey, configBean.getHostCredMgr().getCredentials(configInfo.getPrimary(), configBean, false));
            return true;
          }
        }
        
        for (StateBean.StbyParamStruct sp : stbyParams) {
          for (String observerHome : observerHomes) {
            if ((sp.afoEMTargetInfo.hostName.equals(oinfo.targetName)) && (sp.afoEMTargetInfo.oHome.equals(observerHome)) && (configBean.getHostCredMgr().getCredentials(sp.afoTargetInfo, configBean, false) != null))
            {
              configBean.getHostCredMgr().addCredentials(cachekey, configBean.getHostCredMgr().getCredentials(sp.afoTargetInfo, configBean, false));
              return true;
            }
          }
        }
      }
      
      if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:getObsNodeCreds() redirecting to dglogin page");
      }
      Object[] arg = { oinfo.targetName };
      String loginmsg = StandbyUtil.getMessage("AFO_OBSERVER_LOGIN_MSG", arg, m_DGBundle);
      String loginheader = StandbyUtil.getMessage("LOGIN_OBSERVER_HOST_TITLE", arg, m_DGBundle);
      // Otherwise a login page is set up for the observer host, the forward is set when there is a
      // page, and after the last host false is returned so the caller stops.
      String url = ConnectionUtil.setupObserverNodeLogin(pageInfo, configBean, oinfo.targetName, "editConfirmUpgrade", loginmsg, loginheader, cachekey);
      
      if (pageInfo != null) {
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean:getObsNodeCreds() url=" + url);
        StandbyUtil.setPageForward(pageInfo, new PageForward(url, true));
      }

      i++;
    }

    return bfound_cred_token;
  }
  
  protected boolean getAltObserverNodeCreds(PageInfo pageInfo) throws VxxStandbyException, SQLException {
    OracleConnection repConn = getNormalRepConn();

    // The alternate host must be discovered; its credentials are cached under their own key, and a
    // login forward with false is returned when they are missing.
    StandbyTargetInfo oinfo = StandbyTargetService.getHostTargetInfo(repConn, getAltObserverHost());
    
    if ((oinfo == null) || (oinfo.targetName == null))
    {
      Object[] arg = { getAltObserverHost() };
      VxxStandbyException en = new VxxStandbyException(StandbyUtil.getMessage("HOST_NOT_DISCOVERED", arg, m_DGBundle));
      
      throw en;
    }
    String cachekey = oinfo.targetName + "_ALT_OBSERVER_CACHE_KEY";
    if (configBean.getHostCredMgr().getCredentials(cachekey) != null)
    {
      return true;
    }
    
    if (StandbyUtil.logger.isDebugEnabled()) { StandbyUtil.logger.debug("EditAfoBean:getObsNodeCreds() redirecting to dglogin page");
    }
    Object[] arg = { oinfo.targetName };
    String loginmsg = StandbyUtil.getMessage("AFO_OBSERVER_LOGIN_MSG", arg, m_DGBundle);
    String loginheader = StandbyUtil.getMessage("LOGIN_ALT_OBSERVER_HOST_TITLE", arg, m_DGBundle);
    String url = ConnectionUtil.setupObserverNodeLogin(pageInfo, configBean, oinfo.targetName, "editConfirmUpgrade", loginmsg, loginheader, cachekey);
    
    if (pageInfo != null) {
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean:getAltObsNodeCreds() url=" + url);
      StandbyUtil.setPageForward(pageInfo, new PageForward(url, true));
    }

    return false;
  }
  
  @Override
  protected boolean bounceDatabases(boolean brokerop)
    throws SQLException, VxxStandbyException
  {
    // For a broker operation the primary's instance record is refreshed from the master agent
    // instance first.
    if ((brokerop) && (configInfo.getPrimary().getMasterEMDInfo() != null)) {
      prmyInfo.instInfo = StandbyTargetService.getDBTargetInfo(getPrivRepConn(), configInfo.getPrimary().getMasterEMDInfo());
    }

    for (StateBean.StbyParamStruct sp : stbyParams)
    {
      // Online no-restart standbys have apply paused and applyToggled set, so runPostBounceOp
      // turns apply back on.
      if ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash) && (sp.stbyFlash.noRestart) && (sp.afoTargetInfo.isDBOnline()))
      {
        sp.stbyFlash.applyToggled = true;
        String off_state = "PHYSICAL-APPLY-READY";
        if (sp.afoTargetInfo.isLogicalStandby())
        {
          off_state = "LOGICAL-APPLY-READY";
        }
        sp.afoTargetInfo.setState(off_state);
        
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("\tsetting db state " + sp.afoTargetInfo.getName() + " to apply off");
        configImpl.setState(sp.afoTargetInfo, off_state);
      }
    }

    // Order: primary down, each standby down and up, then primary up; each call acts only when
    // that database needs it, and false is always returned.
    shutdownPrimary();

    for (StateBean.StbyParamStruct sp : stbyParams) {
      shutdownStandby(sp);
      startupStandby(sp);
    }
    
    startupPrimary();
    
    return false;
  }

  @Override
  public boolean handleBrokerOp()
    throws VxxStandbyException, Exception
  {
    // Without a protection mode change there is no broker operation, only the bounce.
    if (!newProtMode)
    {
      bounceDatabases(false);
      return true;
    }
    
    super.handleBrokerOp();

    return true;
  }
  
  @Override
  protected TableInfo runBrokerOp() throws SQLException, VxxStandbyException {
    TableInfo ret = super.runBrokerOp();
    
    // A null result means the broker operation finished, so the bounce step starts and stepLock is
    // set.
    if (ret == null) {
      nextStep();
      stepLock = true;
      bounceDatabases(false);
    }
    
    return ret;
  }
  
  private void shutdownStandby(StateBean.StbyParamStruct sp) throws VxxStandbyException, SQLException
  {
    if ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash)) {
      // A no-restart standby turns flashback on live; otherwise operation code 0 runs on it, and
      // startupStandby later runs code 1 with the mounted flag.
      if (sp.stbyFlash.noRestart) {
        EMConnection sconn = connectMgr.getConnection(sp.afoEMTargetInfo.getTargetName(), sp.afoEMTargetInfo.getTargetType());
        
        if (sconn == null)
        {
          throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));
        }
        
        sconn.executeDDL("alter database flashback on");
      }
      else {
        runDBOp(sp.afoTargetInfo, 0);
      }
    }
  }
  
  protected void startupStandby(StateBean.StbyParamStruct sp)
    throws VxxStandbyException, SQLException
  {
    if ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash) && (!sp.stbyFlash.noRestart)) {
      runDBOp(sp.afoTargetInfo, 1, sp.stbyFlash.isMounted);
    }
  }
  
  private void shutdownPrimary() throws VxxStandbyException, SQLException
  {
    // Both primary steps act only when a primary bounce is needed.
    if (getNeedPrimaryBounce()) {
      runDBOp(configInfo.getPrimary(), 0);
    }
  }
  
  protected void startupPrimary() throws VxxStandbyException, SQLException
  {
    if (getNeedPrimaryBounce()) {
      runDBOp(configInfo.getPrimary(), 1);
    }
  }
  
  @Override
  protected int getWaitMask()
  {
    return 3359;
  }
  
  protected boolean getNeedBounce(StateBean.StbyParamStruct sp) {
    // True when the primary bounces or this standby needs flashback with a restart.
    return (getNeedPrimaryBounce()) || ((sp.stbyFlash != null) && (sp.stbyFlash.needFlash) && (!sp.stbyFlash.noRestart));
  }

  private void initMonitorProps()
  {
    try
    {
      OracleConnection repConn = getNormalRepConn();

      // An existing restart job while failover is disabled is removed, and the observer fields
      // verifyCA filled from it are cleared; any error hides the alternate-observer option.
      String caname = verifyCA(repConn, true);
      if ((caname != null) && (curAfoMode.equalsIgnoreCase("DISABLED"))) {
        StandbyUtil.logger.debug("initMonitorProps(): Observer CA will be deleted.");
        deleteObserverCA(repConn);
        observerHosts = null;
        observerHomes = null;
        obsAltHome = null;
        obsAltHost = null;
      }
    }
    catch (Exception e) {
      showCAOption = false;
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean.initMonitorProps() " + e.getMessage());
    }
  }
  
  private void deleteObserverCAOnTarget(OracleConnection repsess, String targetName, String targetType) {
    try {
      RestartObserverObject.deleteCA(repsess, targetName, targetType, getMetricName());
    } 
    catch (Exception e) {
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditAfoBean.deleteObserverCA() on Target: " + targetName + ", " + e.getMessage(), e);
    }
  }
  private void deleteObserverCA(OracleConnection repsess)
  {
    // Removes the restart job from every database of the configuration that has a target record;
    // each failure is logged and the others are still tried.
    Vector dbList = configInfo.getDBList();
    if (dbList == null)
      return;
    for (int i = 0; i < dbList.size(); i++) {
      DBInfo dbInfo = (DBInfo)dbList.get(i);

      StandbyTargetInfo standbyInfo = dbInfo.getDBTargetInfo();
      if (standbyInfo != null) {
        deleteObserverCAOnTarget(repsess, standbyInfo.targetName, standbyInfo.targetType);
      }
    }
  }



	/**
	 * returns the metric name
	 */
	protected String getMetricName()
	{
    	// Both methods use the same rule, so the metric and the collection always share one name.
    	boolean is11gMetric = is10205OrHigherAgent && configBean.getConfig().getPrimary().is110();
		
    	if(is11gMetric)
    	{
    		return METRIC_COLLNAME_11G;
    	}
    	return METRIC_COLLNAME;		
	}

	/**
	 * returns the collection name
	 */
	protected String getMetricCollName()
	{
    	boolean is11gMetric = is10205OrHigherAgent && configBean.getConfig().getPrimary().is110();
				
    	if(is11gMetric)
    	{
    		return METRIC_COLLNAME_11G;
    	}
    	return METRIC_COLLNAME;		
	}

	private void installObserverCAOnTarget(StandbyTargetInfo targetInfo, StandbyTargetInfo standbyTargetInfo) throws Exception
	{
		   // One host, or two when both alternate host and home are non-blank; the main observer
		   // host must be a discovered target, and so must the alternate.
		   int obsHostCount = 1;
		   boolean hasAltHost = false;
		        	
		   if(obsAltHost != null && !obsAltHost.trim().equals("") &&
		            		 obsAltHome != null && !obsAltHome.trim().equals(""))
		   {
		       obsHostCount = 2;
		       hasAltHost = true;
		   }
		            	
		   String obsHome[] = new String[obsHostCount];
		   String obsHost[] = new String[obsHostCount];
		        	
		   StandbyTargetInfo obsHostInfo = StandbyTargetService.getHostTargetInfo(getPrivRepConn(),
		                                                                              StandbyUtil.get(observerHosts, 0));
		        	
		   if (obsHostInfo == null || obsHostInfo.targetName == null)
		   {
			   throw new VxxStandbyException(StandbyUtil.getMessage("ERROR_VERIFY_TARGET_HOST", m_DGBundle));
		   }		        	
		      
		   obsHost[0] = obsHostInfo.targetName;
		   obsHome[0] = StandbyUtil.get(observerHomes, 0);		        	
		        	
		   if (hasAltHost)
		   {
			   StandbyTargetInfo altHostInfo = StandbyTargetService.getHostTargetInfo(getPrivRepConn(), obsAltHost);
		            		
			   if (altHostInfo == null || altHostInfo == null)
				   throw new VxxStandbyException(StandbyUtil.getMessage("ERROR_VERIFY_TARGET_HOST", m_DGBundle));
		            		
			   obsHost[1] = altHostInfo.targetName;
			   obsHome[1] = obsAltHome;
		    }		        	
		       
            // The restart object gets the primary's target, hosts, homes, script path, login user,
            // description, metric and unique name; in test job mode the job is submitted at once,
            // otherwise the corrective action is created.
            RestartObserverObject obj = new RestartObserverObject(getPrivRepConn(), targetInfo,
                      obsHost, obsHome, dgPerlPath, configBean.getLoginUserName(),
                      m_DGBundle.getString("OBS_RESTART_JOB_DESC"), getMetricName(),
                      prmyInfo.DBUniqueName);
		        	
            if (StandbyUtil.getTestJobMode()) //just run the job
            {
               obj.submitJob(getCAJobCredentials(), targetInfo.targetName, targetInfo.targetType);
            }
            else
            {
               obj.createCA(getCAJobCredentials(), targetInfo.targetName, targetInfo.targetType);
            }
	}
			 

    private EMCredentialReference[] getCAJobCredentials()
                         throws Exception
    {
        // Credential slots: index 0 is the primary database connection, 1 the observer host, 2 the
        // alternate host when one is set; without a security context the primary's credentials are
        // reported missing.
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        if (secContext == null)
        {
           Object args[] = { prmyInfo.targetName };
           throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR",
                                         args, m_DGBundle));
        }

        int credList = 2;

        if(!StandbyUtil.checkEmpty(obsAltHost))
        {
            credList = 3;
        }

        EMCredentialReference[] caJobCreds = new EMCredentialReference[credList];
        EMTargetConnection prmyConn = null;
        prmyConn = secContext.getTargetConnection(prmyInfo.targetName, prmyInfo.targetType);
        caJobCreds[0] = ((DBMetaConnection)prmyConn).getCredentialReference();       
        Vector<StandbyTargetInfo> targetInfos = new Vector<StandbyTargetInfo>();
        StandbyTargetInfo obsHostInfo = StandbyTargetService.getHostTargetInfo(getPrivRepConn(),
                                                                        StandbyUtil.get(observerHosts, 0));
        StandbyTargetInfo altHostInfo = null;
        Object[] oscreds = null;
        if (obsHostInfo != null && obsHostInfo.targetName != null)
        {
            oscreds = configBean.getHostCredMgr().getCredentialsException(obsHostInfo.targetName + "_OBSERVER_CACHE_KEY");
        }

        // Observer host credentials come from the observer cache key and are saved; missing ones
        // are an error naming the host.
        if(oscreds != null && oscreds[0] != null)
        {
            caJobCreds[1] = DGHostCredentialsMgr.getCredRef(oscreds);
            ConnectionUtil.saveCredentials(caJobCreds[1]);
            // The alternate host's credentials come from their own key and must exist.
            if(!StandbyUtil.checkEmpty(obsAltHost))
            {
                StandbyTargetInfo altObsHostInfo = StandbyTargetService.getHostTargetInfo(getPrivRepConn(), obsAltHost);
                if (altObsHostInfo != null && altObsHostInfo.targetName != null)
                {
                    oscreds = configBean.getHostCredMgr().getCredentialsException(altObsHostInfo.targetName + "_ALT_OBSERVER_CACHE_KEY");
                }
                if(oscreds == null || oscreds[0] == null)
                {
                    Object args[] = { obsAltHost };
                    throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR",
                                              args, m_DGBundle));
                }
                caJobCreds[2] = DGHostCredentialsMgr.getCredRef(oscreds);
                ConnectionUtil.saveCredentials(caJobCreds[2]);
            }
        }
        else
        {
            Object args[] = { StandbyUtil.get(observerHosts, 0) };
            throw new VxxStandbyException(StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR",
                                                              args, m_DGBundle));
        }

        return caJobCreds;
    }

    private boolean observerModified()
    {            
        return(isNewObserver() || isNewAltObserver());
    }

    private void installObserverCA()
    {
        //corrective action is only installed when its option is shown
      	if(!getShowCAOption())
        {
            return;
        }

      	// Installs only when an observer changed; the main observer host must be set, and after
      	// creation verifyCA must find the job.
      	if(!observerModified() ) //If observer hasn't been modified, no op
        {
            return;
        }

        try
        {
        	if (StandbyUtil.get(observerHosts, 0) == null)
        	{
               throw new VxxStandbyException(StandbyUtil.getMessage("ERROR_VERIFY_TARGET_HOST", m_DGBundle));
        	}

			installObserverCAOnTarget(prmyInfo, stbyParams.get(0).afoEMTargetInfo);

            //verify that the restart observer corrective action is registered - this returns null if it is not
            if(verifyCA(getPrivRepConn()) == null)
            {
                //problems installing corrective action
               Object args[] = { prmyInfo.targetName };
               throw new VxxStandbyException(StandbyUtil.getMessage("ERROR_VERIFY_CORRECTIVE_ACTION", args, m_DGBundle));
            }
        } catch (Exception e) {
        	// Any failure removes restart jobs from every database and is logged at debug level;
        	// it is not passed on.
        	deleteObserverCA(getPrivRepConn());
        	
        	if(StandbyUtil.logger.isDebugEnabled())
            {
               StandbyUtil.logger.debug("EditAfoBean.installObserverCA():" + e.getMessage(), e);
            }
        }
    }

    private String getCATargetHost()
    {
       // Side effect: caCredsKey is set to the cache suffix that matches the host returned.
       if(!StandbyUtil.checkEmpty(getAltObserverHost()))
       {
            caCredsKey = "_ALT_OBSERVER_CACHE_KEY";
            return getAltObserverHost();
       }

       caCredsKey = "_OBSERVER_CACHE_KEY";
       return getObserverHost();
    }

    private String getCATargetHome()
    {
       // Same preference for the home: the alternate home, then the first observer home.
       if(!StandbyUtil.checkEmpty(getAltObserverHome()))
            return getAltObserverHome();
       return StandbyUtil.get(getObserverHomes(), 0);
    }

	/*
	 * query the mgmt_views to find corrective action jobs condition
	 *
	 *@param repsess connection.
	 */
	protected static String[] getCAJobFromRep (OracleConnection repsess, String targetName, String targetType, String metricName) throws SQLException
 	{
    	OraclePreparedStatement pstmt = null;
    	OracleResultSet rset = null;
    	String id = null;
    	String name = null;
    	String owner = null;
    	String jobResult[] = null;

    	try {
    	// Only the first matching row is read; null is returned unless both name and id are
    	// present, and the owner may be null.
    	pstmt =  (OraclePreparedStatement) repsess.prepareStatement("select critical_action_job_name, crit_action_job_id, CRITICAL_ACTION_JOB_OWNER from mgmt$target_metric_settings where collection_name like ? and critical_action_job_name like 'DGCHECKOBSERVER%' and critical_action_type ='Corrective-Action' and target_name = ?  and target_type = ? ");

    	pstmt.setString(1, metricName);
    	pstmt.setString(2, targetName);
    	pstmt.setString(3, targetType);

    	rset = (OracleResultSet)pstmt.executeQuery();

    	    	if(rset.next())
    	    	{
    	       	name = rset.getString(1);
    	       	id = rset.getString(2);
    	    	owner = rset.getString(3);
    	    	}
    	}
		finally
		{
       		JDBCUtil.close(pstmt, rset);
    	}

    	if (name != null && id != null)
    	{
    	jobResult = new String[3];
    	jobResult[0] = name;
    	jobResult[1] = id;
    	jobResult[2] = owner;
    	}
    	return  jobResult;
    }

    /*
    * Check if CA is setup properly for observer. If it is not null, we would need
     * to set globals for the job parameters, since it is used to initialize the hosts
     */
    private String verifyCA(OracleConnection repsess) throws SQLException
    {
        return verifyCA(repsess, false);
    }
        
    /*
    * Check if CA is setup properly for observer. If it is not null, we would need
     * to set globals for the job parameters, since it is used to initialize the hosts
     */
    private String verifyCA(OracleConnection repsess, boolean verifyCAJob) throws SQLException
    {
    	return verifyCA(repsess, prmyInfo.targetName, prmyInfo.targetType, verifyCAJob);
    }
    
    /*
     * Check if CA is setup properly for observer. If it is not null, we would need
      * to set globals for the job parameters, since it is used to initialize the hosts
      */
    private String verifyCA(OracleConnection repsess, String targetName, String targetType, boolean verifyCAJob) throws SQLException
     {
    	OraclePreparedStatement pstmt = null;
    	OracleResultSet rset = null;
		String id = null;
		String name = null;
		// With no job, null is returned and nothing changes; otherwise altObsJobName is set and
		// the job's parameter values refill the observer host, home and alternate fields.
		String jobResult[] = getCAJobFromRep (repsess, targetName, targetType, getMetricName());

		if(jobResult == null)
       		return name;

		name = jobResult[0];
		altObsJobName = name;
		id = jobResult[1];
		String owner = jobResult[2];

		String absoluteAltObserverHost = null;
		String absoluteObserverHost = null;
		/* check the job configuration */
		if (id != null)
		{
			Map caParamVals = JobUtil.getCAVariableValues(repsess, id,
					new String[]{"obsHost", "altObsHost", "obsOH", "altObsOH", "absoluteObserverHost", "absoluteAltObserverHost"});

	        if (caParamVals != null)
	        {
				observerHosts = new ArrayList<String>();
				observerHomes = new ArrayList<String>();

				observerHosts.add((String) caParamVals.get("obsHost"));
				observerHomes.add((String) caParamVals.get("obsOH"));
				obsAltHost = (String) caParamVals.get("altObsHost");
				absoluteAltObserverHost = (String) caParamVals.get("absoluteAltObserverHost");
				absoluteObserverHost = (String) caParamVals.get("absoluteObserverHost");

				// An alternate host equal to the main host is blanked together with its home.
				if (obsAltHost != null && !StandbyUtil.isSameHost(StandbyUtil.get(observerHosts, 0), obsAltHost))
				{
					obsAltHome = (String) caParamVals.get("altObsOH");
				}
				else
				{
					obsAltHost = "";
					obsAltHome = "";
				}
	        }
		}

        if(StandbyUtil.logger.isDebugEnabled())
        {
            StandbyUtil.logger.debug(
                  "Absolute Observer HostName: " +
                  absoluteObserverHost);
            StandbyUtil.logger.debug(
                  "Absolute Alternate Observer HostName: " +
                  absoluteAltObserverHost);
        }

        // The broker's observer list replaces curObserverHosts before comparing.
        curObserverHosts = configInfo.getAfoObservers();
		String observerHost = StandbyUtil.get(observerHosts, 0);
		String curObserver = StandbyUtil.get(curObserverHosts, 0);

		// With verifyCAJob, a job whose hosts differ from the running observer, or any job when
		// none runs, is a candidate for removal; it is kept when the running observer matches the
		// job's absolute host or absolute alternate host names.
		if(verifyCAJob &&
		   ((!StandbyUtil.checkEmpty(curObserver) && !StandbyUtil.checkEmpty(observerHost) &&
		   !StandbyUtil.isSameHost(curObserver, observerHost) &&
		   (obsAltHost.equals("") || !StandbyUtil.isSameHost(curObserver, obsAltHost)))  ||
		   (StandbyUtil.checkEmpty(curObserver))))
		{
            if(StandbyUtil.logger.isDebugEnabled())
            {
                StandbyUtil.logger.debug("EditAfoBean: isSameHost returns false");
            }

            if(StandbyUtil.checkEmpty(absoluteObserverHost) ||
            (!StandbyUtil.isSameHost(curObserver, absoluteObserverHost) &&
             (StandbyUtil.checkEmpty(absoluteAltObserverHost) ||
             !StandbyUtil.isSameHost(curObserver, absoluteAltObserverHost))))
            {
                if(StandbyUtil.logger.isDebugEnabled())
                {
                    StandbyUtil.logger.debug("verifyCA(): ObserverCA will be deleted.");
                }

                // On removal the observer hosts fall back to the broker list, the other observer
                // fields are cleared and null is returned.
                deleteObserverCA(repsess);
				observerHosts = curObserverHosts;
				name = null;

				observerHomes = null;
				obsAltHome = null;
				obsAltHost = null;
			}
			else
				if(StandbyUtil.logger.isDebugEnabled())
				{
					StandbyUtil.logger.debug("EditAfoBean: ObserverCA will not be deleted.");
				}

		}

		return name;
	}

     private void initObsConnectIdentifier() throws VxxStandbyException
     {
    	 // get primary db address for observer to connect
    	 prmyDGAddress = configImpl.getMemberProperty("ObserverConnectIdentifier",
    	                                                                configInfo.getPrimary(),
    	                                                                configImpl.getConnection());
    	 // An empty stbyParams is filled with one entry per broker target, with only afoTargetInfo
    	 // set; identifiers are then read in that order, and a failed read is logged and skipped.
    	 stbyDGAddresses = new ArrayList<String>();
    	 // get standby db addresses for observer to connect
    	 if (stbyParams.isEmpty() && !StandbyUtil.isNullOrEmpty(configInfo.getAfoTargets()))
    	 {
    	     for (String tgt : configInfo.getAfoTargets())
    	     {
    	    	StateBean.StbyParamStruct sp = new StateBean.StbyParamStruct();
    	    	DBInfo info = configInfo.getDB(tgt);
    	    	sp.afoTargetInfo = info;
    	        stbyParams.add(sp);
    	     }
    	 }
         if (!StandbyUtil.isNullOrEmpty(this.stbyParams))
         {
        	 for (StateBean.StbyParamStruct sp : stbyParams)
        	 {
        	     try
        	     {
        	    	 if (sp == null || sp.afoTargetInfo == null)
        	    		 continue;
        	    	 StandbyUtil.logger.info("EditAfoBean.initObsConnectIdentifier(): " +
        	    			                 "Fetching 'ObserverConnectIdentifier' for "
        	    			                  + sp.afoTargetInfo.getDbUniqueName());
        	    	 stbyDGAddresses.add(configImpl.getMemberProperty("ObserverConnectIdentifier",
        	    			                                           sp.afoTargetInfo,
        	    			                                           configImpl.getConnection()));
        	     }
        	    	 catch (Exception e)
        	     {
        	    	 StandbyUtil.logger.error("EditAfoBean.initObsConnectIdentifier(): ", e);
        	     }
        	 }
         }
    
     }

     public void updateObsConnectIdentifier() throws VxxStandbyException
     {

    	 // Writes the primary's identifier, fills stbyParams from the broker targets when empty,
    	 // then writes each standby's identifier by index.
    	 configImpl.setMemberProperty(configInfo.getPrimary(), "ObserverConnectIdentifier",
    			                     getPrmyDGAddress());
    	 if (stbyParams.isEmpty() && !StandbyUtil.isNullOrEmpty(configInfo.getAfoTargets()))
    	 {
    	     for (String tgt : configInfo.getAfoTargets())
    	     {
    	    	StateBean.StbyParamStruct sp = new StateBean.StbyParamStruct();
    	    	DBInfo info = configInfo.getDB(tgt);
    	    	sp.afoTargetInfo = info;
    	        stbyParams.add(sp);
    	     }
    	 }
    	 for (int i = 0; i < stbyParams.size(); i++)
    	 {
    	     configImpl.setMemberProperty(stbyParams.get(i).afoTargetInfo, "ObserverConnectIdentifier",
    			                         this.getStbyDGAddress(i));
    	 }
     }

     public void setPrmyDGAddress(String prmyDGAddress) throws VxxStandbyException
     {
        this.prmyDGAddress = prmyDGAddress;
     }

     public String getPrmyDGAddress() throws VxxStandbyException
     {
    	 return prmyDGAddress;
     }

     public void setStbyDGAddress(String stbyDGAddress) throws VxxStandbyException
     {
    	// The single-value setter writes slot 0, creating the list when it is empty.
    	if (StandbyUtil.isNullOrEmpty(stbyDGAddresses))
    	{
    		stbyDGAddresses = new ArrayList<String>();
    		stbyDGAddresses.add(stbyDGAddress);
    	}
    	else
    	{
    	    stbyDGAddresses.set(0, stbyDGAddress);
    	}
     }

     public void setStbyDGAddress(int i, String stbyDGAddress) throws VxxStandbyException
     {
    	// An index equal to the size appends, while List.add throws for an index beyond the size,
    	// so indexes must be filled in order.
    	if (i >= stbyDGAddresses.size())
        	stbyDGAddresses.add(i, stbyDGAddress);
    	else
        	stbyDGAddresses.set(i, stbyDGAddress);
    	 
     }

     public String getStbyDGAddress() throws VxxStandbyException
     {
    	 return StandbyUtil.get(stbyDGAddresses, 0);

     }
     
     public String getStbyDGAddressUI() throws VxxStandbyException
     {
    	 // Read live from the broker on every call for the row selected in the data protection
    	 // table; empty when no row is selected.
    	 DataProtectionTable dpTableStby = configBean.getDataProtectionTable();
    	 int selIndex = dpTableStby.getSelectedIndex();
    	 DBInfo selectedStbyDBInfo = dpTableStby.getSelectedDBInfo(selIndex);     
    	 stbyDGAddressUI = "";
    	 if (selectedStbyDBInfo != null)
    	 {
    	     stbyDGAddressUI = configImpl.getMemberProperty("ObserverConnectIdentifier",
    	                                                                   selectedStbyDBInfo,
    	                                                                   configImpl.getConnection());
    	 }  
    	 
    	 return stbyDGAddressUI;
     }

     public String getStbyDGAddress(int i) throws VxxStandbyException
     {                  
     	return StandbyUtil.get(stbyDGAddresses, i);
     }

    @Override
    public boolean getIsAfoAnd110()
    {
        return getIsAfo() && configBean.getIs110();
    }

    @Override
    public String getStbyFlashOffInfo()
    {
        // Uses the first standby, so stbyParams must not be empty.
        StateBean.StbyParamStruct sp = stbyParams.get(0);

        if(sp.stbyFlash != null && sp.stbyFlash.noRestart)
            return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO_NO_RESTART",
                                          getDBArg(0), m_DGBundle);
        return StandbyUtil.getMessage("AFO_FLASHBACK_DB_INFO", getDBArg(0), m_DGBundle);
    }

    /**
     * Events for the flashback warning page buttons: cancel reloads, yes and continue re-enter
     * editConfirmUpgrade, and no returns to the flashback page.
     */
    @Override
    public String getCancelEventValue()
    {
        return "doLoad";
    }

    @Override
    public String getContinueEventValue()
    {
        return "editConfirmUpgrade";
    }

    @Override
    public String getNoEventValue()
    {
        return "afoWarningNo";
    }

    @Override
    public String getYesEventValue()
    {
        return "editConfirmUpgrade";
    }

    public void setThresholdAdvisorStatistics(ThresholdAdvisorStatistics thresholdAdvisorStatistics)
    {
    	this.thresholdAdvisorStatistics = thresholdAdvisorStatistics;
    }
    
    public ThresholdAdvisorStatistics getThresholdAdvisorStatistics()
    {
    	return thresholdAdvisorStatistics;
    }



    private boolean checkOraErrCondsTable(PageInfo pageInfo) throws VxxStandbyException
    {
        // Each code is stripped of ORA or ORA- and must be an integer from 0 to 65535: "ORA-01578"
        // passes as 1578, while "ORA-70000", "abc" and a blank row fail. The first bad row adds an
        // error and returns false.
        if( (tempOraErrorCondsTable != null) && ( tempOraErrorCondsTable.getRowCount() > 0) )
        {
            for(int i =0; i < tempOraErrorCondsTable.getRowCount(); i++)
            {
                String newCond = (String)tempOraErrorCondsTable.getDataAt(i, 0);

                int index=-1;
                if(newCond.toUpperCase().startsWith("ORA-"))
                    index = 4;
                else if(newCond.toUpperCase().startsWith("ORA"))
                    index = 3;
                if(index!=-1)
                {
                    if(StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("EditAfoBean:checkOraErrCondsTable(): Stripping ORA from "+newCond);
                    newCond = newCond.substring(index);

                }

                try
                {
                    if( newCond == null || ( Integer.parseInt(newCond) < 0 ) || (Integer.parseInt(newCond) > 65535))
                    {
                       processError(pageInfo,  m_DGBundle.getString("AFO_CONFIG_ORA_CONDITION_ERR"));
                       return false;
                    }
                }
                catch( NumberFormatException e )
                {
                    processError(pageInfo, m_DGBundle.getString("AFO_CONFIG_ORA_CONDITION_ERR"));
                    return false;
                }
            }

        }

        return true;
    }

    public void setCheckOraError(boolean checkOraError)
    {
        this.checkOraError = checkOraError;
    }

    public boolean isCheckOraError()
    {
        Vector oldConds = failoverCondsProperties.getErrorName();
        // On the first call sets the flag when the loaded codes contain "240"; it never turns it
        // off, and later calls return the stored value.
        if(oldConds != null && !flagOldConds)
        {
            String oldCond = null;
            for(int i =0; i < oldConds.size(); i++)
            {
                oldCond = (String)oldConds.get(i);
                if (oldCond != null && oldCond.equals("240"))
                    checkOraError = true;
            }
            flagOldConds = true;
        }

        return checkOraError;
    }

    
    public void setObserveOnly(boolean observeOnly)
    {
    	this.observeOnly = observeOnly;
    }
    
    public boolean isObserveOnly()
    {
    	return observeOnly;
    }

    public void setStopAllObservers(boolean stopAllObservers)
    {
    	this.stopAllObservers = stopAllObservers;
    }
    
    public boolean isStopAllObservers()
    {
    	return stopAllObservers;    	
    }
    
	
	/**
	 * Read in runPostBounceOp to decide whether running observers are kept when new ones start.
	 */
	public void setFsfoEnableOrEditFlow(boolean fsfoEnableOrEditFlow)
	{
		this.fsfoEnableOrEditFlow = fsfoEnableOrEditFlow;
	}
	
	public boolean isFsfoEnableOrEditFlow()
	{
		return fsfoEnableOrEditFlow;
	}
	
	
	public void setNeedSetMasterObserver(boolean needSetMasterObserver)
	{
		this.needSetMasterObserver = needSetMasterObserver;
	}

    public boolean isNeedSetMasterObserver()
    {
    	return needSetMasterObserver;
    }


    
    public void setMasterObserver(String masterObserver)
    {
    	this.masterObserver = masterObserver;
    }
    
    public String getMasterObserver()
    {
    	return masterObserver;
    } 
}
