package oracle.sysman.emInternalSDK.sdkas.general.pojo.app;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The middleware pages' access to targets.
 */
public final class TargetUtil
{
  private static final Logger s_log = Logger.getLogger(TargetUtil.class);

  private TargetUtil()
  {
  }

  /**
   * The target of this name and type, or null when it can't be found.
   */
  public static TargetInstance getTargetInstance(String targetName, String targetType)
  {
    try
    {
      return TargetManager.getInstance().getTargetInstance(targetName, targetType);
    }
    catch (TargetException e)
    {
      s_log.warning("No target " + targetName + " of type " + targetType, e);
      return null;
    }
  }

  /**
   * The value of the named property of the target of this name and type, or null when the target
   * can't be found or has no such property.
   */
  public static String getTargetProperty(String propertyName, String targetName, String targetType)
  {
    TargetInstance target = getTargetInstance(targetName, targetType);
    return target == null ? null : target.getProperty(propertyName);
  }
}
