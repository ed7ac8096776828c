/*
 * HEAD requests reuse the GET handling unchanged: no body, and the parameters go into the query
 * string.
 */
package oracle.sysman.emInternalSDK.webservices.rs.dispatch;

class HttpHEAD extends HttpGET {

}
