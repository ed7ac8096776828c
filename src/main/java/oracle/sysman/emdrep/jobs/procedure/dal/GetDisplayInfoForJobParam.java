/*
 * Looks up the display label, hint and line count of one parameter of a job type, using the newest
 * version of that type, and wraps the first matching row in a JobDisplayParamInfo.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

public class GetDisplayInfoForJobParam  extends DataAccessObject {
	public JobDisplayParamInfo getDisplayInfoForJobParam(Connection conn, String jobType, String paramName) 
	throws SQLException {
		JobDisplayParamInfo dispInfo = null;
		PreparedStatement stmt = null;
		ResultSet queryResult =null;
		try {

			// The inner query ranks the rows of the job type by major and both minor versions
			// and keeps the newest one; the outer query joins it to the display
			// tables.
			stmt = conn.prepareStatement("select pdi.PARAMETER_NAME, pdi.LABEL_NLSID, pdi.LABEL_DEFAULT, pdi.HINT_NLSID,        "
					+"pdi.HINT_DEFAULT, pdi.NUM_LINES, jdi.NLS_BUNDLE from (select innerjti.JOB_TYPE_ID, innerjti.JOB_TYPE       "
					+"from (select JOB_TYPE_ID, JOB_TYPE, row_number() over (partition by JOB_TYPE                    "
					+"order by MAJOR_VERSION desc nulls last, MINOR_VERSION1 desc nulls last,             "
					+"MINOR_VERSION2 desc nulls last, VERSION desc nulls last) as RN             "
					+"from MGMT_JOB_TYPE_INFO             "
					+"where JOB_TYPE = :1) innerjti       "
					+"where innerjti.RN = 1) maxjobtype,      "
					+"MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_PARAM_DSPLY_INFO pdi where jdi.JOB_TYPE_ID = pdi.JOB_TYPE_ID "
					+"and jdi.JOB_TYPE_ID = maxjobtype.JOB_TYPE_ID       "
					+"and pdi.PARAMETER_NAME = :2 ");
			// The :1 and :2 markers are bound by position, so the job type must go first and the
			// parameter name second.
			stmt.setString(1, jobType);
			stmt.setString(2, paramName);
			queryResult = stmt.executeQuery();
			// Only the first row is read. With no match the method returns null rather than
			// throwing.
			if (queryResult.next()) {
				// A NULL NUM_LINES reaches the constructor as 0, since getInt maps SQL NULL to
				// zero.
				dispInfo = new JobDisplayParamInfo(
						queryResult.getString("PARAMETER_NAME"),
						queryResult.getString("NLS_BUNDLE"),
						queryResult.getString("LABEL_DEFAULT"),
						queryResult.getString("LABEL_NLSID"),
						queryResult.getString("HINT_DEFAULT"),
						queryResult.getString("HINT_NLSID"),
						queryResult.getInt("NUM_LINES"));
			} 
		} finally {
			// Both resources are closed on every path, including when the query throws.
			JDBCUtil.close(stmt);
			JDBCUtil.close(queryResult);
		}

		return dispInfo;	

	}
}
