/*
 * Specialises the push request for setup data. The request type is used as the resource address,
 * and the collection type is fixed to ADMINISTRATIVE_COLLECTION. JSON payload building is
 * inherited unchanged from the push request.
 */
package oracle.sysman.core.common.globalemfwk.model.emconnect;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emSDK.util.logging.Logger;

/** Push request for setup, sent as an administrative collection.
 */
public class EMConnectSetupRequest extends EMConnectPushRequest
{
	private static Logger logger = Logger.getLogger(EMConnectSetupRequest.class.getName());
					
	public EMConnectSetupRequest( String requestType, FederationGroup grpEntity, Map<String, String> parameters)
   {
		// Argument order differs from the superclass, where the group comes last rather than
		// second.
		super( requestType, EntityTypeInfo.CollectionType.ADMINISTRATIVE_COLLECTION, parameters, grpEntity);
   }
			  
}
