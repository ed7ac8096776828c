package oracle.sysman.emSDK.aslm.gensvc.test.validator.selenium;

import oracle.sysman.emSDK.aslm.gensvc.GenSvcException;
import oracle.sysman.emSDK.aslm.gensvc.test.data.SeleniumTestConfiguration;

/**
 * Selenium test validator factory to get validators based on the selenium script
 * type.
 */
public class SeleniumTestValidatorFactory
{
  /**
   * Get a selenium file validator based on the selenium script type.
   * 
   * @param seleniumScriptType
   *          the selenium script type
   * @return the appropriate validator
   */
  public static SeleniumTestValidator getValidator(String seleniumScriptType) throws GenSvcException
  {
    // Depending on the seleniumScriptType, Validate using the corresponding validator
    if (SeleniumTestConfiguration.SeleniumScriptType.JAVA.value().equals(seleniumScriptType) || SeleniumTestConfiguration.SeleniumScriptType.CLASS.value().equals(seleniumScriptType))
    {
      // A new instance is created on every call.
      return new SeleniumTestJavaValidator();
    }
    else
    {
      // An unknown or null script type is rejected here, so callers never receive a null
      // validator.
      throw new GenSvcException(20915);
    }
  }

}
