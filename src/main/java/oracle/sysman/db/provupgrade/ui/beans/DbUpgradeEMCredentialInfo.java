/*
 * Wraps one credential for the upgrade screens: its credential-store info and reference, a flag
 * marking a newly named credential, and the name that the credentials data bean uses as the option
 * label. Each field is set on its own and starts null or false. Nothing here keeps the name in
 * step with the wrapped info or reference.
 */
package oracle.sysman.db.provupgrade.ui.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class DbUpgradeEMCredentialInfo
{
  private EMCredentialInfo credentialInfo = null;
  private EMCredentialReference credentialRef = null;
  private boolean newNamedCredential = false;
  private String credentialName = null;
  

  public DbUpgradeEMCredentialInfo()
  {
  }

  public void setCredentialInfo(EMCredentialInfo credentialInfo)
  {
    this.credentialInfo = credentialInfo;
  }

  public EMCredentialInfo getCredentialInfo()
  {
    return credentialInfo;
  }

  public void setCredentialRef(EMCredentialReference credentialRef)
  {
    this.credentialRef = credentialRef;
  }

  public EMCredentialReference getCredentialRef()
  {
    return credentialRef;
  }

  public void setNewNamedCredential(boolean newNamedCredential)
  {
    this.newNamedCredential = newNamedCredential;
  }

  public boolean isNewNamedCredential()
  {
    return newNamedCredential;
  }

  public void setCredentialName(String credentialName)
  {
    this.credentialName = credentialName;
  }

  public String getCredentialName()
  {
    return credentialName;
  }
}
