package oracle.sysman.db.exadatadisc.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.DbmDiscoveryTargetsCredSegmentBean;

public class DbmDiscovery {

	private Locale locale;
	
	private String discEmdUrl;
	private String discHostname;
	private String backupEmdUrl;
	private boolean useRemoteAgent;
	private boolean isOlderThan_12_1_0_2_0;
	private boolean isOlderThan_12_1_0_3_0;
	private boolean isOlderThan_12_1_0_4_0;
	private boolean isOlderThan_12_1_0_6_0;
	private boolean isOlderThan_13_1_0_0_0;
	private String discAgentPluginVersion;
	private String dbOracleHome;
	private String ibSwitchHostnamePre;
	
	private ArrayList<Prereq> prereqs;
	private ArrayList<DiscoveredComputeNodeTarget> computeNodes;
	private DiscoveredTarget discDbmTarget;
	private TargetInstance dbmTarget;

	/**
	 * Names of hosts already known as compute node members. handleComputeNodes12103 skips existing
	 * hosts found here.
	 */
	private HashSet<String> allComputeNodeMembers = new HashSet<String>(0);
	
	private ArrayList<DiscoveredCellTarget> selectedCells = new ArrayList<DiscoveredCellTarget>(0);
	private ArrayList<DiscoveredIbSwitchTarget> selectedIbSwitches = new ArrayList<DiscoveredIbSwitchTarget>(0);
	private ArrayList<DiscoveredComputeNodeTarget> selectedComputeNodes = new ArrayList<DiscoveredComputeNodeTarget>(0);
	private ArrayList<DiscoveredEthernetSwitchTarget> selectedEthernetSwitches = new ArrayList<DiscoveredEthernetSwitchTarget>(0);
	private ArrayList<DiscoveredKvmTarget> selectedKvms = new ArrayList<DiscoveredKvmTarget>(0);
	private ArrayList<DiscoveredPduTarget> selectedPdus = new ArrayList<DiscoveredPduTarget>(0);
	private ArrayList<DiscoveredIlomTarget> selectedIloms = new ArrayList<DiscoveredIlomTarget>(0);
	private ArrayList<DiscoveredTarget> newSystemTargets = new ArrayList<DiscoveredTarget>(0);
	private ArrayList<DiscoveredTarget> newAgentSideSystemTargets = new ArrayList<DiscoveredTarget>(0);
	private ArrayList<DiscoveredIbSwitchTarget> selectedNewIbSwitches = new ArrayList<DiscoveredIbSwitchTarget>(0);
	private ArrayList<DiscoveredEthernetSwitchTarget> selectedNewEthernetSwitches = new ArrayList<DiscoveredEthernetSwitchTarget>(0);
	private String commonCellRootUserName;
	/**
	 * Starts with the same ILOM credentials for all targets, and diffIlomCred starts as its
	 * opposite.
	 */
	private boolean sameIlomCred = true;
	private boolean diffIlomCred = false;
	private String commonIlomUser;
	private String commonIlomPassword;

	// use this to trigger re-rendering discovery schematic
	private boolean reloadSchematic = false;
	
	// if the Dbmchine is partitioned
	private boolean isDbmPartitioned = false;

	
	private DbmDiscoveryTargetsCredSegmentBean agentCredsSegmentBean;
	private DbmDiscoveryTargetsCredSegmentBean cellCellcliCredsSegmentBean;
	private DbmDiscoveryTargetsCredSegmentBean cellExacliCredsSegmentBean;
	private DbmDiscoveryTargetsCredSegmentBean ilomCredsSegmentBean;
	private DbmDiscoveryTargetsCredSegmentBean ibswitchRootCredsSegmentBean;

    /**
     * A null value means no global error is pending.
     */
    private String globalErrMsg = null ;

	private static Logger m_log = Logger.getLogger(DbmDiscovery.class);
    
	/** Compares targets by name using the locale's collation; null names sort first. */
	public class DiscoveredTargetNameComparator implements Comparator<DiscoveredTarget>
	{
		private Collator coll;

		public DiscoveredTargetNameComparator(Locale locale)
		{
			super();
			// The collator is built once per comparator, so one instance serves a whole sort.
			coll = Collator.getInstance(locale);
		}

