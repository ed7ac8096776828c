package oracle.sysman.emInternalSDK.db.provapp.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

/**
 * One credential row of the host credential page: the target (Oracle home or host) that it is
 * for, the named credential that it uses and the credential picked for it.
 */
public class DbProvisioningCredentialsDetails
{
  private String oracleHomeName;
  private String targetType;
  private String namedCreds;
  private EMCredentialInfo selectedNormalCredential;

  public String getOracleHomeName() {
    return oracleHomeName;
  }

  public void setOracleHomeName(String oracleHomeName) {
    this.oracleHomeName = oracleHomeName;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getNamedCreds() {
    return namedCreds;
  }

  public void setNamedCreds(String namedCreds) {
    this.namedCreds = namedCreds;
  }

  public EMCredentialInfo getSelectedNormalCredential() {
    return selectedNormalCredential;
  }

  public void setSelectedNormalCredential(EMCredentialInfo selectedNormalCredential) {
    this.selectedNormalCredential = selectedNormalCredential;
  }
}
