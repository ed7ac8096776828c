package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

/**
 * A column that a listing may be filtered and ordered on, under the name the client uses for it.
 * The column alias is the name the column has in the query's result, where it differs from the
 * column's own.
 */
public class Filter
{
  private final String clientName;
  private final ParameterType type;
  private final String columnName;
  private final String columnAlias;
  private final String tableName;
  private final String tableAlias;
  private final Sort sort;
  private int bindingCount = 1;

  public Filter(String clientName, ParameterType type, String columnName, String tableName,
                String tableAlias, Sort sort)
  {
    this(clientName, type, columnName, null, tableName, tableAlias, sort);
  }

  public Filter(String clientName, ParameterType type, String columnName, String columnAlias,
                String tableName, String tableAlias, Sort sort)
  {
    this.clientName = clientName;
    this.type = type;
    this.columnName = columnName;
    this.columnAlias = columnAlias;
    this.tableName = tableName;
    this.tableAlias = tableAlias;
    this.sort = sort;
  }

  public String getClientName()
  {
    return clientName;
  }

  public ParameterType getType()
  {
    return type;
  }

  public String getColumnName()
  {
    return columnName;
  }

  /** The column's name in the query's result: its alias, else its own name. */
  public String getResultName()
  {
    return columnAlias != null ? columnAlias : columnName;
  }

  /** The column as a condition names it: with its table's alias where it has one. */
  public String getQualifiedColumnName()
  {
    return tableAlias != null ? tableAlias + "." + columnName : columnName;
  }

  public Sort getSort()
  {
    return sort;
  }

  /** How many values the request binds to this filter (one per value of a repeated parameter). */
  public void setBindingCount(int bindingCount)
  {
    this.bindingCount = bindingCount;
  }
}
