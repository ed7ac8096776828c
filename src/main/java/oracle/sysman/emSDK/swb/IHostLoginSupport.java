/*
 * Declares a single method that sets a host credential reference for an HTTP request.
 */
package oracle.sysman.emSDK.swb;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public interface IHostLoginSupport
{
    void setHostCredRef( HttpServletRequest hsreq, EMCredentialReference credRef );
}
