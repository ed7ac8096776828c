package oracle.sysman.emInternalSDK.cfw.core.executable;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigDataDefn;

/**
 * An executable of the cloud framework: the job, deployment procedure, script or Java class that
 * carries out an action of a service type, with what it takes (its payloads and configuration),
 * the characteristics it needs and the resource provider it runs on.
 */
public interface Executable extends CfwEntity
{
  String getName();

  String getExecutableName();

  ExecutableType getExecutableType();

  String getExecutableGuid();

  LocalizableString getDisplayName();

  LocalizableString getDescription();

  Localizable getServiceFamily();

  Localizable getServiceType();

  Long getServiceTypeId();

  String getSupportedResourceProviderType();

  List<Characteristic> getCharacteristics();

  ResourceProviderLookupCharacteristics getResourceLookUpCharactersitics();

  CfwConfigDataDefn getConfiguration();

  Map<String, ExecutablePayload> getPayloads() throws CfwException;

  List<Property> getProperties() throws CfwException;

  boolean isAdminTemplateAllowed();

  boolean isAllowCreateLike();

  boolean isAllowConfiguredLib();
}
