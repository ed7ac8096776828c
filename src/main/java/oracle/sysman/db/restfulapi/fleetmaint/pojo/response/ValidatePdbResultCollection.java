/*
 * Holds PDB validation results and their count for a response. Items and total are set
 * independently, so an unset list reads as null and an unset total reads as 0.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

/**
 * Results of validating PDBs, with their count.
 */
public class ValidatePdbResultCollection {

    private List<ValidatePdbResultSummary> items;
    private int total;

    public List<ValidatePdbResultSummary> getItems() {
        return items;
    }

    public void setItems(List<ValidatePdbResultSummary> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
