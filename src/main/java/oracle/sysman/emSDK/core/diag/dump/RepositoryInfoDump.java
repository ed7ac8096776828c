/*
 * Writes a plain-text overview of the management repository into a diagnostic dump, followed by
 * target down alerts for the repository target type. executeDump gets a repository connection,
 * passes one DumpWriter first to dumpRepositoryInfo and then to dumpAlerts, and closes the
 * connection afterwards. dumpRepositoryInfo makes a single PL/SQL call with 29 bind positions,
 * reads the outputs by fixed position, and prints labelled lines such as availability, hosts,
 * tablespaces, space used and object counts. A SQLException is written into the dump text itself,
 * so the caller still gets whatever sections were written before it.
 */
package oracle.sysman.emSDK.core.diag.dump;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.emdiag.dump.RepositoryConstants;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Dumps an overview of the repository and its target down alerts.
 */
public class RepositoryInfoDump extends RepositoryDump implements RepositoryConstants
{
    /** Logger. */
    private final Logger      s_log = Logger.getLogger(OMSDump.class.getName());

    /**
     * @see oracle.dfw.dump.Diagnosable#getOwner()
     */
    @Override
    public String getOwner()
    {
        return "emoms";
    }

    /**
     * @see oracle.dfw.dump.Diagnosable#getName()
     */
    public String getName()
    {
        return "repositoryInfo";
    }

    /**
     * @see oracle.dfw.dump.Diagnosable#getDumpCategories()
     */
    public EnumSet<DiagnosticsCategory> getDumpCategories()
    {
        return null;
    }

    /**
     * @see oracle.dfw.dump.Diagnosable#getDumpDescriptionNlsId()
     */
    public String getDumpDescriptionNlsId()
    {
        return "REPOSITORY_DUMP_DESC";
    }

    /**
     * @see oracle.dfw.dump.Diagnosable#executeDump(oracle.dfw.dump.DumpContext)
     */

    public DumpResult executeDump(DumpContext context) throws DumpExecutionException
    {
        // Any exception other than SQLException, including one thrown while building the
        // DumpWriter, is logged here and gives a null result rather than a DumpExecutionException.
        try {
            DumpWriter dw = new DumpWriter(context);
            s_log.info("In execute repository dump", new Object[0]);
            EMConnection emConn = null;
            try {
                emConn = getEMConnection();
                // Runs before the alerts section; if it throws SQLException, the alerts are
                // skipped and the error line ends the dump.
                dumpRepositoryInfo(dw, emConn);
                // dump the target down alerts for Management Services and Repository
                dumpAlerts(dw, "Management Services and Repository", "oracle_emrep");
            } catch (SQLException e) {
                // The failure goes into the dump output as well as the log, so the returned result
                // still shows the sections written so far.
                dw.dumpln("Exception retrieving  data from the repository " + e.getMessage());
                s_log.warning("Exception retrieving data from the repository " + e.getMessage(), new Object[0]);
            } finally {
                // Runs on every path once the try block is entered, so the connection is released
                // whether or not the queries succeeded.
                JDBCUtil.close(emConn);
            }
            return dw.getDumpResult();
        } catch (Exception e) {
            s_log.warning("Exception dumping data from the repository " + e.getMessage(), new Object[0]);
            return null;
        }
    }

