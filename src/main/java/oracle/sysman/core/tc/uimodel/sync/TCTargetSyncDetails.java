/*
 * Holds the sync state of one target for display: its name, type and GUID, a message, numeric and
 * string status, the last sync id and time with a separately stored formatted time, a details
 * link, and pending and excluded flags. Each field starts at "", -1 or null, so a getter whose
 * setter was never called returns that default. The only derived value is getTypeDisplayName,
 * which looks up a localized label for the stored type through TargetMetricUtil each time it is
 * called.
 */
package oracle.sysman.core.tc.uimodel.sync;

import java.sql.Date;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class TCTargetSyncDetails 
{
    private String targetName = "";
    private String targetType = "";
    private String message = "";
    /**
     * The int fields status, lastSyncId, isPendingSync and excludedSync all start at -1, and the
     * setters store any value without a range check.
     */
    private int    status = -1;
    private String strStatus = "";
    private int    lastSyncId = -1;
    /**
     * lastSyncTime and formatedLastSyncTime are set independently; neither setter updates the
     * other, so a caller that sets one must set the other to keep them in step.
     */
    private Date   lastSyncTime = null;
    private String formatedLastSyncTime = "";
    private String viewDetailsLink = "";	
    private int isPendingSync = -1;
    private String targetGuid = "";
    private int    excludedSync = -1 ;
	
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType(String targetType) 
    {
        this.targetType = targetType;
    }

    public void setMessage(String message) 
    {
        this.message = message;
    }

    public String getMessage() 
    {
        return message;
    }

    public void setStatus(int status) 
    {
        this.status = status;
    }

    public int getStatus() 
    {
        return status;
    }

	public void setViewDetailsLink(String viewDetailsLink) 
	{
		this.viewDetailsLink = viewDetailsLink;
	}

	public String getViewDetailsLink() 
	{
		return viewDetailsLink;
	}

	/**
	 * The label is looked up again on every call rather than cached, so it follows the current
	 * targetType.
	 */
	public String getTypeDisplayName()
	{
	    String label = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);  
	    return label;        
	}

    public void setLastSyncId(int lastSyncId) 
    {
        this.lastSyncId = lastSyncId;
    }

    public int getLastSyncId() 
    {
        return lastSyncId;
    }

    public void setStrStatus(String strStatus) 
    {
        this.strStatus = strStatus;
    }

    public String getStrStatus() 
    {
        return strStatus;
    }

    public void setTargetGuid(String targetGuid) 
    {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() 
    {
        return targetGuid;
    }

    /**
     * The parameter name differs from the field it is stored in; the value is kept as a plain int
     * with no conversion.
     */
    public void setIsPendingSync(int isSyncInProgress) 
    {
        this.isPendingSync = isSyncInProgress;
    }

    public int getIsPendingSync() 
    {
        return isPendingSync;
    }

    public String getTargetType() 
    {
        return targetType;
    }

    public void setExcludedSync(int excludedSync)
    {
        this.excludedSync = excludedSync;
    }

    public int getExcludedSync() 
    {
        return excludedSync;
    }

    public void setLastSyncTime(Date lastSyncTime) 
    {
        this.lastSyncTime = lastSyncTime;
    }

    public Date getLastSyncTime()
    {
        return lastSyncTime;
    }

    public void setFormatedLastSyncTime(String formatedLastSyncTime)
    {
        this.formatedLastSyncTime = formatedLastSyncTime;
    }

    public String getFormatedLastSyncTime() 
    {
        return formatedLastSyncTime;
    }
}
