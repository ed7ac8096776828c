package oracle.sysman.emo.db.adb.util;

import oracle.sysman.emSDK.TargetTypes;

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
}
