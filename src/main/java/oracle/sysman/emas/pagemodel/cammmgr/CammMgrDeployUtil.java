/*
 * Turns exceptions into EMSystemException errors reported through ViewUtilBean, letting an
 * existing EMSystemException propagate unchanged, and extracts the most specific message text for
 * the detail line.
 */
package oracle.sysman.emas.pagemodel.cammmgr;

import javax.management.MBeanException;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

public class CammMgrDeployUtil {
  

  public static void handleException(Exception e, String errMsgID,String RSC_BUNDLE) {
    // If it's already an EMSystemException, rethrow it.
    if(e instanceof EMSystemException)
      throw (EMSystemException)e;
    // Headline comes from the given bundle and message ID; the detail is the extracted exception
    // text.
    LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE,errMsgID);    
    LocalizedMessage detailedMsg = new LocalizedMessage(getExceptionMessage(e));
    ViewUtilBean.handleEMSystemException(new EMSystemException(MessageType.ERROR,msg,detailedMsg,e));
  }
  
  public static void handleException(Exception e) {
    // If it's already an EMSystemException, rethrow it.
    if(e instanceof EMSystemException)
      throw (EMSystemException)e;
    // No headline message, only the extracted detail.
    LocalizedMessage msg =null;   
    LocalizedMessage detailedMsg = new LocalizedMessage(getExceptionMessage(e));
    ViewUtilBean.handleEMSystemException(new EMSystemException(MessageType.ERROR,msg,detailedMsg,e));
  }
  
  /**
   * Prefers, in order: "" for null, the target exception's message of an MBeanException or of a
   * cause that is one, the cause's localized message, then the exception's own localized message
   * or message; a RuntimeException wrapping an IOException with text "disk" yields "disk".
   */
  public static String getExceptionMessage(Exception e) {
    if(e == null)
      return "";
    else if (e instanceof MBeanException){
      MBeanException mex = (MBeanException)e;
        return mex.getTargetException().getMessage();
    }
    else if ( e.getCause() != null){
      if (e.getCause() instanceof MBeanException){
        MBeanException mex = (MBeanException)e.getCause();
        return mex.getTargetException().getMessage();
      }
      else if (e.getCause().getLocalizedMessage() != null)
        return e.getCause().getLocalizedMessage();
      else
        return e.getLocalizedMessage();
    }
    else if(e.getLocalizedMessage()!=null)
      return e.getLocalizedMessage();
    else
      return e.getMessage();
  }
}
