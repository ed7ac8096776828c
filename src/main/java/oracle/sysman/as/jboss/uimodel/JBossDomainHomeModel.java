/*
 * Builds the data for a JBoss domain home page from the management repository. initializeData runs
 * five steps in a fixed order. It reads the domain properties from the target instance, then loads
 * the domain's server groups, then the servers in each group with their current availability. It
 * then counts those servers into a status pie and builds a tree that hangs the groups under the
 * domain and each server under its group. Each later step reads the lists the earlier steps
 * filled. The getters expose the results to the page.
 */
package oracle.sysman.as.jboss.uimodel;

import java.awt.Color;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class JBossDomainHomeModel extends EMObject {
	public final static String BEAN_NAME = "viewScope.as_jboss_uimodel_JBossDomainHomeModel";

	private static final String JBOSS_DOMAIN_TYPE = "jboss_domain";
	private static final String JBOSS_SERVER_GROUP_TYPE = "jboss_server_group";
	private static Logger s_log = Logger.getLogger(JBossServerHomeModel.class);
	/**
	 * Labels set through setMsgType on each JBossServerInfo node: the group entries, the domain
	 * root and the server entries, in that order.
	 */
	private static final String JBOSS_SERVER_GROUP = "JBoss Server Group";
	private static final String JBOSS_DOMAIN = "JBoss Domain";
	private static final String JBOSS_APP_SERVER = "JBoss Application Server";

	private int m_number;
	private String m_refreshDomainTime;
	private String m_agent;
	private String m_version;
    private String upSinceText;
    private String upSinceLabel;
    private String availabilityPercentage;
    private String availabilityPercentageLabel;
    private String lastDiscovered;
    /**
     * Server groups found under the domain. The list is created only when null and is never
     * cleared, so a later initializeData call adds only entries that contains() does not already
     * match.
     */
    private List<JBossServerInfo> m_servers_groups;
	private List<Object[]>  m_serverStatusPieData;
	private List<Color>     m_serverStatusPieColors;
	/**
	 * Servers from every group, each tagged with the name of the group it was loaded for.
	 */
	private List<JBossServerInfo> m_servers;
	/**
	 * Root of the domain tree. It starts non-null, so createDomainList can add group members on
	 * the first call.
	 */
	private JBossServerInfo m_domainList = new JBossServerInfo();

	/* Method to initialize data */
	@Override
	public void initializeData() {
		super.initializeData();
		// Pie data is cleared first, so getShowServerStatus reports false until setStatusCount
		// rebuilds it.
		m_serverStatusPieData = null;
		m_serverStatusPieColors = null;

		setDomainProperties();
		populateDomainTables();
		// Must follow populateDomainTables because it iterates m_servers_groups, which that step
		// creates.
		populateServerGroupTables();
		setStatusCount();
		createDomainList();
		

	}

	/**
	 * Reads the version, the last discovery time and the agent from the jboss_domain target
	 * instance. A TargetException is logged at finer level and leaves these fields as they were.
	 */
	private void setDomainProperties() {
		TargetInstance serverInstance = null;
		try {
			serverInstance =  TargetManager.getInstance().getTargetInstance(getTargetName(), JBOSS_DOMAIN_TYPE);
			if (serverInstance != null) 
			{
				setVersion(serverInstance.getProperty("version"));
                String refreshTime = serverInstance.getProperty("lastDiscovered");
				Locale l = NLSUtil.getClientLocale();
				// Uses a medium date style and a long time style in the client's locale.
				DateFormat dtDftLoc = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, l);
				if (refreshTime != null) {
					// lastDiscovered holds epoch milliseconds as text and is parsed with
					// Long.parseLong.
					Timestamp refreshTimeStamp = new Timestamp(Long.parseLong(refreshTime));
					m_refreshDomainTime = dtDftLoc.format(refreshTimeStamp);
				}

				String agentProp = (String) serverInstance.getProperty("agentHost");
				String[] values = agentProp.split(":");
				// A value containing ':' is treated as host and port already. A bare host name
				// gives one element from the split, so its port has to be looked up.
				if ( values.length != 1) 
					setAgent(agentProp);
				else 
				{
					OracleConnection conn = null;
					conn = (OracleConnection)getConnection();
					OracleResultSet rsEmd  = null;
					OraclePreparedStatement emdStmt = null;
					// Finds the agent URL of a jboss_server_group target on the same host. Only
					// the first row is used, and if there is no row the agent stays unset.
					String emdQuery = "select emd_url from mgmt_targets where host_name=? and target_type=? ";
					try {
						emdStmt = (OraclePreparedStatement)conn.prepareStatement(emdQuery);
						emdStmt.setString(1,agentProp);
						emdStmt.setString(2,JBOSS_SERVER_GROUP_TYPE);
						rsEmd = (OracleResultSet)emdStmt.executeQuery();
						if (rsEmd.next()) {
							String emd = rsEmd.getString(1);
							String[] emdvalues = emd.split("/|:");
							String agent = agentProp + ":"+ emdvalues[4];
							setAgent(agent);
						}
					}
					catch(SQLException se) {
						s_log.finer("SQL Exception during emd property retrieval",se);
					}
					finally { 
						// Closes the connection along with the statement and the result set.
						JDBCUtil.close(conn,emdStmt,rsEmd);
					}
				}
			}
		} 
		catch (TargetException e) {
			if (s_log.isFinerEnabled())
				s_log.finer("Error getting TargetInstance for JBoss Partition target: "
						+ getTargetName(), e);
		}
	}

	/**
	 * Loads each jboss_server_group member of the jboss_domain target with this name into
	 * m_servers_groups, along with its Hostname property.
	 */
	private void populateDomainTables() {

		if (m_servers_groups == null)
			m_servers_groups = new ArrayList<JBossServerInfo>();

		OracleConnection conn = null;
		conn = (OracleConnection)getConnection();
		String target = getTargetName();
		String propQuery = "select property_name, property_value  from mgmt_target_properties where target_guid = hextoraw(?) and property_name = 'Hostname' and property_type ='INSTANCE'";
		String partMemQuery = "select  mtm.member_target_guid, mtm.member_target_name, mtm.member_target_type from mgmt$target_flat_members mtm," +
							  "mgmt_targets mt where mtm.aggregate_target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = 'jboss_domain') " +
							  "and mt.target_guid= mtm.member_target_guid and mtm.member_target_type='jboss_server_group'";

		OracleResultSet rsMem = null;
		OraclePreparedStatement partMemStmt = null;
		OraclePreparedStatement memInfoStmt = null;
		OracleResultSet rsMemInfo = null;
		try { 
			partMemStmt = (OraclePreparedStatement)conn.prepareStatement(partMemQuery);
			partMemStmt.setString(1, target);
			rsMem = (OracleResultSet)partMemStmt.executeQuery();
			while (rsMem.next()) {
				String memberGuid = rsMem.getString(1);
				String memberName = rsMem.getString(2);
				JBossServerInfo s = new JBossServerInfo();
				s.setName(memberName);
				s.setType(rsMem.getString(3));
				s.setMsgType(JBOSS_SERVER_GROUP);
				// If one group's property query fails, only that group is skipped: it is logged
				// and left out, and the outer loop moves on.
				try {
					memInfoStmt = (OraclePreparedStatement)conn.prepareStatement(propQuery);
					memInfoStmt.setString(1, memberGuid );
					rsMemInfo = (OracleResultSet)memInfoStmt.executeQuery();
						while(rsMemInfo.next()) {
							if ("Hostname".equalsIgnoreCase(rsMemInfo.getString(1))) 
								s.setHostname(rsMemInfo.getString(2));
						}
						// Duplicate detection depends on how JBossServerInfo defines equality.
						if (!m_servers_groups.contains(s)) {
							m_servers_groups.add(s);
						}
					} 
				catch (SQLException se) { 
					s_log.finer("SQL Exception during partition server information retrieval",se);
				}
				finally { 
					JDBCUtil.close(memInfoStmt,rsMemInfo);
				}

			} 
		} 
		catch (SQLException e) { 
			s_log.finer("SQL Exception during partition members retrieval",e);
		}
		finally { 
			// The connection is closed here, so each populate method works on its own connection
			// from getConnection.
			JDBCUtil.close(conn,partMemStmt,rsMem);
		}
	}

	/**
	 * For each group already in m_servers_groups, loads the group's members into m_servers. Each
	 * member gets its availability and its version, Hostname and ServerGroup properties.
	 */
	private void populateServerGroupTables() {

		if (m_servers == null)
			m_servers = new ArrayList<JBossServerInfo>();

		OracleConnection conn = null;
		conn = (OracleConnection)getConnection();
		String propQuery = "select property_name, property_value  from mgmt_target_properties where target_guid = hextoraw(?) and " +
				"property_name in ('version','Hostname','ServerGroup') and property_type ='INSTANCE'";
		
		// Inner join with mgmt_current_availability, so a member with no availability row is not
		// listed.
		String partMemQuery = "select mtm.member_target_guid, mtm.member_target_name, mtm.member_target_type,mca.current_status," +
				"mca.current_sub_status,mca.brownout_status from mgmt$target_flat_members mtm," +
				"mgmt_targets mt,mgmt_current_availability mca where " +
				"mtm.aggregate_target_guid = (select target_guid from mgmt_targets " +
				"where target_name = ? and target_type = 'jboss_server_group') and " +
				"mt.target_guid = mtm.member_target_guid and mca.target_guid = " +
				"mtm.member_target_guid";
		
		String domainQuery = "select mtm.member_target_guid, mtm.member_target_name, mtm.member_target_type from mgmt$target_flat_members " +
			"mtm where mtm.aggregate_target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = 'jboss_domain' and  member_target_type='jboss_server_group')";

		OracleResultSet rsMem = null;
		OraclePreparedStatement partMemStmt = null;
		String partitionName = getTargetName();
		
		OraclePreparedStatement memInfoStmt = null;
		OraclePreparedStatement domainInfoStmt = null;
		OracleResultSet rsMemInfo = null;
		OracleResultSet rsDomain = null;
		
		Iterator<JBossServerInfo> itr = m_servers_groups.iterator();
		while (itr.hasNext()){
			JBossServerInfo sg = itr.next();
			String serverGroup = sg.getName(); 

			try { partMemStmt = (OraclePreparedStatement)conn.prepareStatement(partMemQuery);
			partMemStmt.setString(1, serverGroup);
			rsMem = (OracleResultSet)partMemStmt.executeQuery();

			while (rsMem.next()) {
				
				String memberGuid = rsMem.getString(1);
				String memberName = rsMem.getString(2);
				int status = rsMem.getInt(4);
				int subStatus = rsMem.getInt(5);
				int brownoutStatus = rsMem.getInt(6);
				// Combines status, sub-status and brownout status into one AvailState, which
				// setStatusCount later maps to a pie slice.
				AvailState avail_status = AvailState.getAvailState(status, subStatus, brownoutStatus);
				JBossServerInfo s = new JBossServerInfo();
				s.setName(memberName);
				s.setType(rsMem.getString(3));
				// createDomainList matches on this stored group name to attach the server under
				// its group.
				s.setServerGroupName(serverGroup);
				s.setStatus(avail_status);
				s.setMsgType(JBOSS_APP_SERVER);

				try {
					memInfoStmt = (OraclePreparedStatement)conn.prepareStatement(propQuery);
					memInfoStmt.setString(1, memberGuid );
					rsMemInfo = (OracleResultSet)memInfoStmt.executeQuery();
					while(rsMemInfo.next()) {
						if ("version".equalsIgnoreCase(rsMemInfo.getString(1))) 
							s.setVersion(rsMemInfo.getString(2));
						else if ("Hostname".equalsIgnoreCase(rsMemInfo.getString(1)))
							s.setHostname(rsMemInfo.getString(2));
						else if ("ServerGroup".equalsIgnoreCase(rsMemInfo.getString(1)))
							s.setServerGroup(rsMemInfo.getString(2));
					}
					// If a property query fails, the server is not added, but the remaining
					// members of the group are still processed.
					if (!m_servers.contains(s))
						m_servers.add(s);
				} 
				catch (SQLException se) { 
					s_log.finer("SQL Exception during partition server information retrieval",se);
				}
				finally { 
					JDBCUtil.close(memInfoStmt,rsMemInfo); 
				}

			} 
			}catch (SQLException e) { 
				s_log.finer("SQL Exception during partition members retrieval",e);
			}
			finally { 
				// Statements are closed after each group, while the one connection stays open for
				// the next group.
				JDBCUtil.close(partMemStmt,rsMem); 
			}
		}
		JDBCUtil.close(conn);
	}
	/**
	 * Adds every server group to the domain root unless it is already a member. Under each group
	 * it then adds every server whose group name equals the group's name, skipping servers already
	 * present.
	 */
	private JBossServerInfo createDomainList() {

		Iterator<JBossServerInfo> iterator = m_servers_groups.iterator();
		while (iterator.hasNext())
		{
			JBossServerInfo server_group  = iterator.next();
			
			m_domainList = getDomainList();
			 
			// If the root's member list is null, the group is added directly; otherwise an
			// existing match is skipped, so repeated calls do not duplicate groups.
			if (m_domainList != null && m_domainList.getMembers() != null) {
				if (!m_domainList.getMembers().contains(server_group))
					m_domainList.addMembers(server_group);
			} else {
				m_domainList.addMembers(server_group);
			}
			
			if (m_servers != null) {
				 
				Iterator<JBossServerInfo> itr = m_servers.iterator();
				while (itr.hasNext()){
					JBossServerInfo server = itr.next();
					
					// Matching is by exact name equality, and getServerGroupName is always set for
					// entries from populateServerGroupTables.
					if (server.getServerGroupName().equals(server_group.getName())) {
						if (server_group.getMembers() == null){
							server_group.addMembers(server);
						} else {
							
							if (!server_group.getMembers().contains(server))
								server_group.addMembers(server);
						}
					}
				}  
			}
			
		}
		
		// initializeData ignores the return value; the page reads the tree through getDomainList.
		m_domainList.setMsgType(JBOSS_DOMAIN);
		return m_domainList;
	}
	/**
	 * Counts the servers into pie buckets by availability and rebuilds the pie data and colours.
	 */
	private void setStatusCount() {
		// Five buckets, indexed through WLSUtils.s_statusIndexArray.
		int[] serverStatusCount = new int[5];

		for (JBossServerInfo serverInfo : m_servers) {
			int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
			// A negative index means the status has no pie slice. Such a server is neither counted
			// nor flagged with setIsServer.
			if(stat>=0) {
				serverStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
				serverInfo.setIsServer(true);

			}
		}
		m_serverStatusPieData = new ArrayList<Object[]>();
		m_serverStatusPieColors = new ArrayList<Color>();

		// populateStatusPieData fills the data and colour lists from the counts and returns the
		// label position, which replaces the default of 3.
		m_serverStatusPieLabelPosition = WLSUtils.populateStatusPieData(serverStatusCount, m_serverStatusPieData, m_serverStatusPieColors);

	}


	private int m_serverStatusPieLabelPosition = 3;
	public int getServerStatusPieLabelPosition() {
		return m_serverStatusPieLabelPosition;
	}

	public List<Color>  getServerStatusPieColors()   { 
		return m_serverStatusPieColors;  
	}
	public List<Object[]> getServerStatusPieData()   { 
		return m_serverStatusPieData;    
	}
	public boolean getShowServerStatus()      { 
		// True only after setStatusCount has produced at least one pie entry.
		return (m_serverStatusPieData != null && m_serverStatusPieData.size() > 0); 
	}

	public void setUpSinceText(String upSinceText) {
		this.upSinceText = upSinceText;
	}

	public String getUpSinceText() {
		return upSinceText;
	}

	public void setUpSinceLabel(String upSinceLabel) {
		this.upSinceLabel = upSinceLabel;
	}

	public String getUpSinceLabel() {
		return upSinceLabel;
	}

	public void setAvailabilityPercentage(String availabilityPercentage) {
		this.availabilityPercentage = availabilityPercentage;
	}

	public String getAvailabilityPercentage() {
		return availabilityPercentage;
	}

	public void setAvailabilityPercentageLabel(String availabilityPercentageLabel) {
		this.availabilityPercentageLabel = availabilityPercentageLabel;
	}

	public String getAvailabilityPercentageLabel() {
		return availabilityPercentageLabel;
	}

	public void setNumber(int m_number) {
		this.m_number = m_number;
	}

	public int getNumber() {
		return m_number;
	}

	public void setRefreshDomainTime(String m_refreshDomainTime) {
		this.m_refreshDomainTime = m_refreshDomainTime;
	}

	public String getRefreshDomainTime() {
		return m_refreshDomainTime;
	}

	public void setAgent(String m_agent) {
		this.m_agent = m_agent;
	}

	public String getAgent() {
		return m_agent;
	}

	public void setVersion(String m_Version) {
		this.m_version = m_Version;
	}

	public String getVersion() {
		return m_version;
	}

	public List<JBossServerInfo> getServerGroups() {
		return m_servers_groups;
	}

	public List<JBossServerInfo> getServers() {
		return m_servers;
	}

	public void setLastDiscovered(String lastDiscovered) {
		this.lastDiscovered = lastDiscovered;
	}

	public String getLastDiscovered() {
		return lastDiscovered;
	}

	public JBossServerInfo getDomainList() {
		return m_domainList;
	}

}
