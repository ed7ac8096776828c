package oracle.sysman.bda.fetchlet.pojo;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

/**
 * Fetches a JSON answer of the cluster manager's REST API over HTTP(S) with basic
 * authentication.
 */
public class HadoopMetricsHTTPSCall
{
  /**
   * Returns the body of the answer to a GET of the URL; an answer other than 200 or a failed
   * connection raises BDAFetchletException.
   */
  public static String getMetrics(String url, String user, String password)
    throws BDAFetchletException
  {
    Client client = Client.create();
    client.addFilter(new HTTPBasicAuthFilter(user, password));
    try
    {
      ClientResponse response =
        client.resource(url).accept("application/json").get(ClientResponse.class);
      if (response.getStatus() != 200)
        throw new BDAFetchletException("HTTP " + response.getStatus() + " from " + url);
      return response.getEntity(String.class);
    }
    catch (ClientHandlerException e)
    {
      throw new BDAFetchletException("Cannot reach " + url + ": " + e.getMessage(), e);
    }
    finally
    {
      client.destroy();
    }
  }
}
