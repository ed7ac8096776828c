package oracle.sysman.cat.cpa.model.applicationModule;

import oracle.jbo.domain.Number;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The estimate of a host's utilization from its database's: a host below its database is taken
 * as the database's utilization plus 5 percent of it, at most 100, rounded to 2 places.
 */
public class ConsoleAMImplTest
{
  @Test
  public void estimatesAHostBelowItsDatabase() throws Exception
  {
    Assert.assertEquals(ConsoleAMImpl.getDbHostUtilization(new Number(30), new Number(40)).toString(), "42.00");
    Assert.assertEquals(ConsoleAMImpl.getDbHostUtilization(new Number(30), new Number(98)).toString(), "100.00");
  }

  @Test
  public void keepsAHostAtOrAboveItsDatabase() throws Exception
  {
    Number host = new Number(50);
    Assert.assertSame(ConsoleAMImpl.getDbHostUtilization(host, new Number(40)), host);
    Assert.assertSame(ConsoleAMImpl.getDbHostUtilization(host, null), host);
    Assert.assertNull(ConsoleAMImpl.getDbHostUtilization(null, new Number(40)));
  }
}
