package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;

/**
 * What a search of the members that a resource provider may take is narrowed to: the provider's
 * type and name, its parent, the members' target type and association, the characteristics they
 * meet, and the members to include.
 */
public interface MembersFilterParam
{
  String getResourceProviderType();

  CfwManagedEntityInfo getParentResourceProvider();

  String getMemberTargetType();

  String getMemberAssocType();

  List<Characteristic> getFilterValues();

  String getResourceProviderName();

  List<String> getIncludeGuids();
}
