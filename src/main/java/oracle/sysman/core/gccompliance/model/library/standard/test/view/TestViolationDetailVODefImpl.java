/*
 * Definition class for a view object; both constructors only delegate to EMViewDefImpl, and the
 * named one passes its name along.
 */
package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class TestViolationDetailVODefImpl extends EMViewDefImpl
{
  public TestViolationDetailVODefImpl()
  {
  }
  public TestViolationDetailVODefImpl(String name)
  {
    super(name);
  }
}
