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

public class EditAfoBean extends EditProtBean
{
	// properties field names

	protected static final String  SECONDS                                   = "SEC";
	protected static final String  MINUTES                                   = "MIN";

	private static final String    TIMEOUT_PROP                              = "FastStartFailoverThreshold";
	private static final String    OBSERVER_CONNECT_IDENTIFIER               = "ObserverConnectIdentifier";

	private static final String    OHOME_SQL1                                = "select home_location from MGMT$SOFTWARE_COMPONENTS "
	                                                                                 + "where host_name = ? "
	                                                                                 + "and name in ('oracle.client','oracle.rdbms') "
	                                                                                 + "and version like ?";

	private static final String    OHOME_SQL2                                =
	                                                                           "select p2.property_value from mgmt_targets p1, mgmt_target_properties p2 "
	                                                                                 + "where p1.target_guid = p2.target_guid and "
	                                                                                 + "p1.host_name = ? and p2.property_name = 'OracleHome'";

	private static final String    FLASH_CHECK_SQL                           =
	                                                                           "select FLASHBACK_ON from v$database";
	private static final String    MODE_CHECK_SQL                            = "select OPEN_MODE from v$database";
	private static final String    ENABLE_FLASHBACK                          = "alter database flashback on";

	private static final String    DISABLE_FLASHBACK                         = "alter database flashback off";

	private static final String    STOP_BROKER                               = "alter system set dg_broker_start=false";

	private static final String    START_BROKER                              = "alter system set dg_broker_start=true";

	private static final String    OPEN_DB                                   = "alter database open";

	public static final String     CHECK_FOR_CA_SQL                          =
	                                                                           "select critical_action_job_name, crit_action_job_id, CRITICAL_ACTION_JOB_OWNER from mgmt$target_metric_settings where collection_name like ? and critical_action_job_name like 'DGCHECKOBSERVER%' and critical_action_type ='Corrective-Action' and target_name = ? "
	                                                                                 + " and target_type = ? ";
	public static final String     DB_UNIQUE_NAME                            = "db_unique_name";
	public static final String     DB_DOMAIN                                 = "db_domain";
	public static final String     AFO_FAILOVER_TARGETS                      = "FastStartFailoverTarget";
	public static final String     AFO_EDIT_OBSERVER                         = "editObserver";
	public static final String     AFO_CANCEL_OBSERVER                       = "cancelObserver";
	public static final String     AFO_SET_OBSERVER                          = "setObserver";
	public static final String     AFO_CHANGE_MODE                           = "changeAFOMode";
	public static final String     AFO_WARNING_NO                            = "afoWarningNo";
	public static final String     AFO_SET_CA                                = "setCA";
	public static final String	   AFO_PRMY_ASM_LOV						   	 = "prmyRecArea";
	public static final String	   AFO_THRESHOLD_TUNING_ADVISOR				 = "thresholdTuningAdvisor";
	public static final String	   AFO_THRESHOLD_TUNING_ADVISOR_RECALCULATE	 = "recalculate";
	public static final String	   AFO_EDIT_FAILOVER_CONDITIONS				 = "editFailoverConditions";
	public static final String	   AFO_CANCEL_EDIT_FAILOVER_CONDITIONS		 = "cancelEditFailoverConditions";
	public static final String	   AFO_SET_EDIT_FAILOVER_CONDITIONS			 = "setEditFailoverConditions";
	public static final String	   AFO_DELETE_ORA_ERR_COND					 = "deleteOraErrCond";
	public static final String	   AFO_ADD_ORA_ERR_COND					 	 = "addOraErrCond";

	private static String		   OBSERVER_METRIC_KEY_COLUMN				= "ob_status";
	private static String		   OBSERVER_METRIC_CRIT_OPERATOR			= "5";
	private static String		   OBSERVER_METRIC_CRIT_THRESHOLD			= "Error";
	private static String		   OBSERVER_METIC_WARN_THRESHOLD_NOT_DEFINED= "NotDefined";
	private static String		   KEY_VALUE_CONTAINS						= "Contains";
	private static String		   METRIC_COLLNAME_11G						= "observer_11g";
	private static String		   METRIC_COLLNAME							= "observer";

