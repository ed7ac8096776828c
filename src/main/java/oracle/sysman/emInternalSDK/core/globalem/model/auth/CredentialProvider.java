package oracle.sysman.emInternalSDK.core.globalem.model.auth;

import oracle.sysman.emInternalSDK.core.globalem.model.clients.FederationClient;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;

/**
 * Base class for providing credentials for each site.
 * Some providers will require certain attributes in the site so
 * the subclasses must override {@link #siteConfigChanged(Site)} to analyze
 * the site attributes and set credentials for that site.
 * 
 */
public abstract class CredentialProvider {
  /**
   * Inject credentials into the client
   * @param client
   */
  public abstract void injectCreds(FederationClient client);

  /**
   * Gets called whenever a site registration takes place or 
   * when one or more attribute of an already registered site changes.
   * @param s
   */
  public abstract void siteConfigChanged(Site s);

  /**
   * Gets a credential provider for the given site.
   * @param s The site
   * @return The credential provider
   */
  public static CredentialProvider getCredsProviderForSite(Site s) {
    // The provider is chosen by the site's own provider object, so each site can carry a different
    // credential scheme; a site with no provider fails here.
    return s.getProvider().getCredentialProvider(s);
  }
}
