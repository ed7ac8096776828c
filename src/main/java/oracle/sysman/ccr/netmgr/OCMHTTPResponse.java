package oracle.sysman.ccr.netmgr;

import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;
import HTTPClient.URI;

import java.io.IOException;
import java.io.InputStream;

/**
 * The answer to a request of the collector's connection: the HTTP response, and whether it
 * answered a POST (1) or a GET (2).
 */
public class OCMHTTPResponse
{
  public static final int POST = 1;
  public static final int GET = 2;

  protected HTTPResponse m_response;
  protected int          m_iRequestType;

  protected OCMHTTPResponse(HTTPResponse response, int requestType)
  {
    m_response = response;
    m_iRequestType = requestType;
  }

  /**
   * Wraps the response of a request; a repeater's answer, which names the repeater in its
   * REPEATER_MESSAGE header, becomes an OCMRepeaterHTTPResponse.
   *
   * @param response the HTTP response
   * @param requestType POST (1) or GET (2)
   * @param repeaterMessage the repeater's message when the caller already knows it, else null
   */
  public static OCMHTTPResponse createResponse(HTTPResponse response, int requestType, String repeaterMessage)
    throws IOException, ModuleException
  {
    if (repeaterMessage == null && response != null)
      repeaterMessage = response.getHeader(OCMRepeaterHTTPResponse.REPEATER_MESSAGE_HEADER);
    if (repeaterMessage != null)
      return new OCMRepeaterHTTPResponse(response, requestType, repeaterMessage);
    return new OCMHTTPResponse(response, requestType);
  }

  public int getRequestType()
  {
    return m_iRequestType;
  }

  public int getStatusCode() throws IOException, ModuleException
  {
    return m_response.getStatusCode();
  }

  public String getReasonLine() throws IOException, ModuleException
  {
    return m_response.getReasonLine();
  }

  public String getHeader(String name) throws IOException, ModuleException
  {
    return m_response.getHeader(name);
  }

  public String getText() throws IOException, ModuleException, ParseException
  {
    return m_response.getText();
  }

  public byte[] getData() throws IOException, ModuleException
  {
    return m_response.getData();
  }

  public InputStream getInputStream() throws IOException, ModuleException
  {
    return m_response.getInputStream();
  }

  public URI getEffectiveURI() throws IOException, ModuleException
  {
    return m_response.getEffectiveURI();
  }
}
