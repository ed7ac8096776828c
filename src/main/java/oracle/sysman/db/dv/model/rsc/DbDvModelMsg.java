/*
 * Supplies the English text, by key, for the warning shown when a Database Vault report reaches
 * its row limit.
 */
package oracle.sysman.db.dv.model.rsc;

import java.util.ListResourceBundle;

/**
 * Messages of the Database Vault reports.
 */
public class DbDvModelMsg extends ListResourceBundle {

    private static final Object[][] contents = {
        { "MAXROWS_WARN", "The report shows its first 2000 rows only." },
        { "MAXROWS_WARN_MSG", "Maximum number of rows reached" },
    };

    /**
     * Returns the shared array itself rather than a copy, so callers must not change it.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
