/*
 * Static and instance helpers used inside the credential store. They look up a reference by guid,
 * resolve a localized credential-set name, and flatten a credential's attributes into a map keyed
 * by set column.
 */
package oracle.sysman.core.sec.credstore;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;

import org.apache.log4j.Category;

public class EMCredentialInternalAPI
{

/**
 * The logger is registered under EMCredentialService, not this class.
 */
private static final Category s_log 
= LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, EMCredentialService.class);
  
  
  public static EMCredentialReference getCredentialReference (
               Connection conn,
               String referenceGuid) 
          throws EMCredentialException
  {
     EMCredentialReference ref = null;
     // Only the conn and referenceGuid arguments vary; the other arguments are always 1 and null
     // here.
     ref = EMCredentialUtil.getCredentialReference(conn,
                   1,
                   referenceGuid,
                   null,
                   null,
                   null,
                   null);
     return ref;
  }
  
  /**
   * Resolves the set name's NLS id from metadata, then passes setName as the default label, so the
   * raw set name is returned when no localized label is found.
   */
  public String getNLSCredSetName(String targetType, String setName) throws EMCredentialException
  {
    EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
    String nlsid = ms.getSetnameNlsid(targetType, setName);
    String s = EMCredNLSUtils.getLocalizedDisplayLabel(targetType, setName, nlsid);
    return s;
  }
  
  public static HashMap<String, String> convertToSetProperties(String targetType, String setname, EMCredential cred) throws EMCredentialException
  {
    HashMap<String, String> retmap = new HashMap<String, String>();
    // In case of a column-based credential set, convert the
    // EMCredential object (as passed in) into a HashMap<String, String>
    // keyed by set column name
    EMCredTypeMetadataService ctmds = EMCredTypeMetadataService.getInstance();
    String tt = targetType;

    // Targets that inherit credentials are resolved through the target type they inherit from, and
    // that type is used for every later metadata lookup.
    if (ctmds.isTargetUsingInheritedCreds(targetType))
    {
      tt = ctmds.getInheritedTargetType(targetType);
    }
    
    // If the set has no columns, the loop is skipped and an empty map is returned.
    if (ctmds.credSetHasColumns(tt, setname))
    {
      List<EMCredentialAttribute> credAttributes = cred.getAttributes();
      for (EMCredentialAttribute credentialAttribute : credAttributes)
      {
        String typecolname = credentialAttribute.getAttributeName();
        // The attribute value is copied into an immutable String.
        String value = new String(credentialAttribute.getAttributeValue());
        String setcolname;
        
        try
        {
          // The type's column name is mapped to the set's column name. A column that cannot be
          // mapped throws, and the catch skips only that attribute.
          setcolname = EMCredentialUtil.getSetColumnFromTypeColumn(tt, setname, typecolname);
          retmap.put(setcolname, value);  
        }
        catch (EMCredentialException e)
        {
          // Unmapped attributes are dropped silently apart from this debug line, so the result can
          // hold fewer entries than the credential has.
          if (s_log.isDebugEnabled()) s_log.debug(e.getMessage());
        }
      }
    }

    return retmap;
  }

}
