package oracle.sysman.emInternalSDK.webservices.core.rs.dispatch;

/**
 * HttpMethod for HTTP PUT request.
 */
class HttpPUT extends HttpPOST {

}
