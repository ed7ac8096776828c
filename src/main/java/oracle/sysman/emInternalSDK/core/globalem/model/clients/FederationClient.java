package oracle.sysman.emInternalSDK.core.globalem.model.clients;

import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPullRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPushRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationResponse;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;

/**
 * Federation Rest client abstract class that any protocol specific federation client should extend
 *  
 */
public abstract class FederationClient {

  /**
   * put the resource to URL specified in request object
   * @param site
   * @param req
   * @return
   */
  public abstract FederationResponse putResource(Site site, FederationPushRequest req);
  /**
   * return FederationResponse object to the entity specified in request
   * @param site
   * @param req
   * @return
   */
  public abstract FederationResponse fetchResource(Site site, FederationPullRequest req);
  
  /**
   * Ping the remote site to check if it is up and reachable
   * @param site
   * @return
   */
  public abstract FederationResponse ping(Site site);
  
}
