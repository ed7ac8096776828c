/*
 * Runs the post-load step for the csa collection. It reads every stored collector file for a
 * target and load id from em_ecm_csa_files and parses each one through CsaClientConfigData. Each
 * file's row is then deleted and committed. If one file fails, the error is logged and the loop
 * moves on to the next row. A failure in the query, the encoding or setup becomes a
 * RepositoryOperationException.
 */
package oracle.sysman.eml.ecm.csa;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;

public class CsaCollectorRawData {
  public static final String COLLECTION_NAME = "oracle_csa";
  private static final Logger s_log = Logger.getLogger(CsaCollectorRawData.class);

  /**
   * Loads every csa collector file stored for the target and load id,
   * deleting and committing each file row once it has been loaded.
   *
   * @param conn Database connection
   * @throws SQLException
   * @throws RepositoryOperationException
   */
  public static void executePostLoad (Connection conn,
                                      boolean isEmpty,
                                      String targetGuid,
                                      String targetType,
                                      String targetName,
                                      String collectionName,
                                      String timestamp,
                                      String emdURLString,
                                      String version,
                                      String configMetadataVer,
                                      String loadId,
                                      ArrayList<String> listMetricGuids,
                                      ArrayList<String> listTableNames,
                                      boolean[] arrayNoPrevious,
                                      HashMap<String, String> supData,
                                      String[][] nvPairArrayPreLoadOut) throws SQLException, RepositoryOperationException {

    String fileContent = null;
    String fileName = null;
    if (s_log.isFineEnabled()) {
      s_log.fine("executePostLoad for collectionName: " + collectionName + "\n" +
                 "supData: " + supData + "\n" +
                 "targetGuid: " + targetGuid + "\n" +
                 "timestamp: " + timestamp + "\n" +
                 "loadId: "  + loadId + "\n" +
                 "isEmpty: " + isEmpty
                 );
    }
    // An empty load returns before any query, so no files are read, parsed or deleted.
    if (isEmpty) {
      return;
    }
    CallableStatement cstmt = null;
    ResultSet rset = null;
    CsaClientConfigData ccd = null;
    try {
      // The named binds :tg and :id are filled by position, as parameters 1 and 2.
      final String SQL_GETFILE =
        "SELECT file_content, filename " +
        "FROM em_ecm_csa_files " +
        "WHERE target_guid = :tg AND " +
        "load_id = :id";
      cstmt = conn.prepareCall(SQL_GETFILE);
      cstmt.setString(1, targetGuid);
      cstmt.setString(2, loadId);
      rset = cstmt.executeQuery();

      // Each result row is one stored file. fileName keeps the last name read, and the check after
      // the loop uses it to tell whether any row came back.
      while (rset.next()) {
        fileName = rset.getString("FILENAME");
        fileContent = rset.getString("FILE_CONTENT");
        if (s_log.isFineEnabled()) {
          int len = fileContent.length();
          s_log.fine("loading " + len + " char csa collector file named\n " +
                     fileName + ", starting with: \n" +
                     fileContent.substring (0, Math.min (512, len))
                    );
        }

        // The text is turned into UTF-8 bytes for the loader. An encoding failure here reaches the
        // outer catch, not the per-file one.
        InputStream clientConfigXml = new ByteArrayInputStream (fileContent.getBytes ("UTF-8"));
        // The loader is built on the first row and reused after that, so no loader is created when
        // the query returns nothing.
        if (null == ccd) {
          ccd = new CsaClientConfigData (conn);
        }
        try {
          // The delete runs only after a successful load. A file whose load fails keeps its row,
          // and only a logged error records it.
          ccd.loadFromStream (clientConfigXml, targetGuid);
          ArrayList params = new ArrayList();
          params.add (new Object[]{targetGuid,
                               fileName,
                               loadId});
          String sql = "DELETE FROM em_ecm_csa_files WHERE target_guid = HEXTORAW(:tg) AND filename = :fn AND load_id = :id";
          TrackUtilities.executePreparedStatement (
            (oracle.jdbc.OracleConnection)conn,
            sql,
            new int []{1, 1, 1},
            params, null, null, true);
          // Committing per file makes each load and delete durable before the next file starts. A
          // later failure therefore leaves earlier files done.
          conn.commit();
        }
        catch (Exception e) {
          s_log.severe("CsaCollectorRawData.executePostLoad failed for: collectionName: " + collectionName + "\n" +
                       "supData: " + supData + "\n" +
                       "targetGuid: " + targetGuid + "\n" +
                       "timestamp: " + timestamp + "\n" +
                       "fileName: " + fileName,
                       e
                      ); // but don't throw exception
        }
      }
      // fileName still being null means no row was returned, or the first row had no file name.
      if (null == fileName) {
        s_log.warning ("executePostLoad: nothing to postLoad for collectionName: " + collectionName + "\n" +
                       "supData: " + supData + "\n" +
                       "targetGuid: " + targetGuid + "\n" +
                       "timestamp: " + timestamp
                      );
      }
    }
    catch (Exception e) {
      // Any exception outside the per-file block, including from prepareCall or executeQuery, is
      // wrapped under the ERROR_CAPTURING message key with the original as cause.
      throw new RepositoryOperationException (
        "CsaCollectorRawData.executePostLoad failed: " + e.getMessage(),
        TrackResourceBundle.class.getName (),
        "ERROR_CAPTURING",
        null,
        e
        );
    }
    finally {
      // The statement and result set are closed on every path, including early exceptions where
      // either may still be null.
      JDBCUtil.close (cstmt, rset);
    }
  }
}
