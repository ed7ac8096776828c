/*
 * Loads compliance standard summaries for Oracle identity management target types into a list of
 * ComplianceSummaryPojo. fetchComplianceData runs one fixed query against mgmt$cs_eval_summary and
 * turns each row into a pojo. It returns the same outcome string whether the query succeeds or
 * fails, so the list read through getComplianceSummaryIDM is the only sign of what was loaded.
 */
package oracle.sysman.emas.model.iam.dashboard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Pojo model to get compliance summary information for Oracle IdM components 
 */
public class ComplianceSummaryModel extends EMASObject {
	/**
	 * Name of this model as a pageFlowScope bean.
	 */
	public static final String BEAN_NAME = "pageFlowScope." + "emas_model_iam_dashboard_ComplianceSummaryModel";

	private static final Logger s_log = Logger.getLogger(ComplianceSummaryModel.class);

	// Compliance standard summaries from mgmt$cs_eval_summary for the IdM target types
	private static final String getComplianceSummary = 
		"select  cs_name                          AS label," +
		" cs_guid                               AS guid," +
		" DECODE(compliance_score_level_code, 1, 1, 0) AS crit_evals," +
		" DECODE(compliance_score_level_code, 2, 1, 0) AS warn_evals," +
		" DECODE(compliance_score_level_code, 0, 1, 0) AS compliant_evals," +
		" crit_violations," +
		" warn_violations," +
		" mwarn_violations," +
		" compliance_score," +
		" 1         AS node_type," +
		" cs_author AS author," +
		" cs_version as version," +
		" cs_iname AS iname," +
		" cs_dname_nlsid as cs_dname_nlsid " +
		" FROM mgmt$cs_eval_summary where target_type in ('oracle_ldap','oracle_federation','oracle_oim','oracle_oim_cluster','oracle_apm','oracle_eps_server'," +
		" 'oracle_dsee_ent','oracle_dsee','oracle_oaam_cluster','oracle_oaam','oracle_oam_cluster','oracle_oam','oracle_ovd')";

	/**
	 * Null until fetchComplianceData first runs; each call then replaces it with a new list.
	 */
	private ArrayList<ComplianceSummaryPojo> complianceSummaryIDM;
	
  /**
   * Constructor
   */
	
	public ComplianceSummaryModel() {
		super();
	}
	
  /**
   * Executes a DB query to get Compliance Summary information
   */
	public String fetchComplianceData() throws TargetException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		OracleCallableStatement configSt = null;
		ComplianceSummaryPojo compSumm = null;
		// The list is replaced before the query runs. If the query fails partway, the list keeps
		// only the rows read before the failure; if it fails before any row, the list is empty.
		complianceSummaryIDM = new ArrayList<ComplianceSummaryPojo>();

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// fetch the compliance summary rows
			stmt = conn.prepareStatement(getComplianceSummary);

			result = stmt.executeQuery();
			while (result.next()) {
				compSumm = new ComplianceSummaryPojo();

				// get specific compliance standard data
				compSumm.setComplianceLabel(result.getString("label"));
				// The DECODE columns are 0 or 1. Score level code 1 gives crit_evals 1, code 2
				// gives warn_evals 1, code 0 gives compliant_evals 1, and any other code leaves
				// all three at 0.
				compSumm.setCriticalEvals(result.getString("crit_evals"));
				compSumm.setCriticalViols(result.getString("crit_violations"));
				compSumm.setWarnEvals(result.getString("warn_evals"));
				compSumm.setCompliantEvals(result.getString("compliant_evals"));
				compSumm.setMinorWarViols(result.getString("mwarn_violations"));
				compSumm.setWarnViols(result.getString("warn_violations"));
				// getInt returns 0 for a NULL score, so the score is set only when the column is
				// not NULL and the null check in getCS can still apply.
				int complianceScore = result.getInt("compliance_score");
				if (!result.wasNull()) {
					compSumm.setComplianceScore(complianceScore);
				}
				// node_type is the constant 1 in the query, so every pojo gets the string 1.
				compSumm.setNodeType(result.getString("node_type"));
				compSumm.setAuthor(result.getString("author"));
				compSumm.setVersion(result.getString("version"));
				compSumm.setIname(result.getString("iname"));


				complianceSummaryIDM.add(compSumm);
			}
		}	catch (Exception e) {
			// Any exception is logged, and the method returns the same outcome as on success.
			s_log.severe("Exception while querying IdM component's members info", e) ;
			return "init_complianceSummaryView_iam_dashboard";
		} finally {
			// Runs on both the success and failure paths, closing the result set, statement and
			// connection used above.
			JDBCUtil.close(conn, stmt, result);
		}

		return "init_complianceSummaryView_iam_dashboard";
	}

	
	public void setComplianceSummaryIDM(ArrayList<ComplianceSummaryPojo> complianceSummaryIDM) {
		this.complianceSummaryIDM = complianceSummaryIDM;
	}

	public ArrayList<ComplianceSummaryPojo> getComplianceSummaryIDM() {
		return complianceSummaryIDM;
	}

}
