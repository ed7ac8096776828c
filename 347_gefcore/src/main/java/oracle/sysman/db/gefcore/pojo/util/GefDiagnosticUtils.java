/*
 * Builds diagnostic health-check records for an analytic service by running repository queries and
 * GefUtils/GefDbApi lookups, each check yielding a GefHealthCheck with a localized name, output
 * text, result and suggested user action. runGefDiagnosis is the single entry point: it loads the
 * analytic and its other extractors, then maps the requested action name to one check, or to a set
 * of checks for INIT and INIT_WH. Each check has two modes: with initialize true it returns a
 * placeholder marked as running that carries the action name a client can send back, and with
 * initialize false it performs the real check. Nearly every real check is reported as skipped when
 * the service is inactive, and most failures are logged and turned into an error result rather
 * than thrown.
 */
package oracle.sysman.db.gefcore.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefHealthCheck;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class GefDiagnosticUtils {

	/**
	 * Every label, result and user-action string in this class is a key looked up in this one
	 * bundle, so a key missing from GefCoreMsg throws MissingResourceException at the point of
	 * lookup.
	 */
	private static ResourceBundle m_configBundle;

	static {
		// The locale returned by NLSUtil.getClientLocale when the class is initialized is kept for
		// all later calls, since the bundle is loaded only once.
		m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(), NLSUtil.getClientLocale());
	}

	/**
	 * runGefDiagnosis parses the incoming action string with valueOf, so it must match a constant
	 * exactly, case included; the placeholders store these names through setDiagAction so a later
	 * request can run one check.
	 */
	private enum DIAG_ACTION {
		INIT, SVC_STATUS_CHK, OCI_CONNECT, SRC_EM_AVAIL, SRC_EM_ETL, PRI_EXT_JOB, OTH_EXT_JOB, ETL_ERROR, INIT_WH, WH_CONNECT, WH_CONFIG_ERROR, DB_PLUGIN_CHECK
	}
	private static final Logger s_log = Logger.getLogger(GefDiagnosticUtils.class);

	/**
	 * Performs GEF Diagnosis. a single point hub to perform all the analytic
	 * health checks depending on the incoming action for which the request.
	 * 
	 * @param conn
	 * @param analyticId
	 * @param diagAction
	 *            - requested analytic health check string
	 * @return all the analytic health checks details in an array list
	 * @throws SQLException
	 */
	public static ArrayList<GefHealthCheck> runGefDiagnosis(Connection conn, String analyticId, String diagAction)
			throws SQLException {
		// Returned on every path; when an exception interrupts the switch it holds whatever checks
		// were already added, which for a lookup failure means none.
		ArrayList<GefHealthCheck> allHealthChecks = new ArrayList<GefHealthCheck>();
		ArrayList<AnalyticTypeExtract> primaryExtractors = new ArrayList<AnalyticTypeExtract>();
		ArrayList<GefAnalytics> otherExtractors = new ArrayList<GefAnalytics>();
		try {
			GefAnalytics analyticsDetail = GefDbApi.getAnalyticInfo(conn, analyticId);
			primaryExtractors = analyticsDetail.getAnalyticTypeExtract();
			// Both flags are static and are set here on every call, before the switch.
			// dataCollectionJobs and checkOthExtJobRunning check the list they are given rather
			// than reading otherExtractorExist.
			primaryExtractorExist = primaryExtractors.size() > 0;
			// Fetched once so that dataCollectionJobs and getETLErrors work from the same list
			// within a single call.
			otherExtractors = GefDbApi.getOtherExtractorInfo(conn, analyticId);
			otherExtractorExist = otherExtractors.size() > 0;
			// A null or unknown action makes valueOf throw, which the catch below logs, returning
			// an empty list.
			switch (DIAG_ACTION.valueOf(diagAction)) {
			// Every call here passes initialize true, so INIT only builds placeholders and
			// performs no real checks beyond isLoadDefined. Warehouse placeholders are added only
			// when a load is defined: 9 entries with a load, 7 without.
			case INIT:
				boolean isLoadDefined = GefUtils.isLoadDefined(conn, analyticId);
				allHealthChecks.add(serviceStatusCheck(conn, analyticId, true));
				allHealthChecks.add(ociConnectivity(conn, analyticId, true));
				if(isLoadDefined) {
					allHealthChecks.add(whConnectivity(conn, analyticId, true));
				}
				allHealthChecks.add(sourceEMAvailSummary(conn, analyticId, true));
				allHealthChecks.add(sourceETLSummary(conn, analyticId, true));
				allHealthChecks.add(dataCollectionJobs(conn, analyticId, true, analyticsDetail, otherExtractors));
				if(isLoadDefined) {
					allHealthChecks.add(getWHConfigErrors(conn, analyticId, true));
				}
				
				allHealthChecks.add(getETLErrors(conn, analyticId, otherExtractors, true));
				allHealthChecks.add(dbPluginCheck(conn, analyticId, true));
				break;
			// Returns the two warehouse placeholders whether or not a load is defined.
			case INIT_WH:
				allHealthChecks.add(whConnectivity(conn, analyticId, true));
				allHealthChecks.add(getWHConfigErrors(conn, analyticId, true));
				break;
			case SVC_STATUS_CHK:
				// The freshly built object is replaced at once by the check's return value; each
				// single-action case returns a list of exactly one entry.
				GefHealthCheck serviceStatus = new GefHealthCheck();
				serviceStatus = serviceStatusCheck(conn, analyticId, false);
				allHealthChecks.add(serviceStatus);
				break;
			case WH_CONNECT:
				GefHealthCheck whConnect = new GefHealthCheck();
				whConnect = whConnectivity(conn, analyticId, false);
				allHealthChecks.add(whConnect);
				break;
			case OCI_CONNECT:
				GefHealthCheck ociConnect = new GefHealthCheck();
				ociConnect = ociConnectivity(conn, analyticId, false);
				allHealthChecks.add(ociConnect);
				break;
			case SRC_EM_AVAIL:
				GefHealthCheck srcAvailSum = new GefHealthCheck();
				srcAvailSum = sourceEMAvailSummary(conn, analyticId, false);
				allHealthChecks.add(srcAvailSum);
				break;
			case SRC_EM_ETL:
				GefHealthCheck srcETLSum = new GefHealthCheck();
				srcETLSum = sourceETLSummary(conn, analyticId, false);
				allHealthChecks.add(srcETLSum);
				break;
			// This action runs dataCollectionJobs, which reports the primary and the other
			// extractors together; that method's placeholder also carries PRI_EXT_JOB, so its
			// follow-up request arrives here.
			case PRI_EXT_JOB:
				GefHealthCheck priExtractor = new GefHealthCheck();
				priExtractor = dataCollectionJobs(conn, analyticId, false, analyticsDetail, otherExtractors);
				allHealthChecks.add(priExtractor);
				break;
			case WH_CONFIG_ERROR:
				GefHealthCheck whConfigErrors = new GefHealthCheck();
				whConfigErrors = getWHConfigErrors(conn, analyticId, false);
				allHealthChecks.add(whConfigErrors);
				break;
			case ETL_ERROR:
				GefHealthCheck etlErrors = new GefHealthCheck();
				etlErrors = getETLErrors(conn, analyticId, otherExtractors, false);
				allHealthChecks.add(etlErrors);
				break;
			case DB_PLUGIN_CHECK:
				GefHealthCheck dbPlugChk = new GefHealthCheck();
				dbPlugChk = dbPluginCheck(conn, analyticId, false);
				allHealthChecks.add(dbPlugChk);
				break;
			// OTH_EXT_JOB has no case of its own and ends here, returning an empty list.
			default:
				// Nothing to do
			}
			return allHealthChecks;
		} catch (Exception e) {
			// Any exception, including SQLException from the checks, is logged and swallowed, so
			// callers receive a partial or empty list rather than an exception.
			s_log.severe(String.format("Error in GefDiagnosticUtils.runGefDiagnosis. " + e.getMessage()));
			return allHealthChecks;
		}
	}

	/**
	 * Checking if the cloud agent in service can reach the OCI
	 * 
	 * @param conn
	 * @param analyticId
	 * @param initialize
	 * @return
	 * @throws Exception
	 */
	private static GefHealthCheck ociConnectivity(Connection conn, String analyticId, boolean initialize)
			throws Exception {

		// The name is set before the initialize branch so both the placeholder and the real result
		// carry it.
		GefHealthCheck ociConnect = new GefHealthCheck();
		ociConnect.setHealthCheckName(m_configBundle.getString("OCI_CONNECTIVITY"));
		if (initialize) {
			ociConnect.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			ociConnect.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			ociConnect.setSuggestedUsrAction("-");
			ociConnect.setDiagAction(DIAG_ACTION.OCI_CONNECT.toString());
			return ociConnect;
		}

		// Runs only for an active cloud service; otherwise the result is marked skipped. These two
		// calls sit outside the try, so their exceptions reach runGefDiagnosis instead of becoming
		// an error result.
		if (GefUtils.isServiceActive(conn, analyticId) && GefUtils.isCloudService(conn, analyticId)) {
			try {
				// The reply must split on ':' into exactly two parts. For example "Ok:x" gives
				// COMPLETE, "Failed:timeout" shows "timeout" as an ERROR, while "Ok:" splits to
				// one part (trailing empty strings are dropped) and "a:b:c" to three, both giving
				// WARNING.
				String[] response = GefUtils.testAnalyticOCICred(conn, analyticId).split(":");
				if (response.length == 2) {
					if (response[0].equals("Ok")) {
						ociConnect.setHealthCheckOutput("Ok");
						ociConnect.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
						ociConnect.setSuggestedUsrAction(m_configBundle.getString("NONE"));
					} else {
						ociConnect.setHealthCheckOutput(response[1]);
						ociConnect.setHealthCheckResult(m_configBundle.getString("ERROR"));
						ociConnect.setSuggestedUsrAction(m_configBundle.getString("OCI_USER_ACTION"));
					}
				} else {
					// No suggested action is set in this branch.
					ociConnect.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
					ociConnect.setHealthCheckResult(m_configBundle.getString("WARNING"));
				}
			} catch (Exception e) {
				s_log.severe(String.format("Error in GefDiagnosticUtils.ociConnectivity. " + e.getMessage()));
				ociConnect.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
				ociConnect.setHealthCheckResult(m_configBundle.getString("ERROR"));
				ociConnect.setSuggestedUsrAction(m_configBundle.getString("CHECK_LOG"));
			}
		} else {
			return skipHeathCheck(ociConnect);
		}
		return ociConnect;
	}
	
	/**
	 * This method tells whether analytic is active or not
	 * @param conn
	 * @param analyticId
	 * @param initialize
	 * @return
	 * @throws Exception
	 */
	private static GefHealthCheck serviceStatusCheck(Connection conn, String analyticId, boolean initialize)
			throws Exception {

		// Unlike the other checks, this one is not gated on service activity, since the active
		// state is exactly what it reports.
		GefHealthCheck serviceStatusCheck = new GefHealthCheck();
		if (initialize) {
			serviceStatusCheck.setHealthCheckName(m_configBundle.getString("SERVICE_STATUS_CHK"));
			serviceStatusCheck.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			serviceStatusCheck.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			serviceStatusCheck.setSuggestedUsrAction("-");	
			serviceStatusCheck.setDiagAction(DIAG_ACTION.SVC_STATUS_CHK.toString());
			return serviceStatusCheck;
		}
		
		try {
			serviceStatusCheck.setHealthCheckName(m_configBundle.getString("SERVICE_STATUS_CHK"));
			// Called inside the try here, so a failure to read the state becomes an ERROR result
			// with CHECK_LOG instead of propagating.
			boolean isSvcAvtive = GefUtils.isServiceActive(conn, analyticId);
			if(!isSvcAvtive)
			{
				serviceStatusCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
				serviceStatusCheck.setHealthCheckOutput(m_configBundle.getString("SERVICE_INACTIVE"));
				serviceStatusCheck.setSuggestedUsrAction(m_configBundle.getString("SERVICE_STATUS_ACTION"));
			}
			else
			{
				serviceStatusCheck.setHealthCheckOutput("Ok");
				serviceStatusCheck.setSuggestedUsrAction(m_configBundle.getString("NONE"));
				serviceStatusCheck.setHealthCheckResult(m_configBundle.getString("COMPLETE"));							
			}
		} catch (Exception e) {
			s_log.severe(String.format("Error in GefDiagnosticUtils.serviceStatusCheck. " + e.getMessage()));
			serviceStatusCheck.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
			serviceStatusCheck.setHealthCheckResult(m_configBundle.getString("ERROR"));
			serviceStatusCheck.setSuggestedUsrAction(m_configBundle.getString("CHECK_LOG"));
		}
		return serviceStatusCheck;
	}
	
	
	/**
	 * This method Test the connectivity to the WH Database
	 * @param conn
	 * @param analyticId
	 * @param initialize
	 * @return
	 * @throws Exception
	 */
	private static GefHealthCheck whConnectivity(Connection conn, String analyticId, boolean initialize)
			throws Exception {

		GefHealthCheck whConnect = new GefHealthCheck();
		whConnect.setHealthCheckName(m_configBundle.getString("WH_CONNECTIVITY"));
		if (initialize) {
			whConnect.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			whConnect.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			whConnect.setSuggestedUsrAction("-");	
			whConnect.setDiagAction(DIAG_ACTION.WH_CONNECT.toString());
			return whConnect;
		}

		// Requires only an active service, not a cloud service as the OCI check does; the
		// isServiceActive call is outside the try.
		if (GefUtils.isServiceActive(conn, analyticId)) {
			try {
				// A null return is read as a successful connection; any non-null string is shown
				// to the user as the failure text.
				String error = GefUtils.testWarehouseDBCred(conn, analyticId);
				if (error == null) {
					whConnect.setHealthCheckOutput("Ok");
					whConnect.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
					whConnect.setSuggestedUsrAction(m_configBundle.getString("NONE"));
				} else {
					whConnect.setHealthCheckOutput(error);
					whConnect.setHealthCheckResult(m_configBundle.getString("ERROR"));
					whConnect.setSuggestedUsrAction(m_configBundle.getString("WH_USER_ACTION"));
				}
			} catch (Exception e) {
				s_log.severe(String.format("Error in GefDiagnosticUtils.whConnectivity. " + e.getMessage()));
				whConnect.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
				whConnect.setHealthCheckResult(m_configBundle.getString("ERROR"));
				whConnect.setSuggestedUsrAction(m_configBundle.getString("CHECK_LOG"));
			} 
		} else {
			return skipHeathCheck(whConnect);
		}
		return whConnect;
	}
	/**
	 * This method returns the availability summary of the source EM targets
	 * @param conn
	 * @param analyticId
	 * @param initialize 
	 * @return
	 * @throws SQLException
	 */
	private static GefHealthCheck sourceEMAvailSummary(Connection conn, String analyticId, boolean initialize) throws SQLException {
		GefHealthCheck sourceEMAvailSum = new GefHealthCheck();
		sourceEMAvailSum.setHealthCheckName(m_configBundle.getString("SOURCE_AVAIL_SUMMARY"));
		if (initialize) {
			sourceEMAvailSum.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			sourceEMAvailSum.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			sourceEMAvailSum.setSuggestedUsrAction("-");
			sourceEMAvailSum.setDiagAction(DIAG_ACTION.SRC_EM_AVAIL.toString());
			return sourceEMAvailSum;
		}

		// Checked outside the try, so an exception from isServiceActive propagates to
		// runGefDiagnosis.
		if (!GefUtils.isServiceActive(conn, analyticId)) {
			return skipHeathCheck(sourceEMAvailSum);
		}
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		StringBuilder outcome = new StringBuilder();
		// Starts true and is cleared by any row whose availability code differs from AVAIL_UP;
		// with no rows it stays true, giving COMPLETE with empty output.
		boolean allEMTargetUp = true;
		try {
			pstmt = conn.prepareStatement(GefSQLList.SRC_AVAIL_SUMMARY);
			pstmt.setString(1, analyticId);

			rs = pstmt.executeQuery();
			// Iterate thru all the availability statuses
			while (rs.next()) {
				// Each row adds "status (count) ", so rows (S1, 3) and (S2, 1) build "S1 (3) S2
				// (1) ".
				outcome.append(rs.getString("status") + " ");
				outcome.append("(" + rs.getString("status_cnt") + ") ");
				if (rs.getInt("availability_status_code") != AvailState.AVAIL_UP.getStatusCode()) {
					allEMTargetUp = false;
				}
			}
			sourceEMAvailSum.setHealthCheckOutput(outcome.toString());
			sourceEMAvailSum.setHealthCheckResult(
					m_configBundle.getString((allEMTargetUp) ? "COMPLETE" : "WARNING"));
			sourceEMAvailSum.setSuggestedUsrAction(
					m_configBundle.getString((allEMTargetUp) ? "NONE" : "SOURCE_AVAIL_USER_ACTION"));
		} catch (Exception e) {
			s_log.severe(String.format("Error in GefDiagnosticUtils.sourceEMAvailSummary. " + e.getMessage()));
			sourceEMAvailSum.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
			sourceEMAvailSum.setHealthCheckResult(m_configBundle.getString("ERROR"));
			sourceEMAvailSum.setSuggestedUsrAction(m_configBundle.getString("CHECK_LOG"));
		} finally {
			// Closes the statement and result set on success and failure alike; the connection
			// belongs to the caller and is left open.
			JDBCUtil.close(pstmt, rs);
		}
		return sourceEMAvailSum;
	}
	/**
	 * This method returns the Source EM ETL Status
	 * @param conn
	 * @param analyticId
	 * @param initialize
	 * @return
	 * @throws SQLException
	 */
	private static GefHealthCheck sourceETLSummary(Connection conn, String analyticId, boolean initialize) throws SQLException {
		GefHealthCheck sourceETLSum = new GefHealthCheck();
		sourceETLSum.setHealthCheckName(m_configBundle.getString("SOURCE_ETL_STA_SUMMARY"));
		if (initialize) {
			sourceETLSum.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			sourceETLSum.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			sourceETLSum.setSuggestedUsrAction("-");
			sourceETLSum.setDiagAction(DIAG_ACTION.SRC_EM_ETL.toString());
			return sourceETLSum;
		}
		
		if (!GefUtils.isServiceActive(conn, analyticId)) {
			return skipHeathCheck(sourceETLSum);
		}
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		StringBuilder outcome = new StringBuilder();
		// A status_id other than 0, in either query, counts as a source not in success and turns
		// the result into WARNING.
		boolean allSourceInSuccess = true;
		try {
			pstmt = conn.prepareStatement(GefSQLList.SRC_ETL_SUMMARY);
			pstmt.setString(1, analyticId);
			// The same analytic id and the literal "virtual_source" are bound as the first two
			// parameters of both queries.
			pstmt.setString(2, "virtual_source");
			rs = pstmt.executeQuery();
			outcome.append(m_configBundle.getString("SOURCE_ETL_STA_SUMMARY") + ":");
			outcome.append(System.getProperty("line.separator"));
			// Iterate thru all the ETL statuses
			while (rs.next()) {
				outcome.append(rs.getString("etl_status") + " ");
				outcome.append("(" + rs.getString("status_count") + ") ");
				if(0 != rs.getInt("status_id"))
				{
					allSourceInSuccess = false;
				}
			}
			// The first statement is closed before its variables are reused for the second query,
			// so the finally block only has to release the second pair.
			JDBCUtil.close(pstmt, rs);
			pstmt = conn.prepareStatement(GefSQLList.VIRSRC_ETL_SUMMARY);
			pstmt.setString(1, analyticId);
			pstmt.setString(2, "virtual_source");
			rs = pstmt.executeQuery();
			outcome.append(System.getProperty("line.separator"));
			outcome.append(System.getProperty("line.separator"));
			outcome.append(m_configBundle.getString("EMEXT_ETL_STA_SUMMARY") + ":");
			outcome.append(System.getProperty("line.separator"));
			// Iterate thru all the virtual source targets
			while (rs.next()) {
				outcome.append(rs.getString("target_name") + " ");
				outcome.append("(" + rs.getString("status_display_name") +") \n");
				// Once false the flag stays false; the extra test only avoids reading status_id
				// after a failure has already been seen.
				if(allSourceInSuccess && 0 != rs.getInt("status_id"))
				{
					allSourceInSuccess = false;
				}
			}
			sourceETLSum.setHealthCheckOutput(outcome.toString());
			sourceETLSum.setHealthCheckResult(m_configBundle.getString((allSourceInSuccess) ? "COMPLETE":"WARNING"));
			sourceETLSum.setSuggestedUsrAction(m_configBundle.getString((allSourceInSuccess)?"NONE" : "SOURCE_USER_ACTION"));
		}catch(Exception e)
		{
			s_log.severe(String.format("Error in GefDiagnosticUtils.sourceETLSummary. " + e.getMessage()));
			sourceETLSum.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
			sourceETLSum.setHealthCheckResult(m_configBundle.getString("ERROR"));
			sourceETLSum.setSuggestedUsrAction(m_configBundle.getString("CHECK_LOG"));
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return sourceETLSum;
	}
	/**
	 * This method checks if the primary extractor is scheduled or not
	 * @param conn
	 * @param analyticId
	 * @param initialize
	 * @return
	 * @throws SQLException
	 */
	private static GefHealthCheck checkPriExtJobRunning(Connection conn, String analyticId, boolean initialize) throws SQLException {
		GefHealthCheck priExtScheduled = new GefHealthCheck();
		priExtScheduled.setHealthCheckName(m_configBundle.getString("ETL_JOB_STATUS"));
		if (initialize) {
			priExtScheduled.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			priExtScheduled.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			priExtScheduled.setSuggestedUsrAction("-");
			priExtScheduled.setDiagAction(DIAG_ACTION.PRI_EXT_JOB.toString());
			return priExtScheduled;
		}

		if (!GefUtils.isServiceActive(conn, analyticId)) {
			return skipHeathCheck(priExtScheduled);
		}
		try {
			Integer jobScheduled = GefUtils.primaryExtractorScheduled(conn, analyticId);
			// A count above zero means scheduled; zero or a negative count yields NOT_SCHEDULED
			// with WARNING.
			if(jobScheduled > 0)
			{
				priExtScheduled.setHealthCheckOutput(m_configBundle.getString("SCHEDULED"));
				priExtScheduled.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
				priExtScheduled.setSuggestedUsrAction(m_configBundle.getString("NONE"));
			}
			else
			{
				priExtScheduled.setHealthCheckOutput(m_configBundle.getString("NOT_SCHEDULED"));
				priExtScheduled.setHealthCheckResult(m_configBundle.getString("WARNING"));
				priExtScheduled.setSuggestedUsrAction(m_configBundle.getString("JOB_USER_ACTION"));
			}
		}
		catch (Exception e) {
			s_log.severe(String.format("Error in GefDiagnosticUtils.checkPriExtJobRunning. " + e.getMessage()));
			priExtScheduled.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
			priExtScheduled.setHealthCheckResult(m_configBundle.getString("ERROR"));
			priExtScheduled.setSuggestedUsrAction(m_configBundle.getString("CHECK_LOG"));
		}
		return priExtScheduled;
	}

	
	
	/**
	 * This method checks if the other OMS extractors have been scheduled or not
	 * @param conn
	 * @param analyticId
	 * @param initialize
	 * @return
	 * @throws SQLException
	 */
	private static GefHealthCheck checkOthExtJobRunning(Connection conn, String analyticId, ArrayList<GefAnalytics> otherExtractors, boolean initialize) throws SQLException {
		GefHealthCheck OthExtScheduled = new GefHealthCheck();
		OthExtScheduled.setHealthCheckName(m_configBundle.getString("OTH_EXTRACTOR_JOB_STATUS"));
		if (initialize) {
			OthExtScheduled.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			OthExtScheduled.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			OthExtScheduled.setSuggestedUsrAction("-");
			OthExtScheduled.setDiagAction(DIAG_ACTION.OTH_EXT_JOB.toString());
			return OthExtScheduled;
		}

		if (!GefUtils.isServiceActive(conn, analyticId)) {
			return skipHeathCheck(OthExtScheduled);
		}

		// Check if for the other extractors if the jobs have been scheduled or
		// not;
		Integer othExtJobScheduled = 0;
		try {
			if (otherExtractors.size() > 0) {
				for (GefAnalytics ga : otherExtractors) {
					othExtJobScheduled = GefUtils.primaryExtractorScheduled(conn, ga.getAnalyticId());
					// Stops at the first extractor with no scheduled job, so all must be scheduled
					// for COMPLETE; counts 2, 0, 5 stop at the second and give NOT_SCHEDULED.
					if (othExtJobScheduled == 0) {
						break;
					}
				}
				if (othExtJobScheduled > 0) {
					OthExtScheduled.setHealthCheckOutput(m_configBundle.getString("SCHEDULED"));
					OthExtScheduled.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
					OthExtScheduled.setSuggestedUsrAction(m_configBundle.getString("NONE"));
				} else {
					OthExtScheduled.setHealthCheckOutput(m_configBundle.getString("NOT_SCHEDULED"));
					OthExtScheduled.setHealthCheckResult(m_configBundle.getString("WARNING"));
					OthExtScheduled.setSuggestedUsrAction(m_configBundle.getString("JOB_USER_ACTION"));
				}
			} else {
				OthExtScheduled.setHealthCheckOutput(m_configBundle.getString("NOT_APPLICABLE"));
				OthExtScheduled.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
				OthExtScheduled.setSuggestedUsrAction(m_configBundle.getString("NONE"));
			}
		} catch (Exception e) {
			s_log.severe(String.format("Error in GefDiagnosticUtils.checkOthExtJobRunning. " + e.getMessage()));
			OthExtScheduled.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
			OthExtScheduled.setHealthCheckResult(m_configBundle.getString("ERROR"));
			OthExtScheduled.setSuggestedUsrAction(m_configBundle.getString("CHECK_LOG"));
		}
		return OthExtScheduled;
	}
	/**
	 * Has no try/catch of its own; query failures are handled inside getErrorForAnalyticID, which
	 * returns the failure text, so a failed query shows up as output with WARNING rather than
	 * ERROR.
	 */
	private static GefHealthCheck getETLErrors(Connection conn, String analyticId,
			ArrayList<GefAnalytics> otherExtractors, boolean initialize) throws SQLException {
		GefHealthCheck etlErrors = new GefHealthCheck();
		etlErrors.setHealthCheckName(m_configBundle.getString("ETL_ERRORS"));
		if (initialize) {
			etlErrors.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			etlErrors.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			etlErrors.setSuggestedUsrAction("-");
			etlErrors.setDiagAction(DIAG_ACTION.ETL_ERROR.toString());
			return etlErrors;
		}
		if (!GefUtils.isServiceActive(conn, analyticId)) {
			return skipHeathCheck(etlErrors);
		}
		// Collect the ETL errors of the analytic and of each distinct other
		// extractor
		StringBuilder outcome = new StringBuilder();
		// The analytic's own errors come first, followed by those of each other extractor in list
		// order.
		outcome.append(getErrorForAnalyticID(conn, analyticId));
		// Other extractors sharing an analytic id are queried and listed only once; the analytic's
		// own id is not placed in this set.
		Set<String> uniqueDepExtractors = new HashSet<String>();
		for (GefAnalytics otherExtractor : otherExtractors) {
			if(uniqueDepExtractors.contains(otherExtractor.getAnalyticId()))
			{
				continue;
			}
			outcome.append(getErrorForAnalyticID(conn, otherExtractor.getAnalyticId()));
			uniqueDepExtractors.add(otherExtractor.getAnalyticId());
		}
		etlErrors.setHealthCheckOutput(outcome.toString());
		// An empty outcome means no error rows were found for any of the ids queried.
		if (outcome.length() == 0) {
			etlErrors.setSuggestedUsrAction(m_configBundle.getString("NONE"));
			etlErrors.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
		} else {
			etlErrors.setSuggestedUsrAction(m_configBundle.getString("ETL_ERROR_USER_ACTION"));
			etlErrors.setHealthCheckResult(m_configBundle.getString("WARNING"));
		}
		return etlErrors;
	}
	/**
	 * Same shape as getETLErrors but for a single id; any error text makes the result ERROR rather
	 * than WARNING, while the user-action key is shared with the ETL check.
	 */
	private static GefHealthCheck getWHConfigErrors(Connection conn, String analyticId, boolean initialize) throws SQLException {
		GefHealthCheck whConfigErrors = new GefHealthCheck();
		whConfigErrors.setHealthCheckName(m_configBundle.getString("WH_CONFIG_ERRORS"));
		if (initialize) {
			whConfigErrors.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			whConfigErrors.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			whConfigErrors.setSuggestedUsrAction("-");
			whConfigErrors.setDiagAction(DIAG_ACTION.WH_CONFIG_ERROR.toString());
			return whConfigErrors;
		}
		if (!GefUtils.isServiceActive(conn, analyticId)) {
			return skipHeathCheck(whConfigErrors);
		}
		StringBuilder outcome = new StringBuilder();
		outcome.append(getWHConfigErrorForAnalyticID(conn, analyticId));
		whConfigErrors.setHealthCheckOutput(outcome.toString());
		if (outcome.length() == 0) {
			whConfigErrors.setSuggestedUsrAction(m_configBundle.getString("NONE"));
			whConfigErrors.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
		} else {
			whConfigErrors.setSuggestedUsrAction(m_configBundle.getString("ETL_ERROR_USER_ACTION"));
			whConfigErrors.setHealthCheckResult(m_configBundle.getString("ERROR"));
		}
		return whConfigErrors;
	}
	
	/**
	 * Mutates and returns the same object so callers can return it directly; name and diag action
	 * set earlier are kept.
	 */
	private static GefHealthCheck skipHeathCheck(GefHealthCheck heathcheckObj)
	{
		heathcheckObj.setHealthCheckOutput(m_configBundle.getString("SKIPPED"));
		heathcheckObj.setHealthCheckResult(m_configBundle.getString("SKIPPED"));
		heathcheckObj.setSuggestedUsrAction("-");
		return heathcheckObj;
	}
	
	
	/**
	 * Concatenates every error_msg row followed by a newline, so two rows "m1" and "m2" give
	 * "m1\nm2\n" and no rows give an empty string.
	 */
	private static String getErrorForAnalyticID(Connection conn , String analyticId) throws SQLException
	{
		StringBuilder errorString = new StringBuilder();
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(GefSQLList.ETL_ERROR_SUMMARY);
			pstmt.setString(1, analyticId);
			// ETL_ERROR_SUMMARY takes the analytic id in all three of its parameters.
			pstmt.setString(2, analyticId);
			pstmt.setString(3, analyticId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				errorString.append(rs.getString("error_msg") +"\n");
			}
		} catch (Exception e) {
			s_log.severe(String.format("Error in GefDiagnosticUtils.getETLErrors. " + e.getMessage()));
			// On failure the error text itself is returned, so the caller sees a non-empty outcome
			// and reports a WARNING; the log label names the calling check.
			return String.format("Error in GefDiagnosticUtils.getETLErrors. " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return errorString.toString();
	}
	
	
	private static String getWHConfigErrorForAnalyticID(Connection conn , String analyticId) throws SQLException
	{
		StringBuilder errorString = new StringBuilder();
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(GefSQLList.WH_CONFIG_ERROR_SUMMARY);
			pstmt.setString(1, analyticId);
			// The analytic id is bound first, then the literals "WHSETUP" and "WHCLEANUP" as the
			// second and third parameters.
			pstmt.setString(2, "WHSETUP");
			pstmt.setString(3, "WHCLEANUP");
			rs = pstmt.executeQuery();
			while(rs.next()) {
				errorString.append(rs.getString("error_msg") +"\n");
			}
			
		} catch (Exception e) {
			s_log.severe(String.format("Error in GefDiagnosticUtils.getWHConfigErrorForAnalyticID. " + e.getMessage()));
			// As with the ETL query, a failure is returned as text, which getWHConfigErrors then
			// shows as an ERROR result.
			return String.format("Error in GefDiagnosticUtils.getWHConfigErrorForAnalyticID. " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return errorString.toString();
	}
	
	/**
	 * Being static, they hold the values from the most recent runGefDiagnosis call, shared across
	 * all callers of the class.
	 */
	private static boolean primaryExtractorExist;
	private static boolean otherExtractorExist;
	
	/**
	 * primaryExtractor is the GefAnalytics of the analytic itself, as passed by runGefDiagnosis;
	 * its type name labels the primary job line.
	 */
	private static GefHealthCheck dataCollectionJobs(Connection conn, String analyticId, boolean initialize,
			GefAnalytics primaryExtractor, ArrayList<GefAnalytics> otherExtractors) throws SQLException {
		GefHealthCheck dataCollectionJobs = new GefHealthCheck();
		StringBuilder outcome = new StringBuilder();
		// Both flags start true and are only ever cleared, so with no other extractors the result
		// depends on the primary job alone.
		boolean emExtractorScheduled = true;
		boolean primaryExtractorScheduled = true;
		Integer othExtJobScheduled = 0;
		Integer primaryJobScheduled = 0;
		String heathCheckResult = null;
		String heathCheckUserAction = null;
		
		dataCollectionJobs.setHealthCheckName(m_configBundle.getString("DATA_COLLECTION_JOB_STATUS"));
		if (initialize) {
			dataCollectionJobs.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			dataCollectionJobs.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			dataCollectionJobs.setSuggestedUsrAction("-");
			// The placeholder carries PRI_EXT_JOB, so the follow-up request for this check is
			// routed to the PRI_EXT_JOB case.
			dataCollectionJobs.setDiagAction(DIAG_ACTION.PRI_EXT_JOB.toString());
			return dataCollectionJobs;
		}
		
		if (!GefUtils.isServiceActive(conn, analyticId)) {
			return skipHeathCheck(dataCollectionJobs);
		}

		try {
			
			// Incase the Data Export has been paused for all EM Targets, If its paused then Data Collection WAS never Scheduled
			if(GefUtils.dataExportPausedAtService(conn, analyticId))
			{
				dataCollectionJobs.setHealthCheckOutput(m_configBundle.getString("DATA_EXP_PAUSED_AT_SVC"));
				dataCollectionJobs.setHealthCheckResult(m_configBundle.getString("WARNING"));
				dataCollectionJobs.setSuggestedUsrAction(m_configBundle.getString("JOB_USER_ACTION"));
				return dataCollectionJobs;
			}
			
			// Check if primary jobs is scheduled or not!
			primaryJobScheduled = GefUtils.primaryExtractorScheduled(conn, analyticId);
			if (primaryJobScheduled > 0) {
				// For a type name "abc" this adds "GEF_EXTRACT_MAIN_ABC (" then the localized
				// scheduled text and ")\n".
				outcome.append("GEF_EXTRACT_MAIN_" + primaryExtractor.getAnalyticTypeName().toUpperCase() + " ("
						+ (m_configBundle.getString("SCHEDULED")) + ")\n");
			} else {

				outcome.append("GEF_EXTRACT_MAIN_" + primaryExtractor.getAnalyticTypeName().toUpperCase() + " ("
						+ m_configBundle.getString("NOT_SCHEDULED") + ")\n");
				primaryExtractorScheduled = false;
			}

			// Incase if the primary Service has other dependent extractors
			if (otherExtractors.size() > 0) {
				// Unlike checkOthExtJobRunning this loop never stops early, so every other
				// extractor gets a line even after one is found unscheduled.
				for (GefAnalytics ga : otherExtractors) {
					othExtJobScheduled = GefUtils.primaryExtractorScheduled(conn, ga.getAnalyticId());
					if (othExtJobScheduled > 0) {
						outcome.append("GEF_EXTRACT_MAIN_" + ga.getAnalyticTypeName().toUpperCase()+ " ("
								+ (m_configBundle.getString("SCHEDULED")) + ")\n");
					} else {
						outcome.append("GEF_EXTRACT_MAIN_" + ga.getAnalyticTypeName().toUpperCase()+ " ("
								+ m_configBundle.getString("NOT_SCHEDULED") + ")\n");
						emExtractorScheduled = false;

					}
				}
			}
			// Exactly one unscheduled side gives ERROR, both unscheduled give WARNING, both
			// scheduled give COMPLETE; the four branches cover every combination, so the result is
			// always set.
			if (primaryExtractorScheduled == true && emExtractorScheduled == true) {
				heathCheckResult = m_configBundle.getString("COMPLETE");
				heathCheckUserAction = m_configBundle.getString("NONE");
			} else if (primaryExtractorScheduled == false && emExtractorScheduled == true) {
				heathCheckResult = m_configBundle.getString("ERROR");
				heathCheckUserAction = m_configBundle.getString("JOB_USER_ACTION");
			} else if (primaryExtractorScheduled == true && emExtractorScheduled == false) {
				heathCheckResult = m_configBundle.getString("ERROR");
				heathCheckUserAction = m_configBundle.getString("JOB_USER_ACTION");
			} else if (primaryExtractorScheduled == false && emExtractorScheduled == false) {
				heathCheckResult = m_configBundle.getString("WARNING");
				heathCheckUserAction = m_configBundle.getString("JOB_USER_ACTION");
			}
			dataCollectionJobs.setHealthCheckOutput(outcome.toString());
			dataCollectionJobs.setHealthCheckResult(heathCheckResult);
			dataCollectionJobs.setSuggestedUsrAction(heathCheckUserAction);
			return dataCollectionJobs;
		} catch (Exception e) {
			// If some exception is noted likely we cant determine the replies
			s_log.severe(String.format("Error in GefDiagnosticUtils.dataCollectionJobs. " + e.getMessage()));
			dataCollectionJobs.setHealthCheckOutput(m_configBundle.getString("UNABLE_TO_DETERMINE"));
			dataCollectionJobs.setHealthCheckResult(m_configBundle.getString("ERROR"));
			dataCollectionJobs.setSuggestedUsrAction(m_configBundle.getString("CHECK_LOG"));
			return dataCollectionJobs;
		}
	}
	
	
	/**
	 * This method returns the health check for the OMS DB plugin.
	 * @param conn
	 * @param analyticId
	 * @param initialize
	 * @return
	 * @throws SQLException
	 */
	private static GefHealthCheck dbPluginCheck(Connection conn, String analyticId, boolean initialize) throws SQLException {
		GefHealthCheck omsDbPlugin = new GefHealthCheck();
		omsDbPlugin.setHealthCheckName(m_configBundle.getString("OMS_DB_PLUGIN_CHECK"));
		if (initialize) {
			omsDbPlugin.setHealthCheckOutput(m_configBundle.getString("RUNNING"));
			omsDbPlugin.setHealthCheckResult(m_configBundle.getString("RUNNING"));
			omsDbPlugin.setSuggestedUsrAction("-");
			omsDbPlugin.setDiagAction(DIAG_ACTION.DB_PLUGIN_CHECK.toString());
			return omsDbPlugin;
		}
		
		if (!GefUtils.isServiceActive(conn, analyticId)) {
			return skipHeathCheck(omsDbPlugin);
		}
		// A failed query also returns false, so it is reported with the same ERROR as a missing
		// plugin; only the ERROR branch sets output text.
		if(dbPluginExistsOnAllOmsHosts(conn))
		{
			omsDbPlugin.setSuggestedUsrAction(m_configBundle.getString("NONE"));
			omsDbPlugin.setHealthCheckResult(m_configBundle.getString("COMPLETE"));
		}
		else
		{
			omsDbPlugin.setHealthCheckOutput(m_configBundle.getString("OMS_DB_PLUGIN_CHECK_OUT"));
			omsDbPlugin.setSuggestedUsrAction(m_configBundle.getString("OMS_DB_PLUGIN_USR_ACTION"));
			omsDbPlugin.setHealthCheckResult(m_configBundle.getString("ERROR"));
		}
		return omsDbPlugin;
	}
	
	
	private static boolean dbPluginExistsOnAllOmsHosts(Connection conn) throws SQLException
	{
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(GefSQLList.DBPLUGIN_ON_ALL_OMS_HST);
			rs = pstmt.executeQuery();
			// Only the first row is read, and the check passes only when dbplug_doesnt_exist is 0;
			// with no row, getInt throws and the catch returns false.
			rs.next();
			return rs.getInt("dbplug_doesnt_exist") == 0;
		} catch (Exception e) {
			s_log.severe(String.format("Error in GefDiagnosticUtils.dbPluginExistsOnAllOmsHosts. " + e.getMessage()));
			return false;
		}
		finally
		{
			// Runs after the return value has been computed, releasing the statement and result
			// set on both paths.
			JDBCUtil.close(pstmt, rs);
		}
	}
	
	
}
