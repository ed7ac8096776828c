/*
 * Carries an error code and message and turns them into a small JSON text with "code" and
 * "message" keys. If serialization fails, it falls back to a fixed JSON-like text.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ErrorMessage
{
  
  private static final LoggerWrapper log =
      LoggerWrapper.getInstance( ErrorMessage.class );
  /**
   * Code and message start as empty strings, so an object built with the no-argument constructor
   * serializes to two empty values.
   */
  private String m_code = "";
  private String m_message = "";
  
  public ErrorMessage()
  {
  }
  
  public ErrorMessage( String pCode, String pErrorMsg )
  {
    setCode( pCode );
    setMessage( pErrorMsg );
  }
  
  public void setCode( String m_title )
  {
    this.m_code = m_title;
  }
  
  public String getCode()
  {
    return m_code;
  }
  
  public void setMessage( String m_errorMsg )
  {
    this.m_message = m_errorMsg;
  }
  
  public String getMessage()
  {
    return m_message;
  }
  
  /**
   * Builds a new Jettison JSONObject on every call. On JSONException it logs a warning and returns
   * the hard-coded fallback instead of throwing, so callers always get some text back.
   */
  public String retrieveDefaultErrorMsg()
  {
    String l_defaultErrorMsg = "";
    
    try
    {
      l_defaultErrorMsg =
          new JSONObject().put( "code", m_code )
              .put( "message", m_message )
              .toString();
    }
    catch ( JSONException e )
    {
      log.warn( "Exception serializing default error msg", e );
      l_defaultErrorMsg = " { \n " + "    \"code\": \"Operation Failed\",  \n "
          + "    \"message\": \"Unexpected error. No additional details.\",  \n "
          + "} ";
    }
    
    return l_defaultErrorMsg;
  }
}
