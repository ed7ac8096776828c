/*
 * Resolves Enterprise Manager credentials for replay work. A credential reference is looked up
 * from its GUID through the security context's credential service, or built from a named
 * credential and its owner. The credential is then read from that reference, per target when the
 * reference is a credential set. String attributes such as the database role are read from the
 * resulting credential.
 */
package oracle.sysman.db.dbreplay.pojo.utility;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Utility methods relating to credential
 */

public class CredentialUtil
{

  /** Get the target credential for the specified credential reference */
  public static EMCredential getCredential(EMCredentialReference credRef, String targetName, String targetType)
    throws EMCredentialException
  {
    EMCredential cred = null;
    
    // All other reference types resolve through getCredential() alone, and targetName and
    // targetType are not used for them.
    if(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET == credRef.getCredReferenceType())
    {
      // A credential set reference resolves its credential per target.
      EMCredentialReferenceForCredSet credRefForCredSet = (EMCredentialReferenceForCredSet)credRef; 
      cred = credRefForCredSet.getCredential(targetName, targetType);
    }
    else
    {
      cred = credRef.getCredential();  
    }
    return cred;
  }
  
  /** Get credential reference back from credential reference guid */
  public static EMCredentialReference getCredentialReference(String credRefGuid) throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    // The credential service comes from the security context, and the GUID is resolved through it.
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference credRef = cs.getCredentialReference(credRefGuid);
    return credRef;
  }
  
  public static String getCredentialReferenceGuid(EMCredentialReference credRef)
  {
    // A null reference gives a null GUID instead of an exception.
    return (credRef != null) ? credRef.getReferenceGuid(): null;
  }

  public static EMCredentialReference getCredentialReferenceByCredName(String credName, String credOwner) 
    throws EMCredentialException
  {
    // Builds a reference to the credential named credName owned by credOwner, with the last two
    // arguments passed as null. A null result is turned into a ReferenceNotFound exception
    // carrying a localized message.
    EMCredentialReferenceForCredName name =
      EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
        credOwner,
        credName, 
        null, 
        null);
        
    if(name == null)
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound,
                                      DbreplayPojoUtil.getString("ERR_RETRIEVING_CREDENTIAL"));
    }
    return  (EMCredentialReference) name;
  }
  
  public static String findAttribute(EMCredential cred, String attributeKey) throws EMCredentialException
  {
    char[] value;
    // The value comes back as a char array and is copied into a String; if the call returns null,
    // the String constructor throws NullPointerException.
    value = cred.getAttributeValue(attributeKey);
    
    return new String(value);
  }

  public static String getDbRole(EMCredential cred) throws EMCredentialException
  {
    // The role is stored in the credential attribute keyed "DBRole".
    return findAttribute(cred, "DBRole");
  }
}
