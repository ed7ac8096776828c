/*
 * Checks the package's message resource bundles. The first test lists the directory that holds the
 * compiled oracle_hadoop_flumeMsgID class and takes every class file whose name ends in Msg as a
 * bundle. Each such bundle must give exactly the root bundle's keys in all eleven locales, each
 * key with non-empty text. The second test pins a few single lookups: German and Japanese text of
 * their own, a German lookup that falls back to the base text, and an English datanode name.
 */
package oracle.sysman.bda.rsc;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

public class BdaMessagesTest
{
  /**
   * Prefix for bundle base names, since getBundle needs the fully qualified name.
   */
  private static final String PKG = "oracle.sysman.bda.rsc.";

  private static final Locale[] LOCALES =
  { Locale.ROOT, Locale.ENGLISH, Locale.GERMAN, new Locale("es"), Locale.FRENCH, Locale.ITALIAN,
    Locale.JAPANESE, Locale.KOREAN, new Locale("pt", "BR"), Locale.SIMPLIFIED_CHINESE,
    Locale.TRADITIONAL_CHINESE };

  @Test
  public void everyKeyHasItsTextInEveryLocale() throws Exception
  {
    // The directory comes from the URL the class file is loaded from, so the listing covers the
    // compiled package folder.
    File dir = new File(oracle_hadoop_flumeMsgID.class
      .getResource("oracle_hadoop_flumeMsgID.class").toURI()).getParentFile();
    int checked = 0;
    for (String name : dir.list())
    {
      if (!name.endsWith("Msg.class"))
        continue;
      // For example "oracle_hadoop_flumeMsg.class" becomes
      // "oracle.sysman.bda.rsc.oracle_hadoop_flumeMsg"; "oracle_hadoop_flumeMsgID.class" ends in
      // MsgID.class and is skipped.
      String base = PKG + name.substring(0, name.length() - ".class".length());
      Set<String> keys = ResourceBundle.getBundle(base, Locale.ROOT).keySet();
      for (Locale locale : LOCALES)
      {
        ResourceBundle bundle = ResourceBundle.getBundle(base, locale);
        // keySet also counts keys inherited from parent bundles, so a key missing from a
        // translation is filled from the base, and only keys the base lacks make the sets differ.
        assertEquals(bundle.keySet(), keys, base + " " + locale);
        for (String key : keys)
          assertFalse(bundle.getString(key).isEmpty(), base + " " + locale + " " + key);
      }
      checked++;
    }
    // The test fails when 50 or fewer bundles were found, so a wrong or nearly empty directory
    // cannot pass by checking nothing.
    assertTrue(checked > 50, "bundles found: " + checked);
  }

  @Test
  public void localeGivesItsOwnTextAndFallsBackToTheBase()
  {
    assertEquals(ResourceBundle.getBundle(PKG + "oracle_hadoop_flumeMsg", Locale.GERMAN)
                   .getString(oracle_hadoop_flumeMsgID.service_role), "Rolle");
    assertEquals(ResourceBundle.getBundle(PKG + "oracle_hadoop_flumeMsg", Locale.JAPANESE)
                   .getString(oracle_hadoop_flumeMsgID.service_role), "\u30ED\u30FC\u30EB");
    // not translated into German: the base bundle's text is shown
    assertEquals(ResourceBundle.getBundle(PKG + "oracle_hadoop_hiveMsg", Locale.GERMAN)
                   .getString("hadoop_hive_state"), "Service State");
    assertEquals(ResourceBundle.getBundle(PKG + "oracle_hadoop_datanodeMsg", Locale.ENGLISH)
                   .getString(oracle_hadoop_datanodeMsgID.oracle_hadoop_datanode),
                 "Hadoop DataNode");
  }
}
