package oracle.sysman.apm.utils.businessapp.healthcalc;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The health of a target computed from its settings and event counts in the repository.
 */
public class TargetHealthCalculationTest
{
  /**
   * A repository whose queries fail, as on a lost connection: the failure reaches the caller
   * instead of a health computed from settings that were never read.
   */
  @Test
  public void failedQueryGivesNoHealth()
  {
    Connection lost = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
      new Class<?>[] { Connection.class }, (proxy, method, args) -> {
        throw new SQLException("Closed Connection");
      });
    try
    {
      HealthCalculationValues values =
        new TargetHealthCalculation().retrieveTargetHealthCalculationValues(lost, "0A1B2C3D4E5F6A7B");
      Assert.fail("health " + values.getHealth() + " computed although the queries failed");
    }
    catch (IllegalStateException e)
    {
      Assert.assertTrue(e.getCause() instanceof SQLException, String.valueOf(e.getCause()));
    }
  }
}
