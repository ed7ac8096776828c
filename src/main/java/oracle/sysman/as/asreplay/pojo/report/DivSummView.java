/*
 * Builds the one-row divergence summary of a trial. It calls the stats procedure, reads the first
 * cursor row, and turns its four divergence counts into a percentage of total requests followed by
 * the raw counts. The view is skipped for workloads, so collectWorkloadData returns null here.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DivSummView extends DataView
{
  @Override
  protected boolean isNeededForWorkload ()
  {
    return false;
  }

  @Override
  protected ViewName getViewName ()
  {
    return ViewName.DIVERGENCE_SUMMARY;
  }
  
  private static String[] cols = { "DivRatio", "DivServer", "DivAccess", "DivNetwork", "DivContent"};
  
  @Override
  protected String[] getViewColumns ()
  {
    return cols;
  }
  
  /**
   * Parameters are the id, a 1/0 workload flag and an out cursor; PerfSummView calls the same
   * procedure.
   */
  private static String sql="BEGIN EM_ASREPLAY_STATS.GET_LATEST_STATS(?,?,?); END;";


  @Override
  protected void getDBData (Data d) throws SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // get the latest stats
      stmt = (OracleCallableStatement) conn.prepareCall(sql);
      stmt.setInt(1, trialId);
      stmt.setInt(2, isWorkload ? 1 : 0);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();
      
      rs = stmt.getCursor(3);
      ArrayList <Object> currentRow = null;
      // Only the first cursor row is read; with no row, d gets no data row at all.
      if (rs != null && rs.next())
      {
        // DivRatio example: 200 total requests and counts of 5, 3, 2 and 0 give 10 * 100 / 200 =
        // 5.0. Zero requests give 0.0 instead of a division.
        double tot_requests = rs.getDouble("total_requests");
        int access_div = rs.getInt("total_access_div");
        int server_div = rs.getInt("total_server_div");
        int content_div = rs.getInt("total_content_div");
        int network_div = rs.getInt("total_network_div");
        // Total Request Divergence
        double reqDiv =     tot_requests == 0.0 ? 0.0 : (double)
            (access_div + server_div + content_div + network_div) * 100 / tot_requests;
        
        currentRow = new ArrayList <Object> ();
        // Values are added in the order of cols: ratio, then server, access, network and content.
        currentRow.add(reqDiv);
        currentRow.add(server_div);
        currentRow.add(access_div);
        currentRow.add(network_div);
        currentRow.add(content_div);
        
        Object[] dataRow = currentRow.toArray();
        d.addDataRows(dataRow);
      }      
    }
    finally
    {
      JDBCUtil.close (stmt, rs);
    }
    
  }
}
