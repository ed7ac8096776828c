package oracle.sysman.db.dg.util;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.apache.log4j.Category;

/**
 * Static helpers for Data Guard queries against the repository and target databases. Each method
 * closes the statements and result sets it opens in finally; connections passed in by the caller
 * are left open.
 */
public class StandbyUtil {
    public static final Category logger   = Category.getInstance("em.dataguard");

       
    /**
     * Reads the Windows temp directory value from the environment of the given host.
     * 
     * @return the temp value, or null when the remote operation returned none
     * @throws VxxStandbyException if the remote operation reported an error
     * @throws SQLException
     */
    public static String getWinTempValueFromEnv(Connection repConn, String host,
                                                String targetType, EMCredentialReference ec,
                                                Locale locale) throws VxxStandbyException,
                                                                      SQLException
    {
        ArrayList params = new ArrayList();
        params = DBVerifyRemoteOp.getWinTempFromEnv(repConn, host, targetType,
                                                    ec, locale);
        // Result layout: index 0 exit value, 1 severity, 2 error message, and an optional index 3
        // holding the temp value.
        String exitVal = (String) params.get(0);
        String severity = (String) params.get(1);
        String errMsg = (String) params.get(2);
        // An empty error message means the remote call succeeded.
        if (errMsg.length() != 0)
        {
            logger.error("StandbyUtil.getWinTempValueFromEnv: Error: " + errMsg);
            throw new VxxStandbyException(errMsg);
        }
        else
        {
            // The value is present only when the list has a fourth entry; otherwise null is
            // returned.
            if (params.size() >= 4)
            {
                return (String) params.get(3);
            }
        }
        return null;
    }

