package oracle.sysman.emdrep.schemamanager;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.sql.SQLException;

import org.testng.annotations.Test;

/**
 * Connections to the repository, as the schema manager opens them.
 */
public class EMConnectionHelperTest
{
  /** A failed connection keeps the driver's SQL state and error code, by which callers tell its cause. */
  @Test
  public void failedConnectionKeepsTheDriversError()
  {
    // The stand-in driver's own routing, not a database that another test names through oracle.jdbc.url.
    String reposUrl = System.getProperty("oracle.jdbc.url");
    System.clearProperty("oracle.jdbc.url");
    try
    {
      new EMConnectionHelper("oracle.jdbc.driver.OracleDriver", null)
        .createConnection("repository.invalid:1521:emrep", "sysman", "secret", null, null);
      fail("connected to an unreachable host");
    }
    catch (SQLException e)
    {
      assertEquals(e.getSQLState(), "08006");
      assertEquals(e.getErrorCode(), 17002);
    }
    finally
    {
      if (reposUrl != null)
        System.setProperty("oracle.jdbc.url", reposUrl);
    }
  }
}
