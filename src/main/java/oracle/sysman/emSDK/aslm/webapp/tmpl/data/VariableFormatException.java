/*
 * Reports a badly formatted variable and builds a localized message from the base message plus
 * transaction, step and property names set after construction. getMessage(Locale) picks a
 * transaction-level or a step-level pattern by whether a step name is present, and the other
 * overloads only choose the locale.
 */
package oracle.sysman.emSDK.aslm.webapp.tmpl.data;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.webapp.WebappMsg;

public class VariableFormatException extends Exception {
  
  /**
   * All three names stay null until setExceptionArgs is called.
   */
  private String txnName = null;
  private String stepName = null;
  private String propName = null;
  
  public VariableFormatException() {
  }
  public VariableFormatException(String message) {
    super(message);
  }
  
  public void setExceptionArgs(String txn, String step, String prop)
  {
    txnName = txn;
    stepName = step;
    propName = prop;
  }
  /**
   * The base message is {0}, a fixed "string_value" is {1}, and the names follow, e.g. with step
   * "s1" the arguments are {msg, "string_value", prop, "s1", txn}.
   */
  public String getMessage(Locale locale)
  {
    ResourceBundle rb = ResourceBundle.getBundle(WebappMsg.class.getName(), locale);
    // A null or empty step name selects the transaction pattern, which takes one argument fewer.
    if (stepName == null || stepName.length() == 0) {
      String args[] = new String[] {super.getMessage(), "string_value", propName, txnName};
      return MessageFormat.format(rb.getString("MALFORMED_TXN_PROPERTY_ATTRIBUTE"), args);
    }
    else
    {
      String args[] = new String[] {super.getMessage(), "string_value", propName, stepName, txnName };
      return MessageFormat.format(rb.getString("MALFORMED_STEP_PROPERTY_ATTRIBUTE"), args);
    }
  }
  public String getMessage(HttpServletRequest request)
  {
    Locale locale = NLSUtil.getClientLocale(request);
    return this.getMessage(locale); 
    
  }  
  public String getMessage()
  {
    return this.getMessage(Locale.getDefault());
  }

  /**
   * toString gives the same localized text as getMessage, not the class name and message.
   */
  public String toString() {
    return getMessage(Locale.getDefault());
  }
  
  public static void main(String[] args)
  {
    VariableFormatException e1 = new VariableFormatException("var1");
    e1.setExceptionArgs("txn1", "step1", "prop1");
    System.out.println(e1.getMessage());
    // Without setExceptionArgs the step name is null, so this prints the transaction pattern with
    // null message and names.
    VariableFormatException e2 = new VariableFormatException();
    System.out.println(e2.getMessage());
  }
}
