/*
 * Acts as a federated entity loader whose load step changes nothing, so the list passed in comes
 * back exactly as it went.
 */
package oracle.sysman.core.gemsvc.targets.entity;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityLoader;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetLoader extends FederatedEntityLoader
{

    private static final Logger logger = Logger.getLogger(TargetLoader.class.getName());

    /**
     * The wildcard list type accepts entities carrying any Serializable payload.
     */
    public void loadFederatedEntities(List<FederatedEntity<? extends Serializable>> list)
    {

    }
}
