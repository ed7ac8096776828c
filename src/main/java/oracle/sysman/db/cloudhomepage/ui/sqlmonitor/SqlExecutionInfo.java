package oracle.sysman.db.cloudhomepage.ui.sqlmonitor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Defines the underlying data structure for the SQL Monitor.
 */
public class SqlExecutionInfo
{
  /**
   * Starts as an empty list; the setter may replace it with null.
   */
  private ArrayList<HashMap> sqlInfoList = new ArrayList<HashMap>();

    /**
     * @param sqlInfoList SQL execution info list
     */
    public void setSqlInfoList(ArrayList<HashMap> sqlInfoList)
    {
        this.sqlInfoList = sqlInfoList;
    }

    /**
     * @return SQL execution info list
     */
    public ArrayList<HashMap> getSqlInfoList()
    {
        return sqlInfoList;
    }
}
