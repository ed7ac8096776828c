/*
 * Holds one realm's description, users, groups, file objects, authorization rules and encryption
 * settings, plus lists of pending additions and removals and clone flags. initializeModel sets the
 * target, common data and realm name, then initializeRealm either loads an existing realm through
 * RealmsService or sets defaults for a new one, and a deep copy is kept in m_originalModel.
 * Several setters silently ignore values that fail a check and keep the previous value.
 */
package oracle.sysman.db.asm.acfs.secencr.model.realms;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrCommonData;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class represents one single realm
 * 
 */
public class RealmModel extends SecEncrModel
{

  /**
   * Only set through setDescription, so it stays null until a value passes that method's pattern.
   */
  protected String m_description;

  /**
   * The constructor and the initializer below keep both lists non-null, which copy() relies on
   * since it iterates them without a check.
   */
  protected List<RealmAuthModel> m_realmAuthorizationRules;
  protected List<RealmFileModel> m_fileObjects = new ArrayList<RealmFileModel>();

  private boolean m_recursive; // This is realm's recursive attribute

  private boolean m_removeRecursive; // This indicates whether FileObject should be removed recursive

  protected String m_users;
  protected String m_groups;

  /**
   * Whether security is enabled for this Realm
   */
  protected boolean m_realmSecurityEnabled;

  /**
   * Whether encryption is enabled for this Realm
   */
  protected boolean m_realmEncryptionEnabled;

  protected String m_realmEncryptionAlgorithm;

  /**
   * Gate for setRealmEncryptionAlgorithm, which accepts only a value equal to this one, so this
   * must be set first.
   */
  protected String m_realmOriginalEncryptionAlgorithm;

  protected int m_realmEncryptionKeyLength;
  /**
   * These change lists stay null until set, except the removed-objects list, which starts empty.
   */
  protected List<String> m_addedUsers;
  protected List<String> m_removedUsers;
  protected List<String> m_addedGroups;
  protected List<String> m_removedGroups;
  protected List<RealmAuthModel> m_addedAuths;
  protected List<RealmAuthModel> m_removedAuths;
  protected List<RealmFileModel> m_addedObjects;
  protected List<RealmFileModel> m_removedObjects = new ArrayList<RealmFileModel>();

  private boolean m_cloneUsers;
  private boolean m_cloneGroups;
  private boolean m_cloneCommandRulesAndRulesets;
  private boolean m_cloneFileObjects;
  private boolean m_cloneEncryptionParameters;

  public RealmModel()
  {
    // Empty defaults let getUsers and getGroups return non-null before any data is loaded, and
    // stay if later values fail the name pattern.
    m_users = "";
    m_groups = "";
    m_realmAuthorizationRules = new ArrayList<RealmAuthModel>();
  }

  @Override
  public void initializeData()
  {
    super.initializeData();
    initializeRealm();

  }

  public void initializeModel(String targetName, String targetType, String realmName, SecEncrCommonData commonData)
  {
    // Do basic initialization
    setTargetName(targetName);
    setTargetType(targetType);
    setCommonData(commonData);
    setComponentName(realmName);

    initializeRealm();
    // Taken after loading so it holds the realm as fetched; copy() builds new file and rule
    // objects, so edits to this instance do not reach the snapshot.
    m_originalModel = copy();
  }

  /**
   * Loads the realm's details when a realm name is set, otherwise sets defaults for a new realm.
   */
  private void initializeRealm()
  {
    // A valid component name means an existing realm is edited; otherwise defaults for a new realm
    // are set.
    if (SecEncrUtil.isValidString(getComponentName())) // Edit
    {
      // Get realm details
      // Get the target's connection
      EMConnection conn = SecEncrService.getTargetConnection(getTargetName(), getTargetType());

      // The fetched realm is read field by field through this model's setters, so a description,
      // user or group that fails their checks leaves the current value in place.
      RealmModel lRetrievedRealm = RealmsService.getRealm(conn, getComponentName(), m_commonData);

      // Initialize Realm data
      setDescription(lRetrievedRealm.getDescription());
      setRealmSecurityEnabled(lRetrievedRealm.isRealmSecurityEnabled());
      setRealmEncryptionEnabled(lRetrievedRealm.isRealmEncryptionEnabled());
      // Set before the current algorithm because setRealmEncryptionAlgorithm compares against it
      // and would throw on a null original.
      setRealmOriginalEncryptionAlgorithm(lRetrievedRealm.getRealmEncryptionAlgorithm());
      setRealmEncryptionAlgorithm(lRetrievedRealm.getRealmEncryptionAlgorithm());
      setRealmEncryptionKeyLength(lRetrievedRealm.getRealmEncryptionKeyLength());
      setFileObjects(lRetrievedRealm.getFileObjects());

      // Null lists become empty ones so copy() and other iteration do not fail.
      if (getFileObjects() == null)
        setFileObjects(new ArrayList<RealmFileModel>());

      setUsers(lRetrievedRealm.getUsers());
      setGroups(lRetrievedRealm.getGroups());

      setRealmAuthorizationRules(lRetrievedRealm.getRealmAuthorizationRules());
      if (getRealmAuthorizationRules() == null)
        setRealmAuthorizationRules(new ArrayList<RealmAuthModel>());
    } else // Create
    {
      // New realm defaults; the original algorithm is set first so "AES" passes the gate in
      // setRealmEncryptionAlgorithm.
      m_fileObjects = new ArrayList<RealmFileModel>();
      m_realmAuthorizationRules = new ArrayList<RealmAuthModel>();

      // initialize some default values
      setRealmOriginalEncryptionAlgorithm("AES");
      setRealmEncryptionAlgorithm("AES");
      setRealmEncryptionKeyLength("128");
    }
  }

