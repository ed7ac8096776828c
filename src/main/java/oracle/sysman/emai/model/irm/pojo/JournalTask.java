/*
 * Carries two amount-and-unit pairs, one for deletion and one for retention, all kept as strings.
 */
package oracle.sysman.emai.model.irm.pojo;

public class JournalTask { 
    private String deleteAmount;
    private String retentionAmount;
    private String deleteUnit;
    private String retentionUnit;

    /**
     * Arguments come as delete amount, delete unit, retention amount, retention unit, which is not
     * the field declaration order, so keep call sites in this order.
     */
    public JournalTask(String delAmt, String delUnit, String retAmt, String retUnit) {
        this.deleteAmount = delAmt;
        this.deleteUnit = delUnit;
        this.retentionAmount = retAmt;
        this.retentionUnit = retUnit;
    }
    
    
    /**
     * Leaves all four fields null until the setters run.
     */
    public JournalTask() {
        super();
    }

    public void setDeleteAmount(String deleteAmount) {
        this.deleteAmount = deleteAmount;
    }

    public String getDeleteAmount() {
        return deleteAmount;
    }

    public void setRetentionAmount(String retentionAmount) {
        this.retentionAmount = retentionAmount;
    }

    public String getRetentionAmount() {
        return retentionAmount;
    }

    public void setDeleteUnit(String deleteUnit) {
        this.deleteUnit = deleteUnit;
    }

    public String getDeleteUnit() {
        return deleteUnit;
    }

    public void setRetentionUnit(String retentionUnit) {
        this.retentionUnit = retentionUnit;
    }

    public String getRetentionUnit() {
        return retentionUnit;
    }
}
