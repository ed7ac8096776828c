package oracle.sysman.core.ppc.model.view;

import oracle.sysman.core.ppc.model.entity.CorePpcPoliciesEOImpl;

// ---------------------------------------------------------------------
// ---    This class is the base implementation class for the
// ---    oracle.sysman.core.ppc.model.view.CorePpcPolicyInstanceDetailsVORow view row.
// ---------------------------------------------------------------------
public class CorePpcPolicyInstanceDetailsVORowImpl extends oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl
{


  /**
    *    This is the default constructor (do not remove)
    */
  public CorePpcPolicyInstanceDetailsVORowImpl()
  {
  }

  /**
    *    Gets CorePpcPolicyInstances entity object.
    */
  public oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl getCorePpcPolicyInstancesEO()
  {
    // Entity usage 0 is CorePpcPolicyInstances, returned only as the base EMEntityImpl type.
    return (oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl)getEntity(0);
  }

  /**
    *    Gets CorePpcPolicies entity object.
    */
  public CorePpcPoliciesEOImpl getCorePpcPoliciesEO()
  {
    // Usage 1 is cast to CorePpcPoliciesEOImpl. If the usage order changes, this cast fails.
    return (CorePpcPoliciesEOImpl)getEntity(1);
  }

  /**
    *    Gets ManagementEntity entity object.
    */
  public oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl getManagementEntityEO()
  {
    // Usage 2 is ManagementEntity. These indexes follow the order of the entity usages.
    return (oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl)getEntity(2);
  }
}
