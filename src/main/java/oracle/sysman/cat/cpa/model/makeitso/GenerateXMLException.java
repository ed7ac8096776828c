/*
 * Failure while generating the input XML, including planner input validation; its user message is
 * the exception message, which BaseCommandGenerator builds from the localized bundle.
 */
package oracle.sysman.cat.cpa.model.makeitso;

@SuppressWarnings("serial")
public class GenerateXMLException extends CommandGenerationException
{

  @Override
  public String getNLSUserErrorMessage()
  {
    return getMessage();
  }

  public GenerateXMLException()
  {
    super();
  }

  public GenerateXMLException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
  {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public GenerateXMLException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public GenerateXMLException(String message)
  {
    super(message);
  }

  public GenerateXMLException(Throwable cause)
  {
    super(cause);
  }

  

}
