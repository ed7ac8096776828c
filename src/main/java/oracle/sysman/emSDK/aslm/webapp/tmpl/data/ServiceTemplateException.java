/*
 * Carries a numeric error code, plus optional message text, format arguments, a map of missing
 * property locations or a wrapped cause, and turns them into a localized message only when one is
 * asked for. Each constructor fixes the code and stores just the data that code's message needs.
 * getMessage(Locale) switches on the code and then formats a resource bundle entry with the shared
 * args array, defers to the wrapped exception's own localized text, builds a list of missing
 * fields, or returns stored text. The request overload resolves the client's locale first, and the
 * no-argument getMessage and toString use the JVM default locale.
 */
package oracle.sysman.emSDK.aslm.webapp.tmpl.data;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBException;

import oracle.sysman.emSDK.aslm.gensvc.test.util.ValidationException;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.webapp.WebappMsg;
import oracle.sysman.eml.webapp.tmpl.data.InvalidAttributeValueException;
import oracle.sysman.eml.webapp.tmpl.data.PropertyLocation;
import oracle.sysman.resources.website.WebsiteResourceBundle;

/**
 * This exception class will contain error codes and messages intended to be displayed to the client
 * 
 */
public class ServiceTemplateException extends Exception
{
  /**
   * Client-facing codes tested by getMessage; the values have gaps, and codes with no case there
   * (0, 10, 12, 20, 21, 500) fall to the generic TEMPLATE_ERROR message.
   */
  public static final int NO_ERROR                            = 0;
  public static final int INSUFFICIENT_PRIVILEGES_CREATE      = 1;
  public static final int INSUFFICIENT_PRIVILEGES_TGT_APPLY   = 2;
  public static final int INSUFFICIENT_PRIVILEGES_BCNS_APPLY  = 3;
  public static final int TEMPLATE_DOES_NOT_EXIST             = 4;
  public static final int TARGET_DOES_NOT_EXIST               = 5;
  public static final int INVALID_TEST_STATES                 = 6;
  public static final int MALFORMED_ATTRIBUTE_VALUE           = 7;
  public static final int STEP_DOES_NOT_EXIST                 = 8;
  public static final int MISSING_REQUIRED_PROP_FIELDS        = 9;
  public static final int INVALID_VARS_STATE                  = 10;
  public static final int TEST_EXISTS_WRONG_TYPE              = 11;
  public static final int TEMPLATE_ALREADY_EXIST              = 12;
  public static final int ERROR_LOADING_TEMPLATE              = 20;
  public static final int ERROR_LOADING_TARGET                = 21;
  public static final int TEST_METADATA_ERROR                 = 22;
  public static final int INVALID_TXN_DEFN                    = 23;
  public static final int ERR_TXN_APPLY                       = 24;
  public static final int JAXB_MARSHALL_ERROR                 = 40;
  public static final int JAXB_UNMARSHALL_ERROR               = 41;
  public static final int SQL_ERROR                           = 100;
  public static final int TEMPLATE_ERROR                      = 500;              // generic template error

  // SQL Error Code handling
  private static final int INSUFFICIENT_PRIVILEGES_ERR        = 20221;            // ORA-20221
  private static final int INVALID_PARAMS_ERR                 = 20233;            // ORA-20233
  public static final int TEMPLATE_ALREADY_EXISTS_ERR         = 20776;            // ORA-20776
  public static final int TEMPLATE_DOESNOT_EXISTS_ERR         = 20775;            // ORA-20775

  /**
   * Every constructor overwrites this, so NO_ERROR is only the field's starting value.
   */
  private int errorCode                                       = NO_ERROR;
  /**
   * Read only by the ERR_TXN_APPLY case of getMessage; for any other code the stored text is
   * ignored.
   */
  private String errMsg                                       = null;
  /**
   * MessageFormat arguments that getString applies to every bundle message, so they must line up
   * with the placeholders of the message chosen for errorCode.
   */
  private String[] args                                       = null;
  /**
   * Keys are cast to String and values to PropertyLocation[] in handleMissingAttributeValueErrors,
   * so any other value type fails there with ClassCastException.
   */
  private HashMap missingPropLocations                        = null;

