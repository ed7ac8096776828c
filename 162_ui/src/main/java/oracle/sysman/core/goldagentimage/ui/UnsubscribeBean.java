/*
 * Loads from the repository database the names and the number of agent targets (type oracle_emd)
 * that have no row in EM_GI_AGENT_SUBSCRIBE, leaving out agents that share an emd_url with an
 * oracle_emrep or oracle_oms target, agents whose EMD_URL does not contain "https:", and agents
 * listed in EM_GAI_SOURCE while the includeSourceAgent property is 'false'. A count of l_nfs
 * agents is fetched first and decides whether the list and count queries also exclude those
 * agents. Each fetch opens its own connection from the execution context, stores its result in a
 * field and closes the connection. The constructor and reset run all three fetches in a fixed
 * order, while the popup listener reruns only the list query.
 */
package oracle.sysman.core.goldagentimage.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.RefreshListener;

public class UnsubscribeBean implements RefreshListener 
{
	/**
	 * Filled in place by fetchUnsubscribedAgents through clear and add, so after
	 * setUnsubscrbdAgnts replaces it, the next fetch clears and refills the list that was passed
	 * in.
	 */
	private List<String> unsubscrbdAgnts = new ArrayList<String>();

	/**
	 * Builds the candidate set in l_unsub and then removes rows matching l_central, l_nfs or
	 * l_sourceagt with NOT EXISTS. It returns one column of distinct agent target names.
	 * l_sourceagt is empty unless em_gi_master_info holds includeSourceAgent='false'.
	 */
	private static final String GET_UNSUBSCRIBED_AGNTS =
		" with l_unsub as \n" +
		"( SELECT TARGET_NAME,TARGET_TYPE,TARGET_GUID,emd_url FROM MGMT_TARGETS T WHERE T.TARGET_TYPE='oracle_emd' AND NOT EXISTS \n" +
		"(SELECT 1 FROM EM_GI_AGENT_SUBSCRIBE SUBS WHERE T.TARGET_GUID = SUBS.TARGET_GUID)), \n" +
		" l_central as \n (SELECT TARGET_NAME,TARGET_TYPE FROM MGMT_TARGETS T1 where T1.target_type='oracle_emd' and T1.emd_url in ( \n" +
		" select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))), \n" +
		" l_nfs as \n ( SELECT distinct mtp.TARGET_GUID  FROM \n" +
		"MGMT_TARGET_PROPERTIES mtp,  MGMT$OH_HOME_INFO oh, mgmt_targets agents, \n" +
		"MGMT_TARGETS oraclehome,\n" +
		"MGMT_TARGET_PROPERTIES oraclehomesp \n" +
		"WHERE agents.target_type='oracle_emd' and \n" +
		"agents.target_guid=mtp.target_guid AND \n" +
		"mtp.PROPERTY_NAME = 'OracleHome' AND \n" +
		"oraclehome.emd_url=agents.EMD_URL AND \n" +
		"oraclehome.target_type='oracle_home' AND \n" +
		"oraclehomesp.target_guid=oraclehome.target_guid AND \n" +
		"oraclehomesp.property_name='INSTALL_LOCATION' AND \n" +
		"oraclehomesp.property_type = 'INSTANCE' AND \n" +
		"oraclehomesp.PROPERTY_VALUE = mtp.PROPERTY_VALUE AND \n" +
		"oh.target_guid=oraclehome.target_guid AND \n" +
		"EXISTS (select OUI_HOME_GUID from MGMT$OH_HOME_INFO where OUI_HOME_GUID=oh.OUI_HOME_GUID  " +
		"having count(OUI_HOME_GUID)>1 group by OUI_HOME_GUID) \n), \n" +
		"l_sourceagt as \n( select distinct agent_name  from EM_GAI_SOURCE where 1 in \n" +
		"    (select 1 from em_gi_master_info where property_name='includeSourceAgent' and property_value='false')) \n" +
		"    select distinct agents.target_name   FROM l_unsub  agents where \n" +
		"    not exists ( select target_name from l_central cnt where cnt.target_name=agents.target_name and cnt.target_type=agents.target_type) AND \n" +
		"    not exists ( select target_guid from l_nfs nfs where nfs.target_guid=agents.target_guid) AND \n" +
		"    not exists (select agent_name from l_sourceagt sagt where sagt.agent_name=agents.target_name) AND \n" +
		"    lower(agents.EMD_URL) LIKE '%https:%'";

