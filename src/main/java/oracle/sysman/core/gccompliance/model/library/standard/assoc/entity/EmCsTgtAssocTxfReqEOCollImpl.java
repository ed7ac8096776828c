/*
 * Entity cache subclass with only a default constructor, so all of its behavior is inherited
 * unchanged from EMEntityCache.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityCache;

public class EmCsTgtAssocTxfReqEOCollImpl extends EMEntityCache
{
  /**
   * This is the default constructor.
   */
  public EmCsTgtAssocTxfReqEOCollImpl()
  {
  }
}
