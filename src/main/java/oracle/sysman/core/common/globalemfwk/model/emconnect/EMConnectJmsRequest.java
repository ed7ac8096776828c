/*
 * Pairs a target Site with a FederationPushRequest in one Serializable holder, so both can be
 * passed along together. Both fields are set only in the constructor and have no setters. Java
 * serialization of the holder works only if the site and request objects are serializable
 * themselves.
 */
package oracle.sysman.core.common.globalemfwk.model.emconnect;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPushRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;

/** The request contains both payload and associated site entity
 *
 */
public class EMConnectJmsRequest implements Serializable
{
   /**
    * Fixed serial version id; changing it makes previously serialized holders fail to deserialize.
    */
   private static final long serialVersionUID = 42L;

   private Site site = null;
   private FederationPushRequest request = null;

   public EMConnectJmsRequest(Site site, FederationPushRequest request)
   {
      this.site = site;
      this.request = request;
   }

   public Site getSite()
   {
      return site;
   }

   public FederationPushRequest getRequest()
   {
      return request;
   }
}
