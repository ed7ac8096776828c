/*
 * Holds one realm authorization as a pair of a command rule and a rule set name; equality,
 * hashing, copying and display all depend on that pair alone.
 */
package oracle.sysman.db.asm.acfs.secencr.model.realms;

import oracle.sysman.emSDK.model.EMObject;

public class RealmAuthModel extends EMObject
{
  protected String m_commandRule;
  protected String m_ruleSetName;

  private boolean initVisible;
  private boolean tabVisible;

  @Override
  public boolean equals(Object obj)
  {
    // Two authorizations are equal when both the rule set name and the command rule match; the two
    // visibility flags play no part.
    if (obj instanceof RealmAuthModel && obj != null) {
      RealmAuthModel realmAuthObj = (RealmAuthModel) obj;
      if (getRuleSetName().equals(realmAuthObj.getRuleSetName())
          && getCommandRule().equals(realmAuthObj.getCommandRule())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    // Computes 31 * hash(ruleSetName) + hash(commandRule), with a null part counting as 0, so
    // objects that are equal under equals hash alike.
    String ruleSetName = getRuleSetName();
    String commandRule = getCommandRule();
    return 31 * (ruleSetName == null ? 0 : ruleSetName.hashCode())
        + (commandRule == null ? 0 : commandRule.hashCode());
  }

  /**
   * Copies only the command rule and rule set name, so the copy equals the source under equals.
   */
  public RealmAuthModel copy()
  {
    RealmAuthModel xerox = new RealmAuthModel();
    xerox.setCommandRule(getCommandRule());
    xerox.setRuleSetName(getRuleSetName());
    return xerox;
  }

  @Override
  public String toString()
  {
    // Prints as commandRule:ruleSetName, for example "CR1:RS1"; a null part prints as "null".
    return getCommandRule() + ":" + getRuleSetName();
  }

  public void setCommandRule(String commandRule)
  {
    m_commandRule = commandRule;
  }

  public String getCommandRule()
  {
    return m_commandRule;
  }

  public void setRuleSetName(String ruleSetName)
  {
    m_ruleSetName = ruleSetName;
  }

  public String getRuleSetName()
  {
    return m_ruleSetName;
  }

}
