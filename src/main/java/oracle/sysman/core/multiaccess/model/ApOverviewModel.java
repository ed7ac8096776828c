/*
 * Builds the access point overview for a parent target given by target and type. Each row carries
 * an access point's availability status, broken string, localized type label and the name of the
 * agent that shares its emd_url. fillDetails caches rows behind apDataFetched until reset clears
 * them, and getAccessPoints queries again only when nothing is cached. A non-empty searchApName
 * adds a LIKE filter wrapped in % wildcards.
 */
package oracle.sysman.core.multiaccess.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ApOverviewModel implements RefreshListener {
	
	private String target;
	private String type;
	private List<ApOverviewRowData> accessPoints = new ArrayList<ApOverviewRowData>();
	private boolean apDataFetched = false;
	private ApOverviewRowData selApRow;
	private String searchApName;
	
	
	public ApOverviewModel() {
		super();
	}

	public void setAccessPoints(List<ApOverviewRowData> accessPoints) {
		this.accessPoints = accessPoints;
	}

	/**
	 * Returns the cached list when already fetched; a failing query propagates its exception.
	 */
	public List<ApOverviewRowData> getAccessPoints(Connection conn) throws Exception {
		if(apDataFetched){
			return accessPoints;
		}
		else
			fillDetails(conn);
		return accessPoints;
	}

	/**
	 * Forces the next getAccessPoints call to query again, for example after searchApName changes.
	 */
	public void reset(){
		apDataFetched = false;
		accessPoints   = new ArrayList<ApOverviewRowData>();
	}

	/**
	 * Runs the query for the parent's access points, pairing each with the oracle_emd entity on
	 * the same emd_url. The list is replaced by an empty one before the query runs. If the query
	 * throws, the exception is rethrown and apDataFetched is left unchanged, so a cached state is
	 * not set and the list stays empty.
	 */
	public List<ApOverviewRowData> fillDetails(Connection conn) throws Exception {
		String query = "select ap.entity_name, ap.entity_type, mca.current_status, ap.broken_str, agnt.entity_name \n"+
				"from mgmt_current_availability mca, em_manageable_entities ap, em_manageable_entities agnt \n"+
				"where " +
				"ap.parent_entity_guid in (select par.target_guid from mgmt_targets par where par.target_name = ? and par.target_type = ?)  \n"+
				"and mca.target_guid = ap.entity_guid \n"+
				"and ap.emd_url = agnt.emd_url \n"+
				"and agnt.entity_type = 'oracle_emd' \n";
		
		// The search clause adds a third bind parameter, which is set below only under the same
		// condition.
		if(!LangUtil.isEmpty(searchApName))
			query = query + "and ap.entity_name like (?)";
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		accessPoints = new ArrayList<ApOverviewRowData>();
		try {
			stmt = conn.prepareStatement(query);
			stmt.setString(1, target);
			stmt.setString(2, type);
			if(!LangUtil.isEmpty(searchApName))
				stmt.setString(3, getFormattedData(searchApName));
			
			rs = stmt.executeQuery();
			String accessPointName = null;
			String accessPointType = null;
			int status = -9;
			String brokenReason = null;
			String agentName =null;
			while (rs.next()) {
				accessPointName = rs.getString(1);
				accessPointType = rs.getString(2);
				status =rs.getInt(3);
				brokenReason = rs.getString(4);
				agentName = rs.getString(5);
				ApOverviewRowData apr =  new ApOverviewRowData();
				apr.setApName(accessPointName);
				apr.setApType(accessPointType);
				apr.setStatus(status);
				apr.setBrokenReason(brokenReason);
				apr.setApDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel(accessPointType));
				apr.setAgentName(agentName);
				accessPoints.add(apr);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		apDataFetched = true;
		return accessPoints;
	}
	

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setApDataFetched(boolean apDataFetched) {
		this.apDataFetched = apDataFetched;
	}

	public boolean isApDataFetched() {
		return apDataFetched;
	}

	public void setSelApRow(ApOverviewRowData selApRow) {
		this.selApRow = selApRow;
	}

	public ApOverviewRowData getSelApRow() {
		return selApRow;
	}

	public void setSearchApName(String searchApName) {
		this.searchApName = searchApName;
	}

	public String getSearchApName() {
		return searchApName;
	}

	/**
	 * Trims the text and adds % at either end where missing; for example, " web " becomes "%web%"
	 * and "%web" becomes "%web%". Wildcards already inside the text are left as they are.
	 */
	private String getFormattedData(String data) {
		// trim the data
		data = data.trim();

		// append % at the begining
		if (!data.startsWith("%"))
			data = "%" + data;

		// append % at the end
		if (!data.endsWith("%"))
			data = data + "%";

		return data;
	}
}
