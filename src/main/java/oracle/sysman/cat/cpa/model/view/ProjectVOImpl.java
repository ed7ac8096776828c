package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for projects. It adds nothing to the base class.
 */
public class ProjectVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor.
   */
  public ProjectVOImpl() {
  }
}
