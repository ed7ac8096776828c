package oracle.sysman.crs.cluster.model.view.regn.interconn;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * MasterHostsVO
 * View object implementation over the MasterHostsVO definition.
**/
public class MasterHostsVOImpl extends EMViewObjectImpl {
    
  /**
   * Default constructor.
   */  
  public MasterHostsVOImpl() {  
    // Only delegates to the superclass; the view object definition supplies the query and
    // attributes.
    super();
  }

}
