package oracle.sysman.emo.db.adb.util;

import oracle.sysman.emSDK.TargetTypes;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Target type checks of the autonomous databases.
 */
public class ADBTargetUtils
{
  /**
   * An autonomous database: transaction processing or data warehouse.
   */
  public static boolean isADB(String targetType)
  {
    return TargetTypes.ORACLE_CLOUD_ADW.equals(targetType) || isATP(targetType);
  }

  /**
   * An autonomous transaction processing database.
   */
  public static boolean isATP(String targetType)
  {
    return TargetTypes.ORACLE_CLOUD_ATP.equals(targetType);
  }

  /**
   * A dedicated autonomous database: its property IsDedicated is "true" (any case); a missing
   * target or property counts as shared.
   */
  public static boolean isADBDedicated(String targetName, String targetType) throws TargetException
  {
    TargetInstance ti = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    return ti != null && "true".equalsIgnoreCase(ti.getProperty("IsDedicated"));
  }
}
