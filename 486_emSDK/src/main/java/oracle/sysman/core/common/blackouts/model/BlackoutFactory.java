package oracle.sysman.core.common.blackouts.model;

import oracle.sysman.core.common.blackouts.model.internal.EMBlackoutImpl;
import oracle.sysman.core.common.blackouts.model.internal.EMBlackoutReasonImpl;
import oracle.sysman.core.common.blackouts.model.internal.EMBlackoutSelectedEntityImpl;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutReason;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;

/**
 * Makes the model instances of the blackout service.
 */
public final class BlackoutFactory
{
  private static final BlackoutFactory instance = new BlackoutFactory();

  private BlackoutFactory()
  {
  }

  public static BlackoutFactory getInstance()
  {
    return instance;
  }

  public EMBlackout createBlackoutInstance()
  {
    return new EMBlackoutImpl();
  }

  public EMBlackoutSelectedEntity createSelectedEntityInstance()
  {
    return new EMBlackoutSelectedEntityImpl();
  }

  public EMBlackoutReason createBlackoutReasonInstance()
  {
    return new EMBlackoutReasonImpl();
  }
}
