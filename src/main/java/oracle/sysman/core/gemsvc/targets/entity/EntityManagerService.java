/*
 * Registers as a federated entity provider that contributes no entities and leaves any list it is
 * given untouched.
 */
package oracle.sysman.core.gemsvc.targets.entity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityProvider;

public class EntityManagerService extends FederatedEntityProvider
{

    public void fillFederatedEntities(List<FederatedEntity> list)
    {

    }

    public List<FederatedEntity> getEntities(Map<String, String> map)
    {
        // The shared immutable empty list ignores the filter map, and callers adding to it get
        // UnsupportedOperationException.
        return Collections.emptyList();
    }
}
