/*
 * Runs named-parameter SQL against an in-memory H2 database. One name used twice binds the same
 * value at both places, and a name inside a quoted literal stays text. Setting a name that the
 * statement does not contain throws IllegalArgumentException.
 */
package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.testng.annotations.Test;

public class NamedParameterStatementTest
{
  @Test
  public void bindsEachNameAtEveryPlaceAndLeavesQuotedTextAlone() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:namedParams");
    try
    {
      Statement ddl = conn.createStatement();
      ddl.execute("create table t (a varchar(10), b varchar(10), n int)");
      // With k = x and max = 3, only rows 1 and 2 match: row 3 fails both name checks and row 4
      // has n = 4. Row 2 (b = 'x') would be dropped if the quoted ':k' were bound to 'x'.
      ddl.execute("insert into t values ('x', 'y', 1), ('y', 'x', 2), ('z', ':k', 3), ('x', 'z', 4)");

      NamedParameterStatement stmt = new NamedParameterStatement(conn,
          "select n from t where (a = :k or b = :k) and b <> ':k' and n <= :max order by n");
      stmt.setString("k", "x");
      stmt.setInt("max", 3);
      ResultSet rs = stmt.executeQuery();
      assertTrue(rs.next());
      assertEquals(rs.getInt(1), 1);
      assertTrue(rs.next());
      assertEquals(rs.getInt(1), 2);
      assertFalse(rs.next());
      stmt.close();
    }
    finally
    {
      conn.close();
    }
  }

  @Test(expectedExceptions = IllegalArgumentException.class)
  public void anUnknownNameIsRefused() throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:namedParamsUnknown");
    try
    {
      // The statement holds only the name one, so setting two is refused.
      new NamedParameterStatement(conn, "select 1 from dual where 1 = :one").setInt("two", 2);
    }
    finally
    {
      conn.close();
    }
  }
}
