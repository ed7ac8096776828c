/*
 * Fixed context for one job interview. It copies the mode and object type out of the interview
 * input when it is built, and keeps the job type signature and job as given. Later changes to the
 * input's mode or type are not seen.
 */
package oracle.sysman.core.jobs.uimodel.create;

import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.job.model.Job;

public class JobInterviewContextImpl implements JobInterviewContext {

    private JobInterviewInput.Mode       m_mode    = null;

    private JobInterviewInput.ObjectType m_objType = null;

    private JobTypeSignature             m_sign    = null;

    private Job                          m_job     = null;

    public JobInterviewContextImpl(JobInterviewInput interviewInput, JobTypeSignature sign, Job job) {
        // interviewInput must be non-null or construction throws NullPointerException; sign and
        // job are not checked and may be null.
        m_mode = interviewInput.getMode();
        m_objType = interviewInput.getObjectType();
        m_sign = sign;
        m_job = job;
    }

    public JobInterviewInput.Mode getMode() {
        return m_mode;
    }

    public JobInterviewInput.ObjectType getObjectType() {
        return m_objType;
    }

    public Job getJob() {
        return m_job;
    }

    public JobTypeSignature getJobTypeSignature() {
        return m_sign;
    }

}
