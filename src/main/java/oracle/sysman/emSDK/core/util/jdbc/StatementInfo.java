/*
 * Accumulates execution statistics for one SQL text and writes them to a history file. The
 * constructor records the first execution, and update adds each later one to a running total
 * duration, a last timestamp and a count. When a URL is given, per-URL duration and count are also
 * kept in m_urlMap, keyed by URL. getSqlWithBinds fills positional bind values into the SQL, and
 * getOutputString renders a summary record followed by one record per URL. flushSqlHashMap appends
 * the records of every StatementInfo in a map to sql_history.txt and then empties the map.
 */
package oracle.sysman.emSDK.core.util.jdbc;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Category;

/**
 * A simple class for storing some statistics about a
 * SQL statement that has been executed.
 */
public class StatementInfo
{
  protected String  m_sql             = null;
  /**
   * Total milliseconds over all recorded executions, because update adds each new duration to it.
   */
  protected long    m_duration        = 0;
  /**
   * Timestamp of the most recent execution; update overwrites it, while m_firstTimestamp keeps the
   * constructor's value.
   */
  protected long    m_timestamp;
  protected String  m_url             = null;
  /**
   * Bind values keyed by Integer position starting at 1, as read by getSqlWithBinds; update never
   * replaces them, so they stay those of the first execution.
   */
  protected HashMap m_bindVars        = null;
  protected long    m_firstTimestamp;
  /**
   * Starts at 1 because constructing the object counts as the first execution.
   */
  protected int     m_executionCount  = 1;
  /**
   * Maps a URL string to its url_stats; stays null until a non-null URL is seen, and
   * getOutputString then writes a URL count of 0.
   */
  protected HashMap m_urlMap          = null;
  private static final String COLUMN_DELIMITER = "~~";
  private static final String RECORD_DELIMITER = "~%~";

  public StatementInfo(String sql, long timestamp, long duration, String url, HashMap bindVars)
  {
    m_sql = sql;
    m_timestamp = timestamp;
    m_firstTimestamp = timestamp;
    m_duration = duration;
    m_url = url;
    m_bindVars = bindVars;

    // A null URL gets no per-URL entry, but its duration still counts in m_duration.
    if (url != null)
    {
      url_stats u_stats = new url_stats();
      u_stats.duration = duration;
      
      m_urlMap = new HashMap();
      m_urlMap.put(url, u_stats);
    }
  }
  
  /**
   * Returns the SQL statement.  May have (?) or (:n) bind variables.
   * These may get translated by a call to getSqlWithBinds()
   */
  public String getSql()
  {
    return m_sql;
  }
  
  /**
   * update the stats for this statement.  We already have the sql statment,
   * we are just updating the duration and execution timestamp.
   */
  public void update(long timestamp, long duration, String url)
  {
    // u_stats stays null when the map is new or the URL is unseen, which routes both cases into
    // the creation block below.
    url_stats u_stats = null;
    m_duration += duration;
    m_timestamp = timestamp;
    m_executionCount++;
    
    if (url != null)
    {
      if (m_urlMap != null) 
      {
        u_stats = (url_stats)m_urlMap.get(url);
        
        if (u_stats != null)
        {
          u_stats.duration += duration;
          u_stats.executionCount++;
        }
      }
      else
      {
        // The first non-null URL may arrive after a construction with a null URL, so the map is
        // created lazily here.
        m_urlMap = new HashMap();
      }
      
      if (u_stats == null)
      {
        // A new entry's executionCount starts at 1 from its field initializer, so only the
        // duration needs setting.
        u_stats = new url_stats();
        u_stats.duration = duration;
        
        m_urlMap.put(url, u_stats);
      }
    }
  }

  /**
   * get the duration in milliseconds
   */
  public long getDuration()
  {
    return m_duration;
  }
  
  /**
   * get the timestamp in milliseconds
   */
  public long getTimestamp()
  {
    return m_timestamp;
  }
  
  /**
   * get the first timestamp in milliseconds
   */
  public long getFirstTimestamp()
  {
    return m_firstTimestamp;
  }
  
  /*
   * get the execution count -- how many times this statement was executed
   */
  public int getExecutionCount()
  {
    return m_executionCount;
  }

  /*
   * get the URL that the statement was executed from
   */
  public String getUrl()
  {
    return m_url;
  }
  
  public HashMap getBindVars()
  {
    return m_bindVars;
  }

