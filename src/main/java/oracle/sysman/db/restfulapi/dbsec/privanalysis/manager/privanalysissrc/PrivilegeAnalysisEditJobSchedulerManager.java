/*
 * Reschedules an existing privilege analysis scheduler job by changing its start date.
 * editJobScheduler runs three checks first: the connection's credential for creating jobs, the
 * requested time, and that the name is a privilege analysis scheduled job. It then looks the job
 * up to get its owner and stored name. One PL/SQL block disables the job, sets start_date and
 * enables it again. A second lookup returns the job as stored after the change.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.format.DateTimeFormatter;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.PrivilegeAnalysisScheduledManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisScheduledJobInfoSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisTimeDetails;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.validation.PrivilegeAnalysisCredentialValidator;

/**
 * Privilege analysis Edit Job scheduler
 * 
 *
 */
public class PrivilegeAnalysisEditJobSchedulerManager extends PrivilegeAnalysisScheduledManager {

	/**
	 * The requested new start time, read as an ISO-8601 date-time with an offset.
	 */
	private PrivilegeAnalysisTimeDetails timeDetails;
	private String jobName;

	/**
	 * Service level constructor
	 *
	 * @param servletContext
	 * @param targetConnection
	 * @param uriInfo
	 * @param jobName
	 * @param timeDetails
	 */
	public PrivilegeAnalysisEditJobSchedulerManager(ServletContext servletContext, Connection targetConnection,
			UriInfo uriInfo, String jobName, PrivilegeAnalysisTimeDetails timeDetails) {
		super(servletContext, targetConnection, uriInfo);
		this.jobName = jobName;
		this.timeDetails = timeDetails;
	}

	/**
	 * Edit a Job scheduler
	 * 
	 * @return PrivilegeAnalysisScheduledJobInfoSummary
	 * @throws SQLException
	 */
	public PrivilegeAnalysisScheduledJobInfoSummary editJobScheduler() throws SQLException {
		// Validate credential, schedule time and job name
		PrivilegeAnalysisCredentialValidator.validateCreateJobCredential(targetConnection);
		timeDetails.validateTimeDetails();
		// All checks run before any database call, so a rejected request leaves the job unchanged.
		this.validateJobNameIsPAScheduledJob(jobName);
		
		PrivilegeAnalysisScheduledJobManager privAnalyScheduledManager = new PrivilegeAnalysisScheduledJobManager(
				servletContext, targetConnection, uriInfo);
		// This first lookup supplies the owner and stored job name that the update block needs to
		// address the job.
		PrivilegeAnalysisScheduledJobInfoSummary scheduledJobSummary = privAnalyScheduledManager
				.listScheduledJobsInformationFromJobName(jobName);
		try (PreparedStatement preparedStatement = targetConnection
				.prepareStatement("BEGIN " + " sys.dbms_scheduler.disable(?);" + "  sys.dbms_scheduler.set_attribute("
						+ "    name => ?," + "    attribute => 'start_date'," + "    value => ?);"
						+ "  sys.dbms_scheduler.enable(?);" + " END;");) {
			// Owner and name are each double-quoted so the database uses them exactly as stored,
			// case included. This local shadows the jobName field only inside this block.
			String jobName = "\"" + scheduledJobSummary.getOwner() + "\".\"" + scheduledJobSummary.getJobName() + "\"";
			preparedStatement.setString(1, jobName);
			preparedStatement.setString(2, jobName);
			// The offset in the text is applied when converting to an Instant, so the Timestamp is
			// that absolute moment. Text without an offset fails to parse.
			Timestamp timestamp = Timestamp.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME
					.parse(this.timeDetails.getTimeScheduled(), Instant::from));
			preparedStatement.setTimestamp(3, timestamp);
			preparedStatement.setString(4, jobName);
			preparedStatement.execute();
		}
		// Here jobName is the field again, the name the caller passed in, not the quoted form.
		return privAnalyScheduledManager.listScheduledJobsInformationFromJobName(jobName);
	}
}
