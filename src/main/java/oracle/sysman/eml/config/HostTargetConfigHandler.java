package oracle.sysman.eml.config;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;

/**
 * The config handler of host targets: the console's default add, modify and delete pages.
 */
public class HostTargetConfigHandler extends TargetConfigHandler
{
  public HostTargetConfigHandler()
  {
  }
}
