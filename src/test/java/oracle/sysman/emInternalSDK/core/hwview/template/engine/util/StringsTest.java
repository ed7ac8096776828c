package oracle.sysman.emInternalSDK.core.hwview.template.engine.util;

import java.io.File;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

public class StringsTest
{
  /**
   * The template paths' trimming: the start is cut with or without a leading separator, the end
   * at the first occurrence of the pattern, and a missing end pattern gives null.
   */
  @Test
  public void trimsTheBeginningAndTheEndOfAPath()
  {
    String s = File.separator;
    assertEquals(Strings.trimBeginning("templates" + s + "rack.xml", "templates"), s + "rack.xml");
    assertEquals(Strings.trimBeginning(s + "templates" + s + "rack.xml", "templates"), s + "rack.xml");
    assertEquals(Strings.trimBeginning("other" + s + "rack.xml", "templates"), "other" + s + "rack.xml");
    assertEquals(Strings.trimEnd("file:/a.jar!/t/rack.xml", Strings.JAR_URL_SEPARATOR), "file:/a.jar");
    assertNull(Strings.trimEnd("file:/t/rack.xml", Strings.JAR_URL_SEPARATOR));
    assertEquals(Strings.join(",", "a", "b", "c"), "a,b,c");
  }
}