  /**
   * Held apart from Throwable's cause, so getCause() does not return it; the handle methods read
   * it back by instanceof.
   */
  private Exception wrappedException                          = null;

  /**
   * @param error
   */
  public ServiceTemplateException(int error)
  {
    this.errorCode = error;
  }

  /**
   * @param error
   * @param errorMsg
   */
  public ServiceTemplateException(int error, String errorMsg)
  {
    // Pass ERR_TXN_APPLY for this text to be shown, because getMessage returns errMsg for no other
    // code.
    this.errorCode = error;
    this.errMsg = errorMsg;
  }

  /**
   * @param error
   * @param args
   */
  public ServiceTemplateException(int error, String[] args)
  {
    this.errorCode = error;
    this.args = args;
  }

  /**
   * @param missingPropLocations -
   *          HashMap with test Names as keys and PropertyLocation objects as values
   */
  public ServiceTemplateException(HashMap missingPropLocations)
  {
    // The code is fixed, so getMessage always builds the missing-field list from this map.
    this.errorCode = MISSING_REQUIRED_PROP_FIELDS;
    this.missingPropLocations = missingPropLocations;
  }

  /**
   * @param errors -
   *          hashtable with keys same as txn names and values being the error messages.
   */
  public ServiceTemplateException(Hashtable errors)
  {
    this.errorCode = ERR_TXN_APPLY;
    // Only the "mainText" entry is used; a null or empty table leaves errMsg null, and getMessage
    // then returns null.
    if (errors != null && errors.size() > 0)
    {
      errMsg = (String) errors.get("mainText");
    }
  }

  /**
   * @param e
   */
  public ServiceTemplateException(TestMetadataException e, String testType)
  {
    this.errorCode = TEST_METADATA_ERROR;
    this.wrappedException = e;
    // The test type becomes {0} of the ERROR_READING_TEST_PROPERTIES message.
    args = new String[]
    { testType };
  }

  /**
   * @param e
   */
  public ServiceTemplateException(SQLException e)
  {
    this.errorCode = SQL_ERROR;
    // args is left unset here because handleSQLError fills it with the driver's message when the
    // text is built.
    this.wrappedException = e;
  }

  /**
   * @param e
   */
  public ServiceTemplateException(ValidationException e)
  {
    this.errorCode = INVALID_TXN_DEFN;
    this.wrappedException = e;
  }

  /**
   * @param e
   */
  public ServiceTemplateException(InvalidAttributeValueException e)
  {
    this.errorCode = MALFORMED_ATTRIBUTE_VALUE;
    this.wrappedException = e;
  }

  /**
   * @param e
   */
  public ServiceTemplateException(JAXBException e, boolean marshall)
  {
    // The flag only picks between the two JAXB codes; in both cases the cause's message becomes
    // {0}.
    if (marshall)
    {
      this.errorCode = JAXB_MARSHALL_ERROR;
    }
    else
    {
      this.errorCode = JAXB_UNMARSHALL_ERROR;
    }
    this.wrappedException = e;
    this.args = new String[]
    { e.getMessage() };
  }

  /**
   * @return Returns the errorCode.
   */
  public int getErrorCode()
  {
    return errorCode;
  }

  /**
   * @return - error code if an SQL exception occured
   */
  private int getSqlErrorCode()
  {
    // Any cause that is not a SQLException yields 0, which lands in the default branch of
    // handleSQLError.
    if (wrappedException != null && wrappedException instanceof SQLException)
    {
      SQLException e = (SQLException) wrappedException;
      return e.getErrorCode();
    }
    else
      return 0;
  }

  private String getSqlErrMsg()
  {
    if (wrappedException != null && wrappedException instanceof SQLException)
    {
      SQLException e = (SQLException) wrappedException;
      return e.getMessage();
    }
    else
      return null;
  }

