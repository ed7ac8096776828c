package oracle.sysman.emSDK.core.error;

/**
 * Unchecked exception of the management framework: the counterpart of EMException for failures
 * that callers need not declare. Its message is made, as EMException's is, from an error identifier
 * and its arguments: "EMS-2601" alone, or followed by the arguments: "EMS-2601: a, b".
 */
public class EMRuntimeException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  public EMRuntimeException(ErrorID errorID, Object... arguments)
  {
    this(errorID, null, arguments);
  }

  public EMRuntimeException(ErrorID errorID, Throwable cause, Object... arguments)
  {
    super(format(errorID, arguments), cause);
  }

  private static String format(ErrorID errorID, Object[] arguments)
  {
    StringBuilder sb = new StringBuilder(errorID.errorId());
    if (arguments != null && arguments.length > 0)
    {
      sb.append(": ");
      for (int i = 0; i < arguments.length; i++)
        sb.append(i == 0 ? "" : ", ").append(arguments[i]);
    }
    return sb.toString();
  }
}
