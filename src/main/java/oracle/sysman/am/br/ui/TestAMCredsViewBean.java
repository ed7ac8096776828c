/*
 * Implements the credential-test view bean contract with no behavior: credential info passed to
 * setCredentialInfo is ignored, and getContext always returns null.
 */
package oracle.sysman.am.br.ui;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;

public class TestAMCredsViewBean implements EMTestCredsViewBean
{

  @Override
  public void setCredentialInfo(EMCredentialInfo info)
  {

  }

  @Override
  public EMTestContext getContext() throws EMCredentialException
  {
    return null;
  }
  
}
