/*
 * Adds nothing to EMViewDefImpl beyond a default constructor and one passing its string to the
 * base.
 */
package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class EmCsgSubgroupVODefImpl extends EMViewDefImpl
{

  public EmCsgSubgroupVODefImpl( String s ){
    super( s );
  }

  /**
   * This is the default constructor.
   */
  public EmCsgSubgroupVODefImpl()
  {
  }

}
