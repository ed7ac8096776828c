/*
 * Checks that an AWR error id resolves to its message in the error resource bundle.
 */
package oracle.sysman.db.awrdashboard.utils;

import static org.testng.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.testng.annotations.Test;

public class AWRErrMsgTest
{
  @Test
  public void errorIdFindsItsMessage()
  {
    // Locale.ROOT selects the base bundle, so the check does not depend on the machine's default
    // locale.
    ResourceBundle rb = ResourceBundle.getBundle(AWRErrMsg.class.getName(), Locale.ROOT);
    assertEquals(rb.getString(AWRErrMsgID.EMDB702.errorId()), "Error processing targets");
  }
}