  /**
   * Returns the SQL Statement, with bind variables replaced with
   * actual values.
   */
  public String getSqlWithBinds()
  {
    // The bind index advances once per '?' or ':digits' marker, whatever the digits are. For
    // example, "x = :7 and y = ?" with values {1:"A", 2:"B"} becomes "x = 'A' and y = 'B'".
    String origSql = getSql();
    HashMap vars = getBindVars();
    
    if (vars == null) return origSql;

    StringBuffer newSql = new StringBuffer();

    // The digits after ':' are only skipped; they never choose the key, so ":7" still reads the
    // current index.
    int currentBindIndex = 1; //index of current bind variable.
    boolean checkingForNumbers = false; //previous char was ':'
    boolean foundNumber = false; //found digits after ':'
    
    for(int i=0; i<origSql.length(); i++)
    {
      char thisChar = origSql.charAt(i);
      
      if (checkingForNumbers)
      {
        if (Character.isDigit(thisChar))
        {
          foundNumber = true;
        }
        else
        {
          // A ':' not followed by a digit, as in ":name", is written back unchanged.
          if (!foundNumber)
          {
            newSql.append(':');
          }
          else
          {
            //actual bind variable
            Object currentVar = vars.get(new Integer(currentBindIndex));
      
            // A position with no value in the map is written as '?', and the index still advances.
            if (currentVar != null) newSql.append("'").append(currentVar.toString()).append("'");
            else newSql.append('?');
            
            currentBindIndex++;
          }
          
          foundNumber = false;
          checkingForNumbers = false;
          // The character that ended the digit run is copied after the substituted value.
          newSql.append(thisChar);
        }
      }
      else
      {
        if (thisChar == ':') checkingForNumbers = true;
        else if (thisChar == '?')
        {
          Object currentVar = vars.get(new Integer(currentBindIndex));

          if (currentVar != null) newSql.append("'").append(currentVar.toString()).append("'");
          else newSql.append('?');
          
          currentBindIndex++;
        }
        else
        {
          // A ':' or ':<digits>' at the very end of the SQL is handled after the loop, since no
          // non-digit character closes it.
          newSql.append(thisChar);
        }        
      }
    }
    
    // A marker at the very end has no terminating character, so it is resolved here.
    if (checkingForNumbers)
    {
      if (!foundNumber)
      {
        newSql.append(':');
      }
      else
      {
        Object currentVar = vars.get(new Integer(currentBindIndex));

        if (currentVar != null) newSql.append("'").append(currentVar.toString()).append("'");
        else newSql.append('?');
      }
    }
    
    return newSql.toString();
  }

  /**
   * Returns this statement info as a formatted string.
   */
  public String getOutputString()
  {
    
    // The summary record has these fields: "0", the SQL cut to 4000 chars, a truncation flag (1 if
    // cut), the bind-filled SQL or "0", the timestamp, the duration in seconds, the count, the URL
    // count, an empty column, then "~%~" and a newline.
    StringBuffer out_str = new StringBuffer("0");
    Object currentVar = null;

    out_str.append(COLUMN_DELIMITER);

    //the sql
    if (m_sql.length() <= 4000)
    {
      out_str.append(m_sql);
      out_str.append(COLUMN_DELIMITER);
      out_str.append("0");
      out_str.append(COLUMN_DELIMITER);
    }
    else
    {
      out_str.append(m_sql.substring(0, 4000));
      out_str.append(COLUMN_DELIMITER);
      out_str.append("1");
      out_str.append(COLUMN_DELIMITER);
    }

    //bind sql
    if (getBindVars() != null)
    {
      String tmp_str = getSqlWithBinds();
      
      if (tmp_str.length() <= 4000)
      {
        out_str.append(tmp_str);
      }
      else
      {
        // The bind-filled SQL is cut at 4000 chars without any flag of its own.
        out_str.append(tmp_str.substring(0, 4000));
      }
    }
    else
    {
      out_str.append("0");
    }
    out_str.append(COLUMN_DELIMITER);

    //timestamp
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM);
    out_str.append(formatter.format(new Date(getTimestamp())));

    out_str.append(COLUMN_DELIMITER);
    
    //duration
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
    df.setMaximumFractionDigits(2);
    df.setMinimumFractionDigits(2);
    // Milliseconds are shown as seconds with exactly two decimals; for example, 1234 ms becomes
    // 1.23 (with the locale's separator).
    out_str.append(df.format((double)getDuration()/1000.0));
    
