/*
 * Works out the deployment's size class from repository counts and pairs each size with a minimum
 * database processes count. getCurrentInstallationType counts agents and targets, matches them
 * against em_site_size ranges, and maps the chosen name to a constant, falling back to SMALL.
 */
package oracle.sysman.core.multioms.validation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public enum EMInstallationType {

	/**
	 * EVAL and SMALL share the same 300-process minimum.
	 */
	EVAL(300), SMALL(300), MEDIUM(600), LARGE(1000);

	private final int minDBProcessesCount;

	private static final Logger m_log = Logger.getLogger(EMInstallationType.class);

	EMInstallationType(int minProcessesCount) {
		this.minDBProcessesCount = minProcessesCount;
	}

	public int getMinDBProcessesCount() {
		return minDBProcessesCount;
	}

	public static EMInstallationType getCurrentInstallationType(Connection connection) {
		// A size row matches if either the agent count or the non-agent target count falls in its
		// range; rows are sorted by their second column, descending, and ROWNUM < 2 keeps just the
		// first.
		String emInstallTypeQuery = 
				"with tmp_data as ( \n"+
						"select \n"+
						" (SELECT Count(1) as num_agents FROM mgmt_targets WHERE target_type = 'oracle_emd') num_agents, \n"+
						" (SELECT Count(1) as num_targets FROM mgmt_targets) num_targets \n"+
						"from dual \n"+
						" ) \n"+
						" SELECT em_size_name FROM \n"+
						"   ( SELECT * FROM em_site_size a, tmp_data b \n"+
						"      WHERE (b.num_agents BETWEEN a.num_agents_range1 AND a.num_agents_range2) \n"+
						"        OR (b.num_targets-b.num_agents BETWEEN a.num_targets_range1 AND a.num_targets_range2) \n"+
						"      ORDER BY 2 DESC \n"+
						"   ) \n"+
						" WHERE ROWNUM < 2";		

		PreparedStatement cstmt = null;
		ResultSet rs = null;
		String installationTypeName = "SMALL"; // default when no size row is found

		try {
			cstmt = connection.prepareCall(emInstallTypeQuery);
			rs = cstmt.executeQuery();
			if (rs.next()) {
				// Upper-casing lets a stored name such as "medium" match MEDIUM.name().
				installationTypeName = rs.getString("em_size_name").toUpperCase();
			}
		} catch (SQLException e) {
			m_log.warning("An error occured while getting available processes count ", e);
			return SMALL;
		} finally {
			JDBCUtil.close(cstmt, rs);
		}

		// An unrecognised name falls through to SMALL rather than throwing, unlike valueOf.
		if (installationTypeName.equals(EVAL.name())) {
			return EVAL;
		} else if (installationTypeName.equals(SMALL.name())) {
			return SMALL;
		} else if (installationTypeName.equals(MEDIUM.name())) {
			return MEDIUM;
		} else if (installationTypeName.equals(LARGE.name())) {
			return LARGE;
		} else {
			return SMALL;
		}
	}

}
