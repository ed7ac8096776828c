/*
 * Fills a view's rows from the em_monitoring.get_latest_metric_value stored function. The five
 * bind parameters go in and a REF CURSOR comes back. Each cursor row becomes a map of collection
 * timestamp, numeric value and identifying names, appended to dataList, which is attached to the
 * query collection before the superclass runs.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jdbc.OracleTypes;

public class TargetCurrentMetricValueVOImpl extends ProgrammaticVOBase {
 

	@SuppressWarnings("unchecked")
	protected void executeQueryForCollection(Object qc, Object[] params,
			int noUserParams) {
		
		// Must finish before the data list is attached, since it appends its rows to that list.
		retrieveData(params);
		
	    setUserDataForCollection(qc, 
				   new UserData(dataList 
						));
		super.executeQueryForCollection(qc, params, noUserParams);
	}

	@SuppressWarnings("unchecked")
	private void retrieveData(Object[] params) {
		ResultSet rs = null;
		Statement stmt = null;
		Map row = null;
		try {
			 rs = (ResultSet) callStoredFunction(OracleTypes.CURSOR,
						"em_monitoring.get_latest_metric_value(?,?,?,?,?)", params);
		 
		 // Map keys are camel-case names rather than the cursor's column names; for example,
		 // COLLECTION_TIMESTAMP is stored under CollectionTimestamp.
		 while (rs.next()){
			 row = new HashMap();
			 row.put("CollectionTimestamp",rs.getTimestamp("COLLECTION_TIMESTAMP"));
			 try {
			 // If reading or wrapping VALUE throws, the Value key is left out and the rest of the
			 // row is still stored.
			 BigDecimal decimal =  rs.getBigDecimal("VALUE");
			 row.put("Value", new oracle.jbo.domain.Number(decimal));
			 }
			 catch (Exception e) {
				 // do nothing
			 }
			 
			 row.put("TargetType", rs.getString("TARGET_TYPE"));
			 row.put("TargetName", rs.getString("TARGET_NAME"));
			 row.put("MetricColumnName", rs.getString("METRIC_COLUMN_NAME"));
			 row.put("MetricGroupName", rs.getString("METRIC_GROUP_NAME"));
			 row.put("KeyValue", rs.getString("KEY_VALUE"));
			 
			 dataList.add(row);
		 }
		}
		catch(SQLException e) {
			throw new JboException(e);
		}
		finally {
			// Gets the statement from the cursor first, then closes the cursor and that statement.
			// Errors while closing are ignored, so they cannot replace an exception thrown by the
			// loop.
			try {
			if (rs != null) {
			stmt = rs.getStatement();
			rs.close();
			if (stmt != null)
				stmt.close();
			}
			}
			catch (Exception e) {
			/* nothing to be done here */	
			}
			
		}
	}

	public String getMETRIC_COLUMN_NAME() {
		return (String) getNamedWhereClauseParam("METRIC_COLUMN_NAME");
	}

	public void setMETRIC_COLUMN_NAME(String value) {
		setNamedWhereClauseParam("METRIC_COLUMN_NAME", value);
	}

	public String getMETRIC_GROUP_NAME() {
		return (String) getNamedWhereClauseParam("METRIC_GROUP_NAME");
	}

	public void setMETRIC_GROUP_NAME(String value) {
		setNamedWhereClauseParam("METRIC_GROUP_NAME", value);
	}

	public String getTARGET_TYPE() {
		return (String) getNamedWhereClauseParam("TARGET_TYPE");
	}

	public void setTARGET_TYPE(String value) {
		setNamedWhereClauseParam("TARGET_TYPE", value);
	}

	public String getTARGET_NAME() {
		return (String) getNamedWhereClauseParam("TARGET_NAME");
	}

	public void setTARGET_NAME(String value) {
		setNamedWhereClauseParam("TARGET_NAME", value);
	}

	public String getKEY_VALUE() {
		return (String) getNamedWhereClauseParam("KEY_VALUE");
	}

	public void setKEY_VALUE(String value) {
		setNamedWhereClauseParam("KEY_VALUE", value);
	}
	
	private ResultSet getResultSet(Object qc) {
	    return (ResultSet)getUserDataForCollection(qc);
	  }
	
	
}
