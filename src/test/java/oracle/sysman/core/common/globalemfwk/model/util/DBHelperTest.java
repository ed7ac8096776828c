/*
 * Tests DBHelper in two ways: its main runs as a separate program and must exit with 0, and its
 * statement methods run against in-memory H2 tables. insert and delete are checked by reading the
 * rows back with executeQuery. The SQL-text builders are checked by searching the string they
 * return. The value and type maps are LinkedHashMaps, so columns appear in insertion order and the
 * expected fragments match.
 */
package oracle.sysman.core.common.globalemfwk.model.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.core.common.globalemfwk.model.util.DBHelper": its main holds nothing.
 * The helper's statements: rows written by column metadata and primary key, and SQL text with
 * the values written in.
 */
public class DBHelperTest
{
  private static final Logger LOG = Logger.getLogger(DBHelperTest.class);

  @Test
  public void programStartsAndEnds() throws Exception
  {
    // Runs with an empty environment map and no arguments; on failure the assertion message is the
    // program's output.
    ProgramRun r = ProgramRun.run(DBHelper.class, Collections.<String, String>emptyMap());
    assertEquals(r.exitCode, 0, r.output);
  }

  @Test
  public void insertAndDeleteFollowTheTableColumnsAndKey() throws Exception
  {
    // Each test names its own in-memory database, so the SITES and PRICES tables never meet.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:dbhelper"))
    {
      conn.createStatement().execute("CREATE TABLE SITES (ID INTEGER PRIMARY KEY, NAME VARCHAR(30), URL VARCHAR(60))");

      assertEquals(DBHelper.insert("SITES", row(1, "b", "http://b"), LOG, conn), 1);
      // Values of no column of the table are left out, and a missing column's value is NULL.
      Map<String, Object> second = row(2, "c", null);
      // OWNER is not a column of SITES, yet the insert still reports one row.
      second.put("OWNER", "x");
      assertEquals(DBHelper.insert("SITES", second, LOG, conn), 1);
      List<Map<String, Object>> rows = DBHelper.executeQuery("SELECT ID, NAME, URL FROM SITES ORDER BY ID", conn);
      assertEquals(rows.size(), 2);
      assertEquals(rows.get(0).get("NAME"), "b");
      // The null URL of the second row reads back as null.
      assertEquals(rows.get(1).get("URL"), null);

      // A delete needs every key column's value; the other columns don't narrow it.
      Map<String, Object> key = new LinkedHashMap<String, Object>();
      // Values are passed as text; "1" is written to the INTEGER key column.
      key.put("ID", "1");
      // NAME "not b" differs from row 1's "b", yet one row is deleted, so only the key column
      // picks the row.
      key.put("NAME", "not b");
      assertEquals(DBHelper.delete("SITES", key, LOG, conn), 1);
      // With a null key value the delete must throw SQLException; the count of 1 afterwards shows
      // only row 1 was removed.
      key.put("ID", null);
      try
      {
        DBHelper.delete("SITES", key, LOG, conn);
        throw new AssertionError("a delete without its key must be refused");
      }
      catch (SQLException expected)
      {
      }
      assertEquals(DBHelper.executeQuery("SELECT ID FROM SITES", conn).size(), 1);
    }
  }

  @Test
  public void decimalValuesAreStoredWhole() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:dbhelperdecimal"))
    {
      // DECIMAL(20,2) holds the 13 digits of this value; BigDecimal.equals also compares scale, so
      // the value must come back with scale 2 and no digits lost.
      conn.createStatement().execute("CREATE TABLE PRICES (ID INTEGER PRIMARY KEY, AMOUNT DECIMAL(20,2))");
      Map<String, Object> price = new LinkedHashMap<String, Object>();
      price.put("ID", "1");
      price.put("AMOUNT", "12345678901.25");

      assertEquals(DBHelper.insert("PRICES", price, LOG, conn), 1);
      assertEquals(DBHelper.executeQuery("SELECT AMOUNT FROM PRICES", conn).get(0).get("AMOUNT"),
          new BigDecimal("12345678901.25"));
    }
  }

  @Test
  public void aQuestionMarkInTextStaysInItsOwnValue()
  {
    Map<String, Object> values = new LinkedHashMap<String, Object>();
    // The question mark inside the value must stay in the text and not be taken as a parameter
    // marker.
    values.put("NAME", "why ? not");
    values.put("URL", "http://b");
    Map<String, Integer> types = new LinkedHashMap<String, Integer>();
    types.put("NAME", Types.VARCHAR);
    types.put("URL", Types.VARCHAR);

    String insert = DBHelper.getInsertDataSQL("SITES", values, types);
    assertTrue(insert.endsWith("VALUES ('why ? not' , 'http://b')"), insert);
  }

  @Test
  public void upsertTextKeepsOnlyTheInsertBranchWhenAsked()
  {
    Map<String, Object> values = new LinkedHashMap<String, Object>();
    values.put("ID", 7);
    values.put("NAME", "O'Neil");
    Map<String, Integer> types = new LinkedHashMap<String, Integer>();
    types.put("ID", Types.INTEGER);
    types.put("NAME", Types.VARCHAR);
    Set<String> pk = new HashSet<String>(Collections.singleton("ID"));

    String merge = DBHelper.getUpsertDataSQL("SITES", values, types, pk);
    // The quote in O'Neil is doubled, each value is selected from DUAL under its column name plus
    // _V, and the ON clause is built from the key set.
    assertTrue(merge.contains("SELECT 7 AS ID_V  , 'O''Neil' AS NAME_V  FROM DUAL ) ON (ID = ID_V )"), merge);
    assertTrue(merge.contains("WHEN MATCHED THEN UPDATE SET NAME = NAME_V"), merge);
    // The key column is left out of the UPDATE SET list.
    assertFalse(merge.contains("ID = ID_V  ,"), merge);

    String insertOnly = DBHelper.getUpsertDataSQLInsertOnly("SITES", values, types, pk);
    // The insert-only variant drops the WHEN MATCHED branch and keeps the insert.
    assertFalse(insertOnly.contains("WHEN MATCHED"), insertOnly);
    assertTrue(insertOnly.contains("WHEN NOT MATCHED THEN INSERT"), insertOnly);
  }

  @Test(expectedExceptions = IllegalArgumentException.class)
  public void textOfANumericColumnMustBeANumber()
  {
    // Text that is not a number, given for a NUMERIC column, is refused with
    // IllegalArgumentException instead of being written into the SQL.
    Map<String, Object> values = Collections.<String, Object>singletonMap("ID", "1; DROP TABLE SITES");
    DBHelper.getInsertDataSQL("SITES", values, Collections.singletonMap("ID", Types.NUMERIC));
  }

  /**
   * The id is stored as text and the columns keep the order ID, NAME, URL.
   */
  private static Map<String, Object> row(int id, String name, String url)
  {
    Map<String, Object> row = new LinkedHashMap<String, Object>();
    row.put("ID", String.valueOf(id));
    row.put("NAME", name);
    row.put("URL", url);
    return row;
  }
}
