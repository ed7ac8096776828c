/*
 * Wraps a SQLException so that, when its error code is one of the four listed overflow codes, the
 * original message is hidden behind the fixed SAFE_MSG text.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.SQLException;

public class DataOverflowSQLException extends HiddenSQLException {

    public static final String SAFE_MSG = "Data overflow exception in Repository";

    private static final int TOO_LARGE_COL1_SQLCODE = 1401;
    private static final int DATA_TOO_BIG_SQLCODE = 17070;
    private static final int MAX_VARRAY_LIMIT_SQLCODE = 17071;
    private static final int TOO_LARGE_COL2_SQLCODE = 17072;


    public DataOverflowSQLException(SQLException se) {
        super(se);
    }

    @Override
    public String getSafeMessage() {
        return SAFE_MSG;
    }

    @Override
    protected boolean hideOrigMessage(SQLException se) {
        return isOverflowError(se);
    }

    /**
     * Static, so callers can test an exception before wrapping it; any code outside these four
     * returns false.
     */
    public static boolean isOverflowError(SQLException se) {
        int sqlCode = se.getErrorCode();

        return (sqlCode == TOO_LARGE_COL1_SQLCODE ||
                sqlCode == DATA_TOO_BIG_SQLCODE ||
                sqlCode == MAX_VARRAY_LIMIT_SQLCODE ||
                sqlCode == TOO_LARGE_COL2_SQLCODE);
    }

}
