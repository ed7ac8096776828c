/*
 * Runs the SQL behind the AFD pages for the target named in an AFDModel. It reads the host name
 * and both disk strings, lists provisioned and available disks, changes disk strings, and sets or
 * clears disk labels. Each method gets its connection through EMSecurityContext, closes statements
 * and result sets through JDBCUtil, and passes every SQLException on to the caller. Listing
 * available disks needs the model to hold both disk strings already, because it swaps the
 * session's asm_diskstring for the AFD one and then restores it.
 */
package oracle.sysman.db.asm.model.filterdriver;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public class AFDService {
    
    /**
     * Unlike the other readers, this uses the model's own connection rather than a target
     * connection, binding target name then type. It returns null when no row matches.
     */
    public static String getHostName(AFDModel model) throws SQLException {
       String hostName = null;
       PreparedStatement stmt = null;
       ResultSet rs = null;
               
       try {
            EMConnection conn = (EMConnection)model.getConnection() ;           
            stmt = conn.prepareStatement(AFDSQL.sGetHostName);
            stmt.setString(1, model.getTargetName());
            stmt.setString(2, model.getTargetType());
            rs = stmt.executeQuery();
            
            if (rs.next()) {
                hostName = rs.getString(1);
            }
        } catch (SQLException ex) {
            throw ex;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return hostName;    
    }

    /**
     * Returns an empty string when the parameter query gives no row.
     */
    public static String getASMDiskString(AFDModel model) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String asmDiskString = "";
        try {
            EMConnection conn = getTargetConnection(model.getTargetName(), model.getTargetType());
            stmt = conn.prepareStatement(AFDSQL.sGetASMDiskString);

            rs = stmt.executeQuery();
            if (rs.next()) {
                asmDiskString = rs.getString(1);
            }
        } catch (SQLException ex) {
            throw ex;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return asmDiskString;
    }

    /**
     * Returns an empty string when the query gives no row.
     */
    public static String getAFDDiskString(AFDModel model) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String afdDiskString = "";
        try {
            EMConnection conn = getTargetConnection(model.getTargetName(), model.getTargetType());
            stmt = conn.prepareStatement(AFDSQL.sGetAFDDiskString);
            rs = stmt.executeQuery();
            if (rs.next()) {
                afdDiskString = rs.getString(1);
            }
        } catch (SQLException ex) {
            throw ex;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return afdDiskString;
    }

    /**
     * Get disks that are available to provision for AFD.
     * - First set the asm_disk_string to afd_disk_string so
     *   that V$ASM_DISK will be listing all that we need
     * - Reset the asm_disk_string at the end of this call.
     * - The disk string may contain spaces and so on
     *   hence ensure they are enquoted.
     * - Use afd_disk_string to get the pattern of afd_disk_string.
     *   This will be used to do pattern matching of disks returned
     *   for all_disks i.e. result of query from v$asm_disk.
     */

    public static List<AFDDiskModel> getAvailableDisks(AFDModel model) throws SQLException {
        List<AFDDiskModel> availDisks = new ArrayList<AFDDiskModel>();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Patterns are built from the model's AFD disk string before the session is changed, so
        // refresh must already have loaded that string. A null string gives no patterns, so every
        // row is dropped and the result is empty.
        List<Pattern> diskPathPatterns = getAfdDiskPathPatterns(model.getAfdDiskString());

        try {
            // Points the session's disk discovery at the AFD disk string so the query sees the
            // disks it covers. If this alter fails, nothing needs restoring and the exception goes
            // straight out.
            alterASMDiskString(model, model.getAfdDiskString());
            try {
                EMConnection conn = getTargetConnection(model.getTargetName(), model.getTargetType());
                stmt = conn.prepareStatement(AFDSQL.sGetAvailDisks);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    AFDDiskModel afdDiskModel = new AFDDiskModel();
                    afdDiskModel.setDiskPath(rs.getString(1));
                    afdDiskModel.setAfdLabel(rs.getString(2));
                    afdDiskModel.setLibrary(rs.getString(3));
                    afdDiskModel.setState(rs.getString(4));
                    afdDiskModel.setHeaderStatus(rs.getString(5));
                    afdDiskModel.setSize(rs.getDouble(6));
                    afdDiskModel.setDiskGroupName(rs.getString(7));

                    // A row is kept only if its path fully matches at least one pattern. The break
                    // stops a disk that matches several patterns from being added twice.
                    for (Pattern p : diskPathPatterns) {
                        if (p.matcher(afdDiskModel.getDiskPath()).matches()) {
                            availDisks.add(afdDiskModel);
                            break;
                        }
                    }
                }
            } catch (SQLException ex) {
                throw ex;
            } finally {
                JDBCUtil.close(stmt, rs);
                // Restores the session to the model's ASM disk string even when the query fails.
                // If this restore throws, its exception replaces any earlier one.
                alterASMDiskString(model, model.getAsmDiskString());
            }
        } catch (SQLException ex) {
            throw ex;
        }
        return availDisks;
    }

    public static List<AFDDiskModel> getProvisionedDisks(AFDModel model) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<AFDDiskModel> provDisks = new ArrayList<AFDDiskModel>();
        try {
            EMConnection conn = getTargetConnection(model.getTargetName(), model.getTargetType());
            stmt = conn.prepareStatement(AFDSQL.sGetProvDisks);
            rs = stmt.executeQuery();
            while (rs.next()) {
                AFDDiskModel afdDiskModel = new AFDDiskModel();
                afdDiskModel.setDiskPath(rs.getString(1));
                afdDiskModel.setAfdLabel(rs.getString(2));
                afdDiskModel.setLibrary(rs.getString(3));
                afdDiskModel.setState(rs.getString(4));
                afdDiskModel.setHeaderStatus(rs.getString(5));
                afdDiskModel.setSize(rs.getDouble(6));
                afdDiskModel.setDiskGroupName(rs.getString(7));
                // Only rows whose path starts with AFD: and whose library starts with AFD count as
                // provisioned. Rows with a null path or library are skipped.
                if (afdDiskModel.getDiskPath() != null && afdDiskModel.getDiskPath().startsWith("AFD:") &&
                    afdDiskModel.getLibrary() != null && afdDiskModel.getLibrary().startsWith("AFD")) {
                    provDisks.add(afdDiskModel);
                }
            }
        } catch (SQLException ex) {
            throw ex;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return provDisks;
    }

    public static void alterASMDiskString(AFDModel model, String diskString) throws SQLException {
        try {
            EMConnection conn = getTargetConnection(model.getTargetName(), model.getTargetType());
            // This alters only the current session. formatDiskString quotes each comma-separated
            // entry.
            String sql = AFDSQL.sAlterSessionASMDiskString + formatDiskString(diskString);
            conn.executeDDL(sql);
        } catch (SQLException ex) {
            throw ex;
        }
    }

    public static void alterAFDDiskString(AFDModel model, String diskString) throws SQLException {
        try {
            EMConnection conn = getTargetConnection(model.getTargetName(), model.getTargetType());
            // This alters the system setting, but the model's AFD disk string is not updated here;
            // refresh reloads it.
            String sql = AFDSQL.sAlterAFDDiskString + formatDiskString(diskString);
            conn.executeDDL(sql);
        } catch (SQLException ex) {
            throw ex;
        }
    }

    public static void provisionDisks(AFDModel model, AFDDiskModel disk) throws SQLException {
        EMConnection conn = null;
        try {

            conn = getTargetConnection(model.getTargetName(), model.getTargetType());

            StringBuffer sb = new StringBuffer();
            sb.append(AFDSQL.sSetLabel);
            // The label goes through SimpleSQLName and is then quoted, while the path is only
            // quoted. The statement reads: alter system label set <label> to <path>.
            sb.append(SQLCheckUtil.enquoteLiteral(SQLCheckUtil.SimpleSQLName(disk.getAfdLabel())));
            sb.append(" to ");
            sb.append(SQLCheckUtil.enquoteLiteral(disk.getDiskPath()));

            conn.executeDDL(sb.toString());

        } catch (SQLException ex) {
            throw ex;
        }
    }

    public static void releaseDisks(AFDModel model, AFDDiskModel disk) throws SQLException {

        EMConnection conn = null;

        try {
            conn = getTargetConnection(model.getTargetName(), model.getTargetType());
            
            StringBuffer sb = new StringBuffer();
            sb.append(AFDSQL.sClearLabel);
            // The disk is cleared by label alone, so the disk model must carry the label that was
            // set. Its path is not used.
            sb.append(SQLCheckUtil.enquoteLiteral(disk.getAfdLabel()));

            conn.executeDDL(sb.toString());

        } catch (SQLException ex) {
            throw ex;
        }
    }

    /**
     * Same lookup as Util.getTargetConnection, kept private to this class.
     */
    private static EMConnection getTargetConnection(String targetName, String targetType) {
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        EMTargetConnection targetConn = null;
        EMConnection conn = null;

        targetConn = secContext.getTargetConnection(targetName, targetType);
        conn = (EMConnection) targetConn.getConnection();
        return conn;
    }

    private static String formatDiskString(String diskString) {
        if (diskString == null) {
            // A null string becomes an empty quoted literal, so the alter statement still ends in
            // a value.
            return "''";
        }

        String formattedString = "";
        String sep = "";

        // Splits on commas, trims each entry and quotes it. For example, /dev/a*, /dev/b becomes
        // two quoted entries joined by one comma. An empty string gives an empty result.
        StringTokenizer st = new StringTokenizer(diskString, ",");
        while (st.hasMoreTokens()) {
            formattedString += sep + SQLCheckUtil.enquoteLiteral(st.nextToken().toString().trim());
            // The separator is empty before the first entry and a comma after it, so no leading
            // comma is written.
            if (sep.equals("")) {
                sep = ",";
            }
        }
        return formattedString;
    }

    /**
     * Turns each comma-separated entry of the AFD disk string into a regex that disk paths must
     * fully match.
     */
    private static List<Pattern> getAfdDiskPathPatterns(String afdDiskString) {
        List<Pattern> patterns = new ArrayList<Pattern>();

        if (afdDiskString == null) {
            return patterns;
        }

        StringTokenizer st = new StringTokenizer(afdDiskString, ",");
        while (st.hasMoreTokens()) {
            String path = st.nextToken().trim();
            // A leading quote drops both the first and the last character, so '/dev/sd*' becomes
            // /dev/sd*.
            if (path.startsWith("'")) {
                path = path.substring(1, path.length() - 1);
            }

            // A trailing quote that is still present, as in /dev/sd*', is dropped here.
            if (path.endsWith("'")) {
                path = path.substring(0, path.length() - 1);
            }

            if (!path.endsWith("*")) {
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }
               path+= "*";
            }

            // Each * becomes .*, so /dev/sd.* matches /dev/sdb and /dev/sdb1 but not /dev/xsdb.
            path=path.replace("*",".*");
            Pattern p = Pattern.compile(path);
            patterns.add(p);
        }
        return patterns;
    }
}