  /**
   * Picks a message by the vendor error number, e.g. 20221 gives SQL_INSUFFICIENT_PRIVILEGES_TMPL
   * and any other number gives SQL_ERR_TMPL, each with the driver's message as {0}.
   */
  private String handleSQLError(Locale locale)
  {
    int sqlErrorCode = getSqlErrorCode();
    String sqlErrMsg = getSqlErrMsg();
    // Must run before getString, which formats with the args field, not with a parameter.
    args = new String[]
    { sqlErrMsg };
    String errMsg = null;
    switch (sqlErrorCode)
    {
    case INSUFFICIENT_PRIVILEGES_ERR:
      errMsg = getString(WebappMsg.class.getName(), "SQL_INSUFFICIENT_PRIVILEGES_TMPL", locale);
      break;
    case INVALID_PARAMS_ERR:
      errMsg = getString(WebappMsg.class.getName(), "SQL_INVALID_PARAMS_TMPL", locale);
      break;
    default:
      errMsg = getString(WebappMsg.class.getName(), "SQL_ERR_TMPL", locale);
    }
    return errMsg;
  }

  private String handleValidationError(Locale locale)
  {
    // Defers to the validation exception's own localized text; the fallback super.getMessage() is
    // null because no constructor passes a detail message to Exception.
    if (wrappedException != null && wrappedException instanceof ValidationException)
    {
      ValidationException e = (ValidationException) wrappedException;
      return e.getMessage(locale);
    }
    return super.getMessage();
  }

  private String handleInvalidAttrValueError(Locale locale)
  {
    // Same pattern as handleValidationError: the wrapped exception localizes itself, otherwise
    // null is returned.
    if (wrappedException != null && wrappedException instanceof InvalidAttributeValueException)
    {
      InvalidAttributeValueException e = (InvalidAttributeValueException) wrappedException;
      return e.getMessage(locale);
    }
    return super.getMessage();
  }

  /**
   * Joins one bracketed entry per missing location, e.g. one step-level location in transaction
   * "t1" gives "[<PROPERTY_STEP_TEST_LOCATION text>]; ", and the whole list becomes {0} of
   * MISSING_REQUIRED_PROP_FIELDS; HashMap gives no fixed order of transactions.
   */
  private String handleMissingAttributeValueErrors(Locale locale)
  {
    if (missingPropLocations != null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(WebappMsg.class.getName(), locale);
      StringBuffer buffer = new StringBuffer();

      // Cycle through each transaction that has missing required Property Fields
      for (Iterator it = missingPropLocations.keySet().iterator(); it.hasNext();)
      {
        String txnName = (String) it.next();
        // For each Transaction, there is a list of missing field locations
        PropertyLocation mpls[] = (PropertyLocation[]) missingPropLocations.get(txnName);
        // for each missing field location, add to the error string
        for (int i = 0; i < mpls.length; i++)
        {
          // The location is given the requested locale before any of its names are read for the
          // message.
          mpls[i].setLocale(locale);
          buffer.append("[");
          // A step name takes precedence over a beacon name, and with neither the plain test
          // pattern is used; each pattern takes its arguments in a different order.
          if (mpls[i].getStepName() != null)
          {
            // This local array shadows the args field, so formatting these entries leaves the
            // field untouched.
            String args[] = new String[]
            { txnName, mpls[i].getStepName(), mpls[i].getPropertyDisplayName() };
            buffer.append(MessageFormat.format(rb.getString("PROPERTY_STEP_TEST_LOCATION"), args));
          }
          else if (mpls[i].getBeaconName() != null)
          {
            String args[] = new String[]
            { txnName, mpls[i].getPropertyDisplayName(), mpls[i].getBeaconName() };
            buffer.append(MessageFormat.format(rb.getString("PROPERTY_BEACON_TEST_LOCATION"), args));
          }
          else
          {
            String args[] = new String[]
            { txnName, mpls[i].getPropertyDisplayName() };
            buffer.append(MessageFormat.format(rb.getString("PROPERTY_TEST_LOCATION"), args));

          }
          buffer.append("]; ");
        }
      }
      String args[] = new String[]
      { buffer.toString() };
      return MessageFormat.format(rb.getString("MISSING_REQUIRED_PROP_FIELDS"), args);
    }
    return super.getMessage();
  }

