/*
 * Holds passed, pending and failed operation counts as plain bean properties, each starting at 0
 * and changed only through its setter.
 */
package oracle.sysman.core.templ.ui;

public class OperationStatus {
    private int totalPassedCount;

    private int totalPendingCount;

    private int totalfailedCount;

    public OperationStatus() {
    }

    public void setTotalPassedCount(int totalPassedCount) {
        this.totalPassedCount = totalPassedCount;
    }

    public int getTotalPassedCount() {
        return totalPassedCount;
    }

    public void setTotalPendingCount(int totalPendingCount) {
        this.totalPendingCount = totalPendingCount;
    }

    public int getTotalPendingCount() {
        return totalPendingCount;
    }

    public void setTotalfailedCount(int totalfailedCount) {
        this.totalfailedCount = totalfailedCount;
    }

    public int getTotalfailedCount() {
        return totalfailedCount;
    }
}
