/*
 * Carries one row of per-instance monitoring figures: an instance name, a signature, a weight, two
 * flags, several connection counters and a state string. Each value is set and read on its own
 * through plain accessors. Nothing computes, checks or relates the values, so a caller fills each
 * one. Until it is set, an int field reads 0, a boolean reads false and a string reads null.
 */
package oracle.sysman.as.wlsc.model.cvo.jdbc;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JDBCOracleDSInstanceMonitorStatisticsTableBean extends ConsoleValueObject {
    /**
     * The field name is capitalised, but its accessors are getInstanceName and setInstanceName.
     * Bean-property lookups go by those accessor names, not by this field.
     */
    private String InstanceName;
    private String signature;
    private int currentWeight;
    /**
     * This is a separate flag from enabled below. Each has its own setter and reader.
     */
    private boolean affEnabled;
    /**
     * The counters are plain int values, so each holds at most Integer.MAX_VALUE. Their setters
     * store whatever is passed, including negative numbers.
     */
    private int activeConnectionsCurrentCount;
    private int reserveRequestCount;
    private int failedReserveRequestCount;
    private int connectionsTotalCount;
    private int currCapacity;
    private boolean enabled;
    private int numAvailable;
    private int numUnavailable;
    private String state;
    
    public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	

	public JDBCOracleDSInstanceMonitorStatisticsTableBean() {
    }
    
    public String getInstanceName() {
		return InstanceName;
	}

	public void setInstanceName(String instanceName) {
		InstanceName = instanceName;
	}

	public boolean isAffEnabled() {
		return affEnabled;
	}

	/**
	 * The parameter is named enabled, but it writes affEnabled, not the enabled field that
	 * setEnabled changes.
	 */
	public void setAffEnabled(boolean enabled) {
		this.affEnabled = enabled;
	}

	public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getCurrentWeight() {
        return this.currentWeight;
    }

    public void setCurrentWeight(int currentWeight) {
        this.currentWeight = currentWeight;
    }

    public int getActiveConnectionsCurrentCount() {
        return this.activeConnectionsCurrentCount;
    }

    public void setActiveConnectionsCurrentCount(
            int activeConnectionsCurrentCount) {
        this.activeConnectionsCurrentCount = activeConnectionsCurrentCount;
    }

    public int getReserveRequestCount() {
        return this.reserveRequestCount;
    }

    public void setReserveRequestCount(int reserveRequestCount) {
        this.reserveRequestCount = reserveRequestCount;
    }

    public int getFailedReserveRequestCount() {
        return this.failedReserveRequestCount;
    }

    public void setFailedReserveRequestCount(int failedReserveRequestCount) {
        this.failedReserveRequestCount = failedReserveRequestCount;
    }

    public int getConnectionsTotalCount() {
        return this.connectionsTotalCount;
    }

    public void setConnectionsTotalCount(int connectionsTotalCount) {
        this.connectionsTotalCount = connectionsTotalCount;
    }

    public int getCurrCapacity() {
        return this.currCapacity;
    }

    public void setCurrCapacity(int currCapacity) {
        this.currCapacity = currCapacity;
    }

    /**
     * Reads the enabled field, which is set only through setEnabled and is independent of
     * isAffEnabled.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getNumAvailable() {
        return this.numAvailable;
    }

    public void setNumAvailable(int numAvailable) {
        this.numAvailable = numAvailable;
    }

    public int getNumUnavailable() {
        return this.numUnavailable;
    }

    public void setNumUnavailable(int numUnavailable) {
        this.numUnavailable = numUnavailable;
    }
}
