/*
 * Counts how many hosts in a zone fall into each utilization band for one metric. getHostPerf gets
 * the SQL from ZoneMembersUtilQueryManager, and getServerPerf runs it on the execution context's
 * connection. getServerPerf reads each row's value as a percentage and tallies it into equal-width
 * bands. The final slot holds hosts whose value is missing, unparseable or negative.
 */
package oracle.sysman.cfw.admin.model.rsrcprov.zone.members.utilization;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ZoneMembersUtilDataStore
{
  private static final String CLASS_NAME = ZoneMembersUtilDataStore.class.getName();
  private static Logger m_log = Logger.getLogger(CLASS_NAME);
  
  private Connection getConnection() throws SQLException
  {
    return EMExecutionContext.getExecutionContext().getConnection();
  }
  
  public int[] getHostPerf(String parentTargetName, String parentTargetType, ZoneMembersUtilMetric perfMetric, int noOfBands)
  {
    int[] retVal = null;
    String query = null;
    
    query=ZoneMembersUtilQueryManager.getHostPerfQuery(parentTargetType, perfMetric);
    
    retVal = getServerPerf(query, noOfBands, parentTargetName, parentTargetType);
    
    return retVal;
    
  }
  
  /**
   * Splits 0..100 into noOfBands-1 equal ranges but returns noOfBands counters; the last counter
   * is not a range but the tally of unusable values. For noOfBands = 5 the bounds are -0.1, 25,
   * 50, 75, 100, so 30.0 lands in slot 1 and a null value in slot 4. A nonpositive noOfBands is
   * treated as 1. Any exception is logged, and the counts gathered so far are returned.
   */
  private int[] getServerPerf(String query, int noOfBands, String parentTargetName, String parentTargetType)
  {
    if(noOfBands <= 0)
    {
      noOfBands = 1;
    }

    int[] retVal = new int[noOfBands];
    double[] interval = new double[noOfBands];
    
    interval[0] = 0.0;
    interval[noOfBands-1] = 100.0;
    
    double bandSize = (100.0 / ((noOfBands-1)*1.0));
    for(int i=1;i<noOfBands-1;i++)
    {
      interval[i] = interval[i-1] + bandSize;
    }
    
    interval[0] = -0.1; //lower bound just below zero so a value of 0 falls into the first band
    
    ResultSet rs=null;
    PreparedStatement stmt = null;
    try 
    {
      stmt = getConnection().prepareStatement(query);
      
      // The bind is set under the same condition that makes the query manager append the zone-name
      // placeholder, so the placeholder and the bind stay in step.
      if(parentTargetType != null && !parentTargetType.equals("oracle_cloud"))
      {
        stmt.setString(1, parentTargetName);
      }
      
      rs = stmt.executeQuery();
      
      if ( rs != null )
      {
        String metricValue = null;
        double dbValue = 0.0;
        
        while(rs.next())
        {
          // Column 2 is the metric value; the query's outer join yields null here for hosts with
          // no latest sample, and those hosts count as unusable.
          metricValue = rs.getString(2);
          
          if(metricValue != null && !metricValue.equals(""))
          {
            try
            {
              dbValue = Double.parseDouble(metricValue);
              // Readings above 100 are clamped into the top range, and any negative or unparseable
              // reading becomes the -1 marker.
              if(dbValue > 100)
              {
                dbValue = 100;
              }
              if(dbValue < 0)
              {
                dbValue = -1;
              }
            }
            catch(Exception e)
            {
              dbValue = -1;
            }
          }
          else
          {
            dbValue = -1;
          }
          
          // The -1 marker is counted in the extra last slot rather than in any range.
          if(dbValue == -1)
          {
            retVal[noOfBands-1]++;
          }
          else
          {
            // Scans the noOfBands-1 ranges in order; each range is open below and closed above, so
            // a boundary value such as 25.0 goes to the lower range.
            for(int i=0;i<noOfBands-1;i++)
            {
              if(isInRange(dbValue, interval[i], interval[i+1]))
              {
                retVal[i]++;
                break;
              }
            }
          }
        }
      }
      
    } 
    catch (Exception e)
    {
      m_log.severe("An Exception occurred while getting the HostPerf", e);
    }
    finally
    {
      JDBCUtil.close( stmt, rs );
    }
    return retVal;
  }
  
  /**
   * True only when value lies in (llim, ulim].
   */
  private boolean isInRange(double value, double llim, double ulim)
  {
    boolean ret = false;
    
    if(value > llim && value <= ulim)
    {
      ret = true;
    }
    
    return ret;
  }

}
