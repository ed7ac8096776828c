/*
 * Lists the divergence counts of a trial per application page, one row per page, with the most
 * divergent pages first. Each query row is copied into Data in the order of cols. Application and
 * Page form the key that DataUtil.merge uses to pair up pages.
 */
package oracle.sysman.as.asreplay.pojo.report;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ErrSummView extends DataView
{

  @Override
  protected boolean isNeededForWorkload ()
  {
    return false;
  }

  @Override
  protected ViewName getViewName ()
  {
    return ViewName.ERROR_SUMMARY;
  }
  
  private static String[] cols = { "Application", "Page", "NumRequests", "DivTotal", 
    "DivAccess", "DivServer", "DivContent", "DivNetwork" };
  
  @Override
  protected String[] getViewColumns ()
  {
    return cols;
  }
  
  /**
   * In a merged result these key columns appear once, while every other column is doubled.
   */
  private static String[] keyCols = { "Application", "Page" };
  
  @Override
  protected String[] getKeyColumns ()
  {
    return keyCols;
  }
  
  /**
   * The (+) outer join keeps pages that have divergence counts but no result-data row. Their
   * total_requests is NULL, and getInt then yields 0.
   */
  private static String chartSql =
    "SELECT pg.application, pg.page, res.total_requests, dat.access_div, " + 
    "      dat.server_div, dat.content_div, dat.network_div, " + 
    "      (dat.access_div + dat.server_div + dat.content_div + dat.network_div) as total_div " + 
    " FROM EM_ASREPLAY_DIV_COUNTS dat, EM_ASREPLAY_PAGES pg, EM_ASREPLAY_RESULT_DATA res" +
    " WHERE dat.trial_id = ?" + 
    "   AND dat.page_id = pg.id" + 
    "   AND res.trial_id(+) = dat.trial_id" + 
    "   AND res.page_id(+) = dat.page_id" + 
    " ORDER BY total_div DESC, pg.application, pg.page";
    
  @Override
  protected void getDBData (Data d) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(chartSql);
      // Only the trial id is bound; the workload flag plays no part in this query.
      stmt.setInt(1, trialId);
      stmt.execute();
      
      rs = stmt.getResultSet();
      
      ArrayList <Object> currentRow = null;
      while (rs != null && rs.next())
      {
        currentRow = new ArrayList <Object> ();

        currentRow.add(rs.getString("application"));
        currentRow.add(rs.getString("page"));
        // Values are added in cols order (requests, total, access, server, content, network),
        // which differs from the select-list order.
        currentRow.add(rs.getInt("total_requests"));
        currentRow.add(rs.getInt("total_div"));
        currentRow.add(rs.getInt("access_div"));
        currentRow.add(rs.getInt("server_div"));
        currentRow.add(rs.getInt("content_div"));
        currentRow.add(rs.getInt("network_div"));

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
