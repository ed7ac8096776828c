package oracle.sysman.emSDK.emd.comm;

public class CommException extends Exception
{
  private static final long serialVersionUID = 1L;

  public CommException()
  {
    super();
  }

  public CommException(String message)
  {
    super(message);
  }

  public CommException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public CommException(Throwable cause)
  {
    super(cause);
  }
}
