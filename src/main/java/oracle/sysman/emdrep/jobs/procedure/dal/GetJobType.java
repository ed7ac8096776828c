/*
 * Looks up a single job type that is at the end-user SDK level and marked usable in PAF, searching
 * either by its name or by its GUID. The row comes from joining the type info, characteristics,
 * display-info and max-versions tables, and it is copied into a JobTypeData. When no row matches,
 * a DALException is thrown. getData takes the GUID route and turns its argument into text.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;

public class GetJobType extends DataAccessObject
{
	private static final String Y_UPPER = "Y";

	public JobTypeData getJobTypeByName(Connection conn, String uniqueName)
		throws SQLException
	{
		return getJobTypeInternal(conn, "job_type", uniqueName);
	}

	public JobTypeData getJobType(Connection conn, String guid)
	throws SQLException
	{
		return getJobTypeInternal(conn, "job_type_id", guid);
	}


	/**
	 * columnToSearch is pasted into the SQL text as a column name, while searchValue is bound as a
	 * parameter. The only callers pass the fixed names "job_type" or "job_type_id".
	 */
	private JobTypeData getJobTypeInternal(Connection conn, String columnToSearch, String searchValue)
		throws SQLException
	{
		PreparedStatement stmt = null;	
		ResultSet set          = null;
		try
		{
			String selectStatement = "SELECT ji.job_type, ji.job_type_id, ji.job_type_nlsid, ji.job_type_default, "  
									+ "ji.job_type_description, ji.job_type_desc_nlsid, jd.nls_bundle "
									+ "FROM MGMT_JOB_TYPE_INFO ji,  MGMT_JOB_TYPE_CHARACTERISTICS jc, MGMT_JOB_TYPE_DISPLAY_INFO jd, "
									+ "MGMT_JOB_TYPE_MAX_VERSIONS jv "
									+ "WHERE ji.job_type_id = jc.job_type_id "
									+ "AND ji.job_type_id = jv.job_type_id "
									+ "AND ji.job_type_id = jd.job_type_id "
									+ "AND ji.sdk_level = " + EMSDKLevel.END_USER.getCode() + " "
									+ "AND jc.use_in_paf = 1 "
									+ "AND ji." + columnToSearch + " = :1 ";

			stmt = conn.prepareStatement(selectStatement);
			stmt.setString(1, searchValue);

			set = stmt.executeQuery();
			// Only the first matching row is read, and any further rows are ignored.
			if (set.next())
			{
				String jobType          = set.getString(1);
				String guid             = set.getString(2);
				String nameNlsid        = set.getString(3);
				// Column 4 of the select list is job_type_default, and it is stored as the name.
				String name             = set.getString(4);
								
				String desc          = set.getString(5);
				String descNlsid     = set.getString(6);
				String resourceBundle= set.getString(7);
				

				JobTypeData jobTypeData = new JobTypeData();
				jobTypeData.setJobType(jobType);
				jobTypeData.setGUID(guid);
				jobTypeData.setNameNlsid(nameNlsid);
				jobTypeData.setName(name);
				jobTypeData.setDescription(desc);
				jobTypeData.setDescNlsid(descNlsid);
				jobTypeData.setResourceBundle(resourceBundle);
				
				return jobTypeData;		
			}
		} finally {
			closeResultSet(set);
			closeStatement(stmt);
		}

		// This is reached only when the query returned no row, because a found row returns from
		// inside the try.
		throw new DALException("no data found");
	}

	public Object getData(Connection conn, Object arg) throws SQLException 
	{
		return getJobType(conn, String.valueOf(arg));
	}
}
