package oracle.sysman.emInternalSDK.sdkas.fmwprov.exception;

/**
 * A failure of the middleware provisioning console: its translated message and its cause.
 */
public class FMWProvException extends Exception
{
  public FMWProvException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
