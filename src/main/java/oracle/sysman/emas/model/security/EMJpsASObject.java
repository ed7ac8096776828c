/*
 * Base class for the JPS security beans with two helpers: one loads a resource bundle for the
 * client's locale, and one turns any exception into an EMSystemException carrying a summary and a
 * detail message. throwsEMSystemException never returns normally, so callers can rely on the code
 * after it not running.
 */
package oracle.sysman.emas.model.security;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.MBeanException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EMJpsASObject extends EMASObject
{

  protected ResourceBundle loadResourceBundle(String className)
  {
    Locale locale = AdfUtil.getClientLocale();
    if(locale==null)  
    {
      // When the ADF client locale is null, the JVM default locale is used.
      locale = Locale.getDefault();
    }
    return ResourceBundle.getBundle(className, locale);
  }

  /**
   * Send a EMSystemException back to client for display.
   * 
   * @param msg 
   * @param e 
   * @throws EMSystemException 
   */
  protected void throwsEMSystemException(String msg, Exception e)
    throws EMSystemException
  {
    //Try to obtain some kind of message for the exception
    String exceptionMsg = "";
    if (msg != null)
    {
      exceptionMsg = msg;
    }
    if (e != null) 
    {
      if (e instanceof EMSystemException) 
      {
        // An EMSystemException is rethrown as is, so an error already built in a nested call keeps
        // its messages.
        throw ((EMSystemException)e);
      }
      //From the MBean operations, we might get a MBeanException which is wrapping the real exception
      if (e instanceof MBeanException) 
      {
        // Detail text is chosen in order: the target of an MBeanException, the cause's text
        // (unwrapping an MBeanException cause the same way), then the exception's own message.
        // E.g. an MBeanException wrapping an exception with message "no such role" gives detail
        // "no such role"; with e null the detail is msg itself.
        MBeanException mex = (MBeanException)e;
        exceptionMsg = mex.getTargetException().getMessage();
      }
      else if (e.getCause()!= null) 
      {
        if (e.getCause() instanceof MBeanException ) 
        {
          MBeanException mex = (MBeanException)e.getCause();
          exceptionMsg = mex.getTargetException().getMessage();
        }
        else 
        {
          exceptionMsg = e.getCause().getLocalizedMessage();
        }
      }
      else if (e.getLocalizedMessage()!= null) 
      {
        exceptionMsg = e.getLocalizedMessage();
      }
      else
      {
        exceptionMsg = e.getMessage();
      }
    }

    // A null or empty detail builds the exception with the summary only.
    if ((exceptionMsg!=null) && (exceptionMsg.length()>0)) 
    {
      throw new EMSystemException(MessageType.ERROR, 
                                  new LocalizedMessage(msg),
                                  new LocalizedMessage(exceptionMsg), 
                                  e);
    }
    else 
    {
      throw new EMSystemException(MessageType.ERROR, 
                                  new LocalizedMessage(msg),
                                  null, e);
    }
  }
}
