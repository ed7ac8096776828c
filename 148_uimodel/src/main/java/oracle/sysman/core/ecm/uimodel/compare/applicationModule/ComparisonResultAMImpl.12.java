package oracle.sysman.core.ecm.uimodel.compare.applicationModule;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.common.ComparisonResultAM;
import oracle.sysman.core.ecm.uimodel.job.applicationModule.JobDeleteResult;
import oracle.sysman.core.ecm.uimodel.job.applicationModule.JobExecution;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.EcmModelUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Application module that writes comparison results as HTML table rows and deletes comparison job
 * executions.
 */
public class ComparisonResultAMImpl extends EMApplicationModuleImpl implements ComparisonResultAM {

	private static final Logger s_log = Logger
			.getLogger(ComparisonResultAMImpl.class.getName());

	/**
	 * 
	 * Get Flat Format Diff Details and write to Writer
	 * @param compResultId
	 * @param w
	 * @throws IOException
	 */
	private void writeFlatDiffRows(String compResultId, OutputStreamWriter w, boolean isSystemContext, boolean isCCSData, boolean isCCSSumm)
	throws IOException {

		PreparedStatement statement = null;
		ResultSet rs = null;
		String diff_type = null, rootTargetType = null, rootTgtTypeNlsed = null, targetType = null, tgtTypeNlsed = null, collType = null, snapshotType = null, 
				attr_column_name = null, first_config_type = null, second_config_type = null, first_config_type_nls = null,
				second_config_type_nls = null, collType_nls = null, collType_def_disp = null,attr_col_name_nls = null,
				attr_column_name_def_disp = null, ccs_ds = null, path = null;
		String sql = null, key_values = null, attr_diff_type = null;

		// Stays true until the first row is read, and then decides whether the placeholder message
		// row is written.
		boolean noRowsAvailable = true;
		try {
			if (isCCSData) {
				if (isCCSSumm) { 
					// CCS data diffs summary report 
				    sql = "select ROOT_TARGET_TYPE, TARGET_TYPE," +
					    "CONFIG_ITEM, ATTR_COL_NAME,DISPLAY_ATTR_COL_NAME," +
						"FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE," +
						"ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET,SECOND_TARGET, " +
						"FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, " +
						"SNAPSHOT_TYPE, CCS_DS,DISPLAY_SNAPSHOT,CCS_DS_ATTR_DIFF_TYPE, ATTR_DIFF_TYPE " +
                      	"FROM mgmt$ecm_cmp_rpt_ccs_ds_dtls " + 
				    	"WHERE comp_result_id = ? " + 
				    	" AND CCS_DS_ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') and ATTR_DIFF_TYPE IN ('DIFFERENT', 'FIRST_ONLY', 'SECOND_ONLY') " +
						"ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target,attr_col_name";	
			    } else { 
					// CCS data diffs details report 
					sql =  "select ROOT_TARGET_TYPE, TARGET_TYPE,CONFIG_ITEM, " +
						"ATTR_COL_NAME, FIRST_CONFIG_TYPE,SECOND_CONFIG_TYPE,ROOT_FIRST_TARGET, FIRST_TARGET, ROOT_SECOND_TARGET, " +
						"SECOND_TARGET, FIRST_ATTR_VALUE, SECOND_ATTR_VALUE, SNAPSHOT_TYPE, CCS_DS, DISPLAY_SNAPSHOT, PATH, PARSED_DIFF_TYPE " +
						"FROM mgmt$ecm_cmp_rpt_ccs_pd_diffs " + 
						"WHERE comp_result_id = ? " + 
						"ORDER BY snapshot_type,ccs_ds, root_first_target, root_second_target, first_target, second_target, path_order, attr_col_order";
			    }
		    } else {
				// This query has no ORDER BY, so rows come in whatever order the database returns
				// them.
				sql = "SELECT \n " +
					" diff_type, ROOT_TARGET_TYPE, ROOT_DISPLAY_TYPE, TARGET_TYPE, DISPLAY_TYPE, SNAPSHOT_TYPE, DISPLAY_SNAPSHOT, CONFIG_ITEM, DISPLAY_CONFIG_ITEM, \n" +
					"ENTRY_ID, KEY_VALUES, ATTR_COL_NAME, DISPLAY_ATTR_COL_NAME, ROOT_FIRST_TARGET, FIRST_TARGET, \n" +
					"FIRST_CONFIG_TYPE, FIRST_ATTR_VALUE, ROOT_SECOND_TARGET, SECOND_TARGET, SECOND_CONFIG_TYPE, SECOND_ATTR_VALUE \n" +
					"FROM mgmt$ecm_cmp_rpt_non_ccs_dtls where comp_result_id = ? \n ";
            }
			statement = getDBTransaction().createPreparedStatement(sql, -1);
			// A null id binds SQL NULL, which matches no row, so the table gets only the no-data
			// row. A non-numeric id throws NumberFormatException, which the SQLException handler
			// does not catch.
			if( compResultId != null )
				statement.setInt(1, Integer.parseInt(compResultId));
			else
				statement.setNull(1, Types.INTEGER);
			rs = statement.executeQuery();
			if (rs != null) {
				w.write("<table>");
				// Header cells and the row cells below must stay in the same order and under the
				// same flags. System context adds four columns, and CCS data has one more column
				// than non-CCS data.
				if(isCCSData && isCCSSumm) {
					w.write("<tr><th>" + EcmModelNLSUtil.getUiModelString("CCS_DS_DIFF_TYPE") + "</th>");
				} else {
					w.write("<tr><th>" + EcmModelNLSUtil.getUiModelString("DIFF_TYPE") + "</th>");
				}
				if(isSystemContext) {
					w.write("<th>" + EcmModelNLSUtil.getUiModelString("ROOT_TARGET_TYPE") + "</th>");
					w.write("<th>" + EcmModelNLSUtil.getUiModelString("TARGET_TYPE") + "</th>");
				}
				if (isCCSData) {
					w.write("<th>" + EcmModelNLSUtil.getUiModelString("NAME") + "</th>");
						w.write("<th>"+ EcmModelNLSUtil.getUiModelString("CCS_DS") + "</th>");
						if(isCCSSumm)
						w.write("<th>"+ EcmModelNLSUtil.getUiModelString("ATTR_DIFF_TYPE") + "</th>");
						else
						w.write("<th>"+ EcmModelNLSUtil.getUiModelString("PATH") + "</th>");
				} else {
					w.write("<th>"+ EcmModelNLSUtil.getUiModelString("CONFIG_ITEM")+ "</th>");
					w.write("<th>"+ EcmModelNLSUtil.getUiModelString("KEY_VALUES")+ "</th>");
				}
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("ATTR_COL_NAME")+ "</th>");
				if(isSystemContext)
					w.write("<th>"+ EcmModelNLSUtil.getUiModelString("ROOT_FIRST_TARGET")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("FIRST_TARGET")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("FIRST_CONFIG_TYPE")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("FIRST_ATTR_VALUE")+ "</th>");
				if(isSystemContext)
					w.write("<th>"+ EcmModelNLSUtil.getUiModelString("ROOT_SECOND_TARGET")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("SECOND_TARGET")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil.getUiModelString("SECOND_CONFIG_TYPE")+ "</th>");
				w.write("<th>"+ EcmModelNLSUtil
						.getUiModelString("SECOND_ATTR_VALUE")+ "</th></tr>");

				while(rs.next()) {
					noRowsAvailable = false;
					// The diff type comes from PARSED_DIFF_TYPE for CCS details and DIFF_TYPE
					// otherwise. CCS summary rows set it further down from CCS_DS_ATTR_DIFF_TYPE,
					// so every mode has a value before the row is written.
					if (isCCSData && !isCCSSumm) {
						diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("PARSED_DIFF_TYPE"));
				    } else if (!isCCSData) {
					    diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("DIFF_TYPE"));
				    }
					rootTargetType = rs.getString("ROOT_TARGET_TYPE");
					targetType = rs.getString("TARGET_TYPE");
					// If the label lookup throws NullPointerException, the raw target type codes
					// are shown instead, so one bad type does not end the report.
					try {
						rootTgtTypeNlsed = TargetMetricUtil
								.getLocalizedTargetTypeLabel(rootTargetType);
						tgtTypeNlsed = TargetMetricUtil
								.getLocalizedTargetTypeLabel(targetType);
					} catch (NullPointerException e) {
						rootTgtTypeNlsed = rootTargetType;
						tgtTypeNlsed = targetType;
					}
					collType = rs.getString("CONFIG_ITEM");
					snapshotType = rs.getString("SNAPSHOT_TYPE");
					attr_column_name = rs.getString("ATTR_COL_NAME");
					if (isCCSData) {
						ccs_ds = rs.getString("CCS_DS");
						// For CCS data, CONFIG_ITEM read above is replaced by DISPLAY_SNAPSHOT,
						// and that value is shown without translation.
						collType = rs.getString("DISPLAY_SNAPSHOT");
						collType_nls = collType;
						if(isCCSSumm) {
							diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("CCS_DS_ATTR_DIFF_TYPE"));
							attr_diff_type = EcmModelNLSUtil.getUiModelString(rs.getString("ATTR_DIFF_TYPE"));
							attr_col_name_nls = rs.getString("DISPLAY_ATTR_COL_NAME");
						} else {
							// PATH is escaped when it is read, so the path cell below writes it as
							// is; escaping it again would show entities such as &amp;lt; as text.
							path = escapeHtml(rs.getString("PATH"));
							attr_col_name_nls = attr_column_name; //not translated
						}
					} else {
						key_values = rs.getString("KEY_VALUES");
						collType_def_disp = rs.getString("DISPLAY_CONFIG_ITEM");
						attr_column_name_def_disp = rs.getString("ATTR_COL_NAME");
						collType_nls = EcmModelNLSUtil.getTranslatedTableName(this, targetType, snapshotType, collType, collType_def_disp);
						attr_col_name_nls = EcmModelNLSUtil.getTranslatedColumnName(this, targetType, snapshotType, collType, attr_column_name, 
								attr_column_name_def_disp);
					}
					first_config_type = rs.getString("FIRST_CONFIG_TYPE");
					second_config_type = rs.getString("SECOND_CONFIG_TYPE");
					// Any config type other than the exact string "Latest" is shown as saved.
					first_config_type_nls = (first_config_type.equals("Latest")) ? EcmModelNLSUtil.getUiModelString("LATEST")
							: EcmModelNLSUtil.getUiModelString("SAVED");
					second_config_type_nls = (second_config_type.equals("Latest")) ? EcmModelNLSUtil.getUiModelString("LATEST")
							: EcmModelNLSUtil.getUiModelString("SAVED");
					w.write("<tr>" + "<td>" + escapeHtml(diff_type) + "</td>");
					if(isSystemContext)
						w.write("<td>" + escapeHtml(rootTgtTypeNlsed) + "</td>"
							+ "<td>" + escapeHtml(tgtTypeNlsed) + "</td>");
					w.write("<td>" + escapeHtml(collType_nls) + "</td>");
					if (isCCSData){
						w.write("<td>" + escapeHtml(ccs_ds) + "</td>");
						if(isCCSSumm)
							w.write("<td>" + escapeHtml(attr_diff_type) + "</td>");
						else
							w.write("<td>" + path + "</td>");	
							
					} else {
						w.write("<td>" + getDispValue(rs.getString("KEY_VALUES")) + "</td>");
					}
					w.write("<td>" + escapeHtml(attr_col_name_nls) + "</td>");
					if(isSystemContext)
						w.write("<td>" + escapeHtml(rs.getString("ROOT_FIRST_TARGET")) + "</td>");
					w.write("<td>" + escapeHtml(rs.getString("FIRST_TARGET")) + "</td>");
					w.write("<td>" + first_config_type_nls + "</td>"
							+ "<td align=\"left\">" + getDispValue(rs.getString("FIRST_ATTR_VALUE")) + "</td>");
					
