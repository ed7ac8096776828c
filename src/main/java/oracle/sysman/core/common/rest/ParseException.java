package oracle.sysman.core.common.rest;

/**
 * Thrown when a text can't be read as JSON, or as the XML document that stands for a JSON value.
 */
public class ParseException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ParseException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