  /*
   * Given a Client request, retrieve the error message text in the client's locale 
   */
  public String getMessage(HttpServletRequest request)
  {
    // The locale comes from the request, so the text follows the client rather than the server
    // default.
    Locale clientLocale = NLSUtil.getClientLocale(request);
    return getMessage(clientLocale);
  }
  
  
   /**
   * @return - get the appropriate error message given the error code
   */
  public String getMessage(Locale locale)
  {

    // The three privilege cases read WebsiteResourceBundle and the rest read WebappMsg; both
    // operator-privilege codes share one message.
    switch (errorCode)
    {
    case INSUFFICIENT_PRIVILEGES_CREATE:
      return getString(WebsiteResourceBundle.class.getName(), "OPERATOR_PRIV_REQ_MSG", locale);

    case INSUFFICIENT_PRIVILEGES_TGT_APPLY:
      return getString(WebsiteResourceBundle.class.getName(), "OPERATOR_PRIV_REQ_MSG", locale);

    case INSUFFICIENT_PRIVILEGES_BCNS_APPLY:
      return getString(WebsiteResourceBundle.class.getName(), "USE_BCN_PRIV_REQ_BCN_LIST_MSG", locale);

    case TEMPLATE_DOES_NOT_EXIST:
      return getString(WebappMsg.class.getName(), "TEMPLATE_DOES_NOT_EXIST", locale);

    case TARGET_DOES_NOT_EXIST:
      return getString(WebappMsg.class.getName(), "TARGET_DOES_NOT_EXIST", locale);

    case INVALID_TEST_STATES:
      return getString(WebappMsg.class.getName(), "INVALID_TEST_STATES", locale);

    case STEP_DOES_NOT_EXIST:
      return getString(WebappMsg.class.getName(), "STEP_DOES_NOT_EXIST", locale);

    case TEST_EXISTS_WRONG_TYPE:
      return getString(WebappMsg.class.getName(), "TEST_EXISTS_WRONG_TYPE", locale);

    case MISSING_REQUIRED_PROP_FIELDS:
      return handleMissingAttributeValueErrors(locale);
      
    case MALFORMED_ATTRIBUTE_VALUE:
      return handleInvalidAttrValueError(locale);

    case TEST_METADATA_ERROR:
      return getString(WebappMsg.class.getName(), "ERROR_READING_TEST_PROPERTIES", locale);

    case INVALID_TXN_DEFN:
      return handleValidationError(locale);

    case ERR_TXN_APPLY:
      // Returned as given at construction, with no bundle lookup or locale applied.
      return errMsg;

    case JAXB_MARSHALL_ERROR:
      return getString(WebappMsg.class.getName(), "JAXB_MARSHALL_ERROR", locale);

    case JAXB_UNMARSHALL_ERROR:
      return getString(WebappMsg.class.getName(), "JAXB_UNMARSHALL_ERROR", locale);

    case SQL_ERROR:
      return handleSQLError(locale);

    default:
      return getString(WebappMsg.class.getName(), "TEMPLATE_ERROR", locale);
    }
  }

  /**
   * Loads the bundle on every call and fills its placeholders from the current args field; a
   * missing bundle or key raises MissingResourceException.
   */
  private String getString(String className, String msgId, Locale locale)
  {
    ResourceBundle rb = ResourceBundle.getBundle(className, locale);
    return MessageFormat.format(rb.getString(msgId), args);
  }

  /**
   * Overrides Throwable.getMessage, so logging and stack traces show the localized text in the JVM
   * default locale.
   */
  public String getMessage()
  {
    return getMessage(Locale.getDefault());
  }

  public String toString()
  {
    return getMessage(Locale.getDefault());
  }

}
