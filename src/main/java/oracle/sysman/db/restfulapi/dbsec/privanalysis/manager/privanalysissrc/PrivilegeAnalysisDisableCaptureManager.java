package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.ZonedDateTime;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.PrivilegeAnalysisUpdateCaptureState;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisScheduledJobInfoSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisTimeDetails;

/**
 * Manager class to disable a capture
 * The capture is disabled either immediately or through a scheduler job created to run at the requested time.
 */
public class PrivilegeAnalysisDisableCaptureManager extends PrivilegeAnalysisUpdateCaptureState
{
    /**
     * Constructor of PrivilegeAnalysisDisableCaptureManager
     *
     * @param servletContext: Servlet context
     * @param targetConnection: DB connection
     * @param uriInfo: UriInfo passed from resource class
     * @param captureId the capture id to retrieve
     * @param time The time and date to start disable capture creation.
     */
    public PrivilegeAnalysisDisableCaptureManager(ServletContext servletContext, Connection targetConnection, UriInfo uriInfo, String captureId, PrivilegeAnalysisTimeDetails time) throws SQLException
    {
        super(servletContext, targetConnection, uriInfo, captureId, time);
    }

    /**
     * Disables this PA capture retrieved from the PA capture summary with the set parameters
     *
     * @return PrivilegeAnalysisCaptureSummary the either disabled or scheduled-for-disable capture based on the run.
     */
    public PrivilegeAnalysisCaptureSummary disableCapture() throws SQLException
    {
        // An immediate disable of a capture that is already disabled is refused.
        if (getTime() == null && !capture.isEnabled()) {
            throw new IncorrectStateException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(), "CAPTURE_ALREADY_DISABLED", capture.getId().toString()));
        } else if (getTime() != null && !capture.isEnabled() && capture.getScheduledJobsCount() == 0) {
            throw new IncorrectStateException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(), "CAPTURE_ALREADY_DISABLED", capture.getId().toString()));
        } else if ((getTime() != null) && (isDisabledScheduleBeforeEnableSchedule(getTime()))) {
            throw new NotAuthorizedException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(), "DISABLE_OCCURS_BEFORE_ENABLE"));
        } else {
            try {
                return updateState();
            } catch (Exception ex) {
                throw ex;
            }
        }
    }

    /**
     * Returns whether or not the requested start time of the disable run is anterior to or simultaneous with the corresponding enable job's time scheduled and the current capture state.
     *
     * @param paTimeParameters the time parameters of the requested disable PA capture run
     * @return true if the capture is disabled and the requested start time of the disable run is anterior to or simultaneous with the corresponding enable job's time scheduled, false otherwise
     */
    private boolean isDisabledScheduleBeforeEnableSchedule(PrivilegeAnalysisTimeDetails paTimeParameters) throws SQLException
    {
        String captureName = capture.getName();
        // The job name mirrors getJobName with an E_ prefix. A 40-character name keeps its first
        // 28 characters, giving 30 in total. Double quotes become underscores. Both must be
        // derived the same way to find the enable job.
        String enabledJobName = captureName.length() > 28 ? "E_" + captureName.replaceAll("\"", "_").substring(0, 28) : "E_" + captureName.replaceAll("\"", "_");
        PrivilegeAnalysisScheduledJobManager privAnalyScheduledManager = new PrivilegeAnalysisScheduledJobManager(servletContext, targetConnection, uriInfo);
        PrivilegeAnalysisScheduledJobInfoSummary jobInfo;
        try {
            jobInfo = privAnalyScheduledManager.listScheduledJobsInformationFromJobName(enabledJobName);
        } catch (NotAuthorizedOrNotFoundException ex) {
            // No enable job found means there is nothing to compare against.
            jobInfo = null;
        }
        if ((jobInfo != null) && (!capture.isEnabled())) {
            // Equal times count as "before", so a disable at the exact enable time is rejected.
            return ZonedDateTime.parse(paTimeParameters.getTimeScheduled()).compareTo(ZonedDateTime.parse(jobInfo.getTimeScheduled().toString())) <= 0;
        }
        return false;
    }

    @Override
    protected String getQuery()
    {
        // The flag 'FALSE' disables the capture now. Any other value creates a one-off job that
        // drops itself after running. Quotes in the capture name are doubled so the name can be
        // embedded in the job's literal PL/SQL.
        return "DECLARE     l_scheduler_flag VARCHAR2(128) := ?;     l_capture_name VARCHAR2(128) := ?;     l_job_name VARCHAR2(1284) := ?;     l_start_date TIMESTAMP := ?;     l_comments VARCHAR2(1284) := ?; BEGIN     IF l_scheduler_flag = 'FALSE'     THEN         BEGIN             DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE(l_capture_name);         END;     ELSE         BEGIN             sys.dbms_scheduler.create_job(                 job_name => l_job_name,                 job_type => 'PLSQL_BLOCK',                 job_action => 'BEGIN                                 DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE('''||REPLACE(l_capture_name, '''', '''''')||''');                                END;',                 start_date => l_start_date,                 job_class => '\"DEFAULT_JOB_CLASS\"',                 comments => l_comments,                 auto_drop => TRUE,                 enabled => TRUE);         END;     END IF; END;";
    }

    @Override
    protected String getJobName()
    {
        // This is the D_ counterpart of the E_ enable job name, limited to 30 characters by
        // keeping the first 28 characters of the name.
        return capture.getName().length() > 28 ? "D_" + capture.getName().replaceAll("\"", "_").substring(0, 28) : "D_" + capture.getName().replaceAll("\"", "_");
    }

    @Override
    protected String getDefaultJobComment()
    {
        return "This job schedules the disable operation for privilege capture policy: " + capture.getName();
    }

    @Override
    protected void updateRunName(PreparedStatement preparedStatement)
    {
        // No run name parameters.
    }

    @Override
    protected void updateDependency(PreparedStatement preparedStatement)
    {
        // No dependency parameters.
    }
}
