/*
 * Adds no behavior to EMViewDefImpl: one constructor forwards its string to the base, the other
 * takes defaults.
 */
package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class EmCsgHierarchyVODefImpl extends EMViewDefImpl
{

	  public EmCsgHierarchyVODefImpl( String s ){
	    super( s );
	  }

	  /**
	   * This is the default constructor.
	   */
	  public EmCsgHierarchyVODefImpl()
	  {
	  }

}
