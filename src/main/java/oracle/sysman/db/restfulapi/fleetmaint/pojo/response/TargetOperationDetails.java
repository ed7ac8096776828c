package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * The fleet operations of an execution on its targets, with their count.
 */
public class TargetOperationDetails {

    private List<TargetOperationSummary> items;
    private int total;

    public List<TargetOperationSummary> getItems() {
        return items;
    }

    public void setItems(List<TargetOperationSummary> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
