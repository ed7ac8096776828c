/*
 * Adds nothing to EMEntityDefImpl; EmCsTgtAssocTxfReqEOImpl.getDefinitionObject casts its
 * looked-up definition to this type.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

public class EmCsTgtAssocTxfReqEODefImpl extends EMEntityDefImpl
{
  /**
   * This is the default constructor.
   */
  public EmCsTgtAssocTxfReqEODefImpl()
  {
  }
}
