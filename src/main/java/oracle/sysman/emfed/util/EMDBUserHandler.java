package oracle.sysman.emfed.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Singleton entity class for handling database queries related to the user preferences
 */
public class EMDBUserHandler
{
  /**
   * Reference to logger
   */
  private static final Log4jLogger m_log = Log4jLogger.getLogger(EMDBUserHandler.class);

  /**
   * Reference to EMDBUserHandler
   */
  private static EMDBUserHandler prefDBHandler;

  /**
   * Query to fetch the user-defined preferences
   */
  private static final String FETCH_PREFERENCE_LIST   = "SELECT preferences,integrator_id FROM MGMT_USER_FEATURE_PREFERENCES WHERE user_name=? AND feature_id=? AND integrator_id like ? ";

  /**
   * Method to return an instance to this class
   * @return instance
   *
   */
  public static EMDBUserHandler getInstance()
  {
    // Double-checked lazy initialisation. The field is not volatile, so another thread may see the
    // instance before it is fully built.
    if (prefDBHandler == null)
    {
      synchronized (EMDBUserHandler.class)
      {
        if (prefDBHandler == null)
        {
          prefDBHandler = new EMDBUserHandler();
        }
      }
    }
    return prefDBHandler;

  }


  /**
   * Fetch DB stored  user preferences for a given key
   *
   * @param userId user name
   * @param featureId feature
   * @param subFeatureId sub-feature
   * @param conn Connection
   * @return Map
   * @throws SQLException exception
   */
  public Map<String, CopyOnWriteArrayList<String>> fetchUserPreference(String userId
                                                                     , String featureId
                                                                     , String subFeatureId
                                                                     , Connection conn) throws SQLException
  {
    Map<String, CopyOnWriteArrayList<String>> prefMap = new ConcurrentHashMap<String, CopyOnWriteArrayList<String>>();
    PreparedStatement pstmt    = null;
    ResultSet         resultSet = null;
    CLOB clob  =   null;
    try
    {
      String query = "SELECT preferences FROM MGMT_USER_FEATURE_PREFERENCES WHERE user_name=? AND feature_id=? AND integrator_id=? ";

      pstmt = conn.prepareStatement(query);
      pstmt.setString(1, userId);
      pstmt.setString(2, featureId);
      pstmt.setString(3, subFeatureId);
      resultSet = pstmt.executeQuery();
      while (resultSet.next())
      {
        clob = ((CLOB)resultSet.getClob(1));
        String prefList = createStringFromClob(clob);
        // If several rows match, each one replaces the map, so the last row read wins. When no row
        // matches, the result is an empty map.
        prefMap = convertPreferencesStringToMap(prefList);
      }
    }
    catch (SQLException e)
    {
      // SQL errors are logged and not rethrown. The caller gets whatever was collected so far.
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, resultSet);
      // The return in finally means an unchecked exception from the try block is swallowed as
      // well.
      return prefMap;
    }
  }


  /**
   * This method is used to return list of preferences
   * @param userId
   * @param featureId
   * @param keyPrefix
   * @param conn
   * @return map
   * @throws SQLException
   */
  public Map<String, Map<String, CopyOnWriteArrayList<String>>> fetchUserPreferenceList(String userId, String featureId, String keyPrefix, Connection conn) throws SQLException
  {
    Map<String, Map<String, CopyOnWriteArrayList<String>>> userPref  = new ConcurrentHashMap<String, Map<String,CopyOnWriteArrayList<String>>>();
    PreparedStatement                  pstmt           = null;
    ResultSet                          resultSet       = null;
    CLOB clob  =   null;
    // This is a LIKE prefix match. Any "%" or "_" in keyPrefix is escaped so it matches literally.
    String integratorParam=keyPrefix.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")+"%";
    try
    {
      pstmt       = conn.prepareStatement(FETCH_PREFERENCE_LIST + "ESCAPE '\\' ");
      pstmt.setString(1,userId);
      pstmt.setString(2,featureId);
      pstmt.setString(3,integratorParam);
      resultSet = pstmt.executeQuery();
      while(resultSet.next())
      {
        clob = ((CLOB)resultSet.getClob(1));
        String prefList = createStringFromClob(clob);
        Map<String, CopyOnWriteArrayList<String>> featureUserPref = convertPreferencesStringToMap(prefList);
        String subFeatureId = resultSet.getString(2);    //integratorId
        // The map is keyed by integrator_id. A null integrator_id would make put throw
        // NullPointerException, because ConcurrentHashMap does not allow null keys.
        userPref.put(subFeatureId, featureUserPref);
      }
    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, resultSet);
      return userPref;
    }
  }

  /**
   * Lists all the sites available for a user
   * @param userId
   * @param superUser
   * @param featureId
   * @param conn
   * @return list of sites
   * @throws SQLException
   */
  public Map<String, Map<String, CopyOnWriteArrayList<String>>> fetchUserSitesList(String userId, String superUser, String featureId, Connection conn) throws SQLException
  {
    Map<String, Map<String, CopyOnWriteArrayList<String>>> userPref  = new ConcurrentHashMap<String, Map<String,CopyOnWriteArrayList<String>>>();
    PreparedStatement                  pstmt           = null;
    ResultSet                          resultSet       = null;
    CLOB clob  =   null;
    try
    {
      // Rows for both superUser and userId are returned. If the two share an integrator_id,
      // whichever row is read later overwrites the earlier one.
      String query="SELECT preferences,integrator_id FROM MGMT_USER_FEATURE_PREFERENCES WHERE feature_id=? AND user_name IN (?,?)";
      pstmt = conn.prepareStatement(query);
      pstmt.setString(1, featureId);
      pstmt.setString(2, superUser);
      pstmt.setString(3, userId);
      resultSet = pstmt.executeQuery();
      while(resultSet.next())
      {
        clob = ((CLOB)resultSet.getClob(1));
        String prefList = createStringFromClob(clob);
        Map<String, CopyOnWriteArrayList<String>> featureUserPref = convertPreferencesStringToMap(prefList);
        String subFeatureId = resultSet.getString(2);    //integratorId
        userPref.put(subFeatureId, featureUserPref);
      }
    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, resultSet);
      return userPref;
    }
  }

  /**
   * Method to check if the required row with the user_name, feature_id and integrator_id exists
   * @param userId
   * @param featureId
   * @param subFeatureId
   * @param conn
   * @return true if row exists else false
   * @throws SQLException
   */
  public boolean isPreferenceExists(String userId, String featureId, String subFeatureId, Connection conn) throws SQLException
  {
    boolean            retVal          = false;
    PreparedStatement  pstmt           = null;
    ResultSet          resultSet       = null;

    try
    {
      String query = "SELECT count(*) FROM MGMT_USER_FEATURE_PREFERENCES WHERE user_name=? AND feature_id=? AND integrator_id=? ";
      pstmt        = conn.prepareStatement(query);
      pstmt.setString(1, userId);
      pstmt.setString(2, featureId);
      pstmt.setString(3, subFeatureId);

      resultSet = pstmt.executeQuery();

      // count(*) always returns exactly one row.
      while (resultSet.next())
      {
        m_log.info("Inside rs.next() value of count: " +resultSet.getInt(1));
        if (resultSet.getInt(1) > 0)
        {
          retVal = true;
        }
      }
    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, resultSet);
    }
    return retVal;
  }

  /**
   * Checks if the row exists, leaving the connection open
   */
  private boolean preferenceRowExists(String userId, String featureId, String subFeatureId, Connection conn)
  {
    boolean            retVal          = false;
    PreparedStatement  pstmt           = null;
    ResultSet          resultSet       = null;
    try
    {
      pstmt = conn.prepareStatement("SELECT count(*) FROM MGMT_USER_FEATURE_PREFERENCES WHERE user_name=? AND feature_id=? AND integrator_id=? ");
      pstmt.setString(1, userId);
      pstmt.setString(2, featureId);
      pstmt.setString(3, subFeatureId);
      resultSet = pstmt.executeQuery();
      retVal = resultSet.next() && resultSet.getInt(1) > 0;
    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      try
      {
        if (resultSet != null) resultSet.close();
        if (pstmt != null) pstmt.close();
      }
      catch(SQLException e)
      {
        m_log.error(e.getMessage(), e);
      }
    }
    return retVal;
  }

  /**
   * Removes the entries whose preferences contain the specified credRef
   *
   *
   * @param userId
   * @param featureId
   * @param emCredName_GUID
   * @param conn
   * @return true if deleted needed entry else false
   * @throws SQLException
   */
  public boolean deleteEMCredNameMapped(String userId, String featureId, String emCredName_GUID, Connection conn) throws SQLException
  {
    boolean            retVal          = false;
    PreparedStatement  pstmt           = null;
    ResultSet          resultSet       = null;
    int ret = 0;

    try
    {
      // Every row of this user and feature whose preferences contain the given text anywhere is
      // deleted, matching it as a plain substring.
      String query = "DELETE FROM MGMT_USER_FEATURE_PREFERENCES WHERE user_name=? AND feature_id=? AND dbms_lob.instr(preferences, ?) > 0 ";
      pstmt        = conn.prepareStatement(query);
      pstmt.setString(1, userId);
      pstmt.setString(2, featureId);
      pstmt.setString(3, emCredName_GUID);
      // No commit is made here, so whether the delete persists depends on the connection's commit
      // mode.
      ret = pstmt.executeUpdate();

      if (ret > 0)
      {
        retVal = true;
        m_log.info("The entry with credRef=<emSiteCredName> was found and deleted.");
      } else
      {
        m_log.info("No entry with credRef=<emSiteCredName> was found.");
      }
    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, resultSet);
    }
    return retVal;
  }

  /**
   * Save/update the user-defined preferences
   * @param userId
   * @param featureId
   * @param subFeatureId
   * @param prefMap
   * @param conn
   * @return result
   * @throws SQLException
   */
  public boolean saveUserPreferences(String userId
                                   , String featureId
                                   , String subFeatureId
                                   , Map<String, CopyOnWriteArrayList<String>> prefMap
                                   , Connection conn) throws SQLException
  {
    String            query           = "";
    String            prefStr         = "";
    PreparedStatement pstmt           = null;
    int               ret             = 0;
    boolean           result          = false;

    prefStr = convertPreferencesMapToString(prefMap);
    // The existence check leaves conn open, since conn is used again just below. The
    // choice between update and insert is made before the write, so another writer acting between
    // the two steps can change which one applies.
    if (preferenceRowExists(userId, featureId, subFeatureId, conn))
    {
      query = "UPDATE MGMT_USER_FEATURE_PREFERENCES  SET preferences=? WHERE user_name=? AND feature_id=? AND integrator_id=? ";
    }
    else
    {
      query = "INSERT INTO MGMT_USER_FEATURE_PREFERENCES (preferences, user_name, feature_id, integrator_id)  VALUES (?, ?, ?, ?)";
    }

    try
    {
      // Auto-commit is turned off so the write only becomes visible through the commit below.
      conn.setAutoCommit(false);
      pstmt = conn.prepareStatement(query);

      CLOB clobObj = createClobFromString(conn, prefStr);
      pstmt.setClob(1, clobObj);
      pstmt.setString(2, userId);
      pstmt.setString(3, featureId);
      pstmt.setString(4, subFeatureId);

      ret = pstmt.executeUpdate();
      if (ret > 0)
      {
        conn.commit();
      }
      // The result is true even when no row was updated, in which case nothing is committed.
      result = true;
    }
    catch (SQLException e)
    {
      ret = 0;
      m_log.error(e.getMessage(), e);
      result = false;
    }
    finally
    {
      // The connection is always closed here, whether the write succeeds or fails.
      JDBCUtil.close(conn, pstmt);
    }
    return result;
  }

  /**
   * Removes the user-defined preferences specific to user, feature and key
   * @param userId
   * @param featureId
   * @param subFeatureId
   * @param conn
   * @return result
   */
  public boolean deleteUserPreferences(String userId, String featureId, String subFeatureId, Connection conn) throws SQLException
  {
    PreparedStatement pstmt  = null;
    boolean result = false;
    try
    {
      String query = "DELETE FROM MGMT_USER_FEATURE_PREFERENCES WHERE user_name=? AND feature_id=? AND integrator_id=? ";
      pstmt = conn.prepareStatement(query);
      pstmt.setString(1, userId);
      pstmt.setString(2, featureId);
      pstmt.setString(3, subFeatureId);
      int ret = pstmt.executeUpdate();
      // A commit happens only when at least one row was deleted.
      if(ret > 0)
      {
        conn.commit();
        result = true;
      }
    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, pstmt);
      return result;
    }
  }

  /**
   * This method performs the cascading of the delete operation for all the settings that have this EMSite GUID
   * @param featureId
   * @param emSite_GUID
   * @param conn
   * @return result
   * @throws SQLException
   */
  public boolean deleteCascadeEMGUID(String featureId, String emSite_GUID, Connection conn) throws SQLException
  {
    PreparedStatement  pstmt        = null;
    boolean            result       = false;
    try
    {
      String query = "DELETE FROM MGMT_USER_FEATURE_PREFERENCES WHERE feature_id=? AND integrator_id like ? ";
      pstmt        = conn.prepareStatement(query);
      pstmt.setString(1,featureId);
      // This is a suffix match, so every integrator_id ending with the GUID is removed, for all
      // users.
      pstmt.setString(2,"%"+emSite_GUID);
      int ret = pstmt.executeUpdate();
      if(ret > 0)
      {
        conn.commit();
        result = true;
      }
    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, pstmt);
      return result;
    }
  }

  /**
   * @param   prefMap preferences map
   * @return  String result
   */
  public String convertPreferencesMapToString(Map<String, CopyOnWriteArrayList<String>> prefMap)
  {
    StringBuilder sb = new StringBuilder();
    // Output format is key=v1,v2&&key2=v3. Keys are written as is, so a key containing "&&", "="
    // or "," will not survive a round trip through convertPreferencesStringToMap.
    for (String key : prefMap.keySet())
    {
      if (sb.length() > 0)
      {
        sb.append("&&");
      }
      StringBuilder tmpList = new StringBuilder();
      CopyOnWriteArrayList<String> strList = prefMap.get(key);
      // A key with an empty list is written as "key=" and is dropped when the string is parsed
      // back.
      for (String strVal: strList)
      {
        if (tmpList.length() > 0)
        {
          tmpList.append(",");
        }
        try
        {
          // Each value is URL-encoded so that "," "&" and "=" inside it become %2C, %26 and %3D,
          // which keeps them from being read as separators. For example, "a,b" is written as
          // "a%2Cb".
          strVal = URLEncoder.encode(strVal, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
          m_log.error(e.getMessage(), e);
        }

        tmpList.append(strVal);
      }
      sb.append(key);
      sb.append("=");
      sb.append(tmpList);
    }
    return sb.toString();
  }

  /**
   * @param prefList preferences string
   * @return Map converted Map
   */
  public ConcurrentHashMap<String, CopyOnWriteArrayList<String>> convertPreferencesStringToMap(String prefList)
  {
    ConcurrentHashMap <String, CopyOnWriteArrayList<String>> retMap = new ConcurrentHashMap <String, CopyOnWriteArrayList<String>>();

    // An empty input still gives one empty entry from split, and that entry is skipped below, so
    // the result is an empty map. A null input throws.
    String[] strMap = prefList.split("&&");

    for (String mapVal : strMap)
    {
      String[] keyVal = mapVal.split("=");

      // Entries without "=" or with nothing after it are skipped. For an entry like "k=a=b", only
      // "a" is kept.
      if (keyVal.length > 1)
      {
        CopyOnWriteArrayList<String> prefArrList = new CopyOnWriteArrayList<String>();
        // Trailing empty values are dropped by split, so "k=a," gives only [a].
        String[] prefVals = keyVal[1].split(",");
        for (String prefVal : prefVals)
        {
          try
          {
            prefVal = URLDecoder.decode(prefVal, "UTF-8");
          }
          catch (UnsupportedEncodingException e)
          {
            m_log.error(e.getMessage(), e);
          }
          prefArrList.add(prefVal);
        }
        retMap.put(keyVal[0], prefArrList);
      }
    }
    return retMap;
  }

  /**
   * Convert string to Clob
   * @param conn  Connection
   * @param str   String
   * @return      Clob
   * @throws SQLException
   */
  public CLOB createClobFromString(Connection conn, String str) throws SQLException
  {

    // The temporary CLOB lasts for the session and is cached. It is not freed here.
    CLOB clob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
    clob.setString(1, str);

    return clob;


  }

  /**
   * Convert CLOB To String
   * @param clob Clob
   * @return     String
   */
  public String createStringFromClob(CLOB clob)
  {
    String        str = null;
    StringBuffer  sb  = new StringBuffer();
    try
    {
      // The CLOB is read as ASCII bytes and then decoded as UTF-8. Line breaks are removed because
      // readLine strips them and the lines are joined with no separator. This is harmless for the
      // encoded format, which contains no line breaks. On a read failure the text gathered so far
      // is returned.
      BufferedReader reader = new BufferedReader(new InputStreamReader(clob.getAsciiStream(), "UTF-8"));
      str                   = reader.readLine();
      while (str != null)
      {
        sb.append(str);
        str                   = reader.readLine();
      }
    }
    catch (SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    catch (UnsupportedEncodingException e)
    {
      m_log.error(e.getMessage(), e);
    }
    catch (IOException e)
    {
      m_log.error(e.getMessage(), e);
    }
    return sb.toString();
  }

/**
  * fetchGroupsList
  * @param userId
  * @param featureId
  * @param keyPrefix
  * @param conn
  * @return
  * @throws SQLException
  */
  public ArrayList<String> fetchGroupsList(String userId, String featureId, String keyPrefix, Connection conn) throws SQLException
  {
    ArrayList<String> groupsList = new ArrayList<String>();
    String                           groupName  = "";
    PreparedStatement                pstmt      = null;
    ResultSet                        resultSet  = null;
    CLOB clob                                   = null;
    String integratorParam                      = keyPrefix+"%";
    try
    {
      pstmt = conn.prepareStatement(FETCH_PREFERENCE_LIST);
      pstmt.setString(1,userId);
      pstmt.setString(2,featureId);
      pstmt.setString(3,integratorParam);
      resultSet = pstmt.executeQuery();
      while (resultSet.next())
      {
        clob = ((CLOB)resultSet.getClob(1));
        String prefList = createStringFromClob(clob);
        // One entry is added per row. A row with no targetName adds "".
        groupName = extractGroupName(prefList);
        groupsList.add(groupName);
      }
    }
    catch(SQLException e)
    {
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, resultSet);
      return groupsList;
    }
  }

/**
 * Extract targetName from the preferences string
 * @param prefList
 * @return groupName
 */
public String extractGroupName(String prefList)
{
  String groupsName = "";
  String groupName="targetName";
  String[] strMap = prefList.split("&&");

  for (String mapVal : strMap)
  {
    // Only an entry whose key is "targetName" matches; when several entries match, the last one
    // wins.
    if(mapVal.startsWith(groupName + "="))
    {
      // Only the text between the first and second "=" is kept as the value. Encoded values hold
      // no raw "=", so this holds for entries written by this class.
      String[] keyVal = mapVal.split("=");
      if (keyVal.length > 1)
      {
        groupsName = keyVal[1];
        try
        {
          groupsName = URLDecoder.decode(groupsName, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
          m_log.error(e.getMessage(), e);
        }
      }
    }
  }
  // Empty string when no entry matches or a matching entry has no value.
  return groupsName;
}

}
