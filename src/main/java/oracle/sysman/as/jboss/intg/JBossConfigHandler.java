package oracle.sysman.as.jboss.intg;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;

/**
 * The config handler of the JBoss target types: the console's default add, modify and delete
 * pages.
 */
public class JBossConfigHandler extends TargetConfigHandler
{
  public JBossConfigHandler()
  {
  }
}
