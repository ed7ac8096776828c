/*
 * Describes one node in a tree of availability data for display: its id, name and type, its raw
 * status codes, text labels, an optional StackedCigar chart and a list of child nodes. Status,
 * sub-status and brownout status start at -1 and are set only by the numeric constructors.
 * getAvailState combines those three codes into an availability state. The display type label is
 * computed lazily and then cached. The child list is handed out by reference, so callers build the
 * tree by adding to getChild() directly.
 */
package oracle.sysman.apm.utils.businessapp.availcalc;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * This class represents an object in an hierarchical list. The object has its name, type and 
 * status as its direct attributes, and may hold a list of child objects.
 */
public class SvcAvailabilityData {
    private String objectId;
    private String objectName = null;
    private String objectType = null;
    private String objectStatus = null;
    private String objectStatusLabel = null;
    private String objTypeForDisplay = null;
    /**
     * Boxed, but only ever assigned from an int, so getStatus can unbox it without a null check.
     */
    private Integer status = -1;
    private List<SvcAvailabilityData> child = new ArrayList<SvcAvailabilityData>();
    private StackedCigar cigar = null;
    private boolean isTarget = true;
    private boolean hasAvail = true;
    private int subStatus = -1;
    private int brownoutStatus = -1;
    
    public SvcAvailabilityData(String objectName, String objectType, int status, int subStatus, int brownoutStatus) {
        this.objectName = objectName;
        this.objectType = objectType;
        this.status = status;
        this.subStatus = subStatus;
        this.brownoutStatus = brownoutStatus;
    }
    
    public SvcAvailabilityData(String objectId, String objectName, String objectType, int status, int subStatus, int brownoutStatus) {
        this(objectName, objectType, status, subStatus, brownoutStatus);
        this.objectId = objectId;
    }

    /**
     * Used for nodes without status codes; status, subStatus and brownoutStatus keep their -1
     * defaults.
     */
    public SvcAvailabilityData(String objectName, String objectTpe, boolean isTarget) {
        this.objectName = objectName;
        this.objectType = objectTpe;
        this.isTarget = isTarget;
    }

    public void setObjectName(String targetName) {
        this.objectName = targetName;
    }

    public String getObjectName() {
        return this.objectName;
    }

    public void setObjectType(String targetType) {
        this.objectType = targetType;
    }

    public String getObjectType() {
        return this.objectType;
    }

    public void setObjectStatus(String targetStatus) {
        this.objectStatus = targetStatus;
    }

    public String getObjectStatus() {
        return this.objectStatus;
    }

    public List<SvcAvailabilityData> getChild() {
        return this.child;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }
    
    public void setCigar(StackedCigar cigar) {
        this.cigar = cigar;
    }

    public StackedCigar getCigar() {
        return this.cigar;
    }
    
      
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }

   
    public void setObjTypeForDisplay(String objTypeForDisplay) {
        this.objTypeForDisplay = objTypeForDisplay;
    }

    /**
     * On the first call this looks up the localized label from objectType and stores it. Later
     * calls skip the lookup, as does a value set earlier through setObjTypeForDisplay. If the
     * lookup returns null, it is tried again on the next call.
     */
    public String getObjTypeForDisplay() {
        if(this.objTypeForDisplay == null)
            this.objTypeForDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(this.objectType);
        return this.objTypeForDisplay;
    }

    /**
     * Replaces the list outright; lists returned by earlier getChild calls are no longer attached
     * to this node.
     */
    public void setChild(List<SvcAvailabilityData> child) {
        this.child = child;
    }
    public void setIsTarget(boolean isTarget) {
        this.isTarget = isTarget;
    }

    public boolean isIsTarget() {
        return isTarget;
    }

    public void setObjectStatusLabel(String objectStatusSinceTime) {
        this.objectStatusLabel = objectStatusSinceTime;
    }

    public String getObjectStatusLabel() {
        return objectStatusLabel;
    }

    public int getSubStatus() {
        return this.subStatus;
    }
    
    public int getBrownoutStatus() {
        return this.brownoutStatus;
    }
    
    /**
     * Fully qualified because this package has its own AvailState class; the emSDK class is given
     * the three codes, and the toString of its result is returned.
     */
    public String getAvailState() {
        return oracle.sysman.emSDK.target.AvailState.getAvailState(this.status, this.subStatus,this.brownoutStatus).toString();
    }

    public void setHasAvail(boolean hasAvail) {
        this.hasAvail = hasAvail;
    }

    public boolean isHasAvail() {
        return hasAvail;
    }
}
