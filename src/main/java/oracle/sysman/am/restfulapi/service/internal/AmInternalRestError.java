package oracle.sysman.am.restfulapi.service.internal;

/**
 * The JSON body of an internal REST resource's error answer: the error code and its message.
 */
public class AmInternalRestError
{
  private String m_code;
  private String m_message;

  public AmInternalRestError(String code, String message)
  {
    m_code = code;
    m_message = message;
  }

  public String getCode()
  {
    return m_code;
  }

  public String getMessage()
  {
    return m_message;
  }
}
