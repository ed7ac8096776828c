package oracle.sysman.db.dv.model.report.common;

import java.util.Hashtable;
import java.util.Map;

/**
 * A row of a Database Vault report's results: each column's value by column name.
 */
public class ResultsRowModel {

    private final Hashtable<String, String> row = new Hashtable<String, String>();

    public Map<String, String> getRow() {
        return row;
    }
}
