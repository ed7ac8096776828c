package oracle.sysman.eml.rsc.gen;

import static org.testng.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.testng.annotations.Test;

/** The generated message bundles are found by their base name and locale. */
public class LocaleBundleTest
{
  @Test
  public void localeBundleAnswersForItsLocale()
  {
    ResourceBundle b = ResourceBundle.getBundle("oracle.sysman.eml.rsc.gen.oracle_apacheMsg", Locale.GERMAN);
    assertEquals(b.getString("HTTPPort_iprop"), "Portnummer");
  }
}
