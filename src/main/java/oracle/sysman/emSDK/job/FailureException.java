package oracle.sysman.emSDK.job;

/**
 * Exception thrown by a step when a failure is detected.
 */
public final class FailureException extends FaultException
{
  /**
    * Creates a <code>FailureException</code> instance.
    *
    * @param nCode the error code to be included in the step output
    */
  public FailureException(int nCode)
  {
    // Message defaults to an empty string.
    super(nCode);
  }

  /**
   * Creates a <code>FailureException</code> instance.
   *
   * @param nCode the error code to be included in the step output
   * @param sMessage the message for the exception
   */
  public FailureException(int nCode, String sMessage)
  {
    super(nCode, sMessage);
  }

  /**
   * Creates a <code>FailureException</code> instance.
   *
   * @param nCode the error code to be included in the step output
   * @param sMessageId the message key that will be used for localization
   * @param sResBundle the resource bundle to use for localizing the message
   */
  public FailureException(int nCode, String sMessageId, String sResBundle)
  {
    super(nCode, sMessageId, sResBundle);
  }

  /**
   * Creates a <code>FailureException</code> instance.
   *
   * @param nCode the error code to be included in the step output
   * @param sMessageId the message key that will be used for localization
   * @param sResBundle the resource bundle to use for localizing the message
   * @param aoParams the parameters to be associated with the messageId for string
   *        formatting.
   */
  public FailureException(int nCode, String sMessageId, String sResBundle,
    Object... aoParams)
  {
    // aoParams is a varargs list; the base class copies it.
    super(nCode, sMessageId, sResBundle, aoParams);
  }

  /**
   * Creates a <code>FailureException</code> instance.
   *
   * @param sMessageId the message key that will be used for localization
   * @param sResBundle the resource bundle to use for localizing the message
   */
  public FailureException(String sMessageId, String sResBundle)
  {
    // Error code defaults to 0 for this and the next constructors.
    super(sMessageId, sResBundle);
  }

  /**
   * Creates a <code>FailureException</code> instance.
   *
   * @param sMessageId the message key that will be used for localization
   * @param sResBundle the resource bundle to use for localizing the message
   * @param aoParams the parameters to be associated with the messageId for string
   *        formatting.
   */
  public FailureException(String sMessageId, String sResBundle, Object... aoParams)
  {
    super(sMessageId, sResBundle, aoParams);
  }

  /**
   * Creates a <code>FailureException</code> instance.
   *
   * @param sMessage the message for the exception
   */
  public FailureException(String sMessage)
  {
    super(sMessage);
  }
}
