package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

/**
 * Where a token travels in a message: a cookie, a header, or the content.
 */
public enum TokenCarrier
{
  COOKIE,
  HEADER,
  CONTENT
}
