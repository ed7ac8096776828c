package oracle.sysman.as.websphere.intg;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;

/**
 * The config handler of the WebSphere target types: the console's default add, modify and delete
 * pages.
 */
public class WebsphereConfigHandler extends TargetConfigHandler
{
  public WebsphereConfigHandler()
  {
  }
}
