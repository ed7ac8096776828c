/*
 * Supplies the page's assigned trust credentials by reading the handler stored under
 * pageFlowScope.credsBean, and fills that handler's list on first use.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCred;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class TrustCredentialsBean
{
  public TrustCredentialsBean()
  {
    super();
  }

  public List<TrustCred> findTrustCredsAssigned()
  {
    TrustCredsTypeHandler trustCredsTypeHandler = null;
    List<TrustCred> trustCredsAssigned;

    // Get the Credentials set/nonset data from the trust credentials type handler bean
    trustCredsTypeHandler = (TrustCredsTypeHandler)AdfUtil.resolveVariable("pageFlowScope.credsBean");
    // With no handler there is no list to read, so a localized error is thrown rather than
    // returning null.
    if (trustCredsTypeHandler == null)
    {
      ResourceBundle rb = ResourceBundle.getBundle(SecurityKeystoreMsg.class.getName(), AdfUtil.getClientLocale());
      LocalizedMessage msg = new LocalizedMessage(rb.getString("ERROR_TRUST_CREDS_HANDLER_REQD"));
      throw new EMSystemException(MessageType.ERROR, msg, null);
    }
    else
    {
      // The list is built only while it is null. initTrustCredsAssigned reads the handler class's
      // static target and credential set, so setTargetName must have run first for the right
      // target to load.
      if (trustCredsTypeHandler.getTrustCredsAssigned() == null)
      {
        trustCredsTypeHandler.setTrustCredsAssigned(TrustCredsTypeHandler.initTrustCredsAssigned());
      }
      trustCredsAssigned = trustCredsTypeHandler.getTrustCredsAssigned();
    }

    return trustCredsAssigned;
  }
}
