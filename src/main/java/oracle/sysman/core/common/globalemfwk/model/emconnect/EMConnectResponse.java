/*
 * Turns a JSON reply into a response object. The shared mapper reads a map of entity lists, the
 * "responseMessage" list is taken out as the request status, and the remaining lists become the
 * changed entities of a new federation group. Null is returned when parsing fails or the status
 * list is missing or empty.
 */
package oracle.sysman.core.common.globalemfwk.model.emconnect;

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

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Implementation of a {@link FederationResponse}.
 * Concrete implementation of type {@link EMConnectResponse}.
 * 
 */
public class EMConnectResponse extends FederationResponse implements Serializable
{
  private static final long serialVersionUID = 3567652491060394677L;
  private static final Logger logger = Logger.getLogger(EMConnectResponse.class.getName());

  /**
   * Instantiates server response as an object returned from the JSON payload.
   * @param originalResponse
   * @return the response, or null if the payload could not be deserialized
   */
  public static EMConnectResponse getInstance(String originalResponse)
  {
    EMConnectResponse l_response = null;
    logger.fine("Received original response: "+ originalResponse);
    ObjectMapper om = EMSiteProvider.getObjectMapper();
    try
    {
      TypeReference<Map<String , List<FederatedEntity<? extends Serializable >>>> type = 
        new  TypeReference<Map<String , List<FederatedEntity<? extends Serializable >>>>() {};

        
        // The TypeReference keeps the list element types, and the mapper from EMSiteProvider
        // accepts only class names that match its PAYLOAD_CLASS_NAME pattern.
        Map<String , List<FederatedEntity<? extends Serializable >>> deserEntity = om.readValue(originalResponse, type);
        // The replying side is expected to add a status entity under this key, as
        // createGetEntityResponse and siteAttached in EMSiteProvider do.
        List<FederatedEntity<? extends Serializable>> status = deserEntity.get("responseMessage");
        if (status == null || status.isEmpty())
        {
          logger.fine("JSON response has no response message");
          return null;
        }

        // The status is removed before the map becomes the group's changed entities, so it is not
        // handled as collected data.
        deserEntity.remove("responseMessage");
        // Only the first status entry is read. A payload of any other type makes this cast throw
        // ClassCastException, which none of the catches below handles.
        FederationRequestStatus reqStatus = (FederationRequestStatus) status.get(0).getPayload();
        FederationGroup grpEntity = new FederationGroup();
        grpEntity.setChangedEntities(deserEntity);
        // The JSON carries no more-data flag, so the group is always marked complete.
        grpEntity.setMoreData(false);
        l_response = new EMConnectResponse();
        l_response.setFederationGroup(grpEntity);
        l_response.setStatus(reqStatus);

    }
    catch (JsonParseException jpe)
    {
      logger.severe("Error while deserializing JSON response: " + jpe.getMessage(), jpe);
    }
    catch (JsonMappingException jme)
    {
      logger.severe("Error while deserializing JSON response: " + jme.getMessage(), jme);
    }
    catch (IOException ioe)
    {
      logger.severe("Error while deserializing JSON response: " + ioe.getMessage(), ioe);
    }
    // Stays null when any of the three caught exceptions occurred.
    return l_response;
  }
}
