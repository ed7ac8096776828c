package oracle.sysman.swlib.common.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.util.jdbc.JDBCUtil;

public class GetMessage
{
  GetMessage()
  {
  }

  /**
   * Returns message id to message text for one sub-system and language, as an access-ordered
   * synchronized map. Duplicate ids from the query keep the last row read.
   */
  Map<String, String> getMessages(Connection con, String lang, String co, String subs) throws SQLException
  {
    PreparedStatement s = null;
    ResultSet r = null;
    try
    {

      // Looks up the messages of a sub-system in MGMT_MESSAGES. An unspecified country is bound
      // as ' ' (space), so rows matching the given country as well as rows with country code ' '
      // are returned.
      s = con
          .prepareStatement("with params as (select :1 as subsystem, :2 as language_code, :3 as country_code from dual) select message_id, message from mgmt_messages mes, params where mes.subsystem = params.subsystem and mes.language_code = params.language_code and  (mes.country_code = nvl2(params.country_code, params.country_code, ' ') or mes.country_code = ' ') order by case when mes.country_code = ' ' then 0 else 1 end");

      s.setString(1, subs);

      s.setString(2, lang);
      // A null or empty country is bound as a single space, so only rows with country code ' '
      // match; a given country also matches the ' ' rows.
      if (co == null || co.length() == 0)
          co = " ";  
      s.setString(3, co);
      r = s.executeQuery();



      Map<String, String> s_msgs;
      // Access-ordered map, synchronized so it can be shared between threads.
      s_msgs = Collections.synchronizedMap(new LinkedHashMap<String, String>(16, 0.75f, true));
      // An empty result yields an empty map, never null.
      while (r.next())
      {
        s_msgs.put(r.getString(1), r.getString(2));
      }
      return s_msgs;
    }
    finally
    {
      // Statement and result set are closed even when binding or the query throws.
      JDBCUtil.close(s, r);
    }
  }

  /**
   * Same lookup narrowed to one message id; the map holds at most the rows for that id.
   */
  Map<String, String> getMessages(Connection con, String lang, String co, String subs, String nlsid) throws SQLException
  {
    PreparedStatement s = null;
    ResultSet r = null;
    try
    {

      // Looks up a single message of a sub-system in MGMT_MESSAGES. An unspecified country is bound
      // as ' ' (space), so rows matching the given country as well as rows with country code ' '
      // are returned.
      s = con
          .prepareStatement("with params as (select :1 as subsystem, :2 as language_code, :3 as country_code from dual) select message_id, message from mgmt_messages mes, params where mes.subsystem = params.subsystem and mes.message_id = :4 and mes.language_code = params.language_code and  (mes.country_code = nvl2(params.country_code, params.country_code, ' ') or mes.country_code = ' ') order by case when mes.country_code = ' ' then 0 else 1 end");

      s.setString(1, subs);

      s.setString(2, lang);
      if (co == null || co.length() == 0)
        co = " ";
      s.setString(3, co);

      s.setString(4, nlsid);
      r = s.executeQuery();



      Map<String, String> s_msgs;
      // Access-ordered map, synchronized so it can be shared between threads.
      s_msgs = Collections.synchronizedMap(new LinkedHashMap<String, String>(16, 0.75f, true));
      while (r.next())
      {
        String message = r.getString(2);

        // The shared cache size is checked before each put, so the trim runs per row, not once per
        // query.
        int currentCacheSize = DBResourceBundle.getCacheSize();
        // 4000 - Maximum Number of Messages to be cached.
        if (4000 < currentCacheSize)
        {
          // make sure the cache size does not go beyond a 4000
          // message limit.
          DBResourceBundle.removeLastAccessedItem(currentCacheSize - 4000);
        }
        s_msgs.put(r.getString(1), message);
      }
      return s_msgs;
    }
    finally
    {
      JDBCUtil.close(s, r);
    }
  }

  public static void main(String[] args) 
  {
   
  
  }
}
