package oracle.sysman.db.config.model.dbclone.util;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/**
 * Writes the database clone procedures' input values into their configuration data.
 */
public class DBConfigDataUtil
{
  /**
   * Sets the value of a scalar variable of the configuration data, then locks or unlocks it.
   * A missing variable, or one that is not scalar, is left as it is.
   */
  public static void setStringToConfigData(ConfigData configData, String variableName,
      String value, boolean lock) throws LockedVariableException
  {
    if (configData == null || variableName == null || variableName.trim().equals(""))
      return;
    Variable dpVar = configData.getVar(variableName);
    if (dpVar == null || !(dpVar.getValue() instanceof ScalarValue))
      return;

    dpVar.unlock();
    ((ScalarValue) dpVar.getValue()).setActualValue(value);
    if (lock)
      dpVar.lock();
  }
}
