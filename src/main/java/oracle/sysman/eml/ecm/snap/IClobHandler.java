package oracle.sysman.eml.ecm.snap;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Lets snapshot loading replace large LOB column values with reference ids, whose contents are
 * fetched later on demand.
 */
public interface IClobHandler {
    // Parameters are the table in which the column is, the values, and the index of the column. Returns a
    // reference ID for the LOB.
    String getRefId(Table t, Object[] values, int columnIndex) throws SQLException;

    // Returns contents of LOB having the given reference ID
    String getContent(String refId) throws IOException;
}
