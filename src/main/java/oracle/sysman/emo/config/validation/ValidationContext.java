package oracle.sysman.emo.config.validation;

import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The inputs of a validator, by name. The target and its credential stand under the names
 * TARGET_NAME, TARGET_TYPE and EM_CRED_REF, so that a caller may set them either way.
 */
public class ValidationContext extends HashMap<String, Object>
{
  public static final String TARGET_NAME = "TARGET_NAME";
  public static final String TARGET_TYPE = "TARGET_TYPE";
  public static final String EM_CRED_REF = "EM_CRED_REF";

  public void setTargetName(String targetName)
  {
    put(TARGET_NAME, targetName);
  }

  public String getTargetName()
  {
    return (String)get(TARGET_NAME);
  }

  public void setTargetType(String targetType)
  {
    put(TARGET_TYPE, targetType);
  }

  public String getTargetType()
  {
    return (String)get(TARGET_TYPE);
  }

  public void setEMCredentialReference(EMCredentialReference credRef)
  {
    put(EM_CRED_REF, credRef);
  }

  public EMCredentialReference getEMCredentialReference()
  {
    return (EMCredentialReference)get(EM_CRED_REF);
  }
}
