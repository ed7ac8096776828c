package oracle.sysman.crs.clonecomponents.jobs;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.jobs.CloneOhCompJobParams;

/**
 * Interface corresponding to Job Specific Parameters for CRS Clone Component job
 */
public interface CloneCrsOhCompJobParams extends CloneOhCompJobParams
{
    /**
     * The key under which the clone job looks up its named credential.
     */
    String CLONE_CRS_NAMED_CREDENTIAL   = "cloneCreds";
    String CLONE_CRS_COMP_JOB_NAME        = "Create Clone Clusterware Component";
    String CLONE_CRS_COMP_JOB_DESCRIPTION = "Job to create Gold-Image of the selected Clusterware Oracle Home";
    
    /** Constant representing the Job Type for CreateCloneComponent Job Type */
    String CLONE_CRS_COMP_JOB_TYPE        = "NGCreateCRSCloneComponent";
   
}
