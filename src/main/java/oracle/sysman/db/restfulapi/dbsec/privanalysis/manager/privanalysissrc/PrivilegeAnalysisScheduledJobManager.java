/*
 * Looks up the scheduler jobs tied to a privilege capture by joining the scheduler job view with
 * the capture table, and labels each row as enable, disable or report by the job name's first
 * letter. One method builds a query for every job of the capture held by the base manager and
 * hands it to a paginated collection. The other runs a bound query at once for a single job name.
 * Both match a job to a capture by comparing the capture name, with quotes turned to underscores
 * and cut to 28 characters, against the part of the job name after its first underscore.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.PrivilegeAnalysisManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureScheduledJobCollection;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisScheduledJobInfoSummary;

/**
 * Uses the capture, servlet context, URI info and target connection that the base manager
 * constructors set up.
 */
public class PrivilegeAnalysisScheduledJobManager extends PrivilegeAnalysisManager{

	public PrivilegeAnalysisScheduledJobManager(ServletContext servletContext, Connection conn, UriInfo uriInfo) throws SQLException {
		super(servletContext, conn, uriInfo);
	}

	public PrivilegeAnalysisScheduledJobManager(ServletContext servletContext, Connection conn,  UriInfo uriInfo, String captureId) throws SQLException {
		super(servletContext, conn, uriInfo, captureId);
	}

	public PrivilegeAnalysisScheduledJobManager(ServletContext servletContext, Connection conn,  UriInfo uriInfo, PrivilegeAnalysisCaptureSummary capture) {
		super(servletContext, conn, uriInfo, capture);
	}

	/**
	 * No statement is run here; the finished query text goes to the collection, which is then
	 * wrapped with the target connection for paging.
	 */
	public CollectionPaginated<PrivilegeAnalysisScheduledJobInfoSummary> listCaptureScheduledJobsInformation() throws SQLException {

		// For example, a 30-character name keeps its first 28 characters, which matches the
		// SUBSTR(...,0,28) the query applies to each stored capture name.
		String captureName;

		// Job names are a two-character prefix plus the capture name with quotes replaced by underscores, cut to 28 characters

		if(capture.getName().length() > 28)
			captureName = capture.getName().replaceAll("\"", "_").substring(0,28);
		else
			captureName = capture.getName().replaceAll("\"", "_");


		// The name is spliced into the SQL text rather than bound, so each single quote is doubled
		// to keep the literal closed; a name A'B becomes the literal 'E_A''B'.
		String captureNameLiteral = captureName.replace("'", "''");

		PrivilegeAnalysisCaptureScheduledJobCollection privAnalSJHC = new PrivilegeAnalysisCaptureScheduledJobCollection(this.servletContext);
		// The four arguments fill %1$s to %4$s in order: E_ for enable, D_ for disable, and G_ or
		// I_ both for report generation. Each branch keeps a job only when the text after its
		// first underscore equals the normalised capture name, so the prefix never takes part in
		// that join.
		privAnalSJHC.setQuery(String.format(
				"SELECT " +
						"    job.owner, " +
						"    job.job_name, " +
						"    job.start_date as time_scheduled, " +
						"    'ENABLE_OPERATION_TEXT' as OPERATION, " +
						"    job.state, " +
						"    capture.name as policy_name " +
						"from " +
						"    sys.dba_scheduler_jobs job, " +
						"    sys.priv_capture$ capture " +
						"where job.job_name like %1$s " +
						"and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1) " +
						"UNION ALL " +
						"    SELECT " +
						"job.owner, " +
						"    job.job_name, " +
						"    job.start_date as time_scheduled, " +
						"    'DISABLE_OPERATION_TEXT' as operation, " +
						"    job.state, " +
						"    capture.name as policy_name " +
						"from " +
						"    sys.dba_scheduler_jobs job, " +
						"    sys.priv_capture$ capture " +
						"    where job.job_name like %2$s " +
						"and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1) " +
						"UNION ALL " +
						"SELECT " +
						"    job.owner, " +
						"    job.job_name, " +
						"    job.start_date as time_scheduled, "+
						"    'GENERATE_REPORT_OPERATION_TEXT' as operation, " +
						"    job.state, " +
						"    capture.name as policy_name " +
						"from\n" +
						"    sys.dba_scheduler_jobs job, " +
						"    sys.priv_capture$ capture " +
						"where (job.job_name like %3$s or job.job_name like %4$s) " +
						"and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1)",
				"'E_" + captureNameLiteral + "'", "'D_" + captureNameLiteral + "'", "'G_" + captureNameLiteral + "'", "'I_" + captureNameLiteral + "'"
		));
		// The collection is given the request URI info before it is passed to the paginated
		// wrapper.
		privAnalSJHC.init(uriInfo);
		CollectionPaginated<PrivilegeAnalysisScheduledJobInfoSummary> scheduledJobInfo = new CollectionPaginated<PrivilegeAnalysisScheduledJobInfoSummary>(this.uriInfo, this.targetConnection, privAnalSJHC);
		return scheduledJobInfo;
	}


