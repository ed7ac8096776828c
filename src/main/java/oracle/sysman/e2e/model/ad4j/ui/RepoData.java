package oracle.sysman.e2e.model.ad4j.ui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A source of the JVM diagnostics pages' data (the repository's samples of a time window or of a
 * trace) with the filters that the page applies to it.
 */
public abstract class RepoData
{
  /** The samples' column (jam_thread_samples) that each page filter applies to. */
  private static final Map<String, String> FILTER_COLUMNS = new LinkedHashMap<String, String>();
  static
  {
    FILTER_COLUMNS.put("threadState", "STATE");
    FILTER_COLUMNS.put("Method", "METHOD_NAME");
    FILTER_COLUMNS.put("Request", "REQUEST_NAME");
    FILTER_COLUMNS.put("DBWait", "DB_WAIT_STATE");
    FILTER_COLUMNS.put("SQL", "SQL_STATEMENT");
    FILTER_COLUMNS.put("JvmID", "JVM_ID");
    FILTER_COLUMNS.put("Ecid", "ECID");
    FILTER_COLUMNS.put("SchemaName", "SCHEMANAME");
    FILTER_COLUMNS.put("ThreadName", "THREAD_NAME");
    FILTER_COLUMNS.put("LocksHeld", "LOCK_HELD");
    FILTER_COLUMNS.put("LockWait", "LOCK_WAITING");
    FILTER_COLUMNS.put("HostPortSidService", "HOST_PORT_SID_SERVICE");
    FILTER_COLUMNS.put("Database", "DBNAME");
  }

  /** The filters set, by name; an empty value is no filter. */
  private final Map<String, String> filters = new LinkedHashMap<String, String>();

  /** How many filters are applied; 0 clears them all. */
  private int appliedFilter = 0;

  public void setAppliedFilter(int appliedFilter)
  {
    this.appliedFilter = appliedFilter;
    if (appliedFilter == 0)
      filters.clear();
  }

  /** Sets a filter; a null or empty value takes it away. */
  public void setFilter(String name, String value)
  {
    if (value == null || value.trim().equals(""))
    {
      if (filters.remove(name) != null)
        appliedFilter--;
      return;
    }
    if (filters.put(name, value.trim()) == null)
      appliedFilter++;
  }

  /**
   * Appends to query a condition on the samples' column of each filter set, with tableAlias
   * before the column when it is given, and adds the filter values to bindVars in the same
   * order. A value may use * for any characters.
   */
  public void insertFiltersInQuery(StringBuffer query, Vector bindVars, String tableAlias)
  {
    if (appliedFilter == 0)
      return;
    for (Map.Entry<String, String> filter : filters.entrySet())
    {
      String column = FILTER_COLUMNS.get(filter.getKey());
      if (column == null)
        continue;
      query.append(" and ");
      if (tableAlias != null && !tableAlias.equals(""))
        query.append(tableAlias).append('.');
      query.append(column).append(" like ?");
      bindVars.add(filter.getValue().replace('*', '%'));
    }
  }
}
