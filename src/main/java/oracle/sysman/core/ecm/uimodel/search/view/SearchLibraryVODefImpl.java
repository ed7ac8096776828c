/*
 * Extends EMViewDefImpl without adding behavior; the named constructor passes its name to the base
 * class.
 */
package oracle.sysman.core.ecm.uimodel.search.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class SearchLibraryVODefImpl extends EMViewDefImpl
{
  public SearchLibraryVODefImpl(String name)
  {
    super(name);
  }

  public SearchLibraryVODefImpl()
  {
  }
}
