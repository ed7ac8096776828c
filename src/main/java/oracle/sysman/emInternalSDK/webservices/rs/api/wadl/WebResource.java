package oracle.sysman.emInternalSDK.webservices.rs.api.wadl;

import java.util.List;
import java.util.Map;

/**
 * Interface to represent a resource within a WADL response
 */
public interface WebResource
{

  /**
   * Method to return path for this resource
   * 
   * @return path of this <code>WebResource</code>, otherwise null
   */
  public String getPath();

  /**
   * Method to return full path for this resource
   * 
   * @return full path of this <code>WebResource</code>, otherwise null
   */
  public String getFullPath();

  /**
   * Method to get all the <code>Method</code>'s of this <code>WebResource</code>
   * 
   * @return <code>List<ResourceMethod></code> of all the <code>Method</code>s for this <code>WebResource</code>, otherwise null
   */
  public List<ResourceMethod> getMethods();

  /**
   * Method to check if this <code>WebResource</code> has any <code>Method</code>s
   * 
   * @return <code>true</code> if this <code>WebResource</code> has any <code>Method</code>, otherwise <code>false</code>
   */
  public boolean hasMethod();

  /**
   * Method to get the parent of this <code>WebResource</code>
   * 
   * @return An implementation object of <code>WebResource</code> interface representing the parent resource for this <code>WebResource</code>, else null is returned.
   */
  public WebResource getParent();

  /**
   * Method to get all the matrix <code>Parameter</code>s for this <code>WebResource</code>
   * 
   * @return <code>Map<String, Parameter></code> of all the matrix <code>Parameter</code>s of this <code>WebResource</code> if any, otherwise null
   */
  public Map<String, Parameter> getMatrixParameters();

  /**
   * Method to get all the template <code>Parameter</code>s for this <code>WebResource</code>
   * 
   * @return <code>Map<String, Parameter></code> of all the template <code>Parameter</code>s for this <code>WebResource</code> if any, otherwise null
   */
  public Map<String, Parameter> getTemplateParameters();

}
