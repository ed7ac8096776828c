/*
 * Subclasses EMEntityCache with only an empty public constructor, so all of its behavior is
 * inherited unchanged.
 */
package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityCache;

public class EmCsCcsMapEOCollImpl extends EMEntityCache
{
  /**
   * This is the default constructor.
   */
  public EmCsCcsMapEOCollImpl()
  {
  }
}
