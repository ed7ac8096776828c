/*
 * Subclasses EMViewDefImpl with no added logic; one constructor forwards a name to it, the other
 * takes none.
 */
package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class EmCsRuleCcsMapVODefImpl extends EMViewDefImpl
{
   public EmCsRuleCcsMapVODefImpl(String sName)
   {
      super(sName);
   }

   public EmCsRuleCcsMapVODefImpl()
   {
   }
}
