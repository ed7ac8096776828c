/*
 * Reads a database's encryption keystore (wallet) state and encryption inventory once, in the
 * constructor, and then exposes it through plain getters. The version check comes first: it picks
 * the wallet query and, on 12.1 or higher, decides whether the session is in the CDB root. That
 * flag then decides whether the column and tablespace fetches span all containers. For the first
 * row that reaches the enabled branch, the constructor resolves the master key ID and uses it to
 * fetch the key's tag and age in days. All helpers share the one connection held in conn.
 */
package oracle.sysman.db.security.pojo;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.security.bean.EncryptedTable;
import oracle.sysman.db.security.bean.EncryptedTablespaces;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TDEDao extends BaseDao implements TDEDaoSQL {
    /**
     * True when a row reaches the enabled branch, or when a pre-12.1 wallet is still CLOSED after
     * a failed open; false for NOT_AVAILABLE and when no row is read.
     */
    private boolean isEnabled = false;

    private String keystoreType;

    /**
     * STATUS column as read; on 12.1 or higher, NOT_AVAILABLE and enabled rows get " - " plus the
     * WALLET_TYPE column appended, and error 28367 from the open attempt replaces it with
     * NOT_AVAILABLE.
     */
    private String keystoreStatus;

    private String keystoreLocation;

    /**
     * Stays empty unless an enabled row was found; "Not Available" when the key ID has no matching
     * key row.
     */
    private String currentMasterKeyInUse = "";

    private String currentMasterKeyIDInUse = "";

    /**
     * Whole days since the master key was activated; 0 when there is no enabled row, no matching
     * key or a query error.
     */
    private int durationOfKeyInUse = 0;

    private int noOfEncryptedTableSpaces;

    private int noOfEncryptedColumns;

    private List<EncryptedTable> tablesWithEncryptedColumns;

    private List<EncryptedTablespaces> encryptedTablespaces;

    /**
     * Used by every query helper after the constructor returns; this class never closes it, so the
     * caller keeps ownership.
     */
    private Connection conn;

    private boolean isDBVersion12OrHigher = false;

    private boolean isCDBRootContainer = false;

    private static final String CLOSED = "CLOSED";

    private static final String NOT_AVAILABLE = "NOT_AVAILABLE";

    /**
     * Needs conn to be an EMConnection, since it is cast at the version check. SQLExceptions from
     * the wallet query propagate, while the list fetches log theirs and return whatever they read.
     */
    public TDEDao(Connection conn) throws SQLException {
        debug("Creating instance of TDEDao");
        ResultSet rs = null;
        this.conn = conn;

        isDBVersion12OrHigher = isDBVersion1201OrHigher((EMConnection) conn);
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            if (isDBVersion12OrHigher) {
                rs = stmt.executeQuery(v$encryption_wallet);
                // Below 12.1 this check is skipped, so isCDBRootContainer stays false and the
                // single-database views are used.
                isCDBRootContainer = isCDBRootContainer((EMConnection) conn);

            } else {
                rs = stmt.executeQuery(v$encryption_wallet_version_below_12);
            }

            // Rows are read in order until the first enabled row breaks the loop, so type and
            // location come from that row, or from the last row when none is enabled. For example,
            // NOT_AVAILABLE then OPEN leaves the OPEN row's values and isEnabled true.
            while (rs.next()) {
                keystoreType = rs.getString(1);
                keystoreLocation = rs.getString(2);
                keystoreStatus = rs.getString(3);

                if (keystoreStatus.equalsIgnoreCase(NOT_AVAILABLE)) {
                    isEnabled = false;
                    if (isDBVersion12OrHigher) {
                        keystoreStatus = keystoreStatus + " - " + rs.getString(4);
                    }
                } else if (keystoreStatus.equalsIgnoreCase(CLOSED)&& !isDBVersion12OrHigher) {
                    try{
                        // The password argument is the current time in milliseconds as a decimal
                        // string.
                        keystoreOpen(this.conn ,System.currentTimeMillis()+"");
                    }catch (SQLException e) {
                        // Error code 28367 marks the wallet NOT_AVAILABLE. Any other error leaves
                        // the status CLOSED, so the next check sets isEnabled. If the open
                        // succeeds, no flag changes and the loop goes on.
                        if(e != null && e.getErrorCode() == 28367  ){
                            keystoreStatus = NOT_AVAILABLE;
                            isEnabled = false;
                        }

                        if(e != null && keystoreStatus.equalsIgnoreCase(CLOSED)){ 
                            // WALLET CLOSED
                            isEnabled = true;
                        }

                    }
                } else {
                    isEnabled = true;

                    // The key ID must come first, because the tag and age queries both look it up
                    // by this ID.
                    currentMasterKeyIDInUse = getMasterKeyIDInUse((EMConnection) conn);
                    currentMasterKeyInUse = getMasterKeyInUse((EMConnection) conn, currentMasterKeyIDInUse);
                    durationOfKeyInUse = getMasterKeyInUseDays(currentMasterKeyIDInUse);

                    if (isDBVersion12OrHigher) {
                        keystoreStatus = keystoreStatus + " - " + rs.getString(4);
                    }
                    break;
                }
            }
        } finally {
            close(stmt, rs);
        }

        // These run after the wallet loop even when no keystore is enabled, and return an empty or
        // partial list on error instead of throwing.
        tablesWithEncryptedColumns = fetchTablesWithEncryptedColumnsFromDB();
        encryptedTablespaces = fetchEncryptedTablespacesFromDB();

        noOfEncryptedTableSpaces = encryptedTablespaces.size();
        // Sums the per-table counts; for example, tables with 3 and 1 encrypted columns give 4.
        for (EncryptedTable table : tablesWithEncryptedColumns) {
            noOfEncryptedColumns += table.getEncryptedColumnCount();
        }

        debug("TDEDao: " + toString());
        debug("Created instance of TDEDao");

    }

    /**
     * Builds one EncryptedTable per table, owner and algorithm group, with its encrypted column
     * count. In the CDB root it first maps CON_ID to container name from V$CONTAINERS, then looks
     * up the fifth column of the CDB-wide query in that map; otherwise container names stay unset.
     */
    private List<EncryptedTable> fetchTablesWithEncryptedColumnsFromDB() {
        Statement stmt = null;
        ResultSet rs = null;
        List<EncryptedTable> tablesWithEncryptedColumns = new ArrayList<EncryptedTable>(10);
        Map<Integer, String> containers = null;
        try {
            stmt = conn.createStatement();
            if (isCDBRootContainer) {
                containers = new HashMap<Integer, String>();
                rs = stmt.executeQuery("SELECT CON_ID, NAME FROM V$CONTAINERS");
                while (rs.next()) {
                    containers.put(rs.getInt(1), rs.getString(2));
                }
                // The first statement and result set are closed and cleared before reuse, so the
                // finally block closes only the second pair.
                rs.close();
                stmt.close();
                rs = null;
                stmt = null;
                stmt = conn.createStatement();
                rs = stmt.executeQuery(ENCRYPTED_COLUMNS);
            } else {
                rs = stmt.executeQuery(V$ENCRYPTED_COLUMNS);
            }

            while (rs.next()) {
                EncryptedTable table = new EncryptedTable();
                table.setName(rs.getString(1));
                table.setOwner(rs.getString(2));
                table.setEncryptionAlgo(rs.getString(3));
                table.setEncryptedColumnCount(rs.getInt(4));
                if (isCDBRootContainer) {
                    // A CON_ID missing from the map yields a null container name.
                    table.setContainerName(containers.get(rs.getInt(5)));
                }
                tablesWithEncryptedColumns.add(table);
            }
        } catch (SQLException e) {
            error("SQLException:", e);
        } finally {
            close(stmt, rs);
        }
        return tablesWithEncryptedColumns;
    }

    /**
     * Same pattern as the column fetch, but in the CDB root the container name comes straight from
     * the query's third column, so no V$CONTAINERS map is needed.
     */
    private List<EncryptedTablespaces> fetchEncryptedTablespacesFromDB() {
        Statement stmt = null;
        ResultSet rs = null;
        List<EncryptedTablespaces> encryptedTablespaces = new ArrayList<EncryptedTablespaces>(10);

        try {
            stmt = conn.createStatement();
            if (isCDBRootContainer) {
                rs = stmt.executeQuery(ENCRYPTED_TABLESPACES_ACROSS_PDBS);
            } else {
                rs = stmt.executeQuery(V$ENCRYPTED_TABLESPACES);
            }

            while (rs.next()) {
                EncryptedTablespaces tablespace = new EncryptedTablespaces();
                tablespace.setName(rs.getString(1));
                tablespace.setEncryptionAlgo(rs.getString(2));
                if (isCDBRootContainer) {
                    tablespace.setContainerName(rs.getString(3));
                }
                encryptedTablespaces.add(tablespace);
            }
        } catch (SQLException e) {
            error("SQLException:", e);
        } finally {
            close(stmt, rs);
        }
        return encryptedTablespaces;

    }

    /**
     * Returns the rounded day count since the key's activation, or 0 when no row matches or the
     * query fails.
     */
    private int getMasterKeyInUseDays(String keyId) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int output = 0;

        try {
            stmt = conn.prepareStatement(MASTERKEY_IN_USE_FOR_WITH_VALUES);
            stmt.setString(1, keyId);

            rs = stmt.executeQuery();

            if (rs.next()) {
                output = rs.getInt(1);
            }

        } catch (SQLException e) {
            error("SQLException :", e);
        } finally {
            close(stmt, rs);
        }
        return output;
    }

    /**
     * Returns the TAG for the given key ID, "Not Available" when no row matches, and an empty
     * string when the query fails.
     */
    private String getMasterKeyInUse(EMConnection emconn, String keyIDInUse) {
        Statement stmt = null;
        PreparedStatement preparedStmt = null;
        ResultSet rs = null;
        String keyInUse = "";

        try {
            preparedStmt = emconn.prepareStatement(masterKeyQuery);
            preparedStmt.setString(1, keyIDInUse);

            rs = preparedStmt.executeQuery();

            if (rs.next()) {
                keyInUse = rs.getString(1);
            } else {
                keyInUse = "Not Available";
            }
        } catch (SQLException e) {
            error("SQLException:", e);
        } finally {
            close(stmt, rs);
            close(preparedStmt, rs);
        }

        return keyInUse;
    }

    /**
     * Tries three sources in order and keeps the first row found: the newest activated key in
     * V$ENCRYPTION_KEYS, then a tablespace's master key ID, then ENC$. Each fallback closes the
     * previous statement before it creates the next. Returns an empty string when all three are
     * empty or a query fails.
     */
    private String getMasterKeyIDInUse(EMConnection emconn) {
        Statement stmt = null;
        PreparedStatement preparedStmt = null;
        ResultSet rs = null;
        String keyID = "";

        try {
            stmt = emconn.createStatement();
            rs = stmt.executeQuery(MASTERKEY_IN_USE_QUERY_1);
            if (rs.next()) {
                keyID = rs.getString(1);
            } else {
                close(stmt, rs);
                stmt = emconn.createStatement();
                rs = stmt.executeQuery(MASTERKEY_IN_USE_QUERY_2);
                if (rs.next()) {
                    keyID = rs.getString(1);
                } else {
                    close(stmt, rs);
                    stmt = emconn.createStatement();
                    rs = stmt.executeQuery(MASTERKEY_IN_USE_QUERY_3);

                    if (rs.next()) {
                        keyID = rs.getString(1);
                    }
                }
            }
            close(stmt, rs);
        } catch (SQLException e) {
            error("SQLException:", e);
        } finally {
            close(stmt, rs);
            close(preparedStmt, rs);
        }
        return keyID;
    }

    /**
     * True only when v$database reports CDB = YES and the session's container name equals
     * CDB$ROOT, ignoring case. A non-CDB, a pluggable database, a pre-12.1 version or a query
     * error all give false.
     */
    private boolean isCDBRootContainer(EMConnection conn) {
        boolean isCDBRoot = false;
        boolean isCDBEnabled = false;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            if (conn != null && conn.isVersionEqualOrHigher("12.1")) {
                stmt = conn.prepareStatement("select CDB from v$database");
                result = stmt.executeQuery();
                if (result != null && result.next()) {
                    isCDBEnabled = result.getString(1).equalsIgnoreCase("YES");
                }

            }
        } catch (SQLException e) {
            error("SQLException: Failed to execute the query ", e);
        } finally {
            if (stmt != null) {
                JDBCUtil.close(stmt, result);
            }
        }
        if (isCDBEnabled) {
            stmt = null;
            result = null;
            String containerName = "";
            try {
                if (conn != null) {
                    stmt = conn
                            .prepareStatement("SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL");
                    result = stmt.executeQuery();
                    if (result != null && result.next()) {
                        containerName = result.getString(1);
                    }

                }
            } catch (SQLException e) {
                error("SQLException: Failed to execute the query ", e);
            } finally {
                if (stmt != null) {
                    JDBCUtil.close(stmt, result);
                }
            }
            isCDBRoot = containerName.equalsIgnoreCase("CDB$ROOT");
        }
        return isCDBRoot;
    }

    public boolean isIsEnabled() {
        return isEnabled;
    }

    public String getKeystoreType() {
        return keystoreType;
    }

    /**
     * On 12.1 or higher this may be the combined "STATUS - WALLET_TYPE" text rather than a bare
     * status.
     */
    public String getKeystoreStatus() {
        return keystoreStatus;
    }

    public String getKeystoreLocation() {
        return keystoreLocation;
    }

    public String getCurrentMasterKeyInUse() {
        return currentMasterKeyInUse;
    }

    public int getDurationOfKeyInUse() {
        return durationOfKeyInUse;
    }

    public int getNoOfEncryptedTableSpaces() {
        return noOfEncryptedTableSpaces;
    }

    public int getNoOfEncryptedColumns() {
        return noOfEncryptedColumns;
    }

    public List<EncryptedTable> getTablesWithEncryptedColumns() {
        return tablesWithEncryptedColumns;
    }

    public List<EncryptedTablespaces> getEncryptedTablespaces() {
        return encryptedTablespaces;
    }

    public boolean isIsDBVersion12OrHigher() {
        return isDBVersion12OrHigher;
    }

    public boolean isIsCDBRootContainer() {
        return isCDBRootContainer;
    }

    /**
     * Opens the wallet with the given password through a PL/SQL block. The SQLException is logged
     * and rethrown so that the constructor can check its error code.
     */
    private void keystoreOpen(Connection conn ,String pwd) throws SQLException {
        CallableStatement proc = null;
        try {
            proc = conn.prepareCall(KEYSTORE_OPEN_PRE_12_1_DB_VERSION);
            proc.setString(1, pwd);
            proc.execute();
        } catch (SQLException e) {
            error("SQLException :", e);
            throw e;
        } finally {
            if (proc != null) {
                proc.close();
                proc = null;
            }
        }
    }

}
