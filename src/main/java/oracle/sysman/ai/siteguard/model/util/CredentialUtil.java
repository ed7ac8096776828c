/*
 * Wraps the EM credential store so callers can turn a named or preferred credential into a GUID,
 * turn a GUID into a Credential with user name and password, and list the named credentials for a
 * target type. One static EMSecurityContext is fetched on first use by whichever entry point runs
 * first, and later calls reuse it. GUID lookups go through getCredentialReference, which checks
 * CacheManager under "EMCredentialReference" before asking the credential service and then caches
 * the answer. The listing methods search named credentials in the "TARGETS" scope for one target
 * type and one credential type. The getCredParam helpers join one field of each credential with a
 * marker token.
 */
package oracle.sysman.ai.siteguard.model.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.manager.CacheManager;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Declared abstract and holds only static members, so it is used through the class and never
 * instantiated.
 */
public abstract class CredentialUtil
{
  /**
   * Credential type name for node manager credentials; the two keys below are the attribute names
   * getCredential reads for the user name and password of that type.
   */
  public static final String NM_CRED_TYPE = "NodeManagerCreds";
  public static final String NMUSERNAME = "typeUsername";
  public static final String NMPASSWORD = "typePassword";

  /**
   * Credential type name for WebLogic credentials; the two keys below are the attribute names
   * getCredential reads for that type.
   */
  public static final String WLS_CRED_TYPE = "WLCreds";
  public static final String WLUSERNAME = "UserName";
  public static final String WLPASSWORD = "password";
  
  private static final Logger logger = Logger.getLogger(CredentialUtil.class);

  /**
   * Set on first use by any public entry point and shared by every later call; nothing resets it,
   * so the first context obtained stays in use.
   */
  private static EMSecurityContext securityContext = null;

  /**
   * Supplies the shared context so the two-argument overload, which skips the service lookup when
   * the context is null, gets a real one.
   */
  public static EMCredentialReference getCredentialReference(String credGuid) throws ConfigurationException
  {
    if (securityContext == null)
    {
      securityContext = EMSecurityContext.getSecurityContext();
    }

    return getCredentialReference(credGuid, securityContext);
  }

  /**
   * Builds a reference from owner and name with empty extra info and the default activity, then
   * reads its GUID; the cache is not consulted on this path.
   */
  public static String getCredentialGuid(String credName, String owner) throws Exception
  {
    String credGuid = null;
    if (securityContext == null)
    {
      securityContext = EMSecurityContext.getSecurityContext();
    }
    Map<String, String>              map = new HashMap<String, String>();
    EMActivity                activity = EMCredentialObjectFactory.createDefaultActivity();
    EMCredsExtraInfo              info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMCredentialReferenceForCredName ecr1 = 
      EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(owner, credName, info, activity);

    credGuid = ecr1.getReferenceGuid();
    return credGuid;
  }

  /**
   * Keeps the GUID on the Credential: a non-empty stored GUID is returned as is, otherwise it is
   * resolved from name and owner and written back, so a second call on the same object skips the
   * lookup.
   */
  public static String getCredentialGuid(Credential credential) throws Exception
  {
    String credGuid = credential.getCredentialGuid();
    if (StringUtil.isNotEmpty(credGuid))
    {
      return credGuid;
    }
    credGuid = getCredentialGuid(credential.getCredentialName(), credential.getCredentialOwner());
    credential.setCredentialGuid(credGuid);
    return credGuid;
  }

  /**
   * Resolves the credential set for the target type, named through getMappedCredentialType, then
   * returns the GUID of the named credential that the set associates with the given target.
   */
  public static String getPreferredCredentialGuid(String targetName, String targetType, String credentialType) throws Exception
  {
    String credGuid = null;
    if (securityContext == null)
    {
      securityContext = EMSecurityContext.getSecurityContext();
    }

    Map<String, String>               map = new HashMap<String, String>();
    EMActivity                 activity = EMCredentialObjectFactory.createDefaultActivity();
    EMCredsExtraInfo               info = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
    EMCredentialReferenceForCredSet ecr1 = 
      EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, getMappedCredentialType(credentialType), info, activity);

