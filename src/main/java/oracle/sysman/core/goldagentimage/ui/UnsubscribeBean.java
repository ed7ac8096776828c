/*
 * Builds the list and the count of management agents that have no gold agent image subscription
 * and could be offered one, using SQL run on the execution context's connection. Construction and
 * reset() run three fetches in a fixed order. The shared Oracle home agent count comes first, then
 * the name list, then the count. Both later fetches read nfsAgntsNum to choose between query
 * versions that do or do not drop those agents. A popup fetch refreshes only the name list. SQL
 * failures are printed rather than thrown.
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

/**
 * Holds its results in fields that a page reads through the getters, so each value stays as last
 * fetched until a fetch or reset() runs again.
 */
public class UnsubscribeBean implements RefreshListener {

	/**
	 * Agent target names from the last name query. It is filled in place, so the list instance
	 * handed out by the getter sees each refresh unless the setter has swapped it.
	 */
	private List<String> unsubscrbdAgnts = new ArrayList<String>();
	/**
	 * Returns distinct names of oracle_emd targets with no EM_GI_AGENT_SUBSCRIBE row, leaving out
	 * several groups. It drops agents sharing an EMD URL with an oracle_emrep or oracle_oms
	 * target, and agents in l_nfs. It drops source agents, but only when em_gi_master_info has
	 * includeSourceAgent set to 'false'. It also drops agents marked remote_agent 'true' and any
	 * whose lowercased EMD URL lacks "https:".
	 */
	private static final String GET_UNSUBSCRIBED_AGNTS = " with l_unsub as \n" + 
			"( SELECT TARGET_NAME,TARGET_TYPE,TARGET_GUID,emd_url FROM MGMT_TARGETS T WHERE T.TARGET_TYPE='oracle_emd' AND NOT EXISTS \n" + 
			"(SELECT 1 FROM EM_GI_AGENT_SUBSCRIBE SUBS WHERE T.TARGET_GUID = SUBS.TARGET_GUID)), \n" + 
			" l_central as \n" + 
			" (SELECT TARGET_NAME,TARGET_TYPE FROM MGMT_TARGETS T1 where T1.target_type='oracle_emd' and T1.emd_url in ( \n" + 
			" select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))), \n" + 
			" l_nfs as \n" + 
			" ( SELECT distinct mtp.TARGET_GUID  FROM \n" + 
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
			"EXISTS (select OUI_HOME_GUID from MGMT$OH_HOME_INFO where OUI_HOME_GUID=oh.OUI_HOME_GUID " + 
			" having count(OUI_HOME_GUID)>1 group by OUI_HOME_GUID) \n" + 
			"), \n" + 
			"l_sourceagt as \n" + 
			"( select distinct agent_name  from EM_GAI_SOURCE where 1 in \n" + 
			"    (select 1 from em_gi_master_info where property_name='includeSourceAgent' and property_value='false')) \n" + 
			"    select distinct agents.target_name   FROM l_unsub  agents where \n" + 
			"    not exists ( select target_name from l_central cnt where cnt.target_name=agents.target_name and cnt.target_type=agents.target_type) AND \n" + 
			"    not exists ( select target_guid from l_nfs nfs where nfs.target_guid=agents.target_guid) AND \n" + 
			"    not exists (select agent_name from l_sourceagt sagt where sagt.agent_name=agents.target_name) AND \n" + 
			"    not exists (select distinct target_name from mgmt$target_properties where property_name='remote_agent' and property_value='true' and target_name=agents.target_name and target_guid = agents.target_guid and target_type = agents.target_type) AND \n" + 
			"    lower(agents.EMD_URL) LIKE '%https:%'";
	