    /**
     * Sets the HA Role Target Property value to the provided value, for all the targets that can be a member of the Data
     * Guard admin group.
     * 
     * @param repConn
     * @param targetName
     * @param targetType
     * @param propValue the value to which the property has to be set
     * @param bundle the resource bundle used to get correctly localized messages
     * @return a report of the targets that were updated, or an error message
     * @throws Exception
     */
    public static String setTargetPropForAdminGroupReconciliation(Connection repConn, String targetName, String targetType,
                                                                  String propValue, ResourceBundle bundle) throws Exception
    {
        PreparedStatement statement1 = null, statement2 = null;
        OraclePreparedStatement statement3 = null;
        ResultSet rset1 = null, rset2 = null;
        StringBuilder msg = new StringBuilder();

        try
        {
            ArrayList<ArrayList<String>> targetDetails = new ArrayList<>();
            ArrayList<String> targetGuids = new ArrayList<>();
            
            // The subquery is compared with "=", so if more than one distinct property name had
            // this display name the statement would raise an error, which ends in the catch below.
            final String getDBTargetSql = "SELECT t.target_guid, tp.property_value " +
                                          "FROM mgmt_targets t, mgmt_target_properties tp " +
                                            "WHERE t.target_name = ? AND t.target_type = ? " +
                                                "AND t.target_guid = tp.target_guid " +
                                                "AND tp.PROPERTY_NAME = " +
                                                    "(SELECT DISTINCT PROPERTY_NAME FROM mgmt_target_prop_defs " +
                                                        "WHERE PROPERTY_DISPLAY_NAME = ?) " +
                                                "AND tp.property_value IS NOT NULL";
            statement1 = repConn.prepareStatement(getDBTargetSql);
            statement1.setString(1, targetName);
            statement1.setString(2, targetType);
            statement1.setString(3, "High Availability Role");
            rset1 = statement1.executeQuery();

            while (rset1.next())
            {
                targetGuids.add(rset1.getString(1));
                targetDetails.add(new ArrayList<String>(Arrays.asList(targetName, targetType, rset1.getString(2))));
            }

            // Rac Instances and Rac Pdbs
            final String getRacInstancesSql = "SELECT t.target_name, t.target_type, t.target_guid, tp.property_value " +
                                                "FROM mgmt_targets t, mgmt_target_properties tp " +
                                                    "WHERE t.target_guid IN (select gc.dest_me_guid from gc$assoc_instances gc " +
                                                        "WHERE gc.source_me_guid = " +
                                                            "(select t.target_guid from mgmt_targets t " +
                                                                "WHERE t.target_name = ? AND t.target_type = ?) " +
                                                        "AND gc.assoc_type IN ('internal_contains', 'app_composite_contains', 'cluster_contains')) " +
                                                    "AND t.target_guid = tp.target_guid " +
                                                    "AND tp.PROPERTY_NAME = " +
                                                        "(SELECT DISTINCT PROPERTY_NAME FROM mgmt_target_prop_defs " +
                                                            "WHERE PROPERTY_DISPLAY_NAME = ?) " +
                                                    "AND tp.property_value IS NOT NULL";
            statement2 = repConn.prepareStatement(getRacInstancesSql);
            statement2.setString(1, targetName);
            statement2.setString(2, targetType);
            statement2.setString(3, "High Availability Role");
            rset2 = statement2.executeQuery();

            while (rset2.next())
            {
                targetGuids.add(rset2.getString(3));
                targetDetails.add(new ArrayList<String>(Arrays.asList(rset2.getString(1), rset2.getString(2), rset2.getString(4))));
            }
            
            // Remove all targets whose property already matches the requested value
            for(int i=0; i<targetDetails.size(); i++)
            {
                // The existing value is never null here because both queries filter on
                // property_value IS NOT NULL; the match ignores case, so "primary" and "PRIMARY"
                // count as already set.
                if(targetDetails.get(i).get(2).equalsIgnoreCase(propValue))
                {
                    targetDetails.remove(i);
                    targetGuids.remove(i);
                    i--;
                }
            }
            
            msg.append("High Availability Role property will be set to ").append(propValue).append("for the following targets -\n");
            msg.append("Target Name:Target Type:High Availability Role (Existing)\n");
            
            for(int i=0; i<targetDetails.size(); i++)
            {
                msg.append(String.join(":", targetDetails.get(i))).append("\n");
            }
            
            if (logger.isInfoEnabled())
            {
                logger.info(msg);
            }

            final String updHaPropSql;
            
            // Each guid from the bound array is upper-cased before it is compared with
            // tp.target_guid.
            updHaPropSql = "UPDATE mgmt_target_properties tp SET tp.PROPERTY_VALUE = ? " +
                                                "WHERE tp.PROPERTY_NAME = (SELECT DISTINCT PROPERTY_NAME FROM mgmt_target_prop_defs " +
                                                        "WHERE PROPERTY_DISPLAY_NAME = ?) " +
                                                    "AND tp.target_guid IN (SELECT UPPER(column_value) FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY)))";
            
            // If the driver's statement is not an OraclePreparedStatement this cast throws
            // ClassCastException, which the catch below reports like any other failure.
            statement3 = (OraclePreparedStatement) repConn.prepareStatement(updHaPropSql);
            statement3.setString(1, propValue);
            statement3.setString(2, "High Availability Role");
            
            // Building the target guid array for the updHaPropSql
            String[] tgtGuids = Arrays.copyOf(targetGuids.toArray(), targetGuids.size(), String[].class);
            EmoJDBCUtil.setArray(repConn, statement3, 3, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", tgtGuids);

            int numUpd = statement3.executeUpdate();
            // The update only touches guids that survived the removal loop, so a full success
            // updates exactly one row per remaining entry; with nothing left both sides are 0 and
            // this still reports success.
            if (numUpd == targetDetails.size())
            {
                if (logger.isInfoEnabled())
                {
                    logger.info("Successfully updated \"High Availability Role\" admin group property " + "for Database Instance and PDB targets" +
                                " that are associated with " + targetName + ":" + targetType + " and are part of the admin group.");
                }
                msg.append("Updation successful");
            }
            else
            {
                logger.error("Failed to update \"High Availability Role\" admin group property " + "for one or more targets that are" +
                             " associated with " + targetName + ":" + targetType);
                logger.error("Rows updated : " + numUpd);
                msg.append("Rows updated : ").append(numUpd).append("\n");
                msg.append(getMessage("HA_ROLE_UPDATE_FAIL", new String[] { targetName, targetType }, bundle));
            }//end-else

        }//try
        catch (Exception e)
        {
            logger.error("Failed to update \"High Availability Role\" admin group" +
                         " property for the databases target " + targetName + ":" + targetType +
                         " and its associations.", e);
            return getMessage("HA_ROLE_UPDATE_EXCEPTION", new String[] { targetName, targetType,
                                                                         e.getMessage() }, bundle);
        }
        finally
        {
            JDBCUtil.close(statement1, rset1);
            JDBCUtil.close(statement2, rset2);
            JDBCUtil.close(statement3);
        }//end-finally

        return msg.toString();

    }



    /**
     * Get all metric values of metric name "dataguard".
     * 
     * @param primaryDbTargetName Name of primary database target
     * @param primaryDbTargetType Type of primary database target
     * @param reposConn repository connection
     * @return Map containing metric data, keys are standbys on which metrics have been collected and values are status as
     *         returned by metric
     * @throws SQLException 
     */
    public static Map<String, String> getDataGuardMetricValues(String primaryDbTargetName, String primaryDbTargetType,
                                                               Connection reposConn) throws SQLException
    {
        final Map<String, String> standbysStatusMap = new HashMap<String, String>();
        ResultSet rSet = null;
        PreparedStatement stmt = null;
        String value = null, keyValue = null;

        try
        {
            final String metricSQL = "select value,key_value from MGMT$METRIC_CURRENT where " +
                                     "metric_name='dataguard' and target_name=? and target_type=?";

            stmt = reposConn.prepareStatement(metricSQL);
            stmt.setString(1, primaryDbTargetName);
            stmt.setString(2, primaryDbTargetType);
            rSet = stmt.executeQuery();
            while (rSet.next())
            {
                value = rSet.getString("value");
                keyValue = rSet.getString("key_value");
                // key_value names the standby. If two rows share a key, the later row overwrites
                // the earlier one.
                standbysStatusMap.put(keyValue, value);
            }
        }
        finally
        {
            // SQL errors propagate to the caller after the statement is closed.
            JDBCUtil.close(stmt, rSet);
        }

        return standbysStatusMap;
    }
    
    /**
     * Returns the distinct primary db unique names recorded for the standby target. On any error
     * it logs and returns the rows read so far, which may be empty or partial.
     */
    public static List<String> getPrimaryTargetForStandby(Connection conn, String targetName, String targetType)
    {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        List<String> result = new ArrayList<String>();
        try
        {
            stmt = (OraclePreparedStatement)conn.prepareStatement("select distinct standby.prmy_db_unique_name from "
                    + " mgmt$ha_dg_target_summary standby, mgmt_targets stbyt where standby.target_guid = stbyt.target_guid and "
                    + "stbyt.target_name = ? and stbyt.target_type = ? ");

            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            while (rs.next())
            {
                result.add(rs.getString(1));
            }
           
        }
        catch(Exception e)
        {
            logger.error("StandbyUtil.getPrimaryTargetForStandby: Exception while retrieving Primary Target For Standby Target :"
                    + targetName + ":" + targetType, e);
            return result;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return result;


    }
    /**
     * Returns OPEN_MODE of the connected database, or null when no row comes back or the query
     * fails.
     */
    public static String getDBOpenMode(Connection conn)
    {
       
        String value = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {

            stmt = conn.prepareStatement("SELECT OPEN_MODE FROM V$DATABASE");
            rs = stmt.executeQuery();
            if( rs != null && rs.next() ){
                value = rs.getString(1);
            }

        }
        catch(SQLException e)
        {
            logger.error("Exception while getting open mode", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return value;
    }

    /**
     * Builds a target that carries the credential reference; no connection is opened until
     * getConnection is called.
     */
    public static DBTarget createDBTarget(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef)
    {
        final DBTarget dbTarget = new DBTarget(dbTargetName, dbTargetType);
        dbTarget.setCredRef(dbCredRef);
        
        return dbTarget;
    }
    
    /**
     * Reads the ConfigurationSimpleName property of the Data Guard configuration.
     * 
     * @return the configuration simple name
     * @throws ProcedureException
     */
    public static String retrieveConfigSimpleName(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef)
            throws ProcedureException
    {
        EMConnection primCon = null;
        final DBTarget dbTarget = createDBTarget(dbTargetName, dbTargetType, dbCredRef);
        CallableStatement cstmt = null;
        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);

        try
        {
            primCon = dbTarget.getConnection();
            if (primCon == null)
            {
                logger.error("ValidateAndSetCalloutParams: StandbyUtil.retrieveConfigSimpleName: Error fetching target database connection. Database connection is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR2", new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
            }//if primCon null
            
            // cname is VARCHAR2(32), so a configuration name longer than 32 characters raises a
            // PL/SQL error, which surfaces as ProcedureException. The only bind is the output
            // parameter.
            cstmt = 
              primCon.prepareCall(
                      "DECLARE \n" +
                        "   cname VARCHAR2(32); \n" +
                        "   retval NUMBER; \n" +
                      "BEGIN \n" +
                          "   retval := dbms_drs.get_configuration_property('ConfigurationSimpleName', cname); \n" +
                          "   ? := cname; \n" +
                      "END;");
            cstmt.clearParameters();
            // The output parameter must be registered before execute, or reading index 1 fails.
            cstmt.registerOutParameter(1, Types.VARCHAR);
            cstmt.execute();
            return cstmt.getString(1);
          }//try
          catch (Exception e)
          {
              logger.error("ValidateAndSetCalloutParams: StandbyUtil.retrieveConfigName: Exception while fetching configuration name: ", e);
              throw new ProcedureException(getMessage("ERROR_FETCHING_CONFIGURATION_NAME", new String[] {dbTargetName + ":" + dbTargetType}, dgBundle));
          }//catch
          finally
          {
            JDBCUtil.close(cstmt);
          }//end-finally

        }

    /**
     * Find List of all observers running in Data Guard config
     * @param dbTargetName name of the database target to connect to
     * @param dbTargetType type of the database target to connect to
     * @param dbCredRef credentials for the database target
     * @param rb optional resource bundle for the error messages
     * @return the list of all running observers
     * @throws Exception 
     */
    public static List<String> getExistingObservers(String dbTargetName, String dbTargetType,
             EMCredentialReference dbCredRef, ResourceBundle rb) throws Exception
    {
        EMConnection primCon = null;
        final DBTarget dbTarget = createDBTarget(dbTargetName, dbTargetType, dbCredRef);
        PreparedStatement pstmt = null;

        ResultSet rset = null;

        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
        
        try
        {
            primCon = dbTarget.getConnection();
            if (primCon == null)
            {
                logger.error("StandbyUtil.getExistingObservers : " +
                             "Error while fetching target database connection. The database connection is null.");
                // When rb is given, messages come from it; otherwise they come from the DGMsg
                // bundle with target name and type joined by ":".
                if(rb == null)
                    throw new Exception(getMessage("NO_CONNECTION_ERROR2", new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
                else
                    throw new Exception(MessageFormat.format(rb.getString("ERR_DB_CONNECTION"), new String[]{dbTargetName, dbTargetType}));
            }//if primCon null
            
            return getExistingObservers(primCon);

        }//try
        catch (Exception e)
        {
            logger.error("StandbyUtil.getExistingObservers : Exception while fetching running observers. ", e);
            
            if(rb == null)
                throw new Exception(getMessage("ERROR_FETCHING_OBSERVER", new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
            else
                throw new Exception(rb.getString("ERR_FETCH_OBSERVERS"));
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Find List of all observers running in Data Guard config
     * @param dbCon database connection
     * @return the names of all registered observers
     * @throws Exception
     */
    public static List<String> getExistingObservers(EMConnection dbCon) throws Exception
    {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        final List<String> obs = new ArrayList<String>();

        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
        
        try
        {
            if (dbCon == null)
            {
                logger.error("Error while fetching target database connection. The database connection is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR", new String[]{}, dgBundle));
            }//if dbCon null
            
            // Only registered observers with both name and host set are listed. ISMASTER is 'YES'
            // or 'NO', and descending order puts the master first.
            final String obsQuery = "SELECT name FROM V$FS_FAILOVER_OBSERVERS \n" +
                                    " WHERE REGISTERED = 'YES' \n" +
                                    " AND name IS NOT NULL AND host IS NOT NULL \n" +
                                    " ORDER BY ISMASTER DESC";

            pstmt = dbCon.prepareStatement(obsQuery);
            rset = pstmt.executeQuery();

            while (rset.next())
            {
                obs.add(rset.getString(1));
            }
            return obs;

        }//try
        catch (Exception e)
        {
            logger.error("StandbyUtil.getExistingObservers: Exception while fetching running observers. ", e);
            throw new Exception(getMessage("ERROR_FETCHING_OBSERVER_2", new String[]{}, dgBundle));
        }//catch
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }//end finally
    }
    
    /**
     * Find the hosts of all observers running in Data Guard config
     * @param primCon - database connection
     * @return the hosts of all registered observers
     * @throws Exception 
     */
    public static List<String> getExistingObserverHosts(EMConnection primCon) throws Exception
    {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        final List<String> obs = new ArrayList<String>();

        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
        
        try
        {
            if (primCon == null)
            {
                logger.error("Error while fetching target database connection. The database connection is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR", new String[]{}, dgBundle));
            }//if primCon null
            
            // Same filter and order as the observer-name query. Only the master's position is
            // fixed, and ties among the rest have no defined order, so this list cannot be paired
            // by index with the name list.
            final String obsQuery = "SELECT host FROM V$FS_FAILOVER_OBSERVERS \n" +
                                    " WHERE REGISTERED = 'YES' \n" +
                                    " AND name IS NOT NULL AND host IS NOT NULL \n" +
                                    " ORDER BY ISMASTER DESC";

            pstmt = primCon.prepareStatement(obsQuery);
            rset = pstmt.executeQuery();

            while (rset.next())
            {
                obs.add(rset.getString(1));
            }
            return obs;

        }//try
        catch (Exception e)
        {
            logger.error("Exception while fetching observer hosts. ", e);
            throw new Exception(getMessage("ERROR_FETCHING_OBSERVER_3", new String[]{}, dgBundle));
        }//catch
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }//end finally
    }

    /**
     * Connects to the given database target and reads its fast-start failover targets.
     * 
     * @return the fast-start failover targets
     * @throws Exception
     */
    public static List<String> getFastStartFailoverTargets(String dbUniqueName, String dbTargetName,
                                                           String dbTargetType, EMCredentialReference dbCredRef) throws Exception
    {
        EMConnection primCon = null;
        final DBTarget dbTarget = createDBTarget(dbTargetName, dbTargetType, dbCredRef);
        PreparedStatement pstmt = null;
        ResultSet rset = null;

        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
       
        try
        {
            primCon = dbTarget.getConnection();
            if (primCon == null)
            {
                logger.error("StandbyUtil.getFastStartFailoverTargets: " +
                             "Error while fetching target database connection. The database connection " +
                             "is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR2", new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
            }//if primCon null
           
            // dbUniqueName is passed on only for the error message of the overload; the property
            // is read from whatever database the connection reaches.
            return getFastStartFailoverTargets(primCon, dbUniqueName);

        }//try
        catch (Exception e)
        {
            logger.error("StandbyUtil.getFastStartFailoverTargets: " +
                         "Exception while fetching FSFO Targets.", e);
            throw new Exception(getMessage("ERROR_FETCHING_FSFO_TARGETS",
                                            new String[] { dbTargetName + ":" + dbTargetType}, dgBundle));
        }//catch
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }//end finally
    }

    /**
     * Reads the FastStartFailoverTarget property of the primary database and splits it into its targets.
     * 
     * @return the fast-start failover targets, empty if the property is not set
     * @throws Exception
     */
    public static List<String> getFastStartFailoverTargets(EMConnection dbConn, String dbUniqueName) throws Exception
    {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        ResourceBundle dgBundle = NLSUtil.getBundle(DGMsg.class.getName(), null);

        String fsfoTargetString = "";
        final List<String> fsfoTargets = new ArrayList<String>();
        
        try
          {
            if (dbConn == null)
            {
                logger.error("StandbyUtil.getFastStartFailoverTargets: " +
                             "Error while fetching target database connection. The database connection " +
                             "is null.");
                throw new Exception(getMessage("NO_CONNECTION_ERROR", new String[]{}, dgBundle));
            }//if dbCon null
            
            // On a primary the property is read under its own db_unique_name; on any other role it
            // is read under the primary's name, so a standby connection gives the same answer.
            final String fstTargetQuery = "select \n" + 
                                            "case\n" +
                                            "\twhen (select database_role from v$database) = 'PRIMARY' \n" +
                                            "    then dbms_drs.get_property((select db_unique_name from v$database), null, 'FastStartFailoverTarget')\n" +
                                            "\telse dbms_drs.get_property((select primary_db_unique_name from v$database), null, 'FastStartFailoverTarget')\n" +
                                            "end as FAST_START_FAILOVER_TARGET\n" +
                                          "from dual";

            pstmt = dbConn.prepareStatement(fstTargetQuery);
            rset = pstmt.executeQuery();

            // With no row, or a value checkEmpty rejects, the returned list is empty.
            if (rset.next())
            {
                fsfoTargetString = rset.getString(1);
                if (checkEmpty(fsfoTargetString))
                {
                    if(logger.isDebugEnabled())
                    {
                        logger.debug("FastStartFailoverTarget property is null or empty. Value : " + fsfoTargetString);
                    }
                }//if checkEmpty
                else
                {
                    // The split does not trim, and trailing empty pieces are dropped. For example
                    // "stby1,stby2" gives [stby1, stby2], while "stby1, stby2" gives "stby1" and "
                    // stby2" with a leading space.
                    for (String target : fsfoTargetString.split(","))
                    {
                        fsfoTargets.add(target);
                    }//loop through fsfoTargetString
                }//else
            }//if rset next

            return fsfoTargets;

        }//try
        catch (Exception e)
        {
            logger.error("StandbyUtil.getFastStartFailoverTargets: " +
                         "Exception while fetching FSFO Targets.", e);
            throw new Exception(getMessage("ERROR_FETCHING_FSFO_TARGETS",
                                            new String[] { dbUniqueName }, dgBundle));
        }//catch
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }//end finally
    }

    /**
     * Returns the db unique name of the connected database.
     * @param primCon
     * @return the db unique name, or an empty string if it could not be read
     */
    public static String getDbUniqueName(EMConnection primCon)
    {
        // The default "" is returned when no row comes back or any exception occurs, including a
        // null primCon.
        String dbUniqueName = "";
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        
        try
        {
            pstmt = primCon.prepareStatement("select db_unique_name from v$database");
            rset = pstmt.executeQuery();
            
            if (rset.next())
            {
                dbUniqueName = rset.getString(1);
                // An empty or null value is only logged and is still returned as read.
                if(checkEmpty(dbUniqueName))
                {
                    logger.error("DB Unique Name is null");
                }
            }
            
            return dbUniqueName;
        }
        catch (Exception e)
        {
            logger.error("Exception while fetching DB Unique Name from primary database.", e);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }

        return dbUniqueName;
    }

    /**
     * Checks whether val equals any of vals, ignoring case.
     */
    public static boolean stringEqualsAny(String val, String... vals)
    {
        // val must not be null, or equalsIgnoreCase throws. With no vals the result is false, and
        // null entries in vals never match.
        for(String v : vals)
        {
            if(val.equalsIgnoreCase(v))
            {
                return true;
            }
        }
        return false;
    }
}
