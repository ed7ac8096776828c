package oracle.sysman.core.ppc.model.view;

// ---------------------------------------------------------------------
// ---    This class is the base implementation class for the
// ---    oracle.sysman.core.ppc.model.view.CorePpcPolicyInstanceDetailsVO view object.
// ---------------------------------------------------------------------
public class CorePpcPolicyInstanceDetailsVOImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl
{




  /**
    *    This is the default constructor (do not remove)
    */
  public CorePpcPolicyInstanceDetailsVOImpl()
  {
  }
}
