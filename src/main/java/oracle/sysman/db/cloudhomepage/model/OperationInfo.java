/*
 * Holds one fleet operation record as Jackson reads it, with each field's JSON name taken from its
 * m-prefixed accessor. Almost every value, including counts, sizes, times and flags, is a string
 * stored exactly as set. Action parameters arrive as a string map, and the action's descriptor is
 * held in the inner FleetOperationType. The class has no logic beyond plain field assignment.
 */
package oracle.sysman.db.cloudhomepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

/**
 * Any incoming property without a matching setter is skipped rather than failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperationInfo {
    
    private String mdescription;
    private String mtargetGuid;
    private String mexecutionGuid;
    private String mstatus;
    private String mfleetOperationId;
    private String mserviceType;
    private String maction;
    /**
     * Name/value parameters of the action, keyed and valued by strings.
     */
    private Map<String, String> mactionDataNVP;
    private String mendTime;
    private String mstartTime;
    private String mname;
    private String mowner;
    private String mid;
    /**
     * Slot size, target capacity and degree of parallelism are held as text; nothing here turns
     * them into numbers or checks that they are positive.
     */
    private String mslotSize;
    private String mtargetCapacity;
    private String mdegreeParallel;
    private String moptInGrace;
    private String moptOutGrace;
    /**
     * The start and end schedules are strings, so their format is whatever the source supplied.
     */
    private String mstartSchedule;
    private String mendSchedule;
    private String mjobGuid;
    private String mdateCreated;
    private String mpublish;
    /**
     * The target count is kept as text too, so "0" and an empty string are both stored as they
     * arrive.
     */
    private String mtargetCount;
    private String mautoRetry;
    private String mslotSuccessCriteria;
    private String museQueueing;
    private String mprojProcessTime;
    private String mgroupId;
    private String mnotifications;
    
    /**
     * A descriptor of the action, using the inner class declared below.
     */
    private FleetOperationType mactionInfo;
    /**
     * All fields start null, including the map and mactionInfo, so getters return null until the
     * matching setter runs.
     */
    public OperationInfo() {
        super();
    }

    public void setMdescription(String mdescription) {
        this.mdescription = mdescription;
    }

    public String getMdescription() {
        return mdescription;
    }

    public void setMtargetGuid(String mtargetGuid) {
        this.mtargetGuid = mtargetGuid;
    }

    public String getMtargetGuid() {
        return mtargetGuid;
    }

    public void setMexecutionGuid(String mexecutionGuid) {
        this.mexecutionGuid = mexecutionGuid;
    }

    public String getMexecutionGuid() {
        return mexecutionGuid;
    }

    public void setMstatus(String mstatus) {
        this.mstatus = mstatus;
    }

    public String getMstatus() {
        return mstatus;
    }

    public void setMfleetOperationId(String mfleetOperationId) {
        this.mfleetOperationId = mfleetOperationId;
    }

    public String getMfleetOperationId() {
        return mfleetOperationId;
    }

    public void setMserviceType(String mserviceType) {
        this.mserviceType = mserviceType;
    }

    public String getMserviceType() {
        return mserviceType;
    }

    public void setMaction(String maction) {
        this.maction = maction;
    }

    public String getMaction() {
        return maction;
    }

    /**
     * Stores the caller's map by reference, so later changes to that map show through
     * getMactionDataNVP.
     */
    public void setMactionDataNVP(Map<String, String> mactionDataNVP) {
        this.mactionDataNVP = mactionDataNVP;
    }

    public Map<String, String> getMactionDataNVP() {
        return mactionDataNVP;
    }

    public void setMendTime(String mendTime) {
        this.mendTime = mendTime;
    }

    public String getMendTime() {
        return mendTime;
    }

    public void setMstartTime(String mstartTime) {
        this.mstartTime = mstartTime;
    }

    public String getMstartTime() {
        return mstartTime;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getMname() {
        return mname;
    }

    public void setMowner(String mowner) {
        this.mowner = mowner;
    }

    public String getMowner() {
        return mowner;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setMslotSize(String mslotSize) {
        this.mslotSize = mslotSize;
    }

    public String getMslotSize() {
        return mslotSize;
    }

    public void setMtargetCapacity(String mtargetCapacity) {
        this.mtargetCapacity = mtargetCapacity;
    }

    public String getMtargetCapacity() {
        return mtargetCapacity;
    }

    public void setMdegreeParallel(String mdegreeParallel) {
        this.mdegreeParallel = mdegreeParallel;
    }

    public String getMdegreeParallel() {
        return mdegreeParallel;
    }

    public void setMoptInGrace(String moptInGrace) {
        this.moptInGrace = moptInGrace;
    }

    public String getMoptInGrace() {
        return moptInGrace;
    }

    public void setMoptOutGrace(String moptOutGrace) {
        this.moptOutGrace = moptOutGrace;
    }

    public String getMoptOutGrace() {
        return moptOutGrace;
    }

    public void setMstartSchedule(String mstartSchedule) {
        this.mstartSchedule = mstartSchedule;
    }

    public String getMstartSchedule() {
        return mstartSchedule;
    }

    public void setMendSchedule(String mendSchedule) {
        this.mendSchedule = mendSchedule;
    }

    public String getMendSchedule() {
        return mendSchedule;
    }

    public void setMjobGuid(String mjobGuid) {
        this.mjobGuid = mjobGuid;
    }

    public String getMjobGuid() {
        return mjobGuid;
    }

    public void setMdateCreated(String mdateCreated) {
        this.mdateCreated = mdateCreated;
    }

    public String getMdateCreated() {
        return mdateCreated;
    }

    public void setMpublish(String mpublish) {
        this.mpublish = mpublish;
    }

    public String getMpublish() {
        return mpublish;
    }

    public void setMtargetCount(String mtargetCount) {
        this.mtargetCount = mtargetCount;
    }

    public String getMtargetCount() {
        return mtargetCount;
    }

    public void setMautoRetry(String mautoRetry) {
        this.mautoRetry = mautoRetry;
    }

    public String getMautoRetry() {
        return mautoRetry;
    }

    public void setMslotSuccessCriteria(String mslotSuccessCriteria) {
        this.mslotSuccessCriteria = mslotSuccessCriteria;
    }

    public String getMslotSuccessCriteria() {
        return mslotSuccessCriteria;
    }

    public void setMuseQueueing(String museQueueing) {
        this.museQueueing = museQueueing;
    }

    public String getMuseQueueing() {
        return museQueueing;
    }

    public void setMprojProcessTime(String mprojProcessTime) {
        this.mprojProcessTime = mprojProcessTime;
    }

    public String getMprojProcessTime() {
        return mprojProcessTime;
    }

    /**
     * A non-static inner class, so every instance is bound to an enclosing OperationInfo and must
     * be created through one, as in outer.new FleetOperationType().
     */
    public class FleetOperationType {
        private String operationName;
        private String operationId;
        /**
         * The target type names this operation applies to, as a string list.
         */
        private List<String> targetType;
        private String operationDisplayName;
        
        public FleetOperationType() {
            super();
        }

        public void setOperationName(String operationName) {
            this.operationName = operationName;
        }

        public String getOperationName() {
            return operationName;
        }

        public void setOperationId(String operationId) {
            this.operationId = operationId;
        }

        public String getOperationId() {
            return operationId;
        }

        /**
         * Keeps the given list by reference and does not copy it.
         */
        public void setTargetType(List<String> targetType) {
            this.targetType = targetType;
        }

        public List<String> getTargetType() {
            return targetType;
        }

        public void setOperationDisplayName(String operationDisplayName) {
            this.operationDisplayName = operationDisplayName;
        }

        public String getOperationDisplayName() {
            return operationDisplayName;
        }
    }

    /**
     * Accepts a FleetOperationType built from any OperationInfo; it need not come from this
     * instance.
     */
    public void setMactionInfo(FleetOperationType mactionInfo) {
        this.mactionInfo = mactionInfo;
    }

    public FleetOperationType getMactionInfo() {
        return mactionInfo;
    }

    /**
     * The group id, held as a string like the other identifiers.
     */
    public void setMgroupId(String mgroupId) {
        this.mgroupId = mgroupId;
    }

    public String getMgroupId() {
        return mgroupId;
    }

    /**
     * Notification settings are held as a single string, with no splitting or parsing here.
     */
    public void setMnotifications(String mnotifications) {
        this.mnotifications = mnotifications;
    }

    public String getMnotifications() {
        return mnotifications;
    }
}
