/*
 * Checks the harvester model's message bundle against its id class, and checks how the bundle
 * lookup helper falls back to a default.
 */
package oracle.sysman.core.gcharvester.uimodel.entity;

import static org.testng.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.gcharvester.uimodel.CoreGcharvesterUiModelMsg;
import oracle.sysman.core.gcharvester.uimodel.CoreGcharvesterUiModelMsgID;

import org.testng.annotations.Test;

public class RBUtilTest
{
  private static final String BUNDLE = CoreGcharvesterUiModelMsg.class.getName();

  @Test
  public void everyMessageIdIsAKeyOfTheBundle() throws Exception
  {
    ResourceBundle rb = ResourceBundle.getBundle(BUNDLE, Locale.ENGLISH);
    // Each public field is read as a static String and looked up, and getString throws
    // MissingResourceException for a missing key, which fails the test.
    for (java.lang.reflect.Field f : CoreGcharvesterUiModelMsgID.class.getFields())
      rb.getString((String)f.get(null));
  }

  @Test
  public void evalNlsidGivesTheTextOrElseTheDefault()
  {
    String title = ResourceBundle.getBundle(BUNDLE, Locale.ENGLISH)
      .getString(CoreGcharvesterUiModelMsgID.TITLE);
    assertEquals(RBUtil.evalNlsid(BUNDLE, CoreGcharvesterUiModelMsgID.TITLE, Locale.ENGLISH, "d"),
                 title);
    assertEquals(RBUtil.evalNlsid(BUNDLE, "NO_SUCH_KEY", Locale.ENGLISH, "d"), "d");
    assertEquals(RBUtil.evalNlsid("no.such.Bundle", "TITLE", Locale.ENGLISH, "d"), "d");
    // A null locale also gives the default rather than an exception.
    assertEquals(RBUtil.evalNlsid(BUNDLE, "TITLE", null, "d"), "d");
  }
}
