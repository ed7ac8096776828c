/*
 * Tests that ProvCommonDAO.getUniqueHomeName gives distinct names to duplicate requests, each
 * avoiding the names already listed in MGMT$OH_HOME_INFO.
 */
package oracle.sysman.emInternalSDK.core.provcommon.dao;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import org.testng.annotations.Test;

public class ProvCommonDAOTest
{
  /**
   * Two equal default home names get two different names, each absent from the repository's
   * homes.
   */
  @Test
  public void equalDefaultHomeNamesGetDistinctUniqueNames() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:oh" + System.nanoTime() + ";MODE=Oracle"))
    {
      Statement s = conn.createStatement();
      // The table name is quoted because '$' belongs to the name.
      s.execute("CREATE TABLE \"MGMT$OH_HOME_INFO\" (OUI_HOME_NAME VARCHAR(64))");
      s.execute("INSERT INTO \"MGMT$OH_HOME_INFO\" VALUES ('Db1')");
      // Db1 is already taken, so the first "Db" becomes Db2. The second cannot reuse Db2 and
      // becomes Db3.
      assertEquals(ProvCommonDAO.getUniqueHomeName(conn, Arrays.asList("Db", "Db")), Arrays.asList("Db2", "Db3"));
    }
  }
}
