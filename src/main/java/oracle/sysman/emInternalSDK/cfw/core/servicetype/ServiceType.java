package oracle.sysman.emInternalSDK.cfw.core.servicetype;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;

/**
 * A service type of the cloud framework: the family it belongs to and the target types of its
 * service instances.
 */
public interface ServiceType extends CfwEntity
{
  /**
   * The internal name of the service type's family.
   */
  String getFamily();

  List<String> getTargetTypes();

  /**
   * The icon of the service type's pages.
   */
  String getIcon();
}
