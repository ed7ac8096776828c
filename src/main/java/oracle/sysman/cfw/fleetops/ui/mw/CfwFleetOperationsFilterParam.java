/*
 * Holds the filter values for a list of fleet operations as plain mutable properties: a status,
 * the start and end of a time period, a service type and an operation type. All five start as
 * null, and no setter checks or relates its value to the others, so a start later than the end is
 * accepted.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.util.Date;

public class CfwFleetOperationsFilterParam {
    private String status = null;
    /**
     * Either end of the period may stay null; this class sets no default range.
     */
    private Date timePeriodStart = null;
    private Date timePeriodEnd = null;
    private String serviceType;
    private String opType;

    public CfwFleetOperationsFilterParam() {
    }
    
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTimePeriodStart(Date timePeriodStart) {
        this.timePeriodStart = timePeriodStart;
    }

    public Date getTimePeriodStart() {
        return timePeriodStart;
    }

    public void setTimePeriodEnd(Date timePeriodEnd) {
        this.timePeriodEnd = timePeriodEnd;
    }

    public Date getTimePeriodEnd() {
        return timePeriodEnd;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getOpType() {
        return opType;
    }
}
