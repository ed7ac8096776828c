/*
 * Subclasses EMViewDefImpl without adding any behaviour, offering only a named and a no-argument
 * constructor.
 */
package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class CcsAliasSelectorVODefImpl extends EMViewDefImpl
{
  public CcsAliasSelectorVODefImpl(String sName)
  {
    super(sName);
  }

  public CcsAliasSelectorVODefImpl()
  {
  }
}
