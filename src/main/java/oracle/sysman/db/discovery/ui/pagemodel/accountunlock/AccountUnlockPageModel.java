package oracle.sysman.db.discovery.ui.pagemodel.accountunlock;

import java.util.List;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.db.discovery.beans.accountunlock.AccountUnlockBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model of the popup that warns that the monitoring user's account is locked and offers to
 * unlock it: it readies the AccountUnlockBean for the target being configured and shows the popup
 * with the message of the failed connection test.
 */
public class AccountUnlockPageModel
{
  private static final Logger m_log = Logger.getLogger(AccountUnlockPageModel.class);

  private final AccountUnlockBean m_accountUnlockBean = new AccountUnlockBean();
  private String m_accountLockedMessage;
  private RichPopup m_accountLockedPopup;

  /**
   * Readies the unlock for a target without instances.
   */
  public void init(String targetName, String targetType, List<TargetEntityProperty> allProperties, String mode)
  {
    init(targetName, targetType, null, allProperties, mode);
  }

  /**
   * Readies the unlock for a target and its instances, in "add" or "edit" mode.
   */
  public void init(String targetName, String targetType, List instances, List<TargetEntityProperty> allProperties,
                   String mode)
  {
    try
    {
      m_accountUnlockBean.init(targetName, targetType, instances, allProperties, mode);
    }
    catch (EMCredentialException e)
    {
      m_log.severe("AccountUnlockPageModel-init-error - Target Name = " + targetName, e);
    }
  }

  /**
   * Shows the popup, bound to this page model, with the given message.
   */
  public void showAccountLockedWarningPopup(String accountLockedMessage)
  {
    m_accountLockedMessage = accountLockedMessage;
    if (m_accountLockedPopup != null)
    {
      m_accountLockedPopup.show(new RichPopup.PopupHints());
    }
  }

  public String getAccountLockedMessage()
  {
    return m_accountLockedMessage;
  }

  public AccountUnlockBean getAccountUnlockBean()
  {
    return m_accountUnlockBean;
  }

  public RichPopup getAccountLockedPopup()
  {
    return m_accountLockedPopup;
  }

  public void setAccountLockedPopup(RichPopup accountLockedPopup)
  {
    m_accountLockedPopup = accountLockedPopup;
  }
}
