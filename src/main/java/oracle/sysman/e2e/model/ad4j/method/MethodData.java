/*
 * Builds and runs a per-method summary query over a thread-sample table for the monitoring views.
 * getData fixes a default sort, hands an empty bind list to the inherited getSqlAndBindvars, then
 * passes the returned SQL and the bind values to DbDAL.executeQuery and returns its rows. The
 * three summary getters all return one shared template, so results are grouped only by method_name
 * whichever summary level is asked for.
 */
package oracle.sysman.e2e.model.ad4j.method;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class MethodData extends Base
{

  /**
   * The template holds placeholder tokens rather than runnable SQL. Only method_name is grouped,
   * so any other select-list item must be an aggregate. The two ? markers in the sample-time range
   * need two values in the bind list, in the order they appear.
   */
  private final static String METHOD_DATA_QRY = "_INSERT_ROWS_TO_FETCH_START_"+
                                                "select method_name, \n_INSERT_ROW_COUNT_, "+
                                                 	"__INSERT_SQL_CASE_THREAD_STATE_TIME_HERE__ "+
                                                "from  "+
                                                 "_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n "+
                                                 "where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n"            +
                                                 "_INSERT_POLL_PREDICATE_HERE_ "                                        +
                                                 "%_ADD_CRITERIA_SQL_% "                                                +
                                                 "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ "                                  +
                                                 "_INSERT_MONITOR_RECENT_FILTERS_HERE_ "                                +
                                                " group by method_name "                                               +
                                                " _INSERT_SORT_PARAMS_"                                                +
                                                "_INSERT_ROWS_TO_FETCH_END_";
  
  public MethodData(MonitorRecent repoData)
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
      // This assigns the inherited field, not a local, so the jvmTime descending default stays on
      // this instance for later calls. It is set before the SQL is built.
      sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
    }

    // This raw list is passed empty to getSqlAndBindvars. Whatever it holds afterwards is bound to
    // the ? markers in list order.
    List bindVals = new ArrayList();

    /*
     * Gets the Query with range predicates and JVMDs and Trace IDs inserted into it,
     * along with the filter variables inserted per the filter ID.
     *
     * For this model, there is no state filter.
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
      return FieldMetadata.METHOD_NAME;
  }

  /**
   * Summary levels 0, 1 and 2 all return this same template unchanged.
   */
  @Override
  public String getSummary0Query()
  {
      return METHOD_DATA_QRY;
  }

  @Override
  public String getSummary1Query()
  {
      return METHOD_DATA_QRY;
  }

  @Override
  public String getSummary2Query()
  {
      return METHOD_DATA_QRY;
  }
}
