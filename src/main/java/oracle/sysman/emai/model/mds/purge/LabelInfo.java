package oracle.sysman.emai.model.mds.purge;

/**
 * Holds one metadata label as read from a listMetadataLabels result row.
 */
public class LabelInfo 
{
    /**
     * @param name
     * @param description
     * @param creationTime
     * @param sandboxAssociated
     * @param sandboxNames
     * @param isDeployedLabel
     */
    public LabelInfo(String name, String description, long creationTime, boolean sandboxAssociated, String[] sandboxNames, boolean isDeployedLabel) 
    {
        mName = name;
        mDescription=description;
        // Stores the creationTime value as given by the MBean, with no conversion.
        mCreationTime=creationTime;
        mSandboxAssociated=sandboxAssociated;
        // The array is stored by reference, so later changes to it by the caller are visible here.
        mSandboxNames=sandboxNames;
        mIsDeploymentLabel=isDeployedLabel;
    }

    /**
     * Gets the Name
     * 
     * @return Name
     */
    public String getName() 
    {
        return mName;
    }
    
    /**
     * Gets the description
     * 
     * @return description
     */
    public String getDescription() 
    {
        return mDescription;
    }
    
    /**
     * Gets the creation time
     * 
     * @return mCreationTime
     */
    public long getCreationTime() 
    {
        return mCreationTime;
    }
   
    /**
     * Gets the sandbox association
     * 
     * @return mSandboxAssociated
     */
    public boolean getSandboxAssociation() 
    {
        return mSandboxAssociated;
    }    
    
    /**
     * Gets if label is a deployment label
     * 
     * @return mIsDeploymentLabel
     */
    public boolean getIsDeploymentLabel() 
    {
        return mIsDeploymentLabel;
    }    
  
    
    /**
     * Gets the names of the associated sandboxes
     * 
     * @return mSandboxNames
     */
    public String[] getSandboxes() 
    {
        return mSandboxNames;
    }    
 
    
    
    private String mName;
    private String mDescription;
    private long mCreationTime;
    private boolean mSandboxAssociated;
    private String[] mSandboxNames;
    private boolean mIsDeploymentLabel;
    
    
}
