/*
 * Entity definition type that adds only a public no-argument constructor to EMEntityDefImpl.
 */
package oracle.sysman.core.gccompliance.model.library.standard.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

public class MgmtCsConfigStandardEODefImpl extends EMEntityDefImpl
{

  public MgmtCsConfigStandardEODefImpl()
  {
  }

}
