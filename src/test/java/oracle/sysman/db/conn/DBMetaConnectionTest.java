/*
 * Checks two parts of DBMetaConnection: the connect descriptor it builds from its listener
 * addresses, and the JDBC connections it keeps by key. The first test adds listeners, then sets a
 * service and an instance name, then sets a preferred connect string, and checks the descriptor
 * after each stage. The second test stores two in-memory H2 connections under keys from _getKey,
 * then checks lookup, liveness and that close closes both.
 */
package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.DriverManager;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;

/** The database target connection that DBMetaConnectionPool builds and fills. */
public class DBMetaConnectionTest
{
  @Test
  public void descriptorNamesEveryListenerAndPrefersServiceAndConnectString() throws Exception
  {
    DBMetaConnection conn = new DBMetaConnection("racdb", "rac_database");
    conn.addAddressList("node1", "1521", "orcl1", false);
    // The second listener passes true and shows up as TCPS; isSecure is then true even though the
    // first listener is plain TCP.
    conn.addAddressList("node2", "2484", "orcl2", true);
    // Spaces are stripped so the checks don't depend on how the descriptor is laid out.
    String bySid = conn.getConnectDescriptor().replace(" ", "");
    assertTrue(bySid.contains("(HOST=node1)(PORT=1521)"), bySid);
    assertTrue(bySid.contains("(PROTOCOL=TCPS)(HOST=node2)(PORT=2484)"), bySid);
    // With no service name set, the descriptor uses the SID of the first listener added, orcl1,
    // not orcl2.
    assertTrue(bySid.contains("(SID=orcl1)"), bySid);
    assertTrue(conn.isSecure());

    conn.setServiceName("orcl.example");
    conn.setInstanceName("orcl2");
    String byService = conn.getConnectDescriptor().replace(" ", "");
    assertTrue(byService.contains("(SERVICE_NAME=orcl.example)"), byService);
    // A service name takes the SID's place rather than sitting beside it.
    assertFalse(byService.contains("(SID="), byService);
    assertTrue(byService.contains("(INSTANCE_NAME=orcl2)"), byService);

    // A preferred connect string is returned exactly as given, ahead of the listeners and names.
    conn.setPreferredConnectString("(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=scan)(PORT=1521)))");
    assertEquals(conn.getConnectDescriptor(), "(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=scan)(PORT=1521)))");
  }

  @Test
  public void defaultAndWorksheetConnectionsAreKeptApartAndClosedTogether() throws Exception
  {
    DBMetaConnection meta = new DBMetaConnection("db", "oracle_database");
    meta.setInstanceName("orcl");
    Connection first = DriverManager.getConnection("jdbc:h2:mem:dbmeta1");
    Connection worksheet = DriverManager.getConnection("jdbc:h2:mem:dbmeta2");
    // The key with index 0 is the one getConnection returns; index 1 holds a separate worksheet
    // connection for the same instance.
    meta._getConnectionMap().put(meta._getKey("orcl", false, 0), first);
    meta._getConnectionMap().put(meta._getKey("orcl", false, 1), worksheet);

    assertSame(meta.getConnection(), first);
    assertSame(meta.getDBConnection("orcl", false, 1), worksheet);
    assertTrue(meta.isAlive());

    // close shuts every stored connection, and getConnection gives null afterwards.
    meta.close();
    assertTrue(first.isClosed());
    assertTrue(worksheet.isClosed());
    assertNull(meta.getConnection());
    assertFalse(meta.isAlive());
  }
}
