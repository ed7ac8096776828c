package oracle.sysman.eml.creds.pdp;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;

import org.apache.log4j.Category;

/**
 * This class holds the PDP Setting information.  
 */
public class PdpSettingTemplate
{
  /**
   * Category instance associated with this class.
   */
  public final static Category m_log   = LoggerUtil.getCategory (LoggerUtil.SubComponent.CREDSTORE, PdpSettingTemplate.class);
  private String            m_pdpTemplateName;
  private String            m_pdpTemplateGuid;
  private PdpSetting        m_pdpSetting;              
  private String            m_createdBy;
  private Timestamp         m_lastModified;
  private int m_applyPendingCount;
  private ArrayList<String> m_platformDefaults;
  private List              m_pdpMetadataParams;


  
  /**
   * The template name is stored in upper case, so "Linux" and "LINUX" end up as the same name.
   */
  public PdpSettingTemplate(String pdpSetTmplGuid, String pdpTemplateName, String pdpType, 
                            String createdBy, Timestamp lastModified, int applyPendingCt)
  {
    m_pdpTemplateGuid = pdpSetTmplGuid;
    if (pdpTemplateName != null)
    {
      pdpTemplateName = pdpTemplateName.toUpperCase();
    }
    m_pdpTemplateName = pdpTemplateName;
    
    // The setting starts with the given type and an empty value list, so every row for that type
    // starts with a null value.
    m_pdpSetting = EMCredentialObjectFactory.createPdpSetting(pdpType, new ArrayList<>());
    m_createdBy = createdBy;
    m_lastModified = lastModified;
    m_applyPendingCount = applyPendingCt;
    // This message holds only identifiers and counts, no setting values.
    PdpUtil.debug(m_log, "PdpSettingTemplate Object created with settings " +
        "m_pdpSettingGuid "+m_pdpTemplateGuid+" m_pdpTemplateName "+m_pdpTemplateName+
        " m_pdpType "+m_pdpSetting.getPdpType()+" m_createdBy "+m_createdBy+
        " m_lastModified "+m_lastModified+" m_applyPendingCount "+m_applyPendingCount);
  }


/**
   * @param pdpTemplateName The m_pdpTemplateName to set.
   */
  public void setPdpTemplateName(String pdpTemplateName)
  {
    // The same upper-case rule as the constructor applies; null is kept as null.
    if(pdpTemplateName != null){
      pdpTemplateName = pdpTemplateName.toUpperCase();
    }        
    m_pdpTemplateName = pdpTemplateName;
  }


  /**
   * @return Returns the m_pdpTemplateName.
   */
  public String getPdpTemplateName()
  {
    return m_pdpTemplateName;
  }

  /**
   * @param pdpSetting The m_pdpSetting to set.
   */
  public void setPdpSetting(PdpSetting pdpSetting)
  {
    // This replaces the whole setting object, not just its values, and no check is made that the
    // type agrees with anything else in the template.
    m_pdpSetting = pdpSetting;
  }

  /**
   * @return Returns the m_pdpSetting.
   */
  public PdpSetting getPdpSetting()
  {
    return m_pdpSetting;
  }


  /**
   * @param createdBy The m_createdBy to set.
   */
  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }

  /**
   * @return Returns the m_createdBy.
   */
  public String getCreatedBy()
  {
    return m_createdBy;
  }

  /**
   * @param lastModified The m_lastModified to set.
   */
  public void setLastModified(Timestamp lastModified)
  {
    m_lastModified = lastModified;
  }

  /**
   * @return Returns the m_lastModified.
   */
  public Timestamp getLastModified()
  {
    return m_lastModified;
  }


  /**
   * @param applyPendingCt The m_applyPendingCount to set.
   */
  public void setApplyPendingCount(int applyPendingCt)
  {
    // The count is stored exactly as given; no range check is made.
    m_applyPendingCount = applyPendingCt;
  }

  /**
   * @return Returns the m_applyPendingCount.
   */
  public int getApplyPendingCount()
  {
    return m_applyPendingCount;
  }

  /**
   * @param guid The m_pdpTemplateGuid to set.
   */
  public void setPdpTemplateGuid(String guid)
  {
    m_pdpTemplateGuid = guid;
  }

  /**
   * @return Returns the m_pdpTemplateGuid.
   */
  public String getPdpTemplateGuid()
  {
    return m_pdpTemplateGuid;
  }

  /**
   * The list is stored by reference, so later changes by the caller show through here.
   */
  public void setPlatformDefaults(ArrayList<String> m_platformDefaults)
  {
    this.m_platformDefaults = m_platformDefaults;
  }


  public ArrayList<String> getPlatformDefaults()
  {
    return m_platformDefaults;
  }

}