    out_str.append(COLUMN_DELIMITER);
    
    //execution count
    currentVar = new Integer(getExecutionCount());
    out_str.append(currentVar.toString());

    if (m_urlMap == null)
    {
      out_str.append(COLUMN_DELIMITER);
      out_str.append("0");
      out_str.append(COLUMN_DELIMITER);
      
      out_str.append(RECORD_DELIMITER);
      out_str.append("\n");
    }
    else
    {
      //urlCount
      currentVar = new Integer(m_urlMap.size());
      
      out_str.append(COLUMN_DELIMITER);
      out_str.append(currentVar.toString());
      out_str.append(COLUMN_DELIMITER);
      
      out_str.append(RECORD_DELIMITER);
      out_str.append("\n");
    }

    if (m_urlMap != null)
    {
      url_stats u_stats = null;
      
      // HashMap iteration order is unspecified, so per-URL records can appear in any order.
      Iterator i = m_urlMap.keySet().iterator();
      
      while (i.hasNext())
      {
        String url_str = (String) i.next();
        
        if (url_str != null)
        {
          u_stats = (url_stats) m_urlMap.get(url_str);
          
          //per-URL record, marked with a leading "1"
          out_str.append("1");        
          out_str.append(COLUMN_DELIMITER);
          // Per-URL records carry the full SQL, not the 4000-char cut used in the summary.
          out_str.append(m_sql);
          out_str.append(COLUMN_DELIMITER);
          
          out_str.append(url_str);
          out_str.append(COLUMN_DELIMITER);
          
          out_str.append(df.format((double)u_stats.duration/1000.0));
          out_str.append(COLUMN_DELIMITER);
          
          currentVar = new Integer(u_stats.executionCount);
          out_str.append(currentVar.toString());
          out_str.append(COLUMN_DELIMITER);
          
          out_str.append(RECORD_DELIMITER);
          out_str.append("\n");
        }
      }
    }
    
    return out_str.toString();
  }

  static public void flushSqlHashMap(HashMap sqlHistoryHashMap)
  {
    if (sqlHistoryHashMap == null)
      return;

    FileOutputStream sqlOutputFile = null;
    
    try {
      // Opens in append mode, relative to the working directory, so each flush adds to earlier
      // output.
      sqlOutputFile = new FileOutputStream("sql_history.txt", true);
    }
    catch (FileNotFoundException e) {
      if (s_log.isDebugEnabled())
        s_log.debug("error opening SQL History File", e);
      
      // If the file cannot be opened, the map is left uncleared, so its entries are kept for a
      // later flush.
      return;
    }
    
    
    //retrieve all of the entries in the hashmap
    if (s_log.isDebugEnabled()) {
      StringBuffer st = new StringBuffer("Flushing ");
      st.append(sqlHistoryHashMap.size());
      st.append(" statements to SQL History File");
      s_log.debug(st);
    }
    
    // The map's monitor is held while iterating and clearing, so any code that also synchronizes
    // on this map waits until the flush is done.
    synchronized(sqlHistoryHashMap)
    {
      String sql_str = null;
      StatementInfo stmt_info = null;
      Iterator i = sqlHistoryHashMap.keySet().iterator();
      
      while (i.hasNext())
      {
        sql_str = (String) i.next();
      
        stmt_info = (StatementInfo) sqlHistoryHashMap.get(sql_str);
      
        if (stmt_info != null)
        {
          String out_str = stmt_info.getOutputString();
        
          try {
            // getBytes uses the platform default charset. A write failure is only logged at debug,
            // and the loop goes on with the next statement.
            sqlOutputFile.write(out_str.toString().getBytes());
          }
          catch (IOException e) {
            if (s_log.isDebugEnabled()){
              s_log.debug("error writing to SQL History File", e);
            }
          }
        }
      }
      
      //clear the hash map
      sqlHistoryHashMap.clear();
    }
    
    try {
      
      if (sqlOutputFile != null)
        sqlOutputFile.close();
    }
    catch (IOException e) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("error closing SQL History File", e);
      }
    }
  }

  /**
   * Per-URL counters; executionCount starts at 1 because an entry is created on that URL's first
   * execution.
   */
  class url_stats
  {
    long duration = 0;
    long m_timestamp;
    protected int executionCount = 1;
  }
  
  private static final Category s_log = Category.getInstance(StatementInfo.class);

}
