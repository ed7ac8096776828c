/*
 * Generates the result of a privilege capture, either at once or through a one-off scheduler job.
 * It overrides the statement, job name, job comment, run-name binding and dependency binding of
 * PrivilegeAnalysisUpdateCaptureState. generateReport rejects a capture that is still enabled,
 * then calls updateState and turns any failure into a report-specific exception. The PL/SQL picks
 * one of six DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT calls. A scheduler flag of 'FALSE' runs it
 * directly, and any other flag wraps it in an enabled job with auto_drop set. In both cases the
 * dependency text decides whether the dependency argument is omitted, true or false.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.exception.PrivilegeAnalysisGenerateReportSQLException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.PrivilegeAnalysisUpdateCaptureState;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisTimeDetails;

/**
 * Privilege analysis Generate Report
 * 
 *
 */
public class PrivilegeAnalysisGenerateReportManager extends PrivilegeAnalysisUpdateCaptureState {

	/**
	 * Bound as the sixth placeholder (l_run_name) and handed to the exception helper on failure.
	 */
	private String runName;
	/**
	 * Three states: null leaves the dependency argument out, while TRUE or FALSE passes dependency
	 * => true or false.
	 */
	private Boolean dependency;

	/**
	 * Service Level constructor for updating capture state of generate result
	 *
	 * @param servletContext
	 * @param targetConnection
	 * @param uriInfo
	 * @param captureID
	 * @param time
	 * @param runName
	 * @param dependency
	 * @throws SQLException
	 */
	public PrivilegeAnalysisGenerateReportManager(ServletContext servletContext, Connection targetConnection,
			UriInfo uriInfo, String captureID, PrivilegeAnalysisTimeDetails time, String runName, Boolean dependency)
			throws SQLException {
		super(servletContext, targetConnection, uriInfo, captureID, time);
		this.runName = runName;
		this.dependency = dependency;
	}

	/**
	 * Placeholders 1 to 7 are flag, capture name, job name, start date, comments, run name and
	 * dependency. The dependency check is a case-sensitive string compare. 'N/A' omits the
	 * argument, 'TRUE' passes true, and any other text, including 'true', passes false. In the job
	 * text, names are quote-doubled: run name R'1 becomes 'R''1'.
	 */
	@Override
	protected String getQuery() {
		// Names placed into the scheduled job's PL/SQL block have their single quotes doubled
		return "DECLARE" + "     l_scheduler_flag VARCHAR2(128) := ?;" + "     l_capture_name VARCHAR2(128) := ?;"
				+ "     l_job_name VARCHAR2(1284) := ?;" + "     l_start_date TIMESTAMP := ?;"
				+ "     l_comments VARCHAR2(1284) := ?;" + "     l_run_name VARCHAR2(1284) := ?;"
				+ "     l_dependency VARCHAR(1284) := ?;" + " BEGIN" + "     IF l_scheduler_flag = 'FALSE'"
				+ "     THEN" + "        IF l_dependency = 'N/A'" + "        THEN" + "            BEGIN"
				+ "                DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT(" + "                   name => l_capture_name,"
				+ "                    run_name => l_run_name" + "           );" + "            END;"
				+ "        ELSE" + "           IF l_dependency = 'TRUE'" + "            THEN" + "                BEGIN"
				+ "                    DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT("
				+ "                       name => l_capture_name," + "                        run_name => l_run_name,"
				+ "                        dependency => true" + "                );"
				+ "                END;" + "            ELSE" + "                BEGIN"
				+ "                    DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT("
				+ "                       name => l_capture_name," + "                        run_name => l_run_name,"
				+ "                        dependency => false" + "                );"
				+ "                END;" + "            END IF;" + "        END IF;" + "     ELSE"
				+ "        IF l_dependency = 'N/A'" + "        THEN" + "            BEGIN"
				+ "                sys.dbms_scheduler.create_job(" + "                job_name => l_job_name,"
				+ "                job_type => 'PLSQL_BLOCK'," + "                job_action => 'BEGIN"
				+ "                                    DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT("
				+ "                                   name => '''||REPLACE(l_capture_name, '''', '''''')||''',"
				+ "                                    run_name => '''||REPLACE(l_run_name, '''', '''''')||''');"
				+ "                               END;'," + "                start_date => l_start_date,"
				+ "                job_class => '\"DEFAULT_JOB_CLASS\"',"
				+ "                comments => l_comments," + "                auto_drop => TRUE,"
				+ "                enabled => TRUE);" + "            END;" + "        ELSE"
				+ "            IF l_dependency = 'TRUE'" + "            THEN" + "                BEGIN"
				+ "                    sys.dbms_scheduler.create_job("
				+ "                    job_name => l_job_name," + "                    job_type => 'PLSQL_BLOCK',"
				+ "                    job_action => 'BEGIN" + "                                        DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT("
				+ "                                           name => '''||REPLACE(l_capture_name, '''', '''''')||''',"
				+ "                                            run_name => '''||REPLACE(l_run_name, '''', '''''')||''',"
				+ "                                            dependency => true);" + "                                   END;',"
				+ "                    start_date => l_start_date," + "                    job_class => '\"DEFAULT_JOB_CLASS\"',"
				+ "                    comments => l_comments," + "                    auto_drop => TRUE,"
				+ "                    enabled => TRUE);" + "                END;" + "            ELSE"
				+ "                BEGIN" + "                    sys.dbms_scheduler.create_job("
				+ "                    job_name => l_job_name," + "                    job_type => 'PLSQL_BLOCK',"
				+ "                    job_action => 'BEGIN" + "                                        DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT("
				+ "                                           name => '''||REPLACE(l_capture_name, '''', '''''')||''',"
				+ "                                            run_name => '''||REPLACE(l_run_name, '''', '''''')||''',"
				+ "                                            dependency => false);" + "                                   END;',"
				+ "                    start_date => l_start_date," + "                    job_class => '\"DEFAULT_JOB_CLASS\"',"
				+ "                    comments => l_comments," + "                    auto_drop => TRUE,"
				+ "                    enabled => TRUE);" + "                END;" + "            END IF;"
				+ "        END IF;" + "     END IF;" + " END;";
	}

