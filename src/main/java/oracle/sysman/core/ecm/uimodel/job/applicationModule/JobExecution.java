/*
 * Carries the identifying fields of one job execution to be deleted, set once through the
 * constructor and read through getters only.
 */
package oracle.sysman.core.ecm.uimodel.job.applicationModule;

import java.sql.Timestamp;

/**
 * This class is used to transfer job execution information.
 * 
 */
public class JobExecution {
    private String m_jobId;
    private String m_executionId;
    private String m_customStatus;
    private String m_jobName;
    private String m_jobOwner;
    private Timestamp m_scheduledTime;

    
    /**
     * Argument order places the name and owner before the custom status, unlike the field order.
     */
    public JobExecution(String jobId, String executionId, String jobName, String jobOwner, String customStatus, Timestamp scheduledTime) {
        m_jobId = jobId;
        m_executionId = executionId;
        m_jobName = jobName;
        m_jobOwner = jobOwner;
        m_customStatus = customStatus;
        m_scheduledTime = scheduledTime;
    }

    public String getJobId() {
        return m_jobId;
    }

    public String getExecutionId() {
        return m_executionId;
    }

    public String getCustomStatus() {
        return m_customStatus;
    }

    public String getJobName() {
        return m_jobName;
    }

    public String getJobOwner() {
        return m_jobOwner;
    }

    public Timestamp getScheduledTime() {
        return m_scheduledTime;
    }
}
