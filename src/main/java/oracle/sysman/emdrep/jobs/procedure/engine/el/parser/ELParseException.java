/*
 * Checked exception raised by the parser, carrying an error code and an extra-info string.
 * toString builds its text from a code-specific prefix plus the extra info. getMessage is not
 * overridden, so it returns the raw msg passed to the constructor, not the formatted text.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

public class ELParseException extends Exception {
  public final static int ELP_ERROR_IO = 1;
  public final static int ELP_ERROR_UNEXPECTED_INPUT = 2;
  public final static int ELP_ERROR_OTHER = 255;
  
  private final static String ELP_ERROR_IO_STR = "I/O Error: ";
  private final static String ELP_ERROR_UNEXPECTED_INPUT_STR = 
                                "Unexpected Input expecting(\"";
  private final static String ELP_ERROR_OTHER_STR = "Unknown Error (";
  
  private int errorCode = ELP_ERROR_OTHER;
  private String extraInfo = null;

  public ELParseException() {
    super();
  }
  
  public ELParseException(int errorCode, String msg) {
    super(msg);
    this.errorCode = errorCode;
    this.extraInfo = msg;
  }

  public int getErrorCode() {
    return errorCode;
  }
  
  public String getExtraInfo() {
    return extraInfo;
  }

  public String toString() {
    return "ELParserException: " + makeErrMsg();
  }
  
  private String makeErrMsg() {
    String retVal = null;
    
    switch (errorCode) {
    case ELP_ERROR_IO:
      retVal = ELP_ERROR_IO_STR + extraInfo;
      break;
    case ELP_ERROR_UNEXPECTED_INPUT:
      // The extra info is wrapped in a quote and a closing parenthesis; for example, ". | (" gives
      // Unexpected Input expecting(". | (").
      retVal = ELP_ERROR_UNEXPECTED_INPUT_STR + extraInfo + "\")";
      break;
    default:
      // Covers ELP_ERROR_OTHER and unknown codes; after the no-argument constructor the extra info
      // prints as "null".
      retVal = ELP_ERROR_OTHER_STR + extraInfo + ")";
    }
    
    return retVal;
  }
    
}
