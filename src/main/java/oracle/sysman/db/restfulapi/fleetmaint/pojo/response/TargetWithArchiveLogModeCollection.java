/*
 * Wraps a list of targets with their archive log mode, together with a total count, as a response
 * body. The two are set separately, and nothing here keeps total equal to the list's size.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

import java.util.List;

import oracle.sysman.emInternalSDK.db.gis.types.TargetWithArchiveLogMode;

/**
 * Targets with their archive log mode and recovery area, with their count.
 */
public class TargetWithArchiveLogModeCollection {

    private List<TargetWithArchiveLogMode> items;
    private int total;

    public List<TargetWithArchiveLogMode> getItems() {
        return items;
    }

    public void setItems(List<TargetWithArchiveLogMode> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
