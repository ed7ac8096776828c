/*
 * Gives the adapter a managed entity type for proxy targets, adding nothing to CfwManagedEntity.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class ProxyTargetInfo extends CfwManagedEntity {

  /**
   * Passes type, properties and entity info to the base class unchanged.
   */
  public ProxyTargetInfo(CfwEntityType cfwEntityType, List<TargetProperty> targetPropertyList, CfwManagedEntityInfo cfwManagedEntityInfo) {
    super(cfwEntityType, targetPropertyList, cfwManagedEntityInfo);
  }
}
