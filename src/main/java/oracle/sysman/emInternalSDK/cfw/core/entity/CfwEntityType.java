package oracle.sysman.emInternalSDK.cfw.core.entity;

/**
 * The kinds of entities of the cloud framework; each is stored in the repository under its name.
 */
public enum CfwEntityType
{
  SERVICE_FAMILY,
  SERVICE_TYPE,
  SERVICE_TEMPLATE,
  SERVICE_INSTANCE,
  SERVICE_CATALOG,
  SERVICE_SCRIPT_ACTION,
  REQUEST,
  REQUEST_SETTING,
  EXECUTABLE,
  RESOURCE_PROVIDER,
  RESOURCE_PROVIDER_TYPE,
  RESOURCE,
  CHARACTERISTIC_DEFN,
  ENTITY_ACTION,
  ENTITY_ACTION_SOURCE,
  INSTANCE_SIZE,
  QUOTA,
  USER_PREFERENCE,
  USER_PORTAL,
  EMAIL_SERVICE_NOTIFICATION,
  VIRTUALIZATION_INFRA_ADAPTER,
  PROXY,
  TARGET_TYPE,
  WORKFLOW,
  PROFILE,
  FLEET_OP,
  OTHER;

  /**
   * The name under which the repository stores entities of this kind.
   */
  public String getType()
  {
    return name();
  }
}
