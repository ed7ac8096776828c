/*
 * Holds a procedure's listing metadata: GUIDs, version, authorship, update time, flags and
 * resource bundle. The display name and description are NLS strings bound to a resolver built over
 * this object. That resolver reads the bundle name, bundle type and procedure type stored here
 * each time it resolves. So calls to setBundle and setType also change how strings that already
 * exist are resolved. Apart from those strings, setBundle and setLifecyclePhase, the methods just
 * store and return values.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.Date;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;

public class ProcedureInfoImpl implements ProcedureInfo
{
  /**
   * Created once in the constructor with this object as its source and shared by every NLS string
   * created here.
   */
  private final ProcBasedNLSResolver m_nlsResolver;

  /**
   * Null until one of the setDisplayName overloads is called.
   */
  private NLSedStringImpl m_displayName;

  /**
   * Null until one of the setDescription overloads is called.
   */
  private NLSedStringImpl m_description;

  private ProcedureType m_procType;

  private String m_name;

  private String m_guid;

  private String m_baseGUID;

  private String m_sourceGUID;

  private String m_version;

  private String m_createdBy;

  private String m_modifiedBy;

  private String m_helpsetID;

  private String m_subType;

  private String m_resBundle;

  private String m_bundleType;

  private Date m_lastUpdated;

  private boolean m_isOracle;

  private boolean m_hidden;

  private boolean m_isBroken = false;

  private boolean m_isObsolete = false;

  private boolean m_isDeprecated = false;
  
  private String m_ProcFamilyGUID;
  
  public ProcedureInfoImpl()
  {
    m_nlsResolver = new ProcBasedNLSResolver(this);
  }

  /**
   * @see oracle.sysman.emSDK.core.job.procedure.ProcedureInfo#getName()
   */
  @Override
  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public void setDisplayName(String displayName)
  {
    setDisplayName(null, displayName);
  }

  public void setDisplayName(String displayNlsId, String displayDefault)
  {
    // Replaces the whole string and binds it to this object's resolver.
    m_displayName = new NLSedStringImpl(displayNlsId, displayDefault, m_nlsResolver);
  }

  public void setDisplayName(NLSedStringImpl displayName)
  {
    // Copies only the id and default text, so the result resolves through this object's resolver
    // rather than the argument's. A null argument throws.
    setDisplayName(displayName.getID(), displayName.getDefaultString());
  }

  public void setDescription(String descNlsId, String descDefault)
  {
    m_description = new NLSedStringImpl(descNlsId, descDefault, m_nlsResolver);
  }

  public void setDescription(NLSedStringImpl description)
  {
    // Copies the id and default text into a new string bound to this object's resolver; a null
    // argument throws.
    setDescription(description.getID(), description.getDefaultString());
  }

  public void setDescription(String description)
  {
    setDescription(null, description);
  }

  /**
   * @see oracle.sysman.emSDK.core.job.procedure.ProcedureInfo#getGUID()
   */
  @Override
  public String getGUID()
  {
    return m_guid;
  }

  public void setGUID(String guid)
  {
    m_guid = guid;
  }

  /**
   * @return  baseGUID
   */
  public String getBaseGUID()
  {
    return m_baseGUID;
  }

  /**
   * @param baseGUID
   */
  public void setBaseGUID(String baseGUID)
  {
    m_baseGUID = baseGUID;
  }

  /**
   * @return  sourceGUID
   */
  public String getSourceGUID()
  {
    return m_sourceGUID;
  }

  public void setSourceGUID(String sourceGUID)
  {
    m_sourceGUID = sourceGUID;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.procedure.ProcedureInfo#getProcedureType()
   */
  @Override
  public ProcedureType getProcedureType()
  {
    return m_procType;
  }

  public void setType(ProcedureType type)
  {
    m_procType = type;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.procedure.ProcedureInfo#getVersion()
   */
  @Override
  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.procedure.ProcedureInfo#getCreatedBy()
   */
  @Override
  public String getCreatedBy()
  {
    return m_createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }

  public String getModifiedBy()
  {
    return m_modifiedBy;
  }

  public void setModifiedBy(String modifiedBy)
  {
    m_modifiedBy = modifiedBy;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.procedure.ProcedureInfo#getLastUpdated()
   */
  @Override
  public Date getLastUpdated()
  {
    return m_lastUpdated;
  }

  public void setLastUpdated(Date lastUpdated)
  {
    m_lastUpdated = lastUpdated;
  }

  public String getHelpSet()
  {
    return m_helpsetID;
  }

  public void setHelpSet(String helpsetID)
  {
    m_helpsetID = helpsetID;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.procedure.ProcedureInfo#isOracle()
   */
  @Override
  public boolean isOracle()
  {
    return m_isOracle;
  }

  public void setOracle(boolean isOracle)
  {
    m_isOracle = isOracle;
  }

  public String getSubType()
  {
    return m_subType;
  }

  public void setSubType(String subtype)
  {
    m_subType = subtype;
  }

  public void setHidden(boolean hidden)
  {
    m_hidden = hidden;
  }

  /**
   * @see oracle.sysman.emSDK.core.job.procedure.ProcedureInfo#isHidden()
   */
  @Override
  public boolean isHidden()
  {
    return m_hidden;
  }

  public void setBroken(boolean broken)
  {
    m_isBroken = broken;
  }

  /**
   * Test if this procedure is corrupt. 
   *
   * @return boolean 
   */
  public boolean isBroken()
  {
    return m_isBroken;
  }

  @Override
  public NLSedString getDisplayName()
  {
    return m_displayName;
  }

  @Override
  public NLSedString getDescription()
  {
    return m_description;
  }

  public void setBundle(String bundleName, String bundleType)
  {
    m_resBundle = bundleName;
    // Any bundle type other than "dlf", including null, is stored as "java".
    m_bundleType = "dlf".equals(bundleType) ? "dlf" : "java";
  }

  public String getResourceBundle()
  {
    return m_resBundle;
  }

  public String getBundleType()
  {
    return m_bundleType;
  }

  public ProcBasedNLSResolver getNlsResolver()
  {
    return m_nlsResolver;
  }

  public void setLifecyclePhase(int lifecyclePhase)
  {
    // 2 sets obsolete and 1 sets deprecated; other values change nothing. These flags are only
    // ever set here, never cleared, so a later call keeps an earlier flag.
    if (lifecyclePhase == 2)
    {
      m_isObsolete = true;
    }
    else if (lifecyclePhase == 1)
    {
      m_isDeprecated = true;
    }
  }

  public void setProcFamilyGUID(String familyGUID)
  {
    // Stored and returned as given.
    m_ProcFamilyGUID = familyGUID;
  }
  
  public String getProcFamilyGUID()
  {
    return m_ProcFamilyGUID;
  }
  
  public boolean isObsolete()
  {
    return m_isObsolete;
  }

  public boolean isDeprecated()
  {
    return m_isDeprecated;
  }
}
