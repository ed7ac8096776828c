/*
 * Summarizes time spent waiting on external resources by grouping thread samples by request_name
 * and by a thread state that each summary level computes differently. getData applies a default
 * jvmTime descending sort, gets SQL and bind values from the inherited getSqlAndBindvars, and runs
 * them through DbDAL.executeQuery. Level 0 reads the stored state text and keeps only Network Wait
 * and RMI Wait rows. Levels 1 and 2 share one query that derives state from per-category wait-time
 * columns.
 */
package oracle.sysman.e2e.model.ad4j.othexresource;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class OthExResourceData extends Base
{

  private final static String _INSERT_STATE_SQL_CASE_HERE          = "_INSERT_STATE_SQL_CASE_HERE";
  private final static String _INSERT_STATE_PREDICATE_HERE_        = "_INSERT_STATE_PREDICATE_HERE_";

  /**
   * The state token appears twice, in the select list and in the group by, and replaceAll rewrites
   * both, so the two copies stay identical as grouping requires. The not-null check drops samples
   * without a request_name instead of leaving them in one null group.
   */
  private final static String DATA_QRY = "_INSERT_ROWS_TO_FETCH_START_"+
                                          "select request_name as resource_name,  "+
                                                "\n_INSERT_ROW_COUNT_,"                                                +
                                                "_INSERT_STATE_SQL_CASE_HERE "                                         +
                                          "from  "                                                                     +
                                          "_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ "                                              +
                                          " n where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n"             +
                                          "_INSERT_POLL_PREDICATE_HERE_ "                                            +
                                          "%_ADD_CRITERIA_SQL_% "                                                    +
                                          "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ "                                      +
                                          "_INSERT_MONITOR_RECENT_FILTERS_HERE_ "                                    +
                                          "_INSERT_STATE_PREDICATE_HERE_ " +
                                          "and request_name is not null \n"                          + 
                                          " group by "+
                                          " request_name, " +
                                          " _INSERT_STATE_SQL_CASE_HERE"+
                                          "_INSERT_SORT_PARAMS_"                                                          +
                                          "_INSERT_ROWS_TO_FETCH_END_";

  /**
   * This is the level-0 filter, which matches the recorded state label exactly against the two
   * wait labels.
   */
  private final static String STATE_PREDICATE_SUMM0 = " and ( n.state = 'Network Wait' or n.state = 'RMI Wait') ";
  
  /**
   * This is the level-1 and level-2 filter on wait times. A sample with NET_WAIT_TIME 0 and
   * RMI_WAIT_TIME 7 passes, while one with both at 0 is dropped.
   */
  private final static String STATE_PREDICATE_SUMM1_2 = " and ( n.NET_WAIT_TIME > 0 or n.RMI_WAIT_TIME > 0) ";

  public OthExResourceData(MonitorRecent repoData)
  {
      super(repoData);
  }
  
  @Override
  public List getData(Connection conn, Object... params) throws Exception
  {
    List retVal;
    StringBuilder querySB = new StringBuilder();

    //Set the Default Sort if none was provided
    if (sortParams == null)
    {
      // The default is stored on the instance, so it persists after this call.
      sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
    }

    List bindVals = new ArrayList();

    /*
     * Gets the Query with range predicates and JVMDs and Trace IDs inserted into it,
     * along with the filter variables inserted per the filter ID.
     */
    querySB.append(getSqlAndBindvars(conn, bindVals));

    /*
     * Finally execute the sql with bind vars
     */
    retVal = DbDAL.executeQuery(conn, querySB.toString(), bindVals.toArray());

    return retVal;
  }

  @Override
  protected FieldMetadata getFieldMetadataForModel()
  {
      return FieldMetadata.EXTERNAL_RESOURCE;
  }

  @Override
  public String getSummary0Query()
  {
      // replaceAll treats its first argument as a regex and its second as replacement text, so a
      // dollar sign or backslash added to these fragments would be read as a group reference or
      // escape. Level 0 takes its state expression from FieldMetadata.STATE.toString().
      return DATA_QRY.replaceAll("_INSERT_STATE_PREDICATE_HERE_", STATE_PREDICATE_SUMM0)
              .replaceAll("_INSERT_STATE_SQL_CASE_HERE", FieldMetadata.STATE.toString());
  }

  @Override
  public String getSummary1Query()
  {
      // The CASE takes its first true branch, so the order of branches sets the label: IO 0, RMI
      // 5, DB 3 gives the RMI Wait label, not DB Wait. The level filter only checks NET and RMI
      // time, so a row with IO 2 and NET 4 is admitted yet still reports IO Wait.
      return DATA_QRY.replaceAll("_INSERT_STATE_PREDICATE_HERE_", STATE_PREDICATE_SUMM1_2)
              .replaceAll("_INSERT_STATE_SQL_CASE_HERE",
                          " (case when IO_WAIT_TIME > 0 then  'IO Wait' \n"   +
                          "when RMI_WAIT_TIME > 0 then  'RMI Wait ' \n"       +
                          "when LOCK_WAIT_TIME > 0 then  'Lock' \n"           +
                          "when DB_WAIT_TIME > 0 then  'DB Wait' \n"          +
                          "when NET_WAIT_TIME > 0 then 'Network Wait'"        +
                          "when OTHER_TIME > 0 then 'Other' else 'Runnable' end)");
  }

  @Override
  public String getSummary2Query()
  {
    // Level 2 reuses the level-1 query, including its filter and state derivation.
    return getSummary1Query();
  }
}
