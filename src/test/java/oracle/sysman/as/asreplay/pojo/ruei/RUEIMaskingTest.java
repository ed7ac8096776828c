package oracle.sysman.as.asreplay.pojo.ruei;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The masking rules of application replay as the RUEI get_masking command gives them: three
 * tab-separated fields a rule, comments skipped, and a rule of another shape rejected with the
 * replay pojos' message.
 */
public class RUEIMaskingTest
{
  @Test
  public void readsRulesAndRejectsMalformedOnes() throws Exception
  {
    Map<String, List<String>> data = new LinkedHashMap<String, List<String>>();
    data.put("shop", Arrays.asList("# element\tvalue\taction", "cookie\tsid\tblind", "url\t\t"));
    RUEIMasking masking = RUEIMasking.parseRUEIGetMaskingData(data);
    Assert.assertEquals(masking.getSource(), RUEIMasking.RUEI_MASKING_SRC_RUEI);
    List<RUEIMasking.Rule> rules = masking.getApp("shop").getRules();
    Assert.assertEquals(rules.size(), 2);
    Assert.assertEquals(rules.get(0).getElementType(), "cookie");
    Assert.assertEquals(rules.get(0).getAction(), RUEIMasking.Rule.ACTION_BLINDED);

    try
    {
      RUEIMasking.parseRUEIGetMaskingData(
        Collections.singletonMap("shop", Arrays.asList("cookie\tsid")));
      Assert.fail("a rule of two fields was read");
    }
    catch (RUEIExceptions.RUEIMalformedDataException e)
    {
      Assert.assertEquals(e.getRueiCommand(), "get_masking");
      Assert.assertEquals(e.getMessage(), "Expected 3 fields in the masking rule: cookie\tsid");
    }
  }
}
