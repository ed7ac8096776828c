/*
 * Captures ADR incident CAT-20500 when a chargeback metadata operation fails, and records the same
 * failure in the chargeback error log. For registration or deregistration, createAdrIncident runs
 * the active dump templates stored for error code -20500. When a file path is given, it also adds
 * the metadata file's text. It passes these dumps to the shared static emDiag handle, then calls
 * the logging procedure with the failure message. Each step catches its own exceptions and logs
 * them instead of throwing them to the caller.
 */
package oracle.sysman.cat.cba.mds;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.dfw.dump.DiagnosticDump;
import oracle.sysman.cat.rsc.CatADRMsg;
import oracle.sysman.emSDK.core.diag.dump.RepositoryTableDump;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.dump.ObjectContentDump;
import oracle.sysman.emSDK.diag.healthCheck.HealthCheck;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Chargeback MDS diagnostics
 *
 */
public class ChargebackMDSDiagnostics {
  
  private static final Logger s_log = Logger.getLogger(ChargebackMDSDiagnostics.class);
  private static final String MODULE_NAME = "Chargeback";

  /**
   * Fetches only the active templates for error code -20500, in line_item_seq_num order, and takes
   * no bind parameters.
   */
  private static final String GET_DUMP_SQLS =
      "SELECT data_dump_sql " 
      + "  FROM emct_data_dump_sqls " 
      + " WHERE error_code = -20500 " 
      + "   AND inactive = 0 "
      + " ORDER By line_item_seq_num ";
  
  /**
   * An anonymous PL/SQL block with one bind, the client data; the module name, timestamp and code
   * -20500 are fixed in the text.
   */
  private static final String LOG_MDS_ERR_SQL =
    "begin "
    + " emct_log.log_error ("
    + " p_app_type => EMCT_GLOBAL.CBA_APP_TYPE,"
    + " p_module_name => 'cba.mds',"
    + " p_occur_date => emct_global.sysdate_utc(),"
    + " p_error_code => -20500,"
    + " p_client_data => ?"
    + " ); "
    + " end; ";
  
  private static EMDiag emDiag =
      EMDiagFactory.getInstance("EMOMS").getEMDiagObject(MODULE_NAME, CatADRMsg.class.getName());
  
  /**
   * A failure is logged as a warning and swallowed, and the statement is closed on every path;
   * committing is left to whoever owns the connection.
   */
  private static void logMdsError(Connection conn, String errMsg) {
    CallableStatement callstmt = null;
    try {
      callstmt = conn.prepareCall(LOG_MDS_ERR_SQL);
      callstmt.setString(1, errMsg);
      callstmt.execute();
    } catch (Exception e) {
      s_log.warning("Error while logging msg to cat error log", e);
    } finally {
      if (callstmt != null) {
        try {
          callstmt.close();
        } catch (Exception e2) {
        	s_log.warning("Error while closing statement", e2);
        }
      }
    }
  }
  
  /**
   * Gets the sqls used to dump data for the MDS error code.
   * @param conn
   * @return
   * @throws SQLException
   */
  private static String[] getMetadataDataDumpSqls(Connection conn) throws SQLException {
    // Returns an empty array, not null, when no template row exists.
    List<String> dataDumpSqls = new LinkedList<String>();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      pstmt = conn.prepareStatement(GET_DUMP_SQLS);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        dataDumpSqls.add(rs.getString(1));
      }
    } finally {
      JDBCUtil.close(pstmt, rs);
    }
    return dataDumpSqls.toArray(new String[] { });
  }
  
  
  /**
   * Creates a RepositoryTableDump (SQL data dump) for each of the given SQLs. 
   * @param conn
   * @param dumpSqls
   * @return
   * @throws SQLException
   */
  private static List<DiagnosticDump> getSQLDataDumps(Connection conn, String[] dumpSqls) throws SQLException {
    // Null or blank SQL strings are skipped, so the list can be shorter than the input; a null
    // array gives an empty list.
    List<DiagnosticDump> dumps = new ArrayList<DiagnosticDump>();
    if (dumpSqls != null) {
      for (String dumpSql : dumpSqls) {
        if ((dumpSql != null) && !dumpSql.trim().equals("")) {
          dumps.add(new RepositoryTableDump((EMConnection) conn, new String[] { dumpSql }));
        }
      }
    }
    return dumps;
  }
  
  /**
   * Gets the metadata file content as a string 
   * @param metadataFile
   * @return
   */
  private static String getMetadataFileContent(String metadataFile) {
    // A null path returns null. An unreadable file returns whatever was read plus the exception
    // message instead of throwing.
    if (metadataFile == null) {
      return null;
    }
    StringBuffer xmlContent = new StringBuffer();
    try {
      FileInputStream fis = new FileInputStream(metadataFile);
      try {
        // Uses the platform default charset; readLine strips line terminators, so the appended
        // lines are joined with no separator.
        BufferedReader br = new BufferedReader(new InputStreamReader(fis));
        String line;
        while ((line = br.readLine()) != null) {
          xmlContent.append(line);
       }
      }
      finally {
        if(fis!=null){
          try{
            fis.close();
          }catch (IOException ioe) {
            throw ioe;
          }
        }
      }
    } catch (IOException ioe) {
      xmlContent.append(ioe.getMessage());
    }
    return xmlContent.toString();
  }
  
  /**
   * Creates an ADR incident for the MDS Error
   * 
   * @param pluginId
   * @param pluginVersion
   * @param metadataFile
   * @param mdsOperation
   * @param jobName
   * @param jobOwner
   */
  public static void createAdrIncident(Connection conn, String pluginId, String pluginVersion, String metadataFile, String mdsOperation, String jobName, String jobOwner) {
    try {
      String adrErrorCode = "CAT-20500";
      List<DiagnosticDump> dataDumps = new ArrayList<DiagnosticDump>();
      try {
        // Only these two operation names add SQL dumps; any other value, including null, leaves
        // the list empty.
        if (mdsOperation != null && (mdsOperation.equals("registration") || mdsOperation.equals("deregistration"))) {
          dataDumps = getSQLDataDumps(conn, getMetadataDataDumpSqls(conn));
        }
      } catch (Exception ex) {
        s_log.severe("Error while creating sql data dumps", ex);
      }
      
      if (metadataFile != null) {
        dataDumps.add(new ObjectContentDump(new Object[] { getMetadataFileContent(metadataFile) }));
      }

      List<HealthCheck> healthChecks = new ArrayList<HealthCheck>();
      // For example, operation "registration", plugin "p", version "1" and file "f.xml" give
      // "Metadata registration failed for for p:1:f.xml", and the same text goes to the error log.
      String exStr = "Metadata " + mdsOperation + " failed for for " + pluginId + ":" + pluginVersion + ":" + metadataFile;
      Object[] errArgs = { mdsOperation,  pluginId + ":" + pluginVersion + ":" + metadataFile};
      emDiag.captureDiagData(adrErrorCode, errArgs, new Exception(exStr), dataDumps, healthChecks);
      // Runs only if captureDiagData returns normally; if capture throws, nothing is written to
      // the error log.
      logMdsError(conn, exStr);
    } catch (Exception ex) {
      s_log.severe("Error while creating the ADR incident", ex);
    }
  }
}
