package oracle.sysman.core.common.events.rulefwk.model;

import java.util.Date;

/**
 * A rule set of the incident rules, as its header gives it, with whether it is a business
 * (shared) rule set and is enabled, who made and changed it and when, and what it applies to:
 * targets (how they are chosen, and which) or the objects of another source type (by conditions).
 */
public class RuleSetDetails
{
  private final RuleSetHeader m_header;
  private boolean m_business;
  private boolean m_enabled;
  private String m_createdBy;
  private Date m_createdDate;
  private String m_updatedBy;
  private Date m_updatedDate;
  private String m_sourceObjType;
  private SourceSelectionType m_sourceSelectionType;
  private TargetSelectionType m_targetSelectionType;
  private TargetSelectionDetails m_targetDetails;
  private SourceSelectionDetails m_sourceDetails;

  public RuleSetDetails(RuleSetHeader header)
  {
    m_header = header;
  }

  public RuleSetHeader getHeader() { return m_header; }

  public String getRuleSetName() { return m_header.getRuleSetName(); }

  public boolean isBusiness() { return m_business; }

  public void setBusiness(boolean business) { m_business = business; }

  public boolean isEnabled() { return m_enabled; }

  public void setEnabled(boolean enabled) { m_enabled = enabled; }

  public void setCreatedBy(String createdBy) { m_createdBy = createdBy; }

  public void setCreatedDate(Date createdDate) { m_createdDate = createdDate; }

  public void setUpdatedBy(String updatedBy) { m_updatedBy = updatedBy; }

  public void setUpdatedDate(Date updatedDate) { m_updatedDate = updatedDate; }

  public String getSourceObjType() { return m_sourceObjType; }

  public void setSourceObjType(String sourceObjType) { m_sourceObjType = sourceObjType; }

  public SourceSelectionType getSourceSelectionType() { return m_sourceSelectionType; }

  public void setSourceSelectionType(SourceSelectionType type) { m_sourceSelectionType = type; }

  public TargetSelectionType getTargetSelectionType() { return m_targetSelectionType; }

  public void setTargetSelectionType(TargetSelectionType type) { m_targetSelectionType = type; }

  public TargetSelectionDetails getTargetDetails() { return m_targetDetails; }

  public void setTargetDetails(TargetSelectionDetails details) { m_targetDetails = details; }

  public SourceSelectionDetails getSourceDetails() { return m_sourceDetails; }

  public void setSourceDetails(SourceSelectionDetails details) { m_sourceDetails = details; }
}
