package oracle.sysman.core.pbs.gcloader;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Collects loader performance statistics in memory, keyed per statistic, and writes them to the
 * repository in batches.
 */
public class PerformanceManager
{


  public static final String PERF_MOD_LOADER            = "Loader";
  public static final String PERF_UPLOAD_TIME           = "PERF_UPLOAD_TIME";
  public static final String PERF_RESPONSE_SEVERITY     = "PERF_RESPONSE_SEVERITY";
  public static final String PERF_NAME_BYTES            = "PERF_NAME_BYTES";
  public static final String PERF_AGENT_REJECTS         = "PERF_AGENT_REJECTS";
  public static final String BACKOFF_COMP               = "L_BACKOFF_COMP";

  public static final String PERF_AGENT_TRACE           = "PA_T";  
  public static final String PERF_XML_PARSE             = "PERF_XML_PARSE";
  public static final String PERF_METRIC_DATA_UPLOAD    = "PERF_METRIC_DATA_UPLOAD";
  

  /**
   * One aggregated row; on a repeated key only duration and value1 are summed, plus value2 for
   * PERF_UPLOAD_TIME. The other fields keep their first values, except emdUrl, which takes the
   * latest one.
   */
  private static class PerfStatValue
  {
    String name;
    String emdUrl;
    String dataType;
    int priority;
    long duration;
    long value1;
    long value2;
    long value3;
    long value4;
    long value5;
    String sValue1;
    String sValue2;
  }
  private static HashMap<String, PerfStatValue>  m_perfData     = new HashMap<String, PerfStatValue>();
  private static Object m_perfDataLock            = new Object();
  private static long m_perfLogTime         = 0;
  private static Object m_perfLogLock             = new Object();
  /**
   * Milliseconds between repository writes, 60000.
   */
  private static final int PERF_UPLOAD_FREQUENCY = 60 * 1000;

  // Incremented without locking; only the reset in getFilesProcessed() is synchronized
  private static Long m_numFileProcessed  = new Long(0l);

  private static final Logger m_log = Logger.getLogger(PerformanceManager.class);

  private static final SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

  /**
   * Adds one sample to the map. A name not listed below is keyed by the name alone, so each such
   * name has its own HashMap entry.
   */
  public static void updatePerfStats(
      String name, String emdUrl, String dataType, int priority,
      long duration, long value1, long value2, long value3,
      long value4, long value5, String strValue1, String strValue2)
  {
    PerfStatValue data = null;
    String key = null;

    // Handle overflow. Normally, this shouldn't happen
    if( m_numFileProcessed.equals(Long.MAX_VALUE) )
    {
      m_numFileProcessed = new Long(0);
    }

    if( ResourceManager.isPerfTracingDisabled() )
    {
      // No need to update the values in map, if tracking is disabled
      return;
    }

    if( name.equals(PERF_UPLOAD_TIME) )
    {
      // Aggregated per data type and priority across all agents, so emdUrl only holds the latest
      // agent.
      key = name + ":" + dataType + ":" + priority;
    }
    else if( name.equals(PERF_RESPONSE_SEVERITY) )
    {
      // value1 is part of this key, so value1 is summed only across samples that carry the same
      // value.
      key = name + ":" + emdUrl + ":" + strValue2 +":" +value1;
    }
    else if( name.equals(BACKOFF_COMP) )
    {
      // Keyed by value2 alone; the other fields stay as in the first sample.
      key = name + ":" + value2;
    }
    else if( name.equals(PERF_AGENT_REJECTS) )
    {
      // Update agent rejects for emdurl per content type and priority
      key = name + ":" + emdUrl + ":" + dataType + ":" + priority;
    }
    else if( name.equals(PERF_AGENT_TRACE) )
    {
      key = name + ":" + emdUrl  + ":" + dataType + ":" + strValue1 +":" + strValue2;
    }
    else
    {
      key = name;
    }

    // Increment the number of notifications processed.
    // Do not lock for increment. Incrementing counter is not a resource critical operation.
    // Even if we miss in few increment attempts, it doesn't matter
    m_numFileProcessed = new Long(m_numFileProcessed.longValue()+1);

    // The lock guards the map, because logPerformanceDB swaps it under the same lock.
    synchronized(m_perfDataLock)
    {
      // Update the performance statistics
      data = m_perfData.get(key);
      if( data == null )
      {
        data = new PerfStatValue();
        data.name = name;
        data.emdUrl = emdUrl;
        data.dataType = dataType;
        data.priority = priority;
        data.duration = duration;
        data.value1 = value1;
        data.value2 = value2;
        data.value3 = value3;
        data.value4 = value4;
        data.value5 = value5;
        data.sValue1 = strValue1;
        data.sValue2 = strValue2;
      }
      else
      {
        // Number of times a key is repeating we just increment the respective counters
        data.value1 += value1;
        data.duration += duration;
        data.emdUrl = emdUrl;
        if( name.equals(PERF_UPLOAD_TIME) )
        {
          data.value2 += value2;
        }
      }
      m_perfData.put(key, data);
    }

  }

  /**
   * Returns the count since the last call and resets it to 0, so each call gets only the
   * increments since the previous one.
   */
  public static Long getFilesProcessed()
  {

    // Thread safe return of number of notifications file processed
    Long filesProcessed = new Long(0);
    synchronized(m_perfDataLock)
    {
      filesProcessed = m_numFileProcessed.longValue();

      // Reset
      m_numFileProcessed = new Long(0);
    }

    return filesProcessed;
  }


