/*
 * Subclasses EMViewDefImpl unchanged; the two constructors only choose whether a name reaches the
 * parent.
 */
package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class EmCsCcsMapVODefImpl extends EMViewDefImpl
{
   public EmCsCcsMapVODefImpl(String sName)
   {
      super(sName);
   }

   public EmCsCcsMapVODefImpl()
   {
   }
}
