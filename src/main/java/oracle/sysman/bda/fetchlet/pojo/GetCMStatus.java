package oracle.sysman.bda.fetchlet.pojo;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

/**
 * Checks that the cluster manager answers: a GET of its URL with basic authentication.
 */
public class GetCMStatus
{
  /**
   * Returns the HTTP status of the answer as text ("200" when the manager is up), or the reason
   * when no answer came.
   */
  public static String getMetrics(String url, String user, String password)
  {
    Client client = Client.create();
    client.addFilter(new HTTPBasicAuthFilter(user, password));
    try
    {
      ClientResponse response =
        client.resource(url).accept("application/json").get(ClientResponse.class);
      return String.valueOf(response.getStatus());
    }
    catch (ClientHandlerException e)
    {
      return e.getMessage();
    }
    finally
    {
      client.destroy();
    }
  }
}
