/*
 * Holds one status entry as two strings, an icon and a display text, each null until set.
 * ImageSubscriptionDetailedResponse keeps these as the values of its status map.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

public class StatusInfo {
    
    private String statusIcon;
    private String statusString;
    
    public StatusInfo() {
        super();
    }

    public void setStatusIcon(String statusIcon) {
        this.statusIcon = statusIcon;
    }

    public String getStatusIcon() {
        return statusIcon;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public String getStatusString() {
        return statusString;
    }
}
