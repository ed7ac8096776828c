// Stand-in for the application server's WS-Addressing helper (oracle.webservices.addressing.AddressingHelper):
// records the reply-to address of outgoing messages in a request context.
package oracle.webservices.addressing;

import java.util.Map;

public class AddressingHelper
{
  public static final String REPLY_TO = "oracle.webservices.addressing.replyTo";

  public static void setOutgoingReplyToAddress(Map<String, Object> requestContext, String address)
  {
    requestContext.put(REPLY_TO, address);
  }
}
