package oracle.sysman.core.multioms.ui.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The platform prerequisite of adding a management service, read from the repository's host
 * inventory (an in-memory database with that view as a table).
 */
public class MultiomsPrereqChecksTest
{
  private Connection m_conn;

  @BeforeClass
  public void setUp() throws Exception
  {
    m_conn = DriverManager.getConnection("jdbc:h2:mem:multiomsprereq;MODE=Oracle");
    Statement s = m_conn.createStatement();
    s.execute("CREATE TABLE mgmt$os_summary (target_name VARCHAR(64), target_type VARCHAR(64), address_length_in_bits VARCHAR(16))");
    s.execute("INSERT INTO mgmt$os_summary VALUES ('src.example.com', 'host', '64-bit')");
  }

  @AfterClass
  public void tearDown() throws Exception
  {
    m_conn.close();
  }

  @Test
  public void platformCheckFailsForADestinationWithoutInventory()
  {
    Assert.assertFalse(MultiomsPrereqChecks.checkPlatformVersion(m_conn, "src.example.com", "new.example.com"));
  }
}