  /**
   * Creates a deep copy of the realm's details, copying each file object and authorization rule.
   */
  public RealmModel copy()
  {
    // Carries over description, security and encryption settings, recursive flag, users, groups,
    // file objects and rules; files and rules are copied one by one so the new lists share no
    // elements.
    RealmModel realmModel = new RealmModel();

    realmModel.setDescription(getDescription());

    realmModel.setRealmSecurityEnabled(isRealmSecurityEnabled());
    realmModel.setRealmEncryptionEnabled(isRealmEncryptionEnabled());
    // The copy's original is taken from the current algorithm, so the next line's value always
    // passes the gate; a current "AES" gives "AES" in both fields.
    realmModel.setRealmOriginalEncryptionAlgorithm(getRealmEncryptionAlgorithm());
    realmModel.setRealmEncryptionAlgorithm(getRealmEncryptionAlgorithm());
    realmModel.setRealmEncryptionKeyLength(getRealmEncryptionKeyLength());

    realmModel.setRecursive(isRecursive());

    List<RealmFileModel> thisFiles = getFileObjects();
    List<RealmFileModel> files = new ArrayList<RealmFileModel>();
    // Throws NullPointerException if the file list was set to null; the same holds for the rule
    // list below.
    for (RealmFileModel file : thisFiles) {
      files.add(file.copy());
    }
    realmModel.setFileObjects(files);

    realmModel.setUsers(getUsers());
    realmModel.setGroups(getGroups());

    List<RealmAuthModel> thisAuths = getRealmAuthorizationRules();
    List<RealmAuthModel> auths = new ArrayList<RealmAuthModel>();
    for (RealmAuthModel auth : thisAuths) {
      auths.add(auth.copy());
    }
    realmModel.setRealmAuthorizationRules(auths);

    return realmModel;

  }

