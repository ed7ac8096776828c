/*
 * Builds the min, max and fixed flash cache allocation series for one database across a set of
 * cells. populateData first matches the series keys to min, max and fixed by their text, then
 * calls fetchData. fetchData reads up to 30 days of IORM plan snapshots for those cells and groups
 * rows that share an upload time. It sums each group across cells, carrying forward the last value
 * of any cell missing from that group. It also adds one point at each of the month, week, day,
 * two-hour and one-hour boundaries and one at the current time, then sorts m_data by time.
 */
package oracle.sysman.db.exadata.model.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.DbMachineUtil;

public class FcDbUsageAllocDataSrc extends AbstractFcDbUsageDataSrc
{
  private static final Logger m_log = Logger.getLogger(FcDbUsageAllocDataSrc.class);
  /**
   * Allocations given to the constructor and plotted as given; they become the point at the
   * current time and the value for any boundary point that no fetched group reached.
   */
  private double m_minAlloc;
  private double m_maxAlloc;
  private double m_fixedAlloc;
  private String dbName;
  /**
   * Set by fetchData on each call; used to convert fetched upload times back into the server zone.
   */
  private String m_targetTZRegion = null;
  /**
   * Static, so the JVM default zone read at class load is shared by every instance.
   */
  private static TimeZone m_omsTimezone = TimeZone.getDefault();

  /**
   * Chosen by populateData from m_seriesKeys; the two-key case leaves fixedKey as it was.
   */
  private String maxKey;
  private String minKey;
  private String fixedKey;

  /**
   * Binds, in order, the cell names as a MGMT_MEDIUM_STRING_ARRAY, the lower time bound and the
   * database name. The name is compared with UPPER(DB_NAME), so it must be upper case to match.
   * Rows come back oldest first, which the grouping in fetchData depends on.
   */
  private static final String FETCH_QUERY = "  select p.DB_NAME, p.FC_SPACE_USAGE_MIN, p.FC_SPACE_USAGE_LIMIT, "+
                                              "p.FC_SPACE_USAGE_FIXED, s.LAST_UPLOAD_TIMESTAMP, s.TARGET_NAME "+
                                              " from EM_Exadata_iorm_dbplan p, mgmt_ecm_gen_snapshot s "+
                                              " where p.ECM_SNAPSHOT_ID = s.SNAPSHOT_GUID "+
                                              " and target_name in (select * from (TABLE(CAST( ? AS MGMT_MEDIUM_STRING_ARRAY))) tab ) "+
                                              " and LAST_UPLOAD_TIMESTAMP > ?  "+
                                              " and p.CONFIG_KEY='IORM Plan' "+
                                              " and UPPER(p.DB_NAME) = ? "+ 
                                              " order by LAST_UPLOAD_TIMESTAMP asc ";
  
  public FcDbUsageAllocDataSrc()
  {
    
  }
  
  /**
   * The no-argument constructor leaves all three allocations at 0.0 and dbName null.
   */
  public FcDbUsageAllocDataSrc(String db, double minAlloc, double maxAlloc, double fixedAlloc)
  {
    this.dbName = db;
    this.m_minAlloc = minAlloc;
    this.m_maxAlloc = maxAlloc;
    this.m_fixedAlloc = fixedAlloc;
  }

