/*
 * Resolves a credential reference for a job step and, when it refers to a credential set, binds it
 * to the step's target. getCredsReference first turns a missing GUID into one by building a
 * reference from the target type's named credential set, then looks that GUID up in the credential
 * service and passes the result to updateCredRef. updateCredRef can also be called by itself on a
 * reference got elsewhere. No state is kept between calls.
 */
package oracle.sysman.emo.hamanager;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Credential helpers of the high availability and recovery job steps: a credential reference
 * from its GUID (or from the target type's credential set when no GUID is given), bound to the
 * target it is used for.
 */
public class HAUtil
{
  public static EMCredentialReference getCredsReference(String credGuid, String targetName,
                                                        String targetType, String credSetName)
    throws EMCredentialException
  {
    EMCredentialReference credRef = null;
    // A given GUID wins over the set name. Deriving one from the set needs both targetType and
    // credSetName; otherwise credGuid stays null and null is returned.
    if (credGuid == null && targetType != null && credSetName != null)
    {
      // Only the GUID of this set-based reference is kept; the reference itself is fetched again
      // from the credential service below.
      EMCredsExtraInfo extrainfo =
        EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String, String>());
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      credGuid = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                   credSetName, extrainfo, activity).getReferenceGuid();
    }
    // Without a target name and type no lookup happens and null is returned, even when a GUID was
    // given or was just derived from the set.
    if (credGuid != null && targetName != null && targetType != null)
    {
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      credRef = cs.getCredentialReference(credGuid);
      updateCredRef(credRef, targetName, targetType);
    }
    return credRef;
  }

  /**
   * References of any other type, and null, are left unchanged. With a null targetType only the
   * target name is set on the reference.
   */
  public static void updateCredRef(EMCredentialReference credRef, String targetName, String targetType)
    throws EMCredentialException
  {
    if (credRef != null &&
        credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;
      if (targetType != null)
        credRefSet.setTargetName(targetName, targetType);
      else
        credRefSet.setTargetName(targetName);
    }
  }
}
