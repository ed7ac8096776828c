package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

import oracle.sysman.emInternalSDK.db.gis.beans.CDBHost;

/**
 * Container databases a PDB can be attached to, with their count.
 */
public class EligibleCdbsForAttachCollection {

    private List<CDBHost> items;
    private int total;

    public List<CDBHost> getItems() {
        return items;
    }

    public void setItems(List<CDBHost> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
