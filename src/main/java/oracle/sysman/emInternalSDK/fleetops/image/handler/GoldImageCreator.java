package oracle.sysman.emInternalSDK.fleetops.image.handler;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.fleetops.image.handler.exception.GoldImageCreationException;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIObject;
import oracle.sysman.emInternalSDK.fleetops.image.types.GIVersionObject;

/**
 * This interface has methods that create create gold image objects and gold image version objects for given target and storage type
 * 
 */

public interface GoldImageCreator 
{
    /**
     * This method creates gold image object and version objects based on the type of the storage type
     * @param conn Connection Object
     * @param createPayload whether payloads should be created for the versions
     * @param params list of parameters required by each implementation class
     * 	The values of this parameters map object need to be populated by the caller. This method retrieves the values from the Map 
     * @return map of gold image and it's versions
	 * @throws GoldImageCreationException 
     */
	public Map<GIObject , List<GIVersionObject>> createGoldImageAndVersions(Connection conn, boolean createPayload, 
			Map<String, Object> params) throws GoldImageCreationException;
}
