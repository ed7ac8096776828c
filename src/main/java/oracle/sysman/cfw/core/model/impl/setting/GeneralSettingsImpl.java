package oracle.sysman.cfw.core.model.impl.setting;

import oracle.sysman.emInternalSDK.cfw.core.setting.GeneralSettings;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The general settings of a role, filled in place as they are read or edited.
 */
public class GeneralSettingsImpl implements GeneralSettings
{
  private final RequestSettingsImpl m_requestSettings = new RequestSettingsImpl();
  private ValueHolder m_swLibRootFolder;

  public RequestSettingsImpl getRequestSettings()
  {
    return m_requestSettings;
  }

  public ValueHolder getSwLibRootFolder()
  {
    return m_swLibRootFolder;
  }

  public void setSwLibRootFolder(ValueHolder swLibRootFolder)
  {
    m_swLibRootFolder = swLibRootFolder;
  }
}
