package oracle.sysman.emInternalSDK.cfw.core.action;

/**
 * The actions that the cloud framework itself runs on resource providers and virtualization
 * adapters, by the names under which their types register them.
 */
public enum CfwActionType
{
  RESOURCE_PROVIDER_ACTION_CREATE("CREATE"),
  RESOURCE_PROVIDER_ACTION_DELETE("DELETE"),
  ADAPTER_ACTION_DISCOVER("DISCOVER"),
  ADAPTER_ACTION_PROVISION("PROVISION"),
  ADAPTER_ACTION_DE_PROVISION("DEPROVISION"),
  ADAPTER_ACTION_STAGING_SETUP("STAGING_SETUP");

  private final String m_type;

  private CfwActionType(String type)
  {
    m_type = type;
  }

  /**
   * The action's name.
   */
  public String getType()
  {
    return m_type;
  }
}
