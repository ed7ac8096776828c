/*
 * Abort signal carrying an error code with either a plain message or a localizable message id,
 * resource bundle and parameters. Every constructor hands its arguments to FaultException, which
 * stores them.
 */
package oracle.sysman.emSDK.job;

/**
 * Exception thrown by {@link CommandManager#abortOperation} to tell the step
 * to abort the remote operation.
 */
public class AbortException extends FaultException
{
  public AbortException(int nCode)
  {
    super(nCode);
  }

  public AbortException(int nCode, String sMessage)
  {
    super(nCode, sMessage);
  }

  public AbortException(int nCode, String sMessageId, String sResBundle)
  {
    super(nCode, sMessageId, sResBundle);
  }

  public AbortException(int nCode, String sMessageId, String sResBundle, Object[] amParams)
  {
    super(nCode, sMessageId, sResBundle, amParams);
  }

  /**
   * Without a code, FaultException sets the error code to 0.
   */
  public AbortException(String sMessageId, String sResBundle)
  {
    super(sMessageId, sResBundle);
  }

  /**
   * Wraps the single parameter in a one-element array, so the localized message can use it as
   * argument {0}.
   */
  public AbortException(String sMessageId, String sResBundle, Object sParam1)
  {
    super(sMessageId, sResBundle, new Object[]{sParam1});
  }

  public AbortException(String sMessageId, String sResBundle, Object[] amParams)
  {
    super(sMessageId, sResBundle, amParams);
  }

  public AbortException(String sMessage)
  {
    super(sMessage);
  }
}
