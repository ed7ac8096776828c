/*
 * Entity definition type that adds only a public no-argument constructor to EMEntityDefImpl;
 * EmCsKeywordEOImpl casts its looked-up definition to it.
 */
package oracle.sysman.core.gccompliance.model.library.standard.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

public class EmCsKeywordEODefImpl extends EMEntityDefImpl
{

  public EmCsKeywordEODefImpl()
  {
  }

}
