/*
 * Supplies per-schema SQL summaries of JVM activity: getData fills a SQL template through the
 * inherited getSqlAndBindvars and runs it with the collected bind values. Unless a sort was
 * already set, results sort by jvmTime in descending order. All three summary levels return the
 * same template.
 */
package oracle.sysman.e2e.model.ad4j.dbschema;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class DBSchemaData extends Base
{
  public DBSchemaData(MonitorRecent repoData)
  {
    super(repoData);

  }

  @Override
  public List getData(Connection conn, Object ... params) throws Exception
  {
    StringBuilder querySB = new StringBuilder();

    if (sortParams == null) {
      sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
    }

    // Starts empty and is handed to getSqlAndBindvars, so the values it collects are passed in the
    // same order to executeQuery.
    List bindVals = new ArrayList();
    querySB.append(getSqlAndBindvars(conn, bindVals));

    return DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());

  }

  @Override
  protected FieldMetadata getFieldMetadataForModel()
  {
    return FieldMetadata.SCHEMANAME;
  }

  /**
   * The inner query groups rows by schema and execution start, counting distinct pairs of sql_id
   * and execution start. The outer query then sums time and counts per schema, averages the
   * per-execution maximum durations and keeps the largest one. Rows with no schema are skipped,
   * and the underscore tokens are placeholders filled in when the SQL is built.
   */
  private static final String DATA_QRY =
      "_INSERT_ROWS_TO_FETCH_START_" +
          " select schemaname, sum(jvmTime) jvmTime,sum(sql_count) sql_count, round(avg(max_duraton)) avg_duration, max(max_duraton) max_duraton from(" +
          " select schemaname, \n" + "_INSERT_ROW_COUNT_, " + " nvl( count(distinct(concat(sql_id, sql_exec_start))) , 0 ) as sql_count \n " +
          ", round(nvl(avg(sql_elapsed_duration),0)) as avg_duration \n" + ",  round(nvl(max(sql_elapsed_duration),0)) as max_duraton" +
          " \n " + " from  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n" + " where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n_INSERT_POLL_PREDICATE_HERE_ " +
          "%_ADD_CRITERIA_SQL_% _INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ _INSERT_MONITOR_RECENT_FILTERS_HERE_ " + " and schemaname IS NOT NULL " +
          "\n group by schemaname, sql_exec_start) group by schemaname _INSERT_SORT_PARAMS__INSERT_ROWS_TO_FETCH_END_";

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
