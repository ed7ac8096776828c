package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin;

import java.sql.Connection;

/**
 * Base of the plug-ins of the middleware discovery: a plug-in that answers true to
 * shallUpdateDiscTargets is handed the discovered targets to change (re-parent, add, remove)
 * before they are saved; one that answers true to shallPerformPostSaveStep is handed the saved
 * targets afterwards.
 */
public abstract class FMWDiscPluginBase
{
  /**
   * Whether updateTargets is to be called; false unless the plug-in changes the targets.
   */
  public boolean shallUpdateDiscTargets()
  {
    return false;
  }

  /**
   * Changes the discovered targets through pFTM; does nothing unless the plug-in overrides it.
   */
  public void updateTargets(FMWDiscTargetsModifier pFTM, Connection pCon) throws Exception
  {
  }

  /**
   * Whether performPostSaveStep is to be called once the targets are saved; false unless the
   * plug-in has such a step.
   */
  public boolean shallPerformPostSaveStep()
  {
    return false;
  }

  /**
   * Works on the saved targets of pTreeModifier; does nothing unless the plug-in overrides it.
   */
  public void performPostSaveStep(FMWTargetsTreeModifier pTreeModifier, Connection pCon) throws Exception
  {
  }
}
