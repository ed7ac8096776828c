/*
 * Reads database configuration and session state over JDBC: a hidden init parameter, the build
 * label and a version parsed from it, the session's roles as an enum set, and the API call
 * history. Each query method prepares one statement on a caller-supplied Connection, closes its
 * statement and result set in finally, and wraps SQLException in DAOException. Only getApiHistory
 * needs an instance, because the version flag set in the constructor chooses both the selected
 * columns and whether API_USER is read. getZDLRAVersion runs a PL/SQL block and passes its string
 * through parseVersion, which does the string work alone.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.am.br.pojo.dao.entity.ApiHistoryEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.am.br.pojo.util.RaUserRoles;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SystemDAO
{
    private static final Logger m_logger = Logger.getLogger(SystemDAO.class);

    /**
     * The bind is the parameter name; getAmMaxGroups reads only the first returned row.
     */
    private static final String PARAMETER_SQL = "select value from v$parameter where name = ?";
    /**
     * Returns one row per role enabled in the current session; getZDLRAUserRoles maps each row to
     * one enum value.
     */
    private static final String GET_RA_USER_ROLES =  "SELECT role\n" + 
                                                     "  FROM session_roles\n";
    private static final String GET_ZDLRA_LABEL = "SELECT VALUE AS VERSION\n" +
                                                  "  FROM CONFIG\n" +
                                                  " WHERE NAME = '_build'\n";
    /**
     * The only bind is the ref cursor OUT parameter at the end. The raa_versions probe runs as
     * dynamic SQL inside its own exception block, so any error there sets the count to 0. The
     * version is then read from the '_build' row of config.
     */
    private static final String GET_ZDLRA_VERSION =  "DECLARE\n" + 
                                                     "              l_raa_versions NUMBER;\n" + 
                                                     "              l_version      VARCHAR2(256);\n" + 
                                                     "              TYPE data_cursor_type IS REF CURSOR;\n" + 
                                                     "              data_cursor  data_cursor_type;\n" + 
                                                     "            BEGIN\n" + 
                                                     "              --Check for raa_versions\n" + 
                                                     "             BEGIN\n" + 
                                                     "                 EXECUTE IMMEDIATE 'SELECT COUNT(release_version)\n" + 
                                                     "                                      FROM raa_versions\n" + 
                                                     "                                     WHERE ROWNUM = 1'\n" + 
                                                     "                                      INTO l_raa_versions;\n" + 
                                                     "                EXCEPTION\n" + 
                                                     "                  WHEN OTHERS THEN\n" + 
                                                     "                    l_raa_versions := 0;\n" + 
                                                     "              END;\n" + 
                                                     "\n" + 
                                                     "              BEGIN\n" + 
                                                     "                --If l_raa_versions > 0, get version info from l_raa_versions else from config.\n" + 
                                                     "               IF l_raa_versions > 0 THEN\n" + 
                                                     "                  EXECUTE IMMEDIATE 'SELECT release_cversion AS version\n" + 
                                                     "                                       FROM raa_versions\n" + 
                                                     "                                      WHERE ROWNUM = 1'\n" + 
                                                     "                                       INTO l_version;\n" + 
                                                     "                ELSE\n" + 
                                                     "                  EXECUTE IMMEDIATE 'SELECT value AS version\n" + 
                                                     "                                       FROM config\n" + 
                                                     "                                      WHERE name = ''_build'''\n" + 
                                                     "                                       INTO l_version;\n" + 
                                                     "                END IF;\n" + 
                                                     "              END;\n" +
                                                     "open ? for SELECT l_version AS version from DUAL;\n" + 
                                                     "END;";

    /**
     * Column list without api_user, used when m_isVerEqlOrAbove21_1 is false.
     */
    private static final String GET_API_HISTORY_START_19212 =
                                                     "SELECT results\n" +
                                                     "     , execute_time\n" +
                                                     "     , task_name\n" +
                                                     "     , command_issued\n" +
                                                     "     , elapsed_seconds\n" +
                                                     "  FROM ra_api_history\n";
    private static final String GET_API_HISTORY_START_LATEST =
                                                     "SELECT results\n" +
                                                     "     , execute_time\n" +
                                                     "     , task_name\n" +
                                                     "     , command_issued\n" +
                                                     "     , elapsed_seconds\n" +
                                                     "     , api_user\n" +
                                                     "  FROM ra_api_history\n";

    /**
     * Subtracting a number from SYSTIMESTAMP subtracts days, so a bound value of 1 keeps the last
     * 24 hours.
     */
    private static final String GET_API_HISTORY_TIME_FILTER =
                                                     " execute_time > (SYSTIMESTAMP - ?)\n";
    private static final String GET_API_HISTORY_USER_FILTER =
                                                     " api_user = ?\n";
    private static final String GET_API_HISTORY_END =
                                                    "ORDER BY execute_time DESC";
    /**
     * WHERE and AND carry their own spaces so appended fragments never run together.
     */
    private static final String WHERE = " WHERE ";
    private static final String AND = " AND ";


    private static final String VERSION = "VERSION";


    /**
     * Public so callers can compare it with what parseVersion returns for a development build.
     */
    public static final String MAIN_LINUX = "MAIN_LINUX";
    /**
     * A build string must contain this prefix for getZDLRALabel or parseVersion to return anything
     * other than null.
     */
    private static final  String RELEASE_SERIES = "ZDLRA_";
    /**
     * parseVersion treats any build string containing this as a development build.
     */
    private static final  String DEV_LABEL = "MAIN_LINUX.X64";
    /**
     * parseVersion ends the version just before the first occurrence of this suffix.
     */
    private static final  String PLATFORM = "_LINUX.X64";
    
    
    /**
     * Fixed for the life of the instance; it selects the column list and whether API_USER is read
     * in getApiHistory.
     */
    private boolean m_isVerEqlOrAbove21_1 = false;

    public SystemDAO() throws DAOException
    {
      // Evaluated once, so every getApiHistory call on this object uses the same column set.
      m_isVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1();
    }

    /**
     * Gets the 'maximum number of unique groups' for auto-generated user account.
     * This is a hidden parameter.
     *
     * @param connection
     * @return - String to be parsed into a number of maximum groups allowed, or null if the parameter is not found
     * @throws DAOException - Generic DAO exception
     */
    public static String getAmMaxGroups(Connection connection)
             throws DAOException
    {
        PreparedStatement prepStat = null;
        ResultSet resultSet = null;

        try {
            prepStat = connection.prepareStatement(PARAMETER_SQL);
            // The parameter name is bound rather than concatenated, so the same SQL text serves
            // any name.
            prepStat.setString(1, "_am_max_groups");

            resultSet = prepStat.executeQuery();

            // No row means the parameter is not set; finally still closes the statement and result
            // set.
            if (!resultSet.next()) {
                return null;
            }
            // Returned unparsed; the caller converts it, and a NULL column value also comes back
            // as null.
            String maxGroups = resultSet.getString(1);



            return maxGroups;
        } catch(SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
    }

    /**
     * Get the label of ZDLRA
     * @param connection
     * @return - the build label starting at the release series, or null if not found
     * @throws DAOException - Generic DAO exception
     */
    public static String getZDLRALabel(Connection connection) throws DAOException
    {
        PreparedStatement prepStat = null;
        ResultSet         resultSet = null;
        String            versionConfig = null;
        String            raLabel = null;
        
        try
        {
            prepStat = connection.prepareStatement(GET_ZDLRA_LABEL);
            
            resultSet = prepStat.executeQuery();
            
            if (resultSet.next())
            {
                // The column is read by its alias VERSION, which the query assigns.
                versionConfig = resultSet.getString(VERSION);
                // Null, empty or a string without the prefix leaves raLabel null. Only the first
                // row is examined.
                if (versionConfig != null && ! versionConfig.isEmpty()
                    && versionConfig.indexOf(RELEASE_SERIES) > -1)
                {
                  raLabel = versionConfig.substring(versionConfig.indexOf(RELEASE_SERIES)).trim();
                }
            }
            
        } catch(SQLException e) {
            throw new DAOException(e);
        } finally {
            JDBCUtil.close(prepStat, resultSet);
        }
        
        return raLabel;

    }

    /**
     * Get the ZDLRA user roles
     * @param connection
     * @return - the set of roles of the session user, NONE if there are none
     * @throws DAOException - Generic DAO exception
     */
    public static EnumSet<RaUserRoles.ra_user_roles> getZDLRAUserRoles(Connection connection)
                       throws DAOException
    {
       // The list may hold duplicates, such as several OTHER rows; EnumSet.copyOf collapses them.
       // copyOf throws IllegalArgumentException on an empty list, so NONE is added before each
       // copy.
       List<RaUserRoles.ra_user_roles> raUserRoles = new ArrayList<RaUserRoles.ra_user_roles>();
       PreparedStatement   prepStat = null;
       ResultSet           resultSet = null;
       String              role = null;

       // A null connection returns {NONE} without running a query.
       if (connection == null)
       {
            raUserRoles.add(RaUserRoles.ra_user_roles.NONE);
            return EnumSet.copyOf(raUserRoles);
      }

      try
      {
          prepStat = connection.prepareStatement(GET_RA_USER_ROLES);
          
          resultSet = prepStat.executeQuery();

          while (resultSet.next()) {

              role = resultSet.getString(1);

              // Each row is matched against the enum's toString names. Any other role becomes
              // OTHER, so a session that has only unrelated roles gets {OTHER}, not {NONE}.
              if (RaUserRoles.ra_user_roles.RA$ADMIN.toString().equals(role)) {
                  raUserRoles.add(RaUserRoles.ra_user_roles.RA$ADMIN);
              } else if (RaUserRoles.ra_user_roles.RA$MON.toString().equals(role)) {
                  raUserRoles.add(RaUserRoles.ra_user_roles.RA$MON);
              } else if (RaUserRoles.ra_user_roles.RECOVERY_CATALOG_OWNER.toString().equals(role)) {
                  raUserRoles.add(RaUserRoles.ra_user_roles.RECOVERY_CATALOG_OWNER);
              } else if (RaUserRoles.ra_user_roles.RA_CATALOG_SELECT.toString().equals(role)) {
               raUserRoles.add(RaUserRoles.ra_user_roles.RA_CATALOG_SELECT);
            } else {
               raUserRoles.add(RaUserRoles.ra_user_roles.OTHER);
            }
         }
       } catch(SQLException e) {
           throw new DAOException(e);
       } finally {
           JDBCUtil.close(prepStat, resultSet);
       }

      // Reached only when session_roles returned no rows.
      if (raUserRoles.size() == 0) {
         // user doesn't have a zdlra role
         raUserRoles.add(RaUserRoles.ra_user_roles.NONE);
      }

      return EnumSet.copyOf(raUserRoles);

    }
    /**
     * Gets the ZDLRA api history, optionally filtered by time interval and user.
     *
     * @param connection
     * @return - list of api history rows, newest first
     * @throws DAOException - Generic DAO exception
     */
    public List<ApiHistoryEntityRow> getApiHistory(Connection connection,
                                       String targetName,
                                       String targetType,
                                       Integer filterInterval,
                                       String  filterUser)
             throws DAOException
    {

        // A null connection is logged and rejected with IllegalArgumentException rather than
        // DAOException.
        if (connection == null)
        {
            m_logger.severe("Invalid connection: " + connection);
            throw new IllegalArgumentException("Invalid connection: ");
        }
        PreparedStatement prepStat = null;
        ResultSet         resultSet = null;

        List<ApiHistoryEntityRow> apiHistoryRows = new ArrayList<ApiHistoryEntityRow>();

        // A new timer per call, tagged with the target. It spans the query and the row reading,
        // and finally logs it even when the query fails.
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(SystemDAO.class.toString(),
                                                                       targetName,
                                                                       targetType);
        try
        {
            // A null interval defaults to 24, which the code below binds as 1 day.
            if (filterInterval == null) filterInterval = Integer.valueOf(24);   /* 24 hours */
            // The bound value can differ from filterInterval; the checks for the sentinel 100
            // always use filterInterval.
            Integer filterIntervaleLocal = filterInterval;
            StringBuffer sql = null;

            if (m_isVerEqlOrAbove21_1)
            {
              sql = new StringBuffer(GET_API_HISTORY_START_LATEST);
            }
            else
            {
              sql = new StringBuffer(GET_API_HISTORY_START_19212);
            }

            // an interval of 100 means no time filter
            if ((filterInterval != null && filterInterval.intValue() != 100) ||
                (filterUser != null))
            {
                // WHERE is added only when at least one filter follows, so the clause is never
                // left empty.
                sql.append(WHERE);
            }

            // The time filter is appended first, so its placeholder is always index 1 when
            // present.
            if (filterInterval.intValue() != 100)
            {
              sql.append(GET_API_HISTORY_TIME_FILTER);
              // 24 is bound as 1 because the SQL subtracts days. Any other value is bound
              // unchanged, so 7 keeps rows from the last 7 days.
              if (filterInterval.intValue() == 24)
              {
                filterIntervaleLocal = 1;
              }
              if (filterUser != null)
              {
                 // With both filters the SQL reads "... WHERE execute_time > (SYSTIMESTAMP - ?)
                 // AND api_user = ? ORDER BY execute_time DESC".
                 sql.append(AND);
                 sql.append(GET_API_HISTORY_USER_FILTER);
              }
            }
            else if (filterUser != null)
            {
              // Only the user filter is present, so its placeholder is index 1.
              sql.append(GET_API_HISTORY_USER_FILTER);
            }
            // ORDER BY comes after any filters, giving newest rows first.
            sql.append(GET_API_HISTORY_END);
  
            prepStat = connection.prepareStatement(sql.toString());

            // The bind indices follow the build order above: time at 1 and user at 2 when both are
            // used, user at 1 when alone. With 100 and no user nothing is bound.
            if (filterInterval.intValue() != 100)
            {
                prepStat.setInt(1, filterIntervaleLocal);
            }
            if ((filterInterval.intValue() != 100) && (filterUser != null))
            {
                prepStat.setString(2, filterUser);
            }
            else
            {
                if (filterUser != null)
                {
                  prepStat.setString(1, filterUser);
                }
            }

            m_perfLogger.startTimer();
            resultSet = prepStat.executeQuery();


            while (resultSet.next()) {
                ApiHistoryEntityRow row = new ApiHistoryEntityRow();

                // getTimestamp takes its time zone from this calendar, which is built with the
                // client locale and the JVM's default zone.
                Calendar cal = new GregorianCalendar(NLSUtil.getClientLocale());
                row.setExecuteTime(resultSet.getTimestamp("EXECUTE_TIME", cal));
                row.setCommand(resultSet.getString("COMMAND_ISSUED"));
                row.setTaskName(resultSet.getString("TASK_NAME"));
                // getLong returns 0 for a NULL elapsed_seconds.
                row.setElapsedSeconds(resultSet.getLong("ELAPSED_SECONDS"));
                // API_USER is selected only by the 21.1+ column list; reading it from the other
                // list would throw SQLException.
                if (m_isVerEqlOrAbove21_1) row.setApiUser(resultSet.getString("API_USER"));
                row.setStatus(resultSet.getString("RESULTS"));
                apiHistoryRows.add(row);
            }
            // Skipped when an exception is thrown; logTimerValue in finally still runs.
            m_perfLogger.stopTimer();
        } catch(SQLException e) {
              throw new DAOException(e);
        } finally {
            m_perfLogger.logTimerValue();
            JDBCUtil.close(prepStat, resultSet);
        }

        return  apiHistoryRows;
    }
    /**
     * Runs the PL/SQL block, reads the first row of the cursor it opens and reduces the build
     * string with parseVersion. It returns null when the cursor has no row or the string lacks the
     * prefix.
     */
    public static String getZDLRAVersion(Connection connection)  throws DAOException {

       OracleCallableStatement procedure = null;
       ResultSet               resultSet = null;
       Logger                  l_logger = Logger.getLogger(SystemDAO.class);
       String                  raVersion = null;                

       try {
           procedure = (OracleCallableStatement) connection.prepareCall(GET_ZDLRA_VERSION);
           // The block's only placeholder is the cursor, and it must be registered before execute.
           procedure.registerOutParameter(1, OracleTypes.CURSOR);
           
           procedure.execute();
           // The cursor is available only after execute. It is closed in finally together with the
           // call.
           resultSet = (ResultSet) procedure.getCursor(1);

           if (resultSet.next())
           {
               raVersion = parseVersion(resultSet.getString("VERSION"));
               
           }
       } catch (SQLException e) {
           l_logger.severe("SQLException", e);
          throw new DAOException(e);
       } finally {
          JDBCUtil.close(procedure, resultSet);
       }
        return raVersion;
    
    }

   /**
    * Parse the RA Version: takes the build string and extracts the part
    * between the release series prefix and the platform suffix, e.g.
    *                    config.value ZDLRA_18.10.1.0.001_LINUX.X64_181029.1640
    *                                 ZDLRA_18.8.3.1.0_LINUX.X64_180926
    *                                 ZDLRA_18.6.0.0_LINUX.X64.2.i
    * A development build label yields MAIN_LINUX.
    * @param versionConfig 
    * @return String, or null if the string has no release series prefix
    */                

   public static String parseVersion(String versionConfig)
   {
       String     raVersion = null;
       
       // Null or empty input returns null before any index search.
       if (versionConfig == null || versionConfig.isEmpty())
       {
           return raVersion;
       }
       
       if (versionConfig.indexOf(RELEASE_SERIES) > -1)
       {
                   
           // The development check comes before any substring, so "ZDLRA_MAIN_LINUX.X64_x" yields
           // MAIN_LINUX rather than "MAIN".
           if (versionConfig.indexOf(DEV_LABEL) > -1)
           {
             raVersion = MAIN_LINUX;
           }
           else
           {
             // Both markers use their first occurrence. For "ZDLRA_18.8.3.1.0_LINUX.X64_180926",
             // indexRA is 6 and indexRALinux is 16, so substring(6,16) is "18.8.3.1.0".
             int indexRA = versionConfig.indexOf(RELEASE_SERIES) + RELEASE_SERIES.length();
             int indexRALinux = versionConfig.indexOf(PLATFORM);
             
             raVersion = versionConfig.substring(indexRA,indexRALinux).trim();           
           }
       }

       return raVersion;
   }
   

}