					if(isSystemContext)
						w.write("<td>" + escapeHtml(rs.getString("ROOT_SECOND_TARGET")) + "</td>");
					w.write("<td>" + escapeHtml(rs.getString("SECOND_TARGET")) + "</td>");
					w.write("<td>" + second_config_type_nls + "</td>"
							+ "<td align =\"left\">" + getDispValue(rs.getString("SECOND_ATTR_VALUE")) + "</td></tr>");							
				}
				// The message id depends on the report mode: NO_DIFF_FOUND for non-CCS,
				// NO_CCS_DS_SUMM_DATA for the CCS summary, NO_CCS_DS_PARSED_DIFF for CCS details.
				if (noRowsAvailable){
					String msgid = "NO_DIFF_FOUND";
					if (isCCSData) {
						if(isCCSSumm)
							msgid = "NO_CCS_DS_SUMM_DATA";
						else
							msgid = "NO_CCS_DS_PARSED_DIFF";
					}
					w.write("<tr>"  + "<td>" +EcmModelNLSUtil.getUiModelString(msgid) + "</td></tr>");
				}
				w.write("</table>");
			}
		} catch (SQLException e) {
			if (s_log.isFinerEnabled()) {
				s_log.finer("Error in meth writeFlatDiffRows : ",e);
			}
		}finally{
			// Close the statement and the result set
			JDBCUtil.close(statement,rs);
		}
	}

	/**
	 * Returns an empty string for a null value
	 * @param value
	 * @return value with HTML special characters escaped, or an empty string if it is null
	 */
	
	private String getDispValue(String value) {
		// Maps null to an empty cell. escapeHtml returns null for null, and string concatenation
		// would then write the text "null".
		if (value == null)
			value = "";
		return escapeHtml(value);
	}

	/**
	 * Escapes the five HTML special characters. For example, a<b & "c" becomes a&lt;b &amp;
	 * &quot;c&quot;.
	 */
	private static String escapeHtml(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Deletes comparison job executions. When numDays is not negative, the given
	 * ids are replaced by those of executions scheduled more than numDays ago.
	 */
	public String deleteConfigCompareJobs(int numDays, List<String> execIds) {
		String msg = null;
		// A non-negative numDays discards the ids passed in and uses the query result instead. A
		// negative value keeps the caller's list.
		if (numDays >= 0) {
			execIds = new ArrayList<String>();
			PreparedStatement statement = null;
			ResultSet result = null;
			try {
				String sql = " select execution_id "
						+ " from "
						+ "mgmt$job_execution_history"
						+ " "
						+ " where job_type='ECMComparison' "
						+ " and scheduled_time < (sysdate - ?) ";
				statement = getDBTransaction().createPreparedStatement(sql, -1);
				statement.setInt(1, numDays);
				result = statement.executeQuery();
				while (result.next()) {
					execIds.add(result.getString(1));
				}
			} catch (SQLException sqlEx) {
				s_log.severe("Error occurred while fetching execution ids for last "
						+ numDays, sqlEx);
				LocalizedMessage lmsg = new LocalizedMessage(
						EcmModelNLSUtil.getUiModelString("GET_JOB_EXEC_IDS_EXCEPTION"));
				throw new EMSystemException(MessageType.ERROR, lmsg, lmsg,
						sqlEx);
			} finally {
				JDBCUtil.close(statement, result);
			}
		}
		// A null or empty id list returns a message without calling the database.
		if (execIds == null || execIds.isEmpty()) {
			msg = EcmModelNLSUtil.getUiModelString("NO_EXECUTIONS_TO_DELETE");
		} else {
			CallableStatement statement = null;
			ResultSet result = null;
			List<JobExecution> execs = new ArrayList<JobExecution>();
			ArrayDescriptor execIdDesc = null;
			ARRAY execIdArray = null;
			try {
				statement = getDBTransaction().createCallableStatement(
						"{? = call ECM_COMPARISON.GET_JOB_EXEC_DETAILS (?)}",
						-1);
				Connection conn = statement.getConnection();
				execIdDesc = ArrayDescriptor.createDescriptor("RAW16_TABLE",
						conn);
				execIdArray = new ARRAY(execIdDesc, conn,
						(String[]) execIds.toArray(new String[execIds.size()]));
				statement.setArray(2, execIdArray);
				statement.registerOutParameter(1, OracleTypes.CURSOR);
				statement.execute();
				// Parameter 1 is registered as a cursor, so the result rows come from the
				// function's return value.
				result = (ResultSet) statement.getObject(1);
				while (result.next()) {
					JobExecution je = new JobExecution(result.getString(1),
							result.getString(2), result.getString(3), result
									.getString(4), result.getString(5)
									.toUpperCase(), result.getTimestamp(6));
					execs.add(je);
				}
				JobDeleteResult deleteResult = EcmModelUtil
						.deleteJobExecutions(execs);
				// msg stays null when nothing failed or no result came back, so a null return
				// means success.
				if (deleteResult != null && deleteResult.getErrorCount() > 0) {
					Object[] args = { deleteResult.getErrorCount(),
							deleteResult.getErrorJobNamesAsString() };
					msg = EcmModelNLSUtil.getUiModelString(
							"ERR_JOBS_WERE_NOT_DELETED",args);
				}
			} catch (SQLException sqlEx) {
				s_log.severe("Error occurred while fetching execution ids for last "
						+ numDays, sqlEx);
				LocalizedMessage lmsg = new LocalizedMessage(
						EcmModelNLSUtil
								.getUiModelString("DELETE_COMPARE_JOB_EXCEPTION"));
				throw new EMSystemException(MessageType.ERROR, lmsg, lmsg,
						sqlEx);
			} finally {
				JDBCUtil.close(statement, result);
			}
		}
		return msg;
	}

}
