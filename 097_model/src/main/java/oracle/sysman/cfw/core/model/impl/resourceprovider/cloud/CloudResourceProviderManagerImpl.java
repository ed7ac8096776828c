/*
 * Creates a resource provider for a target name and type only when the inherited lookup finds
 * none, so repeated calls for the same pair leave an existing provider in place. Both the lookup
 * and the create go through the superclass, and any CfwException from either call is logged at
 * fine level and rethrown unchanged.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.cloud;

import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.hybridcloud.instance.CloudResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Implementation of CloudResourceProviderManager
 *  
 * 
 */
public class CloudResourceProviderManagerImpl extends ResourceProviderManagerImpl implements CloudResourceProviderManager {

  private static final Logger LOGGER = Logger.getLogger(CloudResourceProviderManagerImpl.class);

  @Override
  public void createDataCenter(String targetName, String targetType) throws CfwException {
    try {
      ResourceProvider rp = super.getResourceProviderDetail(targetName, targetType);
      if (rp == null) {
        LOGGER.fine("Resource provider does not exist with this name and type and creating new");
        // A CREATE operation context marks the request as a creation for the inherited
        // createResourceProvider; the operation takes the type before the name.
        OperationContext opctx = new OperationContext(OperationContext.OPERATION_TYPE.CREATE);
        ResourceProviderOperation operation = new ResourceProviderOperation(targetType, targetName, opctx);
        super.createResourceProvider(operation);
      }
    } catch (CfwException e) {
      // This message is logged whichever of the two calls failed, and the exception is rethrown so
      // the caller still sees the failure.
      LOGGER.fine("Resource provider does not exist with this name and type");
      throw e;
    }
  }

}
