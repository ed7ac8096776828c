/*
 * Contract for turning a servlet request into a RestResponse.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import javax.servlet.http.HttpServletRequest;

public interface ResourceProcessor
{
    public RestResponse processRequest(HttpServletRequest req) throws RestServletException;
}