	/**
	 * Uses the same filters as GET_UNSUBSCRIBED_AGNTS but returns a single row, NUM_OF_UNSUBSCRBD,
	 * counting distinct target_guid values rather than names.
	 */
	private static final String GET_UNSUBSCRIBED_AGNTS_NUM =
		" with l_unsub as \n" +
		"( SELECT TARGET_NAME,TARGET_TYPE,TARGET_GUID,emd_url FROM MGMT_TARGETS T WHERE T.TARGET_TYPE='oracle_emd' AND NOT EXISTS \n" +
		"(SELECT 1 FROM EM_GI_AGENT_SUBSCRIBE SUBS WHERE T.TARGET_GUID = SUBS.TARGET_GUID)), \n" +
		" l_central as \n (SELECT TARGET_NAME,TARGET_TYPE FROM MGMT_TARGETS T1 where T1.target_type='oracle_emd' and T1.emd_url in ( \n" +
		" select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))), \n" +
		" l_nfs as \n ( SELECT distinct mtp.TARGET_GUID  FROM \n" +
		"MGMT_TARGET_PROPERTIES mtp,  MGMT$OH_HOME_INFO oh, mgmt_targets agents, \n" +
		"MGMT_TARGETS oraclehome,\n" +
		"MGMT_TARGET_PROPERTIES oraclehomesp \n" +
		"WHERE agents.target_type='oracle_emd' and \n" +
		"agents.target_guid=mtp.target_guid AND \n" +
		"mtp.PROPERTY_NAME = 'OracleHome' AND \n" +
		"oraclehome.emd_url=agents.EMD_URL AND \n" +
		"oraclehome.target_type='oracle_home' AND \n" +
		"oraclehomesp.target_guid=oraclehome.target_guid AND \n" +
		"oraclehomesp.property_name='INSTALL_LOCATION' AND \n" +
		"oraclehomesp.property_type = 'INSTANCE' AND \n" +
		"oraclehomesp.PROPERTY_VALUE = mtp.PROPERTY_VALUE AND \n" +
		"oh.target_guid=oraclehome.target_guid AND \n" +
		"EXISTS (select OUI_HOME_GUID from MGMT$OH_HOME_INFO where OUI_HOME_GUID=oh.OUI_HOME_GUID  " +
		"having count(OUI_HOME_GUID)>1 group by OUI_HOME_GUID) \n), \n" +
		"l_sourceagt as \n( select distinct agent_name  from EM_GAI_SOURCE where 1 in \n" +
		"    (select 1 from em_gi_master_info where property_name='includeSourceAgent' and property_value='false')) \n" +
		"    select count(distinct agents.target_guid) AS NUM_OF_UNSUBSCRBD  FROM l_unsub  agents where \n" +
		"    not exists ( select target_name from l_central cnt where cnt.target_name=agents.target_name and cnt.target_type = agents.target_type) AND \n" +
		"    not exists ( select target_guid from l_nfs nfs where nfs.target_guid=agents.target_guid) AND \n" +
		"    not exists (select agent_name from l_sourceagt sagt where sagt.agent_name=agents.target_name) AND \n" +
		"    lower(agents.EMD_URL) LIKE '%https:%'";

	/**
	 * Drops the l_nfs exclusion. The subquery in GET_NFS_AGNTS_NUM selects the same rows as l_nfs,
	 * so when that count was 0 the exclusion would have removed nothing at the time of the count.
	 */
	private static final String GET_UNSUBSCRIBED_AGNTS_WITHOUTNFS =
		" with l_unsub as \n" +
		"( SELECT TARGET_NAME,TARGET_TYPE,TARGET_GUID,emd_url FROM MGMT_TARGETS T WHERE T.TARGET_TYPE='oracle_emd' AND NOT EXISTS \n" +
		"(SELECT 1 FROM EM_GI_AGENT_SUBSCRIBE SUBS WHERE T.TARGET_GUID = SUBS.TARGET_GUID)), \n" +
		" l_central as \n (SELECT TARGET_NAME,TARGET_TYPE FROM MGMT_TARGETS T1 where T1.target_type='oracle_emd' and T1.emd_url in ( \n" +
		" select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))), \n" +
		"l_sourceagt as \n( select distinct agent_name  from EM_GAI_SOURCE where 1 in \n" +
		"    (select 1 from em_gi_master_info where property_name='includeSourceAgent' and property_value='false')) \n" +
		"    select distinct agents.target_name   FROM l_unsub  agents where \n" +
		"    not exists ( select target_name from l_central cnt where cnt.target_name=agents.target_name and cnt.target_type=agents.target_type) AND \n" +
		"    not exists (select agent_name from l_sourceagt sagt where sagt.agent_name=agents.target_name) AND \n" +
		"    lower(agents.EMD_URL) LIKE '%https:%'";

