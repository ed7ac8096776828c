/*
 * PUT requests reuse the POST handling: the same choice of body and the same query parameter
 * rules.
 */
package oracle.sysman.emInternalSDK.webservices.rs.dispatch;

class HttpPUT extends HttpPOST {

}
