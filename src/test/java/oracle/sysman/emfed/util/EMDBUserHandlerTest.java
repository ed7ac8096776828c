/*
 * Creates the preference table in a named in-memory H2 database, then saves the same user, feature
 * and integrator preferences twice through EMDBUserHandler's singleton and reads the table back.
 * The second save, with a changed value, must update the row written by the first rather than add
 * another.
 */
package oracle.sysman.emfed.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.testng.annotations.Test;

public class EMDBUserHandlerTest
{
  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after each connection closes, so the
   * table created here is still present for the handler's connections and for the final query.
   */
  private static final String URL = "jdbc:h2:mem:fedprefs;DB_CLOSE_DELAY=-1";

  /** A new preference row is written on the connection given, and a second save updates it. */
  @Test
  public void savesAndUpdatesAPreferenceRow() throws Exception
  {
    try (Connection conn = DriverManager.getConnection(URL); Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE MGMT_USER_FEATURE_PREFERENCES (USER_NAME VARCHAR(64), FEATURE_ID VARCHAR(64), "
                   + "INTEGRATOR_ID VARCHAR(64), PREFERENCES CLOB)");
    }
    EMDBUserHandler handler = EMDBUserHandler.getInstance();
    Map<String, CopyOnWriteArrayList<String>> prefs = new ConcurrentHashMap<String, CopyOnWriteArrayList<String>>();
    prefs.put("name", new CopyOnWriteArrayList<String>(Arrays.asList("site1")));
    assertTrue(handler.saveUserPreferences("SYSMAN", "EM_FEDERATION", "EMSITE_A1", prefs, DriverManager.getConnection(URL)));
    prefs.put("name", new CopyOnWriteArrayList<String>(Arrays.asList("site2")));
    assertTrue(handler.saveUserPreferences("SYSMAN", "EM_FEDERATION", "EMSITE_A1", prefs, DriverManager.getConnection(URL)));
    try (Connection conn = DriverManager.getConnection(URL);
         ResultSet rs = conn.createStatement().executeQuery("SELECT INTEGRATOR_ID, PREFERENCES FROM MGMT_USER_FEATURE_PREFERENCES"))
    {
      assertTrue(rs.next());
      assertEquals(rs.getString(1), "EMSITE_A1");
      // The map {name=[site2]} is stored as the text name=site2, and the next check confirms that
      // only one row exists after both saves.
      assertEquals(rs.getString(2), "name=site2");
      assertTrue(!rs.next());
    }
  }
}
