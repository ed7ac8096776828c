/*
 * Holds the inputs of an agent update job: the agents to update, a job name, the credential
 * choice, and the image version name and type. Fields are plain values with no stored-settings
 * lookups. The constructor fills in the job name from ApplicationUtils.defaultJobName with
 * "UPDATE", and a caller may overwrite it.
 */
package oracle.sysman.core.goldagentimage.uimodel.bean;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.goldagentimage.util.ApplicationUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

public class UpdateAgentsGenericBean 
{
	/**
	 * Starts as an empty list; setAgentsToUpdate stores the caller's list reference, so later
	 * changes by the caller show through getAgentsToUpdate.
	 */
	private List<SubscribedAgentDataBean> agentsToUpdate = new ArrayList<SubscribedAgentDataBean>();
	
	private String jobName = "";
	/**
	 * The credential option defaults to "PPC"; selectedCredential and selectedPrivCredential stay
	 * null until set.
	 */
	private String selectedCredOption = "PPC";
	private String selectedCredential;
	private EMCredentialInfo selectedPrivCredential;
        
        /**
         * The image version name and type start as empty strings rather than null.
         */
        private String imageVersionName = "";
        
        private String imageVersionType = "";
        
 public UpdateAgentsGenericBean() 
 {
     // Runs at construction, so the default name is computed once, when the bean is created.
     jobName = ApplicationUtils.defaultJobName("UPDATE");
 }

	
	public void setAgentsToUpdate(List<SubscribedAgentDataBean> agentsToUpdate)
	{
		this.agentsToUpdate = agentsToUpdate;
	}

	public List<SubscribedAgentDataBean> getAgentsToUpdate()
	{
		return this.agentsToUpdate;
	}
	
	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}

	public String getJobName()
	{
		return this.jobName;
	}
	
	public void setSelectedCredOption(String selectedCredOption)
	{
		this.selectedCredOption = selectedCredOption;
	}

	public String getSelectedCredOption()
	{
		return this.selectedCredOption;
	}
        
        public void setSelectedPrivCredential(EMCredentialInfo selectedPrivCredential)
	{
		this.selectedPrivCredential = selectedPrivCredential;
	}

	public EMCredentialInfo getSelectedPrivCredential()
	{
		return this.selectedPrivCredential;
	}

    /**
     * @param imageVersionName
     *            the imageVersionName to set
     */
    public void setImageVersionName(String imageVersionName)
    {
        this.imageVersionName = imageVersionName;
    }

    /**
     * @return the imageVersionName
     */
    public String getImageVersionName()
    {
        return this.imageVersionName;
    }

    /**
     * @param imageVersionType
     *            the imageVersionType to set
     */
    public void setImageVersionType(String imageVersionType)
    {
        this.imageVersionType = imageVersionType;
    }

    /**
     * @return the imageVersionType
     */
    public String getImageVersionType()
    {
        return this.imageVersionType;
    }

    /**
     * @param selectedCredential
     *            the selectedCredential to set
     */
    public void setSelectedCredential(String selectedCredential)
    {
        this.selectedCredential = selectedCredential;
    }

    /**
     * @return the selectedCredential
     */
    public String getSelectedCredential()
    {
        return this.selectedCredential;
    }
}
