/*
 * Runs a capture state change whose SQL, job name, default comment and extra bind values come from
 * subclasses. The constructor loads the capture by id. When time details are given, it also
 * validates the job-creation credential and the time before any statement runs. updateState then
 * picks one of three paths. With no time, the query runs at once with flag "FALSE" and a null
 * timestamp. With a time and an existing job of the subclass's name, that job is edited. With a
 * time and no such job, the query runs with flag "TRUE" and the parsed timestamp. Every path ends
 * by re-reading the capture by id, so the caller gets the summary as it stands after the change.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.format.DateTimeFormatter;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisEditJobSchedulerManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisListCaptureManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisScheduledJobManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisScheduledJobInfoSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisTimeDetails;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.validation.PrivilegeAnalysisCredentialValidator;

public abstract class PrivilegeAnalysisUpdateCaptureState
        extends PrivilegeAnalysisManager {

    /**
     * Null selects an immediate state change, and non-null selects a scheduled one; it is only
     * assigned in the constructor.
     */
    private PrivilegeAnalysisTimeDetails time;
    private String jobComments;

    public PrivilegeAnalysisUpdateCaptureState(
            final ServletContext servletContext,
            final Connection targetConnection, final UriInfo uriInfo,
            final String captureId, final PrivilegeAnalysisTimeDetails time)
                    throws SQLException {
        super(servletContext, targetConnection, uriInfo, captureId);
        this.time = time;

        // Validating here means a bad credential or time rejects the request before any job lookup
        // or state change happens.
        if (time != null) {
            PrivilegeAnalysisCredentialValidator
            .validateCreateJobCredential(targetConnection);

            time.validateTimeDetails();
        }
    }

    protected PrivilegeAnalysisCaptureSummary updateState() throws SQLException {
        if (time != null) {
            return (updateStateScheduled());
        } else {
            return (updateState("FALSE", null, getDefaultJobComment()));
        }
    }

    /**
     * The returned SQL must take the flag, capture name, quoted job name, timestamp and comment as
     * parameters 1 to 5, in the order updateState binds them.
     */
    protected abstract String getQuery();

    protected abstract String getJobName();

    protected abstract String getDefaultJobComment();

    /**
     * Called after parameters 1 to 5 are bound and before execution; implementations bind any
     * further parameters their query declares.
     */
    protected abstract void updateRunName(PreparedStatement preparedStatement)
            throws SQLException;

    protected abstract void updateDependency(PreparedStatement preparedStatement)
            throws SQLException;

    /**
     * Update state scheduled.
     *
     * @return the oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.
     *         privilege analysis capture summary
     * @throws SQLException
     */
    private PrivilegeAnalysisCaptureSummary updateStateScheduled()
            throws SQLException {
        // An existing job with this name is edited rather than running the state-change query
        // again.
        if (isScheduledPresent() != null) {
            return (updateScheduledJob());
        } else {
            // The time must be an ISO offset date-time such as one ending in +02:00 or Z; parsing
            // goes through Instant, so the stored Timestamp is the same moment whatever the
            // offset. A string in another format makes parse throw DateTimeParseException.
            final Timestamp timestamp = Timestamp.from(
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                    .parse(time.getTimeScheduled(), Instant::from));
            jobComments = getDefaultJobComment();
            return updateState("TRUE", timestamp, jobComments);
        }
    }

    /**
     * Checks if job is present and returns the details of the job.
     *
     * @return the scheduler info details for the job if present,else null
     * @throws SQLException
     */
    private PrivilegeAnalysisScheduledJobInfoSummary isScheduledPresent()
            throws SQLException {
        // Passes the loaded capture to the job manager. Only a not-found error becomes null; a
        // SQLException still propagates to the caller.
        final PrivilegeAnalysisScheduledJobManager privAnalyScheduleManager = new PrivilegeAnalysisScheduledJobManager(
                servletContext, targetConnection, uriInfo, capture);
        try {
            return (privAnalyScheduleManager
                    .listScheduledJobsInformationFromJobName(getJobName()));
        } catch (NotAuthorizedOrNotFoundException ex) {
            return (null);
        }
    }

    /**
     * Update scheduled job.
     *
     * @return the oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.
     *         privilege analysis capture summary
     * @throws SQLException
     *             the SQL exception
     */
    private PrivilegeAnalysisCaptureSummary updateScheduledJob()
            throws SQLException {
        // Rescheduling goes entirely through the edit manager with the same job name and the
        // validated time details.
        final PrivilegeAnalysisEditJobSchedulerManager privAnalyEditJobSchedulerManager = new PrivilegeAnalysisEditJobSchedulerManager(
                servletContext, targetConnection, uriInfo, getJobName(), time);
        privAnalyEditJobSchedulerManager.editJobScheduler();
        // The capture is re-read by id so the returned summary reflects the edited schedule.
        final PrivilegeAnalysisListCaptureManager privAnalyListCaptureManager = new PrivilegeAnalysisListCaptureManager(
                servletContext, targetConnection, uriInfo,
                capture.getId().toString());
        return (privAnalyListCaptureManager.listCapture());
    }

    /**
     * Update state.
     *
     * @param schedulerFlag
     *            the scheduler flag
     * @param timestamp
     *            the timestamp
     * @param jobComments
     *            the job comments
     * @return the oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.
     *         privilege analysis capture summary
     * @throws SQLException
     *             the SQL exception
     */
    private PrivilegeAnalysisCaptureSummary updateState(
            final String schedulerFlag, final Timestamp timestamp,
            final String jobComments) throws SQLException {
        try (PreparedStatement preparedStatement = targetConnection
                .prepareStatement(getQuery())) {
            // The scheduler flag is bound as the string "TRUE" or "FALSE", not as a boolean.
            preparedStatement.setString(1, schedulerFlag);
            preparedStatement.setString(2, capture.getName());
            // The job name is bound wrapped in double quotes; for example, a job name of ABC is
            // bound as "ABC" with the quote characters included.
            preparedStatement.setString(3, "\"" + getJobName() + "\"");
            // Null on the immediate path, where no schedule time exists.
            preparedStatement.setTimestamp(4, timestamp);
            preparedStatement.setString(5, jobComments);
            updateRunName(preparedStatement);
            updateDependency(preparedStatement);
            // Subclass parameters must be bound before this line; any result or update count is
            // not read.
            preparedStatement.execute();
            // Re-reads the capture by id so the returned summary reflects the new state rather
            // than the one loaded at construction.
            final PrivilegeAnalysisListCaptureManager privAnalyListCaptureManager = new PrivilegeAnalysisListCaptureManager(
                    servletContext, targetConnection, uriInfo,
                    capture.getId().toString());
            return (privAnalyListCaptureManager.listCapture());
        }
    }

    /**
     * Lets subclasses see the time details; null means the change was requested for immediate
     * execution.
     */
    protected PrivilegeAnalysisTimeDetails getTime() {
        return time;
    }

}
