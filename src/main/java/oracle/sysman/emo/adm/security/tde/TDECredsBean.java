package oracle.sysman.emo.adm.security.tde;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

/**
 * What a keystore operation on the database host needs: the host credentials (as the credential segment selected them), the keystore passwords, the HSM or key vault endpoint password and the wallet and TNS_ADMIN locations proposed.
 */
public class TDECredsBean
{
  private EMCredsSegmentBean credSegmentBean;
  private String walletPasswd;
  private String newWalletPasswd;
  private String hsmPasswd;
  private String proposedWalletLocation;
  private String suggestedTNSAdminLoc;

  public void setCredSegmentBean(EMCredsSegmentBean credSegmentBean)
  {
    this.credSegmentBean = credSegmentBean;
  }

  public EMCredsSegmentBean getCredSegmentBean()
  {
    return credSegmentBean;
  }

  public void setWalletPasswd(String walletPasswd)
  {
    this.walletPasswd = walletPasswd;
  }

  public String getWalletPasswd()
  {
    return walletPasswd;
  }

  public void setNewWalletPasswd(String newWalletPasswd)
  {
    this.newWalletPasswd = newWalletPasswd;
  }

  public String getNewWalletPasswd()
  {
    return newWalletPasswd;
  }

  public void setHsmPasswd(String hsmPasswd)
  {
    this.hsmPasswd = hsmPasswd;
  }

  public String getHsmPasswd()
  {
    return hsmPasswd;
  }

  public void setProposedWalletLocation(String proposedWalletLocation)
  {
    this.proposedWalletLocation = proposedWalletLocation;
  }

  public String getProposedWalletLocation()
  {
    return proposedWalletLocation;
  }

  public void setSuggestedTNSAdminLoc(String suggestedTNSAdminLoc)
  {
    this.suggestedTNSAdminLoc = suggestedTNSAdminLoc;
  }

  public String getSuggestedTNSAdminLoc()
  {
    return suggestedTNSAdminLoc;
  }
}
