package oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt;

/**
 * A failure of an edit session on the domain's MBeans, with its error type (the types of
 * {@link oracle.sysman.emas.sdk.model.wls.WLSEditTransactionManagerImpl}: 1 the edit could not
 * start, 2 activation failed, 3 save failed, 4 the edit lock timed out, 5 no edit session to
 * activate or release) and the error object that caused it.
 */
public class MBeanTargetException extends Exception
{
  private int _errorType;
  private Object _errorObject;
  private String _message;

  public MBeanTargetException(Object cause, int errorType, String message)
  {
    if (cause instanceof Throwable)
      initCause((Throwable) cause);
    _errorObject = cause;
    _errorType = errorType;
    _message = message;
  }

  public MBeanTargetException(Object cause, int errorType)
  {
    this(cause, errorType, null);
  }

  public MBeanTargetException(int errorType)
  {
    this(null, errorType);
  }

  protected MBeanTargetException()
  {
  }

  public int getErrorType()
  {
    return _errorType;
  }

  public Object getErrorObject()
  {
    return _errorObject;
  }

  @Override
  public String getMessage()
  {
    return (_message == null ? super.getMessage() : _message);
  }

  public void setMessage(String data)
  {
    _message = data;
  }
}
