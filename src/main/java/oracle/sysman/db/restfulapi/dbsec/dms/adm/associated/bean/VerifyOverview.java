/*
 * Holds the verify summary that AssociatedDatabase.createVerifyOverview builds from one row: a
 * status taken from ADM_STATUS and FLAGS, and details of the most recent job execution. The end
 * time is kept as an Instant. For JSON it is given out as an ISO-8601 UTC string through the
 * JsonGetter method.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean;

import com.fasterxml.jackson.annotation.JsonGetter;

import java.time.Instant;

/**
 * A top level summary of the status of a verify job for an associated database.
 * @see #getStatus()
 */
public class VerifyOverview {
    /*
     * Constants
     */

    private static final String TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY = "timeMostRecentJobEnded";

    /*
     * Instance data
     */

    private VerifyStatus status;
    private String mostRecentJobExecutionId;
    /**
     * This holds the text that DMSUtils.getJobDisplayStatus returns for the numeric
     * STATUS_INTERNAL value. It stays null when that column is null.
     */
    private String mostRecentJobStatus;
    private Instant timeMostRecentJobEnded;

    public VerifyOverview() {
    }

    /**
     * The status is null when none of the ADM_STATUS or FLAGS cases in createVerifyOverview
     * matched.
     */
    public VerifyStatus getStatus() {
        return status;
    }

    public void setStatus(VerifyStatus status) {
        this.status = status;
    }

    public String getMostRecentJobExecutionId() {
        return mostRecentJobExecutionId;
    }

    public void setMostRecentJobExecutionId(String mostRecentJobExecutionId) {
        this.mostRecentJobExecutionId = mostRecentJobExecutionId;
    }

    public String getMostRecentJobStatus() {
        return mostRecentJobStatus;
    }

    public void setMostRecentJobStatus(String mostRecentJobStatus) {
        this.mostRecentJobStatus = mostRecentJobStatus;
    }

    public Instant getTimeMostRecentJobEnded() {
        return timeMostRecentJobEnded;
    }

    @JsonGetter(TIME_MOST_RECENT_JOB_ENDED_JSON_PROPERTY)
    public String getTimeMostRecentJobEndedString() {
        // A null Instant gives null; any other value becomes Instant.toString text ending in Z.
        return (getTimeMostRecentJobEnded() != null) ? getTimeMostRecentJobEnded().toString() : null;
    }


    public void setTimeMostRecentJobEnded(Instant timeMostRecentJobEnded) {
        this.timeMostRecentJobEnded = timeMostRecentJobEnded;
    }
}
