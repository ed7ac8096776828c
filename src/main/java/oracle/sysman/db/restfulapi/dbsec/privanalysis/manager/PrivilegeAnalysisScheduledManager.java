/*
 * Adds a check that a scheduler job name belongs to a privilege-analysis capture before anything
 * acts on it. The name must start with one of four fixed prefixes, the job must be found through
 * PrivilegeAnalysisScheduledJobManager, its policy name must resolve to a capture, and that
 * capture must report at least one scheduled job. A failure at any step raises the same
 * NOT_AUTHORIZED_JOB_NAME error, so the response does not depend on which step rejected the name.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.manager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.manager.privanalysissrc.PrivilegeAnalysisScheduledJobManager;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisCaptureSummary;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas.PrivilegeAnalysisScheduledJobInfoSummary;

public abstract class PrivilegeAnalysisScheduledManager
        extends PrivilegeAnalysisManager {

    public PrivilegeAnalysisScheduledManager(
            final ServletContext servletContext,
            final Connection targetConnection, final UriInfo uriInfo) {
        super(servletContext, targetConnection, uriInfo);
    }

    protected boolean validateJobNameIsPAScheduledJob(final String jobName)
            throws SQLException {
        // The prefix test runs first and needs no database access; a null jobName throws
        // NullPointerException here.
        if (!(jobName.startsWith("E_") || jobName.startsWith("D_")
                || jobName.startsWith("G_") || jobName.startsWith("I_"))) {
            throw new NotAuthorizedOrNotFoundException(CommonUtils.getStringFromResourceBundle(
                    PrivilegeAnalysisConstants.getPrivMessageBundle(),
                    "NOT_AUTHORIZED_JOB_NAME"));
        }
        // Builds a fresh job manager with no capture that shares this connection; it throws its
        // own exception if no job has this name.
        final PrivilegeAnalysisScheduledJobManager privAnalyScheduledJobManager = new PrivilegeAnalysisScheduledJobManager(
                servletContext, targetConnection, uriInfo);
        final PrivilegeAnalysisScheduledJobInfoSummary scheduledJob = privAnalyScheduledJobManager
                .listScheduledJobsInformationFromJobName(jobName);
        final PrivilegeAnalysisCaptureSummary capture;
        // The capture lookup also replaces this manager's capture field. A not-found error from it
        // is rethrown with the generic job-name message, so the policy name is not echoed back.
        try {
            capture = getCaptureFromName(scheduledJob.getPolicyName());
        } catch (NotAuthorizedOrNotFoundException ex) {
            throw new NotAuthorizedOrNotFoundException(CommonUtils.getStringFromResourceBundle(
                    PrivilegeAnalysisConstants.getPrivMessageBundle(),
                    "NOT_AUTHORIZED_JOB_NAME"));
        }
        // The null check comes first so the unboxing comparison cannot throw; a missing count is
        // treated like zero.
        if (capture.getScheduledJobsCount() == null
                || capture.getScheduledJobsCount() == 0) {
            throw new NotAuthorizedOrNotFoundException(CommonUtils.getStringFromResourceBundle(
                    PrivilegeAnalysisConstants.getPrivMessageBundle(),
                    "NOT_AUTHORIZED_JOB_NAME"));
        }
        // Never returns false, so callers only need to handle the exceptions.
        return (true);
    }
}
