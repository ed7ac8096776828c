package oracle.sysman.emSDK.emd.comm;

public class NoSuchTargetException extends Exception
{
  private static final long serialVersionUID = 1L;

  public NoSuchTargetException()
  {
    super();
  }

  public NoSuchTargetException(String message)
  {
    super(message);
  }

  public NoSuchTargetException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public NoSuchTargetException(Throwable cause)
  {
    super(cause);
  }
}
