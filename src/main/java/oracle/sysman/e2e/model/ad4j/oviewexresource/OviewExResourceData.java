/*
 * Summarizes thread samples into resource buckets (Database, Network Wait, Other Java Virtual
 * Machine, Internal), each paired with a thread state. getData passes an empty bind list to the
 * inherited getSqlAndBindvars and runs the returned SQL through DbDAL.executeQuery. Level 0 maps
 * the stored state label to a bucket. Levels 1 and 2 share a query that maps wait-time columns to
 * buckets instead and derives state from the same columns.
 */
package oracle.sysman.e2e.model.ad4j.oviewexresource;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class OviewExResourceData extends Base
{
  private final static String _INSERT_STATE_SQL_CASE_HERE          = "_INSERT_STATE_SQL_CASE_HERE";
  private final static String _INSERT_STATE_PREDICATE_HERE_        = "_INSERT_STATE_PREDICATE_HERE_";
  private final static String _INSERT_RESOURCE_NAME_SQL_CASE_HERE_ = "_INSERT_RESOURCE_NAME_SQL_CASE_HERE_";

  /**
   * Unlike the sibling templates, this one has no row-limit or sort tokens: rows always come back
   * ordered by the second select-list column, the _INSERT_ROW_COUNT_ slot, descending. Both CASE
   * tokens appear in the select list and again in the group by, and replaceAll rewrites every
   * occurrence, which keeps the grouped expressions identical to the selected ones.
   */
  private final static String DATA_QRY = "select _INSERT_RESOURCE_NAME_SQL_CASE_HERE_ as resource_name,  "+
                                                "\n _INSERT_ROW_COUNT_,"                          +                                                
                                                "_INSERT_STATE_SQL_CASE_HERE "                                         +
                                          "from  "                                                                     +
                                          "_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_ "                                              +
                                          " n where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ?\n"             +
                                          "_INSERT_POLL_PREDICATE_HERE_ "                                            +
                                          "%_ADD_CRITERIA_SQL_% "                                                    +
                                          "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ "                                      +
                                          "_INSERT_MONITOR_RECENT_FILTERS_HERE_ "                                    +                                         
				          " \n _INSERT_STATE_PREDICATE_HERE_ "+
                                          "group by _INSERT_RESOURCE_NAME_SQL_CASE_HERE_, _INSERT_STATE_SQL_CASE_HERE"   +
                                          " order by 2 desc ";  

  /**
   * Maps the recorded state label to a bucket. Any label other than the three listed, such as
   * Lock, falls into Internal.
   */
  private final static String RESOURCE_NAME_SQL_CASE_SUMM0 =  "(case when state = 'DB Wait' then  'Database' \n"        +
                                                              "      when state = 'Network Wait' then 'Network Wait' \n"+
                                                              "      when state= 'RMI Wait' then 'Other Java Virtual Machine' \n" +
                                                              "      else 'Internal' end)";

  private final static String STATE_PREDICATE_SUMM0 = "";

  /**
   * Checks DB, then network, then RMI time and stops at the first one above zero, so a sample with
   * DB_WAIT_TIME 2 and NET_WAIT_TIME 4 is counted as Database only. A sample with all three at
   * zero is Internal.
   */
  private final static String RESOURCE_NAME_SQL_CASE_SUMM1_2 =  "(case when DB_WAIT_TIME    > 0 then 'Database' \n"              +
                                                                "      when NET_WAIT_TIME   > 0 then 'Network Wait' \n"          +
                                                                "      when RMI_WAIT_TIME   > 0 then 'Other Java Virtual Machine' \n"        +
                                                                "      else 'Internal' end)";

  private final static String STATE_PREDICATE_SUMM1_2 = "";

  public OviewExResourceData(MonitorRecent repoData)
  {
      super(repoData);
  }

  @Override
  public List getData(Connection conn, Object... params) throws Exception
  {
    List retVal;
    StringBuilder querySB = new StringBuilder();    

    // No default sortParams is set here, unlike the sibling models, because ordering is fixed
    // inside DATA_QRY. This list collects the values bound to the ? markers, in order.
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
        return FieldMetadata.EXTERNAL_RESOURCE;
  }

  @Override
  public String getSummary0Query()
  {
      // Each token is replaced everywhere it occurs. Level 0 buckets rows by the stored state
      // label and reports state through FieldMetadata.STATE.toString(). The replacement texts
      // contain no dollar sign or backslash, which replaceAll would otherwise read as a group
      // reference or escape.
      return DATA_QRY.replaceAll("_INSERT_STATE_PREDICATE_HERE_", STATE_PREDICATE_SUMM0)
              .replaceAll("_INSERT_RESOURCE_NAME_SQL_CASE_HERE_", RESOURCE_NAME_SQL_CASE_SUMM0)
              .replaceAll("_INSERT_STATE_SQL_CASE_HERE", FieldMetadata.STATE.toString());
  }

  @Override
  public String getSummary1Query()
  {
      // Resource and state come from CASE expressions with different branch orders over the same
      // columns. With IO_WAIT_TIME 1 and DB_WAIT_TIME 3, the row is bucketed as Database but its
      // state reads IO Wait, so one bucket can hold several states.
      return DATA_QRY.replaceAll("_INSERT_STATE_PREDICATE_HERE_", STATE_PREDICATE_SUMM1_2)
              .replaceAll("_INSERT_RESOURCE_NAME_SQL_CASE_HERE_", RESOURCE_NAME_SQL_CASE_SUMM1_2)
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
    // Level 2 is identical to level 1, both in its buckets and in its state derivation.
    return getSummary1Query();
  }
}
