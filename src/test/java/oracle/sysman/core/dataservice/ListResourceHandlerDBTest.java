/*
 * Drives the list data handler against an in-memory H2 table of four rows, built once before the
 * tests run. A shared handler is initialised from metadata that holds only a query. Each test
 * calls fetchData with optional output columns, search filters and a row limit, then checks the
 * rows, their order and the overflow flag. The last test builds its own handler from metadata that
 * also declares columns, so the shared one is left as it was.
 */
package oracle.sysman.core.dataservice;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import oracle.sysman.emSDK.core.dataservice.ListResourceColumnMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;
import oracle.sysman.emSDK.core.dataservice.ListResourceMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceResult;
import oracle.sysman.emSDK.core.dataservice.ListSearchParam;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The list data service serves a list resource from the query of its metadata: search filters
 * wrap the query and bind their values, "is" filters take none, an operator outside the SQL
 * comparisons or a column the query doesn't have is refused, and at most max_rows rows come back.
 */
public class ListResourceHandlerDBTest
{
  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes, so the
   * handler's later connections still find the table.
   */
  private static final String URL = "jdbc:h2:mem:listresource;DB_CLOSE_DELAY=-1";

  /**
   * Set once in repository() and shared by every test in this class.
   */
  private ListResourceHandlerDB m_handler;

  @BeforeClass
  public void repository() throws Exception
  {
    try (Connection conn = DriverManager.getConnection(URL); Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE ITEMS (NAME VARCHAR(32), KIND VARCHAR(32))");
      // Ordered by name the rows are alpha, alps, also, beta; alps is the only row whose KIND is
      // NULL.
      stmt.execute("INSERT INTO ITEMS VALUES ('alpha', 'host'), ('alps', NULL), ('beta', 'host'), ('also', 'db')");
    }
    ListResourceMetadata metadata = new ListResourceMetadata("items", "Items", ListResourceMetadata.ResourceType.SQL,
                                                             "Items", null, null);
    metadata.setSql("SELECT NAME, KIND FROM ITEMS ORDER BY NAME");
    // Overriding getConnection points the handler's queries at the in-memory database.
    m_handler = new ListResourceHandlerDB()
    {
      public Connection getConnection() throws SQLException
      {
        return DriverManager.getConnection(URL);
      }
    };
    m_handler.init(metadata);
  }

  /**
   * Anonymous implementation whose column, operator and value getters return the given strings.
   */
  private static ListSearchParam param(String column, String operator, String value)
  {
    return new ListSearchParam()
    {
      public String getColumnname() { return column; }
      public String getOperator() { return operator; }
      public String getValue() { return value; }
    };
  }

  @Test
  public void filtersBindTheirValuesAndRowsStopAtTheLimit() throws Exception
  {
    // 'al%' keeps alpha, alps and also; 'is notnull' on KIND drops alps, leaving alpha then also,
    // which is below the limit of 10.
    ListResourceResult r = m_handler.fetchData(null, new ArrayList<ListSearchParam>(Arrays.asList(
      param("NAME", "like", "al%"), param("KIND", "is", "notnull"))), null, 10);
    assertEquals(r.getData().size(), 2);
    assertEquals(r.getData().get(0).get("NAME"), "alpha");
    assertEquals(r.getData().get(1).get("NAME"), "also");
    assertFalse(r.isExceedsMaxRows());

    // The quoted text is matched as a bound pattern and no name starts with it, so no rows come
    // back; spliced into the SQL text, it would have closed the literal and matched every row.
    r = m_handler.fetchData(null, new ArrayList<ListSearchParam>(Arrays.asList(param("NAME", "like", "' or 1=1 --"))), null, 10);
    assertEquals(r.getData().size(), 0);

    // With no filters all four rows qualify; only 3 come back and the overflow flag is set.
    r = m_handler.fetchData(null, null, null, 3);
    assertEquals(r.getData().size(), 3);
    assertTrue(r.isExceedsMaxRows());
  }

  @Test
  public void refusesAnOperatorOrColumnOutsideTheQuery() throws Exception
  {
    try
    {
      // The operator carries SQL text of its own, so the handler refuses it.
      m_handler.fetchData(null, new ArrayList<ListSearchParam>(Arrays.asList(param("NAME", "= 'x' or NAME", "y"))), null, 10);
      fail("accepted");
    }
    catch (ListResourceException e)
    {
      assertTrue(e.getMessage().contains("Unsupported operator"), e.getMessage());
    }
    try
    {
      // OWNER is not a column of the query, so the filter is refused by name.
      m_handler.fetchData(null, new ArrayList<ListSearchParam>(Arrays.asList(param("OWNER", "=", "sysman"))), null, 10);
      fail("accepted");
    }
    catch (ListResourceException e)
    {
      assertTrue(e.getMessage().contains("Invalid column name OWNER"), e.getMessage());
    }
  }

  @Test
  public void outputColumnsAreReadWhateverTheirCase() throws Exception
  {
    // The column is asked for in lower case and read back under that same key; its length of 32
    // comes from VARCHAR(32) in the table.
    ListResourceResult r = m_handler.fetchData(new ArrayList<String>(Arrays.asList("name")), null, null, 10);
    assertEquals(r.getData().get(0).get("name"), "alpha");
    assertEquals(r.getColumnLength()[0], 32);
  }

  @Test
  public void aDeclaredColumnThatIsNotSearchableIsStillListed() throws Exception
  {
    ListResourceMetadata metadata = new ListResourceMetadata("items", "Items", ListResourceMetadata.ResourceType.SQL,
                                                             "Items", null, null);
    metadata.setSql("SELECT NAME, KIND FROM ITEMS ORDER BY NAME");
    // KIND is declared but marked as not searchable; the rows still carry its value, alpha's kind
    // being host.
    ListResourceColumnMetadata kind = new ListResourceColumnMetadata("KIND");
    kind.setSearch(false);
    metadata.setColumns(new ArrayList<ListResourceColumnMetadata>(Arrays.asList(new ListResourceColumnMetadata("NAME"), kind)));
    ListResourceHandlerDB handler = new ListResourceHandlerDB()
    {
      public Connection getConnection() throws SQLException
      {
        return DriverManager.getConnection(URL);
      }
    };
    handler.init(metadata);
    ListResourceResult r = handler.fetchData(null, null, null, 10);
    assertEquals(r.getData().get(0).get("KIND"), "host");
  }
}
