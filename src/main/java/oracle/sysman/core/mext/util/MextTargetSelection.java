package oracle.sysman.core.mext.util;

import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Wraps a selected target together with the status of its primary
 * monitoring credential.
 * Customized methods include:
 *      - refreshCredStatus
 */
public class MextTargetSelection
{
    /**
     * Wraps a target selector target with the configured status of its primary monitoring
     * credential.
     */
    private TargetSelectorTarget target;
    // Primary credential
    private boolean hasPrimaryCred;
    private String primaryCredRefDisplayName;
    private String primaryCredSetName;
    private String primaryCredSetDisplayName;
    /**
     * -1 until refreshCredStatus runs; the single-argument constructor never calls it, so it stays
     * -1 there.
     */
    private int primaryCredConfigured = -1;
    private String primaryCredConfiguredMsg;
    
    private static Logger m_log = Logger.getLogger(MextTargetSelection.class);
    
    public MextTargetSelection(TargetSelectorTarget targetParam)
    {
        this.target = targetParam;
        // Without credential details there is no status lookup and the message stays null.
        this.hasPrimaryCred = false;
    }

    public MextTargetSelection(TargetSelectorTarget targetParam,
                               String primaryCredRefDisplayNameParam,
                               String primaryCredSetNameParam,
                               String primaryCredSetDisplayNameParam)
    {
        this.target = targetParam;
        this.hasPrimaryCred = true;
        this.primaryCredRefDisplayName = primaryCredRefDisplayNameParam;
        this.primaryCredSetName = primaryCredSetNameParam;
        this.primaryCredSetDisplayName = primaryCredSetDisplayNameParam;
        // Runs the credential lookup at construction; the setters below do not refresh the status,
        // so call refreshCredStatus after changing the set name.
        this.refreshCredStatus();
    }

    public void refreshCredStatus()
    {
        // 0 means unconfigured and 1 means configured; any other value maps to the unknown
        // message.
        int creConfigured = MextUiModelUtil.isMonitoringCredentialConfigured(target.getTargetType(),
                                                                               target.getTargetName(),
                                                                               primaryCredSetName);
        this.primaryCredConfigured = creConfigured;
        String bundleKey = "";
        if (creConfigured == 0)
            bundleKey = "PRIMARY_CREDENTIAL_UNCONFIGURED";
        else if (creConfigured == 1)
            bundleKey = "PRIMARY_CREDENTIAL_CONFIGURED";
        else
            bundleKey = "PRIMARY_CREDENTIAL_UNKNOWN";
            
        // The message takes the credential set display name as {0} and the target display name as
        // {1}.
        this.primaryCredConfiguredMsg = MextUiUtil.resolveString(true, bundleKey,
                                                               new Object[] {this.primaryCredSetDisplayName, target.getDisplayName()});
    }

    /**
     * Return the target instance referred by this selection
     */
    public TargetSelectorTarget getTarget()
    {
        return this.target;
    }
    /**
     * Return the name of the target instance referred by this selection
     */
    public String getTargetName()
    {
        return this.target.getTargetName();
    }
    /**
     * Return the type  of the target instance referred by this selection
     */
    public String getTargetType()
    {
        return this.target.getTargetType();
    }
    
    /**
     * Return the GUID  of the target instance referred by this selection
     */
    public String getTargetGUID(){
    	return this.target.getTargetGUID();
    }
    
    /**
     * Return the host name of the target instance referred by this selection
     */
    public String getHostName(){
    	return this.target.getHostName();
    }
    
    /**
     * Return the EmdUrl of the target instance referred by this selection
     */
    public String getEmdUrl(){
    	return this.target.getEmdUrl();
    }
    
    /**
     * Return the timezone of the target instance referred by this selection
     */
    public String getTimeZone(){
    	return this.target.getTimeZone();
    }
    
    /**
     * Return the current status of the target instance referred by this selection
     */
    public int getCurrentStatus(){
    	return this.target.getCurrentStatus();
    }
    
    /**
     * Return the display name of Type of the target instance referred by this selection
     */
    public String getTypeDisplayName(){
    	return this.target.getTypeDisplayName();
    }
    
    /**
     * Return the display name of the target instance referred by this selection
     */
    public String getDisplayName(){
    	return this.target.getDisplayName();
    }
    
    /**
     * Return the type meta version of the target instance referred by this selection
     */
    public String getTypeMetaVersion(){
    	return this.target.getTypeMetaVersion();
    }
    
    public void setHasPrimaryCred(boolean hasPrimaryCred)
    {
        this.hasPrimaryCred = hasPrimaryCred;
    }

    public boolean isHasPrimaryCred()
    {
        return this.hasPrimaryCred;
    }

    public void setPrimaryCredRefDisplayName(String primaryCredRefDisplayName)
    {
        this.primaryCredRefDisplayName = primaryCredRefDisplayName;
    }

    public String getPrimaryCredRefDisplayName()
    {
        return this.primaryCredRefDisplayName;
    }

    public void setPrimaryCredSetName(String primaryCredSetName)
    {
        this.primaryCredSetName = primaryCredSetName;
    }

    public String getPrimaryCredSetName()
    {
        return this.primaryCredSetName;
    }

    public void setPrimaryCredSetDisplayName(String primaryCredSetDisplayName)
    {
        this.primaryCredSetDisplayName = primaryCredSetDisplayName;
    }

    public String getPrimaryCredSetDisplayName()
    {
        return this.primaryCredSetDisplayName;
    }

    public int getPrimaryCredConfigured()
    {
        return primaryCredConfigured;
    }

    public String getPrimaryCredConfiguredMsg()
    {
        return primaryCredConfiguredMsg;
    }
}