    protected OraErrCondsTable	   origOraErrorCondsTable;
  	protected OraErrCondsTable 	   currOraErrorCondsTable;
  	protected OraErrCondsTable	   tempOraErrorCondsTable;

  	protected FailoverCondsTable   origFailoverCondsTable;
  	protected FailoverCondsTable   curFailoverCondsTable;
  	protected FailoverCondsTable   tempFailoverCondsTable;

  	protected FailoverCondsProperties failoverCondsProperties;

	// POJO attributes
	private boolean modeSet;
	private boolean stopSet;
	private boolean stopObserver;

	private boolean restartObserver;
	private boolean resetObserver;
	private boolean restartSet;
	private boolean hostSet;
	private boolean toSet;
	private boolean disableStopObserver = true;
    private boolean prmyRecAreaSet;
    private boolean prmySetArchDestSet;
    private boolean prmySetArchDest = true;
	private boolean is10205OrHigherAgent = true;
	private boolean enableFlashback;
	private boolean checkOraError = false;
	private boolean flagOldConds = false;
	private boolean observeOnly = false;
	private boolean stopAllObservers = true;
	private boolean fsfoEnableOrEditFlow = false;
	private boolean needSetMasterObserver = false;

	private String  newMode;
	private String  afoTimeout;
	private String  obsTimeout;
	private String  timeUnits;
	
	private String  obsTimeUnits;
	private String  origAltObsHost;
	private String  origAltObsHome;
	private String  altObsJobName;
	private String  obsTitle;
	private String  failoverTitle;
	private String  homeFilterVer;
	private String  obsAltHost;
	private String  obsCAHost;
	private String  obsAltHome;
	private String  obsCAHome;
	private String  perlPath;
	private String  dgPerlPath;
	private String  racSrvcPerlPath;
	private String  caCredsKey;
	private String  obsRestartInfo;
	private String  prmyDGAddress;
	private String  stbyDGAddressUI;
	private String  stbyRecAreaUI;	   
	private String  stbyRecAreaSizeUI;	
	private String  masterObserver;
	private List<String> afoTargets;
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

	private List<StandbyTargetInfo> hostInfos;

	private StandbyTargetInfo prmyInfo;
	private StandbyTargetInfo caHostInfo;
	private StateBean.FlashStruct prmyFlash;

	private DGConnectionMgr connectMgr;
	private Hashtable confInfo = new Hashtable();

	private boolean showCAOption = true;

	private ThresholdAdvisorStatistics thresholdAdvisorStatistics;
	
	private String m_forceDisableUrl;
	private boolean verifyStandbyStaticServiceOnly;
	// ------------------------ Constructors ---------------------------------

	public EditAfoBean(ResourceBundle rb, PageInfo pageinfo,
			ConfigBean bean, EMConnection sess) throws VxxStandbyException, SQLException
	{
		super(rb, pageinfo, bean, sess);
		init(pageinfo);
	}

	public EditAfoBean(ResourceBundle rb, ServletContext srvltCtxt,
			ConfigBean bean, EMConnection sess, OracleConnection repConn) throws VxxStandbyException, SQLException
	{
		super(rb, srvltCtxt, bean, sess, repConn);
		init(srvltCtxt);
	}

	private void init(PageInfo pageInfo) throws VxxStandbyException, SQLException
	{
		dgPerlPath = DGRemoteCtrl.getOMSPerlPath(pageInfo);
		perlPath   = DBVerifyRemoteOp.getOMSPerlPath(pageInfo, null);
		racSrvcPerlPath = RacSrvctlUtil.getServicesPerlPath(pageInfo);
		// This runs before connectMgr is set, and needs configBean, configInfo and the session
		// from the superclass constructor.
		initBounceAndProps();

		HttpServletRequest request = pageInfo.getServletRequest();
		obsTitle = StandbyUtil.formatOEMTitle(request, getObserverHeader());
		failoverTitle = StandbyUtil.formatOEMTitle(request, getFailoverHeader());
		
		// The force-disable URL carries the target and type parameters from the current request.
		m_forceDisableUrl = ParamUtil.appendParams("/em/console/database/dataguard?event=afoForceDisable","target,type", request);
	}

