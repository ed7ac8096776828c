/*
 * Checked exception that carries a caller-chosen error code, readable through getCode(), alongside
 * its message and an optional cause.
 */
package oracle.sysman.am.restfulapi.service.internal;

public class AmInternalRestException extends Exception
{

  private String m_code;

  public AmInternalRestException(String code, String message)
  {
    super(message);
    m_code = code;

  }

  public AmInternalRestException(String code, String message, Throwable cause)
  {
    super(message, cause);
    m_code = code;
  }

  public String getCode()
  {
    return m_code;
  }
}
