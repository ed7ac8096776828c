/*
 * Adds the repeater's message to a wrapped response; the constructor is package-private, so
 * OCMHTTPResponse.createResponse builds these.
 */
package oracle.sysman.ccr.netmgr;

import HTTPClient.HTTPResponse;

/**
 * The answer of a repeater, which carries the repeater's message.
 */
public class OCMRepeaterHTTPResponse extends OCMHTTPResponse
{
  /**
   * createResponse reads this header when no message is passed in.
   */
  static final String REPEATER_MESSAGE_HEADER = "X-ORCL-REPEATER-MESSAGE";

  private String m_strRepeaterMessage;

  OCMRepeaterHTTPResponse(HTTPResponse response, int requestType, String repeaterMessage)
  {
    super(response, requestType);
    m_strRepeaterMessage = repeaterMessage;
  }

  public String getRepeaterMessage()
  {
    return m_strRepeaterMessage;
  }
}
