/*
 * Describes one credential usage of a job: its usage name, the target type it authenticates
 * against, allowed credential types and sets, a mandatory default credential set, localized
 * display text and optional variable names for target names and types. The shorter constructors
 * fill the missing values with null or false and delegate down to the full one. The full
 * constructor checks the default set and copies the lists. Lists are handed out as read-only
 * views, and setRequired is the only setter.
 */
package oracle.sysman.emdrep.jobs.cred;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;

public class CredentialUsageImpl implements CredentialUsageDef
{
  protected String m_usage = null;
  protected String m_authTargetType = null;
  protected List<String> m_credentialTypes = null;
  protected String m_defaultCredentialSet = null;
  protected List<String> m_credentialSets = null;
  protected NLSedString m_displayName = null;
  protected NLSedString m_description = null;
  protected boolean m_isDefault = false;
  /**
   * Auth target type value that getAuthTargetType reports as null, matched regardless of case.
   */
  private final static String NO_AUTH_TARGET_TYPE = "useJobTargetType";
  private String m_targetNamesVar = null;
  private String m_targetTypesVar = null;
  private String m_credSetTargetType = null;
  /**
   * Set only through setRequired; every constructor leaves it false.
   */
  private boolean m_required = false;

  /**
   * Leaves every field null or false and skips the default credential set check.
   */
  public CredentialUsageImpl()
  {
    super();
  }

  /**
   * Delegates with isDefault false, so the target variables end up null and the credential sets
   * empty.
   */
  public CredentialUsageImpl(String usage, String att,
                             List<String> credTypes, String defCredSet,
                             NLSedString displayName, NLSedString desc)
  {
    this(usage, att, credTypes, defCredSet, displayName, desc, false);
  }
  public CredentialUsageImpl(String usage, String att,
                             List<String> credTypes, String defCredSet,
                             NLSedString displayName, NLSedString desc, boolean isDefault)
  {
    this(usage, att, credTypes, defCredSet, displayName, desc, isDefault, null, null, null);
  }
  public CredentialUsageImpl(String usage, String att,
                             List<String> credTypes, String defCredSet,
                             NLSedString displayName, NLSedString desc, boolean isDefault,
                             String targetNamesVar, String targetTypesVar, String credSetTargetType)
  {
    // Passes null credential sets, which the full constructor turns into an empty list.
    this(usage, att, credTypes, null, defCredSet, displayName, desc, isDefault,targetNamesVar, targetTypesVar, credSetTargetType);
  }
  public CredentialUsageImpl(String usage, String att,
                             List<String> credTypes,List<String> credSets, String defCredSet,
                             NLSedString displayName, NLSedString desc, boolean isDefault,
                             String targetNamesVar, String targetTypesVar, String credSetTargetType)
  {
    super();

    // Checked before any field is set; only null is rejected, so an empty name passes.
    if (defCredSet == null)
    {
      throw new CredentialRuntimeException("Default Credential Set Name has to be always provided for a credential usage element");
    }

    m_usage = usage;
    m_authTargetType = att;
    m_defaultCredentialSet = defCredSet;

    // The caller's list is copied into a new one, so later edits to it do not change this usage; a
    // null list becomes an empty one.
    m_credentialTypes = new ArrayList<String>();
    if (credTypes != null)
    {
      m_credentialTypes.addAll(credTypes);
    }
    
    // Credential sets get the same copying, with null likewise becoming empty.
    m_credentialSets = new ArrayList<String>();
    if (credSets != null)
    {
      m_credentialSets.addAll(credSets);
    }
    
    m_displayName = displayName;
    m_description = desc;
    m_isDefault = isDefault;
    
    m_targetNamesVar = targetNamesVar;
    m_targetTypesVar = targetTypesVar;
    m_credSetTargetType = credSetTargetType;
  }

  /**
   * Rebuilds through the seven-argument constructor, so the default-set check runs again and the
   * type list is copied anew. The auth target type is read through getAuthTargetType, which turns
   * the sentinel into null.
   */
  public CredentialUsageImpl(CredentialUsageImpl base)
  {
    this(base.getUsage(), base.getAuthTargetType(),
         base.getCredentialTypes(), base.getDefaultCredentialSet(),
         base.m_displayName, base.m_description, base.isDefault());
  }

  /**
   * @see oracle.sysman.emSDK.core.job.cred.CredentialUsageDef#getUsage()
   */
  @Override
  public String getUsage()
  {
    return m_usage;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.cred.CredentialUsageDef#getAuthTargetType()
   */
  @Override
  public String getAuthTargetType()
  {
    // For example, "USEJOBTARGETTYPE" yields null, while any other value, including null, is
    // returned as stored.
    if (NO_AUTH_TARGET_TYPE.equalsIgnoreCase(m_authTargetType)) return null;
    return m_authTargetType;
  }


  /**
   * @see oracle.sysman.emSDK.core.job.cred.CredentialUsageDef#getDisplayName(java.util.Locale)
   */
  @Override
  public String getDisplayName(Locale locale)
  {
    if (m_displayName == null)
    {
      // Without a localized name, the raw usage name is shown instead.
      return getUsage();
    }
    return m_displayName.getString(locale);
  }

  /**
   * @see oracle.sysman.emSDK.core.job.cred.CredentialUsageDef#getDescription(java.util.Locale)
   */
  @Override
  public String getDescription(Locale locale)
  {
    if (m_description == null)
    {
      // An absent description yields an empty string rather than null.
      return "";
    }
    return m_description.getString(locale);
  }

  /**
   * @see oracle.sysman.emSDK.core.job.cred.CredentialUsageDef#getCredentialTypes()
   */
  @Override
  public List<String> getCredentialTypes()
  {
    // Read-only view over the internal copy: it follows that list, but callers cannot modify it.
    return Collections.unmodifiableList(m_credentialTypes);
  }

  /**
   * @see oracle.sysman.emSDK.core.job.cred.CredentialUsageDef#getDefaultCredentialSet()
   */
  @Override
  public String getDefaultCredentialSet()
  {
    return m_defaultCredentialSet;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.cred.CredentialUsageDef#isDefault()
   */
  @Override
  public boolean isDefault()
  {
    return m_isDefault;
  }

  public NLSedString getDisplayNameDef()
  {
    return m_displayName;
  }

  public NLSedString getDescriptionDef()
  {
    return m_description;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.cred.CredentialUsageDef#cloneDefinition()
   */
  public CredentialUsageDef cloneDefinition()
  {
    // The clone is a separate object with its own type list, built by the copy constructor.
    return new CredentialUsageImpl(this);
  }

  public String getTargetNamesVariable()
  {
    return  m_targetNamesVar;
  }
  public String getTargetTypesVariable()
  {
    return  m_targetTypesVar;
  }
  public String getCredSetTargetType()
  {
    return m_credSetTargetType;
  }

  public boolean isRequired()
  {
    return m_required;
  }

  public void setRequired(boolean req)
  {
    m_required = req;
  }

  public List<String> getCredentialSets()
  {
    // Read-only view; the list is non-null whenever the full constructor ran.
    return Collections.unmodifiableList(m_credentialSets);
  }
}
