/*
 * Reads the daily delta sizes from caw_space_usage into DbAwrSpaceUsage objects in date order when
 * constructed. A failure is logged, and the rows added before it are kept.
 */
package oracle.sysman.db.awrdashboard.model.applicationModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.db.awrdashboard.utils.AWRErrMsgID;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbAwrSpaceUsageList
{
  ArrayList<DbAwrSpaceUsage> spaceUsageList = null;
  private static final Logger s_log = Logger.getLogger(DbAwrSpaceUsageList.class);
  Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();

  public DbAwrSpaceUsageList()
  {
    initSpaceUsageList();
  }
  
  public void setSpaceUsageList(ArrayList<DbAwrSpaceUsage> spaceUsageList)
  {
    this.spaceUsageList = spaceUsageList;
  }

  public ArrayList<DbAwrSpaceUsage> getSpaceUsageList()
  {
    return spaceUsageList;
  }
  
  public void initSpaceUsageList()
  {
    ArrayList rows = null;
    spaceUsageList = new ArrayList();
    EMConnection conn = null;
    try
    {
        conn = DbAwrUtils.startAwrTransaction();
        // to_char gives YYYY-MM-DD text that matches the yyyy-MM-dd pattern parsed below, and
        // ordering by update_date keeps the list chronological.
        String query = "select to_char(update_date,'YYYY-MM-DD'),delta_size_mb from caw_space_usage order by update_date";
        rows = DbAwrUtils.executeQuery(conn, query, null, 2);  
      for (int count = 0; ((rows != null) && (count < rows.size())); count++)
      {
        String[] row = (String[])rows.get(count);
        // A date or size that fails to parse throws, ending the loop; a null size column also
        // throws here.
        spaceUsageList.add(new DbAwrSpaceUsage(new SimpleDateFormat("yyyy-MM-dd", m_locale).parse(row[0]), Double.parseDouble(row[1])));
      }

    }
    catch (Exception e)
    {
      s_log.severe(AWRErrMsgID.EMDB704, null, e);
    }
    finally
    {
      // The connection is closed here even when parsing failed part way.
      JDBCUtil.close(conn);
    }
    return;
  }

}
