/*
 * The test expects a connection opened with an Oracle thin URL to reach the H2 in-memory database
 * named in a system property, and then checks that the driver's Oracle calls work on it. The first
 * test goes through a caching data source. It creates a table, inserts with named binds and driver
 * value types, and reads the row back with mixed positional and named binds. It then counts an
 * unnested array and checks that close hands the physical connection back to the named cache. The
 * second test reads an H2 array literal as an ARRAY, both as a Java array and as a result set.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.pool.OracleConnectionCacheManager;
import oracle.jdbc.pool.OracleDataSource;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.RAW;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;

/** The driver's extensions over a plain JDBC database, as the repository code uses them. */
public class PlainJdbcTest
{
  @Test
  public void namedBindsAndDriverTypesReachThePlainDatabase() throws Exception
  {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
    // the table survives while the cached physical connection is returned and handed out again.
    System.setProperty(OracleDriver.URL_PROPERTY, "jdbc:h2:mem:plainjdbc;DB_CLOSE_DELAY=-1");
    OracleDataSource ds = new OracleDataSource();
    ds.setURL("jdbc:oracle:thin:@repository:1521/repository");
    ds.setUser("sa");
    ds.setPassword("");
    ds.setConnectionCachingEnabled(true);
    ds.setConnectionCacheName("plainjdbc");
    OracleConnection conn = (OracleConnection)ds.getConnection();
    conn.createStatement().execute("create table t(guid varbinary(16), n numeric, s varchar(20))");

    OraclePreparedStatement ins = (OraclePreparedStatement)conn.prepareStatement(
      "insert into t values(:guid, :n, :s) -- not a bind: ':x'");
    ins.setRAWAtName("guid", new RAW(RAW.hexString2Bytes("0A0B")));
    ins.setNUMBERAtName("n", new NUMBER(42));
    // The bound value itself contains ':s'. As data it goes through as it stands, and the select
    // below matches on exactly this string.
    ins.setStringAtName("s", "a ':s' b");
    ins.executeUpdate();

    OraclePreparedStatement sel = (OraclePreparedStatement)conn.prepareStatement(
      "select guid, n from t where s = ? and n = :n and n = :N");
    sel.setString(1, "a ':s' b");
    sel.setIntAtName("n", 42);
    OracleResultSet rs = (OracleResultSet)sel.executeQuery();
    rs.next();
    // hexString2Bytes turned "0A0B" into two bytes, and stringValue is expected to give back the
    // same upper-case hex.
    assertEquals(rs.getRAW(1).stringValue(), "0A0B");
    assertEquals(rs.getNUMBER("n").intValue(), 42);

    OraclePreparedStatement unnest = (OraclePreparedStatement)conn.prepareStatement("select count(*) from unnest(?)");
    // The array is built against the descriptor named NAMES, and unnest turns its three elements
    // into three rows.
    unnest.setARRAY(1, new ARRAY(ArrayDescriptor.createDescriptor("NAMES", conn), conn, new String[] { "a", "b", "c" }));
    ResultSet count = unnest.executeQuery();
    count.next();
    assertEquals(count.getInt(1), 3);

    OracleConnectionCacheManager caches = OracleConnectionCacheManager.getConnectionCacheManagerInstance();
    // The physical connection is read before close so it can be compared with the one the next
    // getConnection hands out.
    Connection physical = conn._getPC();
    conn.close();
    // After close, the cache named on the data source is expected to hold exactly one idle
    // physical connection, and the next logical connection must reuse that same object.
    assertEquals(caches.getNumberOfAvailableConnections("plainjdbc"), 1);
    assertSame(((OracleConnection)ds.getConnection())._getPC(), physical);
  }

  @Test
  public void arrayReadBackIsTypedByItsElements() throws Exception
  {
    // There is no DB_CLOSE_DELAY here, so this database lasts only while its single connection is
    // open.
    System.setProperty(OracleDriver.URL_PROPERTY, "jdbc:h2:mem:plainjdbc2");
    // Null Properties are passed, so no user or password is given.
    Connection conn = new OracleDriver().connect("jdbc:oracle:thin:@repository:1521/repository", null);
    OracleResultSet rs = (OracleResultSet)conn.createStatement().executeQuery("select array['x', 'y']");
    rs.next();
    ARRAY array = rs.getARRAY(1);
    assertEquals(((String[])array.getArray())[1], "y");
    // Under JDBC, each row of an array's result set holds the element's 1-based index in column 1
    // and the element in column 2, so after two next calls the row is index 2 with 'y'.
    ResultSet rows = array.getResultSet();
    rows.next();
    rows.next();
    assertEquals(rows.getInt(1), 2);
    assertEquals(rows.getObject(2), "y");
    conn.close();
  }
}
