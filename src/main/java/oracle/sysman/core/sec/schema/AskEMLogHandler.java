/*
 * Writes one row to EM_ASKEM_ASSISTANT_LOG from an AskEMLogProperties object and reads the current
 * audit session guid into that same object. getSessionData stores the guid with
 * setUserSessionGuid, and addAskEMLog later binds it, so calling getSessionData first fills the
 * session column. Both methods use the caller's connection and leave it open, and neither commits.
 */
package oracle.sysman.core.sec.schema;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.sysman.util.jdbc.JDBCUtil;

public class AskEMLogHandler
{
    /**
     * The table takes nine values in column order. Values 1 and 3 are hex strings turned into RAW,
     * and value 5 is the current UTC time from the database. So bind indexes 5 to 8 fill columns 6
     * to 9.
     */
    private static final String ADD_ASKEM_LOG_SQL =
    "INSERT INTO EM_ASKEM_ASSISTANT_LOG " +
    "VALUES(hextoraw(?),?,hextoraw(?),?,sys_extract_utc(systimestamp),?,?,?,?)";

    private static final String GET_SESSION_INFO_SQL =
    "select MGMT_AUDIT.get_audit_session_guid from dual ";

    public void AskEMLogHandler()
    {
    }

    public static void addAskEMLog(Connection conn, AskEMLogProperties logProperties) throws Exception {
        PreparedStatement pstmt = null;
        int rowsE = 0;
        try {
            pstmt = conn.prepareStatement(ADD_ASKEM_LOG_SQL);
            // Nulls become a single space so that trim() and setString never get null. This
            // changes the caller's object.
            if (logProperties.getUserSessionGuid() == null) logProperties.setUserSessionGuid(" ");
            if (logProperties.getUserName() == null) logProperties.setUserName(" ");
            if (logProperties.getOciCredentialGuid() == null) logProperties.setOciCredentialGuid(" ");
            if (logProperties.getRegion() == null) logProperties.setRegion(" ");
            if (logProperties.getOperationDetailsString() == null) logProperties.setOperationDetailsString(" ");

            // trim turns the " " placeholder into an empty string before hextoraw. Name and region
            // keep their space.
            pstmt.setString(1, logProperties.getUserSessionGuid().trim());
            pstmt.setString(2, logProperties.getUserName());
            pstmt.setString(3, logProperties.getOciCredentialGuid().trim());
            pstmt.setString(4, logProperties.getRegion());
            // These three enums get no default, so a null throws NullPointerException, which
            // reaches the catch below.
            pstmt.setString(5, logProperties.getOperationName().getDisplayName());
            pstmt.setString(6, logProperties.getOperationStatus().getDisplayName());
            pstmt.setString(7, logProperties.getOperationSummary().getDisplayName());
            pstmt.setString(8, logProperties.getOperationDetailsString());

            rowsE = pstmt.executeUpdate();

        } catch (Exception e) {
            // Rolls back all uncommitted work on this connection, not only this insert, then
            // rethrows the original exception.
            conn.rollback();
            throw e;
        } finally {
            if (pstmt != null)
                JDBCUtil.close(pstmt);
        }
    }

    /**
     * If the query returns no row, userSessionGuid keeps its previous value.
     */
    public static void getSessionData(Connection conn, AskEMLogProperties logProperties) throws Exception {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = conn.prepareStatement(GET_SESSION_INFO_SQL);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                logProperties.setUserSessionGuid(rs.getString(1));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (pstmt != null)
                JDBCUtil.close(pstmt);
            if (rs != null)
                JDBCUtil.close(rs);
        }
    }
}
