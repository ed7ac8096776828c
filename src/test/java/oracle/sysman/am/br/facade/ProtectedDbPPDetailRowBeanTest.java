/*
 * Checks how ProtectedDbPPDetailRowBean shows the current recovery window, stored in seconds, as
 * days formatted in the locale of the EM execution context.
 */
package oracle.sysman.am.br.facade;

import java.util.Locale;

import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The protected database detail row, as the repository row fills it. */
public class ProtectedDbPPDetailRowBeanTest
{
  @AfterMethod
  public void clearContext()
  {
    // Clearing the context after each test keeps the GERMANY locale set here out of later tests.
    EMExecutionContext.clearExecutionContext();
  }

  @Test
  public void wholeDaysDropTheDecimalsWhereTheSeparatorIsAComma()
  {
    EMExecutionContext.getExecutionContext().setLocale(Locale.GERMANY);
    ProtectedDatabaseRepoDbEntityRow twoDays = new ProtectedDatabaseRepoDbEntityRow();
    // 2 * 24 * 3600 = 172800 seconds is exactly 2 days, so it is shown with no decimals.
    twoDays.setRecoveryWindowCurrentInSec(2 * 24 * 3600.0);
    ProtectedDatabaseRepoDbEntityRow dayAndHalf = new ProtectedDatabaseRepoDbEntityRow();
    // 36 * 3600 = 129600 seconds is 1.5 days, so it is shown with two decimals and the German
    // comma separator: 1,50.
    dayAndHalf.setRecoveryWindowCurrentInSec(36 * 3600.0);

    assertEquals(new ProtectedDbPPDetailRowBean(twoDays, null, null).getRecoveryWindowCurrent(), "2");
    assertEquals(new ProtectedDbPPDetailRowBean(dayAndHalf, null, null).getRecoveryWindowCurrent(), "1,50");
  }
}
