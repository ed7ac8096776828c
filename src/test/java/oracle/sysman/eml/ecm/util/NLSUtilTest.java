/*
 * Creates a mgmt_target_types table in a fresh in-memory H2 database running in Oracle mode,
 * inserts a row with a null display message id, and expects NLSUtil.getNLSString to return the
 * target type name unchanged.
 */
package oracle.sysman.eml.ecm.util;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Locale;

import org.testng.annotations.Test;

public class NLSUtilTest
{
  /**
   * A target type whose repository row has no display message id is shown under its own name.
   */
  @Test
  public void targetTypeWithoutMessageIdShowsItsName() throws Exception
  {
    // The nanoTime suffix gives each run its own in-memory database, which H2 drops when the try
    // block closes the last connection.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:tt" + System.nanoTime() + ";MODE=Oracle"))
    {
      Statement s = conn.createStatement();
      s.execute("CREATE TABLE mgmt_target_types (target_type VARCHAR(64), type_display_nlsid VARCHAR(64), "
                + "type_resource_bundle VARCHAR(128))");
      // The resource bundle column is filled, so only the message id is missing from the row.
      s.execute("INSERT INTO mgmt_target_types VALUES ('my_type', NULL, 'oracle.sysman.my')");
      assertEquals(NLSUtil.getNLSString("my_type", null, null, null, null, Locale.ENGLISH, conn), "my_type");
    }
  }
}
