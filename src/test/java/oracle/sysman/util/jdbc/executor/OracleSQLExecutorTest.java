/*
 * Creates em_setup_master in an in-memory H2 database through OracleSQLExecutor.executeDML and
 * inserts three rows with bound parameters. It then reads them with selectWithPKColumn into
 * InitialSetupRegistryVO objects grouped by id.
 */
package oracle.sysman.util.jdbc.executor;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.initialsetup.dao.InitialSetupRegistryVO;

import org.testng.annotations.Test;

/**
 * The setup items' query: the rows of one item (one for each of its dependencies) are grouped under
 * its id, the items in the order of the rows.
 */
public class OracleSQLExecutorTest
{
  @Test
  public void rowsAreGroupedByTheirPrimaryKeyInOrder() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:setupitems"))
    {
      ISQLExecutor exec = new OracleSQLExecutor();
      SQLInfo dml = new SQLInfo();
      dml.setQuery("create table em_setup_master (id varchar(10), name varchar(20), dependent_id varchar(10))");
      // false is passed for the create statement, and true for the inserts below, each of which
      // must report one row.
      exec.executeDML(conn, dml, false);
      dml.setQuery("insert into em_setup_master values (?, ?, ?)");
      // The rows come in the order b, a, b, so the two b rows are not next to each other, and
      // grouping must gather them.
      for (String[] row : new String[][] { { "b", "Second", "a" }, { "a", "First", null }, { "b", "Second", "c" } })
      {
        // The cast to Object[] makes asList take the row's elements rather than the array as a
        // single element.
        dml.setParams(Arrays.<Object>asList((Object[]) row));
        assertEquals(exec.executeDML(conn, dml, true), 1);
      }
      SQLInfo query = new SQLInfo();
      query.setQuery("select id, name, dependent_id from em_setup_master");
      Map<Object, List<InitialSetupRegistryVO>> items = exec.selectWithPKColumn(conn, new InitialSetupRegistryVO(), query);

      // Keys follow the order in which each id first appears, b then a, not sort order.
      assertEquals(items.keySet().toArray(), new Object[] { "b", "a" });
      assertEquals(items.get("b").size(), 2);
      // Rows keep their order within a group: the later b row, with dependent c, is the second.
      assertEquals(items.get("b").get(1).getDependentId(), "c");
      assertEquals(items.get("a").get(0).getName(), "First");
    }
  }
}
