/*
 * Drives the IORM performance and configuration page for a group of Exadata storage servers. It
 * loads the group's oracle_exadata members, their release versions and their monitoring agents'
 * Exadata plugin versions, then reads each cell's IORM config from the repository. The per-cell
 * configs in m_iormConfigPlaceHolder are reduced to one group-wide status, objective and
 * interdatabase plan, and each falls back to a message when the cells disagree. Release-version
 * thresholds on the members decide flash-log display, IORM-Lite support and ASM support in the
 * plan. On apply, it builds per-cell CLI command lists, split between flash and non-flash servers
 * in a mixed group, and hands them in one TrainRequestBean to launchAdminPage; initializeData
 * fills the member list, cell names and plugin versions the other methods read.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.exadata.model.admin.model.ExaCell;
import oracle.sysman.db.exadata.model.admin.model.TrainRequestBean;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;

import org.xml.sax.SAXException;

public class ExaSysIormPerfBean extends IormPerfBean {

	private static final Logger s_log = Logger.getLogger(ExaSysIormPerfBean.class);
	/**
	 * Quoted, comma-joined names of the oracle_exadata members, for example 'cellA','cellB',
	 * appended to by fetchMemberCellTargets and passed to
	 * IormPerfUtil.fetchCellTargetsReleaseVersion.
	 */
	StringBuilder m_targetNamesForQuery = new StringBuilder();
	
	@Override
	public void initializeData() {
		

		// The guard makes the whole load run once per bean, and the order matters:
		// displayMsgToRefreshConfig and checkAsmSupportInInterDatabasePlan read the member list
		// and cell names that fetchMemberCellTargets builds here.
		if (!isObjectInitialized()) {
			
			fetchMemberCellTargets();  //fetch member cells and version
			// Fills m_agentExadataPluginVersion, which fetchInitialIormConfig uses to choose the
			// repository query per cell; cells with no entry there are skipped when config is
			// fetched.
			fetchMonAgentExadataPluginVersion();
			
			super.initializeData();

			// Initialize ADF manage bean for displaying the DB resource
			// allocations
			m_iormDbrmHookupBean = new IormDbrmHookupBean(
					getTargetName(), getTargetType(), m_modelExaIormMsgRsb);
			// Reads m_cellNames, which fetchMemberCellTargets has already built.
			displayMsgToRefreshConfig();

			setObjectInitialized(true);
			// Runs after the bean is marked initialized and can only switch ASM support off.
			checkAsmSupportInInterDatabasePlan();
		}
	}
	
	/**
	 * This method fetches the targets of type oracle_exadata that are members of
	 * given group target.
	 */
	private void fetchMemberCellTargets() {
		
		try {
			TargetManager tmr = TargetManager.getInstance();
			// getMembers returns every member of the group, so members of other types are stripped
			// below.
			m_memberExaServerTargetInstances  = tmr.getMembers(getTargetName(), getTargetType(), getConnection());
		 } catch (TargetException exc) {
			 s_log.logp(Level.SEVERE,getObjectName(), "fetchMemberCellTargets", 
				        "Exception occured while fetching targets for the target="+getTargetName()+", of type="+getTargetType());
			 // An empty member list lets initialization go on without member cells.
			 m_memberExaServerTargetInstances = new ArrayList<TargetInstance>();
		 }
		
		//Build up concatenated string of cell names for querying.
		
		if (m_memberExaServerTargetInstances != null) {
			HashMap<String, String> targetsReleaseVersion = null;
			Iterator<TargetInstance> memberIterator = m_memberExaServerTargetInstances.iterator();
			while (memberIterator.hasNext()) {
				TargetInstance target = memberIterator.next();
				// Removing through the iterator filters the shared member list in place without a
				// ConcurrentModificationException, so from here on the list holds only
				// oracle_exadata targets.
				if (!"oracle_exadata".equals(target.getType())) {
					memberIterator.remove();
					continue;
				}
				// Example: members cellA and cellB give 'cellA','cellB'; the comma is left off
				// only while the builder is still empty.
				if (m_targetNamesForQuery.length() == 0) {
					m_targetNamesForQuery.append("'" + target.getName() + "'");
				} else {
					m_targetNamesForQuery.append(",'" + target.getName() + "'");
				}
			}

			// Set the releaseVersion for every member server since it is
			// needed while deciding whether to fetch config info for IORM-Lite.
			for (TargetInstance target : m_memberExaServerTargetInstances) {
				if (TextUtil.isNullOrEmpty(target
						.getProperty("releaseVersion"))) {
					// The repository lookup is lazy: it runs at most once per call, on the first
					// member that lacks a releaseVersion, and the same map then serves every later
					// member.
					if (targetsReleaseVersion == null) {
						
						targetsReleaseVersion = IormPerfUtil
								.fetchCellTargetsReleaseVersion(getConnection(),
										m_targetNamesForQuery.toString());
					}
					// Set release version to the target
					try {
						// Writes the version into the target's own properties, so later checks
						// such as isFlashLogDisplay and processFetchedConfig read it through
						// getProperty.
						target.getProperties().setValue(
								"releaseVersion",
								targetsReleaseVersion.get(target.getName()));
					} catch (SAXException saxe) {
						s_log.logp(Level.SEVERE,getObjectName(), "fetchMemberCellTargets", 
							        "Exception occured while setting target version for the target="+target.getName()+", of type="+target.getType(), saxe);
					}
				}
				
				if (s_log.isFinestEnabled()) {
					s_log.logp(Level.FINEST, getObjectName(), "fetchMemberCellTargets", 
							"Member target=" + target.getName()+", EMD Url="+target.getEmdUrl()+", Version="+target.getProperty("releaseVersion"));
				}

			}
		}
		//Building a list for easy lookup of cell data for cell details table
		m_cellNames = new ArrayList<String>();
		// m_cellNames and m_cellNamesForQuery are rebuilt from scratch on each call; with no
		// members both end up empty.
		StringBuilder str = new StringBuilder();
		for (TargetInstance ti : m_memberExaServerTargetInstances) {
			m_cellNames.add(ti.getName());
			//Building a comma separated string for querying convenience
			if(str.length() != 0)
				str.append(",");
			str.append("'" + ti.getName() + "'");
		}
		m_cellNamesForQuery = str.toString();
		
	}
	
	/**
	 * Each chart preparer in this class returns a fresh ExaIormPerfChartDataSource, so every chart
	 * gets its own instance of the same type.
	 */
	@Override
	public IormPerfChartDataSource prepareIormHDWaitTimeChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}

	@Override
	public IormPerfChartDataSource prepareIormFDWaitTimeChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}

	@Override
	public IormPerfChartDataSource prepareIormHDMultiChartChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}
	
	@Override
	public IormPerfChartDataSource prepareIormFDMultiChartChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}
	
	@Override
	public IormPerfChartDataSource prepareIormHDSmallIOTimeChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}
	
	@Override
	public IormPerfChartDataSource prepareIormFDSmallIOTimeChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}
	
	@Override
	public IormPerfChartDataSource prepareIormObjectiveChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}
	
	@Override
	public IormPerfChartDataSource prepareIormPerfChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}

	@Override
	public IormPerfChartDataSource prepareIormPerfFDChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}
	
	@Override
	public IormPerfChartDataSource prepareIormPerfOtherChartDataSource() {
		return new ExaIormPerfChartDataSource();
	}

	/**
	 * Classifies each member by its IormConfig: no config or no status counts as unavailable,
	 * exactly "active" as active, and any other value as inactive; one IormStatus row per member
	 * is appended to m_cellsIormStatus.
	 */
	public void processIormStatus() {
		int iormStatusActiveCellsCount = 0;
		int iormStatusInactiveCellsCount = 0;
		int targetDownCellsCount = 0 ;
		
		Set<String> iormStatusSet = new HashSet<String>();
		
		if (m_memberExaServerTargetInstances != null) {
			for (TargetInstance target : m_memberExaServerTargetInstances) {
				IormConfig iormConfig = m_iormConfigPlaceHolder.get(target.getName());
				String iormPlanStatus = null;
				if (iormConfig != null) {
					iormPlanStatus = iormConfig.getIormStatus();
				}
				if(iormPlanStatus == null) {
					targetDownCellsCount++;
					m_cellsIormStatus.add(new IormStatus(target.getName(), m_modelExaIormMsgRsb.getString("NOT_AVAIL")));
				} else {
					
					if(iormPlanStatus.equals("active")){
						iormStatusActiveCellsCount++;
						m_cellsIormStatus.add(new IormStatus(target.getName(), m_modelExaIormMsgRsb.getString("ACTIVE")));
					} else {
						iormStatusInactiveCellsCount++;
						m_cellsIormStatus.add(new IormStatus(target.getName(), m_modelExaIormMsgRsb.getString("INACTIVE")));
					}
				}
				
			}
		}
		
		// A group status is set only when all members agree and none is unavailable. Example:
		// three members with two active and one without config give a down count of 1, so the
		// status becomes "" and m_commonIormPlanStatus false; an empty member list also lands in
		// the last branch.
		if((iormStatusActiveCellsCount >=1) && (iormStatusInactiveCellsCount == 0) && (targetDownCellsCount ==0)){
			setIormPlanStatus("active");
		}else if((iormStatusActiveCellsCount == 0) && (iormStatusInactiveCellsCount >=1) && (targetDownCellsCount ==0)){
			setIormPlanStatus("inactive");
		}else{
			setIormPlanStatus("");
			m_commonIormPlanStatus = false;
		}
	}
	
	/**
	 * Determines whether the member cells share a common interdatabase plan
	 * and sets the plan and the message to display accordingly. Cells that
	 * are configured differently, or only partly configured, result in no
	 * common plan.
	 */
	public void processIormInterDatabasePlan() {
		// The plan message is always shown after this call; only its text and the chosen plan
		// vary.
		m_dispDbPlanMsg = true;
		DbPlan commonPlan = null;
		
		Set<Map.Entry<String, IormConfig>> entries = m_iormConfigPlaceHolder.entrySet();
		
		boolean notConfigured = false;
		boolean configured = false;
		 
		boolean diffIormPlan = false ;
		
		for (Map.Entry entry : entries) {
			String targetName = (String)entry.getKey();
			// In a mixed XT and non-XT group only cells returned by getCellsWithFlash take part,
			// so hard-drive-only servers cannot break the common plan.
			if (isIsMixedXTServers() ) {
				if (!getCellsWithFlash().contains(targetName))
				 continue;
			}
			IormConfig iormConfig = (IormConfig) entry.getValue();
			DbPlan dbPlan = iormConfig.getDbPlan();
			// A missing plan, or a plan with zero directives, counts as not configured; the first
			// plan that has directives becomes the reference that every later plan is compared
			// with.
			if (dbPlan == null) {
				notConfigured = true;
			} else if ((( (dbPlan instanceof PercentageDbPlan) && (((PercentageDbPlan) dbPlan).getDbPlanDirectives().size() == 0)) || ((dbPlan instanceof ShareDbPlan) && (((ShareDbPlan) dbPlan).getDbPlanDirectives().size() == 0)))) {
				notConfigured = true;
			} else if (commonPlan == null) {
				commonPlan = dbPlan;
				configured = true;
			} 

			if (diffIormPlan  ) {
				//then do not compare /set any more in comm Plan
			}else if (configured && notConfigured){
				diffIormPlan = true;
				break;
			}else if (( (commonPlan != null) && (dbPlan != null) ) &&  ( ( (commonPlan instanceof PercentageDbPlan) && (dbPlan instanceof ShareDbPlan ) ) || ( commonPlan instanceof ShareDbPlan) && (dbPlan instanceof PercentageDbPlan) || ( (commonPlan instanceof PercentageDbPlan) && (!((PercentageDbPlan)commonPlan).equals(dbPlan)) ) || ( (commonPlan instanceof ShareDbPlan) && (!((ShareDbPlan)commonPlan).equals(dbPlan)) ))) {
				diffIormPlan = true;
				break;
			}
		}
		// SHARE_DBPLAN_CONFIGURED is the default and is replaced by PERCENTAGE_DBPLAN_CONFIGURED
		// only when a common percentage plan is found.
		setAvailableDbPlan(ExaSysIormPerfBean.SHARE_DBPLAN_CONFIGURED);
		if(diffIormPlan) {
			m_dbPlanMsg = "NO_COMMON_IORMPLAN_ON_CELLS"; //there are plans , but different.
			setIormDbPlan(null);
		}else if (commonPlan != null) {
			m_dbPlanMsg = "COMMON_DB_PLAN";
			setIormDbPlan(commonPlan);
			if (commonPlan instanceof PercentageDbPlan) {
				setAvailableDbPlan(ExaSysIormPerfBean.PERCENTAGE_DBPLAN_CONFIGURED);
			}
			m_commonPlanConfigured = true;
		} else if (commonPlan == null){
			// Reached when no considered cell has a plan with directives, including an empty
			// config map or, in a mixed group, a map with no flash cells.
			m_dbPlanMsg = "NO_PLAN_CONFIGURED_ON_CELLS";
			setIormDbPlan(null);
			m_commonPlanConfigured = false;
		}
		
		
	}
	
	public void processIormObjective() {
		// Starts true and is cleared on disagreement between cells or when the single objective
		// found is unset.
		m_commonObjective = true;
		Set<String> totObj = new HashSet<String>();
		
		if (m_memberExaServerTargetInstances != null) {
			String cellObjective = null;
			IormConfig iormConfig = null;

			for (TargetInstance target : m_memberExaServerTargetInstances) {
				iormConfig = m_iormConfigPlaceHolder.get(target.getName());
				// Members without a config add nothing, so they neither break nor establish a
				// common objective, while a null objective from a config is added as its own
				// value. Example: objectives auto, auto and basic make the set size 2 at the third
				// cell, so the method returns with NO_COMMON_IORM_OBJ.
				if (iormConfig != null) {
					cellObjective = iormConfig.getIormObj();
					totObj.add(cellObjective);
				}
				//If we find more than 1 objective for member targets, then we need not search further
				if (totObj.size() > 1) {
					m_commonObjective = false;
					m_iormObjMsg = "NO_COMMON_IORM_OBJ";
					return;
				}
			}
		}
		if (totObj.size() == 1) {
			// if no IORM data found for all the member targets then clear out the the objective..
			if (TextUtil.isNullOrEmpty((String) totObj.toArray()[0])) { 
				m_iormObjMsg = "IORM_OBJ_NOT_SET";
				m_commonObjective = false;
				setIormObjective("");
			} else {
				setIormObjective((String) totObj.toArray()[0]);
			}
		}else{
			// Reached with an empty set, when the member list is null or no member has a config;
			// m_iormObjMsg is left as it was.
			setIormObjective("");
		}
		
	}
	
	//We are displaying the flash log stats only when all the servers are on 11.2.2.4.0 or later
	@Override
	public boolean isFlashLogDisplay() {
		// Any member with no releaseVersion, or one comparing below 11.2.2.4.0, returns false at
		// once; a null or empty member list reaches the end and returns true.
		boolean verionCompatible = false;
		if (m_memberExaServerTargetInstances != null) {
			for (TargetInstance target : m_memberExaServerTargetInstances) {
				if (TextUtil.isNullOrEmpty(target
						.getProperty("releaseVersion")))
					return false;
				else {
					if (VersionUtil
							.compareVersion(
									target.getProperty("releaseVersion"),
									"11.2.2.4.0") >= 0) {
						continue;
					} else {
						return false;
					}
				}
			}
		}

		verionCompatible = true;
		
		return verionCompatible;
	}
	
	
	
	/**
	 * This method serves to create and handover the request for updating the
	 * IORM configuration on cell. If servers are mixed it handovers two
	 * requests one to non-XT and another one to XT category.
	 * 
	 * @return requestId
	 */
	@Override
	public String updateIormConfigOnCell() {
		// Reset on each apply so validation messages from an earlier attempt are not shown again.
		m_dbPlanErrMsgs = new StringBuilder();
		List<String> commands;

		// Members are fetched again when the list is empty, so apply can run even if
		// initialization found no members.
		if (m_memberExaServerTargetInstances == null
				|| m_memberExaServerTargetInstances.size() == 0)
			fetchMemberCellTargets();

		if (m_memberExaServerTargetInstances != null
				&& m_memberExaServerTargetInstances.size() != 0) {
			TrainRequestBean trb = new TrainRequestBean();
			// The flash-configured cells, fetched for this group, decide which plan command each
			// cell gets: cells in this list are collected as regularServers, and in a mixed group
			// the others are collected as XTServers.
			List<String> flashConfiguredCells = XaModelUtil.getCellsWithFlash(getTargetName(), getTargetType());
			
			if(isIsMixedXTServers())
			{
				trb.setMixed_XT_nonXTServers(true);
			}
			List<String> XTServersCmdList = new ArrayList<String>();
			List<String> regularServersCmdList = new ArrayList<String>();
			String XTServersInterDBPlanCmd = "";
			String regularServersIormDBPlanCmd = "";
			List<ExaCell> memberTargets = new ArrayList<ExaCell>();
			String XTServers = "";
			String regularServers = "";
					
			// One command list per cell; a failure, or an empty list for any cell, returns null
			// for the whole request, so no cell gets a request.
			for (TargetInstance ti : m_memberExaServerTargetInstances) {
				if (!ti.getType().equals("oracle_exadata")) {
					continue;
				}
				commands = new ArrayList<String>();
				//Add the CLI commands in this list for which cells represented by ti need to be
				//updated with above IORM changes once user clicks on apply button.

				if (isIormObjectiveChange()) {
					// The objective and status commands are the same for every cell and are added
					// only when those settings changed.
					String ObjCmd = getIormObjectiveCmd();
					if (ObjCmd != null) {
						commands.add(ObjCmd);
					}
				}

				//Add alter iormplan command if plan status is changed
				if (isIormPlanStatusChange()) {
					String statusCmd = getIormPlanStatusCmd();
					if (statusCmd != null) {
						commands.add(statusCmd);
					}
				}
				
					//Add modify IORMPLAN interdatabase plan="" ... 
				if (isIormInterDatabasePlanChange()) {
					
					//Get inter database plan ...
					DbPlan dbplan = getIormModifiedDbPlan();
					// A null modified plan ends the apply without showing a dialog.
					if (dbplan == null) {

						return null;
					} 

					//Validate the plan properly ...
					if ( (dbplan != null) && (( (dbplan instanceof PercentageDbPlan) && (((PercentageDbPlan) dbplan).getDbPlanDirectives().size() != 0)) || ((dbplan instanceof ShareDbPlan) && (((ShareDbPlan) dbplan).getDbPlanDirectives().size() != 0))) && !(dbplan.isValidIormDbPlan(m_dbPlanErrMsgs, m_modelExaIormMsgRsb))) {
						// Show notofication and retuen null.
						AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,m_modelExaIormMsgRsb.getString("IDBPLAN_ERROR"), "<html>" + m_dbPlanErrMsgs.toString() +"</html>");
						return null;
					}
					// When flashConfiguredCells is null, or a non-mixed group has a cell outside
					// it, that cell gets no plan command, and with no other change its empty list
					// triggers the warning below.
					if (flashConfiguredCells != null)
					{
						if(flashConfiguredCells.contains(ti.getName()))
						{
							if(TextUtil.isNullOrEmpty(regularServers))
							{
								regularServers = ti.getName();
							}
							else
							{
								regularServers += ","+ ti.getName();
							}
								// The command for flash cells is built once and reused; because
								// regularServersCmdList points at the current cell's list, trb
								// ends up holding the list of the last flash cell processed.
								if(TextUtil.isNullOrEmpty(regularServersIormDBPlanCmd)){
									regularServersIormDBPlanCmd =	getIormInterDatabasePlanCmd(); // plan="" 
								}
								if(!TextUtil.isNullOrEmpty(regularServersIormDBPlanCmd))
								{
									commands.add(regularServersIormDBPlanCmd); 
									regularServersCmdList = commands;
									trb.setNonXTServersCmds(regularServersCmdList);
								}
						}
					}
					// Non-flash cells in a mixed group get a plan command limited to hard drives.
					// Example: c1 and c2 with flash and c3 without give regularServers "c1,c2" and
					// XTServers "c3".
					if(isIsMixedXTServers()){
							if(!flashConfiguredCells.contains(ti.getName()))
							{
								if(TextUtil.isNullOrEmpty(XTServers))
								{
									XTServers = ti.getName();
								}
								else
								{
									XTServers += ","+ ti.getName();
								}
								if(TextUtil.isNullOrEmpty(XTServersInterDBPlanCmd)){ 
									XTServersInterDBPlanCmd =	getIormInterDatabasePlanCmd(IormPerfUtil.StorageTypes.CONF_HARD_DRIVE_ONLY); // plan="" 
								}
								if(!TextUtil.isNullOrEmpty(XTServersInterDBPlanCmd))
								{
									commands.add(XTServersInterDBPlanCmd); 
									XTServersCmdList = commands;
									trb.setXTServersCmds(XTServersCmdList);
								}
							}
					}
					// "error" is checked after both commands may have been built, so a failed
					// command for either storage type stops the request with a dialog.
					if(("error".equals(regularServersIormDBPlanCmd)) || ("error".equals(XTServersInterDBPlanCmd)))
					{
						//show error popup
						AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,m_modelExaIormMsgRsb.getString("DBPLAN_ERROR"), m_modelExaIormMsgRsb.getString("DBPLAN_ERROR_INFO"));
						return null;
					}
				}
				if (commands.isEmpty()){ //If there is nothing to be changed we should inform the user and return without performing any action
					AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, m_modelExaIormMsgRsb.getString("CONFIG_NOT_CHANGED"),"");
					return null;
				}
				
				// Each cell carries its own CLI list in the ExaCell that is handed over.
				ExaCell target = new ExaCell(ti.getName(), ti.getType());
				target.setCliCmds(commands);
				memberTargets.add(target);
			}
			
			// Both server-name strings are set even when empty, for example XTServers in a group
			// that is not mixed.
			trb.setSelectedTargets(memberTargets);
			trb.setXTServers(XTServers);
			trb.setNonXTServers(regularServers);
			trb.setIormPageRequest(true);
			return launchAdminPage(trb);
		}
		return null;
	}
	
	@Override
	protected void processFetchedConfig(String configColl) {
		// Here we are trying to find out whether servers support IORM
		// Lite(release version >= 11.2.3.2.0) or not, if we find
		// any one cell with version less than 11.2.3.2.0 in case of
		// mixed Exadata setup then m_supportIormLiteFeatures is set to false.
		boolean supportIormLiteFeatures = true;
		// Every member must report a releaseVersion at or above 11.2.3.2.0; a missing version
		// counts as unsupported, and a null or empty member list leaves support on.
		if (m_memberExaServerTargetInstances != null) {
			for (TargetInstance target : m_memberExaServerTargetInstances) {
				if (!TextUtil.isNullOrEmpty(target
						.getProperty("releaseVersion"))
						&& (VersionUtil.compareVersion(
								target.getProperty("releaseVersion"),
								"11.2.3.2.0") >= 0)) {
					continue;
				} else {
					supportIormLiteFeatures = false;
					break;
				}
			}
		}
		setSupportIormLiteFeatures(supportIormLiteFeatures);

		// This case set if some of the target data is populated from
		// config cache or cell collection; in some case the cell-level data
		// may not be available.
		m_dispConfigCollInfo = false;
		// Only the counts are compared; a member with no entry in m_iormConfigPlaceHolder is named
		// in the message. Example: members a, b and c with config only for a give "b,c". The info
		// flag is set whenever the counts differ, even if no member name turns out to be missing.
		if (m_memberExaServerTargetInstances != null
				&& m_memberExaServerTargetInstances.size() != m_iormConfigPlaceHolder
						.size()) {

			String dataUnavailTargets = "";

			for (TargetInstance target : m_memberExaServerTargetInstances) {
				if (!m_iormConfigPlaceHolder.containsKey(target.getName())) {
					if ("".equals(dataUnavailTargets)) {
						dataUnavailTargets = target.getName();
					} else {
						dataUnavailTargets += "," + target.getName();
					}
				}
			}

			if (!"".equals(dataUnavailTargets)) {
				MessageFormat msg = null;
				// "CONFIG_REPOS" selects the repository message, and any other source gets the
				// collection-error message; both take the missing names as their only argument.
				if ("CONFIG_REPOS".equals(configColl)) {
					msg = new MessageFormat(
							m_modelExaIormMsgRsb
									.getString("NO_IORM_CONFIG_IN_REPOS"),
							IormPerfUtil.getLocale());
					m_configCollInfo = msg.format(
							new Object[] { dataUnavailTargets }).toString();
				} else {
					msg = new MessageFormat(
							m_modelExaIormMsgRsb.getString("IORM_CONFIG_COLL_ERROR"),
							IormPerfUtil.getLocale());
					m_configCollInfo = msg.format(
							new Object[] { dataUnavailTargets }).toString();
				}
			}
			m_dispConfigCollInfo = true;
		}

		// All three read m_iormConfigPlaceHolder and run in this fixed order; processIormStatus
		// appends to m_cellsIormStatus on each call.
		processIormStatus();
		processIormObjective();
		processIormInterDatabasePlan();

	}
	
	/**
	 * Fetches IORM config information for the member exadata cells from the
	 * management repository. Targets whose monitoring agent has an Exadata
	 * plugin older than 12.1.0.2.0 are fetched with the query for older
	 * versions; once such a target is found, all following targets are
	 * fetched that way too.
	 */
	@Override
	protected void fetchInitialIormConfig() {
		if (m_memberExaServerTargetInstances == null
				|| m_memberExaServerTargetInstances.size() == 0)
			fetchMemberCellTargets();

		// Check for membership count before iterating through it.
		if (m_memberExaServerTargetInstances != null
				&& m_memberExaServerTargetInstances.size() != 0) {
			boolean isOlderThan_12_1_0_2_0 = false;
			List<String> membTrgtsOlderThan_12_1_0_2_0 = new ArrayList<String>();
			List<String> remMembTrgts = new ArrayList<String>();
			if (m_memberExaServerTargetInstances != null) {
				for (TargetInstance memTarget : m_memberExaServerTargetInstances) {
					String membTargetName = memTarget.getName();
					String membTargetType = memTarget.getType();
					String emdUrl = memTarget.getEmdUrl();
					// Targets without an agent URL or a known plugin version are logged and left
					// out of both fetches.
					if (TextUtil.isNullOrEmpty(emdUrl)) {
						s_log.logp(Level.SEVERE, getObjectName(),
								"fetchInitialIormConfig",
								"Agent URL is null for the target:"
										+ membTargetName + ", type:"
										+ membTargetType);
						continue;
					}
					
					String agentExadataPluginVersion = m_agentExadataPluginVersion.get(membTargetName);
					
					if (TextUtil.isNullOrEmpty(agentExadataPluginVersion)) {
						s_log.logp(
								Level.SEVERE,
								getObjectName(),
								"fetchInitialIormConfig",
								"Unable to fetch IORM configuration due to target:"
										+ membTargetName + ", type:"
										+ membTargetType
										+ ", agentExadataPluginVersion:"
										+ agentExadataPluginVersion);
						continue;
					}

					// Example: plugin versions 12.1.0.2.0, then 12.1.0.1.0, then a later release
					// put the first target in remMembTrgts and both others in the older list.
					isOlderThan_12_1_0_2_0 = isOlderThan_12_1_0_2_0
							|| (VersionUtil.compareVersion(
									agentExadataPluginVersion,
									"12.1.0.2.0") < 0);

					if (isOlderThan_12_1_0_2_0) {
						// Collect all older target names to retrieve
						// configuration information on them from management
						// repository
						membTrgtsOlderThan_12_1_0_2_0.add(membTargetName);
					} else {
						remMembTrgts.add(membTargetName);
					}
					

				}
				
			}
			 String trgts = null;
			
			//Collect IORM configuration information on all older versions
			//of exadata cell targets from management repository
			if (membTrgtsOlderThan_12_1_0_2_0.size() != 0) {
				// The names are turned into one query parameter, and the fetch is skipped when
				// that comes back empty.
				trgts = IormPerfUtil
						.getStrOfTypeSqlQueryParam(membTrgtsOlderThan_12_1_0_2_0);
				
				if (!TextUtil.isNullOrEmpty(trgts)) {
					fetchIormConfigFor121020LowerVersionFromRepos(trgts);
				}
			}
			
			
			if (remMembTrgts.size() != 0) {
				 trgts = IormPerfUtil
						.getStrOfTypeSqlQueryParam(remMembTrgts);
			
				if (!TextUtil.isNullOrEmpty(trgts)) {
					fetchIormConfigFromRepos(trgts);
				}
			}
			// Processing runs even when neither fetch ran, so members without data are still
			// reported, and the repository source is named so the matching message is used.
			processFetchedConfig("CONFIG_REPOS");
			prepareDbPlanOptionToDisplay();
			prepareSharePlanDispaly();
			
		} else {
			s_log.logp(Level.SEVERE, getObjectName(),
					"fetchInitialIormConfig",
					"Member targets are not available for the target:"
							+ getTargetName() + " of type:" + getTargetType());
		}

	}

	/**
	 * Shows a warning to get the latest config when the current EM user's top finished IORM_ADMIN
	 * job ran on as many member cells as the group has, each after that cell's last IORM config
	 * collection.
	 */
	private void displayMsgToRefreshConfig() {
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = getConnection();
			if (con == null) {
				IormPerfUtil.logConnNullMessage(s_log, getObjectName(),
						"displayMsgToRefreshConfig", getTargetName(),
						getTargetType());
				return;
			}

			// One bind per member cell, and a single one, bound to the empty name list, when there
			// are no members.
			StringBuilder binds = new StringBuilder("?");
			// Example: three cells give "?,?,?", with the user bound at index 1 and the cells at 2
			// to 4.
			for (int i = 1; i < m_cellNames.size(); i++) {
				binds.append(",?");
			}
			// The replace rewrites the single "IN ( ? )" in the query text to match the number of
			// binds.
			ps = con.prepareStatement(IORM_ADMIN_JOB_COMPLETED_AFTER_CONFIG_COLL
					.replace("IN ( ? )", "IN ( " + binds.toString() + " )"));

			EMSecurityContext sec = EMSecurityContext.getSecurityContext();
			String user = sec.getEMUser();
			ps.setString(1, user);
			if (m_cellNames.isEmpty()) {
				ps.setString(2, m_cellNamesForQuery);
			}
			for (int i = 0; i < m_cellNames.size(); i++) {
				ps.setString(i + 2, m_cellNames.get(i));
			}

			rs = ps.executeQuery();

			if (rs != null && rs.next()) {

				// Only the job with the highest count is returned, and the warning appears only
				// when that count equals the member count.
				if (rs.getInt("completed_mem_targets_count") == m_memberExaServerTargetInstances
						.size()) {
					AdfUtil
					.passMessage(
							AdfUtil.MESSAGE_TYPE.WARNING,
							m_modelExaIormMsgRsb
									.getString("IORM_CONFIG_UPDATED_USE_GET_LATEST"),
							null, true);
				}
			}
		} catch (SQLException sqlExc) {
			s_log.log(
					Level.SEVERE,
					"Exception occured while checking whether needs to display configuration collect message "
							+ getTargetName() + ", type:" + getTargetType(),
					sqlExc);
		} finally {
			// The connection is closed here along with the statement and result set.
			JDBCUtil.close(con, ps, rs);
		}

	}
	
	/**
	 * Fills m_agentExadataPluginVersion with each member target's name mapped to the plugin
	 * version on its master monitoring agent; a null connection is logged and leaves the map
	 * unchanged.
	 */
	private void fetchMonAgentExadataPluginVersion() {
		
	
		EMConnection conn = DbMachineUtil.getConnection();
		if (conn == null)
		{
			String emConnNull =  "Trying to fetch EMConnection returns null by DbMachineUtil::getConnection()";
			s_log.logp(Level.SEVERE, "ExaSysIormPerfBean", "fetchMonAgentExadataPluginVersion",emConnNull);
			return;
		}

		ResultSet rs = null;
		PreparedStatement stmt = null;
		int count = 1;
		try 
        {
				stmt =conn.prepareStatement(GET_PLUGIN_VERSION);
				// The bind order must follow the five placeholders in GET_PLUGIN_VERSION: group
				// name and type for the member subquery, then plugin id, content type and
				// destination type.
				stmt.setString(count++, getTargetName());             // aggregate_target_name
				stmt.setString(count++, getTargetType());			// aggregate_target_type 
				stmt.setString(count++, "oracle.sysman.xa");		// plugin_id 
				stmt.setString(count++, "Plugin"); 			// content_type 
				stmt.setString(count++, "Agent"); 			// destination_type
				
                rs = stmt.executeQuery();
                while (rs.next()) {
                	// put overwrites, so a member name returned in several rows keeps the version
                	// of the last row read.
                	m_agentExadataPluginVersion.put(rs.getString(1),rs.getString(2));
                }
        }
        catch (SQLException sqlExc) 
        {
        	// On failure the map keeps what was read so far, and targets still without a version
        	// are skipped later by fetchInitialIormConfig.
        	s_log.log(
					Level.SEVERE, this.getObjectName(),
					new Object[] { "fetchMonAgentExadataPluginVersion",
							"Exception occured while trying to fetch exadata plugin verion of monitoring agents for target:" + getTargetName(), sqlExc });
        	return;
        }
        finally
        {
        	JDBCUtil.close(conn, stmt, rs);
        }

		
		return;
	}

	
	/**
	 * Counts, per IORM_ADMIN job of the bound owner, the finished CellAdmin runs on the listed
	 * cells that ended after that cell's last IORM collection, with both times placed in their own
	 * timezone regions before comparing.
	 */
	private static final String IORM_ADMIN_JOB_COMPLETED_AFTER_CONFIG_COLL =
		new StringBuilder(
			"SELECT completed_mem_targets_count ")
			.append(" FROM  ")
			.append("    ( SELECT distinct job_name, count(*) completed_mem_targets_count ")
			.append("               FROM mgmt$job_execution_history hist,cm$em_exadata_iorm iorm, mgmt_targets trgs ")
			.append("               WHERE hist.job_name LIKE ('IORM_ADMIN%') ")
			.append("                 AND hist.job_owner = ? ")
			.append("                 AND hist.job_type = 'CellAdmin' ")
			.append("                 AND hist.state_cycle = 'FINISHED' ")
			.append("                 AND hist.target_name IN ( ? )")
			.append("                 AND hist.target_type = 'oracle_exadata' ")
			.append("                 AND iorm.cm_target_name = hist.target_name ")
			.append("                 AND trgs.target_name = hist.target_name ")
			.append("                 AND trgs.target_type = 'oracle_exadata' ")
			.append("                 AND FROM_TZ(CAST(hist.end_time AS TIMESTAMP), hist.timezone_region) > FROM_TZ(CAST(iorm.last_collection_timestamp AS TIMESTAMP), trgs.timezone_region) ")
			.append("               GROUP BY job_name ")
			.append("               ORDER BY completed_mem_targets_count desc  ")
			.append("     ) ")
			.append("  WHERE ROWNUM = 1 ").toString();

	/**
	 * monAgents pairs each flattened member of the bound group with its master monitoring agent;
	 * the outer select returns the version of the bound plugin deployed on that agent.
	 */
	private static final String GET_PLUGIN_VERSION = new StringBuilder(" WITH monAgents AS ")
	.append("              ( SELECT DISTINCT member_target_name,agent_name ")
	.append("                   FROM mgmt$agents_monitoring_targets, ")
	.append("                        ( SELECT member_target_name, member_target_type ")
	.append("                            FROM mgmt$target_flat_members ")
	.append("                           WHERE aggregate_target_name = ? ")
	.append("                             AND aggregate_target_type = ? )targets ")
	.append("                   WHERE member_target_name = target_name ")
	.append("                       AND member_target_type = target_type ")
	.append("                       AND agent_is_master = 1 ")
	.append("               )" )
	.append("        SELECT member_target_name,version FROM gc$current_deployed_plugin, monAgents ")
	.append("        WHERE plugin_id = ? ")
	.append("           AND content_type = ? ")
	.append("           AND destination_type = ? ")
	.append("           AND destination_name = agent_name ").toString();

	/**
	 * Disables ASM support in the interdatabase plan when any member server
	 * is on release 12.2.0.0.0 or later.
	 */
	private void checkAsmSupportInInterDatabasePlan(){
		 // Members with no releaseVersion are skipped; one member at or above 12.2.0.0.0 is enough
		 // to turn ASM support off, and nothing here turns it back on.
		 for(TargetInstance target:m_memberExaServerTargetInstances){
			 if ((!TextUtil.isNullOrEmpty(target.getProperty("releaseVersion"))) && (VersionUtil.compareVersion(target.getProperty("releaseVersion"),"12.2.0.0.0") >= 0)) {
					setAsmSupportInInterDatabasePlan(false);
					return;
				}
		 }
	}
	
}
