package oracle.sysman.emInternalSDK.ip.render.elem;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

/**
 * Interface for the rendering context available to IP JSP-based Dashboard Element parameter controllers.
 */
public interface ParamRenderContext 
  extends ElemRenderContext
{

  /**
   * 
   * Get the array of targets to which this element instance is directed.
   * 
   * @return array of targets for the element.  Can be an empty array if there are no
   *  targets.
   */
  public IPTarget[] getTargets();

  /**
   * 
   * Set the array of targets for this element instance - for use by page segment classes,
   * or by element controller code.
   * 
   * @param target Array of targets for the element
   */
  public void setTargets(IPTarget[] target);

  /**
   * Get the hash map of parameters for this element instance
   * Note: at the time of the onOpen method of the parameter page segment,
   * the parameters have NOT been initialized.  By the time the parameter page
   * segment's "onChange" is called, the values have been passed back.  Also note,
   * this the parameter dialog is closed and reopened as needed during the interaction
   * with the user, with only some of the parameters being passed this way causing
   * the others to default.  The parameter controller must keep track of what parameters
   * have been set.
   * 
   * @return HashMap with parameters, null if none
   */
  public HashMap getParameters();
}
