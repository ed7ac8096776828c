/*
 * Stand-in for the web services manager's oracle.wsm.log.model.MessageLog: what a log assertion logs of a request and of a response. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.log.model;

public class MessageLog
{
  /** The part of a request that is logged. */
  public enum REQUEST_ENUM
  {
    header, soap_body, soap_envelope
  }

  /** The part of a response that is logged. */
  public enum RESPONSE_ENUM
  {
    header, soap_body, soap_envelope
  }

  private REQUEST_ENUM m_request;
  private RESPONSE_ENUM m_response;

  public REQUEST_ENUM getRequest()
  {
    return m_request;
  }

  public void setRequest(REQUEST_ENUM request)
  {
    m_request = request;
  }

  public RESPONSE_ENUM getResponse()
  {
    return m_response;
  }

  public void setResponse(RESPONSE_ENUM response)
  {
    m_response = response;
  }
}
