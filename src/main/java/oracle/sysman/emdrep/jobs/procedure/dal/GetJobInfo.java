/*
 * Fetches the job name, id, type and description for a list of execution ids and returns them as
 * JobExecution objects keyed by job id. getData offers the same lookup through the untyped getData
 * signature.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;

public class GetJobInfo extends DataAccessObject{

	public Map<String,JobExecution> getJobInfo(Connection conn, List execIds) throws SQLException {
		Map<String,JobExecution> jExecMap = new HashMap<String,JobExecution>();
		// Null or empty input returns an empty map without touching the database, which also
		// avoids an empty IN () list.
		if(execIds == null || execIds.size() == 0)
			return jExecMap;

		PreparedStatement stmt = null;
		ResultSet set = null;

		try{
			List<String> idsList = new ArrayList<String>();
			String idsPlaceHolder = "";
			Iterator it = execIds.iterator();
			while(it.hasNext()){

				idsList.add(String.valueOf(it.next()));
				// Adds one marker per id, so three ids give "?, ?, ?", bound below in the same
				// order.
				idsPlaceHolder += "?";
				if(it.hasNext())
					idsPlaceHolder += ", ";
			}
			String sql = "SELECT job_name, mj.JOB_ID, execution_id, job_type,  job_description "
				+"FROM MGMT_JOB mj, MGMT_JOB_EXEC_SUMMARY mjes "
				+"WHERE   mj.job_id = mjes.job_id "
				+"AND  execution_id IN ( " +  idsPlaceHolder + " )";

			stmt = conn.prepareStatement(sql);
			if(!idsList.isEmpty()){
				int i = 1;
				for(String str:idsList){
					setRawParam(stmt, i++, str);
				}
			}
			set = stmt.executeQuery();
			while(set.next()){
				String jName = set.getString(1);
				String jID = set.getString(2);
				String jExecID = set.getString(3);
				String jType = set.getString(4);
				String jDesc = set.getString(5);
				JobExecution jExec = new JobExecution(jID, jExecID);
				jExec.setJobName(jName);
				jExec.setJobType(jType);
				jExec.setJobDescription(jDesc);
				jExec.setJobOriginalName(jName);
				// The key is the job id, not the execution id, so when several executions belong
				// to one job only the row read last is kept.
				jExecMap.put(jID, jExec);
			}
		} catch(SQLException e) {
			throw new DALException(e);
		} finally {
			// Close all DB resources.
			closeResultSet(set);
			closeStatement(stmt);
		}
		return jExecMap;
	}

	@Override
	public Object getData(Connection conn, Object executionIDs)
			throws SQLException {
		// The parameter must be a List; any other type fails with ClassCastException.
		return getJobInfo(conn, (List) executionIDs);
	}

}