	private void init(ServletContext ctxt) throws VxxStandbyException, SQLException
	{
		// Without a page context the Perl paths are resolved from the servlet context, with the
		// same component lists the page-based helpers use. The titles and the force-disable URL
		// stay unset here.
		String [] dgcomps = {"db", "dg"};
		dgPerlPath = DBVerifyRemoteOp.getOMSPerlPath(ctxt, dgcomps);
		perlPath   = DBVerifyRemoteOp.getOMSPerlPath(ctxt, null);
		String [] raccomps = {"db", "rac"};
		racSrvcPerlPath = DBVerifyRemoteOp.getOMSPerlPath(ctxt, raccomps);

		initBounceAndProps();
	}

	private void initBounceAndProps() throws VxxStandbyException, SQLException
	{
		is10205OrHigherAgent = StandbyUtil.is10205OrHigherAgent(configBean, m_pageInfo);
		initNeedPrimaryBounce();
		initAfoProps();
        connectMgr = configBean.getConnMgr();
	}

	private void initAfoProps() throws VxxStandbyException, SQLException
	{
		DBInfo prmy = configInfo.getPrimary();
		// The primary must be known. Every later step reads its target info.
		if (prmy == null)
			throw new VxxStandbyException(m_DGBundle.getString("INTERNAL_ERROR"));

		// With a page context, the target info comes from the primary's DBInfo. Without one, it is
		// looked up through the repository connection.
		prmyInfo = (m_pageInfo != null) ? prmy.getDBTargetInfo(m_pageInfo) :
				                          StandbyTargetService.getDBTargetInfo(getNormalRepConn(),
										  configInfo.getPrimary());
        if (prmyInfo == null)
		{
            Object [] args = {prmy.getName()};
            throw new VxxStandbyException(StandbyUtil.getMessage("DB_NOT_DISCOVERED", args, m_DGBundle));
        }

		if (StandbyUtil.getEnableCAMode())
		{
            initMonitorProps();
        }

		curTargets = configInfo.getAfoTargets();
		curObserverHosts = configInfo.getAfoObserverHosts();
		curObserverNames = configInfo.getAfoObservers();

        // Observer hosts that are known host targets are replaced in place with the target name.
        // Empty entries and hosts that are not found keep their value.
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
		
		String property = configImpl.getConfigProperty(TIMEOUT_PROP, currSess);
		// The broker threshold is expressed in seconds.
		if (property != null)
		{
			setAfoTimeout(property);
			setTimeUnits(SECONDS);
		}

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
		// The version is trimmed before splitting, so stray whitespace does not end up in the
		// first token.
		StringTokenizer tk = new StringTokenizer(ver.trim(),".");
		String tmp = "";
		int count=0;

		// Keeps at most the first three dot-separated components, each with a trailing dot:
		// "11.2.0.3.0" gives "11.2.0." and "10.2" gives "10.2.". The count++ check comes after
		// hasMoreTokens, so a short version string simply stops early.
		while(tk.hasMoreTokens() && count++ < 3)
			tmp = tmp + tk.nextToken() + ".";

		// The result always ends with a dot when it is not empty, so it can be used as a prefix
		// pattern.
		homeFilterVer = tmp;


	}

	// check if protection mode is maximum performance
	protected boolean isMaxPerfMode()
	{
		String protmode = configBean.getConfig().getProtectionMode();
		// Protection mode code "3" is tested as maximum performance and "1" as maximum protection.
		// A null mode matches neither.
		return (protmode != null && protmode.equals("3"));
	}

	protected boolean isMaxProtMode()
	{
		String protmode = configBean.getConfig().getProtectionMode();
		return (protmode != null && protmode.equals("1"));
	}


