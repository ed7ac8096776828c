/*
 * Looks up and records target metadata in a management repository through JDBC. It finds database
 * targets by DB unique name, name and type, GUID, group membership or association, and follows
 * recovery-appliance ('oracle_dblra') links, VPC users, privileges and associations. Every method
 * works on the Connection the caller passes and keeps no reference to it; each statement and
 * result set it opens is handed to JDBCUtil.close in a finally block or closed by
 * try-with-resources. SQL lives in static constants, and a few statements are assembled per call:
 * chunked PL/SQL cursor blocks, LIKE filters and placeholder IN lists. Most methods reject null
 * input with a DAOException built from the localized EXCEPTION_ERROR message, but some log and
 * return null, an empty list or false instead, and getDbTargetsFromGroup throws
 * IllegalArgumentException.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.am.br.pojo.dao.entity.AssociationEntityBean;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.VraMgmtEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.am.br.pojo.util.JdbcUtils;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetDAO {

    /**
     * Resolved once per instance with the client locale from NLSUtil. Instance methods read
     * EXCEPTION_ERROR from it when they reject input. The static methods cannot reach this field,
     * so each of them loads the same bundle itself, and only on its error path.
     */
    private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg",
        NLSUtil.getClientLocale());
    private static final Logger mLogger                                        = Logger.getLogger(TargetDAO.class);

    /**
     * Pairs every recovery appliance target (type oracle_dblra) with its orcl_gtp_target_version
     * property. addPreBackupAnywhereRaTargetNames reads the version column to decide which
     * appliances to report. The join is an inner one, so an appliance without that property row
     * yields no row at all.
     */
    private static final String GET_RA_TARGET_NAMES_AND_VERSIONS =
        "SELECT t.target_name, p.property_value AS version " +
        "FROM mgmt_targets t, mgmt_target_properties p " +
        "WHERE t.target_type = 'oracle_dblra' " +
        "and p.property_name = 'orcl_gtp_target_version' " +
        "and t.target_guid = p.target_guid";

    /**
     * Finds the recovery appliances whose flattened membership (is_membership = 1) contains the
     * DB-category database whose DBName equals the bound name, compared with UPPER on both sides.
     * The inner subquery sits behind '=', so it must yield at most one GUID. When two database
     * targets share the name the statement raises an error, which getRaTargetNameForDbUniqueName
     * logs before returning null.
     */
    private static final String GET_RA_TGT_NAME_FOR_DB_UNIQUE_NAME =
        "SELECT ra.target_name " +
        "FROM mgmt_targets ra, mgmt_targets db, mgmt_flat_target_assoc a " +
        "WHERE ra.target_guid = a.source_target_guid " +
        "AND a.assoc_target_guid = db.target_guid " +
        "AND a.is_membership = 1 " +
        "AND ra.target_type = 'oracle_dblra' " +
        "AND db.target_guid = (SELECT p.target_guid FROM mgmt$target_properties p, mgmt_targets t WHERE p.target_guid = t.target_guid AND p.property_name='DBName' AND UPPER(p.property_value) = UPPER(?) AND p.target_type IN ('oracle_database','rac_database') AND t.category_prop_3 = 'DB')";

    /**
     * Follows one internal_contains association from the target named by bind 1 with type bind 2
     * to any target whose type is bind 3, and returns the destination names.
     * getTargetNameFromAssociation keeps only the first row.
     */
    private static final String GET_TARGET_NAME_FROM_ASSOCIATION =
                                "select\n" + "  b.target_name\n" +
                                "from\n" +
                                "  gc$assoc_instances m,\n" +
                                "  mgmt_targets a,\n" +
                                "  mgmt_targets b\n" +
                                "where\n" +
                                "  a.target_name = ? and\n" +
                                "  a.target_type = ? and\n" +
                                "  b.target_type = ? and\n" +
                                "  m.source_me_guid = a.target_guid and\n" +
                                "  m.dest_me_guid = b.target_guid and\n" +
                                "  m.assoc_type='internal_contains'";

    /**
     * Makes two internal_contains hops. The inner select finds the target of type bind 3 contained
     * by the target named by bind 1 (type bind 2). The outer select goes from that target, typed
     * by bind 4, to a contained target of type bind 5. getDbFromDBLRAAssociation fills binds 2 to
     * 4 with oracle_dblra, oracle_dbsys and oracle_dbsys. The inner select sits behind '=', so it
     * must return a single name.
     */
    private static final String GET_DB_FROM_DBLRA_ASSOCIATION =
                                "select\n" + "  b.target_name\n" +
                                "from\n" +
                                "  gc$assoc_instances m,\n" +
                                "  mgmt_targets a,\n" +
                                "  mgmt_targets b\n" +
                                "where\n" +
                                "  a.target_name = (\n" +
                                "      select\n" +
                                "        b.target_name\n" +
                                "      from\n" +
                                "        gc$assoc_instances m,\n" +
                                "        mgmt_targets a,\n" +
                                "        mgmt_targets b\n" +
                                "      where\n" +
                                "        a.target_name = ? and\n" +
                                "        a.target_type = ? and\n" +
                                "        b.target_type = ? and\n" +
                                "        m.source_me_guid = a.target_guid and\n" +
                                "        m.dest_me_guid = b.target_guid and\n" +
                                "        m.assoc_type='internal_contains') and\n" +
                                "  a.target_type = ? and\n" +
                                "  b.target_type = ? and\n" +
                                "  m.source_me_guid = a.target_guid and\n" +
                                "  m.dest_me_guid = b.target_guid and\n" +
                                "  m.assoc_type='internal_contains'";

    /**
     * Returns the DBName property of the oracle_dbsys target that the named oracle_dblra target
     * contains through internal_contains. Only the appliance name is bound; both target types are
     * fixed in the text.
     */
    private static final String GET_DBNAME_FROM_DBLRA_ASSOCIATION =
        "SELECT property_value dbname\n" +
        "  FROM gc$assoc_instances m\n" +
        "     , mgmt_targets a\n" +
        "     , mgmt$target_properties b\n" +
        " WHERE a.target_name = ?\n" +
        "   AND a.target_type = 'oracle_dblra' \n" +
        "   AND b.target_type = 'oracle_dbsys' \n" +
        "   AND m.source_me_guid = a.target_guid \n" +
        "   AND m.dest_me_guid = b.target_guid \n" +
        "   AND m.assoc_type='internal_contains'   AND b.property_name = 'DBName'";

      private static String READ_TARGET_SQL =
          "WITH dbs AS (\n" +
          "      SELECT t.target_guid AS target_guid\n" +
          "           , t.host_name\n" +
          "        FROM mgmt$target_properties p\n" +
          "           , mgmt_targets t\n" +
          "       WHERE p.property_name='DBName'\n" +
          "         AND LOWER(p.property_value) = LOWER(?)\n" +
          "         AND p.target_type IN ('oracle_database', 'rac_database')\n" +
          "         AND t.category_prop_3 = 'DB'\n" +
          "         AND t.target_guid=p.target_guid\n" +
          "), props AS (\n" +
          "      SELECT target_name\n" +
          "           , target_type\n" +
          "           , target_guid\n" +
          "           , property_value\n" +
          "           , CASE\n" +
          "         WHEN property_name = 'Version'\n" +
          "         THEN 1\n" +
          "         WHEN property_name = 'ClusterName'\n" +
          "         THEN 2\n" +
          "         ELSE 0\n" +
          "       END f\n" +
          "        FROM mgmt$target_properties\n" +
          "       WHERE property_name IN ('Version', 'ClusterName')\n" +
          "         AND target_guid IN (SELECT target_guid FROM dbs))\n" +
          "         SELECT --+ NO_MERGE\n" +
          "                props.target_name\n" +
          "              , MAX(CASE WHEN props.f = 1 THEN props.property_value END ) version\n" +
          "              , MAX(CASE WHEN props.f = 2 THEN props.property_value END ) cluster_name\n" +
          "              , dbs.host_name\n" +
          "              , props.target_type\n" +
          "              , props.target_guid\n" +
          "           FROM props\n" +
          "LEFT OUTER JOIN dbs ON props.target_guid = dbs.target_guid\n" +
          "       GROUP BY props.target_name\n" +
          "              , dbs.host_name\n" +
          "              , props.target_type\n" +
          "              , props.target_guid";

    /**
     * Opens the anonymous PL/SQL block that getTargetInfosBasedOnDBUniqueNames builds. The two
     * locals declared here are written only by the exception handler in
     * GET_TARGET_INFO_BASED_ON_DBNAME_ARRAY_END.
     */
    private static final String GET_TARGET_INFO_BASED_ON_DBNAME_ARRAY_START = "DECLARE  v_error_code NUMBER;  v_error_message VARCHAR2(255); \n BEGIN \n";


    /**
     * Holds one cursor statement of that block, appended once per chunk of names. Each copy has
     * two placeholders in order: the REF CURSOR to open and a MGMT_MEDIUM_STRING_ARRAY of names,
     * so copy k (counting from 0) takes bind indexes 2k+1 and 2k+2. Matching is
     * LOWER(property_value) IN the array, so only array entries already in lower case can match.
     * It also returns db_unique_name so each row can be tied back to its name.
     */
    private static final String GET_TARGET_INFO_BASED_ON_DBNAME_ARRAY =
        "OPEN ? for WITH dbs AS (\n" +
        "      SELECT t.target_guid AS target_guid\n" +
        "           , t.host_name\n" +
        "           , p.property_value db_unique_name\n" +
        "        FROM mgmt$target_properties p\n" +
        "           , mgmt_targets t\n" +
        "       WHERE p.property_name='DBName'\n" +
        "         AND LOWER(p.property_value) IN (SELECT * FROM TABLE(CAST(? AS MGMT_MEDIUM_STRING_ARRAY ))) \n" +
        "         AND p.target_type IN ('oracle_database', 'rac_database')\n" +
        "         AND t.category_prop_3 = 'DB'\n" +
        "         AND t.target_guid=p.target_guid\n" +
        "), props AS (\n" +
        "      SELECT target_name\n" +
        "           , target_type\n" +
        "           , target_guid\n" +
        "           , property_value\n" +
        "           , CASE\n" +
        "         WHEN property_name = 'Version'\n" +
        "         THEN 1\n" +
        "         WHEN property_name = 'ClusterName'\n" +
        "         THEN 2\n" +
        "         ELSE 0\n" +
        "       END f\n" +
        "        FROM mgmt$target_properties\n" +
        "       WHERE property_name IN ('Version', 'ClusterName')\n" +
        "         AND target_guid IN (SELECT target_guid FROM dbs))\n" +
        "         SELECT --+ NO_MERGE\n" +
        "                props.target_name\n" +
        "              , MAX(CASE WHEN props.f = 1 THEN props.property_value END ) version\n" +
        "              , MAX(CASE WHEN props.f = 2 THEN props.property_value END ) cluster_name\n" +
        "              , dbs.host_name\n" +
        "              , props.target_type\n" +
        "              , props.target_guid\n" +
        "              , dbs.db_unique_name\n" +
        "           FROM props\n" +
        "LEFT OUTER JOIN dbs ON props.target_guid = dbs.target_guid\n" +
        "       GROUP BY props.target_name\n" +
        "              , dbs.host_name\n" +
        "              , props.target_type\n" +
        "              , props.target_guid\n" +
        "              , dbs.db_unique_name;";
    
    /**
     * Closes the block. The WHEN OTHERS handler rolls back and stores SQLCODE and SQLERRM in the
     * locals declared by the START constant. It does not re-raise the error.
     */
    private static final String GET_TARGET_INFO_BASED_ON_DBNAME_ARRAY_END = "EXCEPTION WHEN OTHERS THEN ROLLBACK; \n"
        + "v_error_code := SQLCODE; v_error_message := SQLERRM; END; ";

      /**
       * Matches name and type exactly against mgmt$target. It returns GUID, type_version and host
       * for getTargetInfo(Connection, String, String).
       */
      private static String READ_TARGET_4TN_SQL =
          "select target_guid, type_version, host_name from mgmt$target where target_name = ? and target_type = ? ";

      /**
       * Lists every single-instance database, RAC database and composite target, with the five
       * columns that getDbTargets copies into rows. The three types are OR-ed, and no other filter
       * applies.
       */
      private static final String READ_DB_TARGETS =
          "select target_name, target_guid, type_version, target_type, host_name from mgmt$target where "
          +"target_type='oracle_database'  or target_type='rac_database' or target_type='composite'";

    public TargetDAO() throws DAOException {
    }


    /**
     * This method gets a target name, type name, type version, host (or cluster
     * name for RAC databases) and target guid based on a DB unique name.
     * @param pConn database connection.
     * @param dbUniqueName DB unique name of the database.
     * @return the target row, or null if no target is found.
     * @throws DAOException
     */
    public EmTargetEntityRow getTargetInfo(Connection pConn,        
        String dbUniqueName)
        throws DAOException {
        // Validate input
        if ((dbUniqueName != null) && (pConn != null)) {

            // SQL code variables
            PreparedStatement prepStat = null;
            // Only the first row of READ_TARGET_SQL is used, even when several database targets
            // carry the same DB unique name. The query has no ORDER BY, so which one comes first
            // is not fixed. The returned row carries the caller's dbUniqueName exactly as passed,
            // not the stored property value.
            ResultSet resultSet = null;
            
            try {
                // Prepare the SQL
                prepStat = pConn.prepareStatement(READ_TARGET_SQL);
                // Bind parameter values.
                prepStat.setString(1, dbUniqueName);
                // Select value from the database.
                resultSet = prepStat.executeQuery();
                // Instantiate the target.
                if (!resultSet.next()){
                    return null;
                }
                // For rac_database, the host slot of the row receives CLUSTER_NAME instead of
                // HOST_NAME; every other type gets HOST_NAME and the cluster column is ignored. A
                // caller reading the host field of a RAC row therefore gets a cluster name.
                String targetType = resultSet.getString("TARGET_TYPE");
                
                // Instantiate the target.
                if ("rac_database".equals(targetType)) {
                return new EmTargetEntityRow(dbUniqueName,
                    resultSet.getString("TARGET_NAME"),
                    targetType,
                    resultSet.getString("VERSION"),
                    resultSet.getString("CLUSTER_NAME"),
                    resultSet.getString("TARGET_GUID"));
                }else{
                return new EmTargetEntityRow(dbUniqueName,
                    resultSet.getString("TARGET_NAME"),
                    targetType,
                    resultSet.getString("VERSION"),
                    resultSet.getString("HOST_NAME"),
                    resultSet.getString("TARGET_GUID"));
                    
                }
            } 
            catch (SQLException e) {
                throw new DAOException(e);
            }
            finally {
                JDBCUtil.close(prepStat, resultSet);
            }
        } else {
            // A null name or connection is logged and rejected with the localized EXCEPTION_ERROR
            // message before any statement is prepared.
            mLogger.severe("IllegalArgument: target name is: " + dbUniqueName + "Connection: " + pConn, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
    }
    

    /**
     * This method gets a target name, type name, type version, and host
     * for the given DB unique names, using the RA target name of the session.
     * @param connection database connection.
     * @param dbUniqueName DB unique names to look up.
     * @return map of lower-case DB unique names to target rows.
     * @throws DAOException
     */
    public Map<String, EmTargetEntityRow> getTargetInfosBasedOnDBUniqueNames(Connection connection, Object[] dbUniqueName)
        throws DAOException{
        // Delegates using the RA target name that SessionConnectionInfoUtils holds for the current
        // session. If that name is null or empty, names that match several targets are left out of
        // the result rather than resolved.
        return getTargetInfosBasedOnDBUniqueNames(connection, dbUniqueName, SessionConnectionInfoUtils.getTargetName());
    }

    /**
     * This method gets a target name, type name, type version, and host
     * for a target.
     * @param connection database connection.
     * @param dbUniqueName DB unique names to look up.
     * @param raTargetName RA target used to resolve names matching several targets.
     * @return map of lower-case DB unique names to target rows.
     * @throws DAOException
     */

    public Map<String, EmTargetEntityRow> getTargetInfosBasedOnDBUniqueNames(Connection connection, Object [] dbUniqueName, String raTargetName)
        throws DAOException {
    
        // Validate input
        if (dbUniqueName == null || connection == null) {
            mLogger.severe("Either db unique name or target connection is null.  DB unique name : " + dbUniqueName + "  Connection: " + connection, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
        // An empty array returns a fresh empty map with no database call. Otherwise the method
        // works in two phases. First, all names are matched through one chunked PL/SQL block, and
        // each name that maps to exactly one target goes into the map. Second, names that matched
        // more than one target are looked up again against the appliance raTargetName, and only
        // targets flagged is_pdb = 1 are put back. Map keys are always lower case (Locale.US).
        if (dbUniqueName.length == 0) {
            return new HashMap<String, EmTargetEntityRow>();
        }

        int totalDBs =  dbUniqueName.length;   
        // count is the number of 5000-name chunks, rounded up. With 12000 names, 12000/5000 is 2
        // with remainder 2000, so count becomes 3. With exactly 5000 names the quotient is 1 and
        // the remainder 0, so count stays 1. The chunk size equals MGMT_STRING_ARRAY_MAX_SIZE.
        int count = totalDBs / 5000;
       
        int mod = totalDBs % 5000;
      
        if(mod > 0 ){
          count++;
        }
        
        // One cursor block per chunk of at most 5000 names
        StringBuffer sql = new StringBuffer(GET_TARGET_INFO_BASED_ON_DBNAME_ARRAY_START);
        // Appends one OPEN ... FOR statement per chunk, so the block for count = 3 holds three
        // cursor statements and six placeholders between the START and END text.
        for( int i = 0; i<count; i++){
            sql.append(GET_TARGET_INFO_BASED_ON_DBNAME_ARRAY);
        }
        sql.append(GET_TARGET_INFO_BASED_ON_DBNAME_ARRAY_END);
        
         // The names are copied into a mutable list only so they can be sliced by index with
         // subList. The caller's array is not changed.
         ArrayList<Object> pdbs = new ArrayList<Object>(Arrays.asList(dbUniqueName));
       
        // SQL code variables
        OracleCallableStatement callStat = null;
        ResultSet resultSet = null;
        
        //initializing performance logger
        DBLRAPerformanceUtil m_SQLPerfLogger =
          new DBLRAPerformanceUtil(TargetDAO.class.toString()+ "getTargetInfosBasedOnDBUniqueNames:SQL.execute()", 
              "NO_TARGET", "oracle_dblra"); 
        
        DBLRAPerformanceUtil m_resultSetPerfLogger =
          new DBLRAPerformanceUtil(TargetDAO.class.toString()+ "getTargetInfosBasedOnDBUniqueNames:ResultSet", 
              "NO_TARGET", "oracle_dblra");
  
        
        
            // targetRows is the result map. arMultTargetNames collects the names, upper-cased,
            // that matched more than one target and so need the second phase.
            Map<String, EmTargetEntityRow> targetRows = new HashMap<String, EmTargetEntityRow>();
            ArrayList<String> arMultTargetNames = new ArrayList<String>();;
        
            try {
                // Prepare the SQL
                callStat = (OracleCallableStatement)connection.prepareCall(sql.toString());
                // Bind parameter values.
                for(int i = 1; i< count*2; i+=2){
                    callStat.registerOutParameter(i,OracleTypes.CURSOR);
                    Object[] objects = null ;
                    if(i == count*2 -1){
                        objects = pdbs.subList((i-1)/2*5000, pdbs.size()).toArray();
                    }else{
                      objects = pdbs.subList((i-1)/2*5000, 5000*(i+1)/2).toArray();
                    }
              
                    JDBCUtil.setArray(connection, callStat, i+1, "MGMT_MEDIUM_STRING_ARRAY", objects);    
                }
                // Select value from the database.
                
                m_SQLPerfLogger.startTimer();
                // A single round trip runs every chunk. The cursors are read only afterwards,
                // through getCursor, with the same odd indexes used for registration.
                callStat.execute();
                m_SQLPerfLogger.stopTimer();
                m_resultSetPerfLogger.startTimer();
               
                                // Instantiate the target.
                ArrayList<String> arDbNames = new ArrayList<String>();
                // Reads the cursors in bind order. At the top of each pass, resultSet still holds
                // the previous chunk's cursor, so it is closed before being replaced; on the first
                // pass it is still null.
                for(int i  =1; i<count*2; i+=2){
                    JDBCUtil.close(resultSet);
                    resultSet = callStat.getCursor(i);
                while(resultSet.next()) {
                    // Rows with a null DB_UNIQUE_NAME are skipped, since they cannot be keyed.
                    String dbName = resultSet.getString("DB_UNIQUE_NAME");
                    
                    if (dbName != null) {
                        // Keys are lower-cased with Locale.US so the comparison does not depend on
                        // the default locale. The upper-cased name is what goes into
                        // arMultTargetNames.
                        if (arDbNames.contains(dbName.toLowerCase(Locale.US))) {
                            // The name matches more than one target: drop it here and resolve it below
                            targetRows.remove(dbName.toLowerCase(Locale.US));
                            // A name seen a third time takes this branch again, so it appears
                            // twice in arMultTargetNames; the remove is then a no-op because the
                            // entry is already gone.
                            arMultTargetNames.add(dbName.toUpperCase(Locale.US));
                        }
                        else {
                            // arDbNames records every lower-cased name seen so far, including
                            // names later dropped, so later rows for a dropped name keep taking
                            // the duplicate branch. For example, rows for 'ORCL' and then 'orcl'
                            // collide on key 'orcl': the map loses the entry and 'ORCL' goes to
                            // the second phase.
                            arDbNames.add(dbName.toLowerCase(Locale.US));
                            // The row keeps the DB unique name as stored in the repository, while
                            // the map key is its lower-case form.
                            targetRows.put(dbName.toLowerCase(Locale.US), new EmTargetEntityRow(dbName,
                                resultSet.getString("TARGET_NAME"), resultSet.getString("TARGET_TYPE"),
                                resultSet.getString("VERSION"), resultSet.getString("HOST_NAME"),
                                resultSet.getString("TARGET_GUID")));
                        }
                    }
                    
                }
                }
                m_resultSetPerfLogger.stopTimer();
            }
            catch (SQLException e) {
                throw new DAOException(e);
            }finally {
                m_SQLPerfLogger.logTimerValue();
                m_resultSetPerfLogger.logTimerValue();
                // Only the last cursor read is closed here; earlier chunk cursors are closed
                // before resultSet is replaced.
                JDBCUtil.close(callStat, resultSet);
            }
           
            // The second phase runs only when some name was ambiguous and an appliance name is
            // given; otherwise those names are simply absent from the returned map. The statement
            // and result-set variables from the first phase are reused here after the finally
            // above has closed them.
            if (arMultTargetNames != null && !arMultTargetNames.isEmpty() && raTargetName != null && raTargetName.length() > 0) {
                try {
                    // AmBrUtil.isDevelopmentView chooses between the two
                    // FIND_DB_TARGET_NAME_FROM_ZDLRA_AND_DBUN queries. Both take the appliance
                    // name at index 1 and the upper-case name array at index 2.
                    if(AmBrUtil.isDevelopmentView(raTargetName)) {
                        callStat = (OracleCallableStatement)connection.prepareCall(FIND_DB_TARGET_NAME_FROM_ZDLRA_AND_DBUN_IN_VIEW);
                    }
                    else {
                        callStat = (OracleCallableStatement)connection.prepareCall(FIND_DB_TARGET_NAME_FROM_ZDLRA_AND_DBUN);
                    }
                    // The query compares against UPPER(p.property_value), and the array holds
                    // the names already upper-cased.
                    JDBCUtil.setArray(connection, callStat,2, "MGMT_MEDIUM_STRING_ARRAY", arMultTargetNames.toArray());
                    // Bind parameter values.      
                    callStat.setString(1, raTargetName);
                    
                    // Select value from the database.
                    resultSet = callStat.executeQuery();
                                    
                    // Instantiate the target.
                    while(resultSet.next()) {
                        String dbName = resultSet.getString("DBNAME");
                        // getInt returns 0 for SQL NULL and the value is then boxed, so isPdb is
                        // never null here; only rows whose is_pdb is exactly 1 are kept.
                        Integer isPdb = resultSet.getInt("IS_PDB");
                       
                        if (dbName != null && isPdb != null && isPdb.intValue() == 1) {
                            // Unlike the first phase, the row's DB unique name is stored
                            // lower-cased. If several is_pdb rows share a name, each put
                            // overwrites the previous one and the last row read wins.
                            targetRows.put(dbName.toLowerCase(Locale.US), new EmTargetEntityRow(dbName.toLowerCase(Locale.US),
                                       resultSet.getString("TARGET_NAME"), resultSet.getString("TARGET_TYPE"),
                                       resultSet.getString("VERSION"), resultSet.getString("HOST_NAME"),
                                       resultSet.getString("TARGET_GUID")));  
                        }
                    }
                }
                catch (SQLException e) {
                    throw new DAOException(e);
                } finally {
                    JDBCUtil.close(callStat, resultSet);
                }
            }
        // Maps each lower-case DB unique name to its single resolved target; a name that matched
        // nothing has no key.
        return targetRows;
    }

    // Method to fetch the database targets associated with a zdlra and the RAC instance targets
    
    public List<String> getRaDbAndRacInstanceTargetNames(final Connection connection)
            throws DAOException {
       // Runs EXCLUDE_RADB_RACINST_SQL and returns its target names in result order. The UNION
       // removes names that appear both as appliance databases and as RACINST targets. The list is
       // empty, not null, when nothing matches, and a null connection is rejected before any
       // statement is made.
       PreparedStatement stmt = null;
       ResultSet result = null;

       List<String> targetList = new ArrayList<String>();

       if (connection == null) {
           ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
           mLogger.severe("Null value passed to getRaDbAndRacInstanceTargetNames(" + connection + "))", new Object[0]);
           throw new DAOException(bundle.getString("EXCEPTION_ERROR"));
       }

       try {
          stmt = connection.prepareStatement(EXCLUDE_RADB_RACINST_SQL);
            result = stmt.executeQuery();
          while (result.next()) {
              targetList.add(result.getString("target_name"));
          }
       } catch (SQLException e) {
           throw new DAOException(e);
       } finally {
           JDBCUtil.close(stmt, result);
       }
        return targetList;
    }
    
    
    /**
     * This method gets the database mode, standby flag and zdlra flag for the
     * given target name/type pairs.
     * @param connection database connection.
     * @param attributes target names paired with target types.
     * @return the rows found, or null if there are none.
     * @throws DAOException
     */
    public List<EmTargetEntityRow> getRACStandByInstanceDbs(Connection connection, NVPair[] attributes)
        throws DAOException {
        // results stays null until the first row, so the method returns null rather than an empty
        // list when the cursor is empty. The attributes pairs are sent as one
        // MGMT_NAMEVALUE_ARRAY, with the name as target name and the value as target type.
        // GET_RAC_STANDBY_DBS left-joins every pair to mgmt_targets, so a pair with no such target
        // still yields a row with null name, type and mode.
        List<EmTargetEntityRow> results = null;
        if (attributes != null && connection != null) {
            DBLRAPerformanceUtil m_SQLPerfLogger =
                  new DBLRAPerformanceUtil(TargetDAO.class.toString()+ "getRACStandyInstanceDbs:SQL.execute()",
                    "NO_TARGET", "oracle_dblra");

            DBLRAPerformanceUtil m_resultSetPerfLogger =
                  new DBLRAPerformanceUtil(TargetDAO.class.toString()+ "getRACStandyInstanceDbs:ResultSet",
                    "NO_TARGET", "oracle_dblra");

            // try-with-resources closes the statement, and the cursor from getCursor(1) is closed
            // explicitly after the loop. A non-null but empty attributes array is not rejected and
            // binds an empty array.
            try (final OracleCallableStatement callStat =
                                    (OracleCallableStatement) connection.prepareCall(GET_RAC_STANDBY_DBS.toString())) {
                    callStat.registerOutParameter(1, OracleTypes.CURSOR);
                    JDBCUtil.setArray(connection, callStat, 2, "MGMT_NAMEVALUE_ARRAY",
                                      JdbcUtils.getNameValueArray(connection, attributes,
                                                             "MGMT_NAMEVALUE_OBJ"));
                    m_SQLPerfLogger.startTimer();
                    callStat.execute();
                    m_SQLPerfLogger.stopTimer();
                    m_resultSetPerfLogger.startTimer();
                    final ResultSet resultSet = callStat.getCursor(1);
                    while (resultSet.next()) {
                        final String targetName = resultSet.getString("TARGET_NAME");
                        final String targetType = resultSet.getString("TARGET_TYPE");
                        final String dbMode = resultSet.getString("DB_MODE");
                        final String standBy = resultSet.getString("IS_STANDBY");
                        final String zdrla = resultSet.getString("IS_ZDLRA");
                        // Both flags start false and become true only for 'YES' in any letter
                        // case. The query emits only 'YES' or 'NO' for these two columns.
                        boolean isStandBy = Boolean.FALSE;
                        boolean isZdlra = Boolean.FALSE;
                        if("YES".equalsIgnoreCase(standBy)){
                            isStandBy = Boolean.TRUE;
                        }
                        if("YES".equalsIgnoreCase(zdrla)){
                            isZdlra = Boolean.TRUE;
                        }

                        if (results == null) {
                            results = new ArrayList<EmTargetEntityRow>();
                        }
                        final EmTargetEntityRow resultData =
                              new EmTargetEntityRow(targetName, targetType, dbMode, isStandBy, isZdlra);
                        results.add(resultData);
                    }
                    resultSet.close();
                    m_resultSetPerfLogger.stopTimer();
                    m_resultSetPerfLogger.stopTimer();
            } catch (SQLException e) {
                throw new DAOException(e);
            } finally {
                m_SQLPerfLogger.logTimerValue();
                m_resultSetPerfLogger.logTimerValue();
            }
            return results;
        } else {
            mLogger.severe("Either db unique name or target connection is null.  DB unique name : " + attributes + "  Connection: "
                    + connection, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
    }

    
    /**
     * Returns the oracle_dbsys target that any association in gc$assoc_instances links to the
     * given database target, or null when there is none. If several database systems qualify, only
     * the first row read is returned. Bad input is logged and rejected with a locally loaded
     * bundle, since this method is static.
     */
    public static String getDbSystemTargetFromDb(Connection connection,
                                                   String targetName,
                                                   String targetType)
       throws DAOException {
       // Validate input
       if (connection == null || targetName == null || targetType == null) {
           ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
           mLogger.severe("Null value passed to getDbSystemTargetFromDb(" + connection + ", " + targetName + ", " + targetType + "))", new Object[0]);
           throw new DAOException(bundle.getString("EXCEPTION_ERROR"));
       }

       // SQL code variables
       PreparedStatement prepStat = null;
       ResultSet resultSet = null;
       String dbSys = null;

       try {
           // Prepare the SQL
           prepStat = connection.prepareStatement(
           GET_DBSYS_TARGET_FROM_DB);
           // Bind parameter values.
           prepStat.setString(1, targetName);
           prepStat.setString(2, targetType);
           // Select value from the database.
           resultSet = prepStat.executeQuery();
           if(resultSet.next()) {
          dbSys = resultSet.getString(1);
           }
       } catch (SQLException e) {
           throw new DAOException(e);
       } finally {
           JDBCUtil.close(prepStat, resultSet);
       }
       return dbSys;
    }
    
    
    /**
     * This method gets a target name, type name, type version, and host
     * based on a passed target key from EM TargetTable.
     * @param connection  database connection.
     * @param targetName
     * @param targetType
     * @return the target row, or null if no target is found.
     * @throws DAOException
     */
    public EmTargetEntityRow getTargetInfo(Connection connection, String targetName, String targetType) throws DAOException{
       
        // Validate input
        if ((targetName != null) && (connection != null)) {

            // SQL code variables
            PreparedStatement prepStat = null;
            // targetType is not validated. A null type matches no row under SQL comparison rules,
            // so the method returns null. The returned row has a null DB unique name and keeps the
            // caller's name and type exactly as passed.
            ResultSet resultSet = null;
            
            try {
                // Prepare the SQL
                prepStat = connection.prepareStatement(READ_TARGET_4TN_SQL);
                // Bind parameter values.
                prepStat.setString(1, targetName);
                prepStat.setString(2, targetType);
                // Select value from the database.
                resultSet = prepStat.executeQuery();
                // Instantiate the target.
                if (resultSet.next()){
                    String version = resultSet.getString("TYPE_VERSION");
                    String hostName = resultSet.getString("HOST_NAME");
                    String targetGuid =  resultSet.getString("TARGET_GUID");
                    return new EmTargetEntityRow(null,
                        targetName,
                        targetType,
                        version,
                        hostName,
                        targetGuid);
                }else{
                    return null;
                }
            } 
            catch (SQLException e) {
                throw new DAOException(e);
            }
            finally {
                JDBCUtil.close(prepStat, resultSet);
            }
        } else {
            mLogger.severe("IllegalArgument: target name is: " + targetName + "Connection: " + connection, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
    }


    /**
     * Returns one row per result of READ_DB_TARGETS, composite targets included, each with a null
     * DB unique name. The list is empty, not null, when there are none.
     */
    public List<EmTargetEntityRow> getDbTargets(Connection connection) throws DAOException {
        if (connection == null){
            mLogger.severe("IllegalArgument: Connection: " + connection, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        List<EmTargetEntityRow> returnRows = new ArrayList<EmTargetEntityRow>(); 
        
        try {
            prepStat = connection.prepareStatement(READ_DB_TARGETS);
            resultSet = prepStat.executeQuery();
            while (resultSet.next()) {
                String targetName = resultSet.getString("TARGET_NAME");
                String version = resultSet.getString("TYPE_VERSION");
                String hostName = resultSet.getString("HOST_NAME");
                String targetType = resultSet.getString("TARGET_TYPE");
                String targetGuid = resultSet.getString("TARGET_GUID");

                returnRows.add(new EmTargetEntityRow(null,
                    targetName,
                    targetType,
                    version,
                    hostName,
                    targetGuid));
            }
            return returnRows;
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    /**
     * Finds the plugin home of the deployed oracle.sysman.db plugin on an agent (oracle_emd
     * target) whose host_name is the bound host. The agent target's name is joined to the plugin
     * destination name.
     */
    private static final String GET_AGENT_DB_PLUGIN_HOME =
        "SELECT cdp.plugin_home " +
        "FROM gc_current_deployed_plugin cdp, gc$target t " +
        "WHERE cdp.plugin_id = 'oracle.sysman.db' " +
        "AND cdp.destination_type = 'Agent' " +
        "AND cdp.content_type = 'Plugin' " +
        "AND t.target_name = cdp.destination_name " +
        "AND t.target_type = 'oracle_emd' " +
        "AND t.host_name = ? ";

    /**
     * Only the first row is used; the result is null when no agent on that host has the plugin. A
     * null host or connection throws DAOException using a locally loaded bundle, since this method
     * is static.
     */
    public static String getAgentDBPluginHome(Connection conn, String hostName) throws DAOException {
        // Validate input
        if (hostName == null || conn == null){
            ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
            mLogger.severe("IllegalArgument: Host name is: " + hostName + "Connection: " + conn, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        String agentDBPluginHome = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = conn.prepareStatement(GET_AGENT_DB_PLUGIN_HOME);

            ps.setString(1, hostName);
            rs = ps.executeQuery();

            if (rs.next()) {
                agentDBPluginHome = rs.getString(1);
            }
        } catch (SQLException e) {
            throw new DAOException(e);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }

        return agentDBPluginHome;
    }

    /**
     * Holds the prefix of a query that getPDbProperties completes. It ends inside an open
     * subquery, just after the MetricScope = 'DB' condition, so optional LIKE filters on prop and
     * tgt can be appended before the closing ')' is added. The outer select returns only DBName
     * rows for the GUIDs the subquery picks.
     */
    private static String GET_PDB_PROP ="select " +
                                        "properties.target_guid GUID, " +
                                        "properties.property_name NAME, " +
                                        " properties.property_value VALUE " +
                                        "from mgmt$target_properties properties "+
                                        " where properties.property_name='DBName' and " +
                                        "properties.target_guid in " +
                                        " ( select prop.target_guid from mgmt$target_properties prop, "+
                                        "   mgmt$target_properties prop2, "+
                                        "mgmt$target tgt "+
                                        "   where prop.target_guid=prop2.target_guid and " +
                                        "  prop.target_type in ('oracle_database', 'rac_database') "+
                                        "   and tgt.target_guid=prop.target_guid and "+
                                        "  prop2.property_name='MetricScope' and prop2.property_value='DB' ";

    /**
     * This method returns the upper-case DB unique names of the database targets
     * matching the given filters. Each filter is matched with LIKE; a '%' is
     * appended when the value contains none.
     * @param connection   database connection.
     * @param targetNames  target name filter.
     * @param hostNames    host name filter.
     * @param version      property value filter.
     * @return list of DB unique names.
     */
    public ArrayList<String> getPDbProperties(Connection connection, String targetNames, String hostNames, String version) throws DAOException{
        // Validate input
        if (connection == null){
            mLogger.severe("IllegalArgument: connection is: " + connection, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
         // Validate input
        if (targetNames == null && hostNames == null && version == null){
            // With all three filters null, an empty list is returned without a query. Empty
            // strings are treated as absent filters below, so three empty strings still run the
            // query unfiltered and return the DBName of every DB-scope database or RAC target.
            return new ArrayList<String>();
        }
        ArrayList<String> sqlBindings = new ArrayList<String>();
        // SQL code variables
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        String getPDbPropSql = GET_PDB_PROP;

        try {
            // Each present filter appends one clause and one binding, in the fixed order version,
            // target name, host name, so binding i+1 always lines up with the i-th appended '?'. A
            // value without '%' gets one appended, which turns it into a prefix match. For
            // example, version '19' binds '19%', while 'db%prod' is bound unchanged.
            if(version!=null && !version.isEmpty()) {
                // This filter tests the value of either the DBName or the Version property of a
                // target. A version pattern can therefore also select a database through its DB
                // unique name.
                getPDbPropSql += " and prop.property_name in ('DBName', 'Version') and prop.property_value like ?";

                if (version.contains("%")) {
                    sqlBindings.add(version);
                }else {
                    sqlBindings.add(version+"%");
                }
            }

            if (targetNames != null && !targetNames.isEmpty()) {
               getPDbPropSql += " and prop.target_name like ?";
                if (targetNames.contains("%")) {
                   sqlBindings.add(targetNames);
                }
                else {
                   sqlBindings.add(targetNames+"%");
                }
            }
            if (hostNames != null && !hostNames.isEmpty()) {
               getPDbPropSql += " and tgt.host_name like ? ";

                if (hostNames.contains("%")) {
                   sqlBindings.add(hostNames);
                }
                else {
                    sqlBindings.add(hostNames+"%");
                }
            }

            // Closes the subquery that GET_PDB_PROP leaves open; it must come after every optional
            // clause.
            getPDbPropSql += ")";
            prepStat = connection.prepareStatement(getPDbPropSql);
            //add bind variables
            for (int i = 0; i< sqlBindings.size(); i++) {
                prepStat.setString(i+1, sqlBindings.get(i));
            }

            resultSet = prepStat.executeQuery();
            ArrayList<String> result = new ArrayList<String>();
            while (resultSet.next()) {
                String propertyName = resultSet.getString("NAME");
                final String dbUniqName = resultSet.getString("VALUE");
                // The outer select already limits NAME to DBName, so this check passes for every
                // row. Names are upper-cased with Locale.US, so the result does not depend on the
                // default locale.
                if("DBName".equals(propertyName)){
                    result.add(dbUniqName.toUpperCase(Locale.US));
                }
            }
            return result;
        }
        catch(SQLException e) {
            throw new DAOException(e);
        }
        finally {
            JDBCUtil.close(prepStat, resultSet);
        }
    }
    
    /**
     * Holds the first half of the size query: getTargetDbSizeInGB appends one placeholder per name
     * after the open 'entity_name IN (' and then PART_2. The latest DATABASE_SIZE metric rows are
     * tagged f = 1 for ALLOCATED_GB and f = 2 for USED_GB.
     */
    private static final String TARGET_FILESIZE_PART_1 =         "WITH dbs AS (\n" +
        "SELECT value db_size_gb\n" +
        "     , entity_name target_name\n"+
        "     , entity_type target_type\n"+
        "     , CASE\n"+
        "         WHEN metric_column_name = 'ALLOCATED_GB' THEN 1\n"+
        "         WHEN metric_column_name = 'USED_GB' THEN 2\n"+
        "         ELSE 0\n"+
        "       END f\n"+
        "  FROM gc$metric_latest\n"+
        " WHERE metric_group_name = 'DATABASE_SIZE'\n"+
        "   AND metric_column_name IN ('ALLOCATED_GB', 'USED_GB')\n"+
        "   AND entity_name IN  (";
    
    /**
     * Closes the IN list, limits the rows to database and RAC entities, and pivots per target:
     * db_size_gb is allocated minus used. With ALLOCATED_GB 120 and USED_GB 80 the result is 40.
     * If either metric is missing, the difference is SQL NULL.
     */
    private static final String TARGET_FILESIZE_PART_2 = ")\n" + 
        "   AND entity_type IN ('oracle_database','rac_database'))\n"+
        "  SELECT target_name\n"+
        "       , target_type\n"+
        "       , (MAX(CASE WHEN f = 1 THEN db_size_gb END) - MAX(CASE WHEN f = 2 THEN db_size_gb END))db_size_gb \n" +
        "    FROM dbs \n" +
        "GROUP BY target_name, target_type";
    
    
    /**
     * Get the Target DB Size in GB
     * @param connection connection to use
     * @param m_databases comma delimited string of target names
     * @return Map of target names and target db sizes
     * @throws DAOException
     */
    public  Map<String,Double> getTargetDbSizeInGB(Connection connection, String m_databases)  throws DAOException {
        // The timer covers only query execution and row reading. It is logged in the finally
        // whether or not the query succeeds.
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(TargetDAO.class.toString()+":getTargetDbSizeInGB", null, null);
        if (connection == null){
            mLogger.severe("IllegalArgument: connection is: " + connection, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        Map<String,Double> targetSizeMap = new HashMap<String,Double>();

        // A null name list returns an empty map without touching the database.
        if (m_databases == null) {
            return targetSizeMap;
        }

        // split with limit -1 keeps trailing empty fields, so 'db1,db2,' becomes three names, the
        // last one empty, and three values are bound. Spaces are not trimmed: 'db1, db2' binds '
        // db2' with its leading space.
        String[] dbs = m_databases.split(",", -1);
        // JdbcUtils.preparePlaceHolders supplies the placeholders for dbs.length values, spliced
        // between PART_1 and PART_2. Binds 1 to n then take the names in order.
        String db_sql = JdbcUtils.preparePlaceHolders(dbs.length);

        StringBuffer sql = new StringBuffer(TARGET_FILESIZE_PART_1);
        sql.append(db_sql);
        sql.append(TARGET_FILESIZE_PART_2);

        // SQL code variables
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try {
            prepStat = connection.prepareStatement(sql.toString());
            for (int i=0; i< dbs.length; i++){
                prepStat.setString(i+1, dbs[i]);
            }
            m_perfLogger.startTimer();
            resultSet = prepStat.executeQuery();
            while (resultSet.next()) {
                String targetName = resultSet.getString("TARGET_NAME");

                // getDouble returns 0.0 when the size is SQL NULL, so a target lacking one of the
                // two metrics maps to 0.0 rather than being left out. Keys are target names as
                // stored; when a name appears under both types, the last row read wins.
                double size = resultSet.getDouble("DB_Size_GB");

                targetSizeMap.put(targetName, Double.valueOf(size));
            }
            m_perfLogger.stopTimer();
        } catch (SQLException e) {
            // The full SQL text is logged when the query fails; the bound values are not part of
            // that text.
            mLogger.severe("SQLException: " + e.getMessage(), new Object[0]);
            mLogger.severe("SQLException: sql: " + sql, new Object[0]);
            throw new DAOException(e);
        } finally {
            m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }
        return targetSizeMap;
    }

    /**
     * Gets the DB unique names of the given database targets.
     * @param repositoryConnection repository connection.
     * @param databaseTargetList database target names.
     * @return list of target rows with DB unique name, target name, type and guid.
     * @throws DAOException
     */
    public List<EmTargetEntityRow> getDbUniqueNamesFromTargetList(Connection repositoryConnection,
        List<String> databaseTargetList) throws DAOException {
        // Validate input
        if (repositoryConnection == null || databaseTargetList == null) {
            mLogger.severe("IllegalArgument: repositoryConnection: " + repositoryConnection + "dbUniqueNameList: " + databaseTargetList, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        List<EmTargetEntityRow> targetRows = new ArrayList<EmTargetEntityRow>();
        // An empty list returns an empty result with no query. All names go into a single
        // MGMT_MEDIUM_STRING_ARRAY bind, matched exactly against target_name. Only database or RAC
        // targets whose MetricScope property is DB come back, and version and host are left null
        // in each row.
        if (databaseTargetList.size() == 0) {
            return targetRows;
        }

        // SQL code variables
        OracleCallableStatement callStat = null;
        ResultSet resultSet = null;
        DBLRAPerformanceUtil perfLogger =
          new DBLRAPerformanceUtil(TargetDAO.class.toString()+ "getDbUniqueNamesFromTargetList:",
              "NO_TARGET", "oracle_dblra");

        try {
            callStat = (OracleCallableStatement)repositoryConnection.prepareCall(FETCH_DBUN_FROM_TARGET);
            JDBCUtil.setArray(repositoryConnection, callStat, 1, "MGMT_MEDIUM_STRING_ARRAY", databaseTargetList.toArray());
            perfLogger.startTimer();
            resultSet = callStat.executeQuery();
            perfLogger.stopTimer();
            while (resultSet.next()) {
                targetRows.add(new EmTargetEntityRow(resultSet.getString("DB_UNIQUE_NAME"),
                    resultSet.getString("TARGET_NAME"), resultSet.getString("TARGET_TYPE"), null, null,
                    resultSet.getString("TARGET_GUID")));
            }
        } catch (SQLException e) {
            mLogger.severe("SQL fetch failed: " + e.getMessage(), e);
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(callStat, resultSet);
        }
        return targetRows;
    }
    
       /** Maximum number of elements bound in a single MGMT string array. */
       public static final int MGMT_STRING_ARRAY_MAX_SIZE = 5000;
       /**
        * Returns members of the group named by bind 1, matched case-insensitively with type
        * 'composite', that are database or RAC targets with Version at least '10.2', compared as
        * strings. For each it gives DBName, display data and current availability, with -1 when
        * current_status is null. Members listed in mgmt$rac_memberships under members of the
        * composite named by bind 2 (exact match) are excluded. getDbTargetsFromGroup binds the
        * same name to both.
        */
       private static final String MGMT_ASSOCIATED_DB_TARGETS =
        "  select t.TARGET_GUID, t.TARGET_NAME, h.PROPERTY_VALUE VERSION, prop.pval DBName, t.TARGET_TYPE, t.TIMEZONE_REGION, "+     
        "  t.DISPLAY_NAME, t.TYPE_DISPLAY_NAME, t.HOST_NAME, t.EMD_URL, t.TYPE_META_VER, NVL(a.current_status, -1) CUR_STATUS "+  
        "  from mgmt_flat_target_assoc f, mgmt_targets g, mgmt_targets t, mgmt_current_availability a, "+  
        "  mgmt_target_properties h, (select tp.target_guid pguid, tp.property_name pname, tp.property_value pval from mgmt_target_properties tp                                     where tp.property_name = 'DBName') prop "+  
        "  where f.is_membership=1 and upper(g.target_name)=upper(?) "+  
        "  and upper(g.target_type)=upper('composite') and (t.target_type='oracle_database' OR t.target_type='rac_database') "+  
        "  and t.target_guid not in (select member_target_guid from mgmt$rac_memberships "+  
        "  where member_target_guid in "+   
        "    (select assoc_target_guid from mgmt_flat_target_assoc "+    
        "       where is_membership=1 and source_target_guid=(select target_guid from "+   
        "       mgmt_targets where target_name= ? and  target_type='composite'))) and "+  
        "       h.property_name='Version' and h.property_value>='10.2' and "+  
        "       f.source_target_guid=g.target_guid and f.assoc_target_guid=t.target_guid "+ 
        "       and f.assoc_target_guid=h.target_guid and a.target_guid=h.target_guid "+    
        "      and prop.pguid=a.target_guid";
      
    /**
     * Returns osb_server targets reached from the source target named by binds 1 and 2 through any
     * flattened association, whatever the membership flag.
     */
    private static final String GET_OSB_ASSOCIATION =
        "         SELECT t.target_name target_name\n" +
        "           FROM mgmt_flat_target_assoc a\n" +
        "              , mgmt_targets t\n" +
        "          WHERE a.source_target_guid=(\n" +
        "                SELECT target_guid\n" +
        "                  FROM mgmt_targets\n" +
        "                 WHERE target_name=?\n" +
        "                   AND target_type=?)\n" +
        "            AND a.assoc_target_guid = t.target_guid\n" +
        "            AND t.target_type='osb_server'";

    /**
     * Serves as the fallback for getOsbTarget. It returns osb_server targets not associated with
     * the source (binds 1 and 2) whose host is the HOST_NAME of an oracle_database target. That
     * database must be linked in gc$assoc_instances from the oracle_dbsys target associated with
     * the same source (binds 3 and 4). UNIQUE returns each server name once.
     */
    private static final String GET_UNASSOCIATED_OSB_TARGETS =
        "         SELECT UNIQUE t.target_name target_name\n" +
        "           FROM mgmt_targets t\n" +
        "              , mgmt_flat_target_assoc a\n" +
        "          WHERE t.target_type='osb_server'\n" +
        "            AND t.target_guid NOT IN (\n" +
        "                SELECT t.target_guid\n" +
        "                  FROM mgmt_flat_target_assoc a\n" +
        "                     , mgmt_targets t\n" +
        "                 WHERE a.source_target_guid=(\n" +
        "                       SELECT target_guid\n" +
        "                         FROM mgmt_targets\n" +
        "                        WHERE target_name=?\n" +
        "                          AND target_type=?)\n" +
        "                          AND a.assoc_target_guid = t.target_guid\n" +
        "                          AND t.target_type='osb_server')\n" +
        "            AND t.host_name IN\n" +
        "              ( SELECT UNIQUE HOSTS.HOST_NAME AS HOST_NAME\n" +
        "                  FROM GC$ASSOC_INSTANCES ASSOC\n" +
        "                     , MGMT_TARGETS DBS\n" +
        "                     , MGMT_TARGETS HOSTS\n" +
        "                 WHERE DBS.TARGET_TYPE='oracle_dbsys'\n" +
        "                   AND DBS.TARGET_NAME=(\n" +
        "                   SELECT unique TARGET_NAME\n" +
        "                         FROM MGMT$TARGET_PROPERTIES\n" +
        "                        WHERE TARGET_TYPE='oracle_dbsys'\n" +
        "                          AND TARGET_GUID IN\n" +
        "                            ( SELECT ASSOC_TARGET_GUID\n" +
        "                                FROM MGMT_FLAT_TARGET_ASSOC\n" +
        "                               WHERE SOURCE_TARGET_GUID=\n" +
        "                                   ( SELECT TARGET_GUID\n" +
        "                                       FROM MGMT_TARGETS\n" +
        "                                      WHERE TARGET_NAME=?\n" +
        "                                        AND TARGET_TYPE=?\n" +
        "                                     )\n" +
        "                              )\n" +
        "                   )\n" +
        "                   AND DBS.TARGET_GUID=ASSOC.SOURCE_ME_GUID\n" +
        "                   AND ASSOC.DEST_ME_GUID=HOSTS.TARGET_GUID\n" +
        "                   AND HOSTS.TARGET_TYPE IN ('oracle_database'))";


    /**
     * Matches any association type that links an oracle_dbsys source to the database target named
     * by binds 1 and 2; UNIQUE collapses repeats that come from several association rows.
     */
    private static String GET_DBSYS_TARGET_FROM_DB =
        "SELECT unique sys.target_name\n" +
        "  FROM mgmt_targets sys\n" +
        "     , gc$assoc_instances a\n" +
              "     , mgmt_targets db\n" +
              " WHERE sys.target_guid = a.source_me_guid\n" +
              "   AND dest_me_guid = db.target_guid\n" +
              "   AND db.target_name = ?\n" +
              "   AND db.target_type = ?\n" +
              "   AND sys.target_type='oracle_dbsys'";

    private static final String GET_TARGET_GUID =
        "SELECT target_guid FROM mgmt_targets WHERE target_name = ? and target_type = ? ";

    /**
     * Returns all properties of one target as name/value rows; getEMTargetInfo folds them into a
     * map.
     */
    private static final String GET_TARGET_INFO =
        "select property_name, property_value from mgmt$target_properties where target_name = ? and target_type = ? ";

    /**
     * Calls mgmt_user.grant_priv with named arguments. The GUID is bound as hex text and converted
     * with HEXTORAW, so callers pass the GUID string, not raw bytes.
     */
    private static final String GRANT_USER_PRIVILEGE =
        "begin " +   
        "  mgmt_user.grant_priv(grantee_in   => ?, " +  
        "                       priv_name_in => ?, " +
        "                       guid_in      => HEXTORAW(?));" +
      " end;";
                                            
    /**
     * The function result fills the first placeholder, which the caller must register as an OUT
     * parameter. The other three mirror the grant block, with the GUID again given as hex text.
     */
    private static final String VERIFY_USER_PRIVILEGE = 
          "begin " + 
          "  ? := mgmt_user.has_priv(user_name_in => ?, " +
          "                       priv_name_in => ?, " +
          "                       guid_in      => HEXTORAW(?));" +
        " end;";
    
    /**
     * Returns the VPCUser property of every oracle_vra target associated with the source target;
     * there is one row per VRA that has the property.
     */
    private static final String GET_VRAS = "SELECT d.TARGET_NAME AS TARGET_NAME\n" +
        "     , property_value AS VPC_USER\n" +
        "  FROM MGMT_FLAT_TARGET_ASSOC a\n" +
        "     , mgmt_targets s\n" +
        "     , mgmt$target_properties d\n" +
        " WHERE s.TARGET_GUID = a.SOURCE_TARGET_GUID\n" +
        "   AND d.TARGET_GUID = a.ASSOC_TARGET_GUID \n" +
        "   AND s.target_name=?\n" +
        "   AND s.target_type=?\n" +
        "   AND d.target_type='oracle_vra'\n" +
        "   AND d.property_name IN ('VPCUser')";

    /**
     * Uses the same join as GET_VRAS, narrowed to the VRA whose VPCUser equals bind 3 ignoring
     * case.
     */
    private static final String GET_VRA_FROM_VPCUSER = "SELECT d.TARGET_NAME AS TARGET_NAME\n" +
    "     , property_value AS VPC_USER\n" +
    "  FROM MGMT_FLAT_TARGET_ASSOC a\n" +
    "     , mgmt_targets s\n" +
    "     , mgmt$target_properties d\n" +
    " WHERE s.TARGET_GUID = a.SOURCE_TARGET_GUID\n" +
    "   AND d.TARGET_GUID = a.ASSOC_TARGET_GUID \n" +
    "   AND s.target_name=?\n" +
    "   AND s.target_type=?\n" +
    "   AND d.target_type='oracle_vra'\n" +
    "   AND d.property_name IN ('VPCUser')\n" +
    "   AND UPPER(d.property_value)=UPPER(?)";

    /**
     * Returns distinct VPC user and DB unique name pairs with no ordering, so getVPCListFromZDLRA
     * does the grouping in Java.
     */
    private static final String FETCH_DB_ACCESS = "SELECT unique username AS vpc_user\n" +
        "     , db_unique_name\n" +
        "  FROM ra_db_access";

    /**
     * Joins three property rows of one target: t supplies the identity, td requires MetricScope =
     * DB, and dbun supplies DBName. The IN list is the string array at bind 1, unnested through
     * TABLE.
     */
    private static final String FETCH_DBUN_FROM_TARGET = "SELECT t.target_guid\n" +
    "     , t.target_name\n" +
    "     , t.target_type\n" +
    "     , dbun.property_value db_unique_name\n" +
    "  FROM mgmt$target_properties t\n" +
    "     , mgmt$target_properties td\n" +
    "     , mgmt$target_properties dbun\n" +
    " WHERE t.target_guid = td.target_guid\n" +
    "   AND t.target_guid = dbun.target_guid\n" +
    "   AND t.target_type IN ('oracle_database', 'rac_database')\n" +
    "   AND t.property_name='DBName'\n" +
    "   AND td.property_name='MetricScope'\n" +
    "   AND td.property_value='DB'\n" +
    "   AND dbun.property_name='DBName'\n" +
    "   AND t.target_name IN (SELECT * FROM TABLE (SELECT CAST(? AS MGMT_MEDIUM_STRING_ARRAY) FROM DUAL))";
    
    //Query to fetch the database targets associated with a Zdlra
    //and the RAC instance targets
    private static final String EXCLUDE_RADB_RACINST_SQL = "SELECT target_name FROM (SELECT a.target_name zdlra_target_name, a.target_type zdlra_target_type, a.target_guid zdlra_target_guid, b.target_guid dbsys_target_guid "
                      + "      FROM gc$assoc_instances m, mgmt_targets a, mgmt_targets b "
                      + "      WHERE m.source_me_guid = a.target_guid AND m.dest_me_guid = b.target_guid AND m.assoc_type='internal_contains' AND b.target_type = 'oracle_dbsys'AND a.target_type = 'oracle_dblra') "
                      + "      , gc$assoc_instances m, mgmt_targets b WHERE b.target_type IN ('oracle_database', 'rac_database') "
                      + "   AND b.category_prop_3 = 'DB' AND m.assoc_type='internal_contains' "
                      + "   AND m.dest_me_guid = b.target_guid AND m.source_me_guid = dbsys_target_guid UNION "
                      + "SELECT target_name FROM mgmt_targets WHERE target_type IN ('oracle_database','rac_database') AND category_prop_3 = 'RACINST'";

    /**
     * The zdlra block lists DB-category databases contained by a database system that an appliance
     * contains. The main select unnests the name/value array at bind 2 and left-joins mgmt_targets
     * and zdlra, so every input pair yields at least one row. db_mode comes from category_prop_3,
     * is_standby is YES for 'Physical Standby' in category_prop_4, and is_zdlra is YES when the
     * pair is an appliance database. Like the chunked block, it ends in a WHEN OTHERS handler that
     * does not re-raise.
     */
    private static final String GET_RAC_STANDBY_DBS = "DECLARE\n"
                        + "  v_error_code NUMBER; \n"
                        + "  v_error_message VARCHAR2(255);\n"
                        + "BEGIN\n"  
                        + "  OPEN ? FOR\n"
                        + "     WITH zdlra AS (\n"
                        + "SELECT b.target_name ra_db_target_name\n"
                        + "     , b.target_type ra_db_target_type\n"
                        + "  FROM (SELECT a.target_name zdlra_target_name\n"
                        + "             , a.target_type zdlra_target_type\n"
                        + "             , a.target_guid zdlra_target_guid\n"
                        + "             , b.target_guid dbsys_target_guid\n"       
                        + "            FROM gc$assoc_instances m\n"
                        + "             , mgmt_targets a\n"
                        + "             , mgmt_targets b\n"
                        + "         WHERE m.source_me_guid = a.target_guid\n"
                        + "           AND m.dest_me_guid = b.target_guid\n"
                        + "           AND m.assoc_type='internal_contains'\n"
                        + "           AND b.target_type = 'oracle_dbsys'\n"
                        + "           AND a.target_type = 'oracle_dblra') \n"
                        + "     , gc$assoc_instances m \n"
                        + "     , mgmt_targets b\n"
                        + " WHERE b.target_type IN ('oracle_database', 'rac_database')\n"
                        + "   AND m.assoc_type='internal_contains'\n"
                        + "   AND m.dest_me_guid = b.target_guid\n"
                        + "   AND b.category_prop_3 = 'DB'\n"
                        + "   AND m.source_me_guid = dbsys_target_guid)\n"
                        + "           SELECT /* MATERIALIZE */\n"
                        + "                  m.target_name\n"
                        + "                , m.target_type\n"
                        + "                , m.category_prop_3 db_mode\n"
                        + "                , CASE \n"
                        + "                    WHEN m.category_prop_4 = 'Physical Standby' THEN 'YES'\n"
                        + "                    ELSE 'NO' \n"
                        + "                  END is_standby\n"
                        + "                , CASE \n"
                        + "                    WHEN z.ra_db_target_name = t.target_name THEN 'YES' \n"
                        + "                    ELSE 'NO'\n"
                        + "                  END is_zdlra\n"
                        + "             FROM (SELECT /*+CARDINALITY(g, 5)*/ g.name target_name, g.value target_type FROM TABLE(CAST(? AS MGMT_NAMEVALUE_ARRAY)) g) t\n"
                        + "  LEFT OUTER JOIN mgmt_targets m ON t.target_name = m.target_name AND t.target_type = m.target_type\n"
                        + "  LEFT OUTER JOIN zdlra z ON t.target_name = z.ra_db_target_name AND t.target_type = z.ra_db_target_type;\n"
                        + "EXCEPTION WHEN OTHERS THEN ROLLBACK;\n"
                        + "    v_error_code := SQLCODE; \n"
                        + "    v_error_message := SQLERRM;    \n"
                        + "END;";

    /**
     * Passes ten positional arguments to MGMT_ASSOC_NG.create_assoc_instance, bound in order by
     * saveAssocInstance.
     */
    private static final String CREATE_ASSOC = "BEGIN MGMT_ASSOC_NG.create_assoc_instance(?,?,?,?,?,?,?,?,?,?);END;";

    
    /*Finds the database targets for the given DB unique names under a Recovery Appliance*/
    private static final String FIND_DB_TARGET_NAME_FROM_ZDLRA_AND_DBUN =
                                "WITH ra AS (\n" +
                                "    SELECT UPPER(dbsys.property_value) db_unique_name\n" +
                                "     FROM mgmt_targets ra\n" +
                                "LEFT OUTER JOIN gc_assoc_instances assoc ON assoc.source_me_guid=ra.target_guid\n" +
                                "LEFT OUTER JOIN mgmt$target_properties dbsys ON assoc.dest_me_guid=dbsys.target_guid\n" +
                                "   WHERE ra.target_type='oracle_dblra'\n" + 
                                "     AND ra.target_name=?\n" +
                                "     AND dbsys.target_type='oracle_dbsys'\n" + 
                                "     AND dbsys.property_name='DBName'\n" +
                                "     AND assoc.assoc_type='relies_on_key_component')\n" +
                                "              SELECT UNIQUE p.target_guid target_guid\n" +
                                "                          , p.target_type target_type\n" +
                                "                          , p.target_name target_name\n" +
                                "                          , p.property_value dbname\n" +
                                "                          , m.host_name\n" +
                                "                          , v.property_value version\n" +
                                "                          , CASE WHEN INSTR(m.value, ra.db_unique_name) > 0 \n" +
                                "                             THEN 1 \n" +
                                "                             ELSE 0\n" +
                                "                            END is_pdb\n" +
                                "                       FROM mgmt$target_properties p\n" +
                                "            LEFT OUTER JOIN mgmt_targets m ON p.target_guid = m.target_guid\n" +
                                "            LEFT OUTER JOIN mgmt$target_properties v ON p.target_guid = v.target_guid\n" +
                                "            LEFT OUTER JOIN (SELECT entity_guid\n" + 
                                "                                  , value\n" +
                                "                               FROM gc_metric_latest \n" +
                                "                              WHERE entity_type IN ('oracle_database', 'rac_database')\n" +
                                "                                AND metric_group_name='ha_backup_sbt'\n" +
                                "                                AND metric_column_name = 'last_incr_backup_media') m ON p.target_guid = m.entity_guid\n" +
                                "                          , ra\n" +
                                "                      WHERE p.property_name = 'DBName'\n" +
                                "                        AND m.category_prop_3 = 'DB'\n" +
                                "                        AND UPPER(p.property_value) IN (SELECT * FROM TABLE (SELECT CAST(? AS MGMT_MEDIUM_STRING_ARRAY) FROM DUAL))\n" +
                                "                        AND p.target_type IN ('oracle_database', 'rac_database')\n" +                               
                                "                        AND v.property_name = 'Version'\n" +
                                "                        AND v.target_type IN ('oracle_database', 'rac_database')";

    /*Variant of the query above used when the Recovery Appliance is a development view*/
    private static final String FIND_DB_TARGET_NAME_FROM_ZDLRA_AND_DBUN_IN_VIEW =
            "WITH ra AS (\n"
          + "SELECT UPPER(TRIM( TRAILING '2' FROM  db.property_value)) db_unique_name \n"
          + "     FROM mgmt_targets ra\n"
          + "LEFT OUTER JOIN gc_assoc_instances assoc ON assoc.source_me_guid=ra.target_guid\n"
          + "LEFT OUTER JOIN gc_assoc_instances radb ON radb.source_me_guid=assoc.dest_me_guid\n"
          + "LEFT OUTER JOIN mgmt$target_properties db ON radb.dest_me_guid=db.target_guid\n"
          + "   WHERE ra.target_type='oracle_dblra'\n"
          + "     AND ra.target_name=?\n"
          + "     AND db.target_type='oracle_database'\n"
          + "     AND db.property_name='SID'\n"
          + "     AND assoc.assoc_type='relies_on_key_component'\n"
          + "     AND radb.assoc_type='relies_on_key_component')\n"
          + "              SELECT UNIQUE p.target_guid target_guid\n"
          + "                          , p.target_type target_type\n"
          + "                          , p.target_name target_name\n"
          + "                          , p.property_value dbname\n"
          + "                          , m.host_name\n"
          + "                          , v.property_value version\n"
          + "                          , CASE WHEN INSTR(m.value, ra.db_unique_name) > 0 \n"
          + "                             THEN 1 \n"
          + "                             ELSE 0\n"
          + "                            END is_pdb\n"
          + "                       FROM mgmt$target_properties p\n"
          + "            LEFT OUTER JOIN mgmt_targets m ON p.target_guid = m.target_guid\n"
          + "            LEFT OUTER JOIN mgmt$target_properties v ON p.target_guid = v.target_guid\n"
          + "            LEFT OUTER JOIN (SELECT entity_guid\n"
          + "                                  , value\n"
          + "                               FROM gc_metric_latest \n"
          + "                              WHERE entity_type IN ('oracle_database', 'rac_database')\n"
          + "                                AND metric_group_name='ha_backup_sbt'\n"
          + "                                AND metric_column_name = 'last_incr_backup_media') m ON p.target_guid = m.entity_guid\n"
          + "                          , ra\n"
          + "                      WHERE p.property_name = 'DBName'\n"
          + "                        AND m.category_prop_3 = 'DB'\n"
          + "                        AND UPPER(p.property_value) IN (SELECT * FROM TABLE (SELECT CAST(? AS MGMT_MEDIUM_STRING_ARRAY) FROM DUAL))\n"
          + "                        AND p.target_type IN ('oracle_database', 'rac_database')\n"
          + "                        AND v.property_name = 'Version'\n"
          + "                        AND v.target_type IN ('oracle_database', 'rac_database')";

    
    /**
     * Binds 1 and 2 name the group, matched case-insensitively on name and type. The result is its
     * database or RAC members with Version at least '10.2', compared as strings. Members of RAC
     * composites that belong to the group named by binds 3 and 4, matched exactly, are excluded.
     * The first two columns are name and type. getTargetsFromGroup calls toString on each use.
     */
    private static final StringBuilder GET_DBS_FROM_GROUP = new StringBuilder().append("select t.TARGET_NAME, t.TARGET_TYPE, h.PROPERTY_VALUE VERSION ").
                                                            append("from mgmt_flat_target_assoc f, mgmt_targets g, mgmt_targets t, mgmt_target_properties h ").
                                                            append("where f.is_membership=1 and upper(g.target_name)=upper(?) ").
                                                            append("and upper(g.target_type)=upper(?) ").
                                                            append("and (t.target_type='oracle_database' OR t.target_type='rac_database') ").
                                                            append("and t.target_guid not in ").
                                                            append("(select member_target_guid from mgmt$rac_memberships where composite_target_guid ").
                                                            append("in (select assoc_target_guid from mgmt_flat_target_assoc where is_membership=1 ").
                                                            append("and source_target_guid=(select target_guid from mgmt_targets where target_name=? and  target_type=?)))").
                                                            append("and h.property_name='Version' and h.property_value>='10.2' and f.source_target_guid=g.target_guid ").
                                                            append("and f.assoc_target_guid=t.target_guid and f.assoc_target_guid=h.target_guid");

    
  /**
   * Unlike most methods here, bad input raises IllegalArgumentException rather than DAOException.
   * The group name is bound twice, once for the group and once for the RAC exclusion. The result
   * is an empty list, not null, when no member matches.
   */
  public static List<TargetSelectorTarget> getDbTargetsFromGroup(Connection connection, String targetName)
      throws DAOException{
    // Validate input
    if (connection == null || targetName == null) {
      mLogger.severe("IllegalArgument: DBLRA Connection: " + connection + " target name is: " + targetName, new Object[0]);
      throw new IllegalArgumentException("IllegalArgument: DBLRA Connection: " + connection + " target name is: " + targetName);
    }

    List<TargetSelectorTarget> returnTargetSelector = new ArrayList<TargetSelectorTarget>();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = connection.prepareStatement(MGMT_ASSOCIATED_DB_TARGETS );
      ps.setString(1, targetName);
      ps.setString(2, targetName);
      rs = ps.executeQuery();

      while( rs.next() ) {
        String guid = rs.getString("TARGET_GUID");
        String tgtName = rs.getString("TARGET_NAME");
        String dbUniqueName =rs.getString("DBName");
        String targetType = rs.getString("TARGET_TYPE");
        String tz = rs.getString("TIMEZONE_REGION");
        String displayName = rs.getString("DISPLAY_NAME");
        String typeDN = rs.getString("TYPE_DISPLAY_NAME");
        String host = rs.getString("HOST_NAME");
        String emdUrl = rs.getString("EMD_URL");
        String typeMetaVer = rs.getString("TYPE_META_VER");
        int currentStatus = rs.getInt("CUR_STATUS");

    
        Map<String, TargetProperty> targetProps = new HashMap<String, TargetProperty>();
        // DBName is the only property set on the selector, so consumers see no Version even though
        // the query reads one.
        targetProps.put("DBName", new TargetProperty("DBName", dbUniqueName) );

        // Only database and RAC database targets are kept
        if(!"oracle_database".equals(targetType) &&
           !"rac_database".equals(targetType)){
          continue;
        }
        TargetSelectorTarget targetSelector = new TargetSelectorTarget();
        targetSelector.setTargetGUID(guid);
        targetSelector.setTargetProperties(targetProps);
        targetSelector.setTargetName(tgtName);
        targetSelector.setTargetType(targetType);
        targetSelector.setTimeZone(tz);
        targetSelector.setDisplayName(displayName);
        targetSelector.setTypeDisplayName(typeDN);
        targetSelector.setHostName(host);
        targetSelector.setEmdUrl(emdUrl);
        targetSelector.setTypeMetaVersion(typeMetaVer);
        // CUR_STATUS is -1 when the availability row has no status, through the NVL in the query.
        targetSelector.setCurrentStatus(currentStatus);
        returnTargetSelector.add(targetSelector);
      }

    }
    catch (SQLException e) {
      throw new DAOException(e);
    }
    finally {
        JDBCUtil.close(ps, rs);
    }
    return returnTargetSelector;
  }

    /**
     * This method gets the properties of a target
     * based on a passed target name and target type.
     * @param connection  database connection.
     * @param targetName  target name
     * @param targetType  target type
     * @return 
     * @throws DAOException
     */
    public EMTargetInfo getEMTargetInfo(Connection connection, String targetName, String targetType) throws DAOException{

        // Validate input
        if ((targetName != null) && (connection != null) && targetType != null) {

            // SQL code variables
            PreparedStatement prepStat = null;
            ResultSet resultSet = null;
            
            try {
                // Prepare the SQL
                prepStat = connection.prepareStatement(GET_TARGET_INFO);
                // Bind parameter values.
                prepStat.setString(1, targetName);
                prepStat.setString(2, targetType);
                // Select value from the database.
                resultSet = prepStat.executeQuery();
                // Instantiate the target.
                String pName;
                String pValue; 
                // Each property row goes into the map, and a repeated name keeps its last value.
                // The info object is built even when no row matches, with an empty map, so a
                // missing target is not reported as null. The name and type are passed twice to
                // the EMTargetInfo constructor.
                Map<String, String> targetProps = new HashMap<String, String>();
                while (resultSet.next()){
                    pName = resultSet.getString("PROPERTY_NAME");
                    pValue = resultSet.getString("PROPERTY_VALUE");   
                    targetProps.put(pName, pValue);
                }
                EMTargetInfo emTargetInfo = new EMTargetInfo(targetName,targetType,targetName,targetType,targetProps);
                return emTargetInfo;
            } 
            catch (SQLException e) {
                throw new DAOException(e);
            }
            finally {
                JDBCUtil.close(prepStat, resultSet);
            }
        } else {
            mLogger.severe("IllegalArgument: target name is: " + targetName + " targetType: " + targetType + " Connection: " + connection, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
    }


    /**
     * This method gets the target guid
     * for a single target for specified name and type.
     * @param connection  database connection.
     * @param targetName  target name
     * @param targetType  target type
     * @return the target guid, or null if no target is found.
     * @throws DAOException
     */
    public String getTargetGuid(Connection connection, String targetName, String targetType) 
    throws DAOException{

        // Stays null unless a row is found. Only the first matching GUID is returned, as the
        // string form from getString.
        String targetGuid = null;

        // Validate input
        if ((targetName != null) && (connection != null) && (targetType != null)) {

            // SQL code variables
            PreparedStatement prepStat = null;
            ResultSet resultSet = null;
            
            try {
                // Prepare the SQL
                prepStat = connection.prepareStatement(GET_TARGET_GUID);
                // Bind parameter values.
                prepStat.setString(1, targetName);
                prepStat.setString(2, targetType);
                // Select value from the database.
                resultSet = prepStat.executeQuery();
                if (resultSet.next()) {
                    targetGuid = resultSet.getString(1);
                }
             } 
             catch (SQLException e) {
                 throw new DAOException(e);
             }
             finally {
                 JDBCUtil.close(prepStat, resultSet);
             }
                
            return targetGuid;
        } else {
            mLogger.severe("getTargetGuid: IllegalArgument: target name is: " + targetName + " targetType: " + targetType + " Connection: " + connection, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
    }
    
    public AssociationEntityBean getOsbTarget(Connection connection, String targetName, String targetType)
        throws DAOException {
    
        // Validate input
        if ((targetName != null) && (connection != null) && (targetType != null)) {
    
            // The bean is created only after the first query runs. A hit sets the OSB server name
            // and the DBLRA flag and returns from inside the try, after the finally has closed the
            // statement.
            AssociationEntityBean associationBean = null;
          
            // SQL code variables
            PreparedStatement prepStat = null;
            ResultSet resultSet = null;
            
            try {
                // Prepare the SQL
                prepStat = connection.prepareStatement(GET_OSB_ASSOCIATION);
                // Bind parameter values.
                prepStat.setString(1, targetName);
                prepStat.setString(2, targetType);
                // Select value from the database.
                resultSet = prepStat.executeQuery();
                associationBean =
                        new AssociationEntityBean();
                if (resultSet.next()) {
                    associationBean.setTargetName(resultSet.getString("TARGET_NAME"));
                    associationBean.setIsDBLRA(true);
                    return associationBean;
                }
            } catch (SQLException e) {
                throw new DAOException(e);
            } finally {
                JDBCUtil.close(prepStat, resultSet);
            }
            
            // This point is reached only when the first query found nothing. The fallback runs if
            // the fresh bean reports isDBLRA() false, and its new bean replaces the old one
            // whether or not a row is found, so the target name stays unset when nothing matches.
            if (associationBean != null && !associationBean.isDBLRA()) {
                // Trying alt query for getting OSB server    
                try {
                    // Prepare the SQL
                    prepStat = connection.prepareStatement(GET_UNASSOCIATED_OSB_TARGETS);
                    // Bind parameter values.
                    prepStat.setString(1, targetName);
                    prepStat.setString(2, targetType);
                    prepStat.setString(3, targetName);
                    prepStat.setString(4, targetType);
                    // Select value from the database.
                    resultSet = prepStat.executeQuery();
                    associationBean =
                            new AssociationEntityBean();
                    if (resultSet.next()) {
                        associationBean.setTargetName(resultSet.getString("TARGET_NAME"));
                    }
                } catch (SQLException e) {
                    throw new DAOException(e);
                } finally {
                    JDBCUtil.close(prepStat, resultSet);
                }
            }
            return associationBean;
        } else {
            mLogger.severe("IllegalArgument: target name is: " + targetName + " targetType: " + targetType + " Connection: " + connection, new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
    }

    public void createAssociation(Connection connection, String sourceTargetName, String sourceTargetType,
        String destinationTargetName, String destinationTargetType) throws DAOException {
        try {
            // Delegates to AmBrTargetData.createAssociation on the caller's connection. Both
            // checked exception types it declares are passed into a DAOException.
            AmBrTargetData.createAssociation(connection, sourceTargetName, sourceTargetType, destinationTargetName,
                destinationTargetType);
        } catch (AssociationException e) {
            throw new DAOException(e);
        } catch (SQLException e) {
            throw new DAOException(e);
        }
    }

    public void updateTargetProperty(String targetName, String targetType, String name, String value)
        throws DAOException {
        try {
            // This method takes no connection; AmBrTargetData.updateTargetProperty is given only
            // the target and the property pair. Every checked exception it declares is passed into
            // a DAOException, so callers deal with a single exception type.
            AmBrTargetData.updateTargetProperty(targetName, targetType, name, value);
        } catch (InvalidEntityException e) {
            throw new DAOException(e);
        } catch (InvalidPropertyException e) {
            throw new DAOException(e);
        } catch (InsufficientPrivilegesException e) {
            throw new DAOException(e);
        } catch (EntityException e) {
            throw new DAOException(e);
        } catch (SQLException e) {
            throw new DAOException(e);
        }
    }


    /**
     * Returns the first destination name, or null. If several contained targets have the requested
     * type, which one comes first is not fixed. This method is static, so it loads its own bundle
     * on bad input.
     */
    public static String getTargetNameFromAssociation(Connection connection, String source_target, String source_type, String dest_target_type) throws DAOException{
       
        // Validate input
        if ((connection == null || source_target == null || source_type == null || dest_target_type == null)) {
            mLogger.severe("IllegalArgument: DBLRA Connection: " + connection + " source target name is: " + source_target + 
                           " source target type" + source_type + 
                            " destination target type" + dest_target_type + 
                            " Connection: " + connection, new Object[0]);
            ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        String dest_target = null;
        // SQL code variables
        PreparedStatement ps = null;
        ResultSet rs = null;

        try{  
            // Prepare the SQL
            ps = connection.prepareStatement(GET_TARGET_NAME_FROM_ASSOCIATION);
            // Bind parameter values.
            ps.setString(1, source_target);
            ps.setString(2, source_type);
            ps.setString(3, dest_target_type);
            // Select value from the database.
            rs = ps.executeQuery();
            if (rs.next()) {
                dest_target = rs.getString(1);
            }
        }
        catch (SQLException e) {
            throw new DAOException(e);
        }
        finally{
            JDBCUtil.close(ps, rs);
        }
        return dest_target;
    }

    /**
     * Resolves through two internal_contains hops, from appliance to database system to database.
     * Binds 2 to 4 are fixed type names and only db_type varies. For example, an appliance
     * containing dbsys S, which contains rac_database R, returns 'R' for db_type 'rac_database'.
     */
    public static String getDbFromDBLRAAssociation(Connection connection, String dblra_target, String db_type) throws DAOException{

        // Validate input
        if ((connection == null || dblra_target == null || db_type == null)) {
            mLogger.severe("IllegalArgument: DBLRA Connection: " + connection + " DBLRA target name is: " + dblra_target + " db type" + db_type, new Object[0]);
            ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        String dbName = null;
        // SQL code variables
        PreparedStatement ps = null;
        ResultSet rs = null;

        try{  
            // Prepare the SQL
            ps = connection.prepareStatement(GET_DB_FROM_DBLRA_ASSOCIATION);
            // Bind parameter values.
            ps.setString(1, dblra_target);
            ps.setString(2, "oracle_dblra");
            ps.setString(3, "oracle_dbsys");
            ps.setString(4, "oracle_dbsys");
            ps.setString(5, db_type);
            // Select value from the database.
            rs = ps.executeQuery();
            if (rs.next()) {
                dbName = rs.getString(1);
            }
        }
        catch (SQLException e) {
            throw new DAOException(e);
        }
        finally{
            JDBCUtil.close(ps, rs);
        }
        return dbName;
    }

    /**
     * Returns the DBName of the database system the appliance contains, or null when there is
     * none. A failure is logged with the appliance name before it is rethrown as DAOException.
     */
    public static String getDbNameFromRaAssociation(Connection connection, String dblra_target) throws DAOException{
        // Validate input
        if ((connection == null || dblra_target == null)) {
            mLogger.severe("IllegalArgument: Connection: " + connection + " RA target name is: " + dblra_target, new Object[0]);
            ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }

        String dbName = null;
        // SQL code variables
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // Prepare the SQL
            ps = connection.prepareStatement(GET_DBNAME_FROM_DBLRA_ASSOCIATION);
            // Bind parameter values.
            ps.setString(1, dblra_target);
            // Select value from the database.
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                dbName = rs.getString("DBNAME");
            }
        }
        catch (SQLException e) {
            mLogger.severe("getDbNameFromRaAssociation(" + dblra_target + " - Exception", e);
            throw new DAOException(e);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return dbName;
    }

    /**
     * This method grants user privilege for the given target guid
     * @param connection
     * @param emuser
     * @param privilege
     * @param guid
     */
    public void grantUserPrivilege(Connection connection, String emuser, String privilege, String guid) 
        throws SQLException, DAOException{
            
        // All four arguments are required. An SQLException from the call is not wrapped and
        // reaches the caller as is. The commit makes the grant permanent and also commits any
        // other pending work on the caller's connection. rSet is never assigned, so it is always
        // passed to close as null.
        if (connection == null || emuser == null || privilege == null || guid == null){
            mLogger.severe("Null value passed to grantUserPrivilege(" + connection + ", " +
                        emuser +  ", " +
                        privilege + ", " +
                        guid + ")", new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
 
        CallableStatement cStmt = null;
        ResultSet rSet = null;
          
        try {
            cStmt = connection.prepareCall(GRANT_USER_PRIVILEGE);
             // Bind parameter values.
            cStmt.setString(1, emuser);
            cStmt.setString(2, privilege);
            cStmt.setString(3, guid);
              

            cStmt.execute();
            // Commit the grant
            connection.commit();
         }
        finally {
            JDBCUtil.close(cStmt, rSet);
        }
    }
    
    
    /**
     * This is the mgmt_user.has_priv result that checkForUserPrivilege treats as granted; any
     * other value gives false.
     */
    private static final int SUC_USER_HAS_PRIV       = 1;

    /**
     * This method verifies the presence of the User privilege 
     * @param connection
     * @param emuser
     * @param privilege
     * @param guid
     */
    public boolean checkForUserPrivilege(Connection connection, String emuser, String privilege, String guid) 
    throws SQLException {
        
        // A null connection, user or GUID is logged and gives false rather than an exception.
        // privilege is not checked and is bound as given. SQLException propagates unwrapped.
        boolean bStatus = false;
        
        if (connection == null || emuser == null || guid == null){
            mLogger.severe("Null value passed to checkForUserPrivilege(" + connection + ", " +
                        emuser +  ", " +
                        privilege + ", " +
                        guid + "))", new Object[0]);
            return bStatus;
        }
        
        CallableStatement cStmt = null;
        ResultSet rSet = null;
        
        try {
            cStmt = connection.prepareCall(VERIFY_USER_PRIVILEGE);
            
            // Output value from the stored procedure.
            cStmt.registerOutParameter(1, Types.INTEGER);
            // Bind parameter values.
            cStmt.setString(2, emuser);
            cStmt.setString(3, privilege);
            cStmt.setString(4, guid);
            
            cStmt.execute();
            // getInt reads the OUT value; a SQL NULL reads as 0 and counts as not granted.
            int returnCode = cStmt.getInt(1);
            
            if (returnCode == SUC_USER_HAS_PRIV){
                bStatus = true;
            }
         }
        finally {
            JDBCUtil.close(cStmt, rSet);
        }
        
        return bStatus;
    }

    /**
     * This method returns the targets reached from the given target through
     * 'contains' associations. Returns null if the target name or type is null.
     * @param pConn
     * @param targetName
     * @param targetType
     * @return
     * @throws AssociationException
     * @throws SQLException
     */
    public ArrayList getAmAssociatedTargets(Connection pConn, String targetName, String targetType)
                                                      throws AssociationException, 
                                                             SQLException {
        // Unlike the other lookups, the connection is not checked.
        // AssociationManager.traverseFromRoot fills retAssocs with the association instances
        // reached through 'contains'. Only their destinations are kept, as name and type pairs,
        // and an instance without a destination is skipped. The raw ArrayList holds TargetData
        // objects.
        ArrayList<TargetData> associatedTargets = null;                     
        if (targetName == null || targetType == null) {
            mLogger.severe("TargetDAO:getAmAssociatedTargets() null argument, target:" + targetName + " = type: " + targetType, new Object[0]);
            return associatedTargets;
        }
        associatedTargets = new ArrayList<TargetData>();
        AssociationManager assocManager = AssociationManager.instance();
        List<AssocInstance> retAssocs = new ArrayList<AssocInstance>(1);
        String assocTypes[] = new String[1];
        assocTypes[0] = "contains";
        
        assocManager.traverseFromRoot(pConn, 
                                      targetName, 
                                      targetType, 
                                      null, 
                                      null,  
                                      assocTypes,  
                                      5, 
                                      true, 
                                      null, 
                                      false,
                                      true,
                                      retAssocs);
        
        for (AssocInstance amAssociate: retAssocs) {
            TargetData associatedTarget = new TargetData();
            ManageableEntity me = amAssociate.getDestination();
            if(me != null) {
                associatedTarget.setTargetName(me.getName());
                associatedTarget.setTargetType(me.getType());
                associatedTargets.add(associatedTarget);
            }
        }
        return associatedTargets;
    }
    
    /**
     * This method gets a list of associated target names of the passed in type.
     * @param pConn
     * @param targetName
     * @param targetType
     * @param type
     * @return
     */
    public ArrayList getAmAssociatedTargetsByType(Connection pConn, String targetName, String targetType, String type) {
        // Filters the result of getAmAssociatedTargets by exact type equality, so a null type
        // matches nothing. Any exception, including AssociationException and SQLException, is
        // logged and the list is returned as built so far. Callers therefore cannot tell a failure
        // from having no matches.
        ArrayList<String> results = new ArrayList<String>();
        
        if (pConn == null || targetName == null || targetType == null){
            mLogger.severe("Null value passed to getAmAssociatedTargetsByType(" + targetName +  ", " + targetType + ", " + type + "))", new Object[0]);
            return results;
        }
        
        try {
            ArrayList ar = getAmAssociatedTargets(pConn, targetName, targetType);
            for (int i=0; ar!=null && i<ar.size();i++) {
                TargetData target = (TargetData) ar.get(i);
                if (target.getTargetType() != null && target.getTargetType().equals(type)) {
                    results.add(target.getTargetName());
                }
            }
        }
        catch(Exception e) {
            mLogger.severe("TargetDAO:Exception\n", e);
        }
        return results;
    }

    /**
     * Groups the DB names by VPC user with a linear scan over the rows built so far. The first DB
     * name of a user is stored as returned, possibly null; later ones are lower-cased with
     * Locale.US, and nulls among them are skipped. For example, pairs (U1, ORCL) and (U1, TEST)
     * give one row for U1 holding ORCL and test.
     */
    public List<VraMgmtEntityRow> getVPCListFromZDLRA(Connection connection) throws DAOException{
        if (connection == null){
            mLogger.severe("Null value passed to getVPCListFromZDLRA(" + connection + ")", new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
         
        List<VraMgmtEntityRow> rows = new ArrayList<VraMgmtEntityRow>(); 
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        
        //group the db unique names from ra_db_access by vpc user
        try {
            prepStat = connection.prepareStatement(FETCH_DB_ACCESS);
            resultSet = prepStat.executeQuery();
            while (resultSet.next()) { 
                VraMgmtEntityRow row = new VraMgmtEntityRow();
                row.setVpcUser(resultSet.getString("VPC_USER"));
                
                // User names are compared with equals, so users that differ only in letter case
                // become separate rows.
                boolean bFound = false;
                for (VraMgmtEntityRow e:rows){
                    //check it's not already in the array
                    if (e.getVpcUser().equals(row.getVpcUser())){
                        //now add the db unique name to the existing row
                        String vpcUser = resultSet.getString("DB_UNIQUE_NAME");
                        
                        if (vpcUser != null){
                            e.getDbNames().add(vpcUser.toLowerCase(Locale.US));
                        }
                        bFound = true;
                        break;
                    }
                }
                if (!bFound){
                    row.getDbNames().add(resultSet.getString("DB_UNIQUE_NAME"));
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            mLogger.severe(e.getMessage(), new Object[0]);
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }

        return rows;
    }

    /**
     * Matches the VPC user ignoring case and returns the first VRA target name, or null when none
     * matches. This method is static, so it loads its own bundle on bad input.
     */
    public static String getVraFromVpcUser(Connection connection, String target_name, String target_type, String vpcUser) throws DAOException{
        // Validate input
        if ((connection == null || target_name == null || target_type == null || vpcUser == null)) {
            ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
            mLogger.severe("Null value passed to getVraFromVpcUser(" + connection + ", " + target_name + ", " + target_type + ", " + vpcUser + ")", new Object[0]);
            throw new DAOException(bundle.getString("EXCEPTION_ERROR"));
        }

        // SQL code variables
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        String vra = null;

        try {
            prepStat = connection.prepareStatement(GET_VRA_FROM_VPCUSER);
            prepStat.setString(1, target_name);
            prepStat.setString(2, target_type);
            prepStat.setString(3, vpcUser);
            resultSet = prepStat.executeQuery();
            if (resultSet.next()) {
                vra = resultSet.getString("TARGET_NAME");
            }
        } catch (SQLException e) {
            mLogger.severe(e.getMessage(), new Object[0]);
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }

        return vra;
    }

    /**
     * Builds one row per associated VRA that has a VPCUser property. Only the VRA target and the
     * VPC user are set on each row, and the list is empty, not null, when none match.
     */
    public List<VraMgmtEntityRow> getVraList(Connection connection, String target_name, String target_type) throws DAOException{
        // Validate input
        if ((connection == null || target_name == null || target_type == null)) {
            mLogger.severe("Null value passed to getVraList(" + connection + ", " + target_name + ", " + target_type + ")", new Object[0]);
            throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
        }
        
        // SQL code variables
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        
        List<VraMgmtEntityRow> rows = new ArrayList<VraMgmtEntityRow>(); 
        
        try {
            prepStat = connection.prepareStatement(GET_VRAS);
            prepStat.setString(1, target_name);
            prepStat.setString(2, target_type);
            resultSet = prepStat.executeQuery();
            while (resultSet.next()) {
                VraMgmtEntityRow row = new VraMgmtEntityRow();
                row.setVraTarget(resultSet.getString("TARGET_NAME"));
                row.setVpcUser(resultSet.getString("VPC_USER"));
                rows.add(row);
            }
        } catch (SQLException e) {
            mLogger.severe(e.getMessage(), new Object[0]);
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }

        return rows;
    }
    
    /**
     * Arguments 6 to 9 of create_assoc_instance are always bound as null. Argument 10 is 1 when
     * ignoreDup is true and 0 otherwise. SQLException from the call propagates unwrapped, and only
     * the statement is closed afterwards.
     */
    public static void saveAssocInstance(Connection conn, String assocType, String sourceTargetName, String sourceTargetType, String destinationTargetName, String destinationTargetType, boolean ignoreDup)
                    throws SQLException, DAOException {
        if((conn == null) || assocType == null || sourceTargetName == null || sourceTargetType == null || destinationTargetName == null || destinationTargetType == null) {
            ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", 
                                                             NLSUtil.getClientLocale());
            mLogger.severe("Null value passed to grantUserPrivilege(" + conn + ", " + assocType + ", " + sourceTargetName +  ", " + sourceTargetType + ", " + destinationTargetName + ", " + destinationTargetType + ")", 
                          new Object[0]);
            throw new DAOException(bundle.getString("EXCEPTION_ERROR"));
        }
        OracleCallableStatement stmt = null;
        try {
            stmt = (OracleCallableStatement)conn.prepareCall(CREATE_ASSOC);
            int bindIndex = 0;
            stmt.setString(++bindIndex, assocType); // 1
            stmt.setString(++bindIndex, sourceTargetName); // 2
            stmt.setString(++bindIndex, sourceTargetType); // 3
            stmt.setString(++bindIndex, destinationTargetName); // 4
            stmt.setString(++bindIndex, destinationTargetType); // 5
            stmt.setString(++bindIndex, null); // 6
            stmt.setString(++bindIndex, null); // 7
            stmt.setString(++bindIndex, null); // 8
            stmt.setString(++bindIndex, null); // 9
            stmt.setInt(++bindIndex, (ignoreDup) ? 1 : 0); // 10
            stmt.execute();
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Appends to the caller's list the names of appliances whose version
     * AmBrUtil.isBackupAnywhereSupported rejects. Any error, including a null connection, is
     * logged at fine level and not rethrown, so the list may be left partly filled.
     */
    public static void addPreBackupAnywhereRaTargetNames(Connection conn, List<String> raTargetNames) {
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = conn.prepareStatement(GET_RA_TARGET_NAMES_AND_VERSIONS);
            result = stmt.executeQuery();
            while(result.next()) {
                String ver = result.getString("version");
                if(!AmBrUtil.isBackupAnywhereSupported(ver)) {
                    raTargetNames.add(result.getString("target_name"));
                }
            }
        } catch (Exception e) {
            mLogger.fine("Error getting databases to exclude from Add Protected Database popup " + e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Returns the first appliance whose membership contains the database with this DB unique name.
     * It returns null when none is found or when any exception occurs, and errors are logged at
     * fine level only.
     */
    public static String getRaTargetNameForDbUniqueName(Connection conn, String dbUniqueName) {
        String parentRaTgtName = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = conn.prepareStatement(GET_RA_TGT_NAME_FOR_DB_UNIQUE_NAME);
            stmt.setString(1, dbUniqueName);
            result = stmt.executeQuery();
            if(result.next()) {
                parentRaTgtName = result.getString("target_name");
            }
        } catch (Exception e) {
            mLogger.fine("Error getting RA target name for DB unique name " + dbUniqueName + ": " + e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
        return parentRaTgtName;
    }
    public List<EmTargetEntityRow> getTargetsFromGroup(Connection conn,String targetGroupName,String targetGroupType)
                                    throws DAOException{
      // Returns null, not an empty list, when the connection is null, when AmBrUtil.isEmpty
      // reports the group name empty, or when no member matches. SQL errors become DAOException.
      // Each row carries only name and type, and the group name and type are each bound twice.
      List<EmTargetEntityRow> childTargets=null;
      if(conn!=null && !AmBrUtil.isEmpty(targetGroupName)){
      ResultSet resultSet=null;
      try(PreparedStatement stmt=conn.prepareStatement(GET_DBS_FROM_GROUP.toString());){
      stmt.setString(1, targetGroupName);
      stmt.setString(2, targetGroupType);
      stmt.setString(3, targetGroupName);
      stmt.setString(4, targetGroupType);
      resultSet=stmt.executeQuery();
      while(resultSet.next()){
        EmTargetEntityRow childTarget=new EmTargetEntityRow(resultSet.getString(1), resultSet.getString(2));
        if(childTargets==null){
         childTargets=new ArrayList<EmTargetEntityRow>();
        }
        childTargets.add(childTarget);
      }
      }catch(SQLException e){
        throw new DAOException(e);
      }finally{
       JDBCUtil.close(resultSet);
      }
     }
      return childTargets;
    }
    public List<EmTargetEntityRow> getTargetInfoByGuid(Connection connection,List<String>targetGuids) 
                 throws DAOException{
        // Returns null when the connection is null, when AmBrUtil.isEmpty reports the GUID list
        // empty, or when no GUID matches. The GUIDs are passed as hex text and converted in SQL.
        List<EmTargetEntityRow> targetRows = null;
        if(connection!=null && !AmBrUtil.isEmpty(targetGuids)){
            // Produces one hextoraw(?) per GUID, joined by commas: three GUIDs give
            // 'hextoraw(?),hextoraw(?),hextoraw(?)'. The loop below then binds them as 1, 2 and 3
            // in list order.
            String inQuery=targetGuids.stream()
                                      .map(e->"hextoraw(?)")
                                      .collect(Collectors.toList())
                                      .stream()
                                      .collect(Collectors.joining(","));
          String query="select TARGET_GUID,TARGET_NAME,TARGET_TYPE from MGMT$TARGET where target_guid in ("+inQuery+")";
          ResultSet resultSet=null;
          try(PreparedStatement stmt=connection.prepareStatement(query);){
            int count=1;
            for(String targetGuid:targetGuids){
            stmt.setString(count, targetGuid);
            count++;
            }
           resultSet=stmt.executeQuery();
           while(resultSet.next()){
             // Uses the three-argument EmTargetEntityRow constructor with GUID, name and type in
             // select-list order.
             EmTargetEntityRow targetRow=new EmTargetEntityRow(resultSet.getString(1),
                                                               resultSet.getString(2),
                                                               resultSet.getString(3));
             if(targetRows==null){
             targetRows=new ArrayList<EmTargetEntityRow>();
           }
           targetRows.add(targetRow);
          }
        } catch (SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(resultSet);
        }
        }
        return targetRows;
    }
}