	/**
	 * Same filters as GET_UNSUBSCRIBED_AGNTS, but returns one row holding the count of distinct
	 * agent GUIDs instead of the names.
	 */
	private static final String GET_UNSUBSCRIBED_AGNTS_NUM = " with l_unsub as \n" + 
			"( SELECT TARGET_NAME,TARGET_TYPE,TARGET_GUID,emd_url FROM MGMT_TARGETS T WHERE T.TARGET_TYPE='oracle_emd' AND NOT EXISTS \n" + 
			"(SELECT 1 FROM EM_GI_AGENT_SUBSCRIBE SUBS WHERE T.TARGET_GUID = SUBS.TARGET_GUID)), \n" + 
			" l_central as \n" + 
			" (SELECT TARGET_NAME,TARGET_TYPE FROM MGMT_TARGETS T1 where T1.target_type='oracle_emd' and T1.emd_url in ( \n" + 
			" select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))), \n" + 
			" l_nfs as \n" + 
			" ( SELECT distinct mtp.TARGET_GUID  FROM \n" + 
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
			"EXISTS (select OUI_HOME_GUID from MGMT$OH_HOME_INFO where OUI_HOME_GUID=oh.OUI_HOME_GUID " + 
			" having count(OUI_HOME_GUID)>1 group by OUI_HOME_GUID) \n" + 
			"), \n" + 
			"l_sourceagt as \n" + 
			"( select distinct agent_name  from EM_GAI_SOURCE where 1 in \n" + 
			"    (select 1 from em_gi_master_info where property_name='includeSourceAgent' and property_value='false')) \n" + 
			"    select count(distinct agents.target_guid) AS NUM_OF_UNSUBSCRBD  FROM l_unsub  agents where \n" + 
			"    not exists ( select target_name from l_central cnt where cnt.target_name=agents.target_name and cnt.target_type = agents.target_type) AND \n" + 
			"    not exists ( select target_guid from l_nfs nfs where nfs.target_guid=agents.target_guid) AND \n" + 
			"    not exists (select agent_name from l_sourceagt sagt where sagt.agent_name=agents.target_name) AND \n" + 
			"    not exists (select distinct target_name from mgmt$target_properties where property_name='remote_agent' and property_value='true' and target_name=agents.target_name and target_guid = agents.target_guid and target_type = agents.target_type) AND \n" + 
			"    lower(agents.EMD_URL) LIKE '%https:%'";
	

	/**
	 * Same as GET_UNSUBSCRIBED_AGNTS without the l_nfs step, so agents on shared Oracle homes are
	 * kept in the result.
	 */
	private static final String GET_UNSUBSCRIBED_AGNTS_WITHOUTNFS = " with l_unsub as \n" + 
			"( SELECT TARGET_NAME,TARGET_TYPE,TARGET_GUID,emd_url FROM MGMT_TARGETS T WHERE T.TARGET_TYPE='oracle_emd' AND NOT EXISTS \n" + 
			"(SELECT 1 FROM EM_GI_AGENT_SUBSCRIBE SUBS WHERE T.TARGET_GUID = SUBS.TARGET_GUID)), \n" + 
			" l_central as \n" + 
			" (SELECT TARGET_NAME,TARGET_TYPE FROM MGMT_TARGETS T1 where T1.target_type='oracle_emd' and T1.emd_url in ( \n" + 
			" select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))), \n" +
			"l_sourceagt as \n" + 
			"( select distinct agent_name  from EM_GAI_SOURCE where 1 in \n" + 
			"    (select 1 from em_gi_master_info where property_name='includeSourceAgent' and property_value='false')) \n" + 
			"    select distinct agents.target_name   FROM l_unsub  agents where \n" + 
			"    not exists ( select target_name from l_central cnt where cnt.target_name=agents.target_name and cnt.target_type=agents.target_type) AND \n" + 
			"    not exists (select agent_name from l_sourceagt sagt where sagt.agent_name=agents.target_name) AND \n" + 
			"    not exists (select distinct target_name from mgmt$target_properties where property_name='remote_agent' and property_value='true' and target_name=agents.target_name and target_guid = agents.target_guid and target_type = agents.target_type) AND \n" + 
			"    lower(agents.EMD_URL) LIKE '%https:%'";
	
	
	/**
	 * Wraps the names query without the l_nfs step in an outer count(*), so it counts distinct
	 * target names rather than GUIDs.
	 */
	private static final String GET_UNSUBSCRIBED_AGNTS_WITHOUTNFS_NUM = " SELECT count(*) from (WITH oh_home as (select * from mgmt$oh_home_info), l_unsub as \n" + 
			"( SELECT TARGET_NAME,TARGET_TYPE,TARGET_GUID,emd_url FROM MGMT_TARGETS T WHERE T.TARGET_TYPE='oracle_emd' AND NOT EXISTS \n" + 
			"(SELECT 1 FROM EM_GI_AGENT_SUBSCRIBE SUBS WHERE T.TARGET_GUID = SUBS.TARGET_GUID)), \n" + 
			" l_central as \n" + 
			" (SELECT TARGET_NAME,TARGET_TYPE FROM MGMT_TARGETS T1 where T1.target_type='oracle_emd' and T1.emd_url in ( \n" + 
			" select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))), \n" + 
			"l_sourceagt as \n" + 
			"( select distinct agent_name  from EM_GAI_SOURCE where 1 in \n" + 
			"    (select 1 from em_gi_master_info where property_name='includeSourceAgent' and property_value='false')) \n" + 
			"    select distinct agents.target_name  FROM l_unsub  agents where \n" + 
			"    not exists ( select target_name from l_central cnt where cnt.target_name=agents.target_name and cnt.target_type = agents.target_type) AND \n" + 
			"    not exists (select agent_name from l_sourceagt sagt where sagt.agent_name=agents.target_name) AND \n" + 
			"    not exists (select distinct target_name from mgmt$target_properties where property_name='remote_agent' and property_value='true' and target_name=agents.target_name and target_guid = agents.target_guid and target_type = agents.target_type) AND \n" + 
			"    lower(agents.EMD_URL) LIKE '%https:%')";
	
