package oracle.sysman.emSDK.aslm.gensvc.test.validator.selenium;

import oracle.sysman.emSDK.aslm.gensvc.GenSvcException;
import oracle.sysman.emSDK.aslm.gensvc.test.data.SeleniumFileInfo;

/**
 * Selenium file validator interface.
 */
public interface SeleniumTestValidator {

  /**
   * 
   * validate the file.
   * 
   * @param selFileInfo
   *          the file info
   * @throws GenSvcException 
   */
  public void validate(
      SeleniumFileInfo selFileInfo) throws GenSvcException;

}
