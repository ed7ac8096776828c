// Stand-in for the application server's message properties (oracle.j2ee.ws.common.InternalMessageProperties):
// the dispatch that a request context belongs to.
package oracle.j2ee.ws.common;

import java.util.Map;

import oracle.j2ee.ws.common.jaxws.OracleDispatch;

public class InternalMessageProperties
{
  public static final String DISPATCH = "oracle.j2ee.ws.common.dispatch";

  public static void setDispatch(Map<String, Object> context, OracleDispatch dispatch)
  {
    context.put(DISPATCH, dispatch);
  }
}
