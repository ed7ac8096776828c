package oracle.sysman.emSDK.sec.authz.perms;

import oracle.sysman.emSDK.emd.GUIDGen;

public class JobPermission extends EMPermission
{
    public static final String VIEW_JOB_PRIV    = "VIEW_JOB";
    public static final String FULL_JOB_PRIV    = "FULL_JOB";
    
	public JobPermission(String privilege) 
	{
		super(privilege);
	}
    
    /**
     * 
     * @param jobGUID
     * @param privilege
     */
    public JobPermission(String jobGUID, String privilege) 
    {
        // Here the first argument is taken as the job GUID; the three-argument constructor derives
        // one from owner and name.
        super(jobGUID,privilege);
    }
    
    /**
     * Creates a permission on the job identified by owner and name.
     * @param jobOwner String Job Owner
     * @param jobName String Job name
     * @param privilege String Privilege
     */
    public JobPermission(String jobOwner, String jobName, String privilege) 
    {
        // Generating a GUID for job
        super(GUIDGen.generateGUID(jobOwner+";"+jobName),privilege);
    }
}
