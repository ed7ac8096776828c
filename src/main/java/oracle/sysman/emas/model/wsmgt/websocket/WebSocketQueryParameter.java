package oracle.sysman.emas.model.wsmgt.websocket;

/**
 * One query parameter (name and value) that the WebSocket test adds to the endpoint's URL.
 */
public class WebSocketQueryParameter
{
  private String m_paramName;
  private String m_paramValue;

  public String getParamName()
  {
    return m_paramName;
  }

  public void setParamName(String paramName)
  {
    m_paramName = paramName;
  }

  public String getParamValue()
  {
    return m_paramValue;
  }

  public void setParamValue(String paramValue)
  {
    m_paramValue = paramValue;
  }
}
