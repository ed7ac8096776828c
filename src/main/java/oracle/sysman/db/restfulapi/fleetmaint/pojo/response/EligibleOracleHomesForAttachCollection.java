package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * Locations of Oracle homes deployed from an image that a CDB can be attached to, with their count.
 */
public class EligibleOracleHomesForAttachCollection {

    private List<String> items;
    private int total;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
