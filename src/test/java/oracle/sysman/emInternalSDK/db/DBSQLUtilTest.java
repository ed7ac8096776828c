/*
 * Runs SQL descriptors through DBSQLUtil against in-memory H2 tables. Each SQL object carries its
 * text, its target and its kind, plus an ordered list of typed bind values given as strings or as
 * typed objects. An update through executeSQL returns an empty row list, while a query returns
 * DynaBeans. The timed variants return an update count, or a list that holds the open result set
 * and its statement.
 */
package oracle.sysman.emInternalSDK.db;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;
import org.testng.annotations.Test;

/**
 * A statement of the database pages run with its typed bind values.
 */
public class DBSQLUtilTest
{
  @Test
  public void queryBindsTypedValuesAndUpdateGivesNoRows() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:dbsqlutil"))
    {
      try (Statement s = conn.createStatement())
      {
        s.execute("CREATE TABLE T (NAME VARCHAR(16), N INT, D DATE, OK BOOLEAN)");
      }
      SQL insert = new SQL("INSERT INTO T VALUES (?, ?, ?, ?)", SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL_UPDATE);
      insert.addParameter(SQL.InputDataType.STRING, "a");
      // The INT value has a leading space, yet the query below binds 7 and finds this row, so the
      // string is read as 7.
      insert.addParameter(SQL.InputDataType.INT, " 7");
      insert.addParameter(SQL.InputDataType.DATE, "2024-02-29");
      insert.addParameter(SQL.InputDataType.BOOLEAN, "true");
      assertTrue(DBSQLUtil.executeSQL(conn, insert).isEmpty());

      SQL query = new SQL("SELECT NAME, N FROM T WHERE N = ? AND D = ? AND OK = ?", SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL);
      // The same types are given here as an Integer and a Boolean rather than strings, and they
      // bind alike.
      query.addParameter(SQL.InputDataType.INT, 7);
      query.addParameter(SQL.InputDataType.DATE, "2024-02-29");
      query.addParameter(SQL.InputDataType.BOOLEAN, Boolean.TRUE);
      List<DynaBean> rows = DBSQLUtil.executeSQL(conn, query);
      assertEquals(rows.size(), 1);
      // Bean properties are read by lower-case names, although the columns were created in upper
      // case.
      assertEquals(rows.get(0).get("name"), "a");
      assertEquals(((Number) rows.get(0).get("n")).intValue(), 7);
    }
  }

  /**
   * The SQL executor's timed statements: an update counts its rows, a query hands back its open
   * result set and statement at their places, the bind values applied.
   */
  @Test
  public void timedUpdateCountsRowsAndTimedQueryHandsBackItsResultSet() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:dbsqlutiltimed"))
    {
      try (Statement s = conn.createStatement())
      {
        s.execute("CREATE TABLE T (NAME VARCHAR(16), N INT)");
        s.execute("INSERT INTO T VALUES ('a', 1), ('b', 2), ('c', 2)");
      }
      SQL update = new SQL("UPDATE T SET NAME = ? WHERE N = ?", SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL_UPDATE);
      update.addParameter(SQL.InputDataType.STRING, "z");
      update.addParameter(SQL.InputDataType.INT, "2");
      // Two rows have N = 2, so the count is 2.
      assertEquals(DBSQLUtil.executeUpdateSQLWithTimeout(conn, update, 30), 2);

      SQL query = new SQL("SELECT COUNT(*) FROM T WHERE NAME = ?", SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL);
      query.addParameter(SQL.InputDataType.STRING, "z");
      List<Object> result = DBSQLUtil.getResultSetWithTimeout(conn, query, 30);
      // The result set and its statement sit in the list at the positions named by the index
      // constants, and the caller closes them.
      java.sql.ResultSet rs = (java.sql.ResultSet) result.get(DBSQLUtil.RESULTSET_IDX);
      assertTrue(rs.next());
      assertEquals(rs.getInt(1), 2);
      ((Statement) result.get(DBSQLUtil.STMT_IDX)).close();
      // By JDBC rules, closing a statement also closes its result set, so closing only the
      // statement is enough.
      assertTrue(rs.isClosed());
    }
  }
}
