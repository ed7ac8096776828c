package oracle.sysman.crs.clonecomponents.jobs;

import oracle.sysman.crs.clonecomponents.pojo.CloneReferenceCrsOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.jobs.CloneOhCompJob;

/**
 * Class corresponding to <code> CloneCrsOhCompJob </code> used to construct an object on client for job submission
 */
public class CloneCrsOhCompJob extends CloneOhCompJob
{
    /**
     * Constructor which should be used in this job for submission of the job
     * 
     * @param refBean
     */
    public CloneCrsOhCompJob(CloneReferenceCrsOhCompBean refBean)
    {
        super(refBean);
    }

    public String getJobName()
    {
        // The job name is the fixed constant, an underscore, then whatever appendToJobName()
        // returns, for example "Create Clone Clusterware Component_" followed by that suffix.
        return CloneCrsOhCompJobParams.CLONE_CRS_COMP_JOB_NAME + "_" + appendToJobName();
    }

    public String getJobType()
    {
        return CloneCrsOhCompJobParams.CLONE_CRS_COMP_JOB_TYPE;
    }

    public String getJobDescription()
    {
        return CloneCrsOhCompJobParams.CLONE_CRS_COMP_JOB_DESCRIPTION;
    }

    /**
     * The returned name is the credential usage key this job asks for, so it must match the key
     * the job type declares.
     */
    public String getCredUsagename()
    {
        return CloneCrsOhCompJobParams.CLONE_CRS_NAMED_CREDENTIAL;
    }
}
