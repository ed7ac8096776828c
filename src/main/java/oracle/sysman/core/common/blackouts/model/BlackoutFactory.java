/*
 * Hands out new, separate model objects behind their SDK interfaces from one shared instance, so
 * callers such as BlackoutReasonDAO need not name the implementing classes; each create call
 * builds a fresh object and keeps no reference to it.
 */
package oracle.sysman.core.common.blackouts.model;

import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;

/**
 * Makes the objects of the blackout service's model.
 */
public final class BlackoutFactory
{
  private static final BlackoutFactory s_instance = new BlackoutFactory();

  private BlackoutFactory()
  {
  }

  public static BlackoutFactory getInstance()
  {
    return s_instance;
  }

  public EMBlackout createBlackoutInstance()
  {
    return new BlackoutImpl();
  }

  public EMBlackoutSelectedEntity createSelectedEntityInstance()
  {
    return new BlackoutSelectedEntityImpl();
  }

  public EMBlackoutReason createBlackoutReasonInstance()
  {
    return new BlackoutReasonImpl();
  }
}