  protected void populateData()
  {
    // With two keys, the first is max unless it contains min_alloc; e.g. [a_min_alloc,
    // a_max_alloc] gives minKey a_min_alloc and maxKey a_max_alloc.
    if(m_seriesKeys.length == 2)
    {
      maxKey = m_seriesKeys[0];
      minKey = m_seriesKeys[1];
      if (m_seriesKeys[0].contains("min_alloc"))
      {
        minKey = m_seriesKeys[0];
        maxKey = m_seriesKeys[1];
      }
    }
    else if(m_seriesKeys.length == 3)
    {
      // Tries all six orders of min_alloc and max_alloc, and the remaining key becomes fixedKey;
      // if no order matches, all three keys keep their earlier values.
      if(m_seriesKeys[0].contains("min_alloc") && m_seriesKeys[1].contains("max_alloc"))
      {
        minKey = m_seriesKeys[0];
        maxKey = m_seriesKeys[1];
        fixedKey = m_seriesKeys[2];
      }
      else if(m_seriesKeys[0].contains("min_alloc") && m_seriesKeys[2].contains("max_alloc") )
      {
        minKey = m_seriesKeys[0];
        maxKey = m_seriesKeys[2];
        fixedKey = m_seriesKeys[1];        
      }
      else if(m_seriesKeys[1].contains("min_alloc") && m_seriesKeys[0].contains("max_alloc"))
      {
        minKey = m_seriesKeys[1];
        maxKey = m_seriesKeys[0];
        fixedKey = m_seriesKeys[2];        
      }
      else if(m_seriesKeys[2].contains("min_alloc") && m_seriesKeys[0].contains("max_alloc"))
      {
        minKey = m_seriesKeys[2];
        maxKey = m_seriesKeys[0];
        fixedKey = m_seriesKeys[1];          
      }
      else if(m_seriesKeys[1].contains("min_alloc") && m_seriesKeys[2].contains("max_alloc"))
      {
        minKey = m_seriesKeys[1];
        maxKey = m_seriesKeys[2];
        fixedKey = m_seriesKeys[0];          
      }
      else if(m_seriesKeys[2].contains("min_alloc") && m_seriesKeys[1].contains("max_alloc"))
      {
        minKey = m_seriesKeys[2];
        maxKey = m_seriesKeys[1];
        fixedKey = m_seriesKeys[0];          
      }
    }
    // Keys must be set first, since every MetricData built by fetchData is tagged with them.
    fetchData();
  }
  
  /**
   * Sums the min, max and fixed allocations over all cells, using the last
   * known value of a cell that has no value at the current time.
   * @param currentMinValues
   * @param currentMaxValues
   * @param currentFixedValues
   * @param lastKnowMinValues
   * @param lastKnowMaxValues
   * @param lastKnowFixedValues
   * @return the min, max and fixed sums
   */
  private double[] calOneAllocation(HashMap<String, Double> currentMinValues, 
                                    HashMap<String, Double> currentMaxValues, 
                                    HashMap<String, Double> currentFixedValues, 
                                    HashMap<String, Double> lastKnowMinValues, 
                                    HashMap<String, Double> lastKnowMaxValues, 
                                    HashMap<String, Double> lastKnowFixedValues)
  {
    double[] values = new double[3];
    double minDataValue = 0.0;
    double maxDataValue = 0.0;
    double fixedDataValue = 0.0;
    for(String cell:m_cellMembers)
    {
      // E.g. with cells A and B, A=10 in this group and B last seen at 5 give a min sum of 15; a
      // cell never seen adds 0.
      if(currentMinValues.get(cell) == null)
      {
        Double lastCellValue = lastKnowMinValues.get(cell);
        minDataValue += (lastCellValue == null)? 0.0:lastCellValue.doubleValue();
      }
      else
      {
        minDataValue += currentMinValues.get(cell).doubleValue();
      }
      if(currentMaxValues.get(cell) == null)
      {
        Double lastCellValue = lastKnowMaxValues.get(cell);
        maxDataValue += (lastCellValue == null)? 0.0:lastCellValue.doubleValue();
      }
      else
      {
        maxDataValue += currentMaxValues.get(cell).doubleValue();
      }
      if(currentFixedValues.get(cell) == null)
      {
        Double lastCellValue = lastKnowFixedValues.get(cell);
        fixedDataValue += (lastCellValue == null)? 0.0:lastCellValue.doubleValue();
      }
      else
      {
        fixedDataValue += currentFixedValues.get(cell).doubleValue();
      }
    }
    // Callers read index 0 as min, 1 as max and 2 as fixed, so this order must not change.
    values[0] = minDataValue;
    values[1] = maxDataValue;
    values[2] = fixedDataValue;
    return values; 
  }
  
