/*
 * Builds the optional filter SQL and its bind values for a thread state transition chart, then
 * hands them to the repository object's chart-data method. Callers set up to four filter lists
 * through the setters before calling getData. Each non-empty list adds one "in" subquery over an
 * array bind, plus one matching bind value, always in the order thread id, ECID, session id,
 * request. Workbench criteria are then spliced in against alias n. The summary queries are null
 * and the field metadata is NONE.
 */
package oracle.sysman.e2e.model.ad4j.ttg;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.view.ad4j.commonUtil;

public class ThreadTransitionGraphData extends Base
{
  public ThreadTransitionGraphData()
  {
    super();
  }

  public ThreadTransitionGraphData(MonitorRecent repoData)
  {
    super(repoData);
  }

  /**
   * Each fragment has exactly one placeholder, bound to a database string array built from a
   * filter list. The cardinality hint tells the optimizer to expect about ten elements in that
   * array.
   */
  static String ADD_THREAD_ID_FILTERS = " and n.thread_id in  (select  /*+  cardinality(t 10)*/  t.column_value " + "from TABLE(CAST(? as JVMD_STR_ARRAY)) t) ";
  static String ADD_ECID_FILTERS = " and n.ecid in  (select  /*+  cardinality(t 10)*/  t.column_value " + "from TABLE(CAST(? as JVMD_STR_ARRAY)) t) ";
  static String ADD_SESSION_ID_FILTERS = " and n.session_id in  (select  /*+  cardinality(t 10)*/  t.column_value " + "from TABLE(CAST(? as JVMD_STR_ARRAY)) t) ";
  static String ADD_REQUEST_FILTERS = " and n.request_name in  (select  /*+  cardinality(t 10)*/  t.column_value " + "from TABLE(CAST(? as JVMD_STR_ARRAY)) t) ";


  /**
   * A null or empty list means no filter. The elements are copied into a String[], so any
   * non-String element makes toArray throw ArrayStoreException.
   */
  private List threadIdFilters;
  private List ecidFilters;
  private List sessionIdFilters;
  private List requestFilters;


  @Override
  @SuppressWarnings("unchecked")
  public List getData(Connection conn, Object[] params) throws Exception
  {

    // The bind values must line up with the placeholders in criteriaQuery, which is why every
    // append below is paired with an add in the same branch.
    List<Object> bindVals = new ArrayList<Object>();
    StringBuilder criteriaQuery = new StringBuilder();


    if (threadIdFilters != null && threadIdFilters.size() > 0) {
      criteriaQuery.append(ADD_THREAD_ID_FILTERS);
      bindVals.add(commonUtil.getStringArray(getConnection(), (String[]) threadIdFilters.toArray(new String[0])));
    }

    if (ecidFilters != null && ecidFilters.size() > 0) {
      criteriaQuery.append(ADD_ECID_FILTERS);
      bindVals.add(commonUtil.getStringArray(getConnection(), (String[]) ecidFilters.toArray(new String[0])));
    }

    if (sessionIdFilters != null && sessionIdFilters.size() > 0)
    {
      criteriaQuery.append(ADD_SESSION_ID_FILTERS);
      bindVals.add(commonUtil.getStringArray(getConnection(), (String[]) sessionIdFilters.toArray(new String[0])));
    }

    if (requestFilters != null && requestFilters.size() > 0)
    {
      criteriaQuery.append(ADD_REQUEST_FILTERS);
      bindVals.add(commonUtil.getStringArray(getConnection(), (String[]) requestFilters.toArray(new String[0])));
    }

    // Passing n as the table name for the criteria sql.
    criteriaQuery.append(" %_ADD_CRITERIA_SQL_% ");
    // The marker appended just above is handed to insertWorkbenchCriteriaSQL with alias n, the
    // alias the filter fragments also use. The builder it returns replaces the local one.
    criteriaQuery = insertWorkbenchCriteriaSQL(criteriaQuery, bindVals, "n", false);

    // The conn argument is not passed on; the query runs on getConnection() and is scoped to the
    // repository's JVM IDs.
    return getRepoData().getActiveThreadStateTransChartData(criteriaQuery.toString(), bindVals, getRepoData().getJvmIDs(), getConnection());
  }

  @Override
  public String getSummary0Query()
  {
    return null;
  }

  @Override
  public String getSummary1Query()
  {
    return null;
  }



  public void setSessionIdFilters(List sessionIdFilters)
  {
    this.sessionIdFilters = sessionIdFilters;
  }

  public void setRequestFilters(List requestFilters)
  {
    this.requestFilters = requestFilters;
  }

  @Override
  public String getSummary2Query()
  {
    return null;
  }


  @Override
  protected FieldMetadata getFieldMetadataForModel()
  {
    return FieldMetadata.NONE;
  }

  public void setThreadIdFilters(List threadIdFilters)
  {
    this.threadIdFilters = threadIdFilters;
  }

  public void setEcidFilters(List ecidFilters)
  {
    this.ecidFilters = ecidFilters;
  }


}
