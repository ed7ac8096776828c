package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CollectionPaginated;
import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.PrivilegeAnalysisManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisScheduledJobInfoSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.validation.PrivilegeAnalysisCredentialValidator;

/**
 * Manager class to delete a PA capture
 */
public class PrivilegeAnalysisDeleteCaptureManager extends PrivilegeAnalysisManager
{
    /**
     * Template only. Its %s is filled with one placeholder per job name before use, either in
     * getScheduledJobsForCapture or in the no-jobs branch of deleteCapture. Executing it
     * unformatted would fail.
     */
    private String query = "DECLARE     l_scheduled_count number := ?;     l_capture_name varchar2(128) := ?;     type l_job_name is table of varchar2(128);     l_job_names l_job_name := l_job_name(%s); BEGIN     BEGIN         DBMS_PRIVILEGE_CAPTURE.DROP_CAPTURE(l_capture_name);     END;     IF l_scheduled_count != 0     THEN         FOR l_name in l_job_names.first..l_job_names.last loop             BEGIN                 DBMS_SCHEDULER.DROP_JOB(                    job_name => l_job_names(l_name),                     force => TRUE                 );             END;         END loop;     END IF; END;";

    /**
     * Constructor of PrivilegeAnalysisDeleteCaptureManager
     *
     * @param servletContext: Servlet context
     * @param targetConnection: DB connection
     * @param uriInfo: UriInfo passed from resource class
     * @param captureId the capture id to retrieve
     */
    public PrivilegeAnalysisDeleteCaptureManager(ServletContext servletContext, Connection targetConnection, UriInfo uriInfo, String captureId) throws SQLException
    {
        super(servletContext, targetConnection, uriInfo, captureId);
    }

    /**
     * Deletes the existing PA capture with the given ID together with its scheduled jobs, if the capture is not currently enabled.
     */
    public void deleteCapture() throws SQLException
    {
        // An enabled capture is never dropped. It must be disabled first.
        if (capture.isEnabled()) {
            throw new IncorrectStateException(CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(), "CAPTURE_STILL_ENABLED", capture.getId()));
        } else if (capture.getScheduledJobsCount() != null && capture.getScheduledJobsCount() > 0) {
            // getScheduledJobsForCapture rewrites query as a side effect, so it has to run before
            // delete prepares the statement.
            delete(getScheduledJobsForCapture());
        } else {
            // With no job names the collection is built empty, and the jobs loop is skipped
            // because the bound count is 0. A null job count would fail on the setInt in delete.
            query = String.format("DECLARE     l_scheduled_count number := ?;     l_capture_name varchar2(128) := ?;     type l_job_name is table of varchar2(128);     l_job_names l_job_name := l_job_name(%s); BEGIN     BEGIN         DBMS_PRIVILEGE_CAPTURE.DROP_CAPTURE(l_capture_name);     END;     IF l_scheduled_count != 0     THEN         FOR l_name in l_job_names.first..l_job_names.last loop             BEGIN                 DBMS_SCHEDULER.DROP_JOB(                    job_name => l_job_names(l_name),                     force => TRUE                 );             END;         END loop;     END IF; END;", "");
            delete(null);
        }
    }

    /**
     * Validates the job deletion credential, prepares the delete query for the capture's scheduled jobs and
     * retrieves their quoted, owner-qualified names.
     *
     * @return the quoted names of the scheduled jobs to drop
     */
    private List<String> getScheduledJobsForCapture() throws SQLException
    {
        List<String> jobNames = new ArrayList<>();
        // Checked before anything is dropped, so a caller who cannot drop jobs does not end up
        // with the capture removed while its jobs are left behind.
        PrivilegeAnalysisCredentialValidator.validateDeleteJobCredential(targetConnection);
        PrivilegeAnalysisScheduledJobManager paScheduledJobManager = new PrivilegeAnalysisScheduledJobManager(servletContext, targetConnection, uriInfo, capture);
        CollectionPaginated<PrivilegeAnalysisScheduledJobInfoSummary> scheduledJobs = paScheduledJobManager.listCaptureScheduledJobsInformation();
        // The placeholder count comes from the capture's job count, while the bound names come
        // from the listed jobs. The two must agree, or a placeholder goes unset, or setString hits
        // an index past the end.
        query = String.format("DECLARE     l_scheduled_count number := ?;     l_capture_name varchar2(128) := ?;     type l_job_name is table of varchar2(128);     l_job_names l_job_name := l_job_name(%s); BEGIN     BEGIN         DBMS_PRIVILEGE_CAPTURE.DROP_CAPTURE(l_capture_name);     END;     IF l_scheduled_count != 0     THEN         FOR l_name in l_job_names.first..l_job_names.last loop             BEGIN                 DBMS_SCHEDULER.DROP_JOB(                    job_name => l_job_names(l_name),                     force => TRUE                 );             END;         END loop;     END IF; END;", SQLUtils.createBindParameterString(capture.getScheduledJobsCount()));
        // Owner and job name are each wrapped in double quotes, so DROP_JOB gets an exact,
        // case-preserving, owner-qualified name.
        scheduledJobs.getItems().forEach(job -> jobNames.add("\"" + job.getOwner() + "\".\"" + job.getJobName() + "\""));
        return jobNames;
    }

    /**
     * Deletes the privilege capture based on the set query command and the set parameters for the given set of scheduled jobs to drop, if applicable
     *
     * @param jobNames list of privilege capture scheduled jobs to drop as attributes, if applicable
     * @throws SQLException
     */
    private void delete(List<String> jobNames) throws SQLException
    {
        try (
            PreparedStatement preparedStatement = targetConnection.prepareStatement(query);
        ) {
            // The capture is dropped before its jobs in the same block. A failure dropping a job
            // raises after DROP_CAPTURE has already run.
            preparedStatement.setInt(1, capture.getScheduledJobsCount());
            preparedStatement.setString(2, capture.getName());
            if (jobNames != null) {
                int jobNameIndex = 0;
                int preparedStatementIndex = 3;
                // The binds start at 3 because 1 and 2 hold the job count and the capture name.
                while (jobNameIndex < jobNames.size()) {
                    preparedStatement.setString(preparedStatementIndex, jobNames.get(jobNameIndex));
                    jobNameIndex++;
                    preparedStatementIndex++;
                }
            }
            preparedStatement.execute();
        }
    }
}
