/*
 * Definition type that MgmtCsRulefolderEOImpl looks up and caches; it adds nothing to
 * EMEntityDefImpl.
 */
package oracle.sysman.core.gccompliance.model.library.standard.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

public class MgmtCsRulefolderEODefImpl extends EMEntityDefImpl
{

  /**
   * This is the default constructor.
   */
  public MgmtCsRulefolderEODefImpl()
  {
  }

}
