/*
 * Presents one result row, held as a column-name-to-value map, through named getters. Each getter
 * takes the data source's column name at a fixed position and reads that key from the map.
 * Positions 2 and 3 are never read.
 */
package oracle.sysman.db.backupreport;

import java.util.Map;

import oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtBaseDataSource;

public class EndToEndDetailsRow {

    private BkpMgmtBaseDataSource ds;
    private Map<String,String> map;

    public EndToEndDetailsRow(BkpMgmtBaseDataSource ds, Map<String,String> map) {
        this.ds = ds;
        this.map = map;
    }

    public String getBackupSet() {
        return get(0);
    }

    public String getLevel() {
        String v = get(1);
        // A level of "0" shows as "Full", any other non-empty level as "Incr", and null or empty
        // as "N/A".
        return v != null && !v.isEmpty() ? "0".equals(v) ? "Full" : "Incr" : "N/A";
    }

    public String getPieceName() {
        return get(4);
    }

    public String getType() {
        return get(5);
    }

    public String getLocation() {
        return get(6);
    }

    public String getDevice() {
        return get(7);
    }

    public String getMedia() {
        return get(8);
    }

    public String getMediaType() {
        return get(9);
    }

    /**
     * The column-name array needs at least ten entries for getMediaType. A name absent from the
     * map gives null.
     */
    private String get(int i) { return map.get(ds.getColumnNames()[i]); }
}
