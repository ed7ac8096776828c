package oracle.sysman.emInternalSDK.cfw.core.servicecategory;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.servicefamily.ServiceFamily;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;

/**
 * A category of services: its service families, and the service types of all of them.
 */
public interface ServiceCategory extends CfwEntity
{
  List<ServiceFamily> getAssociatedServiceFamilies();

  List<ServiceType> getAssociatedServiceTypes();
}
