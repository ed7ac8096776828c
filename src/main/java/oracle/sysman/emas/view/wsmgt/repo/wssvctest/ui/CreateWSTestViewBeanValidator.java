package oracle.sysman.emas.view.wsmgt.repo.wssvctest.ui;

import java.util.Locale;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.sysman.emas.pagemodel.wsmgt.repo.wssvctest.WSTestUIUtil;

public class CreateWSTestViewBeanValidator
{

  /**
   * Must match the 64 limit checked in CreateWSTestViewBean.handleCreateService.
   */
  private static final int TEST_NAME_LENGTH = 64;

  /**
   * Must match the 256 limit checked in CreateWSTestViewBean.handleCreateService.
   */
  private static final int SERVICE_NAME_LENGTH = 256;
  
  /**
   * Accepts an ASCII letter or any non-ASCII character; \P{ASCII} is the negation of the ASCII
   * class.
   */
  public static final String UNICODE_ALPHABETIC_CHAR = "[\\p{Alpha}\\P{ASCII}]";
  
  public static final String UNICODE_ALPHANUMERIC_CHAR = "[\\p{Alnum}\\P{ASCII}]";

  /**
   * The first character must be a letter or non-ASCII; the rest may also be digits, hyphen, space,
   * underscore, dot or colon. The possessive *+ prevents backtracking on long inputs. Example:
   * "Svc 1.a" matches, "1Svc" and " Svc" do not.
   */
  private static final String NAME_SYNTAX_REGEX = 
    UNICODE_ALPHABETIC_CHAR + 
    "(?:[- _.:]|"+ UNICODE_ALPHANUMERIC_CHAR + ")*+";
  
  public CreateWSTestViewBeanValidator()
  {
  }

  /**
   * Validates test name 
   * @param context the Faces context
   * @param toValidate the ui component to validate
   * @param value the value
   * @param locale the locale
   */
  public static void validateNameEntity(FacesContext context, UIComponent toValidate, Object value, Locale locale)
      {
      // A non-String value throws ClassCastException; the empty check must come first because a
      // null name would fail on length().
      String nameString = (String)value;

      // Validate that it is not empty
      validateEmptyString(nameString, locale);

      // Validate Test name length
      if (nameString.length() > TEST_NAME_LENGTH)
      {
        //we throw an exception
        FacesMessage message = new FacesMessage();
        message.setDetail(WSTestUIUtil.getMessage(locale,
                                             "TEST_NAME_INVALID_LEN"));
        message.setSummary(WSTestUIUtil.getMessage(locale,
                                              "TEST_NAME_ERRORS_SHORT"));
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        // Length failures are raised as warnings in a ValidatorException, which stops the
        // remaining checks on this value.
        throw new ValidatorException(message);
      }

      // Validate characters allowed
      validateCharactersAllowed(nameString, locale);
    }
  
public static void validateServiceNameEntity(FacesContext context, UIComponent toValidate, Object value, Locale locale)
      {
      String nameString = (String)value;

      // Validate that it is not empty
      validateSvcEmptyString(nameString, locale);

      // Validate Service name length
      if (nameString.length() > SERVICE_NAME_LENGTH)
      {
        //we throw an exception
        FacesMessage message = new FacesMessage();
        message.setDetail(WSTestUIUtil.getMessage(locale,
                                             "SERVICE_NAME_INVALID_LEN"));
        message.setSummary(WSTestUIUtil.getMessage(locale,
                                              "SERVICE_NAME_ERRORS_SHORT"));
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        throw new ValidatorException(message);
      }

      // Validate characters allowed
      validateSvcCharactersAllowed(nameString, locale);
    }

