/*
 * Holds the event handling limits for the DIP model as five int counts plus the operation kind.
 * Each is set and read through a matching accessor pair, with no range checks.
 */
package oracle.sysman.emas.model.iam.dip;

public class DIPEventConfigurationBean {
    /**
     * Unset counts read as 0, the int default, and no setter rejects negative values.
     */
    private int maxFailureLimit;
    private int maxEventsPerSchedule;
    private int maxEventsPerInvocation;
    private int maxErrors;
    private int maxRetries;
    /**
     * Defaults to NONE, so getOperation returns a value before any set, unless setOperation is
     * passed null.
     */
    private DIPConstants.OPERATION operation = DIPConstants.OPERATION.NONE;
    
    public void setMaxFailureLimit(int maxFailureLimit) {
        this.maxFailureLimit = maxFailureLimit;
    }
    public int getMaxFailureLimit() {
        return maxFailureLimit;
    }
    public void setMaxEventsPerSchedule(int maxEventsPerSchedule) {
        this.maxEventsPerSchedule = maxEventsPerSchedule;
    }
    public int getMaxEventsPerSchedule() {
        return maxEventsPerSchedule;
    }
    public void setMaxEventsPerInvocation(int maxEventsPerInvocation) {
        this.maxEventsPerInvocation = maxEventsPerInvocation;
    }
    public int getMaxEventsPerInvocation() {
        return maxEventsPerInvocation;
    }
    public void setMaxErrors(int maxErrors) {
        this.maxErrors = maxErrors;
    }
    public int getMaxErrors() {
        return maxErrors;
    }
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }
    public int getMaxRetries() {
        return maxRetries;
    }

    public void setOperation(DIPConstants.OPERATION param) {
        this.operation = param;
    }
    public DIPConstants.OPERATION getOperation() {
        return operation;
    }
}
