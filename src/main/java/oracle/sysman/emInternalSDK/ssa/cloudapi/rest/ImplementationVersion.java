package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import javax.servlet.http.HttpServletRequest;

/**
 * An implementation should implement performGet/Post/Put/Delete() and return a RestResponse.
 * When a RestServletException is thrown by implementation code, the exception will be handled and generated as a response.
 * The RestServletException is a throwable exception object that contains essential information for generating a REST response.
 */
public interface ImplementationVersion
{
  
  /**
   * This method specifies the specific API version number supported by the specific servlet implementation.
   * 
   * @return the supported version; null or empty if no particular version is indicated.
   */
  public String versionNumber();
  
  
  public RestResponse performGet(HttpServletRequest req) throws RestServletException;
  
  
  public RestResponse performPost(HttpServletRequest req) throws RestServletException;
  
  
  public RestResponse performPut(HttpServletRequest req) throws RestServletException;
  
  public RestResponse performDelete(HttpServletRequest req) throws RestServletException;

  
}
