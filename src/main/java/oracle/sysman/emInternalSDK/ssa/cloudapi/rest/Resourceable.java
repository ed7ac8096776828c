/*
 * Contract for REST-served objects: media type, location and their own request handling.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import javax.servlet.http.HttpServletRequest;

public interface Resourceable
{
    public String getContentType();
    public String getContentLocation();
    public RestResponse processRequest(HttpServletRequest req)  throws RestServletException; 
}
