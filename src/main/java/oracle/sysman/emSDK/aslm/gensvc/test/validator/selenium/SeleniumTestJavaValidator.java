/*
 * Accepts a Selenium file only when its script type string equals the CLASS or JAVA value of
 * SeleniumScriptType, and otherwise rejects it by throwing GenSvcException with code 20912.
 */
package oracle.sysman.emSDK.aslm.gensvc.test.validator.selenium;

import oracle.sysman.emSDK.aslm.gensvc.GenSvcException;
import oracle.sysman.emSDK.aslm.gensvc.test.data.SeleniumFileInfo;
import oracle.sysman.emSDK.aslm.gensvc.test.data.SeleniumTestConfiguration;

/**
 * Selenium test validator for Java test type.
 */
public class SeleniumTestJavaValidator implements
    SeleniumTestValidator {

  /**
   * @see oracle.sysman.emSDK.aslm.gensvc.test.validator.selenium.SeleniumTestValidator#validate(oracle.sysman.emSDK.aslm.gensvc.test.data.SeleniumFileInfo)
   */
  @Override
  public void validate(
      SeleniumFileInfo selFileInfo) throws GenSvcException {
    boolean isValidSeleniumFile = false;
    
    String selScriptType = selFileInfo.getSelScriptType();

    // The match uses equals, so it is exact and case-sensitive: a type that differs from either
    // value only in letter case is rejected.
    if (selScriptType != null && 
        (SeleniumTestConfiguration.SeleniumScriptType.CLASS
            .value().equals(selScriptType) || 
          SeleniumTestConfiguration.SeleniumScriptType.JAVA
            .value().equals(selScriptType))) {
      isValidSeleniumFile = true;
    }

    if (!isValidSeleniumFile) {
      // Reached for a null type or any string other than the two accepted values.
      throw new GenSvcException(
          20912);
    }
  }

}
