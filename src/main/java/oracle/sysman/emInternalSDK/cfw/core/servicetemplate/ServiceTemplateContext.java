package oracle.sysman.emInternalSDK.cfw.core.servicetemplate;

import java.util.List;
import java.util.Map;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The context of an operation on a service template: the template, the operation, the roles
 * it is published to (added, removed, as they were) and what it held before the operation.
 */
public interface ServiceTemplateContext
{
  ServiceTemplate getCurrentTemplate();

  OperationContext getOperationContext();

  List<Role> getRolesAdded();

  List<Role> getRolesRemoved();

  List<Role> getOrignalRoles();

  Map<String, Object> getCustomMap();

  List<Property> getOrigTemplateProperties();

  Map<String, ValueHolder> getOrigPayloads();
}