	/**
	 * Counts the rows of the without-l_nfs name list by wrapping that distinct-name select in
	 * count(*).
	 */
	private static final String GET_UNSUBSCRIBED_AGNTS_WITHOUTNFS_NUM =
		" SELECT count(*) from (WITH oh_home as (select * from mgmt$oh_home_info), l_unsub as \n" +
		"( SELECT TARGET_NAME,TARGET_TYPE,TARGET_GUID,emd_url FROM MGMT_TARGETS T WHERE T.TARGET_TYPE='oracle_emd' AND NOT EXISTS \n" +
		"(SELECT 1 FROM EM_GI_AGENT_SUBSCRIBE SUBS WHERE T.TARGET_GUID = SUBS.TARGET_GUID)), \n" +
		" l_central as \n (SELECT TARGET_NAME,TARGET_TYPE FROM MGMT_TARGETS T1 where T1.target_type='oracle_emd' and T1.emd_url in ( \n" +
		" select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))), \n" +
		"l_sourceagt as \n( select distinct agent_name  from EM_GAI_SOURCE where 1 in \n" +
		"    (select 1 from em_gi_master_info where property_name='includeSourceAgent' and property_value='false')) \n" +
		"    select distinct agents.target_name  FROM l_unsub  agents where \n" +
		"    not exists ( select target_name from l_central cnt where cnt.target_name=agents.target_name and cnt.target_type = agents.target_type) AND \n" +
		"    not exists (select agent_name from l_sourceagt sagt where sagt.agent_name=agents.target_name) AND \n" +
		"    lower(agents.EMD_URL) LIKE '%https:%')";

	/**
	 * Counts distinct agent guids whose OracleHome property equals the INSTANCE INSTALL_LOCATION
	 * of an oracle_home target on the same emd_url, where that home's OUI_HOME_GUID occurs more
	 * than once in MGMT$OH_HOME_INFO. For example, if two homes report the same OUI_HOME_GUID,
	 * GROUP BY gives a count of 2, which passes ">1", and the agent is counted.
	 */
	private static final String GET_NFS_AGNTS_NUM =
		" SELECT count(*) from \n ( SELECT distinct mtp.TARGET_GUID  FROM \n" +
		"MGMT_TARGET_PROPERTIES mtp,  MGMT$OH_HOME_INFO oh, mgmt_targets agents, \n" +
		"MGMT_TARGETS oraclehome,\n" +
		"MGMT_TARGET_PROPERTIES oraclehomesp \n" +
		"WHERE agents.target_type='oracle_emd' and \n" +
		"agents.target_guid=mtp.target_guid AND \n" +
		"mtp.PROPERTY_NAME = 'OracleHome' AND \n" +
		"oraclehome.emd_url=agents.EMD_URL AND \n" +
		"oraclehome.target_type='oracle_home' AND \n" +
		"oraclehomesp.target_guid=oraclehome.target_guid AND \n" +
		"oraclehomesp.property_name='INSTALL_LOCATION' AND \n" +
		"oraclehomesp.property_type = 'INSTANCE' AND \n" +
		"oraclehomesp.PROPERTY_VALUE = mtp.PROPERTY_VALUE AND \n" +
		"oh.target_guid=oraclehome.target_guid AND \n" +
		"EXISTS (select OUI_HOME_GUID from MGMT$OH_HOME_INFO where OUI_HOME_GUID=oh.OUI_HOME_GUID  " +
		"having count(OUI_HOME_GUID)>1 group by OUI_HOME_GUID) \n)";

	/**
	 * Holds the last value read by fetchUnsubscribedAgentsCount and is 0 after a failed query.
	 */
	private long unsubscrbdAgntsNum;
	/**
	 * Chooses between the query pairs: a value above 0 selects the queries with the l_nfs
	 * exclusion.
	 */
	private long nfsAgntsNum;

	public UnsubscribeBean() {
		initializeData();
	}
	

	/**
	 * If fetchNFSAgents fails, nfsAgntsNum stays 0, so both later fetches fall back to the queries
	 * without the l_nfs exclusion.
	 */
	private void initializeData() {
		fetchNFSAgents(); //Must run first: the other queries are chosen by nfsAgntsNum.
		fetchUnsubscribedAgents();
		fetchUnsubscribedAgentsCount();
	}

