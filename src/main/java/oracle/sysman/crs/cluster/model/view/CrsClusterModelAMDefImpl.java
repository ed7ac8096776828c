/*
 * Declares an application module definition type that adds nothing to its base.
 */
package oracle.sysman.crs.cluster.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

public class CrsClusterModelAMDefImpl
  extends EMApplicationModuleDefImpl
{
}
