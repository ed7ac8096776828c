// Stand-in for the application server's JAX-RS client (weblogic.jaxrs.api.client.Client): the
// Jersey 1 client it is built on, with the constructor the callers use.
package weblogic.jaxrs.api.client;

import com.sun.jersey.api.client.ClientHandler;
import com.sun.jersey.api.client.config.ClientConfig;

public class Client extends com.sun.jersey.api.client.Client
{
  public Client(ClientHandler handler, ClientConfig config)
  {
    super(handler, config);
  }
}
