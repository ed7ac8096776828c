package oracle.sysman.gcagent.common.comm.http;

import oracle.sysman.gcagent.common.comm.ProtocolHeader;
import oracle.sysman.gcagent.common.comm.ProtocolParameter;

/**
 * An agent protocol carried over HTTP: the method, headers and parameters of its request, and the
 * headers of its response.
 */
public abstract class HTTPProtocol
{
  public abstract HTTPMethod getRequestMethod();

  public abstract ProtocolHeader[] getRequestHeaders();

  public abstract ProtocolParameter[] getRequestParameters();

  public abstract boolean hasRequestContent();

  public abstract ProtocolHeader[] getResponseHeaders();

  public abstract boolean hasResponseContent();
}
