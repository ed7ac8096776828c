package oracle.sysman.core.discovery.uimodel;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.sec.credstore.metadata.EMCredTypeColumnMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.agent.client.TMTargetCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.emd.dtd.Credential;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Class containing common utility methods for dealing with credentials.
 *
 */
public class CredentialUtil
{
  /**
   * Gets an Credential object for the given entity from the credentials list
   */
  public static Credential emCredentialToCredential(EMCredential emCredential, String credSet, String targetType) throws EMCredentialException
  {
    // Credential type comes from the stored credential and the set name from the caller; both are
    // copied onto the agent-side credential.
    TMTargetCredential tmCredential = new TMTargetCredential();
    String credType = emCredential.getCredTypeName();
    tmCredential.setType(credType);
    tmCredential.setName(credSet);
    
     // Get the Credential Properties
    List<EMCredentialAttribute> credentialAttributes = emCredential.getAttributes();
    // Get metadata for sensitive property checking
    EMCredTypeMetadataService emCredTypeMetadataService = EMCredTypeMetadataService.getInstance();
    // Metadata is looked up per target type and credential type; every attribute below must have
    // column metadata here or getColumnMetaData's result is dereferenced without a null check.
    EMCredTypeMetaData typeMetadata = emCredTypeMetadataService.getCredTypeMetadata(targetType, credType);
    // Convert to TMTargetCredential
    for (EMCredentialAttribute credentialAttribute : credentialAttributes)
    {
      String propertyName = credentialAttribute.getAttributeName();
      // Attribute values are char arrays; each is turned into a String here, so the value lives on
      // as an immutable String.
      String value = new String(credentialAttribute.getAttributeValue());
      EMCredTypeColumnMetaData columnMetaData = typeMetadata.getColumnMetaData(propertyName);
      boolean isSensitive = columnMetaData.isSensitive();
      // The single-argument PropertyValue is used for sensitive columns and the two-argument form
      // with false for the rest, so sensitivity follows the metadata, not the attribute.
      if (isSensitive)
        tmCredential.addProperty(propertyName, new TMTargetCredential.PropertyValue(value));
      else
        tmCredential.addProperty(propertyName, new TMTargetCredential.PropertyValue(value, false));
    }
    Credential credential = new Credential(tmCredential);
    return credential;
  }

  /**
   * Returns the first credential set whose columns contain the given property,
   * or null if none does.
   */
  public static String getCredSet(String propertyName, List<String> monitoringCredSets, String entityType)
  {
    // A null list of sets yields null, the same as no match.
    if (monitoringCredSets == null)
      return null;
    try
    {
      EMCredTypeMetadataService credtypeMetadataService = EMCredTypeMetadataService.getInstance();
      for (String credSet : monitoringCredSets)
      {
        // Sets without columns are skipped before asking for their columns.
        boolean credSetHasColumns = credtypeMetadataService.credSetHasColumns(entityType, credSet);
        if (!credSetHasColumns)
          continue;
        Set<String> columns = credtypeMetadataService.getCredSetColumns(entityType, credSet);
        // Sets are scanned in list order and the first whose columns include the property wins;
        // later matching sets are ignored.
        for (String column : columns)
          if (column.equals(propertyName))
            return credSet;
      }
    }
    catch (Exception e)
    {
      // Any failure while scanning is logged and turned into a null result, indistinguishable from
      // no match.
      logger.warning("Exception: ", e);
    }
    return null;
  }

  /**
   * Performs a validation on the provided credential.
   * 
   * @param emCredential the credential
   * @param targetName the target name
   * @param targetType the target type
   * @throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException if validation fails
   */
  public static void validateCredential(EMCredential emCredential, String targetName, String targetType) throws EMCredentialException
  {
    // validate the credentials
    EMCredentialInfo dummyCredInfo = EMCredentialObjectFactory.createCredentialInfo();
    // Validation uses a global-scope info carrying only the target name and type;
    // validateCredential throws EMCredentialException on failure.
    dummyCredInfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
    dummyCredInfo.setTargetName(targetName);
    dummyCredInfo.setTargetType(targetType);
    emCredential.validateCredential(dummyCredInfo);
  }

  /**
   * Does a deep comparison of the attributes in the EMCredential object
   * If the first object is null and so is the second object then that's it
   * else check for every credential attribute to make sure they are equal.
   * @param emCredential1
   * @param emCredential2
   */
  public static boolean attributesEqual(EMCredential emCredential1, EMCredential emCredential2)
  {
    // Starts true and is only ANDed down, so any one mismatch makes the result false.
    boolean result = true;
    try
    {
      // check for null
      if(emCredential1 != null && emCredential2!= null)
      {
        List<String> l1 = emCredential1.getAttributeNames();
        List<String> l2 = emCredential2.getAttributeNames();
        // Two empty name lists count as equal; a non-empty list only needs to share at least one
        // name with the other, not the same set.
        if (l1.isEmpty())
        {
          result &= l2.isEmpty();
        }
        else
        {
          boolean disjoint = Collections.disjoint(l1, l2);
          result &= !disjoint;
        }
        
        // Only names from the first credential are compared, so extra names in the second do not
        // affect the result.
        for(String name:l1)
        {
          char[] v1 = getAttributeValue(emCredential1, name);
          char[] v2 = getAttributeValue(emCredential2, name);
          // Both values must be absent or both present and equal as strings; a value that fails to
          // read counts as absent.
          if(v1 != null && v2 != null)
          {
            String s1 = new String(v1);
            String s2 = new String(v2);
            result &= s1.equals(s2);
          }
          else
            result &= v1 == null && v2 == null;
        }
      }
      else
        result = emCredential1 == null && emCredential2 == null;
        
    } 
    catch (Exception e)
    {
      logger.warning("Exception: ", e);
      // Any exception makes the credentials count as unequal.
      result = false;
    }
    return result;
  }

  /**
   * Similar to EMCredential.getAttributeValue, but returns null
   * instead of throwing an EMCredentialException
   *
   * @param emCredential
   * @param name
   * @return the attribute value, or null
   */
  public static char[] getAttributeValue(EMCredential emCredential, String name)
  {
    char[] result = null;
    try
    {
      // An EMCredentialException is swallowed, so a missing attribute and a failed read both give
      // null.
      result = emCredential.getAttributeValue(name);
    } 
    catch (EMCredentialException e)
    {
      // return null to the caller
    }
    return result;
  }
  
  /**
   * Constructor is private since this is a utility class
   */
  private CredentialUtil()
  {
    // Private constructor
  }

  /**
   * The logger name is the literal string shown, not the class name.
   */
  private static final Logger logger = Logger.getLogger("CredentialUtil.class");
}