		/**
		 * Returns 0 when both names are null. A null name sorts before any non-null name, and
		 * non-null names follow the collation of the given locale.
		 */
		public int compare(DiscoveredTarget t1, DiscoveredTarget t2)
		{
			String name1 = t1.getTargetName();
			String name2 = t2.getTargetName();
			if(name1 == null && name2 == null)
				return 0;
			if(name1 == null)
				return -1;
			if(name2 == null)
				return 1;
			return coll.compare(name1, name2);
		}
	}

	public void setSelectedEthernetSwitches(ArrayList<DiscoveredEthernetSwitchTarget> selectedEtherntSwitches) {
		this.selectedEthernetSwitches = selectedEtherntSwitches;
	}

	public ArrayList<DiscoveredEthernetSwitchTarget> getSelectedEthernetSwitches() {
		return selectedEthernetSwitches;
	}

	public void setSelectedKvms(ArrayList<DiscoveredKvmTarget> selectedKvms)
	{
		this.selectedKvms = selectedKvms;
	}

	public ArrayList<DiscoveredKvmTarget> getSelectedKvms()
	{
		return selectedKvms;
	}

	public void setSelectedPdus(ArrayList<DiscoveredPduTarget> selectedPdus)
	{
		this.selectedPdus = selectedPdus;
	}

	public ArrayList<DiscoveredPduTarget> getSelectedPdus()
	{
		return selectedPdus;
	}

	public void setSelectedIloms(ArrayList<DiscoveredIlomTarget> selectedIloms)
	{
		this.selectedIloms = selectedIloms;
	}

	public ArrayList<DiscoveredIlomTarget> getSelectedIloms()
	{
		return selectedIloms;
	}

	public void setNewSystemTargets(ArrayList<DiscoveredTarget> newSystemTargets)
	{
		this.newSystemTargets = newSystemTargets;
	}

	public ArrayList<DiscoveredTarget> getNewSystemTargets()
	{
		return newSystemTargets;
	}

	public void setSameIlomCred(boolean sameIlomCred)
	{
		// sameIlomCred and diffIlomCred are always kept as opposites, whichever setter is used.
		this.sameIlomCred = sameIlomCred;
		this.diffIlomCred = !sameIlomCred;
	}

	public boolean isSameIlomCred()
	{
		return sameIlomCred;
	}

	public void setDiffIlomCred(boolean diffIlomCred)
	{
		// This mirrors setSameIlomCred so that both flags stay opposite.
		this.diffIlomCred = diffIlomCred;
		this.sameIlomCred = !diffIlomCred;
	}

	public boolean isDiffIlomCred()
	{
		return diffIlomCred;
	}

	public void setCommonIlomPassword(String commonIlomPassword)
	{
		this.commonIlomPassword = commonIlomPassword;
	}

	public String getCommonIlomPassword()
	{
		return commonIlomPassword;
	}

	public void setCommonIlomUser(String commonIlomUser)
	{
		this.commonIlomUser = commonIlomUser;
	}

	public String getCommonIlomUser()
	{
		return commonIlomUser;
	}

	public void setReloadSchematic(boolean reloadSchematic)
	{
		this.reloadSchematic = reloadSchematic;
	}

	public boolean isReloadSchematic()
	{
		return reloadSchematic;
	}
	
	public void setIsDbmPartitioned(boolean isDbmPartitioned)
	{
		this.isDbmPartitioned = isDbmPartitioned;
	}

	public boolean isDbmPartitioned()
	{
		return isDbmPartitioned;
	}
	
