/*
 * Writes each operation's accumulated timing from an EMPerfOperationStats to the repository by
 * calling the mgmt_log.log_performance PL/SQL procedure once per operation over a system
 * connection. The constructor stores the stats and a duration, and dumpIt walks the stats
 * iterator. It skips operations that were never counted and tags every call with the OMS server
 * name.
 */
package oracle.sysman.core.sec.stats;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Dumps the Performance statistics to the repository via mgmt_log
 * 
 */

public class DumpPerfStats
{
  private static final Category s_log  = Category.getInstance(DumpPerfStats.class);
  EMPerfOperationStats          m_stats = null;
  long                          m_duration = 0L;

  public DumpPerfStats(EMPerfOperationStats stats, long duration)
  {
    m_stats = stats;
    m_duration = duration;
  }

  public void dumpIt()
  {
    Iterator it;
    Connection conn = null;
    PreparedStatement ps=null;
    
    try
    {
      ConnectionService cs =  ConnectionService.getInstance();
      ConfigManager.getInstance(); 
      String omsInstName = ConfigManager.getServerName();
      conn = cs.getSystemConnection();
      
      ps=conn.prepareStatement("begin mgmt_log.log_performance(v_job_name_in=>?,v_duration_in=>?,v_name_in=>?,v_value_in=>?, v_oms_url_in=>?);end;");

      
      it = m_stats.getStatsIterator();

      while (it.hasNext())
      {
        EMPerfStats opstat = (EMPerfStats) it.next();
        String opname = opstat.getOpeartionName().toString();
        long total = opstat.getTotalTime();
        long count = opstat.getCount();
        // Zero-count operations are skipped, which also keeps the division on the next line from
        // dividing by zero.
        if (count == 0L) continue;
        long avg = total / count;
        
        // Position 2 gets the operation's total time and position 4 its call count as text, so a
        // count of 12 is sent as "12".
        ps.setString(1, "SECSTATS");
        ps.setLong(2, total);
        ps.setString(3, opname.toUpperCase());
        ps.setString(4, count+"");
        ps.setString(5, omsInstName);
        ps.execute();

        
      }
    }
    catch(SQLException e)
    {
      s_log.error("Error",e);
    }
    finally
    {
      JDBCUtil.close(conn,ps);
    }
  }
}
