package oracle.sysman.core.common.globalemfwk.model.emconnect;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.globalemfwk.model.sites.EMSiteProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPushRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/** This wraps a push request whose federation group's changed entities are sent as a json payload.
 */
public class EMConnectPushRequest extends FederationPushRequest
{
   private static final Logger logger = Logger.getLogger(EMConnectPushRequest.class.getName());

   /**
    * Stays null until getJsonPayload is called.
    */
   private String jsonPayload = null;

   public EMConnectPushRequest( String resourceAddress, EntityTypeInfo.CollectionType collectionType, Map<String, String> parameters, FederationGroup grpentity )
   {
		super(resourceAddress, collectionType, parameters, grpentity);
   }

   /** Intended for the clients to retrieve the json payload for submission
    *
    * @return the request payload; json string of the request object
    */
   public String getJsonPayload()
   {
      // The payload is rebuilt on every call, so it reflects the group's changed entities at call
      // time.
      setJsonPayload();
      return jsonPayload;
   }

   /** Generates the json payload for the request and stores it for the client to submit
    *
    */
   private void setJsonPayload()
   {
      ObjectMapper om = EMSiteProvider.getObjectMapper();

      try
      {
         // Only the map of changed entities is sent, not the request's address, type or
         // parameters.
         @SuppressWarnings("unchecked")
         Map<String, List<FederatedEntity<? extends Serializable>>> entities = getFederationGroup().getChangedEntities();

         jsonPayload = om.writeValueAsString(entities);
      }
      catch(Exception e)
      {
         // Failure is logged and rethrown, so the caller never gets a null or stale payload.
         logger.severe("Error while generating json payload from object " + getFederationGroup(), e);
         throw new IllegalStateException("Error while generating json payload", e);
      }
   }
}
