package oracle.sysman.eml.metrics.template.parser;

import java.math.BigInteger;
import java.util.List;

/**
 * Typed view of the per-key threshold settings. Numeric fields such as num_occurrences,
 * condition_operator and importance use BigInteger so that xsd:integer values are not truncated.
 */
public interface KeyValueT
{

  /**
   * sets the value of num_occurrences as BigInteger value.
   */
  public void setNumOccurrences(BigInteger num_occurrences);

  /**
   * gets the value of num_occurrences is BigInteger value
   */
  public BigInteger getNumOccurrences();

  /**
   * sets the value of condition_operator as BigInteger value.
   */
  public void setConditionOperator(BigInteger condition_operator);

  /**
   * gets the value of condition_operator is BigInteger value
   */
  public BigInteger getConditionOperator();

  /**
   * sets the value of importance as BigInteger value.
   */
  public void setImportance(BigInteger importance);

  /**
   * gets the value of importance is BigInteger value
   */
  public BigInteger getImportance();

  /**
   * sets the value of warn_action_name as String value.
   */
  public void setWarnActionName(String warn_action_name);

  /**
   * gets the value of warn_action_name is string value
   */
  public String getWarnActionName();

  /**
   * sets the value of agent_fixit as String value.
   */
  public void setAgentFixit(String agent_fixit);

  /**
   * gets the value of agent_fixit is string value
   */
  public String getAgentFixit();

  /**
   * sets the value of crit_action_name as String value.
   */
  public void setCritActionName(String crit_action_name);

  /**
   * gets the value of crit_action_name is string value
   */
  public String getCritActionName();

  /**
   * sets the value of simultaneous_actions as String value.
   */
  public void setSimultaneousActions(String simultaneous_actions);

  /**
   * gets the value of simultaneous_actions is string value
   */
  public String getSimultaneousActions();

  /**
   * sets the value of is_exception as String value.
   */
  public void setIsException(String is_exception);

  /**
   * gets the value of is_exception is string value
   */
  public String getIsException();

  /**
   * sets the value of info_action_name as String value.
   */
  public void setInfoActionName(String info_action_name);

  /**
   * gets the value of info_action_name is string value
   */
  public String getInfoActionName();

  /**
   * sets the value of is_push as String value.
   */
  public void setIsPush(String is_push);

  /**
   * gets the value of is_push is string value
   */
  public String getIsPush();

  /**
   * sets the Message
   */
  public void setMessage(MessageT message);

  /**
   * gets the Message
   */
  public MessageT getMessage();

  /**
   * sets the ClearMessage
   */
  public void setClearMessage(MessageT clearMessage);

  /**
   * gets the ClearMessage
   */
  public MessageT getClearMessage();

  /**
   * get children of type KeyCondition
   */
  public List getKeyCondition();

  /**
   * get children of type ParamValue
   */
  public List getParamValue();
}