  private void fetchData()
  {
    Connection connection = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    // Calendar in the server zone, used both to bind the lower bound and to read upload times.
    Calendar cal = new GregorianCalendar(m_omsTimezone, NLSUtil.getClientLocale());
    m_data = new ArrayList<MetricData>();
    
    // Each flag is cleared the first time its boundary gets a point, so each boundary ends up with
    // exactly one point, from a fetched group or from the fill step below.
    boolean monthDataNotSet = true;
    boolean weekDataNotSet = true;
    boolean dayDataNotSet = true;
    boolean hour1DataNotSet = true;
    boolean hour2DataNotSet = true;
    boolean currentDataNotSet = true;
    
    // Hold the latest group sums; they are overwritten with the constructor allocations before gap
    // filling.
    double lastMinData = 0.0;
    double lastMaxData = 0.0;
    double lastFixedData = 0.0;
    
    // The target region is looked up on every call, so each chart converts with its own target's
    // zone.
    String gridTZRegion =  DbMachineUtil.getTargetTimezoneRegion(m_targetTypes[0], m_targetNames[0]);
    m_targetTZRegion = gridTZRegion;
    // The current time is moved from the server zone into the target's region, so the boundaries
    // below are in the target's local time.
    Date targetD = NLSUtil.getConvertedTimestamp(new Date(), m_omsTimezone.getID(), gridTZRegion);
    
    Timestamp s_currTime = new java.sql.Timestamp(targetD.getTime());
    // Window lengths in milliseconds: a day is 86,400,000 and a week 604,800,000, both within int
    // range. The 30-day product, 2,592,000,000, exceeds it, hence the 30L.
    Timestamp s_oneDayBefore = new java.sql.Timestamp(targetD.getTime() - 24*60*60*1000);
    Timestamp s_oneWeek = new java.sql.Timestamp(targetD.getTime() - 7*24*60*60*1000);
    Timestamp s_oneMonth = new java.sql.Timestamp(targetD.getTime() - 30L*24*60*60*1000);
    Timestamp s_oneHour = new java.sql.Timestamp(targetD.getTime() - 1*60*60*1000);
    Timestamp s_twoHour = new java.sql.Timestamp(targetD.getTime() - 2*60*60*1000);
    
    // Boundaries are converted back into the server zone for plotting, the same way fetched
    // collection times are.
    Date convertedDay = NLSUtil.getConvertedTimestamp(s_oneDayBefore, m_targetTZRegion, m_omsTimezone.getID());
    Date convertedWeek =  NLSUtil.getConvertedTimestamp(s_oneWeek, m_targetTZRegion, m_omsTimezone.getID());
    Date convertedMonth = NLSUtil.getConvertedTimestamp(s_oneMonth, m_targetTZRegion, m_omsTimezone.getID());
    Date convertedNow = NLSUtil.getConvertedTimestamp(s_currTime, m_targetTZRegion, m_omsTimezone.getID());
    Date convertedHour2 = NLSUtil.getConvertedTimestamp(s_twoHour, m_targetTZRegion, m_omsTimezone.getID());
    Date convertedHour1 = NLSUtil.getConvertedTimestamp(s_oneHour, m_targetTZRegion, m_omsTimezone.getID());
    try
    {
      connection = EMExecutionContext.getExecutionContext().getConnection();

      ArrayDescriptor aDesc = new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY",connection);
      // All cell names go in one SQL array bound to the IN list of the query.
      ARRAY cellArray = new ARRAY(aDesc, connection, m_cellMembers.toArray());

      ps = connection.prepareStatement(FETCH_QUERY);
      ps.setArray(1, cellArray);
      ps.setTimestamp(2, s_oneMonth, cal);
      ps.setString(3, dbName);
      rs = ps.executeQuery();
      Timestamp currentProcessTime = null;
      HashMap<String,Double> currentMinValues = new HashMap<String,Double>();
      HashMap<String,Double> currentMaxValues = new HashMap<String,Double>();
      HashMap<String,Double> currentFixedValues = new HashMap<String,Double>();
      HashMap<String,Double> lastKnowMinValues = new HashMap<String,Double>();
      HashMap<String,Double> lastKnowMaxValues = new HashMap<String,Double>();
      HashMap<String,Double> lastKnowFixedValues = new HashMap<String,Double>();
      int dataCount = 0;
      while(rs.next())
      {
        String db = rs.getString(1);
        long minAllocInBytes = rs.getLong(2);
        long maxAllocInBytes = rs.getLong(3);
        long fixedAllocInBytes = rs.getLong(4);
        
        // Bytes to megabytes; e.g. 536,870,912 bytes / 1,048,576 = 512.0.
        double minAlloc = minAllocInBytes*1.0/(1024*1024);
        double maxAlloc = maxAllocInBytes*1.0/(1024*1024);
        double fixedAlloc = fixedAllocInBytes*1.0/(1024*1024);
        Timestamp ts = rs.getTimestamp(5, cal) ;
        String cellName = rs.getString(6);
        // A group ends only when a later timestamp arrives; ascending order keeps rows with equal
        // timestamps together in one group.
        if(currentProcessTime == null || ts.after(currentProcessTime))
        {
          //finish processing current data point
          if(currentProcessTime != null)
          {
            // The current maps hold only the closing group's cells, while the last-known maps hold
            // every cell seen so far.
            double[] calValues = calOneAllocation(currentMinValues, currentMaxValues,currentFixedValues,lastKnowMinValues,lastKnowMaxValues,lastKnowFixedValues);
            double minDataValue = calValues[0];
            double maxDataValue = calValues[1];
            double fixedDataValue = calValues[2];
            lastMinData = minDataValue;
            lastMaxData = maxDataValue;
            lastFixedData = fixedDataValue;
            //data needs to be converted before it is put in order
            Date convertedCollTime = NLSUtil.getConvertedTimestamp(currentProcessTime, m_targetTZRegion, m_omsTimezone.getID());           
            m_data.add(new MetricData(minKey, convertedCollTime, new Double(minDataValue) , false));
            m_data.add(new MetricData(maxKey, convertedCollTime, new Double(maxDataValue) , false));
            m_data.add(new MetricData(fixedKey, convertedCollTime, new Double(fixedDataValue) , false));
            dataCount+=1;
            //cover one point each for a month, a week, a day, two hours and one hour before the current time
            
            if(monthDataNotSet && currentProcessTime.after(s_oneMonth))
            {
              insertOnePoint(convertedMonth, minDataValue, maxDataValue, fixedDataValue);
              monthDataNotSet = false;
            }
            if(weekDataNotSet && currentProcessTime.after(s_oneWeek))
            {
              insertOnePoint(convertedWeek, minDataValue, maxDataValue, fixedDataValue);
              weekDataNotSet = false;
            } 
            if(dayDataNotSet && currentProcessTime.after(s_oneDayBefore))
            {
              insertOnePoint(convertedDay, minDataValue, maxDataValue, fixedDataValue);
              dayDataNotSet = false;
            }
            // The hour checks, like the day, week and month checks, compare with the unconverted
            // boundaries.
            if(hour2DataNotSet && currentProcessTime.after(s_twoHour))
            {
              insertOnePoint(convertedHour2, minDataValue, maxDataValue, fixedDataValue);
              hour2DataNotSet = false; 
            }
            if(hour1DataNotSet && currentProcessTime.after(s_oneHour))
            {
              insertOnePoint(convertedHour1, minDataValue, maxDataValue, fixedDataValue);
              hour1DataNotSet = false;
            }
            // Fresh maps start the next group empty; the last-known maps are kept so absent cells
            // carry forward.
            currentMinValues = new HashMap<String,Double>();
            currentMaxValues = new HashMap<String,Double>();
            currentFixedValues = new HashMap<String,Double>();
          }
        }
        // Updated after the group check, so this row counts toward the new group.
        currentProcessTime = ts;
        currentMinValues.put(cellName, new Double(minAlloc));
        currentMaxValues.put(cellName, new Double(maxAlloc));
        currentFixedValues.put(cellName, new Double(fixedAlloc));
        lastKnowMinValues.put(cellName, new Double(minAlloc));
        lastKnowMaxValues.put(cellName, new Double(maxAlloc));
        lastKnowFixedValues.put(cellName, new Double(fixedAlloc));
      }
      // The final group never meets a later timestamp inside the loop, so it is closed here with
      // the same boundary checks.
      if(currentProcessTime != null)
      {
        double[] calValues = calOneAllocation(currentMinValues, currentMaxValues,currentFixedValues,lastKnowMinValues,lastKnowMaxValues,lastKnowFixedValues);
        double minDataValue = calValues[0];
        double maxDataValue = calValues[1];
        double fixedDataValue = calValues[2];
        lastMinData = minDataValue;
        lastMaxData = maxDataValue;
        lastFixedData = fixedDataValue;
        //data needs to be converted before it is put in order
        Date convertedCollTime = NLSUtil.getConvertedTimestamp(currentProcessTime, m_targetTZRegion, m_omsTimezone.getID());           
        insertOnePoint(convertedCollTime, lastMinData, lastMaxData, lastFixedData); 
        if(currentProcessTime.after(s_oneMonth) && monthDataNotSet)
        {
          insertOnePoint(convertedMonth, lastMinData, lastMaxData, lastFixedData);
          monthDataNotSet = false;
        }
        if(currentProcessTime.after(s_oneWeek) && weekDataNotSet)
        {
          insertOnePoint(convertedWeek, lastMinData, lastMaxData, lastFixedData);
          weekDataNotSet = false;
        } 
        if(currentProcessTime.after(s_oneDayBefore) && dayDataNotSet)
        {
          insertOnePoint(convertedDay, lastMinData, lastMaxData, lastFixedData);
          dayDataNotSet = false;
        }    
        if(hour2DataNotSet && currentProcessTime.after(s_twoHour))
        {
          insertOnePoint(convertedHour2, lastMinData, lastMaxData, lastFixedData);
          hour2DataNotSet = false;
        }
        if(hour1DataNotSet && currentProcessTime.after(s_oneHour))
        {
          insertOnePoint(convertedHour1, lastMinData, lastMaxData, lastFixedData);
          hour1DataNotSet = false;
        }
      }
    }
    catch (Exception e)
    {
      // On any failure the error is logged and the points added so far are kept; the fill steps
      // below still run.
      m_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    // From here the constructor allocations replace the fetched sums, so any boundary that no
    // group reached shows the current allocations.
    lastMinData = m_minAlloc;
    lastMaxData = m_maxAlloc;
    lastFixedData = m_fixedAlloc;
    //fill the remaining gaps with the current allocation values
    if(monthDataNotSet)
    {
      insertOnePoint(convertedMonth, lastMinData, lastMaxData, lastFixedData);
    }
    if(weekDataNotSet)
    {
      insertOnePoint(convertedWeek, lastMinData, lastMaxData, lastFixedData);
    }    
    if(dayDataNotSet)
    {
      insertOnePoint(convertedDay, lastMinData, lastMaxData, lastFixedData);
    }
    if(hour2DataNotSet)
    {
      insertOnePoint(convertedHour2, lastMinData, lastMaxData, lastFixedData);
    }
    if(hour1DataNotSet)
    {
      insertOnePoint(convertedHour1, lastMinData, lastMaxData, lastFixedData);
    }
   
    //now put the current min, max and fixed allocations
    insertOnePoint(convertedNow, m_minAlloc, m_maxAlloc, m_fixedAlloc);
    // Boundary and current-time points were appended out of order, so the list is sorted by
    // collection time.
    Collections.sort(m_data,MetricData.getTimeComparator());
  }
  
  /**
   * Appends three points that share one time; the fixed point uses fixedKey as populateData left
   * it.
   */
  private void insertOnePoint(Date collectionTime, double minValue, double maxValue, double fixedValue)
  {
    m_data.add(new MetricData(minKey, collectionTime, new Double(minValue) , false));
    m_data.add(new MetricData(maxKey, collectionTime, new Double(maxValue) , false));
    m_data.add(new MetricData(fixedKey, collectionTime, new Double(fixedValue) , false));
  }
}
