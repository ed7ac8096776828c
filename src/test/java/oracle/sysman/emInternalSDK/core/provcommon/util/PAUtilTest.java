package oracle.sysman.emInternalSDK.core.provcommon.util;

import static org.testng.Assert.assertEquals;

import java.util.Locale;

import org.testng.annotations.Test;

/**
 * A name with more "@" separators than a resource ID has ("KEY@bundle@suffix") finds no text and
 * comes back as it is.
 */
public class PAUtilTest
{
  @Test
  public void returnsANameWithThreeSeparatorsAsItIs()
  {
    assertEquals(PAUtil.getResourceString(Locale.ENGLISH, null, "Deploy@Host@Site@Rack", true, null),
                 "Deploy@Host@Site@Rack");
  }
}