    credGuid = ecr1.getAssociatedNamedCredentialReference(targetName, targetType).getReferenceGuid();
    return credGuid;
  }

  /**
   * Matches case-insensitively, so "hostnormal" gives "HostCredsNormal" and "WLSADMIN" gives
   * "WLCredsAdministration"; null or any other value gives null.
   */
  private static String getMappedCredentialType(String credentialType)
  {
    if (credentialType == null)
      return null;
    if (credentialType.equalsIgnoreCase("HostNormal"))
      return "HostCredsNormal";
    if (credentialType.equalsIgnoreCase("HostPrivileged"))
      return "HostCredsPriv";
    if (credentialType.equalsIgnoreCase("DatabaseSysdba"))
      return "DBCredsSYSDBA";
    if (credentialType.equalsIgnoreCase("WLSAdmin"))
    {
      return "WLCredsAdministration";
    }

    return null;
  }

  /**
   * The GUID must resolve to a named-credential reference, because the result is cast to
   * EMCredentialReferenceForCredName before its name is read.
   */
  public static String getCredName(String credGuid)
    throws ConfigurationException
  {
    if (logger.isFinerEnabled()) {
      logger.entering("CredentialUtil", "getCredName", new Object[] { credGuid });
    }
    EMCredentialReference ref = getCredentialReference(credGuid);
    EMCredentialReferenceForCredName ecr = (EMCredentialReferenceForCredName)ref;
    String credName = ecr.getCredName();
    if (logger.isFinerEnabled()) {
      logger.exiting("CredentialUtil", "getCredName", credName);
    }
    return credName;
  }

  /**
   * Looks in the cache first and returns a hit at once; on a miss it fetches the reference from
   * the credential service and caches it under the GUID, so repeated lookups of one GUID reach the
   * service once.
   */
  public static EMCredentialReference getCredentialReference(String credGuid, EMSecurityContext securityContext)
    throws ConfigurationException
  {
    if (logger.isFinerEnabled()) {
      logger.entering("TargetManager", "getCredentialReference", new Object[] { credGuid, securityContext });
    }
    EMCredentialReference ref = (EMCredentialReference)CacheManager.getFromCache("EMCredentialReference", credGuid);
    if (ref != null)
    {
      return ref;
    }
    EMCredentialService credService = null;
    try {
      // With a null context nothing is fetched or cached and the method returns null.
      if (securityContext != null)
      {
        credService = EMSecurityContext.getCredentialService();

        ref = credService.getCredentialReference(credGuid);
        CacheManager.addToCache(ref, "EMCredentialReference", credGuid);
      }
    }
    catch (EMCredentialException e)
    {
      // Wraps the store failure and puts the GUID in the message so the failing credential can be
      // identified.
      throw new ConfigurationException("Credential could not be obtained for credGuid: " + credGuid + ". Reason: " + e.getMessage(), e);
    }

    if (logger.isFinerEnabled()) {
      logger.exiting("TargetManager", "getCredentialReference", ref);
    }
    return ref;
  }

  public static Credential getCredential(String credGuid) throws ConfigurationException
  {
    if (securityContext == null)
    {
      securityContext = EMSecurityContext.getSecurityContext();
    }

    return getCredential(credGuid, securityContext);
  }

  /**
   * Resolves the reference, picks the attribute keys that match its credential type, and copies
   * user name, password, name, owner and GUID into a new Credential; if the reference is null an
   * empty Credential is returned rather than null.
   */
  public static Credential getCredential(String credGuid, EMSecurityContext securityContext) throws ConfigurationException
  {
    Credential cred = new Credential();
    EMCredentialReference ref = null;
    String userKey = null; String passwordKey = null;
    char[] username = null; char[] password = null;
    try {
      ref = getCredentialReference(credGuid, securityContext);
      if (ref != null)
      {
        EMCredential emCred = ref.getCredential();
        String credType = emCred.getCredTypeName();
        // Only HostCreds, DBCreds, NodeManagerCreds and WLCreds have known attribute keys; any
        // other type leaves both keys null.
        if ("HostCreds".equals(credType))
        {
          userKey = "HostUserName";
          passwordKey = "HostPassword";
        }
        else if ("DBCreds".equals(credType))
        {
          userKey = "DBUserName";
          passwordKey = "DBPassword";
        }
        else if ("NodeManagerCreds".equals(credType))
        {
          userKey = CredentialUtil.NMUSERNAME;
          passwordKey = CredentialUtil.NMPASSWORD;
        }
        else if ("WLCreds".equals(credType))
        {
          userKey = CredentialUtil.WLUSERNAME;
          passwordKey = CredentialUtil.WLPASSWORD;
        }

        // Skips attribute reads for unmapped types, so such a credential comes back with null user
        // name and password but with name, owner and GUID still set.
        if ((StringUtil.isNotEmpty(userKey)) && (StringUtil.isNotEmpty(passwordKey)))
        {
          username = emCred.getAttributeValue(userKey);
          password = emCred.getAttributeValue(passwordKey);
        }

        cred.setPassword(password);
        cred.setUserName(username);
        // Assumes the GUID names a named credential; the cast fails for any other reference kind.
        EMCredentialReferenceForCredName ref1 = (EMCredentialReferenceForCredName)ref;
        cred.setCredentialName(ref1.getCredName());
        cred.setCredentialOwner(ref1.getCredOwner());
        cred.setCredentialGuid(credGuid);
      }

      return cred;
    }
    catch (ConfigurationException e) {
      throw e;
    }
    catch (EMCredentialException e)
    {
      throw new ConfigurationException(e);
    }
  }

  /**
   * Walks every entry and keeps the last value, so with several credentials the one returned
   * depends on the map's iteration order; an empty map gives null.
   */
  public static EMCredentialReference getCredentialRefFromTarget(Target target)
    throws Exception
  {
    Map map = target.getCredentials();

    Iterator it = map.entrySet().iterator();
    EMCredentialReference credRef = null;
    while (it.hasNext())
    {
      Map.Entry pairs = (Map.Entry)it.next();
      credRef = (EMCredentialReference)pairs.getValue();
    }

    return credRef;
  }

  public static String getTargetNameFromCredRef(EMCredentialReference credRef)
    throws Exception
  {
    // The reference must be a named-credential reference, since its credential info supplies the
    // target name.
    EMCredentialReferenceForCredName ref = (EMCredentialReferenceForCredName)credRef;
    EMCredentialInfo info = ref.getCredentialInfo();

    return info.getTargetName();
  }

  public static List<Credential> getAllHostNormalCredentials()
  {
    return getAllCredentials("host","HostCreds");
  }

  /**
   * Uses the same "host" and "HostCreds" search as the normal variant, so both methods return the
   * same credentials.
   */
  public static List<Credential> getAllHostPrivilegedCredentials()
  {
    return getAllCredentials("host","HostCreds");
  }

  public static List<Credential> getAllNodeManagerCredentials()
  {
    return getAllCredentials("weblogic_domain","NodeManagerCreds");
  }

  public static List<Credential> getAllWeblogicAdminCredentials()
  {
    return getAllCredentials("weblogic_j2eeserver","WLCreds");
  }
  
  public static List<Credential> getAllDatabaseSysdbaCredentials()
  {
    return getAllCredentials("oracle_database","DBCreds");
  }
  
  public static List<String> getAllHostNormalCredentialNames()
  {
    return getAllCredentialNames("host","HostCreds");
  }

  public static List<String> getAllHostPrivilegedCredentialNames()
  {
    // Same search as getAllHostNormalCredentialNames, so the two name lists match.
    return getAllCredentialNames("host","HostCreds");
  }

  public static List<String> getAllNodeManagerCredentialNames()
  {
    return getAllCredentialNames("weblogic_domain","NodeManagerCreds");
  }

  public static List<String> getAllWeblogicAdminCredentialNames()
  {
    return getAllCredentialNames("weblogic_j2eeserver","WLCreds");
  }
  
  public static List<String> getAllDatabaseSysdbaCredentialNames()
  {
    return getAllCredentialNames("oracle_database","DBCreds");
  }
  
  /**
   * Each returned Credential carries only name, owner and GUID, with no user name or password; any
   * failure is logged and null is returned, which callers can tell apart from an empty list.
   */
  public static List<Credential> getAllCredentials(String targetType, String credentialType)
  {
    EMCredentialService credService = null;
    if (securityContext == null)
    {
      securityContext = EMSecurityContext.getSecurityContext();
    }
    
    try
    {
      credService = EMSecurityContext.getCredentialService();
      
      List<String> credTypeList = new ArrayList<String>();
      credTypeList.add(credentialType);
      // Searches the "TARGETS" scope for the given target type, with a one-element credential-type
      // list as the filter.
      List<EMCredentialInfo> credentialInfoList = credService.searchNamedCredentials("TARGETS", null, targetType, null, credTypeList); 
      List<Credential> credentialList = new ArrayList<Credential>();
      for (EMCredentialInfo credInfo : credentialInfoList)
      {
        Credential sgCred = new Credential();
        sgCred.setCredentialName(credInfo.getCredName());
        sgCred.setCredentialOwner(credInfo.getCredOwner());
        sgCred.setCredentialGuid(credInfo.getCredentialGuid());
        credentialList.add(sgCred);
      }
      return credentialList;
    }
    catch (Exception e)
    {
      logger.severe("Failed to get credentials.", e);
      return null;
    }  
  }
  
  public static List<String> getAllCredentialNames(String targetType, String credentialType)
  {
    // Null from getCredentials, meaning the search failed, is passed on as null rather than an
    // empty list.
    List<EMCredentialInfo> credentialInfoList = getCredentials(targetType, credentialType);
    if (credentialInfoList == null)
    {
      return null;
    }
    
    List<String> credentialList = new ArrayList<String>();
    for (EMCredentialInfo credInfo : credentialInfoList)
    {
      credentialList.add(credInfo.getCredName());
    }
    return credentialList;
  }
  
  /**
   * Fills ten caller-owned lists with one credential service; entries are appended, so lists that
   * already hold items keep them.
   */
  public static void getCredentialInfoForInit(List<Credential> allHostNormalCredentials,
                                              List<String>     allHostNormalCredentialNames,
                                              List<Credential> allHostPrivilegedCredentials,
                                              List<String>     allHostPrivilegedCredentialNames,
                                              List<Credential> allNodeManagerCredentials,
                                              List<String>     allNodeManagerCredentialNames,
                                              List<Credential> allWeblogicAdminCredentials,
                                              List<String>     allWeblogicAdminCredentialNames,
                                              List<Credential> allDatabaseSysdbaCredentials,
                                              List<String>     allDatabaseSysdbaCredentialNames)
  {
    EMCredentialService credService = null;

    // Scratch lists reused for every type; the parse helper clears them before each search, so
    // each result must be copied out before the next call.
    List<Credential> credentialList = new ArrayList<Credential>();
    List<String>     credentialNameList = new ArrayList<String>();

    if (securityContext == null)
    {
      securityContext = EMSecurityContext.getSecurityContext();
    }
    
    try
    {
      credService = EMSecurityContext.getCredentialService();
           
      // If this search fails, the helper logs it and leaves the scratch lists empty or partly
      // filled, and the later types are still searched.
      getCredentialInfoForInitParseResults(credService, "host", "HostCreds", credentialList, credentialNameList);
      
      allHostNormalCredentials.addAll(credentialList);
      allHostNormalCredentialNames.addAll(credentialNameList);
      // Privileged lists get the same "HostCreds" results as the normal lists; no separate search
      // is made.
      allHostPrivilegedCredentials.addAll(credentialList);
      allHostPrivilegedCredentialNames.addAll(credentialNameList);

      getCredentialInfoForInitParseResults(credService, "weblogic_domain", "NodeManagerCreds", credentialList, credentialNameList);
      
      allNodeManagerCredentials.addAll(credentialList);
      allNodeManagerCredentialNames.addAll(credentialNameList);

      getCredentialInfoForInitParseResults(credService, "weblogic_j2eeserver", "WLCreds", credentialList, credentialNameList);
      
      allWeblogicAdminCredentials.addAll(credentialList);
      allWeblogicAdminCredentialNames.addAll(credentialNameList);

      getCredentialInfoForInitParseResults(credService, "oracle_database", "DBCreds", credentialList, credentialNameList);
      
      allDatabaseSysdbaCredentials.addAll(credentialList);
      allDatabaseSysdbaCredentialNames.addAll(credentialNameList);
    }
    catch (Exception e)
    {
      // Only failures outside the per-type searches land here, such as getting the service or
      // adding to a caller list; lists filled before the failure keep their entries.
      logger.severe("Failed to get credentials.", e);
    }  
  }

  /**
   * Replaces the contents of the two scratch lists with one search's results, keeping the name
   * list in step with the Credential list entry by entry.
   */
  private static void getCredentialInfoForInitParseResults(EMCredentialService   credService,
                                                           String                targetType,
                                                           String                credTypeStr,
                                                           List<Credential>      credentialList, 
                                                           List<String>          credentialNameList)
  {
    List<String> credTypeList = new ArrayList<String>();
    credTypeList.add(credTypeStr);
    // Clearing first keeps results from the previous type out of this one.
    credentialList.clear();
    credentialNameList.clear();
    try
    {
      List<EMCredentialInfo> credentialInfoList = credService.searchNamedCredentials("TARGETS", null, targetType, null, credTypeList); 
      for(EMCredentialInfo credInfo : credentialInfoList)
      {
        Credential sgCred = new Credential();
        sgCred.setCredentialName(credInfo.getCredName());
        sgCred.setCredentialOwner(credInfo.getCredOwner());
        sgCred.setCredentialGuid(credInfo.getCredentialGuid());
        credentialList.add(sgCred);
        credentialNameList.add(credInfo.getCredName());
      }
    }
    catch(Exception e)
    {
      // Caught here so the caller goes on to the next type; entries added before the failure stay
      // in the lists.
      logger.severe("Failed to get credentials.", e);
    }
  }

  public static List<EMCredentialInfo> getCredentials(String targetType, String credentialType)
  {
    if (securityContext == null)
    {
      securityContext = EMSecurityContext.getSecurityContext();
    }

    // Called outside the try, so a failure to get the service propagates, while a failed search
    // returns null.
    EMCredentialService credService = EMSecurityContext.getCredentialService();
    
    List<String> credTypeList = new ArrayList<String>();
    credTypeList.add(credentialType);
    try
    {
      return credService.searchNamedCredentials("TARGETS", null, targetType, null, credTypeList);
    }
    catch(Exception e)
    {
      logger.severe("Failed to get credentials.", e);
      return null;
    }
  }

  public static String getCredParamUsernames(List<Credential> credentialParams)
  {
    // Joins the user names, with the token as separator, into one string.
    return getCredParamString(credentialParams, "<<SiteGuard_User>>");
  }

  public static String getCredParamPasswords(List<Credential> credentialParams)
  {
    return getCredParamString(credentialParams, "<<SiteGuard_Password>>");
  }

  public static String getCredParamGuids(List<Credential> credentialParams)
  {
    return getCredParamString(credentialParams, "<<SiteGuard_Guid>>");
  }

  /**
   * The token is both the separator and the choice of field: users "a" and "b" give
   * "a<<SiteGuard_User>>b", and a null or empty list gives "".
   */
  private static String getCredParamString(List<Credential> credentialParams, String token)
  {
    if (credentialParams == null)
      return "";
    StringBuffer credentialStr = new StringBuffer();
    
    boolean firstTime = true;
    for (Credential credentialParam : credentialParams)
    {
      // Puts a separator before every value except the first, so n credentials give n-1 tokens.
      if (!firstTime)
      {
        credentialStr.append(token);
      }
      // A token other than the three known markers appends only separators and no values.
      if (token.equals("<<SiteGuard_User>>"))
      {
        credentialStr.append(credentialParam.getUserName());
      }
      else if (token.equals("<<SiteGuard_Password>>"))
      {
        credentialStr.append(credentialParam.getPassword());
      }
      else if (token.equals("<<SiteGuard_Guid>>"))
      {
        credentialStr.append(credentialParam.getCredentialGuid());
      }
      firstTime = false;
    }
    return credentialStr.toString();
  }
}
