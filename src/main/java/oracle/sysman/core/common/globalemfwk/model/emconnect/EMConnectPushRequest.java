/*
 * Wraps a federation group as an outgoing push request and turns its changed entities into JSON on
 * demand. The constructor passes everything to the parent class. getJsonPayload rebuilds the
 * string with the shared mapper from EMSiteProvider each time it is called.
 */
package oracle.sysman.core.common.globalemfwk.model.emconnect;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.globalemfwk.model.sites.EMSiteProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.comm.FederationPushRequest;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Implementation of a {@link FederationPushRequest}.
 */
public class EMConnectPushRequest extends FederationPushRequest
{
  private static final Logger logger = Logger.getLogger(EMConnectPushRequest.class.getName());
  /**
   * Stays null until getJsonPayload first runs, and is then overwritten on every later call.
   */
  private String jsonPayload = null;

  /**
   * Creates a push request carrying the given federation group.
   * @param resourceAddress
   * @param collectionType
   * @param parameters
   * @param grpentity
   */
  public EMConnectPushRequest(String resourceAddress, EntityTypeInfo.CollectionType collectionType, Map<String, String> parameters,
      FederationGroup grpentity)
  {
    super(resourceAddress, collectionType, parameters, grpentity);
  }

  public String getJsonPayload()
  {
    // Rebuilt on every call rather than cached, so any change to the group's changed entities
    // shows up in the next payload.
    setJsonPayload();
    return jsonPayload;
  }

  private void setJsonPayload()
  {
    ObjectMapper om = EMSiteProvider.getObjectMapper();
    try
    {
      // Only the changed-entities map is sent. A null group raises an exception here, which the
      // catch turns into an IllegalStateException.
      Map<String , List<FederatedEntity<? extends Serializable >>> entities = this.getFederationGroup().getChangedEntities();
      jsonPayload = om.writeValueAsString(entities);
    }
    catch (Exception e)
    {
      logger.severe("Error while generating json payload from object "+getFederationGroup(), e);
      // The failure is raised as an unchecked exception, so getJsonPayload does not return after a
      // failed serialization.
      throw new IllegalStateException("Error while generating json payload", e);
    }
  }
}
