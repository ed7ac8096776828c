package oracle.sysman.emInternalSDK.webservices.rs.api.wadl;

import java.util.Map;

/**
 * Interface to represent a response for a WADL
 */

public interface WadlDocument
{
  /**
   * Method to return the base URL for the REST service within WADL response
   * @return resourses base URL
   */
  public String getResourcesBaseURI();

  /**
   * Method to return all the <code>WebResource</code>s within WADL response
   * @return Map of all the <code>WebResource</code>s in a WADL response else null
   */
  public Map<String, WebResource> getResources();
}
