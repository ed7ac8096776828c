/*
 * Builds the rows of a metric-detail view for one target, target type and metric group, with one
 * row per metric column. Each row carries the column's label, its warning and critical thresholds,
 * a threshold status code and its current value. executeQueryForCollection first turns the bind
 * variables into a name-to-value map. It then fetches current values either from the repository
 * through a PL/SQL collection call, when IS_REPOSITORY is "1", or live from the target's agent,
 * and joins those values onto a column-metadata query. The resulting list of maps in the inherited
 * dataList becomes the collection's user data before the superclass runs.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import oracle.jbo.JboException;
import oracle.jbo.domain.NullValue;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

public class TargetCurrentMetricDataVOImpl extends ProgrammaticVOBase {

	@SuppressWarnings("unchecked")
	protected void executeQueryForCollection(Object qc, Object[] params,
			int noUserParams) {
		// Every later step reads TARGET_NAME, TARGET_TYPE, METRIC_GROUP and IS_REPOSITORY from
		// this map, so a parameter that was unbound or bound to NullValue shows up here as a plain
		// null.
		Map parameters = processBindVars(params);
		Map<String, String> metricData = null;
		String isRepository = (String) parameters.get("IS_REPOSITORY");

		// Any value other than the string "1", including an absent one, routes the fetch to the
		// agent.
		if ("1".equals(isRepository)) {
			metricData = storeReposMetricDataForDisplay(parameters);
		} else {
			metricData = storeAgentSideMetricColumnValues(parameters);
		}

		// This must run after the value fetch: it builds the row list from the column metadata and
		// looks up each column's current value in metricData, and a column with no entry gets a
		// null CURRENT_VALUE.
		storeMetricColumnDataForDisplay(metricData, parameters);
		
	    // The list built above is attached to this query collection before the superclass call, so
	    // it must be complete at this point.
	    setUserDataForCollection(qc, 
				   new UserData(dataList 
						));
		super.executeQueryForCollection(qc, params, noUserParams);
	}
	
	/**
	 * Each bind entry is itself a two-element Object array holding the name and then the value.
	 * For example {"TARGET_TYPE", "host"} becomes the map entry TARGET_TYPE=host. An entry whose
	 * value is null or a NullValue is left out, and a null or empty array yields an empty map.
	 */
	private Map processBindVars(Object[] bindVars) {
		Map parameters = new HashMap();
		Object bindValue = null;
		String paramName = null;

		if (bindVars != null) {

			for (int i = 0; i < bindVars.length; i++) {
				bindValue = bindVars[i];
				paramName = (String) ((Object[]) bindValue)[0];
				bindValue = ((Object[]) bindValue)[1];

				if (bindValue != null) {
					if (!(bindValue instanceof NullValue))
						parameters.put(paramName, bindValue);
				}

			}

		}

		return parameters;
	}
	
	/**
	 * Queries the metric columns of the group, outer-joined with any thresholds configured for
	 * this target. It builds one display map per column into a newly created dataList, which
	 * replaces the previous list.
	 */
	private void storeMetricColumnDataForDisplay(Map<String, String> metricValues, Map parameters) {
		OraclePreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = null;
		String targetName = (String) parameters.get("TARGET_NAME");
		String targetType = (String)parameters.get("TARGET_TYPE");
		String metricGroup = (String)parameters.get("METRIC_GROUP");
		
		try {
			// The inline view keeps only threshold rows whose param_name and key_value are a
			// single space, and NVL turns a null threshold into one space. The (+) outer join
			// keeps columns that have no threshold row at all, and those columns get null for both
			// thresholds.
			query = "SELECT METRIC_COLUMN_NAME, METRIC_COLUMN_LABEL, METRIC_COLUMN_LABEL_NLSID, "
					+"                     WARNING_THRESHOLD, CRITICAL_THRESHOLD FROM em_metric_columns emc, "
					+"                     em_metric_groups  emg, "
					+"          (SELECT policy_guid metric_guid,"
					+"                   NVL(warn_threshold,' ') warning_threshold,"
					+"                   NVL(crit_threshold,' ') critical_threshold"
					+"           FROM mgmt_policy_assoc_cfg_params"
					+"           WHERE object_guid in (select target_guid from mgmt_targets where target_name=? and target_type=? ) "
					+"             AND  param_name=' '"
					+"             AND key_value = ' ') thr"
					+"           WHERE emc.metric_group_id =  emg.metric_group_id AND target_type=? AND metric_group_name=? "
					+" AND usage_type=0"
					+"             AND  emc.metric_column_guid=thr.metric_guid(+)"
					;
			
			pStmt = (OraclePreparedStatement) (getDBTransaction()
					.createPreparedStatement(query, -1));
			pStmt.clearParameters();
			// Binds are in placeholder order: target name and type for the inner target lookup,
			// then the type again and the group name for the outer filter.
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			pStmt.setString(3, targetType);
			pStmt.setString(4, metricGroup);
			 
			rs = pStmt.executeQuery();
			rs.setFetchSize(50);
			
			dataList = new LinkedList();

			while (rs != null && rs.next()) {
				Map<String, String> metricData = new HashMap<String, String>();
				String metricColName = rs.getString("METRIC_COLUMN_NAME");
				String metricColLabel = rs.getString("METRIC_COLUMN_LABEL");
				String metricColNLSId = rs.getString("METRIC_COLUMN_LABEL_NLSID");
				String warningThr =  rs.getString("WARNING_THRESHOLD");
				String criticalThr =  rs.getString("CRITICAL_THRESHOLD");
	
				metricData.put("METRIC_COLUMN_NAME", metricColName);
				metricData.put("METRIC_COLUMN_LABEL", metricColLabel);
				metricData.put("METRIC_COLUMN_LABEL_NLSID", metricColNLSId);
				metricData.put("WARNING_THRESHOLD", warningThr);
				metricData.put("CRITICAL_THRESHOLD", criticalThr);
	
				String currentValue = metricValues.get(metricColName);
	
				metricData.put("CURRENT_VALUE", currentValue);
				metricData.put("targetType", (String)parameters.get("TARGET_TYPE"));
				
	
				// With no threshold row, both thresholds are null and the status is "NA". A row
				// whose thresholds were both null holds two single spaces, which trim to empty, so
				// the status is "NOTSET". A warning of "80" with no critical gives "SET", because
				// either non-blank value is enough.
				if (warningThr != null && criticalThr != null) {
	
					if (warningThr.trim().length() > 0
							|| criticalThr.trim().length() > 0) {
						metricData.put("THRESHOLD_STATUS", "SET");
						
					} else
						metricData.put("THRESHOLD_STATUS", "NOTSET");
					
				} else {
					metricData.put("THRESHOLD_STATUS", "NA");
				}
				
				dataList.add(metricData);
			}
		}
		catch(SQLException sqle) {
			// SQL failures are rethrown unchecked as JboException, and the finally block still
			// closes the statement and result set.
			throw new JboException(sqle);
		}

		finally {
			JDBCUtil.close(pStmt, rs);
		}		
	}
	


	
	/**
	 * Asks the repository to run the collection for the metric group and returns the output as a
	 * column-name to value map. Only the first element of the returned array is read. Inside it,
	 * each nested struct holds the column name in attribute 0 and the value in attribute 1, and a
	 * repeated name keeps the later value. An empty outer array or a null fields[3] gives an empty
	 * map.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> storeReposMetricDataForDisplay(Map parameters) {
		OracleCallableStatement callableStmt = null;
		ResultSet rs = null;

		try {
			Map<String,String> metricData = new HashMap<String, String>();
			String targetName = (String) parameters.get("TARGET_NAME");
			String targetType = (String) parameters.get("TARGET_TYPE");
			String metricGroup = (String) parameters.get("METRIC_GROUP");

			Array array;
			String remoteQuery = "begin mgmt_collection.run_collection ( "
					+ " p_target_name => ?, " + " p_target_type => ?, "
					+ " p_metric_name => ?, " + " p_metric_values => ?); end;";

			// create callable statement
			callableStmt = (OracleCallableStatement) (getDBTransaction()
					.createCallableStatement(remoteQuery, 0));
			// clear parameters
			callableStmt.clearParameters();
			// bind parameters
			callableStmt.setString(1, targetName);
			callableStmt.setString(2, targetType);
			callableStmt.setString(3, metricGroup);
			callableStmt.registerOutParameter(4, Types.ARRAY, "MGMT_METRIC_VALUE_ARRAY");

			// run the collection
			callableStmt.execute();

			// get the result back
			array = callableStmt.getArray(4);

			// get a handle to the outer array
			Object elements[] = (Object[]) array.getArray();
			int elementsLength = elements.length;

			if (elementsLength != 0) {
				STRUCT struct = (STRUCT) elements[0];

				// get a handle to the main metadata
				Object fields[] = struct.getAttributes();
				
		
	            // metric name/value pairs are held in fields[3]
				if (fields[3] != null) {
					Object metricArray[] = (Object[]) ((Array) fields[3])
							.getArray();
					int metricArrayLength = metricArray.length;

					for (int metricIndex = 0; metricIndex < metricArrayLength; metricIndex++) {
						STRUCT metric = (STRUCT) metricArray[metricIndex];
						Object metricFields[] = metric.getAttributes();
						String metricName = (String) metricFields[0];
						String metricValue = (String) metricFields[1];
						
						metricData.put(metricName, metricValue);
					}

				}
			}
			return metricData;
			
		} catch (SQLException sqle) {
			throw new JboException(sqle);
		} finally {
			JDBCUtil.close(callableStmt, rs);
		}
	}
	
	/**
	 * Obtains the JDBC connection behind the current transaction by creating a short-lived
	 * statement and reading its connection. Only the statement is closed, so the returned
	 * connection can still be used for the agent lookup.
	 */
	private Connection getCurrentConnection() throws SQLException {
		PreparedStatement st = getDBTransaction().createPreparedStatement("commit", 1);
		Connection conn = st.getConnection();
		st.close();
		return conn;
	}
	
	/**
	 * Fetches current values directly from the agent that monitors the target. EMDLocator finds
	 * that agent, a remote client asks it for the metric group, and each result column name is
	 * mapped to its trimmed value. Any failure, checked or not, is wrapped in a JboException.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, String> storeAgentSideMetricColumnValues(Map parameters) {
		try {
			Map<String,String> metricData = new HashMap<String, String>();
			
			String targetName = (String) parameters.get("TARGET_NAME");
			String targetType = (String) parameters.get("TARGET_TYPE");
			String metricGroup = (String) parameters.get("METRIC_GROUP");
			String emd = EMDLocator.locateEMD(getCurrentConnection(), targetName, targetType);
			EMDClient emdClient = EMDClient.createRemoteEMDClient(emd);

			MetricResult metricResult = null;
			Vector metricRows = null;
			TypeHeader typeHeader = null;
			Vector colTypes = null;
			String[] emdColNames = null;
									
			metricResult = emdClient.getMetric(new MetricQuery(targetType, targetName, metricGroup), false);
			metricRows = metricResult.getValueRows();
			typeHeader = metricResult.getTypeHdr();
			colTypes = typeHeader.getColTypes();
			emdColNames = new String[colTypes.size()];
			int metricRowSize =0;
																				
			// Places each column name at the position the result reports for it, so emdColNames
			// follows result column order. findColPos must return positions from 0 to the column
			// count minus one.
			for (int i = 0; i < colTypes.size(); i++) {
				ColType colType = (ColType) colTypes.elementAt(i);
				String colName = colType.getName();
				emdColNames[metricResult.findColPos(colName)] = colName;
			}

			if (metricRows != null) {
				metricRowSize = metricRows.size();
			}
			
			// Each column is written once per non-null row, so with several rows the map keeps the
			// last row's value, and a missing value becomes an empty string. With no rows the map
			// stays empty, and every column later shows a null current value.
			for (String metricColName : emdColNames)  {
				for (int metricRowIndex = 0; metricRowIndex < metricRowSize; metricRowIndex++) {
					ValueRow row =(ValueRow) metricRows.elementAt(metricRowIndex);
					if (row != null) {
						String value = "";
						if (row != null) {
							value = row.getValue(metricColName);
							if (value == null)
								value = "";
							value = value.trim();
						}
						metricData.put(metricColName, value);
					}
				}
			}
			
			return metricData;
		} catch (Exception e) {
			throw new JboException(e);
		}
	}
	
	/**
	 * These accessor pairs read and write the named bind parameters under the same names that
	 * executeQueryForCollection looks up.
	 */
	public String getTARGET_NAME() {
		return (String) getNamedWhereClauseParam("TARGET_NAME");
	}

	public void setTARGET_NAME(String value) {
		setNamedWhereClauseParam("TARGET_NAME", value);
	}

	public String getTARGET_TYPE() {
		return (String) getNamedWhereClauseParam("TARGET_TYPE");
	}

	public void setTARGET_TYPE(String value) {
		setNamedWhereClauseParam("TARGET_TYPE", value);
	}

	public String getMETRIC_GROUP() {
		return (String) getNamedWhereClauseParam("METRIC_GROUP");
	}

	public void setMETRIC_GROUP(String value) {
		setNamedWhereClauseParam("METRIC_GROUP", value);
	}

	public String getIS_REPOSITORY() {
		return (String) getNamedWhereClauseParam("IS_REPOSITORY");
	}

	public void setIS_REPOSITORY(String value) {
		setNamedWhereClauseParam("IS_REPOSITORY", value);
	}
}
