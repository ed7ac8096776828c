/*
 * Checks NotificationUtil.getValidRecipients on a list whose addresses are separated by a comma
 * and a space.
 */
package oracle.sysman.emai.view.soa.soadiag;

import java.util.Arrays;
import java.util.Map;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A comma-separated recipient list is sorted into valid and invalid addresses.
 */
public class NotificationUtilTest
{
  @Test
  public void addressesAfterACommaAndSpaceAreValid()
  {
    Map<String, String[]> recipients =
      NotificationUtil.getValidRecipients("jstein@example.com, wfaulk@example.com");

    Assert.assertEquals(Arrays.asList(recipients.get("VALID_RECIPIENTS")),
                        Arrays.asList("jstein@example.com", "wfaulk@example.com"));
    // When every address is valid, the map has no INVALID_RECIPIENTS key at all rather than an
    // empty array.
    Assert.assertFalse(recipients.containsKey("INVALID_RECIPIENTS"));
  }
}
