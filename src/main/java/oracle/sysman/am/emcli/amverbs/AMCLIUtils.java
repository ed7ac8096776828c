package oracle.sysman.am.emcli.amverbs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility class for Common functionality
 *
 */
public class AMCLIUtils
{

  /**
   * Shared by all static helpers; nothing here holds per-call state.
   */
  private static final Logger m_logger = Logger.getLogger(AMCLIUtils.class);
  public static final int MAX_DP_NAME_LENGTH = 64;
  /**
   * Retrieve the Named Credentials
   * @param creds - Named credentials
   * @return The credential Reference
   */

  public static EMCredentialReference retrieveNamedCreds(String creds, String emUser)
  {

    // A blank name means no named credential was given, so the caller can fall back to preferred
    // credentials.
    if(creds == null || creds.trim().equals(""))
    {
      return null;
    }
    EMCredentialReference credRef = null;
    try
    {

      // Any lookup failure is logged and reported as null, so callers cannot tell a missing
      // credential from an error.
      credRef = CredentialUtils.retrieveNamedCreds(creds, emUser);
    }
    catch(Exception e)
    {
      m_logger.severe("Error while retrieving Named credential detail for " + creds, e);
      credRef = null;
    }
    return credRef;
  }

  /**
   * Method which retrieves the Preferred credentials of a Recovery Appliance 
   * @param targetName - The Recovery Appliance name
   * @return EMCredentialReference
   */
  
  public static EMCredentialReference retrievePreferredCreds(String targetName)
  {
    EMCredentialReference adminCredRef = null;
    try
    {

      EMCredentialReferenceForCredSet refSet = null;
      HashMap<String,String> map = new HashMap<String,String>();
      String refGuid = null;
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      // Preferred credentials are looked up by credential set name on the oracle_dblra target
      // type, and only bound to a target on the next line.
      refSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("oracle_dblra", "AMCredsNormal", extraInfo, activity);
      refSet.setTargetName(targetName);
      // A reference is returned only when a credential is actually set; otherwise the result stays
      // null.
      if(refSet.getCredential() != null)
      {
        refGuid = refSet.getReferenceGuid();
        adminCredRef = CredentialUtils.createCredentialReference(refGuid);

      }
    }
    catch(EMCredentialException e)
    {
      m_logger.severe("Error while retrieving Preferred credential detail for the " + targetName, e);
      adminCredRef = null;
    }
    return adminCredRef;
  }

/**
 * Method to validate the Target installed
 * @param targetName
 * @param targetType 
 * @return boolean
 */

public static boolean validateTarget(String targetName, String targetType)
{

  TargetManager tm = TargetManager.getInstance();
  String tName = null;
   
  try
  {
    // A missing target may surface as a TargetException, which counts as invalid.
    TargetInstance ti = tm.getTargetInstance(targetName, targetType); 
    tName = ti.getName();
    // An empty name is treated the same as an unknown target.
    if(tName == null || tName.equals(""))
      return false;
    else
      return true;
  }
  catch(TargetException e) 
  {
    return false;
  }
}

/**
 * Method to get the DOT index from Credential
 * @param inputString
 * @return int
 */
public static int getDotIndex(String inputString)
{
  // Pattern.quote is needed because split takes a regex and a bare "." would match every
  // character.
  String[] splitString = inputString.split(Pattern.quote("."));
  // Returns the offset where the third dot-separated part starts, e.g. "a.b.c.d" gives 4; with
  // fewer than three parts it returns 0.
  if(splitString != null && splitString.length > 2)
    return splitString[0].length() + splitString[1].length() + 2;
  else
    return 0;
  
}

/**
 * Method to validate the Space usage unit
 * @param spaceUnit - string denoting the unit provided
 * @param spaceUnitTypes - array of allowed space units.
 * @return boolean
 */
public static boolean allowedSpaceUnit(String spaceUnit, String[] spaceUnitTypes)
{
  // Null or empty allowed lists reject every unit.
  if(spaceUnitTypes == null || spaceUnitTypes.length == 0)
    return false;
    
  List<String> list = Arrays.asList(spaceUnitTypes);
  // The match is exact and case-sensitive.
  if(list.contains(spaceUnit))
    return true;
  else
    return false;

}

/**
 * Method to check whether the String is a valid number.
 * @param numString - string to be checked
 * @return boolean
 */

public static boolean IsNumber(String numString)
{
  try{
    // Accepts anything Double.parseDouble does, including "1e3", "NaN" and "Infinity"; null also
    // ends up false through the catch.
    Double.parseDouble(numString);
    return true;
  }catch(Exception e)
  {
    return false;
  }
  
}

}