    /**
     * dumpRepositoryInfo method
     * 
     * @param dw
     * @param emConn
     * @throws SQLException
     */
    private void dumpRepositoryInfo(DumpWriter dw, EMConnection emConn) throws SQLException
    {
        s_log.info("In dump repository overview", new Object[0]);
        dw.dumpln();
        dw.dumpln("Repository Details");
        dw.dumpln("__________________");
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        // Numbers are formatted with the JVM default locale, so the same value can print as
        // 1,500.5 on one host and 1.500,5 on another.
        NumberFormat numFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        int i = 1;
        String omsName = "";
        // The console server name is the second input; it stays the empty string when
        // ConfigManager.getInstance returns null.
        ConfigManager cm = ConfigManager.getInstance();
        if (cm != null) {
            omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
        }

        try {
            // The call has 29 positions: 1 and 2 are string inputs and the rest are outputs. The
            // outputs are registered below by running i through consecutive ranges, so the range
            // bounds must follow the procedure's parameter order.
            stmt =
                (OracleCallableStatement) emConn
                        .prepareCall("begin mgmt_admin_data.get_home_data(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");
            stmt.clearParameters();

            // input parameters
            stmt.setString(i++, "");
            stmt.setString(i++, omsName);

            // output parameters
            for ( ; i < 5; i++) {
                stmt.registerOutParameter(i, java.sql.Types.INTEGER);
            }
            for ( ; i < 9; i++) {
                stmt.registerOutParameter(i, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
            }
            for ( ; i < 12; i++) {
                stmt.registerOutParameter(i, java.sql.Types.VARCHAR);
            }
            for ( ; i < 24; i++) {
                stmt.registerOutParameter(i, java.sql.Types.INTEGER);
            }
            for ( ; i < 27; i++) {
                stmt.registerOutParameter(i, java.sql.Types.DOUBLE);
            }
            for ( ; i < 29; i++) {
                stmt.registerOutParameter(i, OracleTypes.CURSOR);
            }
            // After the loops i is 29, the last position, which returns name/value pairs.
            int nvPairIndex = i;
            stmt.registerOutParameter(nvPairIndex, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

            stmt.execute();

            // Outputs are read back by the same fixed positions, and positions 5 to 8 are the four
            // string arrays, taken in order.
            int col = 5;
            ARRAY data = null;
            Object[] dataObj = null;

            // get repository
            data = stmt.getARRAY(col++);
            // Each array defaults to an empty String[]. A null element in the returned array stays
            // null in the copy and prints as the text null.
            String[] repository = new String[0];

            if (data != null) {
                dataObj = (Object[]) data.getArray();
                if (dataObj != null && dataObj.length > 0) {
                    repository = new String[dataObj.length];
                    for (i = 0; i < dataObj.length; i++) {
                        if (dataObj[i] != null) {
                            repository[i] = dataObj[i].toString();
                        }
                    }
                }
            }

            // get host
            data = stmt.getARRAY(col++);
            String[] host = new String[0];

            if (data != null) {
                dataObj = (Object[]) data.getArray();
                if (dataObj != null) {
                    host = new String[dataObj.length];
                    for (i = 0; i < dataObj.length; i++) {
                        if (dataObj[i] != null) {
                            host[i] = dataObj[i].toString();
                        }
                    }
                }
            }

            // get EMD
            data = stmt.getARRAY(col++);
            String[] emd = new String[0];

            if (data != null) {
                dataObj = (Object[]) data.getArray();
                if (dataObj != null) {
                    emd = new String[dataObj.length];
                    for (i = 0; i < dataObj.length; i++) {
                        if (dataObj[i] != null) {
                            emd[i] = dataObj[i].toString();
                        }
                    }
                }
            }

            // get tablespaces
            data = stmt.getARRAY(col++);
            String[] tablespaces = new String[0];

            if (data != null) {
                dataObj = (Object[]) data.getArray();
                if (dataObj != null) {
                    tablespaces = new String[dataObj.length];
                    for (i = 0; i < dataObj.length; i++) {
                        if (dataObj[i] != null) {
                            tablespaces[i] = dataObj[i].toString();
                        }
                    }
                }
            }

            String emrep = "";
            // get emrep
            emrep = stmt.getString(col++);

            // This jumps to position 12 and then reads positions 12 through 26 in order. The
            // getInt and getDouble calls whose values are dropped only advance col, so that the
            // later reads stay aligned with their positions.
            col = 12;

            double availability = stmt.getDouble(col++);
            stmt.getInt(col++);
            int metricErrCount = stmt.getInt(col++);
            int relmetricErrCount = stmt.getInt(col++);
            int sessionCount = stmt.getInt(col++);

            // get # of deleted target
            int deletedTargetCount = stmt.getInt(col++);
            // get # of target
            int targetCount = stmt.getInt(col++);

            // get # of user
            int userCount = stmt.getInt(col++);

            // Position 20 is turned into a string, so a returned 1 becomes "1", which selects the
            // Cluster Database labels below.
            String isRACReposString = stmt.getInt(col++) + "";
            stmt.getInt(col++);
            stmt.getInt(col++);
            stmt.getInt(col++);

            stmt.getDouble(col++);

            // Positions 25 and 26 hold used and total space, which the output below treats as MB.
            double repUsedDouble = stmt.getDouble(col++);
            double repTotalDouble = stmt.getDouble(col++);

            HashMap infoMap = new HashMap();

            // Each element of the pair array is a STRUCT whose first two attributes are stored as
            // key and value. If a key repeats, the last value wins.
            ARRAY nvPairArr = stmt.getARRAY(nvPairIndex);
            Object[] nvPairArray = (Object[]) nvPairArr.getArray();
            for (int index = 0; index < nvPairArray.length; index++) {
                Object[] nvPair = ((STRUCT) nvPairArray[index]).getAttributes();
                infoMap.put(nvPair[0], nvPair[1]);
            }

            // Availability (%)

            dw.dumpln("Availability (%): " + numFormat.format(availability));

            // Host
            if (host != null && host.length > 0) {
                dw.dumpln("Host:");
                for (int j = 0; j < host.length; j++) {
                    dw.dumpln("    " + host[j]);
                }
            } else {
                dw.dumpln("Host: Data not available");
            }

            // Repository/ClusterData

            if (repository != null && repository.length > 0) {
                if (isRACReposString.equals("1")) {
                    dw.dumpln("Cluster Database:");
                } else {
                    dw.dumpln("Database:");
                }
                for (int j = 0; j < repository.length; j++) {
                    dw.dumpln("    " + repository[j]);
                }
            } else {
                if (isRACReposString.equals("1")) {
                    dw.dumpln("Cluster Database: Data not available");
                } else {
                    dw.dumpln("Database: Data not available");
                }
            }

            // Version
            String dbVersion = (String) infoMap.get("dbVersion");
            // The version line is written only when the key is present and its value is not the
            // marker NONE.
            if (dbVersion != null && !dbVersion.equals("NONE")) {
                dw.dumpln("Version: " + dbVersion);
            }

            // Tablespaces
            if (tablespaces != null && tablespaces.length > 0) {
                dw.dumpln("Tablespaces:");
                for (int j = 0; j < tablespaces.length; j++) {
                    dw.dumpln("    " + tablespaces[j]);
                }
            } else {
                dw.dumpln("Tablespaces: Data not available");
            }
            // Space Used and Total Space

            String repUnits = "MB";
            String repUsedString = "";
            String repTotalString = "";
            // The unit is chosen from used space alone and applied to both lines. With used 1500
            // and total 4000, the output is 1.5 GB and 4 GB. With used 800 and total 2000, it is
            // 800 MB and 2,000 MB in an English locale.
            if (repUsedDouble > 999) {
                repUsedString = numFormat.format(repUsedDouble / 1000) + "";
                repUnits = "GB";
                repTotalString = numFormat.format(repTotalDouble / 1000) + "";
            } else {
                repUsedString = numFormat.format(repUsedDouble) + "";
                repTotalString = numFormat.format(repTotalDouble) + "";
            }

            dw.dumpln("Space Used: " + repUsedString + " " + repUnits);
            dw.dumpln("Total Space: " + repTotalString + " " + repUnits);

            // Last Backup
            String lastBackupString = (String) infoMap.get("repLastBackup");
            // The Last Backup line is written only when the repository array had entries.
            if (repository != null && repository.length > 0) {
                if (lastBackupString != null) {
                    dw.dumpln("Last Backup: " + lastBackupString);
                } else {
                    dw.dumpln("Last Backup: Not Available");
                }
            }

            // Repository Resynchronization
            String resyncCountString = (String) infoMap.get("resyncAgentsCount");
            if (resyncCountString != null) {
                // A count of 0 writes nothing. A non-numeric value throws NumberFormatException,
                // which is not a SQLException, so it reaches the outer catch in executeDump and
                // yields a null result.
                if (Integer.parseInt(resyncCountString) > 0) {
                    dw.dumpln("Repository Resynchronization: Running");
                }
            }

            // Metric Collection Errors
            dw.dumpln("Metric Collection Errors: " + metricErrCount);

            // Related Metric Errors
            dw.dumpln("Related Metric Errors: " + relmetricErrCount);

            // Targets
            dw.dumpln("Targets: " + targetCount);

            // Administrators
            dw.dumpln("Administrators: " + userCount);

            // Deleted Targets
            dw.dumpln("Deleted Targets: " + deletedTargetCount);

            // Active Repository Sessions
            dw.dumpln("Active Repository Sessions: " + sessionCount);

        } finally {
            // Runs in finally, so the statement is released even when execute or one of the reads
            // throws.
            JDBCUtil.close(stmt);
            JDBCUtil.close(result);
        }
        // This line is logged only on success, because a thrown exception skips it.
        s_log.info("Done dumping repository overview", new Object[0]);
    }

}
