/*
 * Reference to a credential that is found by owner and name. It records the reference type, owner,
 * name, extra info and activity through inherited setters. The two constructors differ in where
 * the guid comes from: one is given it, the other derives it.
 */
package oracle.sysman.core.sec.credstore;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;

public class EMCredentialReferenceForCredNameImpl extends EMCredentialReferenceImpl 
                                                  implements EMCredentialReferenceForCredName
{

  public EMCredentialReferenceForCredNameImpl(String credguid, String credOwner, String credName,
                  EMCredsExtraInfo info, EMActivity activity) throws EMCredentialException
  {
    // The given guid becomes only the reference guid. The cred guid is not set by this
    // constructor.
    String guid = credguid;
    setCredReferenceType(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME);
    setCredOwner(credOwner);
    setCredName(credName);   
    setExtraInfo(info);
    setActivity(activity);
    setReferenceGuid(guid);
  }
  
  public EMCredentialReferenceForCredNameImpl(String credOwner, String credName,
      EMCredsExtraInfo info, EMActivity activity) throws EMCredentialException
  {
    String guid = null;
    if (credOwner != null && credName != null)
    {
      // The guid is computed from owner and name only when both are non-null, otherwise it stays
      // null.
      guid = EMCredentialUtil.getCredentialId(credOwner, credName);
    }
    setCredReferenceType(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME);
    setCredOwner(credOwner);
    setCredName(credName);   
    setExtraInfo(info);
    setActivity(activity);
    setReferenceGuid(guid);
    // The same derived guid serves as both the reference guid and the cred guid.
    setCredGuid(guid);
  }

  /**
   * The name comes first and the owner second, the opposite order from the constructors.
   */
  public void setCredName(String credName, String credOwner)
  {
    setCredOwner(credOwner);
    setCredName(credName);   
  }

}
