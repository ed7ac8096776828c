/*
 * Loads two resource bundles for the root locale. It checks that every public field of
 * oracle_vraMsgID names a key with non-empty text in the vra bundle, and that an alert text of the
 * dblra bundle fills in its placeholders.
 */
package oracle.sysman.am.rsc;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

public class AmMessagesTest
{
  @Test
  public void everyViewKeyHasItsText() throws Exception
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle("oracle.sysman.am.rsc.oracle_vraMsg", Locale.ROOT);
    // Each field is read with get(null) as a static String key. A key missing from the bundle
    // makes getString throw MissingResourceException, which also fails the test.
    for (Field f : oracle_vraMsgID.class.getFields())
      assertFalse(bundle.getString((String) f.get(null)).isEmpty(), f.getName());
    assertEquals(bundle.getString(oracle_vraMsgID.vra_backup_scan_port), "Backup SCAN Port");
  }

  @Test
  public void alertTextTakesItsArguments()
  {
    ResourceBundle bundle =
      ResourceBundle.getBundle("oracle.sysman.am.rsc.oracle_dblraMsg", Locale.ROOT);
    assertEquals(MessageFormat.format(bundle.getString("am_backup_rate_alertmessage"), "ORCL", 2),
                 "The backup rate for database ORCL is 2 GB/s.");
  }
}
