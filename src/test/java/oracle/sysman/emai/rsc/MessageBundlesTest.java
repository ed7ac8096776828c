/*
 * For each family, loads the base bundle in the root locale and then tries the variant class named
 * base_locale for every entry in LOCALES. Each variant found must add no key that the base lacks.
 * Locales without a variant are skipped, but each family needs at least one. A second test looks
 * up one key through ResourceBundle.getBundle in German and one in English.
 */
package oracle.sysman.emai.rsc;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import org.testng.annotations.DataProvider;
import org.testng.annotations.Test;

/**
 * The middleware message bundles: each locale's variant translates keys of its base bundle, and a
 * lookup in a locale finds the translation or else the base text.
 */
public class MessageBundlesTest
{
  /**
   * Suffixes appended to the base name, with language and country joined by an underscore as in
   * bundle class names.
   */
  private static final String[] LOCALES =
    { "en", "de", "es", "fr", "it", "ja", "ko", "pt_BR", "zh_CN", "zh_TW" };

  @DataProvider
  public Object[][] families()
  {
    return new Object[][] {
      { "oracle.sysman.emai.rsc.odi.OdiMsg" },
      { "oracle.sysman.emai.rsc.odi.oracle_odi_j2eeagentMsg" },
      { "oracle.sysman.emai.rsc.odi.oracle_odi_masterrepMsg" },
      { "oracle.sysman.emai.rsc.odi.oracle_odi_repexpMsg" },
      { "oracle.sysman.emai.rsc.gc.osb.OSBMsg" } };
  }

  @Test(dataProvider = "families")
  public void everyTranslatedKeyStandsInTheBaseBundle(String base) throws Exception
  {
    Set<String> baseKeys = ResourceBundle.getBundle(base, Locale.ROOT).keySet();
    int variants = 0;
    for (String locale : LOCALES)
    {
      Class<?> variant;
      try
      {
        // Variants are found as classes, so only class-based bundles are checked, and a
        // properties-file variant would be skipped here.
        variant = Class.forName(base + "_" + locale);
      }
      catch (ClassNotFoundException e)
      {
        continue;
      }
      variants++;
      // Built with its no-argument constructor, so it has no parent bundle and getKeys lists only
      // the keys it defines itself.
      ResourceBundle rb = (ResourceBundle)variant.getDeclaredConstructor().newInstance();
      Set<String> extra = new TreeSet<String>(Collections.list(rb.getKeys()));
      extra.removeAll(baseKeys);
      assertTrue(extra.isEmpty(), variant.getSimpleName() + " has keys its base lacks: " + extra);
    }
    // Keeps a family from passing when no variant class was found for any locale.
    assertTrue(variants > 0);
  }

  @Test
  public void lookupTakesTheTranslationAndFallsBackToTheBase()
  {
    ResourceBundle de = ResourceBundle.getBundle("oracle.sysman.emai.rsc.odi.oracle_odi_masterrepMsg",
                                                 Locale.GERMAN);
    assertEquals(de.getString("masterrep_target_name"), "ODI-Master-Repository");
    ResourceBundle en = ResourceBundle.getBundle("oracle.sysman.emai.rsc.odi.OdiMsg", Locale.ENGLISH);
    assertEquals(en.getString("CONFIRM_CONFIG_SAVE"), "Do you want to save these changes?");
  }
}
