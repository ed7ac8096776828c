package oracle.sysman.eml.webapp.tmpl.data;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.webapp.WebappMsg;

/**
 * VariableNotFoundException Class. <p>
 *
 * This class describes an exception when a required parameter of a test
 * property was not found in configuration information. <p>
 */
public class VariableNotFoundException extends Exception
{
  /**
   * Set through setExceptionArgs and used only for formatting. They stay null if it is never
   * called.
   */
  private String txnName = null;
  private String stepName = null;
  private String propName = null;

  public VariableNotFoundException()
  {
    super();
  }

  /**
   * Create a VariableNotFoundException Object <p>
   *
   * @param   message   the detail message
   * <p>
   */
  public VariableNotFoundException(String message)
  {
    super(message);
  }

  public void setExceptionArgs(String txn, String step, String prop)
  {
    txnName = txn;
    stepName = step;
    propName = prop;
  }

  public String getMessage (Locale locale)
  {
    ResourceBundle rb = ResourceBundle.getBundle (WebappMsg.class.getName(), locale);

    String msg = null;

    // An empty or missing step uses the transaction-level message, which has only three arguments.
    // Otherwise the step name is added before the transaction name.
    if ((stepName == null) || (stepName.length() == 0))
      msg = MessageFormat.format(rb.getString( "VAR_NOT_FOUND_TXN_PROPERTY_VALUE" ),
                                 new String[] { super.getMessage(), propName, txnName });
    else
      msg = MessageFormat.format(rb.getString( "VAR_NOT_FOUND_STEP_PROPERTY_VALUE" ),
                                 new String[] { super.getMessage(), propName, stepName, txnName });
    return msg;
  }

  public String getMessage (HttpServletRequest request)
  {
    Locale locale = NLSUtil.getClientLocale (request);
    return getMessage (locale);
  }

  /**
   * getMessage - get the detail message, in default locale.
   *
   * @return  the detail message <p>
   */
  public String getMessage()
  {
    // Overridden so that standard logging and printing also show the localized text, not the raw
    // detail.
    return getMessage (Locale.getDefault());
  }

  /**
   * toString - get the exception detail as a string, in default locale.
   *
   * @return  the exception detail <p>
   */
  public String toString()
  {
    return getMessage (Locale.getDefault());
  }

  /**
   * Test code <p>
   */

  public static void main( String[] args )
  {
    VariableNotFoundException e1 = new VariableNotFoundException("val1");
    e1.setExceptionArgs("txn1", "step1", "prop1");
    System.out.println( e1.getMessage() );

    // With no detail and no args set, the message is formatted with null arguments.
    VariableNotFoundException e2 = new VariableNotFoundException();
    System.out.println( e2.getMessage() );
  }

}
