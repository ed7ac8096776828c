package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.ExistingTargetFilters;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;

/**
 * A type of resource provider: the target type of its instances and of their members and parent,
 * its characteristics, credentials and placement constraints, and whether it is an infrastructure
 * provider or a virtualization adapter.
 */
public interface ResourceProviderType extends CfwEntity
{
  String getInstanceTargetType();

  String getParentTargetType();

  String getMemberAssocWithParentProviderMember();

  Map<String, List<PlacementConstraint>> getPlacementConstraints();

  List<Characteristic> getCharacteristics();

  String getPlacementPolicyName();

  Map<String, List<Credential>> getCredentials();

  List<String> getMemberTargetTypes();

  boolean isInfrastructure();

  String getIcon();

  boolean isCreateAllowed();

  List<Localizable> getMemberTargetTypeLocalizables();

  Map<String, String> getProvToMemberAssoc();

  ExistingTargetFilters getExistingTargetFilters();

  boolean isVirtualMachineAdapter();
}
