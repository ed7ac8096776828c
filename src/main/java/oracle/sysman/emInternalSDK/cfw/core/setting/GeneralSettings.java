package oracle.sysman.emInternalSDK.cfw.core.setting;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The general settings of a role for the self-service portal: its request settings and the root
 * folder of the software library that it uses.
 */
public interface GeneralSettings
{
  RequestSettings getRequestSettings();

  ValueHolder getSwLibRootFolder();
}
