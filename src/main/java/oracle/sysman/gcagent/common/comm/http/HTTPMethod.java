package oracle.sysman.gcagent.common.comm.http;

/**
 * The HTTP methods that agent protocols use.
 */
public enum HTTPMethod
{
  GET,
  POST
}
