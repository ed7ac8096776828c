package oracle.sysman.core.common.globalemfwk.model.sites;

import static org.testng.Assert.assertSame;

import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteProviderFactory;

import org.testng.annotations.Test;

/**
 * The global EM setup registers EMSiteProvider; a site made afterwards without a provider of its
 * own takes that one as its default.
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
}
