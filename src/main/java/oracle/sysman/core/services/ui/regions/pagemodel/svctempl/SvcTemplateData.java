/*
 * Carries one service template row between the model and the page.
 * SvcTemplateModel.fetchSvcTemplates builds it with the two-argument constructor and fills the
 * GUID, description, owner, dates and last updater from cursor columns. Every field is read and
 * written through plain accessors with no validation.
 */
package oracle.sysman.core.services.ui.regions.pagemodel.svctempl;

import java.util.Date;

public class SvcTemplateData
{

  /**
   * Name and type are the first two cursor columns. All other fields start null, and version
   * starts at 0.
   */
  public SvcTemplateData(String templateName, String templateType)
  {
    this.templateName = templateName;
    this.templateType = templateType;
  }

  public SvcTemplateData()
  {
    
  }

  private String templateGuid = null;
  private String templateName = null;
  private String templateType = null;
  private String templateOwner = null;
  private String description = null;
  private Date createdDate = null;
  private Date lastUpdDate = null;
  private String lastUpdBy = null;
  /**
   * An int, so it reads 0 until set; no shown caller sets it.
   */
  private int version;
  private String templateTypeDsplNm = null;

  public void setTemplateName(String templateName)
  {
    this.templateName = templateName;
  }

  public String getTemplateName()
  {
    return templateName;
  }

  public void setTemplateType(String templateType)
  {
    this.templateType = templateType;
  }

  public String getTemplateType()
  {
    return templateType;
  }

  public void setTemplateOwner(String templateOwner)
  {
    this.templateOwner = templateOwner;
  }

  public String getTemplateOwner()
  {
    return templateOwner;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setTemplateGuid(String guid)
  {
    this.templateGuid = guid;
  }

  public String getTemplateGuid()
  {
    return templateGuid;
  }

  public void setCreatedDate(Date createdDate)
  {
    this.createdDate = createdDate;
  }

  public Date getCreatedDate()
  {
    return this.createdDate;
  }

  public void setLastUpdDate(Date lastUpdDate)
  {
    this.lastUpdDate = lastUpdDate;
  }

  public Date getLastUpdDate()
  {
    return this.lastUpdDate;
  }

  public void setLastUpdBy(String lastUpdBy)
  {
    this.lastUpdBy = lastUpdBy;
  }

  public String getLastUpdBy()
  {
    return this.lastUpdBy;
  }

  public void setVersion(int version)
  {
    this.version = version;
  }

  public int getVersion()
  {
    return version;
  }

  /**
   * Stores a display label for the type, separate from the raw templateType value.
   */
  public void setTemplateTypeDsplNm(String targetTypeLbl)
  {
    this.templateTypeDsplNm = targetTypeLbl;
  }

  public String getTemplateTypeDsplNm()
  {
    return templateTypeDsplNm;
  }
}
