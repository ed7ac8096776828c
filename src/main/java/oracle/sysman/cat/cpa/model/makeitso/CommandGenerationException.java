package oracle.sysman.cat.cpa.model.makeitso;

/**
 * A failure of the command generator, with the message to show the user.
 */
@SuppressWarnings("serial")
public abstract class CommandGenerationException extends Exception
{
  /**
   * The localized message that the user sees.
   */
  public abstract String getNLSUserErrorMessage();

  public CommandGenerationException()
  {
    super();
  }

  public CommandGenerationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
  {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public CommandGenerationException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public CommandGenerationException(String message)
  {
    super(message);
  }

  public CommandGenerationException(Throwable cause)
  {
    super(cause);
  }
}