	/**
	 * Looks up one job by a caller-supplied name, binding it as a parameter, and returns a single
	 * summary or throws.
	 */
	public PrivilegeAnalysisScheduledJobInfoSummary listScheduledJobsInformationFromJobName(String jobName) throws SQLException {

		final String baseQuery = "SELECT " +
				"    job.owner, " +
				"    job.job_name, " +
				"    job.start_date as time_scheduled, " +
				"    'ENABLE_OPERATION_TEXT' as OPERATION, " +
				"    job.state, " +
				"    capture.name as policy_name " +
				"from " +
				"    sys.dba_scheduler_jobs job, " +
				"    sys.priv_capture$ capture " +
				"where job.job_name like %1$s " +
				"and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1) " +
				"UNION ALL " +
				"    SELECT " +
				"job.owner, " +
				"    job.job_name, " +
				"    job.start_date as time_scheduled, " +
				"    'DISABLE_OPERATION_TEXT' as operation, " +
				"    job.state, " +
				"    capture.name as policy_name " +
				"from " +
				"    sys.dba_scheduler_jobs job, " +
				"    sys.priv_capture$ capture " +
				"    where job.job_name like %2$s " +
				"and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1) " +
				"UNION ALL " +
				"SELECT " +
				"    job.owner, " +
				"    job.job_name, " +
				"    job.start_date as time_scheduled, "+
				"    'GENERATE_REPORT_OPERATION_TEXT' as operation, " +
				"    job.state, " +
				"    capture.name as policy_name " +
				"from\n" +
				"    sys.dba_scheduler_jobs job, " +
				"    sys.priv_capture$ capture " +
				"where (job.job_name like %3$s or job.job_name like %4$s) " +
				"and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = SUBSTR(job.job_name,INSTR(job.job_name,'_')+1)";

		final String query;

		// The job name is bound to the slot of its operation; the other slots stay null
		if(jobName.startsWith("E_")) {
			// String.format prints a null argument as the word null, so the three unused branches
			// read like null, which matches no row in SQL and leaves only the chosen branch able
			// to return rows.
			query =  String.format(baseQuery, "?", null, null, null);
		} else if(jobName.startsWith("D_")) {
			query =  String.format(baseQuery, null, "?", null, null);
		} else if(jobName.startsWith("G_")) {
			query =  String.format(baseQuery, null, null, "?", null);
		} else if(jobName.startsWith("I_")) {
			query =  String.format(baseQuery, null, null, null, "?");
		} else {
			// A name with no known prefix gets the same exception as a name that matches nothing,
			// so a caller cannot tell the two apart.
			throw new NotAuthorizedOrNotFoundException(
					CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(), "NOT_AUTHORIZED_JOB_NAME"));
		}


		PrivilegeAnalysisScheduledJobInfoSummary scheduledJobInfo = null;
		try(	PreparedStatement preparedStatement = this.targetConnection.prepareStatement(query);
			)
			{
				// Whichever branch was chosen, the query holds exactly one placeholder, so index 1
				// always takes the job name.
				preparedStatement.setString(1, jobName);
				try (ResultSet resultSet = preparedStatement.executeQuery()) {
					// Only the first row is read; if the name matches more than one row, the
					// others are not looked at.
					if (resultSet.next()) {
						scheduledJobInfo = PrivilegeAnalysisScheduledJobInfoSummary.fromResultSet(resultSet);
					} else {
						throw new NotAuthorizedOrNotFoundException(
								CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(), "NOT_AUTHORIZED_JOB_NAME"));
					}
				}
			}

		// Never null here, since both the no-row case and the bad-prefix case throw instead.
		return scheduledJobInfo;
	}

}