	//---bean getter & setters
	public void setAgentCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean agentCredsSegmentBean) {
		this.agentCredsSegmentBean = agentCredsSegmentBean;
	}

	public DbmDiscoveryTargetsCredSegmentBean getAgentCredsSegmentBean() {
		return agentCredsSegmentBean;
	}

	public void setCellCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean cellCredsSegmentBean) {
		// The setter and the getter both pick the slot through useCellCLI(). A bean stored while
		// one mode applies is only returned while that same mode applies.
		if (useCellCLI())
			this.cellCellcliCredsSegmentBean = cellCredsSegmentBean;
		else
			this.cellExacliCredsSegmentBean = cellCredsSegmentBean;
	}

	public DbmDiscoveryTargetsCredSegmentBean getCellCredsSegmentBean() {
		// Returns the slot for the current cell CLI mode. The other slot's bean is kept but not
		// visible here.
		if (useCellCLI())
			return this.cellCellcliCredsSegmentBean;
		else
			return this.cellExacliCredsSegmentBean;
	}
	
	public void setCommonCellRootUserName(String commonCellRootUserName) {
		this.commonCellRootUserName = commonCellRootUserName;
	}

	public String getCommonCellRootUserName() {
		return commonCellRootUserName;
	}
	
	public void setIlomCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean ilomCredsSegmentBean) {
		this.ilomCredsSegmentBean = ilomCredsSegmentBean;
	}

	public DbmDiscoveryTargetsCredSegmentBean getIlomCredsSegmentBean() {
		return ilomCredsSegmentBean;
	}
	
	public void setIbswitchRootCredsSegmentBean(DbmDiscoveryTargetsCredSegmentBean ibswitchRootCredsSegmentBean) {
		this.ibswitchRootCredsSegmentBean = ibswitchRootCredsSegmentBean;
	}

	public DbmDiscoveryTargetsCredSegmentBean getIbswitchRootCredsSegmentBean() {
		return ibswitchRootCredsSegmentBean;
	}

	public String getGlobalErrMsg()
	{
		return globalErrMsg;
	}

	public void setGlobalErrMsg(final String msg)
	{
		this.globalErrMsg = msg;
	}
	
	/**
	 * Answers true only if no target in any of the listed collections reports an error. Empty
	 * collections count as success.
	 */
	public boolean isDbmMemberTargetsPromotionSuc()
	{
		for(DiscoveredTarget target : newSystemTargets) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedCells) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedComputeNodes) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedIbSwitches) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedEthernetSwitches) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedIloms) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedKvms) {
			if(target.isHasError() == true)
				return false;
		}

		for(DiscoveredTarget target : selectedPdus) {
			if(target.isHasError() == true)
				return false;
		}
		
		return true;
	}

	/**
	 * Set from outside through setDbmachinePromotionSuccess. It stays false until then.
	 */
	private boolean dbmachinePromotionSuccess = false;

	public boolean isDbmachinePromotionSuccess()
	{
		return dbmachinePromotionSuccess;
	}

	private void handleComputeNodes12103(EMConnection repConn) throws SQLException
	{
		// Requires dbmTarget and computeNodes to be set. Only members of type "host" are looked
		// at.
		Vector<Member> dbmMembers = dbmTarget.getMembers();
		for(int idx = 0; idx < dbmMembers.size(); idx++)
		{
			Member member = dbmMembers.get(idx);
			if("host".equals(member.getType()))
			{
				// A host with no target yet is added as a new compute node.
				if(!isExistingTarget(repConn, member.getName(), member.getType()))
				{
					DiscoveredComputeNodeTarget dt = new DiscoveredComputeNodeTarget(member.getName(), "host", locale);
			    	computeNodes.add(dt);
				}
				else if (!allComputeNodeMembers.contains(member.getName())) {
					// existing host target not yet known as a compute node member
					DiscoveredComputeNodeTarget dt = new DiscoveredComputeNodeTarget(member.getName(), "host", locale);
			    	computeNodes.add(dt);
			    	dt.setIsExistingTarget(true);
				}
			}
		}
		// sort by target name
		Collections.sort(computeNodes, new DiscoveredTargetNameComparator(locale));
	}

	public void setDbmachinePromotionSuccess(boolean dbmPromotionSuccess)
	{
		this.dbmachinePromotionSuccess = dbmPromotionSuccess;
	}
	
	/**
	 * Reads the discovery plugin version deployed on the given agent and sets the version flags.
	 * @param emdurl
	 */
	public void checkAgentPluginVersion(String emdurl) {
		discEmdUrl = emdurl;
		try {
			EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			discAgentPluginVersion = DbMachineUtil.getAgentPluginVersion(repConn, "oracle.sysman.xa", "Discovery", DbMachineUtil.getEmdTargetName(discEmdUrl));
			// Each flag is true only when the plugin version sorts strictly below the given
			// release. For example, "12.1.0.4.0" sets the 12.1.0.2.0, 12.1.0.3.0 and 12.1.0.4.0
			// flags false and the 12.1.0.6.0 and 13.1.0.0.0 flags true.
			isOlderThan_12_1_0_2_0 = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.2.0") < 0;
			isOlderThan_12_1_0_3_0 = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.3.0") < 0;
			isOlderThan_12_1_0_4_0 = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.4.0") < 0;
			isOlderThan_12_1_0_6_0 = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.6.0") < 0;
			isOlderThan_13_1_0_0_0 = VersionUtil.compareVersion(discAgentPluginVersion, "13.1.0.0.0") < 0;
		} catch(SQLException e) {
			m_log.severe(e.getMessage(), e);
		}
	}

	/**
	 * Checks if VI plugin is deployed
	 */
	private boolean isViPluginDeployedOnOMS() {
		String viPluginVersion = null;
		try {
			EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			viPluginVersion = DbMachineUtil.getPluginVersion(repConn, "oracle.sysman.vi", "Plugin",
					"Repository", "Repository");
		} catch(SQLException e) {
			m_log.severe(e.getMessage(), e);
		}
		
		// A null or empty version counts as not deployed. That includes the case where the query
		// threw and viPluginVersion stayed null.
		return viPluginVersion != null && !viPluginVersion.equals("");
	}

	public boolean isAgentDiscoveryPluginOlderThan12_1_0_6_0(String emdurl) {
		discEmdUrl = emdurl;
		boolean rc = false;
		try {
			EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			discAgentPluginVersion = DbMachineUtil.getAgentPluginVersion(repConn, "oracle.sysman.xa", "Discovery", DbMachineUtil.getEmdTargetName(discEmdUrl));
			// A failed lookup leaves rc false, so a query error reads as "not older than
			// 12.1.0.6.0".
			rc = VersionUtil.compareVersion(discAgentPluginVersion, "12.1.0.6.0") < 0;
		} catch(SQLException e) {
			m_log.severe(e.getMessage(), e);
		}
		return rc;
		
	}
	
	/**
	 * Stores the discovery agent settings and, for plugin 12.1.0.2.0 or later, runs the IB switch
	 * discovery to take the first found switch name.
	 */
	public void populateIbHost(final String emdUrl, final String backupEmdUrl, final boolean useRemoteAgent, final String dbOracleHome) throws Exception
	{
		this.discEmdUrl = emdUrl;
		this.backupEmdUrl = backupEmdUrl;
		this.useRemoteAgent = useRemoteAgent;
		// The host name is resolved from emdUrl before discovery so that it matches the agent just
		// stored.
		this.discHostname = AgentInfo.getEmdHostName(emdUrl);
		this.dbOracleHome = dbOracleHome;
		
		// The version flags start false and keep their old values if checkAgentPluginVersion was
		// not called or its query failed. In that case the agent is treated as 12.1.0.2.0 or later
		// and discovery runs.
		if(!this.isOlderThan_12_1_0_2_0) {
			final Vector<TargetInstance> targetList = this.doDiscoverTargetsNow(true);
			// Only the first discovered target's name is kept as the IB switch host name. A null
			// or empty result leaves the previous value unchanged.
			if((targetList != null) && (targetList.size() > 0))
				this.ibSwitchHostnamePre = targetList.elementAt(0).getName();
		}
	}
	
	/**
	 * Tells whether the agent's host is a virtual Linux x64 host.
	 */
	private boolean isAgentLinuxX64HostVirtual(EMConnection repConn, String emdUrl) throws Exception
	{
		boolean rc = false;
		String hostname = DbMachineUtil.getEmdHostName(emdUrl);
		// Without a resolvable host name, the method answers false and runs no query.
		if((hostname == null) || (hostname.equals("")))
			return rc;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			// Only rows for this host with this exact platform_id are considered. Any other
			// platform yields false.
			final String sql = "select virtual from mgmt$os_hw_summary where host_name = ? and   platform_id=226";
			ps = repConn.prepareStatement(sql);
			ps.setString(1, hostname);
			rs = ps.executeQuery();
			if(rs.next())
			{
				// only the first row is used
				String virtual = rs.getString(1);
				// The match is exact and case-sensitive, so a null or any value other than "Yes"
				// yields false.
				rc = (virtual != null) && (virtual.equals("Yes"));
			}
		}
		catch (SQLException sqle)
		{
			// A query error is logged and the method answers false instead of throwing.
			m_log.severe(sqle.getMessage(), sqle);
		}
		finally {
			JDBCUtil.close(ps, rs);
		}
		return rc;
	}
	
	/**
	 * Returns the first Oracle server home on the agent's host whose version is 11.2.0.0.0 or
	 * later. It returns "" when there is none, and SQL errors propagate to the caller.
	 */
	public String populateOracleHome(String agent) throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String oracleHome="";
		try {
			EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			String Q_oraHomeDetails="SELECT home_location, version FROM mgmt$oh_component WHERE host_name=? AND component_name='oracle.server'";
			stmt = repConn.prepareStatement(Q_oraHomeDetails);
			stmt.setString(1, AgentInfo.getEmdHostName(agent));
			rs = stmt.executeQuery();
			while(rs.next()){
				String temp = rs.getString(1);
				String version = rs.getString(2);
				
			    // compareVersion("11.2.0.0.0", version) <= 0 means the home's version is
			    // 11.2.0.0.0 or later. The first such row in result order wins, and an empty
			    // string is returned if no row qualifies.
			    if(VersionUtil.compareVersion("11.2.0.0.0", version)<=0){
			    	oracleHome = temp;
			    	break;
			    }
			}
			return oracleHome;
		}finally
		{
			// The statement and result set are closed even when the early return or an exception
			// leaves the loop.
			JDBCUtil.close(stmt, rs);
		}
	}
	
	public void setIbSwitchHostnamePre(String ibSwitchHostnamePre) {
		this.ibSwitchHostnamePre = ibSwitchHostnamePre;
	}

	public String getIbSwitchHostnamePre() {
		return ibSwitchHostnamePre;
	}
	
	/**
	 * The message is shown to the user and also logged together with the exception.
	 */
	private void addErrMsgToFacesContext(String errMsg, Exception exp) {
		FacesContext ctx = FacesContext.getCurrentInstance();
		FacesMessage fm = new FacesMessage (FacesMessage.SEVERITY_ERROR, errMsg, "");
		// A null client id attaches the message globally rather than to a component.
		ctx.addMessage(null, fm); 
		m_log.severe(errMsg, exp);
	}

	public void setNewAgentSideSystemTargets(ArrayList<DiscoveredTarget> newAgentSideSystemTargets) {
		this.newAgentSideSystemTargets = newAgentSideSystemTargets;
	}

	public ArrayList<DiscoveredTarget> getNewAgentSideSystemTargets() {
		return newAgentSideSystemTargets;
	}
	
	public void setPrereqs(ArrayList<Prereq> prereqs) {
		this.prereqs = prereqs;
	}

	public ArrayList<Prereq> getPrereqs() {
		return prereqs;
	}
	
	public void setDiscDbmTarget(DiscoveredTarget discDbmTarget) {
		this.discDbmTarget = discDbmTarget;
	}

	public DiscoveredTarget getDiscDbmTarget() {
		return discDbmTarget;
	}

	public void setIsOlderThan_12_1_0_3_0(boolean isOlderThan_12_1_0_3_0) {
		this.isOlderThan_12_1_0_3_0 = isOlderThan_12_1_0_3_0;
	}

	public boolean isOlderThan_12_1_0_3_0() {
		return isOlderThan_12_1_0_3_0;
	}
	
	public void setDiscAgentPluginVersion(String discAgentPluginVersion) {
		this.discAgentPluginVersion = discAgentPluginVersion;
	}

	public String getDiscAgentPluginVersion() {
		return discAgentPluginVersion;
	}

	public void setIsOlderThan_12_1_0_2_0(boolean isOlderThan_12_1_0_2_0) {
		this.isOlderThan_12_1_0_2_0 = isOlderThan_12_1_0_2_0;
	}

	public boolean isOlderThan_12_1_0_2_0() {
		return isOlderThan_12_1_0_2_0;
	}

	public void setSelectedNewIbSwitches(ArrayList<DiscoveredIbSwitchTarget> selectedNewIbSwitches) {
		this.selectedNewIbSwitches = selectedNewIbSwitches;
	}

	public ArrayList<DiscoveredIbSwitchTarget> getSelectedNewIbSwitches() {
		return selectedNewIbSwitches;
	}

	public void setSelectedNewEthernetSwitches(ArrayList<DiscoveredEthernetSwitchTarget> selectedNewEthernetSwitches) {
		this.selectedNewEthernetSwitches = selectedNewEthernetSwitches;
	}

	public ArrayList<DiscoveredEthernetSwitchTarget> getSelectedNewEthernetSwitches() {
		return selectedNewEthernetSwitches;
	}

}
