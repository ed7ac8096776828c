package oracle.sysman.sdkImpl.core.mext.model.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * The entity of a deployment operation, in the metric extensions' repository tables; the view rows of the
 * metric extension pages reach it through their entity usages.
 */
public class EmMextDeployOperationsEOImpl extends EMEntityImpl {
}