  /**
   * Two realm instances are equal if they have the same mount point, volume device and component name
   * 
   * @param obj
   * @return
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;

    if (obj == null || !(obj instanceof RealmModel))
      return false;

    RealmModel model = (RealmModel) obj;

    // Mount point, volume device and component name must all be non-null and equal on both sides,
    // so two distinct instances with any of them null are never equal.
    return getMountPoint() != null && model.getMountPoint() != null && getMountPoint().equals(model.getMountPoint())
        && getVolumeDevice() != null && model.getVolumeDevice() != null
        && getVolumeDevice().equals(model.getVolumeDevice()) && getComponentName() != null
        && model.getComponentName() != null && getComponentName().equals(model.getComponentName());
  }

  public void setDescription(String description)
  {
    // A null or any character outside letters, digits, whitespace, dot, semicolon, colon,
    // underscore and hyphen makes the call a no-op; "Payroll data: Q1" is stored, "a/b" is not.
    if (description != null && Pattern.matches("([a-zA-Z0-9\\s\\.;:_-]*)", description))
      m_description = description;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setRealmSecurityEnabled(boolean realmSecurityEnabled)
  {
    m_realmSecurityEnabled = realmSecurityEnabled;
  }

  public boolean isRealmSecurityEnabled()
  {
    return m_realmSecurityEnabled;
  }

  public void setRealmEncryptionEnabled(boolean realmEncryptionEnabled)
  {
    m_realmEncryptionEnabled = realmEncryptionEnabled;
  }

  public boolean isRealmEncryptionEnabled()
  {
    return m_realmEncryptionEnabled;
  }

  public void setRealmEncryptionAlgorithm(String realmEncryptionAlgorithm)
  {
    // With original "AES", passing "AES" stores it and any other value leaves the field unchanged.
    if (getRealmOriginalEncryptionAlgorithm().equals(realmEncryptionAlgorithm))
      m_realmEncryptionAlgorithm = realmEncryptionAlgorithm;
  }

  public String getRealmEncryptionAlgorithm()
  {
    return m_realmEncryptionAlgorithm;
  }

  public void setRealmEncryptionKeyLength(String realmEncryptionKeyLength)
  {
    // Throws NumberFormatException for null or non-numeric text such as "128bit"; "256" stores
    // 256.
    m_realmEncryptionKeyLength = Integer.parseInt(realmEncryptionKeyLength);
  }

  public String getRealmEncryptionKeyLength()
  {
    // Returns "0" if no key length was ever set.
    return String.valueOf(m_realmEncryptionKeyLength);
  }

  public void setFileObjects(List<RealmFileModel> fileObjects)
  {
    m_fileObjects = fileObjects;
  }

  public List<RealmFileModel> getFileObjects()
  {
    return m_fileObjects;
  }

  public void setUsers(String users)
  {
    // Accepts one name: a lowercase letter or underscore, then up to 31 of lowercase letters,
    // digits, dot, underscore and hyphen, or up to 30 of them plus a final dollar sign; "oracle"
    // and "svc_1$" pass, "Oracle" and "a,b" are ignored.
    if (users != null && Pattern.matches("^[a-z_]([a-z0-9\\._-]{0,31}|[a-z0-9\\._-]{0,30}\\$)$", users))
      m_users = users;
  }

  public String getUsers()
  {
    return m_users;
  }

  public void setGroups(String groups)
  {
    // Same single-name pattern as setUsers; a null or rejected value keeps the previous groups.
    if (groups != null && Pattern.matches("^[a-z_]([a-z0-9\\._-]{0,31}|[a-z0-9\\._-]{0,30}\\$)$", groups))
      m_groups = groups;
  }

  public String getGroups()
  {
    return m_groups;
  }

  public void setRealmAuthorizationRules(List<RealmAuthModel> realmAuthorizationRules)
  {
    m_realmAuthorizationRules = realmAuthorizationRules;
  }

  public List<RealmAuthModel> getRealmAuthorizationRules()
  {
    return m_realmAuthorizationRules;
  }

  public void setAddedAuths(List<RealmAuthModel> addedAuths)
  {
    m_addedAuths = addedAuths;
  }

  public List<RealmAuthModel> getAddedAuths()
  {
    return m_addedAuths;
  }

  public void setRemovedAuths(List<RealmAuthModel> removedAuths)
  {
    m_removedAuths = removedAuths;
  }

  public List<RealmAuthModel> getRemovedAuths()
  {
    return m_removedAuths;
  }

  public void setAddedObjects(List<RealmFileModel> addedObjects)
  {
    m_addedObjects = addedObjects;
  }

  public List<RealmFileModel> getAddedObjects()
  {
    return m_addedObjects;
  }

  public void setRemovedObjects(List<RealmFileModel> removedObjects)
  {
    m_removedObjects = removedObjects;
  }

  public List<RealmFileModel> getRemovedObjects()
  {
    return m_removedObjects;
  }

  public void setAddedUsers(List<String> addedUsers)
  {
    m_addedUsers = addedUsers;
  }

  public List<String> getAddedUsers()
  {
    return m_addedUsers;
  }

  public void setRemovedUsers(List<String> removedUsers)
  {
    m_removedUsers = removedUsers;
  }

  public List<String> getRemovedUsers()
  {
    return m_removedUsers;
  }

  public void setAddedGroups(List<String> addedGroups)
  {
    m_addedGroups = addedGroups;
  }

  public List<String> getAddedGroups()
  {
    return m_addedGroups;
  }

  public void setRemovedGroups(List<String> removedGroups)
  {
    m_removedGroups = removedGroups;
  }

  public List<String> getRemovedGroups()
  {
    return m_removedGroups;
  }

  public void setCloneUsers(boolean cloneUsers)
  {
    m_cloneUsers = cloneUsers;
  }

  public boolean isCloneUsers()
  {
    return m_cloneUsers;
  }

  public void setCloneGroups(boolean cloneGroups)
  {
    m_cloneGroups = cloneGroups;
  }

  public boolean isCloneGroups()
  {
    return m_cloneGroups;
  }

  public void setCloneCommandRulesAndRulesets(boolean cloneCommandRulesAndRulesets)
  {
    m_cloneCommandRulesAndRulesets = cloneCommandRulesAndRulesets;
  }

  public boolean isCloneCommandRulesAndRulesets()
  {
    return m_cloneCommandRulesAndRulesets;
  }

  public void setCloneFileObjects(boolean cloneFileObjects)
  {
    m_cloneFileObjects = cloneFileObjects;
  }

  public boolean isCloneFileObjects()
  {
    return m_cloneFileObjects;
  }

  public void setCloneEncryptionParameters(boolean cloneEncryptionParameters)
  {
    m_cloneEncryptionParameters = cloneEncryptionParameters;
  }

  public boolean isCloneEncryptionParameters()
  {
    return m_cloneEncryptionParameters;
  }

  public void setRecursive(boolean recursive)
  {
    m_recursive = recursive;
  }

  public boolean isRecursive()
  {
    return m_recursive;
  }

  public void setRemoveRecursive(boolean recursive)
  {
    m_removeRecursive = recursive;
  }

  public boolean isRemoveRecursive()
  {
    return m_removeRecursive;
  }
  
  public void setRealmOriginalEncryptionAlgorithm(String realmOriginalEncryptionAlgorithm)
  {
    this.m_realmOriginalEncryptionAlgorithm = realmOriginalEncryptionAlgorithm;
  }

  public String getRealmOriginalEncryptionAlgorithm()
  {
    return m_realmOriginalEncryptionAlgorithm;
  }
}
