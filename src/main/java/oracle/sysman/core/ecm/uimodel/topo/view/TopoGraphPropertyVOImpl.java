package oracle.sysman.core.ecm.uimodel.topo.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for graph property rows; it adds no behaviour of its own to EMViewObjectImpl.
 */
public class TopoGraphPropertyVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public TopoGraphPropertyVOImpl() {
  }
}