	/**
	 * Counts agents whose OracleHome property equals the INSTALL_LOCATION of an oracle_home target
	 * on the same EMD URL, where that home's OUI_HOME_GUID appears more than once in
	 * MGMT$OH_HOME_INFO. For example, two rows sharing one OUI_HOME_GUID make count 2, which is
	 * over 1, so the matching agents are counted.
	 */
	private static final String GET_NFS_AGNTS_NUM = " SELECT count(*) from (WITH l_nfs as \n" + 
			" ( SELECT distinct mtp.TARGET_GUID  FROM \n" + 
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
			"EXISTS (select OUI_HOME_GUID from MGMT$OH_HOME_INFO where OUI_HOME_GUID=oh.OUI_HOME_GUID "+
            " having count(OUI_HOME_GUID)>1 group by OUI_HOME_GUID) \n" + 
	        ") SELECT * FROM l_nfs)";
	
	/**
	 * Last fetched count of unsubscribed agents; zero when the count query failed.
	 */
	private long unsubscrbdAgntsNum;
	/**
	 * Last fetched count of agents on shared Oracle homes. Zero, including after a failed query,
	 * makes both other fetches use the queries without the l_nfs step.
	 */
	private long nfsAgntsNum;

	public UnsubscribeBean() {
		initializeData();
	}

