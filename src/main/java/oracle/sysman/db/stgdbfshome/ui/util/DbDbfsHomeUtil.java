/*
 * Formats localized text and numbers for the page and reports problems in two ways. showError
 * throws an application exception built from the text, while showFacesMessage queues a
 * FacesMessage on the current faces context. Message text comes from getMessage, which reads a key
 * from the bundle for the execution context locale and fills its placeholders. getFraction and
 * checkValue are plain arithmetic helpers.
 */
package oracle.sysman.db.stgdbfshome.ui.util;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Utility methods used by the DBFS Home page
 */
public class DbDbfsHomeUtil
{
  // CONSTANTS
  public static final double MIN_WIDTH = 3.00; 
  public static final double ZERO = 0.0;
  
  /**
   * Never returns normally: the text is used as given, with no bundle lookup, and thrown as an
   * error-type application exception.
   */
  public static void showError(String msgStr){
    EMApplicationExceptionMessage msg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(msgStr), null);
    throw new EMApplicationException(msg);
  }

  /**
   * Formats the bundle entry with one argument and then throws it, so nothing after a call to this
   * runs.
   */
  public static void showError(String messageKey, String messageArg){    
    String errorMessage = getMessage(messageKey, messageArg);
    showError(errorMessage);
  }
  
  /**
   * Placeholders such as {0} are filled from args by MessageFormat. A missing key makes
   * ResourceBundle.getString throw MissingResourceException.
   */
  public static String getMessage(String key, Object ... args)
  {
    String msg = getResourceBundle().getString(key);
    msg = MessageFormat.format(msg, args);
    return msg;
  }

  public static ResourceBundle getResourceBundle()
  {
    return ProxyUtil.getBundle("oracle.sysman.db.stgdbfshome.ui.DbStgdbfshomeUiMsg", 
                EMExecutionContext.getExecutionContext().getLocale());

  }
  
  public static String formatDescTip(String key, double val) {
    Object[] args = new Object[1];
    args[0] = formatDoubleValue(val);
    return getMessage(key, args);
  }

  /**
   * Applies locale grouping and at most three fraction digits by default, so in a US locale
   * 1234.5678 becomes "1,234.568".
   */
  public static String formatDoubleValue(double num) {
    NumberFormat nf = NumberFormat.getNumberInstance(
        EMExecutionContext.getExecutionContext().getLocale());
    return nf.format(num);
  }

  /**
   * A zero total returns space unchanged instead of dividing: (25, 100) gives 0.25, but (5, 0)
   * gives 5.0.
   */
  public static double getFraction(double space, double totalSpace) {
    if (totalSpace == 0.0)
      return space;
    return (space / totalSpace);
  }

  /**
   * Raises values strictly between 0 and MIN_WIDTH up to 3.0, so 1.2 becomes 3.0. Zero, negatives
   * and anything at or above 3.0 pass through unchanged.
   */
  public static double checkValue(double val) {
    if((Double.compare(val, MIN_WIDTH) < 0)&&(Double.compare(val, ZERO) > 0))
      return MIN_WIDTH;
    return val;
  }
 
  
  /**
   * Function to show any success/error messages to the user
   *
   * @param severity
   * @param message
   */
  public static void showFacesMessage(FacesMessage.Severity severity,
                                      String message)
  {
    FacesMessage fm = new FacesMessage();
    fm.setDetail(message);
    fm.setSeverity(severity);

    Iterator<FacesMessage> it =
      FacesContext.getCurrentInstance().getMessages(null);
    while (it.hasNext())
    {
      FacesMessage currMsg = it.next();
      FacesMessage.Severity currSeverity = currMsg.getSeverity();
      String currDetail = currMsg.getDetail();
      // A message with the same severity and the same detail text counts as a duplicate; the
      // summary is not compared.
      if (severity.equals(currSeverity) && message.equals(currDetail))
        return; // duplicate, don't add the message
    }
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }

  /**
   * method used to display faces messages from resource bundles with arguments
   * @param severity
   * @param messageKey
   * @param messageArgs
   */
  public static void showFacesMessage(FacesMessage.Severity severity,
                                      String messageKey,
                                      Object ... messageArgs)
  {
    // Unlike the other overload, this makes no duplicate check, so the same keyed message can be
    // queued twice.
    FacesMessage fm = new FacesMessage();
    String msg = getMessage(messageKey, messageArgs);
    fm.setDetail(msg);
    fm.setSeverity(severity);
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }

}
