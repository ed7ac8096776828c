/*
 * Holds one synchronization outcome (a sync id, a status code and a message), which
 * TemplateTypeUtil.saveTargetSyncStatus reads through the getters. Every status goes through a
 * range check, so construction fails on any unsupported status code.
 */
package oracle.sysman.core.tc.uimodel.sync;

/**
 *  Represents the result of synchronization (from server side)
 */
 public class SyncResultIntg {
  private  int          status;
  private  int          syncId;
  private  String       message     = null;
  
  public SyncResultIntg(int syncId, int status, String message) {
    
    // The status is checked first, so an invalid status throws before syncId or message is
    // assigned.
    setStatus(status);
    setSyncId(syncId);
    setMessage(message);
    
  }
  /**
   * Not available !!
   *
   */
  private SyncResultIntg() {
    //Not Available/implemented 
  }
  
  public void setStatus(int status) {
    // Only the codes 0 (success), 1 (failure) and 3 (running) pass. For example, 2 throws
    // IllegalArgumentException and keeps the previous status.
    if(status == TemplateTypeUtil.TGT_STATUS_FAILURE || 
       status == TemplateTypeUtil.TGT_STATUS_SUCCESS || 
       status == TemplateTypeUtil.TGT_STATUS_RUNNING) {
      this.status = status;
    }
    else {
      throw new IllegalArgumentException("status cannot be other than " + 
                                         "TemplateTypeUtil.TGT_STATUS_FAILURE, " +
                                         "TemplateTypeUtil.TGT_STATUS_SUCCESS, " +
                                         "or TemplateTypeUtil.TGT_STATUS_RUNNING");
    }
  }
  public int getStatus() {
    return this.status;
  }
  public void setMessage(String message) {
    // The message is stored as given, and null is accepted.
    this.message = message;
  }
  public String getMessage() {
    return this.message;
  }
  
  public void setSyncId(int id){
    this.syncId = id;
  }
  
  public int getSyncId(){
    return this.syncId;
  }
  

}
