/*
 * An exception for a failed deletion that carries an ErrorType, which stays GENERAL unless the
 * three-argument constructor supplies another, letting callers tell failure kinds apart.
 */
package oracle.sysman.emInternalSDK.core.ecm.ccs;

public class CEDeletionException extends Exception
{
  public enum ErrorType { GENERAL, CCS_MD_MISSING, INSUFFICIENT_PRIVILEGES, FAILED_TO_CHECK_PRIVS, ALREADY_LOCKED, DELETE_CCS_WITH_TEMPLATE_USE };
  private ErrorType m_errorType = ErrorType.GENERAL;

  protected static final long serialVersionUID = -1L;

  public ErrorType getErrorType(){
    return m_errorType;
  }

  public CEDeletionException(String msg,Throwable t)
  {
    super(msg, t);
  }

  public CEDeletionException(String msg, ErrorType et, Throwable t)
  {
    super(msg, t);
    m_errorType = et;
  }
}
