package oracle.sysman.emas.model.iam.oif.util;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/**
 * The response status that the identity federation pages read to tell whether their target is up.
 */
public class CommonTest
{
  @Test
  public void givesMinusOneForATargetWithNoCurrentStatus()
  {
    assertEquals(Common.getResponseStatus("oif1", "oracle_oif"), -1);
  }
}
