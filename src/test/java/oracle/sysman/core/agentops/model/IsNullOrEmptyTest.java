/*
 * Checks that IsNullOrEmpty answers FALSE for a boxed number, called with a null first argument
 * and the number as its only parameter.
 */
package oracle.sysman.core.agentops.model;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class IsNullOrEmptyTest
{
  @Test
  public void aNumberIsNotEmpty() throws Exception
  {
    assertEquals(new IsNullOrEmpty().execute(null, new Object[] { 5 }), Boolean.FALSE);
  }
}