  /**
   * The map is swapped out under the lock, so updates keep going into a new map during the
   * database call; if that call fails, the swapped data is lost after logging.
   */
  private static void logPerformanceDB(String omsName, Connection conn)
  {
    OracleCallableStatement stmt = null;
    ArrayDescriptor arrayDescString = null;
    ArrayDescriptor arrayDescInteger = null;

    HashMap<String, PerfStatValue> copy = null;

    if (ResourceManager.isPerfTracingDisabled() )
    {
      return;
    }

    // Copy the data into local copy, so that not much updates can be affected
    // while DB update goes on.
    synchronized(m_perfDataLock)
    {
      if (m_perfData.size() > 0)
      {
        copy = m_perfData;
        m_perfData = new HashMap<String, PerfStatValue>(); // Assign a new Hash
      }
    }

    if( copy != null )
    { 
      int size = copy.size();
      // These arrays are parallel: index i of each one describes the same PerfStatValue.
      Object[] paramName = new Object[size];
      Object[] paramEmdUrl = new Object[size];
      Object[] paramDataType = new Object[size];
      Object[] paramPriority = new Object[size];
      Object[] paramDuration = new Object[size];
      Object[] paramValue1 = new Object[size];
      Object[] paramValue2 = new Object[size];
      Object[] paramValue3 = new Object[size];
      Object[] paramValue4 = new Object[size];
      Object[] paramValue5 = new Object[size];
      Object[] paramValueS1 = new Object[size];
      Object[] paramValueS2 = new Object[size];

      Iterator<PerfStatValue> i = copy.values().iterator();

      int counter = 0;
      // Put the data from the hash into the Object[]
      PerfStatValue perfStatValue = null;
      while (i.hasNext())
      {
        perfStatValue = i.next();
        paramName[counter] = perfStatValue.name;
        paramDuration[counter] = Long.valueOf(perfStatValue.duration);
        paramDataType[counter] = perfStatValue.dataType;
        paramPriority[counter] = Integer.valueOf(perfStatValue.priority);
        paramEmdUrl[counter] = perfStatValue.emdUrl;

        paramValue1[counter] = Long.valueOf(perfStatValue.value1);
        paramValue2[counter] = Long.valueOf(perfStatValue.value2);
        paramValue3[counter] = Long.valueOf(perfStatValue.value3);
        paramValue4[counter] = Long.valueOf(perfStatValue.value4);
        paramValue5[counter] = Long.valueOf(perfStatValue.value5);

        paramValueS1[counter] = perfStatValue.sValue1;
        paramValueS2[counter] = perfStatValue.sValue2;

        counter++;
      }

      try
      {
        stmt = (OracleCallableStatement)conn.prepareCall(
        "BEGIN EMD_LOADER.LOG_PERFORMANCE(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); END;");

        stmt.clearParameters();
        arrayDescString = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
        arrayDescInteger = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);

        ARRAY name = new ARRAY(arrayDescString, conn, paramName);
        ARRAY emdUrl = new ARRAY(arrayDescString, conn, paramEmdUrl);
        ARRAY dataType = new ARRAY(arrayDescString, conn, paramDataType);
        ARRAY duration = new ARRAY(arrayDescInteger, conn, paramDuration);
        ARRAY priority = new ARRAY(arrayDescInteger, conn, paramPriority);
        ARRAY value1 = new ARRAY(arrayDescInteger, conn, paramValue1);
        ARRAY value2 = new ARRAY(arrayDescInteger, conn, paramValue2);
        ARRAY value3 = new ARRAY(arrayDescInteger, conn, paramValue3);
        ARRAY value4 = new ARRAY(arrayDescInteger, conn, paramValue4);
        ARRAY value5 = new ARRAY(arrayDescInteger, conn, paramValue5);
        ARRAY sValue1 = new ARRAY(arrayDescString, conn, paramValueS1);
        ARRAY sValue2 = new ARRAY(arrayDescString, conn, paramValueS2);

        // Binds must follow the 14 placeholders in order: OMS name, the twelve arrays, then the
        // caller type.
        counter = 1;
        stmt.setString(counter++, omsName);
        stmt.setARRAY(counter++, name);
        stmt.setARRAY(counter++, emdUrl);
        stmt.setARRAY(counter++, dataType);
        stmt.setARRAY(counter++, duration);
        stmt.setARRAY(counter++, priority);
        stmt.setARRAY(counter++, value1);
        stmt.setARRAY(counter++, value2);
        stmt.setARRAY(counter++, value3);
        stmt.setARRAY(counter++, value4);
        stmt.setARRAY(counter++, value5);
        stmt.setARRAY(counter++, sValue1);
        stmt.setARRAY(counter++, sValue2);
        // Caller is PBS in a monolith container, EMMS otherwise
        stmt.setString(counter++, "MONOLITH".equalsIgnoreCase(ConfigManager.getContainerType()) ? "PBS" : "EMMS");
        stmt.execute();
      }
      catch (Exception e)
      {
        // The exception is only logged, so a failed write never reaches the caller.
        m_log.throwing(PerformanceManager.class.getName(), "logPerformanceDB", e);
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }
  }

  /**
   * Writes the collected performance statistics via
   * EMD_LOADER.LOG_PERFORMANCE, at most once per PERF_UPLOAD_FREQUENCY.<br>
   * 
   * @param omsName - name of the OMS logging the statistics
   * @param conn - oracle connection object 
   */
  public static void logPerformance(String omsName, Connection conn)
  {
    long now = System.currentTimeMillis();
    boolean refresh = false;

    synchronized(m_perfLogLock)
    {
      // If it is time for uploading, then lock this code so that only one
      // thread per interval updates the db.
      if( (now - m_perfLogTime) > PERF_UPLOAD_FREQUENCY )
      {
        m_perfLogTime = now;
        refresh = true;
      }
    }

    if( refresh )
    {
      logPerformanceDB(omsName, conn);
    }
  }
}