	@Override
	protected String getJobName() {
		// Names longer than 28 characters are cut to 28 and prefixed with "I_", giving at most 30.
		// Double quotes become underscores, which keeps the length unchanged. A 40-character name
		// gives "I_" plus its first 28 characters. A 5-character name gives 7.
		return this.capture.getName().length() > 28 ?
				"I_" + this.capture.getName().replaceAll("\"", "_").substring(0, 28) :
				"I_" + this.capture.getName().replaceAll("\"", "_");
	}

	@Override
	protected String getDefaultJobComment() {
		// Appends the capture name unchanged.
		return "This job immediately generates report for privilege capture policy: " + this.capture.getName();
	}

	/**
	 * Generate Report of a capture
	 * 
	 * @return
	 * @throws SQLException
	 */
	public PrivilegeAnalysisCaptureSummary generateReport() throws SQLException {
		// A report is produced only for a capture that is not enabled. An enabled capture fails
		// here before any SQL runs, with a message naming its id.
		if (this.capture.isEnabled()) {
			throw new IncorrectStateException(CommonUtils.getStringFromResourceBundle(
					PrivilegeAnalysisConstants.getPrivMessageBundle(), "CAPTURE_STILL_ENABLED", capture.getId()));
		}
		try {
			return this.updateState();
		} catch (Exception ex) {
			// Every failure goes through the report exception helper, with the capture and run
			// name, including validation and authorization errors, which enableCapture rethrows
			// unchanged instead.
			throw PrivilegeAnalysisGenerateReportSQLException.throwProperGenerateReportException(ex, this.capture,
					this.runName);
		}
	}

	@Override
	protected void updateRunName(PreparedStatement preparedStatement) throws SQLException {
		// Position 6 must match l_run_name, the sixth placeholder in getQuery.
		preparedStatement.setString(6, this.runName);
	}

	@Override
	protected void updateDependency(PreparedStatement preparedStatement) throws SQLException {
		// Produces the exact strings the PL/SQL compares against. Boolean.TRUE.toString() is
		// "true", and upper-casing turns it into "TRUE". Without that step, every true value would
		// take the false branch.
		if (this.dependency != null) {
			preparedStatement.setString(7, this.dependency.toString().toUpperCase());
		} else {
			// Null maps to 'N/A', which selects the GENERATE_RESULT calls that omit the dependency
			// argument.
			preparedStatement.setString(7, "N/A");
		}
	}
}
