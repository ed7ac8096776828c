/*
 * Holds the metadata for one stored credential: name, description, scope, stripe, owner, target,
 * last-update details, storage details and the level a preferred credential was set at. Most
 * members are plain setters and getters with no checks, so any value, null included, is kept as
 * given. The display helpers hand stored values to EMCredentialUtil to get localized labels and a
 * formatted date. Instances sort by credential name through compareTo, and toString joins owner
 * and name.
 */
package oracle.sysman.core.sec.credstore;

import java.sql.Timestamp;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;

/**
 * Credential metadata; sorts by credential name.
 */
public class EMCredentialInfoImpl implements EMCredentialInfo, Comparable {
  /**
   * The credential name is the sort key used by compareTo and appears after the owner in toString.
   */
  private String m_credDescription = null;
  private String m_credName = null;
  /**
   * New instances default to global scope, the TARGETS stripe and the "Admin Credentials" usage
   * name.
   */
  private CredScope m_credScope = EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL;
  /**
   * These values stay in place until a setter replaces them, so a new instance already names a
   * stripe and usage name before anything is filled in.
   */
  private String m_stripeName = "TARGETS";
  private String m_stripeUsageName = "Admin Credentials";
  private String m_credOwner = null;
  private String m_credentialGuid = null;
  private String m_targetName = null;
  private String m_targetType = null;
  private String m_targetUser = null;
  /**
   * Stays null until setLastUpdatedDate is called; getLastUpdatedDateFormatted passes it unchanged
   * to EMCredentialUtil.getFormattedDate.
   */
  private Timestamp m_lastUpdatedDate = null;
  private String m_lastUpdatedBy = null;
  /**
   * Level 0 means no level; see getCredsSetAtString for the meaning of other values.
   */
  private int m_credsSetAtLevel = 0;

  /**
   * The storage fields are only stored and returned here; no method of this class reads them for
   * any logic.
   */
  private String m_storageProvider = null;
  private String m_storageKey = null;
  private String m_storageCredMapperGuid = null;
  private String m_repositoryType = null;
  /**
   * The setter keeps the caller's map object and the getter returns that same object, so a change
   * made through either reference is seen by the other.
   */
  private Map<String,String> m_storageCredMapping = null; 

  public EMCredentialInfoImpl() {
  }

  public void setCredDescription(String credDescription) {
    m_credDescription = credDescription;
  }

  public String getCredDescription() {
    return m_credDescription;
  }

  public void setCredName(String credName) {
    m_credName = credName;
  }

  public String getCredName() {
    return m_credName;
  }

  public void setCredScope(CredScope credScope) {
    m_credScope = credScope;
  }

  public CredScope getCredScope() {
    return m_credScope;
  }

  public void setStripeName(String stripename) {
    m_stripeName = stripename;
  }

  public String getStripeName() {
    return m_stripeName;
  }

  public void setCredOwner(String credOwner) {
    m_credOwner = credOwner;
  }

  public String getCredOwner() {
    return m_credOwner;
  }

  public void setCredentialGuid(String credentialGUID) {
    m_credentialGuid = credentialGUID;
  }

  public String getCredentialGuid() {
    return m_credentialGuid;
  }

  public void setTargetName(String targetName) {
    m_targetName = targetName;
  }

  public String getTargetName() {
    return m_targetName;
  }

  public void setTargetType(String targetType) {
    m_targetType = targetType;
  }

  public String getTargetType() {
    return m_targetType;
  }

  public void setStripeUsageName(String stripeusagename) {
    m_stripeUsageName = stripeusagename;
  }

  public String getStripeUsageName() {
    return m_stripeUsageName;
  }

  public void setTargetUser(String targetUser) {
    m_targetUser = targetUser;
  }

  public String getTargetUser() {
    return m_targetUser;
  }

  public int compareTo(Object o) {
    // Objects of any other type compare as equal; a null credential name on this side throws.
    if (o instanceof EMCredentialInfoImpl) {
      EMCredentialInfoImpl that = (EMCredentialInfoImpl) o;
      // String.compareTo orders by character code, so it is case-sensitive: "Zeta" sorts before
      // "alpha" because 'Z' is 90 and 'a' is 97. A null name on the other object also throws, from
      // String.compareTo.
      return this.getCredName().compareTo(that.getCredName());
    }
    return 0;
  }

  public String toString() {
    // String concatenation turns a null field into the text "null", so owner null and name "db1"
    // give "null:db1".
    return "" + m_credOwner + ":" + m_credName;
  }