	public void setUnsubscrbdAgnts(List<String> unsubscrbdAgnts) {
		this.unsubscrbdAgnts = unsubscrbdAgnts;
	}

	public List<String> getUnsubscrbdAgnts() {
		return unsubscrbdAgnts;
	}

	public void setUnsubscrbdAgntsNum(long unsubscrbdAgntsNum) {
		this.unsubscrbdAgntsNum = unsubscrbdAgntsNum;
	}

	public long getUnsubscrbdAgntsNum() {
		return unsubscrbdAgntsNum;
	}

	
	/**
	 * Refreshes only the name list, so the query choice rests on the nfsAgntsNum left by the last
	 * constructor or reset call, and unsubscrbdAgntsNum is not updated.
	 */
	public void unsubscribefetchListener(PopupFetchEvent popupFetchEvent){
		
		this.fetchUnsubscribedAgents();
	}
	
	public long getNfsAgntsNum() {
		return nfsAgntsNum;
	}

	public void setNfsAgntsNum(long nfsAgntsNum) {
		this.nfsAgntsNum = nfsAgntsNum;
	}
	
	private void fetchUnsubscribedAgents() {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Connection conn = null;
		// Clearing before the query means a failed query leaves an empty list instead of names
		// from an earlier fetch.
		unsubscrbdAgnts.clear();
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// Must stay paired with the choice in fetchUnsubscribedAgentsCount so the list and the
			// count use the same filters.
			if(nfsAgntsNum > 0) {
				pStmt = conn.prepareStatement(GET_UNSUBSCRIBED_AGNTS);
			}
			else {
				pStmt = conn.prepareStatement(GET_UNSUBSCRIBED_AGNTS_WITHOUTNFS);
			}
			rs = pStmt.executeQuery();
			if (rs != null) 
			{
				// Each row adds one name, and DISTINCT in the query keeps a name from appearing
				// twice.
				while(rs.next()) {
					unsubscrbdAgnts.add(rs.getString(1));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
			// Runs on success and on SQLException alike, closing the statement and result set
			// before the connection this method opened.
			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(conn);
		}
	}
	
	/**
	 * Public, so it can be called on its own, but it reads nfsAgntsNum as set by the last
	 * fetchNFSAgents run.
	 */
	public void fetchUnsubscribedAgentsCount() {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Connection conn = null;
		// Zeroed first so a failed query reports 0 rather than an older count.
		unsubscrbdAgntsNum = 0L;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if(nfsAgntsNum > 0) {
				pStmt = conn.prepareStatement(GET_UNSUBSCRIBED_AGNTS_NUM);
			}
			else {
				pStmt = conn.prepareStatement(GET_UNSUBSCRIBED_AGNTS_WITHOUTNFS_NUM);
			}
			rs = pStmt.executeQuery();
			if (rs != null) {
				// The count queries return one row, so the loop assigns once. If several rows came
				// back, the last one would win.
				while(rs.next()) {
					unsubscrbdAgntsNum = rs.getLong(1);
				}
			}
			setUnsubscrbdAgntsNum(unsubscrbdAgntsNum);
			System.out.println("Count of unsubscribed Agents +++++++++++++++++++ is : "+unsubscrbdAgntsNum);
		} catch (SQLException e) {
			System.out.println("Not able to fetch non manageable agents."+e);
		}finally {
			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(conn);
		}
	}

	private void fetchNFSAgents() {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Connection conn = null;
		// Starting at 0 means that if the query fails or returns no row, later fetches treat the
		// repository as having no l_nfs agents.
		nfsAgntsNum = 0L;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();	
			pStmt = conn.prepareStatement(GET_NFS_AGNTS_NUM);
			rs = pStmt.executeQuery();
			if (rs != null) {
				while(rs.next()) {
					nfsAgntsNum = rs.getLong(1);
				}
			}
			setNfsAgntsNum(nfsAgntsNum);
			System.out.println("Count of nfs Agents +++++++++++++++++++ is : "+nfsAgntsNum);
		} catch (SQLException e) {
			System.out.println("Not able to fetch nfs agents."+e);
		}finally {
			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Called through RefreshListener. It reruns all three fetches in the order that initializeData
	 * requires, updating the l_nfs count before the other queries are chosen.
	 */
	public void reset() {
		initializeData();
	}
}
