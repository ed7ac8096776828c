package oracle.sysman.emInternalSDK.webservices.core.rs.dispatch;

/**
 * HEAD requests reuse the query parameter and payload handling of GET
 */
class HttpHEAD extends HttpGET
{
}
