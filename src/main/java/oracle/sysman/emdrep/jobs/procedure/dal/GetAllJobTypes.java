/*
 * Reads the job types flagged for PAF use at the end-user SDK level and returns one JobTypeData
 * per row. getData passes straight through to getAllJobTypes.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;

/**
 * Data Access Object  class containing a getAllJobTypes() method
 * 
 */
public class GetAllJobTypes extends DataAccessObject
{
	/**
	 * Returns the All Job Type List 
	 * 
	 * @param conn database connection
	 * @return JobTypeList all job types in a list
	 * @throws SQLException
	 */
	public List<JobTypeData> getAllJobTypes( Connection conn ) throws SQLException
	{
		// An empty result gives an empty list, never null.
		List<JobTypeData> m_JobTypeList = new ArrayList<JobTypeData>();
		PreparedStatement stmt = null;
		ResultSet set = null;
		try {
			// The inner joins on job_type_id drop any job type that lacks a row in any of the four
			// tables. The SDK level code is written into the SQL text, not bound.
			String selectStmt = "SELECT ji.job_type, ji.job_type_id, ji.job_type_nlsid, ji.job_type_default, " 
				+ "ji.job_type_description, ji.job_type_desc_nlsid, jd.nls_bundle "
				+ "FROM MGMT_JOB_TYPE_INFO ji,  MGMT_JOB_TYPE_CHARACTERISTICS jc, "
				+ "MGMT_JOB_TYPE_DISPLAY_INFO jd, MGMT_JOB_TYPE_MAX_VERSIONS jv "
				+ "WHERE ji.job_type_id = jc.job_type_id "
				+ "AND ji.job_type_id = jv.job_type_id "
				+  "AND ji.job_type_id = jd.job_type_id "
				+  "AND ji.sdk_level = " + EMSDKLevel.END_USER.getCode() + " "
				+ "AND jc.use_in_paf = 1";

			stmt = conn.prepareStatement( selectStmt );
			set = stmt.executeQuery();
			while ( set.next() ) {
				// Columns are read by position, so this order must match the select list;
				// job_type_default is the value stored as the name.
				String jobType = set.getString( 1 );
				String guid = set.getString( 2 );
				String nameNlsid = set.getString( 3 );
				String name = set.getString( 4 );
				String desc = set.getString( 5 );
				String descNlsid = set.getString( 6 );
				String resourceBundle = set.getString( 7 );

				JobTypeData jobTypeData = new JobTypeData();
				jobTypeData.setJobType( jobType );
				jobTypeData.setGUID( guid );
				jobTypeData.setNameNlsid( nameNlsid );
				jobTypeData.setName( name );
				jobTypeData.setDescription( desc );
				jobTypeData.setDescNlsid( descNlsid );
				jobTypeData.setResourceBundle( resourceBundle );
				m_JobTypeList.add( jobTypeData );
			}
		} catch ( SQLException e ) {
			// A query failure is rethrown as a DALException.
			throw new DALException( e );
		} finally {
			// The result set is closed before its statement.
			closeResultSet( set );
			closeStatement( stmt );
		}
		return m_JobTypeList;
	}
	
	
	/**
	 * Returns all job types; the argument is ignored.
	 */
	@Override
	public Object getData( Connection conn, Object arg ) throws SQLException
	{
		return getAllJobTypes( conn );
	}

}
