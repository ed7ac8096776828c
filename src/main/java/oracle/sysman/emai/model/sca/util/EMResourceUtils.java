/*
 * Builds EM error-popup data and localized messages that all point at the application resource
 * bundle named by ResourceUtils.APP_RSC_BUNDLE_NAME.
 */
package oracle.sysman.emai.model.sca.util;

import java.util.Locale;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public final class EMResourceUtils
{
  public static ErrorPopupData getErrorData(String aTitleKey,
                                            String aConciseMessage,
                                            String aDetailedMeassage, 
                                            String aTargetName,
                                            String aTargetType,
                                            Locale aUserLocale)
  {
    // Only the bundle name, title key and user locale go to the constructor, with its three other
    // arguments null; the concise and detailed texts, target name and target type are set
    // afterwards.
    ErrorPopupData errorData = new ErrorPopupData(ResourceUtils.APP_RSC_BUNDLE_NAME, aTitleKey, null, null,
                                                  null, aUserLocale);
    
    errorData.setEmErrorConciseMsg(aConciseMessage);
    errorData.setEmErrorDetailMsg(aDetailedMeassage);
    errorData.setTargetName(aTargetName);
    errorData.setTargetType(aTargetType);
    
    return errorData;
  }
  
  public static LocalizedMessage getEMLocalizedMessage(String aMesgID, Object[] params)
  {
    return new LocalizedMessage(ResourceUtils.APP_RSC_BUNDLE_NAME,aMesgID,params);
  }
  
  public static LocalizedMessage getEMLocalizedMessage(String aMesgID)
  {
    // Delegates with a null parameter array, for messages that take no arguments.
    return getEMLocalizedMessage(aMesgID,null);
  }
}
