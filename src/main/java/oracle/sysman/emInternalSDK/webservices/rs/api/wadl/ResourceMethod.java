package oracle.sysman.emInternalSDK.webservices.rs.api.wadl;

import java.util.List;

import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;

/**
 * Interface to represent a Method (under a different resource) in a WADL response
 */
public interface ResourceMethod
{

  /**
   * Method to get ID for this ResourceMethod
   * @return ID of this ResourceMethod, otherwise null
   */
  public String getId();

  /**
   * Method to get name of this ResourceMethod
   * @return name of this ResourceMethod, otherwise null
   */
  public MethodType getName();

  /**
   * Method to get all the <code>MethodRequest</code>s for this ResourceMethod
   * @return <code>List<MethodRequest></code> of all the <code>MethodRequest</code>s of this <code>ResourceMethod</code> if any, otherwise null
   */
  public List<MethodRequest> getRequests();

  /**
   * Method to get all the <code>MethodResponse</code>s for this ResourceMethod
   * @return <code>List<MethodResponse></code> of all the <code>MethodResponse</code>s of this <code>ResourceMethod</code> if any, otherwise null
   */
  public List<MethodResponse> getResponses();

  /**
   * Method to get resource for this method
   * @return An implementation object of <code>WebResource</code> interface representing the resource for this <code>ResourceMethod</code>, else null is returned.
   */
  public WebResource getResource();

}