  /**
   * validate empty string
   * @param nameString string to validate
   * @param locale the locale
   */
  private static void validateEmptyString(String nameString, Locale locale)
      {
    // length() != 0 and !equals("") test the same thing; a null or empty name is rejected.
    if (nameString != null && nameString.length()!=0 && !nameString.equals(""))
      return;

    //we throw an exception
    FacesMessage message = new FacesMessage();
    message.setDetail(WSTestUIUtil.getMessage(locale,
                                             "TEST_NAME_EMPTY"));
    message.setSummary(WSTestUIUtil.getMessage(locale,
                                              "TEST_NAME_ERRORS_SHORT"));
    message.setSeverity(FacesMessage.SEVERITY_WARN);
    throw new ValidatorException(message);
  }
  
  /**
   * Method to validate empty service name string
   * @param nameString string to validate
   * @param locale the locale
   */
private static void validateSvcEmptyString(String nameString, Locale locale)
      {

    if (nameString != null && nameString.length()!=0 && !nameString.equals(""))
      return;

    //we throw an exception
    FacesMessage message = new FacesMessage();
    message.setDetail(WSTestUIUtil.getMessage(locale,
                                             "SERVICE_NAME_BLANK"));
    message.setSummary(WSTestUIUtil.getMessage(locale,
                                              "SERVICE_NAME_ERRORS_SHORT"));
    message.setSeverity(FacesMessage.SEVERITY_WARN);
    throw new ValidatorException(message);
  }

  /**
   * This method validates the test name
   * @param nameString test name 
   * @param locale the locale
   */
  private static void validateCharactersAllowed(String nameString, Locale locale)
      {

    if (! checkNameSyntax(nameString))
    {
      //throw exception
    FacesMessage message = new FacesMessage();
    message.setDetail(WSTestUIUtil.getMessage(locale,
                                             "TEST_NAME_INVALID_CHAR"));
    message.setSummary(WSTestUIUtil.getMessage(locale,
                                              "TEST_NAME_ERRORS_SHORT"));
    message.setSeverity(FacesMessage.SEVERITY_WARN);
    throw new ValidatorException(message);
    }
  }
/**
 * This method validates the service name
 * @param nameString service name 
 * @param locale the locale
 */
private static void validateSvcCharactersAllowed(String nameString, Locale locale)
      {

    if (! checkNameSyntax(nameString))
    {
      //throw exception
    FacesMessage message = new FacesMessage();
    message.setDetail(WSTestUIUtil.getMessage(locale,
                                             "SERVICE_NAME_INVALID_CHAR"));
    message.setSummary(WSTestUIUtil.getMessage(locale,
                                              "SERVICE_NAME_ERRORS_SHORT"));
    message.setSeverity(FacesMessage.SEVERITY_WARN);
    throw new ValidatorException(message);
    }
  }

  /**
   * This method validates that if the collection frequency is greater than 0
   * @param context FacesContext
   * @param toValidate UIComponent
   * @param value Integer collFrequency
   * @param locale Locale
   */
  public static void validateCollectionFreq(FacesContext context, UIComponent toValidate, Object value, Locale locale)
  {
    // A null value throws NullPointerException on intValue, and a non-Integer value throws
    // ClassCastException.
    Integer collFreq = (Integer) value;

    if (collFreq.intValue() < 1)
    {
      FacesMessage message = new FacesMessage();
      message.setSummary(WSTestUIUtil.getMessage(locale, "COLL_FREQ_SHORT"));
      message.setDetail(WSTestUIUtil.getMessage(locale, "COLL_FREQ_INVALID"));
      message.setSeverity(FacesMessage.SEVERITY_WARN);
      throw new ValidatorException(message);
    }
  }

  /**
  * This method checks syntax of name string, which should start with a letter or non-ASCII character
  * followed by letters, digits, non-ASCII characters and (-, space, _, ., :)
  * @param inputString name string which needs to be checked
  * @return whether name string matches the allowed syntax
  */
  public static final boolean checkNameSyntax(String inputString)
  {
    // Null and empty input return false without running the regex.
    if( inputString == null || inputString.length()==0)
      return false;
      
    boolean retVal = false;
    
    // String.matches requires the whole string to match, not just a prefix.
    retVal = inputString.matches(NAME_SYNTAX_REGEX);
    
    return retVal;
  }


}
