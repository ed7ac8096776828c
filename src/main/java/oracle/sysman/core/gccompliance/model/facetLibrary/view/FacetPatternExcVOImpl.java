/*
 * A view object with only a default constructor, so all its behavior comes from EMViewObjectImpl.
 */
package oracle.sysman.core.gccompliance.model.facetLibrary.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class FacetPatternExcVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor.
   */
  public FacetPatternExcVOImpl() {
  }

}
