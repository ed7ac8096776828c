/*
 * Reports the outcome of one synchronization: its id, a status, and a message. The status is
 * limited to the TCConstants success, failure and running codes. The public constructor routes the
 * status through setStatus, so an invalid code makes construction fail.
 */
package oracle.sysman.core.tc.uimodel.sync;

public class SyncResult {
    private int status;
    private int syncId;
    private String message = "";
    
    public SyncResult(int id, int syncStatus, String syncMessage) {
        super();
        this.setStatus(syncStatus);
        this.setSyncId(id);
        this.setMessage(syncMessage);
    }
    
    /**
     * This constructor skips validation and leaves status at 0, which equals TGT_STATUS_SUCCESS.
     */
    private SyncResult(){
        
    }
    

    public void setStatus(int status)
    {
        // Only 0, 1 or 3 is accepted. For example, TGT_STATUS_ABORTED (4) throws
        // IllegalArgumentException and leaves the current status unchanged.
        if (status != TCConstants.TGT_STATUS_FAILURE && status != TCConstants.TGT_STATUS_SUCCESS && status != TCConstants.TGT_STATUS_RUNNING)
            throw new IllegalArgumentException("status cannot be other than TCConstants.TGT_STATUS_FAILURE, TCConstants.TGT_STATUS_SUCCESS, or TCConstants.TGT_STATUS_RUNNING");
        
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }

    public void setSyncId(int syncId)
    {
        this.syncId = syncId;
    }

    public int getSyncId()
    {
        return syncId;
    }
}