  /**
   * Any scope other than global, including null, is labelled as instance scope.
   */
  public String getScopeLabel() {
    // Both labels come from the same CredSegmentMsg bundle, looked up by the key GLOBAL or
    // INSTANCE.
    if (m_credScope == EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
      return EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg", "GLOBAL", "Global");
    else
      return EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg", "INSTANCE","Instance");
  }

  public void setLastUpdatedDate(Timestamp timestamp)
  {
    m_lastUpdatedDate = timestamp;
  }

  public Timestamp getLastUpdatedDate()
  {
    return m_lastUpdatedDate;
  }

  public String getLastUpdatedDateFormatted()
  {
    // Formatting, including what a null date produces, is left entirely to EMCredentialUtil.
    return EMCredentialUtil.getFormattedDate(m_lastUpdatedDate);
  }

  public void setLastUpdatedBy(String lastUpdatedBy)
  {
    m_lastUpdatedBy = lastUpdatedBy;
  }

  public String getLastUpdatedBy()
  {
    return m_lastUpdatedBy;
  }

  public void setCredsSetAtLevel(int credsSetAtLevel)
  {
    m_credsSetAtLevel = credsSetAtLevel;
  }

  public int getCredsSetAtLevel()
  {
    return m_credsSetAtLevel;
  }

  public void setStorageProvider(String storageProvider)
  {
    m_storageProvider = storageProvider;
  }

  public String getStorageProvider()
  {
    return m_storageProvider;
  }

  public void setStorageKey(String storageKey)
  {
    m_storageKey = storageKey;
  }

  public String getStorageKey()
  {
    return m_storageKey;
  }

  public void setStorageCredMapperGuid(String storageCredMapperGuid)
  {
    m_storageCredMapperGuid = storageCredMapperGuid;
  }

  public String getStorageCredMapperGuid()
  {
    return m_storageCredMapperGuid;
  }

  public void setRepositoryType(String repositoryType)
  {
    m_repositoryType = repositoryType;
  }

  public void setStorageCredMapping(Map<String,String> storageCredMapping)
  {
    m_storageCredMapping = storageCredMapping;
  }

  public Map<String,String> getStorageCredMapping()
  {
    return m_storageCredMapping;
  }
  
  public String getCredsSetAtString()
  {
    // Uses the stored level, which is 0 on a new instance, so an unset level yields an empty
    // string.
    return getCredsSetAtString(m_credsSetAtLevel);
  }
  
  /**
   * Positive levels 1 to 6 label target, default, cluster, cluster default, parent and parent
   * default levels; the matching negative value adds the "(System Scope)" form.
   */
  public static String getCredsSetAtString(int level)
  {
    // Starting from an empty string lets every level that matches no branch fall through to the
    // final return unchanged.
    String retVal = "";
    if (level == 0)
    {
      // Level 0 and any value outside -6 to 6 yield an empty string.
      retVal = "";
    }
    else if (level == 1)
    {
        // Example: level -3 fails the checks for 0, 1, -1, 2, -2 and 3, matches the -3 branch, and
        // reads the key PREFCRED_SET_AT_INST_DEFAULT_LEVEL_SS; level 7 matches nothing and returns
        // "".
        retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
            "PREFCRED_SET_AT_TARGET_LEVEL","Target level");
    }
    else if (level == -1)
    {
        retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
            "PREFCRED_SET_AT_TARGET_LEVEL_SS","Target level (System Scope)");
    }
    else if (level == 2)
    {
      retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
        "PREFCRED_SET_AT_DEFAULT_LEVEL","Default level");
    }
    else if (level == -2)
    {
        retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
            "PREFCRED_SET_AT_DEFAULT_LEVEL_SS","Default level (System Scope)");
    }
    else if (level == 3)
    {
      // Levels 3 and -3 read keys named INST_DEFAULT even though their text says cluster; the
      // CLUSTER_DEFAULT keys belong to levels 4 and -4, so editing labels means editing keys by
      // level, not by wording.
      retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          "PREFCRED_SET_AT_INST_DEFAULT_LEVEL","Cluster level");
  }
    else if (level == -3)
    {
      retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          "PREFCRED_SET_AT_INST_DEFAULT_LEVEL_SS","Cluster lebel (System Scope)");
    }
    else if (level == 4)
    {
      retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          "PREFCRED_SET_AT_CLUSTER_DEFAULT_LEVEL","Cluster default level");
    }
    else if (level == -4)
    {
      retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          "PREFCRED_SET_AT_CLUSTER_DEFAULT_LEVEL_SS","Cluster default level (System Scope)");
    }
    else if (level == 5)
    {
      retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          "PREFCRED_SET_AT_PARENT_LEVEL","Parent level");
    }
    else if (level == -5)
    {
      retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          "PREFCRED_SET_AT_PARENT_LEVEL_SS","Parent level (System Scope)");
    }
    else if (level == 6)
    {
      retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          "PREFCRED_SET_AT_PARENT_DEFAULT_LEVEL","Parent Default level");
    }
    else if (level == -6)
    {
      retVal = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          "PREFCRED_SET_AT_PARENT_DEFAULT_LEVEL_SS","Parent Default level (System Scope)");
    }
    // Exactly one branch at most can match, since each compares against a distinct constant.
    return retVal;
  }

}
