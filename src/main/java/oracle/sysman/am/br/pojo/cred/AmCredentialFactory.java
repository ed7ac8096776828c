/*
 * Picks the AmCredential implementation from the argument type: a guid with target name and type,
 * an existing credential reference, or a credential instance; callers see only the interface.
 */
package oracle.sysman.am.br.pojo.cred;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class AmCredentialFactory
{

  public static AmCredential createAmCredential(String guid, String targetName, String targetType)
  {
    return new AmCredentialGuid(guid, targetName, targetType);
  }

  public static AmCredential createAmCredential(EMCredentialReference credRef)
  {
    return new AmCredentialReference(credRef);
  }

  public static AmCredential createAmCredential(EMCredential cred)
  {
    return new AmMonitorCredential(cred);
  }

}
