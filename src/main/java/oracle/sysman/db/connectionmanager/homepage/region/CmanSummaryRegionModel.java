/*
 * Loads the summary data for one target from the repository into a TargetDetails bean.
 * initSummaryRegionModelData stores the name and type. It then opens the shared repository
 * connection and builds the bean. Availability, load metrics, start date, TNS ping time and
 * properties are then filled in that order. Each step catches and logs its own exceptions at finer
 * level, so a failing query only leaves that step's defaults in the bean.
 */
package oracle.sysman.db.connectionmanager.homepage.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.connectionmanager.homepage.bean.TargetDetails;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CmanSummaryRegionModel {

	private static Logger s_log = Logger.getLogger(CmanSummaryRegionModel.class
			.getName());

	private String m_targetName;
	private String m_targetType;
	private TargetDetails m_tgtDetails;
	/**
	 * Set in populateTargetDetails and shared by the SQL-based populate methods;
	 * populateTargetProperties uses its own execution-context connection instead.
	 */
	private Connection m_reposConn;

	/**
	 * The casts run outside any try block, so a non-String argument throws ClassCastException.
	 * Load failures after that are only logged, so the result is always "success".
	 */
	public String initSummaryRegionModelData(Object targetName,
			Object targetType) {

		this.m_targetName = (String) targetName;
		this.m_targetType = (String) targetType;

		populateTargetDetails();

		return "success";
	}

	private void populateTargetDetails() {
		try {

			// Every populate call below reads m_reposConn and writes into m_tgtDetails, so both
			// must exist first; an exception here skips all of those steps.
			m_reposConn = EMSecurityContext.getConnection();
			m_tgtDetails = new TargetDetails(m_targetName, m_targetType,
					m_reposConn);

			populateAvailabilityData();

			populateLoadMetricData();

			populateStartDate();

			populateTNSPingTime();

			populateTargetProperties();

		} catch (Exception e) {
			CmanSummaryRegionModel.s_log.severe(
					"Exception while fetching repos information"
							+ e.getMessage(), e);
		}
	}

	private void populateStartDate() {
		PreparedStatement stmt = null;
		ResultSet result = null;
		// startDate stays empty when no row comes back or the query fails. Because of the outer
		// join, a known target with no startDate metric still yields a row whose value is SQL
		// null, so getString stores null.
		String startDate = "";

		try {
			stmt = this.m_reposConn
					.prepareCall("SELECT mv.value FROM GC_METRIC_STR_VALUES_LATEST mv, MGMT_TARGETS mt \n"
							+ "\t                                   WHERE mv.metric_group_name='General Status' \n"
							+ "\t\t\t\t\t   AND mv.metric_column_name='startDate' \n"
							+ "\t\t\t\t\t   AND mt.target_name = ? \n"
							+ "\t\t\t\t\t   AND mt.target_type = ? \n"
							+ "\t\t\t\t\t   AND mv.entity_guid(+) = mt.target_guid");
			stmt.setString(1, this.m_targetName);
			stmt.setString(2, this.m_targetType);
			result = stmt.executeQuery();
			if (result.next()) {
				startDate = result.getString(1);
			}
		} catch (Exception e) {
			s_log.finer("Error in CmanSummaryRegionModel.populateStartDate"
					+ e.toString(), e);
		}finally{
			JDBCUtil.close(stmt,result);
		}

		this.m_tgtDetails.setStartDate(startDate);
	}
	
	private void populateTNSPingTime() {
		PreparedStatement stmt = null;
		ResultSet result = null;
		// getInt also returns 0 for SQL null, so a missing tnsPing reading and a failed query both
		// store 0.
		int tnsPingTime = 0;

		try {
			stmt = this.m_reposConn
					.prepareCall("SELECT mv.value FROM GC_METRIC_VALUES_LATEST mv, MGMT_TARGETS mt \n"
							+ "\t                                   WHERE mv.metric_group_name='Response' \n"
							+ "\t\t\t\t\t   AND mv.metric_column_name='tnsPing' \n"
							+ "\t\t\t\t\t   AND mt.target_name = ? \n"
							+ "\t\t\t\t\t   AND mt.target_type = ? \n"
							+ "\t\t\t\t\t   AND mv.entity_guid(+) = mt.target_guid");
			stmt.setString(1, this.m_targetName);
			stmt.setString(2, this.m_targetType);
			result = stmt.executeQuery();
			if (result.next()) {
				tnsPingTime = result.getInt(1);
			}
		} catch (Exception e) {
			s_log.finer("Error in CmanSummaryRegionModel.populateTNSPingTime"
					+ e.toString(), e);
		}finally{
			JDBCUtil.close(stmt,result);
		}

		this.m_tgtDetails.setTnsPing(tnsPingTime);
	}
	
	private void populateTargetProperties() {
		EMConnection conn = null;
		Map<String, String> targetProps = new HashMap<String, String>();
	    try{
	    	conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
	    	EntityManager manager = EntityManager.instance();
	        ManageableEntity target=new ManageableEntity(this.m_targetType,this.m_targetName);
	        TargetProperty[] props = manager.getProperties(conn, target);
			if (props != null) {
				for (TargetProperty prop : props) {
					if (prop != null) {
						// Null array entries are skipped, and a repeated property name keeps its
						// last value.
						targetProps.put(prop.getName(), prop.getValue());
					}
				}
			}
		} catch (Exception e) {
			s_log.finer(
					"Error in CmanSummaryRegionModel.populateTargetProperties"
							+ e.toString(), e);
		} finally {
			JDBCUtil.close(conn);
		}

		// Runs even after a failure, so the bean always gets a map, possibly empty or partly
		// filled.
		this.m_tgtDetails.setTargetProps(targetProps);
	}

	/**
	 * Public, but it needs m_reposConn and m_tgtDetails already set by populateTargetDetails;
	 * otherwise the NullPointerException is caught and logged and nothing is stored.
	 */
	public void populateLoadMetricData() {

		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			// Each max(CASE ...) picks one column out of all the target's latest metric rows, and
			// the other rows add 0. For example, rows estConns=5.678 and refConns=2 give 5.68, 2
			// and 0. An aggregate without GROUP BY always returns one row, and for an unknown
			// target its nulls read as 0.
			stmt = this.m_reposConn
					.prepareCall("SELECT \n"
							+ "             max(CASE WHEN (mv.metric_group_name='Load' AND mv.metric_column_name='estConns') THEN ROUND(mv.value,2) ELSE 0 END) estConns,\n"
							+ "\t\t  max(CASE WHEN (mv.metric_group_name='Load' AND mv.metric_column_name='refConns') THEN ROUND(mv.value,2) ELSE 0 END) refConns,\n"
							+ "\t\t  max(CASE WHEN (mv.metric_group_name='Load' AND mv.metric_column_name='activeConnsTotal') THEN ROUND(mv.value,2) ELSE 0 END) activeConns\n"
							+ "\t          FROM  GC_METRIC_VALUES_LATEST mv, MGMT_TARGETS mt \n"
							+ "\t\t  WHERE mt.target_name = ? \n"
							+ "\t\t  AND mt.target_type = ?\n"
							+ "\t\t  AND mv.entity_guid(+) = mt.target_guid");
			stmt.setString(1, this.m_targetName);
			stmt.setString(2, this.m_targetType);
			result = stmt.executeQuery();
			if (result.next()) {
				this.m_tgtDetails.setEstablishedConns(result.getInt(1));
				this.m_tgtDetails.setRefusedConns(result.getInt(2));
				this.m_tgtDetails.setActiveConns(result.getInt(3));
			}
		} catch (Exception e) {
			s_log.finer(
					"Error in CmanSummaryRegionModel.populateLoadMetricData"
							+ e.toString(), e);
		} finally {
			JDBCUtil.close(stmt,result);
		}

	}

	private void populateAvailabilityData() {

		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			// Status and percentage sit in separate try blocks, so a failing status query does not
			// stop the percentage call; setStatus is skipped when the target is not found.
			stmt = this.m_reposConn
					.prepareCall("SELECT avail.CURRENT_STATUS cur_status FROM MGMT_TARGETS tgt, MGMT_CURRENT_AVAILABILITY avail \n"
							+ "WHERE tgt.TARGET_GUID = avail.TARGET_GUID (+) AND tgt.TARGET_NAME = ? AND tgt.TARGET_TYPE= ?");
			stmt.setString(1, this.m_targetName);
			stmt.setString(2, this.m_targetType);

			result = stmt.executeQuery();

			if (result.next()) {
				this.m_tgtDetails.setStatus(result.getInt(1));
			}
		} catch (Exception e) {
			s_log.finer(
					"Error in CmanSummaryRegionModel.populateAvailabilityData"
							+ e.toString(), e);
		} finally {
			JDBCUtil.close(stmt,result);
		}

		OracleCallableStatement prepStmt = null;

		try {
			// Passes name, type and the constant 1 to the stored function and reads its NUMERIC
			// result from out-parameter 1 as an int.
			prepStmt = (OracleCallableStatement) this.m_reposConn
					.prepareCall("{? = call MGMT_TARGET.get_avail_pct_value(?, ?, ?)}");

			prepStmt.setString(2, this.m_targetName);
			prepStmt.setString(3, this.m_targetType);
			prepStmt.setInt(4, 1);
			prepStmt.registerOutParameter(1, Types.NUMERIC);
			prepStmt.execute();

			this.m_tgtDetails.setAvailPct(prepStmt.getInt(1));

		} catch (Exception e) {
			s_log.finer(
					"Error in CmanSummaryRegionModel.populateAvailabilityData"
							+ e.toString(), e);
		} finally {
			JDBCUtil.close(prepStmt);
		}

	}

	public void setTargetDetails(TargetDetails tgtDetails) {
		this.m_tgtDetails = tgtDetails;
	}

	public TargetDetails getTargetDetails() {
		return m_tgtDetails;
	}

	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	public String getTargetName() {
		return this.m_targetName;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	public String getTargetType() {
		return this.m_targetType;
	}
}
