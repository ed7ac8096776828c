/*
 * Adapts the generic federation client to EMConnect. The Site-based fetch and put overrides
 * resolve an endpoint and cast the request, then delegate to abstract endpoint-based methods that
 * subclasses implement. In this class, ping returns null.
 */
package oracle.sysman.core.common.globalemfwk.model.emconnect.clients;

import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectPushRequest;
import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectRequest;
import oracle.sysman.core.common.globalemfwk.model.emconnect.EMConnectResponse;
import oracle.sysman.core.common.globalemfwk.model.sites.EMSite;
import oracle.sysman.core.common.globalemfwk.model.sites.ManagementServiceEndPoint;
import oracle.sysman.emInternalSDK.core.globalem.model.clients.FederationClient;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPullRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPushRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationResponse;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;

/** This is the client that interacts with EMConnect server.
 * Site based requests are resolved to a ManagementServiceEndPoint and passed to the endpoint based methods.
 *
 */

public abstract class EMConnectClient extends FederationClient
{
   public abstract EMConnectResponse fetchResource(ManagementServiceEndPoint endPoint, EMConnectRequest request);
   public abstract EMConnectResponse putResource(ManagementServiceEndPoint endPoint, EMConnectPushRequest request);

   @Override
   public FederationResponse fetchResource(Site site, FederationPullRequest request)
   {
      // Pull uses the static ManagementServiceEndPoint lookup, whereas push casts the site to
      // EMSite and asks it for its endpoint; any other Site type makes putResource throw a
      // ClassCastException.
      ManagementServiceEndPoint endPoint = ManagementServiceEndPoint.getEndPoint(site);
      // The request must be an EMConnectRequest, or the cast throws a ClassCastException before
      // any fetch starts.
      return fetchResource(endPoint, (EMConnectRequest)request);
   }

   @Override
   public FederationResponse putResource(Site site, FederationPushRequest request)
   {
      EMSite emSite = (EMSite)site;
      // The request must be an EMConnectPushRequest, such as EMConnectSetupRequest, for this cast
      // to succeed.
      return putResource(emSite.getEndPoint(), (EMConnectPushRequest)request);
   }

   @Override
   public FederationResponse ping(Site site)
   {
      // Callers get null instead of a response here, unless a subclass overrides ping.
      return null;
   }

}
