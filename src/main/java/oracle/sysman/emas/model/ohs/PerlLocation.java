/*
 * Mutable holder for one Perl-handled location: its path, options, response, authentication and
 * general handler names, environment string and a send-header flag. Each has a plain getter and
 * setter, with no validation.
 */
package oracle.sysman.emas.model.ohs;

public class PerlLocation
{
  /**
   * These fields are package-private, so code in the same package can read or write them without
   * the accessors.
   */
  String location;

  String options;

  String responseHandler;

  String authenticationHandler;

  String handler;

  String env;

  /**
   * The flag is false until setSendHeader runs. Its getter is named getSendHeader, not
   * isSendHeader.
   */
  boolean sendHeader;

  /**
   * @param env
   */
  public void setEnv(final String env)
  {
    this.env = env;
  }

  public String getEnv()
  {
    return env;
  }

  /**
   * @param location
   */
  public void setLocation(final String location)
  {
    this.location = location;
  }

  public String getLocation()
  {
    return location;
  }

  /**
   * @param options
   */
  public void setOptions(final String options)
  {
    this.options = options;
  }

  public String getOptions()
  {
    return options;
  }

  /**
   * @param responseHandler
   */
  public void setResponseHandler(final String responseHandler)
  {
    this.responseHandler = responseHandler;
  }

  public String getResponseHandler()
  {
    return responseHandler;
  }

  /**
   * @param authenticationHandler
   */
  public void setAuthenticationHandler(final String authenticationHandler)
  {
    this.authenticationHandler = authenticationHandler;
  }

  public String getAuthenticationHandler()
  {
    return authenticationHandler;
  }

  /**
   * @param handler
   */
  public void setHandler(final String handler)
  {
    this.handler = handler;
  }

  public String getHandler()
  {
    return handler;
  }

  /**
   * @param sendHeader
   */
  public void setSendHeader(final boolean sendHeader)
  {
    this.sendHeader = sendHeader;
  }

  public boolean getSendHeader()
  {
    return sendHeader;
  }
}