	protected void handleEvent(String event) throws VxxStandbyException, SQLException, Exception
	{
		// handle the event without a page context
		handleEvent(null,event);
    }
    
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
		if (event.equalsIgnoreCase(AFO_EDIT_OBSERVER))
		{
			getSelLogXPTModeList(pageInfo);
			// The current observer settings are saved so that AFO_CANCEL_OBSERVER can restore
			// them. These are references, not copies.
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
			observerHosts = origObsHosts;
			observerHomes = origObsHomes;
			obsAltHost = origAltObsHost;
			obsAltHome = origAltObsHome;

			// Cancelling clears a pending observer reset, and its restart with it.
			if (resetObserver)
			{
				resetObserver = false;
				restartObserver = false;
			}

			String url = getCancelConfigureObserverURL();
			// An empty or blank cancel URL goes back to the configuration page.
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
			// The observer can be set only while connected to the primary.
			if ( !StandbyUtil.isConnectedToPrimary(configBean))
				throw new VxxStandbyException(
						 m_DGBundle.getString("MUST_BE_PRIMARY"));

			return setObserver(pageInfo);
		}
		else if (event.equalsIgnoreCase(AFO_CHANGE_MODE))
		{
			// Enabling the mode locks stop-observer off. Any other mode, including an empty one,
			// turns stop-observer on and allows it to be changed.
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
			return "database/dataguard/afoFlashback";
		}
		else if (event.equalsIgnoreCase(AFO_SET_CA))
		{
			// update variables following backing bean changes
			BeanUtils.setPropertiesFromRequest(this,
				pageInfo.getServletRequest(), new Hashtable());

			return "database/dataguard/afoObserver";
		}
		else if (event.equalsIgnoreCase(AFO_THRESHOLD_TUNING_ADVISOR) ||
					event.equalsIgnoreCase(AFO_THRESHOLD_TUNING_ADVISOR_RECALCULATE))
		{
			// the advisor only runs when the selected targets match the current ones
			getSelLogXPTModeList(pageInfo);

			// If the chosen failover targets differ from the configured ones, the user is sent
			// back with an error and the advisor is not run. This compares curTargets and
			// afoTargets as lists, so order counts.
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

			// The advisor connects to the EM target of the first standby parameter entry.
			StateBean.StbyParamStruct sp = StandbyUtil.get(stbyParams,0);

			ThresholdAdvisorStatistics thresholdAdvisorStatistics =
				new ThresholdAdvisorStatistics(configBean.getLocale(), m_DGBundle,
						connectMgr.getConnection(sp.afoEMTargetInfo.targetName, sp.afoEMTargetInfo.targetType),
						sp.afoEMTargetInfo.targetName,sp.afoEMTargetInfo.targetType);

			if (request != null && request.getParameter("lastDaysSelected") != null)
			{
				String temp = request.getParameter("lastDays");
				if (temp != null)
				{
					try
					{
						// A lastDays value that is not a number fails the whole event as a
						// VxxStandbyException. A missing value leaves the advisor's default but
						// still marks the days as selected.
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

			thresholdAdvisorStatistics.calculate();
			setThresholdAdvisorStatistics(thresholdAdvisorStatistics);
			if (request != null)
				request.setAttribute("thresholdAdvisorStatistics", getThresholdAdvisorStatistics());
			return "database/dataguard/fsfoThresholdTuningAdvisor";

		}else if(event.equalsIgnoreCase(AFO_EDIT_FAILOVER_CONDITIONS)){

			BeanUtils.setPropertiesFromRequest(this,pageInfo.getServletRequest(),new Hashtable());

			revertOraErrCondsTable();
		    revertFailoverCondsTable();

			return "database/dataguard/editFailoverConditions";

		}else if(event.equalsIgnoreCase(AFO_CANCEL_EDIT_FAILOVER_CONDITIONS)){

			if(pageInfo != null)
				revertOraErrCondsTable();
		    revertFailoverCondsTable();

			return "database/dataguard/editProtSRL";

		}else if(event.equalsIgnoreCase(AFO_SET_EDIT_FAILOVER_CONDITIONS)){

			// An invalid ORA error table sends the user back to the edit page without committing
			// anything. Without a page context this check is skipped.
			if (pageInfo != null && !checkOraErrCondsTable(pageInfo))
				return "database/dataguard/editFailoverConditions";

			// Selections from the request are copied into the temp table only when there is a page
			// to read them from. After that, temp is committed to current for both tables.
			if(pageInfo != null)
				updateTempFailoverCondsTable();

		    updateFailoverCondsTable();

		    updateOraErrCondsTable();

			return editConfig(pageInfo);

		}else if(event.equalsIgnoreCase(AFO_DELETE_ORA_ERR_COND)){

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

	private void addOraErrConds()
	{
		tempOraErrorCondsTable.addRow();
		tempOraErrorCondsTable.setSelectedIndex(tempOraErrorCondsTable.getRowCount()-1);
	}

	private void deleteOraErrConds()
	{
		String indexString = m_pageInfo.getServletRequest().getParameter("oraErrCondsTable:selected");
		if(indexString == null)
			return;
		// A non-numeric selected index throws NumberFormatException here, before any row is
		// removed.
		int selectedIndex = Integer.parseInt(indexString);
		tempOraErrorCondsTable.removeRowAt(selectedIndex);

		// if rows remain after deletion, select the previous one
		if(tempOraErrorCondsTable.getRowCount() > 1)
			tempOraErrorCondsTable.setSelectedIndex(selectedIndex-1);
		else
			tempOraErrorCondsTable.setSelectedIndex(0);
	}

	private void updateTempFailoverCondsTable(){

		// This may build the temp table from the current properties if none exists yet, so the
		// request can apply its selections to it.
		tempFailoverCondsTable = getFailoverCondsTable();

		HttpServletRequest request = m_pageInfo.getServletRequest();

		String rows = request.getParameter("failoverCondsTable:length");

		if (rows != null && tempFailoverCondsTable != null) {
			// The length parameter is parsed again on each pass and must be numeric. For each row
			// without a selected parameter, the selection at that position is cleared.
			for (int i = 0; i < Integer.parseInt(rows); i++) {
				String rowIndexStr = request
						.getParameter("failoverCondsTable:selected:" + i);
				if (rowIndexStr != null) {
					// The value of the parameter is used as the row to select, not the loop
					// position i.
					int rowIndex = Integer.parseInt(rowIndexStr);
					tempFailoverCondsTable.setSelectedIndex(rowIndex);
				} else {
					tempFailoverCondsTable.unsetSelectedIndex(i);
				}

			}
		}
	}

	private void updateFailoverCondsTable(){
		if (tempFailoverCondsTable != null) {
			// A clone is stored so that later edits to the temp table do not reach the committed
			// table until the user confirms again.
			curFailoverCondsTable = (FailoverCondsTable) tempFailoverCondsTable
					.clone();
		}
	}

	private void revertFailoverCondsTable(){

		// Cancel and edit both start from a fresh copy of the committed table, which drops any
		// unconfirmed selection changes.
		if (curFailoverCondsTable != null)
			tempFailoverCondsTable = (FailoverCondsTable) curFailoverCondsTable
					.clone();
	}

	private void initOraErrCondsTable() {
		if (StandbyUtil.logger.isDebugEnabled())
			StandbyUtil.logger.debug("EditAfoBean:initOraErrCondsTable()");

		// initialization should have current data
		tempOraErrorCondsTable = new OraErrCondsTable(m_DGBundle,
				failoverCondsProperties.getErrorName(),
				failoverCondsProperties.getErrorDesc());
		// The original, current and temp tables start as three separate clones of the same data.
		// Only temp is edited on the page, current holds the confirmed state, and original keeps
		// the values from the broker.
		origOraErrorCondsTable = (OraErrCondsTable) tempOraErrorCondsTable.clone();
		currOraErrorCondsTable = (OraErrCondsTable) tempOraErrorCondsTable.clone();
	}

	private void revertOraErrCondsTable(){
		if (tempOraErrorCondsTable != null && currOraErrorCondsTable != null){
			// clear the empty row
			currOraErrorCondsTable.clearEmptyName();
			tempOraErrorCondsTable = (OraErrCondsTable) currOraErrorCondsTable.clone();
		}
	}

	public void updateOraErrCondsTable(){


			// Nothing is committed unless both tables exist. A set event that arrives before the
			// tables were ever built leaves them null.
			if(tempOraErrorCondsTable != null && currOraErrorCondsTable != null)
				currOraErrorCondsTable = (OraErrCondsTable)tempOraErrorCondsTable.clone();

	}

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

		// Tables are built lazily on first access. This needs failoverCondsProperties, which
		// initAfoProps sets up only for 11.0 or higher.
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
		configImpl.setFailoverCondsProperties(configBean, failoverCondsProperties);
    }

	private void setFSFOConfigProperty(String property, boolean enable) throws VxxStandbyException
	{
		try{
			configImpl.setFSFOConfigProperty(property,enable);
		}catch(VxxStandbyException e){

			// ORA-16619 is tolerated, anything else is rethrown
			if(!e.getMessage().contains("ORA-16619"))
				throw e;

		}
	}   
}
