/*
 * Test type that DBRow.getFindMatcher returns, applied to one row.
 */
package oracle.sysman.db.list.model;

public interface DBRowMatcher {
    public boolean matches(
        DBRow targetRow);
}
