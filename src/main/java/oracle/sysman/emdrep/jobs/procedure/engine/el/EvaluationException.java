/*
 * Carries an expression-evaluation failure as a numeric code, an optional extra-info string and an
 * optional cause, on top of ExecutionIncidentException. The text callers see is built lazily:
 * toString and getMessage both go through makeErrMsg, which picks a fixed prefix by code and
 * appends the extra info. The message handed to the superclass constructor is therefore never what
 * getMessage returns.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el;

import oracle.sysman.emdrep.jobs.procedure.diagnosability.ExecutionIncidentException;

public class EvaluationException extends ExecutionIncidentException {
  /**
   * Codes 1 to 13 each have their own branch in makeErrMsg; 255 and any other value fall through
   * to the default branch.
   */
  public final static int EE_ERROR_ASSIGN_NOT_ALLOWED = 1;
  public final static int EE_ERROR_NULL_OBJECT_ENCOUNTERED = 2;
  public final static int EE_ERROR_NO_FUNCTION_NAME = 3;
  public final static int EE_ERROR_INVALID_IMPLICIT_TYPE = 4;
  public final static int EE_ERROR_INVALID_IDENTIFIER = 5;
  public final static int EE_ERROR_INVALID_ARGUMENT_TYPE = 6;
  public final static int EE_ERROR_PARSE = 7;
  public final static int EE_ERROR_NO_IDENTIFIER_FOUND = 8;
  public final static int EE_ERROR_FUNCTION_PROC_EXCEPTION = 9;
  public final static int EE_ERROR_FUNCTION_OTHER_EXCEPTION = 10;
  public final static int EE_ERROR_EXECMODE_INCORRECT = 11;
  public final static int EE_ERROR_EXECMODE_NULL = 12;
  public final static int EE_ERROR_ERRMODE_INCORRECT = 13;
  public final static int EE_ERROR_OTHER = 255;
  
  /**
   * Each prefix ends in a space, colon or newline so the appended extra info reads as a
   * continuation of the sentence.
   */
  private final static String EE_ERROR_ASSIGN_NOT_ALLOWED_STR =
      "Assignment not supported for this expression. ";
  private final static String EE_ERROR_NULL_OBJECT_ENCOUNTERED_STR =
      "Null object encountered while evaluation. ";
  private final static String EE_ERROR_NO_FUNCTION_NAME_STR =
      "No Function name. ";
  private final static String EE_ERROR_INVALID_IMPLICIT_TYPE_STR =
      "Invalid implicit object type. ";
  private final static String EE_ERROR_INVALID_IDENTIFIER_STR =
      "Invalid identifier: ";
  private final static String EE_ERROR_INVALID_ARGUMENT_TYPE_STR =
      "Invalid argument. ";
  private final static String EE_ERROR_PARSE_STR =
      "Error while parsing expression string: ";
  private final static String EE_ERROR_NO_IDENTIFIER_FOUND_STR = 
      "No identifier found for variable Expression. ";
  private final static String EE_ERROR_FUNCTION_PROC_EXCEPTION_STR =
      "Below error message was returned while executing this " +
      "Computational step.\n" +
      "----------------------------------------------------------\n";
  private final static String EE_ERROR_FUNCTION_OTHER_EXCEPTION_STR =
      "An unexpected error encountered while executing this Computational "+
      "step. An incident was created for this event. Below is the error message\n" +
      "----------------------------------------------------------\n"; 
  private final static String EE_ERROR_EXECMODE_INCORRECT_STR = "The executionmode is neither serial or parallel: ";
  /**
   * makeErrMsg uses this text alone and does not append m_extraInfo for this code.
   */
  public final static String EE_ERROR_EXECMODE_NULL_STR = "The parsed executionmode is empty.";
  private final static String EE_ERROR_ERRMODE_INCORRECT_STR = "The parsed errormode is incorrect. It should be stop, skip or continue. ";
  private final static String EE_ERROR_OTHER_STR = "Other Error. ";
  
  /**
   * The no-argument and (msg, cause) constructors leave this default, so their text starts with
   * "Other Error. ".
   */
  private int m_errorCode = EE_ERROR_OTHER;
  /**
   * Only the code-taking constructors set this; when it stays null, string concatenation in
   * makeErrMsg prints it as "null".
   */
  private String m_extraInfo = null;
  /**
   * Set by both cause-taking constructors and returned by getCause; stays null otherwise.
   */
  private Throwable m_detail = null;
  
  public EvaluationException()  {
    super();
  }
  
  /**
   * msg is used twice: as the superclass message and as the extra info appended after the code's
   * prefix.
   */
  public EvaluationException(int errorCode, String msg) {
    super(msg);
    m_errorCode = errorCode;
    m_extraInfo = msg;
  }
  
  public EvaluationException(int errorCode, String msg, Throwable th) {
    super(msg, th);
    m_errorCode = errorCode;
    m_detail = th;
    m_extraInfo = msg;
  }
  
  /**
   * Leaves the code at EE_ERROR_OTHER and keeps the cause in m_detail, so getCause returns it.
   */
  public EvaluationException(String msg, Throwable th) {
    super(msg, th);
    m_detail = th;
  }

  public int getErrorCode() {
    return m_errorCode;
  }
  
  public String getExtraInfo() {
    return m_extraInfo;
  }

  /**
   * getMessage delegates here, so the tag and the formatted text appear in both log output and
   * exception messages.
   */
  public String toString() {
    return "ExpressionEvaluationException: " + makeErrMsg();
  }
  
  /**
   * Example: code 5 with extra info "abc" gives "Invalid identifier: abc". Codes 9 and 10 place
   * the extra info between two dashed lines so multi-line error text from a step stands apart.
   */
  private String makeErrMsg() {
    String retVal = null;
    
    switch (m_errorCode) {
    case EE_ERROR_ASSIGN_NOT_ALLOWED:
      retVal = EE_ERROR_ASSIGN_NOT_ALLOWED_STR + m_extraInfo;
      break;
    case EE_ERROR_NULL_OBJECT_ENCOUNTERED:
      retVal = EE_ERROR_NULL_OBJECT_ENCOUNTERED_STR + m_extraInfo;
      break;
    case EE_ERROR_NO_FUNCTION_NAME:
      retVal = EE_ERROR_NO_FUNCTION_NAME_STR + m_extraInfo;
      break;
    case EE_ERROR_INVALID_IMPLICIT_TYPE:
      retVal = EE_ERROR_INVALID_IMPLICIT_TYPE_STR + m_extraInfo;
      break;
    case EE_ERROR_INVALID_IDENTIFIER:
      retVal = EE_ERROR_INVALID_IDENTIFIER_STR + m_extraInfo;
      break;
    case EE_ERROR_INVALID_ARGUMENT_TYPE:
      retVal = EE_ERROR_INVALID_ARGUMENT_TYPE_STR + m_extraInfo;
      break;
    case EE_ERROR_PARSE:
      retVal = EE_ERROR_PARSE_STR + m_extraInfo;
      break;
    case EE_ERROR_NO_IDENTIFIER_FOUND:
      retVal = EE_ERROR_NO_IDENTIFIER_FOUND_STR + m_extraInfo;
      break;
    case EE_ERROR_FUNCTION_PROC_EXCEPTION:
      retVal = EE_ERROR_FUNCTION_PROC_EXCEPTION_STR + m_extraInfo +
               "\n----------------------------------------------------------\n";
      break;
    case EE_ERROR_FUNCTION_OTHER_EXCEPTION:
      retVal = EE_ERROR_FUNCTION_OTHER_EXCEPTION_STR + m_extraInfo +
               "\n----------------------------------------------------------\n"; 
      break;
    case EE_ERROR_EXECMODE_INCORRECT:
      retVal = EE_ERROR_EXECMODE_INCORRECT_STR + m_extraInfo;
      break;
    case EE_ERROR_EXECMODE_NULL:
      retVal = EE_ERROR_EXECMODE_NULL_STR;
      break;
    case EE_ERROR_ERRMODE_INCORRECT:
      retVal = EE_ERROR_ERRMODE_INCORRECT_STR + m_extraInfo;
      break; 
    default:
      // Reached for EE_ERROR_OTHER and any unlisted code; the text ends with ")".
      retVal = EE_ERROR_OTHER_STR + m_extraInfo + ")";
    }
    
    return retVal;
  }


  /**
   * Returns null when the stored cause is this exception itself, the usual Throwable meaning of
   * "no cause"; otherwise returns the stored cause, or null when none was given.
   */
  public Throwable getCause() {
    return (m_detail == this ? null : m_detail);
  }
  
  /**
   * Returns the full formatted text rather than the raw msg passed to a constructor.
   */
  public String getMessage() {
    return toString();
  }
}
