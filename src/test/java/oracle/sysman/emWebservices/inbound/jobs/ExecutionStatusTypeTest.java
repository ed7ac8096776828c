/*
 * Checks that a lowercase status name is found under a Turkish default locale, where "i"
 * upper-cases to a dotted capital İ.
 */
package oracle.sysman.emWebservices.inbound.jobs;

import static org.testng.Assert.assertEquals;

import java.util.Locale;

import org.testng.annotations.Test;

public class ExecutionStatusTypeTest
{
  @Test
  public void aLowercaseStatusIsFoundUnderATurkishDefaultLocale()
  {
    Locale saved = Locale.getDefault();
    Locale.setDefault(new Locale("tr", "TR"));
    try
    {
      assertEquals(ExecutionStatusType.get("running"), ExecutionStatusType.RUNNING);
    }
    finally
    {
      // The default locale is JVM-wide, so it is restored even when the assertion fails.
      Locale.setDefault(saved);
    }
  }
}
