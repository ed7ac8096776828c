/*
 * Defines a serializable credential that exposes a database user name, password and role, plus an
 * optional guid and credential reference; the factory picks one of three implementations behind
 * it.
 */
package oracle.sysman.am.br.pojo.cred;

import java.io.Serializable;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public interface AmCredential extends Serializable
{

  public String getUserName() throws EMCredentialException;

  public String getPassword() throws EMCredentialException;

  public String getRole() throws EMCredentialException;

  public String getCredentialGuid();

  public EMCredentialReference getCredentialReference() throws EMCredentialException;

}
