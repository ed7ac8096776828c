package oracle.sysman.emInternalSDK.cfw.core.servicefamily;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;

/**
 * A service family of the cloud framework: the service types it groups.
 */
public interface ServiceFamily extends CfwEntity, Cloneable
{
  List<ServiceType> getAssociatedServiceTypes();

  String getIcon();

  ServiceFamily clone() throws CloneNotSupportedException;
}
