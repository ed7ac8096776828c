package oracle.sysman.am.restfulapi.common;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class AmDPUtils
{

  /**
   * To set a scalar value to a target property.
   * 
   * @param target
   * @param propertyName
   * @param propValue
   * @throws LockedVariableException
   */
  public static void setPropertyValue(Target target, String propertyName, String propValue) throws LockedVariableException
  {
    // Assumes the property exists and holds a ScalarValue; otherwise the cast or call fails.
    ScalarValue scVal = (ScalarValue) target.getProperty(propertyName);
    scVal.setActualValue(propValue);
  }

  /**
   * To set a scalar value to a configuration variable.
   * 
   * @param configData
   * @param variableName
   * @param variableValue
   * @throws LockedVariableException
   */
  public static void setVarValue(ConfigData configData, String variableName,
    String variableValue) throws LockedVariableException
  {
    // The variable must exist in configData and hold a ScalarValue.
    ScalarValue scVal = (ScalarValue) configData.getVar(variableName).getValue();
    scVal.setActualValue(variableValue);
  }

}
