package oracle.sysman.core.common.events.rulefwk.model;

import java.util.Date;

/**
 * What identifies a rule of the incident rules: its id, its name and the id of its rule set; and
 * what describes it: its labels' keys in its resource bundle, its description, its order in the
 * rule set, the event class it is about, who made and changed it and when, and its privilege mode.
 */
public class RuleHeader
{
  private long m_ruleId;
  private String m_ruleName;
  private long m_ruleSetId;
  private String m_ruleNameNlsId;
  private String m_description;
  private String m_descriptionNlsId;
  private String m_resourceBundle;
  private int m_ruleOrder;
  private String m_eventClass;
  private String m_createdBy;
  private Date m_createdDate;
  private String m_updatedBy;
  private Date m_updatedDate;
  private int m_privMode;

  public long getRuleID() { return m_ruleId; }

  public void setRuleID(long ruleId) { m_ruleId = ruleId; }

  public String getRuleName() { return m_ruleName; }

  public void setRuleName(String ruleName) { m_ruleName = ruleName; }

  public long getRuleSetID() { return m_ruleSetId; }

  public void setRuleSetID(long ruleSetId) { m_ruleSetId = ruleSetId; }

  public void setRuleNameNLSID(String nlsId) { m_ruleNameNlsId = nlsId; }

  public void setDescription(String description) { m_description = description; }

  public void setDescriptionNLSID(String nlsId) { m_descriptionNlsId = nlsId; }

  public void setResourceBundle(String resourceBundle) { m_resourceBundle = resourceBundle; }

  public int getRuleOrder() { return m_ruleOrder; }

  public void setRuleOrder(int ruleOrder) { m_ruleOrder = ruleOrder; }

  public String getEventClass() { return m_eventClass; }

  public void setEventClass(String eventClass) { m_eventClass = eventClass; }

  public void setCreatedBy(String createdBy) { m_createdBy = createdBy; }

  public void setCreatedDate(Date createdDate) { m_createdDate = createdDate; }

  public void setUpdatedBy(String updatedBy) { m_updatedBy = updatedBy; }

  public void setUpdatedDate(Date updatedDate) { m_updatedDate = updatedDate; }

  public void setPrivMode(int privMode) { m_privMode = privMode; }
}
