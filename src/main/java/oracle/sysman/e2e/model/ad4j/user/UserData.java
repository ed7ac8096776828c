/*
 * Returns per-user rows: user id, a row count and per-thread-state times. If the region's summary
 * level is 2, getData returns an empty list without touching the database. Otherwise
 * getSqlAndBindvars produces the SQL text and bind list, and DbDAL runs them on the given
 * connection. The three summary getters all return the same DATA_QRY template, and the field
 * metadata is USER.
 */
package oracle.sysman.e2e.model.ad4j.user;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class UserData extends Base
{

  public UserData(MonitorRecent repoData)
  {
    super(repoData);
  }

  public List getData(Connection conn, Object... params) throws Exception
  {
    // This short-circuit makes level 2 yield no rows, even though getSummary2Query still returns a
    // template.
    if (getRegionData().getGeneralParams().getSummaryLevel() == 2) {
      return new ArrayList();
    }

    StringBuilder querySB = new StringBuilder();
    List bindVals = new ArrayList();
    querySB.append(getSqlAndBindvars(conn, bindVals));
    return DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());
  }

  @Override
  protected FieldMetadata getFieldMetadataForModel()
  {
    return FieldMetadata.USER;
  }

  /**
   * The underscored and percent tokens are placeholders substituted elsewhere. The two "?" marks
   * bind the sample-time range. Rows with a null user_id are dropped, and "order by 2 desc" sorts
   * on the second select item, the row-count placeholder.
   */
  private static final String DATA_QRY =
    "select user_id, " +
    " \n" +
    "_INSERT_ROW_COUNT_, " +
    "__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__ " +
    "from " +
    " _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n " +
    "where " +
    "_INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?" +
    "\n" +
    "_INSERT_POLL_PREDICATE_HERE_ " +
    "%_ADD_CRITERIA_SQL_% " +
    "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ " +
    "_INSERT_MONITOR_RECENT_FILTERS_HERE_ "+
    " and user_id is not null  " +
    "group by user_id order by 2 desc ";

  @Override
  public String getSummary0Query()
  {
    return DATA_QRY;
  }

  @Override
  public String getSummary1Query()
  {
    return DATA_QRY;
  }

  @Override
  public String getSummary2Query()
  {
    return DATA_QRY;
  }


}
