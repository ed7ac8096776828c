/*
 * Builds an EMConnectResponse from a JSON string whose top level maps keys to lists of federated
 * entities. getInstance parses it with the shared object mapper from EMSiteProvider and takes the
 * request status from the first entity under "responseMessage". The remaining entries become the
 * changed entities of a new federation group. JSON read errors are logged and give null rather
 * than an exception.
 */
package oracle.sysman.core.common.globalemfwk.model.emconnect;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.globalemfwk.model.sites.EMSiteProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationRequestStatus;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationResponse;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMConnectResponse extends FederationResponse implements Serializable
{
   /**
    * Fixed serial version id, so serialized responses stay readable across builds as long as the
    * field layout is compatible.
    */
   private static final long serialVersionUID = 3567652491060394677L;
   private static final Logger logger    = Logger.getLogger(EMConnectResponse.class.getName());

   /** Creates the response object from the passed in JSON; the "responseMessage" entry carries the request status
    *
    * @param originalResponse
    */
   public static EMConnectResponse getInstance(String originalResponse)
   {
      // Stays null unless every step in the try block completes, so any caught read error ends in
      // a null return.
      EMConnectResponse l_response = null;

      logger.fine("Received original response: "+originalResponse);
      
      ObjectMapper om = EMSiteProvider.getObjectMapper();
      
      try
      {            
         // The anonymous TypeReference subclass keeps the full generic map type at runtime, so the
         // mapper knows the element type of each list.
         TypeReference<Map<String, List<FederatedEntity<? extends Serializable>>>> type = new TypeReference<Map<String, List<FederatedEntity<? extends Serializable>>>>() {};
         Map<String, List<FederatedEntity<? extends Serializable>>> deserEntity = om.readValue(originalResponse, type);
         // The status entry is removed so only real changed entities go into the group. A missing
         // or empty "responseMessage" leaves the result null.
         List<FederatedEntity<? extends Serializable>> status = deserEntity.get("responseMessage");
         if (status == null || status.isEmpty())
         {
            logger.fine("JSON response has no responseMessage entry");
            return null;
         }
         deserEntity.remove("responseMessage");
                  
         // Only the first status entry is read, and its payload must be a FederationRequestStatus;
         // otherwise the cast throws a ClassCastException, which none of the catch blocks below
         // handle.
         FederationRequestStatus reqStatus = (FederationRequestStatus)(status.get(0)).getPayload();
         FederationGroup grpEntity = new FederationGroup();                  
         grpEntity.setChangedEntities(deserEntity);
         // Every response built here has its moreData flag set to false.
         grpEntity.setMoreData(false);
         
         l_response = new EMConnectResponse();
         l_response.setFederationGroup(grpEntity);
         l_response.setStatus(reqStatus);
      }
      catch (JsonParseException e)
      {
         // The three catch blocks log the same text; the two Jackson exception types are
         // subclasses of IOException, so they are listed before it.
         logger.severe("Error while deserializing JSON response: "+e.getMessage(), e);
      }
      catch (JsonMappingException e)
      {
         logger.severe("Error while deserializing JSON response: "+e.getMessage(), e);
      }
      catch (IOException e)
      {            
         logger.severe("Error while deserializing JSON response: "+e.getMessage(), e);
      }
      
      return l_response;
      
   }
}
