package oracle.sysman.emInternalSDK.core.globalem.model.callbacks;

import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;

/**
 * Base class that must be extended to be notified about Global EM model events like site registration
 * and deregistration.
 */
public abstract class GlobalEMCallbackHandler {

  /**
   * Gets called when a site gets registered.
   * @param site
   */
  public abstract void onSiteRegistration(Site site);
  
  /**
   * Gets called when a site gets deregistered.
   * @param site
   */
  public abstract void onSiteDeregistration(Site site);

  /**
   *  Gets called when one or more site attributes values change.
   * @param oldSite The old site configuration
   * @param newSite The new site configuration
   */
  public abstract void onSiteAttributeChange(Site oldSite, Site newSite);
  
  /**
   * Gets called when the EM connect service becomes available.
   */
  public abstract void onEMConnectServiceEnabled();
  
  /**
   * Gets called when the EM connect service needs to be stopped.
   */
  public abstract void onEMConnectServiceDisabled();

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof GlobalEMCallbackHandler))
      return false;
    GlobalEMCallbackHandler handler = (GlobalEMCallbackHandler) o;
    // Two handlers are equal when they have the same class name, so a list can hold at most one
    // handler of each class for contains or remove. hashCode is not overridden to match.
    return handler.getClass().getName().equals(this.getClass().getName());
  }
}
