package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * Targets with whether TDE is enabled on them, with their count.
 */
public class TargetWithTdeEnabledStatusCollection {

    private List<TargetWithTdeEnabledStatus> items;
    private int total;

    public List<TargetWithTdeEnabledStatus> getItems() {
        return items;
    }

    public void setItems(List<TargetWithTdeEnabledStatus> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
