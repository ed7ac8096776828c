/*
 * Pairs the list of targets of an image subscription with a String-keyed map of StatusInfo
 * entries, each an icon and text pair. Both are stored exactly as given to their setters and start
 * null.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.response;

import java.util.List;
import java.util.Map;

/**
 * ImageSubscriptionDetailedResponse - the targets of an image subscription
 * together with a map of status information
 */
public class ImageSubscriptionDetailedResponse{
    
    private List<TargetInfo> targets;
    private Map<String, StatusInfo> statusInfo;

    public ImageSubscriptionDetailedResponse() {
        super();
    }

    public void setTargets(List<TargetInfo> targets) {
        this.targets = targets;
    }

    public List<TargetInfo> getTargets() {
        return targets;
    }

    public void setStatusInfo(Map<String, StatusInfo> statusInfo) {
        this.statusInfo = statusInfo;
    }

    public Map<String, StatusInfo> getStatusInfo() {
        return statusInfo;
    }
}
