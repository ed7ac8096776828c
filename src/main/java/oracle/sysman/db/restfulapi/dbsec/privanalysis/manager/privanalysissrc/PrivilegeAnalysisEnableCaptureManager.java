/*
 * Enables a privilege capture, either at once or through a one-off scheduler job. It overrides the
 * statement, job name, job comment, run-name binding and dependency binding of
 * PrivilegeAnalysisUpdateCaptureState. enableCapture rejects a capture that is already enabled,
 * then calls updateState and maps its failures. In the PL/SQL, a scheduler flag of 'FALSE' calls
 * DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE directly. Any other flag creates an enabled job that makes
 * the same call at the start date and has auto_drop set.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.exception.PrivilegeAnalysisEnableCaptureSQLException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.PrivilegeAnalysisUpdateCaptureState;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisTimeDetails;

/**
 * Privilege analysis Enable Capture
 * 
 *
 */
public class PrivilegeAnalysisEnableCaptureManager extends PrivilegeAnalysisUpdateCaptureState {

	/**
	 * Bound as the sixth placeholder (l_run_name) and also handed to the exception helper when
	 * enabling fails.
	 */
	private String runName;

	/**
	 * Service Level constructor for updating capture state of enable
	 *
	 * @param servletContext
	 * @param targetConnection
	 * @param uriInfo
	 * @param captureID
	 * @param time
	 * @param runName
	 * @throws SQLException
	 */
	public PrivilegeAnalysisEnableCaptureManager(ServletContext servletContext, Connection targetConnection,
			UriInfo uriInfo, String captureID, PrivilegeAnalysisTimeDetails time, String runName) throws SQLException {
		super(servletContext, targetConnection, uriInfo, captureID, time);
		this.runName = runName;
	}

	/**
	 * Enable a Capture
	 * 
	 * @return PrivilegeAnalysisCaptureSummary
	 * @throws SQLException
	 */
	public PrivilegeAnalysisCaptureSummary enableCapture() throws SQLException {
		// An enabled capture is rejected before any SQL runs, with a localized message that names
		// its id.
		if (this.capture.isEnabled()) {
			throw new IncorrectStateException(CommonUtils.getStringFromResourceBundle(
					PrivilegeAnalysisConstants.getPrivMessageBundle(), "CAPTURE_STILL_ENABLED", capture.getId()));
		}
		try {
			return this.updateState();
		} catch (InvalidParameterException | NotAuthorizedException e) {
			// Invalid-parameter and not-authorized errors pass through unchanged, so callers still
			// see their own type.
			throw e;
		} catch (Exception ex) {
			// Any other failure goes to the helper, with the capture and run name, which builds
			// the exception that is thrown.
			throw PrivilegeAnalysisEnableCaptureSQLException.throwEnableCaptureException(ex, this.capture,
					this.runName);
		}
	}

	/**
	 * Placeholders bind in declaration order: 1 scheduler flag, 2 capture name, 3 job name, 4
	 * start date, 5 comments, 6 run name. For the job text, a capture name AB'C is written
	 * 'AB''C', so the generated block still parses.
	 */
	@Override
	protected String getQuery() {
		// Names placed into the scheduled job's PL/SQL block have their single quotes doubled
		return "DECLARE"
				+ "     l_scheduler_flag VARCHAR2(128) := ?;"
				+ "     l_capture_name VARCHAR2(128) := ?;"
				+ "     l_job_name VARCHAR2(1284) := ?;"
				+ "     l_start_date TIMESTAMP := ?;"
				+ "     l_comments VARCHAR2(1284) := ?;"
				+ "     l_run_name VARCHAR2(1284) := ?;"
				+ " BEGIN"
				+ "     IF l_scheduler_flag = 'FALSE'"
				+ "     THEN"
				+ "         BEGIN"
				+ "             DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE("
				+ "                name => l_capture_name,"
				+ "                run_name => l_run_name );"
				+ "         END;"
				+ "     ELSE"
				+ "         BEGIN"
				+ "             sys.dbms_scheduler.create_job("
				+ "                 job_name => l_job_name,"
				+ "                 job_type => 'PLSQL_BLOCK',"
				+ "                 job_action => 'BEGIN"
				+ "                                 DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE("
				+ "                                    name => '''||REPLACE(l_capture_name, '''', '''''')||''',"
				+ "                                    run_name => '''||REPLACE(l_run_name, '''', '''''')||'''"
				+ "                                );"
				+ "                                END;',"
				+ "                 start_date => l_start_date,"
				+ "                 job_class => '\"DEFAULT_JOB_CLASS\"',"
				+ "                 comments => l_comments,"
				+ "                 auto_drop => TRUE,"
				+ "                 enabled => TRUE);"
				+ "         END;"
				+ "     END IF;"
				+ " END;";
	}

	@Override
	protected String getJobName() {
		// The name is cut to 28 characters before the two-character prefix, so the result is at
		// most 30 characters, and double quotes become underscores. A 35-character name gives "E_"
		// plus its first 28 characters, 30 in all. A 10-character name gives 12.
		return this.capture.getName().length() > 28 ?
				"E_" + this.capture.getName().replaceAll("\"", "_").substring(0, 28) :
				"E_" + this.capture.getName().replaceAll("\"", "_");
	}

	@Override
	protected String getDefaultJobComment() {
		// The capture name is appended as is, with no quoting or trimming.
		return "This job schedules the enable operation for privilege capture policy: " + this.capture.getName();
	}

	@Override
	protected void updateRunName(PreparedStatement preparedStatement) throws SQLException {
		// Position 6 must match l_run_name in getQuery. A null runName binds SQL NULL.
		preparedStatement.setString(6, this.runName);
	}

	/**
	 * Left empty because the enable statement has no seventh placeholder to bind.
	 */
	@Override
	protected void updateDependency(PreparedStatement preparedStatement) throws SQLException {
	}
}
