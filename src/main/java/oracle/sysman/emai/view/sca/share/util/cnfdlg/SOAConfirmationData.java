/*
 * Carries the inputs of one confirmation dialog. The constructor fixes the resource bundle name,
 * the message and details IDs and the client locale, none of which have setters. The message text,
 * details text and complete ID start null and are filled in later through setters. The class only
 * stores and returns these values and looks nothing up itself.
 */
package oracle.sysman.emai.view.sca.share.util.cnfdlg;

import java.util.Locale;

public class SOAConfirmationData {
    private String resourceBundleName=null;
    private String msgID=null;
    private String msgDetailsID=null;
    private String msg=null;
    private String msgDetails=null;
    private Locale clientLocale=null;
    private String completeID=null;
    
    /**
     * Any argument may be null; each is stored exactly as given.
     */
    public SOAConfirmationData(String inBundleName, String inMsgID, 
                               String inMsgDetailsID, Locale inLocale) {
        this.resourceBundleName=inBundleName;
        this.msgID=inMsgID;
        this.msgDetailsID=inMsgDetailsID;
        this.clientLocale=inLocale;
    }
    
    public String getResourceBundleName(){
        return this.resourceBundleName;
    }
    
    public String getMessageID(){
        return this.msgID;
    }
    
    public String getMessageDetailsID(){
        return this.msgDetailsID;
    }    
    
    public Locale getClientLocale(){
        return this.clientLocale;
    }
    
    public String getMessage() {
        return this.msg;
    }
    
    public String getMessageDetails() {
        return this.msgDetails;
    }
    
    public void setMessage(String inMsg) {
        this.msg=inMsg;
    }
    
    public void setMessageDetails(String inDetails) {
        this.msgDetails=inDetails;
    }
    
    public void setCompleteId(String inCompleteID){
        this.completeID=inCompleteID;
    }
    
    public String getCompleteId() {
        return this.completeID;
    }
}
