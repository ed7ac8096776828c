/*
 * Extends EMViewDefImpl, passing a supplied name to the base or building with none.
 */
package oracle.sysman.crs.cluster.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class ClusterRACDBListVODefImpl extends EMViewDefImpl
{
  public ClusterRACDBListVODefImpl(String name)
  {
    super(name);
  }

  public ClusterRACDBListVODefImpl()
  {
  
  }
}
