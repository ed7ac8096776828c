/*
 * Helpers for the data-subset command-line layer that look up repository records (target GUIDs,
 * subset definition ids, rule parameters, masking definition GUIDs), open target database
 * connections, check that argument pairs are given exactly one at a time, and write rows or DDL.
 * Repository lookups get their connection from SubsetModelUtil and release only the statement and
 * result set. Target lookups open their own connection through getDBConnection and close it when
 * done. The masking-definition update resolves each name through getMaskingDefGuid on the caller's
 * connection before batching the inserts.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.naming.NamingException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class EmcliUtils {
    private static Logger m_log = Logger.getLogger(EmcliUtils.class);
    /**
     * Asks DBConnectionUtil for a connection to the named target. A SQLException is logged and
     * rethrown. An InvalidArgumentException is logged but not rethrown, so in that case the method
     * returns null; callers below check for null before closing.
     */
    public static Connection getDBConnection(String targetName,String targetType,
                                             Connection repConn, EMCredential ec) throws SQLException 
    {
        Connection conn = null;

        try {
            conn = DBConnectionUtil.getConnection(targetName,targetType,ec,repConn);
        }
        catch (SQLException se) {
            m_log.severe("SQLException getting target connection for " + 
                         targetType + " " + targetName + ": " + 
                         se.getMessage(), new Object[0]);
            throw se;
        }
        catch (InvalidArgumentException iae) {
            m_log.severe("InvalidArgumentException getting target connection for " + 
                         targetType + " " + targetName + ": " + 
                         iae.getMessage(), new Object[0]);
        }

        return conn;
    }

    /**
     * gets the target guid for a target name
     *
     * @param - String targetName
     * @param - String targetType
     *
     * @throws - SQLException if query fails
     */
    public static String getTargetGuid(String targetName,String targetType) throws SQLException 
    {
        Connection conn = SubsetModelUtil.getRepConnection();

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            String query = 
                "select target_guid from mgmt_targets where target_name=? and target_type=?";
            pstmt = conn.prepareStatement(query);
            pstmt.setString(1,targetName);
            pstmt.setString(2,targetType);
            rs = pstmt.executeQuery();

            // No row for this name and type yields null rather than an exception; only the first
            // matching row is read.
            if (!rs.next())
                return null;

            return rs.getString(1);
        }
        finally {
            JDBCUtil.close(pstmt,rs);
        }
    }

    /**
     * A caller-supplied name is returned unchanged. Only a null name is generated: the first
     * column of the first row from getJobSequence is appended to jobFor, so a jobFor of "SUBSET_"
     * and a sequence value of "42" give "SUBSET_42". An empty sequence list makes ArrayList.get(0)
     * throw IndexOutOfBoundsException.
     */
    public static String getJobName(String jobName,
                                    String jobFor) throws SQLException,ClassNotFoundException,NamingException 
    {
        if (jobName == null) {
            ArrayList rows = SubsetModelUtil.getJobSequence();
            String[] row = ((String[])rows.get(0));
            jobName = jobFor + row[0];
        }

        return jobName;

    }

    /**
     * @throws - Exception if query fails
     */
    public static void createDirectoryObject(Connection con,
                                             String dirObjectName,
                                             String dirPath) throws Exception 
    {
        PreparedStatement pstmt = null;

        try {

            // DDL cannot take bind variables, so quotes in the path are escaped
            // and the directory object name is checked by DBMS_ASSERT
            String escapedPath = dirPath == null ? null : dirPath.replace("'", "''");
            String createDir = 
                "begin execute immediate 'create or replace directory ' || " + 
                "sys.dbms_assert.simple_sql_name(?) || ' as ''' || ? || ''''; end;";

            pstmt = con.prepareStatement(createDir);
            pstmt.setString(1, dirObjectName);
            // A null path stays null after escaping, and String.valueOf(Object) turns it into the
            // four-character text null, which is then bound.
            pstmt.setString(2, String.valueOf(escapedPath));
            pstmt.execute();
        }
        finally {
            JDBCUtil.close(pstmt);
        }
    }

    /**
     * @param boolean prefHostCred
     * @param String hostCredName
     *
     * @throws - IllegalArgumentException if both prefHostCred and hostCredName
     * are specified, or if niether of them are specified
     */
    public static void validateHostCred(boolean prefHostCred,
                                         String hostCredName,
                                         ResourceBundle bundle) 
    {
        if (prefHostCred && hostCredName != null) {
            throw new IllegalArgumentException(bundle.getString("BOTH_PREF_HOST_AND_HOST_CRED_NAME_SPECFIED"));
        }

        if ( (!prefHostCred) && hostCredName == null) {
            throw new IllegalArgumentException(bundle.getString("BOTH_PREF_HOST_AND_HOST_CRED_NAME_EMPTY"));
        }

    }

    /**
     * @param String prefDbCred
     * @param String dbcredName
     *
     * @throws - IllegalArgumentException if both prefDbCred and dbcredName are
     * specified, or if niether of them are specified
     */
    public static void validateDbCred(String prefDbCred,
                                       String dbcredName,
                                       ResourceBundle bundle) 
    {
        if (prefDbCred != null && dbcredName != null) {
            throw new IllegalArgumentException(bundle.getString("BOTH_PREF_DB_AND_DB_CRED_NAME_SPECFIED"));
        }

        if (prefDbCred == null && dbcredName == null) {
            throw new IllegalArgumentException(bundle.getString("BOTH_PREF_DB_AND_DB_CRED_NAME_EMPTY"));
        }
        
    }

    /**
     * @param String customDir
     * @param String subsetDirObject
     *
     * @throws - IllegalArgumentException if both customDir and directoryobject
     * are
     * specified, or if niether of them are specified
     */

    public static void validateSubsetDirPath(String customDir,
                                              String subsetDirObject,
                                              ResourceBundle bundle) 
    {
        if (customDir != null && subsetDirObject != null) {
            throw new IllegalArgumentException(bundle.getString("BOTH_SUBSET_DIR_OBJECT_AND_CUSTOM_PATH_ERROR"));
        }

        if (customDir == null && subsetDirObject == null) {
            throw new IllegalArgumentException(bundle.getString("BOTH_SUBSET_DIR_OBJECT_AND_CUSTOM_PATH_EMPTY_ERROR"));
        }
        
    }

    /**
     *  gets the dsmid for a dataSubset by its name, or -1 if none is found
     */
    public static int getSubsetDefinitionId(String subsetName) throws SQLException 
    {
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // -1 stays as the result when no definition has this name; if several rows match, only the
        // first one fetched is used.
        int dsmId = -1;
        try {
            conn = SubsetModelUtil.getRepConnection();
            String query = 
                "select dsm_id from db_dsm_defs where name=?";
            pstmt = conn.prepareStatement(query);
            pstmt.setString(1,subsetName);
            rs = pstmt.executeQuery();

            if (rs.next())
                dsmId = rs.getInt(1);
        }
        finally {
            JDBCUtil.close(pstmt,rs);
        }

        return dsmId;
    }
    
    /**
     * Opens a connection to the target itself and lists the distinct names of tablespaces that are
     * permanent and online. The set is empty if none qualify.
     */
    public static Set<String> getDestinationTableSpaces(String targetName,String targetType,
                                           Connection repConn, EMCredential ec) throws Exception {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        Set<String> destTableSpeces = new HashSet<String>();

        try {
            // Any exception from here on still reaches the finally block, which closes the
            // statement and then the target connection if one was opened.
            conn = getDBConnection(targetName,targetType,repConn,ec);
            String query = 
                "select distinct tablespace_name from dba_tablespaces where CONTENTS='PERMANENT' and STATUS='ONLINE'";
            stmt = conn.prepareStatement(query);
            rs = stmt.executeQuery();
            while (rs.next()) {
                destTableSpeces.add(rs.getString(1));
            }
        }
        finally {
            JDBCUtil.close(stmt,rs);
            if (conn != null)
                conn.close();
        }

        return destTableSpeces;
    }


     /**
      * Lists target database users except a fixed set of built-in accounts named in the query. The
      * rows are added to a HashSet, so the SQL ordering by username is not kept in the returned
      * set. Connection handling matches getDestinationTableSpaces.
      */
     public static Set<String> getDestinationSchemas(String targetName,String targetType,
                                           Connection repConn, EMCredential ec) throws SQLException, Exception {
         Connection conn = null;
                 ResultSet rs = null;
                 PreparedStatement stmt = null;
                 Set<String> destSchemas = new HashSet<String>();

                 try {
                     conn = getDBConnection(targetName,targetType, repConn, ec);
                     String query = 
                         "select distinct username from dba_users where username not in( 'SYS','ORDSYS','MDSYS','CTXSYS','ORDPLUGINS','LBACSYS','XDB','SI_INFORMTN_SCHEMA','DIP','DBSNMP','EXFSYS','WMSYS','ORACLE_OCM','ANONYMOUS','XS$NULL','APPQOSSYS','OJVMSYS','SYSBACKUP','SYSDG','SYSKM','DVSYS','DVF','AUDSYS','OLAPSYS','SYSTEM') order by username";
                     stmt = conn.prepareStatement(query);
                     rs = stmt.executeQuery();
                     while (rs.next()) {
                         destSchemas.add(rs.getString(1));
                     }
                 }
                 finally {
                     JDBCUtil.close(stmt,rs);
                     if (conn != null)
                         conn.close();
                 }

                 return destSchemas;
             }

    /**
     *  get the rule parameters for a given datasubset
     *
     * @param - String dsmId
     *
     * @throws - SQLException if a query fails
     */
    public static Map<String,String> getRuleParameters(String dsmId) throws SQLException 
    {
        // Keys are parameter names and values their defaults. If a name appears on more than one
        // row, the last row fetched replaces the earlier value.
        Map<String,String> ruleParameters = new HashMap<String,String>();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            conn = SubsetModelUtil.getRepConnection();
            String query = 
                "select name, default_value from db_dsm_rule_params where dsm_id=?";
            pstmt = conn.prepareStatement(query);
            // dsmId is bound as a string even though getSubsetDefinitionId produces an int, so
            // callers convert it first.
            pstmt.setString(1,dsmId);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                ruleParameters.put(rs.getString("name"),
                                   rs.getString("default_value"));
            }
        }
        finally {
            JDBCUtil.close(pstmt,rs);
        }

        return ruleParameters;
    }

    /**
     * Looks up a masking definition by name on the caller's connection and returns its GUID, or
     * null when no row matches. Only the first row is read.
     */
    public static String getMaskingDefGuid(Connection repoCon,
                                     String maskingDefName) throws SQLException 
    {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            String query = 
            "select ss_guid from MGMT_DM_SCOPESPECS where ss_name=?";
            pstmt = repoCon.prepareStatement(query);

            pstmt.setString(1,maskingDefName);

            rs = pstmt.executeQuery();

            if (!rs.next())
                return null;

            return rs.getString("ss_guid");
        }
        finally {
            JDBCUtil.close(pstmt,rs);
        }
    }

    /**
     * update masking defs  info for data subset
     * if there are no masking defs, we skip the operation
     *
     * @param - repoCon
     * @param - dsmId
     * @param - maskingDefs
     *
     * @throws - RuntimeException if masking def does not exists
     *         - SQLException if query fails
     */
    public static void updateMaskingDefsInfo(Connection repoCon,String dsmId,
                                                          List<String> maskingDefs, ResourceBundle bundle) throws SQLException
    {
        // A null or empty list returns before any statement is prepared, so nothing is written.
        if(maskingDefs == null || maskingDefs.size() == 0)
            return;
        PreparedStatement pstmt = null;
        try {
            String query = 
                "insert into db_dsm_masking_defs ss_guid ( dsm_id, dm_id ) " + 
                "values ( ?, ? )";
            pstmt = repoCon.prepareStatement(query);

            // Each name is resolved before it is added to the batch. If a name is unknown, the
            // RuntimeException is thrown before executeBatch runs, so none of the batched rows are
            // sent. Duplicate names add duplicate rows.
            for (String defName : maskingDefs) {

                pstmt.setString(1,dsmId);

                // getMaskingDefGuid opens and closes its own statement on the same connection,
                // while this insert statement stays open.
                String dmdId = getMaskingDefGuid(repoCon,defName);

                if (dmdId == null)
                    throw new RuntimeException(MessageFormat.format(bundle.getString("MASKING_DEF_DOES_NOT_EXISTS"),defName));

                pstmt.setString(2,dmdId);

                pstmt.addBatch();
            }
            // The whole list is sent in one executeBatch call. Committing is left to whoever owns
            // repoCon.
            pstmt.executeBatch();
        }
        finally {
            JDBCUtil.close(pstmt);
        }
    }

}
