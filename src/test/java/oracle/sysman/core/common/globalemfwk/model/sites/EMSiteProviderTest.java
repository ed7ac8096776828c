package oracle.sysman.core.common.globalemfwk.model.sites;

import static org.testng.Assert.assertSame;

import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteProviderFactory;

import org.codehaus.jackson.map.JsonMappingException;
import org.testng.annotations.Test;

/**
 * The global EM setup registers EMSiteProvider; a site made afterwards without a provider of its
 * own takes that one as its default. The provider reads what another site pushes.
 */
public class EMSiteProviderTest
{
  @Test
  public void newSitesTakeTheRegisteredProvider()
  {
    EMSiteProvider provider = new EMSiteProvider();
    SiteProviderFactory.registerSiteProvider(provider);

    assertSame(new EMSite().getProvider(), provider);
  }

  /** A pushed entity whose payload names a class outside the federation model is not read. */
  @Test(expectedExceptions = JsonMappingException.class)
  public void pushedPayloadOfAnotherClassIsRefused() throws Exception
  {
    new EMSiteProvider().deserializePushRequest("{\"java.util.HashMap\":{\"notes\":{\"java.util.ArrayList\":[{"
      + "\"oracle.sysman.core.common.globalemfwk.model.collections.FederatedEntityImpl\":{"
      + "\"payload\":{\"java.net.URI\":\"notes.txt\"}}}]}}}");
  }
}
