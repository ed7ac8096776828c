/*
 * Base for middleware queries that hand SQL building and variable binding to an optional ancestor
 * Query, while each subclass supplies its own column lookup and row processing. Each build and
 * bind call goes to the ancestor with the same arguments. With no ancestor, these methods do
 * nothing and leave the builder and statement untouched. Since building and binding go to the same
 * ancestor, the placeholders it writes and the variables it binds stay matched.
 */
package oracle.sysman.as.fmwhome.uimodel;

import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Column;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnAbstractList;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataTree;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Query;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.QueryAbstract;

/**
 * Abstract parent class implementation for MW Query subclasses
 */
public abstract class MWQueryAbstract extends QueryAbstract
{
  /**
   * Stays null until setAncestor is called; it can be replaced later, and calls after that go to
   * the new ancestor.
   */
  private Query m_ancestor = null;

  public void setAncestor(Query ancestor)
  {
    m_ancestor = ancestor;
  }
  
  public Query getAncestor()
  {
    return m_ancestor;
  }

  /**
   * The same fixed name for every subclass.
   */
  public String getPageName()
  {
    return "Middleware";
  }

  @Override
  public void buildTableQuery(final StringBuilder sb, final List<Column> columns)
  {
    Query ancestor = this.getAncestor();
    if(null != ancestor)
    {
     ancestor.buildTableQuery(sb, columns);
    }
  }

  @Override
  public void pieBuildQuery(final StringBuilder sb, final List<Column> columns, final boolean useFilters)
  {
    Query ancestor = this.getAncestor();
    if(null != ancestor)
    {
      ancestor.pieBuildQuery(sb, columns, useFilters);
    }
  }

  @Override
  public void singlePieBuildQuery(final StringBuilder sb, final List<Column> columns, final ColumnAbstractList column, final boolean useFilters)
  {
    Query ancestor = this.getAncestor();
    if(null != ancestor)
    {
      ancestor.singlePieBuildQuery(sb, columns, column, useFilters);
    }
  }

  @Override
  public void bindTableQueryVariables(final OracleConnection conn, final OraclePreparedStatement stmt, final List<Column> columns) throws SQLException
  {
    Query ancestor = this.getAncestor();
    if(null != ancestor)
    {
      ancestor.bindTableQueryVariables(conn, stmt, columns);
    }
  }

  @Override
  public void bindPieQueryVariables(final OracleConnection conn, final OraclePreparedStatement stmt, final List<Column> columns, boolean useFilters) throws SQLException
  {
    Query ancestor = this.getAncestor();
    if(null != ancestor)
    {
    ancestor.bindPieQueryVariables(conn, stmt, columns, useFilters);
    }
  }

  /**
   * Unlike singlePieBuildQuery, this receives no single column, so the ancestor binds from the
   * column list and useFilters alone.
   */
  @Override
  public void bindSinglePieQueryVariables(final OracleConnection conn, final OraclePreparedStatement stmt, final List<Column> columns,
              boolean useFilters) throws SQLException
  {
    Query ancestor = this.getAncestor();
    if(null != ancestor)
    {
    ancestor.bindSinglePieQueryVariables(conn, stmt, columns, useFilters);
    }
  }

  /**
   * Each subclass locates the columns of its own result set here.
   */
  @Override
  public abstract void cursorFindColumns(OracleResultSet resultSet) throws SQLException;

  /**
   * Each subclass turns the current result row into a DataRow for the given tree.
   */
  @Override
  public abstract DataRow processRow(OracleResultSet resultSet, DataTree dataTree) throws SQLException;
}
