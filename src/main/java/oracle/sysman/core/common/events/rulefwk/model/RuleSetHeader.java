package oracle.sysman.core.common.events.rulefwk.model;

/**
 * What identifies a rule set of the incident rules: its id and its name; and what describes it:
 * its labels' keys in its resource bundle, its description, its owner, its order among the rule
 * sets and its privilege mode.
 */
public class RuleSetHeader
{
  private long m_ruleSetId;
  private String m_ruleSetName;
  private String m_ruleSetNameNlsId;
  private String m_owner;
  private String m_description;
  private String m_descriptionNlsId;
  private String m_resourceBundle;
  private long m_ruleSetOrder;
  private int m_privMode;

  public long getRuleSetID() { return m_ruleSetId; }

  public void setRuleSetID(long ruleSetId) { m_ruleSetId = ruleSetId; }

  public String getRuleSetName() { return m_ruleSetName; }

  public void setRuleSetName(String ruleSetName) { m_ruleSetName = ruleSetName; }

  public void setRuleSetNameNLSID(String nlsId) { m_ruleSetNameNlsId = nlsId; }

  public String getOwner() { return m_owner; }

  public void setOwner(String owner) { m_owner = owner; }

  public void setDescription(String description) { m_description = description; }

  public void setDescriptionNLSID(String nlsId) { m_descriptionNlsId = nlsId; }

  public void setResourceBundle(String resourceBundle) { m_resourceBundle = resourceBundle; }

  public long getRuleSetOrder() { return m_ruleSetOrder; }

  public void setRuleSetOrder(long order) { m_ruleSetOrder = order; }

  public void setPrivMode(int privMode) { m_privMode = privMode; }
}
