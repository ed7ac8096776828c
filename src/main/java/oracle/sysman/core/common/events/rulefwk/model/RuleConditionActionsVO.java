/*
 * Holds a rule condition and everything it sets off, filled through setters and read through
 * getters with no checks between them. Each list field starts empty, so its getter gives an empty
 * list rather than null until a setter replaces it. The grouping action, grouping message and
 * duration unit start null. The list setters store the passed list itself, so later changes by the
 * caller show through the getters.
 */
package oracle.sysman.core.common.events.rulefwk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A condition of a rule with its actions: the expressions that must hold, how long (a duration
 * in a unit) or how often they are repeated, and what the rule then does (notifications,
 * updates, grouping, corrective actions).
 */
public class RuleConditionActionsVO implements Serializable
{
  private static final long serialVersionUID = 1L;

  private long m_conditionActionId;
  private List<RuleExpressionVO> m_conditions = new ArrayList<RuleExpressionVO>();
  /**
   * Holds the action types present, whose ActionType bits add up to the stored code:
   * CREATE_INCIDENT (1) and BASIC_NOTIFICATION (4) give 5.
   */
  private List<ActionType> m_actionTypes = new ArrayList<ActionType>();
  private List<RuleActionVO> m_actions = new ArrayList<RuleActionVO>();
  private List<RuleBasicNotificationVO> m_basicNotifications = new ArrayList<RuleBasicNotificationVO>();
  private List<RuleAdvanceNotificationVO> m_advancedNotifications = new ArrayList<RuleAdvanceNotificationVO>();
  private List<String> m_caReferenceIds = new ArrayList<String>();
  /**
   * Stays null unless a setter stores a grouping, so readers of the getter must handle null.
   */
  private GroupingActionVO m_groupingAction;
  private GroupingMessageVO m_groupingMessage;
  /**
   * The flag, length and unit are separate fields that nothing here ties together, so a length of
   * 0 with a null unit is accepted.
   */
  private boolean m_isDuration;
  private int m_duration;
  private DurationUnit m_unit;
  /**
   * Repeat fields start false and 0, and no setter checks that frequency or count are positive.
   */
  private boolean m_isRepeat;
  private int m_repeatFrequency;
  private int m_repeatCount;

  public long getConditionActionID() { return m_conditionActionId; }

  public void setConditionActionID(long id) { m_conditionActionId = id; }

  public List<RuleExpressionVO> getConditionList() { return m_conditions; }

  public void setConditionList(ArrayList<RuleExpressionVO> conditions) { m_conditions = conditions; }

  public List<ActionType> getActionType() { return m_actionTypes; }

  public void setActionType(ArrayList<ActionType> actionTypes) { m_actionTypes = actionTypes; }

  public List<RuleActionVO> getActionList() { return m_actions; }

  public void setActionList(ArrayList<RuleActionVO> actions) { m_actions = actions; }

  public List<RuleBasicNotificationVO> getBasicNotificationList() { return m_basicNotifications; }

  public void setBasicNotificationList(ArrayList<RuleBasicNotificationVO> list) { m_basicNotifications = list; }

  public List<RuleAdvanceNotificationVO> getAdvancedNotificationList() { return m_advancedNotifications; }

  public void setAdvancedNotificationList(ArrayList<RuleAdvanceNotificationVO> list) { m_advancedNotifications = list; }

  public List<String> getCAReferenceIDs() { return m_caReferenceIds; }

  public void setCAReferenceIDs(List<String> ids) { m_caReferenceIds = ids; }

  public GroupingActionVO getGroupingActionVO() { return m_groupingAction; }

  public void setGroupingActionVO(GroupingActionVO groupingAction) { m_groupingAction = groupingAction; }

  public GroupingMessageVO getGroupingMessageVO() { return m_groupingMessage; }

  public void setGroupingMessageVO(GroupingMessageVO groupingMessage) { m_groupingMessage = groupingMessage; }

  public boolean isDuration() { return m_isDuration; }

  /**
   * setDuration is overloaded: a boolean argument sets the flag and an int sets the length, so
   * setDuration(5) stores the length and leaves isDuration unchanged.
   */
  public void setDuration(boolean isDuration) { m_isDuration = isDuration; }

  public int getDuration() { return m_duration; }

  public void setDuration(int duration) { m_duration = duration; }

  public DurationUnit getUnit() { return m_unit; }

  public void setUnit(DurationUnit unit) { m_unit = unit; }

  public boolean isRepeat() { return m_isRepeat; }

  public void setRepeat(boolean isRepeat) { m_isRepeat = isRepeat; }

  public int getRepeatFrequency() { return m_repeatFrequency; }

  public void setRepeatFrequency(int frequency) { m_repeatFrequency = frequency; }

  public int getRepeatCount() { return m_repeatCount; }

  public void setRepeatCount(int count) { m_repeatCount = count; }
}
