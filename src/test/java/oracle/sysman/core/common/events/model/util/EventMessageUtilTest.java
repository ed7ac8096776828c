package oracle.sysman.core.common.events.model.util;

import java.util.Arrays;
import java.util.Locale;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class EventMessageUtilTest
{
  /**
   * An event message is looked up by its key, else its default text stands; the parameters, as
   * encodeMessageParams joins them, fill its places in order, an ampersand within one kept as %26.
   */
  @Test
  public void messageTakesItsEncodedParameters()
  {
    String params = EventMessageUtil.encodeMessageParams(Arrays.asList("db1", "a%26b"));
    assertEquals(EventMessageUtil.getLocalizedEventMessage(Locale.US, "NO_SUCH_KEY", EventMessageUtil.EVT_MODEL_RES_BUNDLE_CLASS,
                                                           params, "Target {0} reported {1}"),
                 "Target db1 reported a&b");
    assertEquals(EventMessageUtil.getLocalizedEventMessage(null, null, null, "", "Don't format"), "Don't format");
  }
}
