package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * This file fetches DM information from the DB and exposes it using POJO class. No of data masking policies, no of columns masked, job execution dates of the last analyzed job and its status are the 5 important quantities that will be available. 
 */
public class DataMaskingDao extends BaseDao implements DataMaskingDaoSQL{

	private Boolean isEnabled=new Boolean(false);
	private Integer noOfDataMaskingPolicies=new Integer(0);
	private Integer noOfColumsMasked=new Integer(0);
	private String lastJobExecutionStatus = "Not Set";
	private Timestamp lastJobExecutionDate = null;
	/**
	 * Constructor populates the POJO object with the data masking information of the given target.
	 * @param conn
	 * @param targetName
	 * @throws SQLException 
	 */
	public DataMaskingDao(Connection conn, String targetName) throws SQLException {
		debug("Creating instance of DataMaskingDao");
		// The statement and result set are closed in the finally block, also when an exception is thrown.
		PreparedStatement stmt = conn.prepareStatement(mgmt_dm_scopespecs);
		ResultSet rs = null;
		try {
			stmt.setString(1, targetName);
		
			rs = stmt.executeQuery();

			//Execute OEM SQL
			noOfDataMaskingPolicies=0;
			noOfColumsMasked=0;
			while(rs.next()){
				/*
				 * Column 1 := Data Masking policy name
				 * Column 2 := No. of columns masked under that policy name
				 * Column 3 := Status of the latest job
				 * Column 4 := Date of the last job execution
				 */
				rs.getString(1);
				// getInt returns 0 for a SQL null, so a policy without counted columns adds nothing.
				Integer columns=rs.getInt(2);
				// Despite its name, this holds the status label from column 3, not a date.
				String string_date=rs.getString(3);
				Timestamp date=rs.getTimestamp(4);
			
				noOfDataMaskingPolicies++;
				noOfColumsMasked+=columns;
				// Rows arrive newest end_time first, so the first non-null date is the latest job;
				// with descending order, null end times sort first and are skipped by this check.
				if (lastJobExecutionDate == null && date != null) {
					lastJobExecutionStatus = string_date;
					lastJobExecutionDate = date;
				
				}
			}
			// Masking counts as enabled when the target has at least one policy.
			isEnabled=(noOfDataMaskingPolicies>0)?true:false;
		} finally {
			close(stmt,rs);
		}
		debug("DataMaskingDao: " + toString());
		info("Created instance of DataMaskingDao");
	}
	
	public Boolean getIsEnabled() {
		return isEnabled;
	}

	public Integer getNoOfDataMaskingPolicies() {
		return noOfDataMaskingPolicies;
	}

	public Integer getNoOfColumsMasked() {
		return noOfColumsMasked;
	}
	
	
	
	public String getLastJobExecutionStatus() {
		return lastJobExecutionStatus;
	}

	public Timestamp getLastJobExecutionDate() {
		return lastJobExecutionDate;
	}

}