	/**
	 * The order matters: fetchNFSAgents must run before the other two, since they branch on
	 * nfsAgntsNum and would otherwise use a stale or default zero value.
	 */
	private void initializeData() {
		fetchNFSAgents();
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
	 * Popup fetch handler that reloads only the name list. It reuses the nfsAgntsNum and count
	 * from the last initialise or reset, so the shown count can lag behind the list.
	 */
	public void unsubscribefetchListener(PopupFetchEvent popupFetchEvent) {
		fetchUnsubscribedAgents();
	}

	public long getNfsAgntsNum() {
		return nfsAgntsNum;
	}

	public void setNfsAgntsNum(long nfsAgntsNum) {
		this.nfsAgntsNum = nfsAgntsNum;
	}
	
	
	/**
	 * Reloads the name list. If a row read fails partway, the list keeps the names added before
	 * the failure.
	 */
	private void fetchUnsubscribedAgents() {

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Connection conn = null;
		// Cleared before the query so a failed or empty result leaves no names from an earlier
		// fetch.
		unsubscrbdAgnts.clear();

		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();

			// Agents on shared Oracle homes are only filtered out when some were found
			if(nfsAgntsNum > 0){
				// For example, nfsAgntsNum of 3 picks this query, and 0 picks
				// GET_UNSUBSCRIBED_AGNTS_WITHOUTNFS.
				pStmt = conn.prepareStatement(GET_UNSUBSCRIBED_AGNTS);
			}else{
				pStmt = conn.prepareStatement(GET_UNSUBSCRIBED_AGNTS_WITHOUTNFS);
			}
			
			// Asks the driver to fetch up to 100 rows per round trip while reading the names.
			pStmt.setFetchSize(100);

			rs = pStmt.executeQuery();

			if (rs != null) {
				while (rs.next()) {
					unsubscrbdAgnts.add(rs.getString(1));
				}
			}

		} catch (SQLException e) {

			// The error is only printed, so callers see an empty or partial list rather than an
			// exception.
			e.printStackTrace();
		} finally {
			// The statement and result set are closed before the connection they came from.
			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(conn);

		}

	}

	/**
	 * Public, unlike the other fetches, and it uses the same nfsAgntsNum branch as
	 * fetchUnsubscribedAgents so that the count matches the list's filters.
	 */
	public void fetchUnsubscribedAgentsCount() {

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		Connection conn = null;

		// Reset first so a failed query reports zero instead of the previous count.
		unsubscrbdAgntsNum = 0;

		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();
			
			// Must agree with the branch in fetchUnsubscribedAgents. Otherwise the count would
			// include or exclude shared home agents differently from the list.
			if(nfsAgntsNum > 0){
				pStmt = conn.prepareStatement(GET_UNSUBSCRIBED_AGNTS_NUM);
			}else{
				pStmt = conn.prepareStatement(GET_UNSUBSCRIBED_AGNTS_WITHOUTNFS_NUM);	
			}


			pStmt.setFetchSize(100);

			rs = pStmt.executeQuery();

			if (rs != null) {

				// Both count queries return a single row, so the loop stores that one value.
				while (rs.next()) {
					unsubscrbdAgntsNum = rs.getLong(1);
				}

			}

			setUnsubscrbdAgntsNum(unsubscrbdAgntsNum);

			System.out.println("Count of unsubscribed Agents +++++++++++++++++++ is : " + unsubscrbdAgntsNum);

		} catch (SQLException e) {
			// On failure the count stays at the zero set above.
			System.out.println("Not able to fetch non manageable agents." + e);
		} finally {

			JDBCUtil.close(pStmt, rs);
			JDBCUtil.close(conn);

		}

	}

	 /**
	  * Fills nfsAgntsNum. Both other fetches depend on it, so it runs first in initializeData.
	  */
	 private void fetchNFSAgents(){

			PreparedStatement pStmt = null;

			ResultSet rs = null;

			Connection conn = null;

			// Zeroed first, so a failed query falls back to the query versions without the l_nfs
			// step.
			nfsAgntsNum = 0;
			try{

				conn = EMExecutionContext.getExecutionContext().getConnection();

				// No fetch size is set here, since the query yields only one count row.
				pStmt = conn.prepareStatement(GET_NFS_AGNTS_NUM);

			

				rs = pStmt.executeQuery();

				if(rs != null){

					while(rs.next()){

						nfsAgntsNum = rs.getLong(1);
						

					}


				}
				
				setNfsAgntsNum(nfsAgntsNum);

				System.out.println("Count of nfs Agents +++++++++++++++++++ is : " + nfsAgntsNum);


			}catch(SQLException e){
				System.out.println("Not able to fetch nfs agents." + e);
			}finally{



				JDBCUtil.close(pStmt, rs);

				JDBCUtil.close(conn);

			}

		}
	
	/**
	 * Recomputes all three values in the same dependent order as the constructor.
	 */
	public void reset() {
		initializeData();
	}

}
