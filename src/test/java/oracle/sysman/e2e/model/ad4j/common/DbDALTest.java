/*
 * Creates one H2 in-memory table holding two samples and shares its connection across all tests.
 * The connection is opened once before the class and closed after it. executeQuery is checked for
 * how it converts column values and for the exception it throws on a bad query. MonitorRecent's
 * page filters are then turned into SQL text plus bind values and run through executeQuery on the
 * same rows.
 */
package oracle.sysman.e2e.model.ad4j.common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The JVM diagnostics pages read the repository through DbDAL.executeQuery and narrow the
 * samples by the page filters of their data source: on an in-memory database.
 */
public class DbDALTest
{
  /**
   * Shared by every test. The in-memory database lasts only while a connection to it stays open,
   * so this one must stay open until tearDown.
   */
  private Connection conn;

  @BeforeClass
  public void setUp() throws Exception
  {
    conn = DriverManager.getConnection("jdbc:h2:mem:dbdaltest");
    Statement st = conn.createStatement();
    st.execute("create table jam_thread_samples (jvm_id int, sample_no bigint, request_name varchar(50), state varchar(20), ts timestamp)");
    st.execute("insert into jam_thread_samples values (1, 1000, 'login', 'CPU', timestamp '2020-01-01 00:00:00')");
    // The second row keeps a null ts so the query test can check that a null comes back as null.
    st.execute("insert into jam_thread_samples values (1, 2000, 'logout', 'DB Wait', null)");
    st.close();
  }

  @AfterClass
  public void tearDown() throws Exception
  {
    conn.close();
  }

  @Test
  public void executeQueryGivesStringsAndTimestamps()
  {
    List<Object[]> rows = DbDAL.executeQuery(conn,
        "select jvm_id, sample_no, ts from jam_thread_samples where sample_no between ? and ? order by sample_no",
        new Object[] { Long.valueOf(0), "5000" });
    assertEquals(rows.size(), 2);
    assertEquals(rows.get(0)[0], "1");
    assertEquals(rows.get(0)[1], "1000");
    assertTrue(rows.get(0)[2] instanceof Timestamp);
    assertNull(rows.get(1)[2]);
  }

  @Test(expectedExceptions = DbDAL.DALException.class)
  public void executeQueryThrowsOnABadQuery()
  {
    DbDAL.executeQuery(conn, "select no_such_column from jam_thread_samples", null);
  }

  @Test
  public void pageFiltersNarrowTheSamples()
  {
    MonitorRecent data = new MonitorRecent();
    data.setAppliedFilter(0);
    // The wildcard filters are expected to become LIKE binds, 'log*' giving 'log%' and 'DB*'
    // giving 'DB%'. The empty Method filter adds no bind.
    data.setFilter("Request", "log*");
    data.setFilter("threadState", "DB*");
    data.setFilter("Method", "");
    StringBuffer query = new StringBuffer("select request_name from jam_thread_samples n where 1 = 1");
    Vector binds = new Vector();
    data.insertFiltersInQuery(query, binds, "n");
    assertEquals(binds, Arrays.asList("log%", "DB%"));
    // Both 'login' and 'logout' match log%, but only the 'DB Wait' row matches DB%. That leaves
    // one row, 'logout'.
    List<Object[]> rows = DbDAL.executeQuery(conn, query.toString(), binds.toArray());
    assertEquals(rows.size(), 1);
    assertEquals(rows.get(0)[0], "logout");

    data.setAppliedFilter(0);
    StringBuffer none = new StringBuffer();
    data.insertFiltersInQuery(none, new Vector(), "n");
    assertEquals(none.toString(), "");
  }
}
