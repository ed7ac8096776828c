/*
 * Checks getEMService against endpoint key arrays of different lengths: a two-key lookup sharing
 * only its second key with svc_two finds svc_two, and a one-key lookup that shares no key with
 * svc_one yields null.
 */
package oracle.sysman.emas.sdk.wsm.oer;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.tgt.Target;

import org.testng.Assert;
import org.testng.annotations.Test;

/** The lookup of the EM service promoted for a set of keys. */
public class OERDataServiceUtilTest
{
  @Test
  public void testServiceLookupWithKeysOfOtherLength()
  {
    // LinkedHashMap keeps svc_one ahead of svc_two in iteration.
    Map<String, String[]> endpoints = new LinkedHashMap<String, String[]>();
    endpoints.put("svc_one", new String[] {"ns1"});
    endpoints.put("svc_two", new String[] {"ns2", "port2"});
    Target tgt = OERDataServiceUtil.getEMService(new String[] {"nsX", "port2"}, endpoints, "generic_service");
    Assert.assertEquals(tgt.getName(), "svc_two");
    Assert.assertNull(OERDataServiceUtil.getEMService(new String[] {"nsX"}, endpoints, "generic_service"));
  }
}
