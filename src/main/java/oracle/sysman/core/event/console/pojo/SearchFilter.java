package oracle.sysman.core.event.console.pojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * The conditions of a search of events, incidents and problems, as a view of the incident console
 * sets them, and the SQL that they give (through SearchSQLGenerator).
 *
 * The issue type is a sum of the kinds searched: 1 events, 2 incidents, 4 problems. Each setter
 * that takes an issue type sets its condition for every kind whose bit the type holds; a kind
 * that has no such column ignores it. Text is compared as the comparison types say, which are the
 * operator codes of the conditions (1 equal, 2 like, 3 in, 4 not equal, 9 not in; another code
 * compares like). Values go into the SQL as bind parameters (":sf0", ":sf1" ...), which the
 * generating call puts into its map.
 */
public class SearchFilter
{
  public static final int EVENTS = 1;
  public static final int INCIDENTS = 2;
  public static final int PROBLEMS = 4;

  private static final int[] KINDS = { EVENTS, INCIDENTS, PROBLEMS };

  /** The conditions on one kind of object. */
  private static class Criteria
  {
    Integer open;
    Boolean acknowledged;
    Integer autoClear;
    List<Integer> categories;
    List<Integer> escLevels;
    Boolean escalated;
    List<String> eventTypes;
    int includeMembers = 1;
    List<PriorityCode> priorities;
    List<String> owners;
    List<String> resolutionStates;
    List<SeverityCode> severities;
    String message;
    final Map<String, List<String>> targetProperties = new LinkedHashMap<String, List<String>>();
    String targetName;
    List<String> targetTypes;
    Integer adrAware;
    int rcaStatus;
    String sourceObjectName;
    List<String> sourceObjectTypes;
    Boolean suppressed;
    String issueId;
    String ticketId;
    String ticketType;
    Duration lastUpdated;
    Duration triggered;
    boolean assignedToMe;
    boolean unassigned;
    boolean hasSR;
  }

  private int mIssueType;
  private final Map<Integer, Criteria> mCriteria = new HashMap<Integer, Criteria>();
  private boolean mCategoryExact;
  private Boolean mEventAssocToInc;
  private Boolean mCreatedDuringBlackout;
  private int mMessageComparisonType = 2;
  private int mTargetNameComparisonType = 2;
  private int mTargetTypeComparisonType;

  public SearchFilter()
  {
    for (int kind : KINDS)
      mCriteria.put(kind, new Criteria());
  }

  /**
   * The scope of member targets that a saved value asks for: 0 the targets only, 1 (the default,
   * also for a value that can't be read) or 2 with their members; "true" and "false" of older
   * saved views give 2 and 0.
   */
  public static int getTgtMembersIncludeVal(String value)
  {
    if (value == null)
      return 1;
    if ("true".equalsIgnoreCase(value.trim()))
      return 2;
    if ("false".equalsIgnoreCase(value.trim()))
      return 0;
    try
    {
      int val = Integer.parseInt(value.trim());
      return (val >= 0 && val <= 2) ? val : 1;
    }
    catch (NumberFormatException e)
    {
      return 1;
    }
  }

  public int getIssueType()
  {
    return mIssueType;
  }

  public void setIssueType(int issueType)
  {
    mIssueType = issueType;
  }

  public boolean hasEventSearch()
  {
    return (mIssueType & EVENTS) != 0;
  }

  public boolean hasIncSearch()
  {
    return (mIssueType & INCIDENTS) != 0;
  }

  public boolean hasProbSearch()
  {
    return (mIssueType & PROBLEMS) != 0;
  }

  /** The criteria of the kinds that the issue type holds. */
  private List<Criteria> of(int issueType)
  {
    List<Criteria> list = new ArrayList<Criteria>();
    for (int kind : KINDS)
      if ((issueType & kind) != 0)
        list.add(mCriteria.get(kind));
    return list;
  }

  /** 1 open only, 0 closed only, 3 both; open only when not set. */
  public void setOpen(int open, int issueType)
  {
    for (Criteria c : of(issueType))
      c.open = open;
  }

  public void setIsAcknowledged(boolean acknowledged, int issueType)
  {
    for (Criteria c : of(issueType))
      c.acknowledged = acknowledged;
  }

  /** 1 the objects that clear themselves, 0 those cleared by hand. */
  public void setAutoClear(int autoClear, int issueType)
  {
    for (Criteria c : of(issueType))
      c.autoClear = autoClear;
  }

  /** The category bits, any of which an object carries (all of them and no other when exact). */
  public void setCategories(List<Integer> categories, int issueType)
  {
    for (Criteria c : of(issueType))
      c.categories = categories;
  }

  public void setCategoryExact(boolean exact)
  {
    mCategoryExact = exact;
  }

  public void setEscLevel(List<Integer> levels, int issueType)
  {
    for (Criteria c : of(issueType))
      c.escLevels = levels;
  }

  public void setIsEscalated(boolean escalated, int issueType)
  {
    for (Criteria c : of(issueType))
      c.escalated = escalated;
  }

  /** Only the events that belong to an incident, or only those that don't. */
  public void setEventAssocToInc(boolean associated)
  {
    mEventAssocToInc = associated;
  }

  /** The event classes. */
  public void setEventType(List<String> eventTypes, int issueType)
  {
    for (Criteria c : of(issueType))
      c.eventTypes = eventTypes;
  }

  /** As getTgtMembersIncludeVal gives it. */
  public void setIncludeMemberTargets(int includeMembers, int issueType)
  {
    for (Criteria c : of(issueType))
      c.includeMembers = includeMembers;
  }

  public void setPriority(List<PriorityCode> priorities, int issueType)
  {
    for (Criteria c : of(issueType))
      c.priorities = priorities;
  }

  public void setEventOwner(List<String> owners, int issueType)
  {
    for (Criteria c : of(issueType))
      c.owners = owners;
  }

  public void setResolutionState(List<String> states, int issueType)
  {
    for (Criteria c : of(issueType))
      c.resolutionStates = states;
  }

  public void setSeverity(List<SeverityCode> severities, int issueType)
  {
    for (Criteria c : of(issueType))
      c.severities = severities;
  }

  /** The message of events, the summary of incidents and problems. */
  public void setMessage(String message, int issueType)
  {
    for (Criteria c : of(issueType))
      c.message = message;
  }

  public void setMessageComparisonType(int type)
  {
    mMessageComparisonType = type;
  }

  /** A property of the targets (sys_target_lifecycle_status ...) and the values it may have. */
  public void addTargetProperty(String name, List<String> values, int issueType)
  {
    for (Criteria c : of(issueType))
      c.targetProperties.put(name, values);
  }

  public void setTargetName(String targetName, int issueType)
  {
    for (Criteria c : of(issueType))
      c.targetName = targetName;
  }

  public void setTargetNameComparisonType(int type)
  {
    mTargetNameComparisonType = type;
  }

  public void setTargetType(List<String> targetTypes, int issueType)
  {
    for (Criteria c : of(issueType))
      c.targetTypes = targetTypes;
  }

  /** 4 or 9: the objects whose target is of none of the types; else of one of them. */
  public void setTargetTypeComparisonType(int type)
  {
    mTargetTypeComparisonType = type;
  }

  /** 1 the objects of a diagnostic repository (ADR), 0 the others; another value any. */
  public void setIsADRAware(int adrAware, int issueType)
  {
    for (Criteria c : of(issueType))
      c.adrAware = adrAware;
  }

  /** 1 the events that root cause analysis found a cause, 2 a symptom; another value any. */
  public void setRCAStatus(int rcaStatus, int issueType)
  {
    for (Criteria c : of(issueType))
      c.rcaStatus = rcaStatus;
  }

  public void setSourceObjectName(String name, int issueType)
  {
    for (Criteria c : of(issueType))
      c.sourceObjectName = name;
  }

  public void setSourceObjectType(List<String> types, int issueType)
  {
    for (Criteria c : of(issueType))
      c.sourceObjectTypes = types;
  }

  public void setIsSuppressed(boolean suppressed, int issueType)
  {
    for (Criteria c : of(issueType))
      c.suppressed = suppressed;
  }

  /** The incident or problem (for events: their incident), by its id in hexadecimal. */
  public void setIssueID(String issueId, int issueType)
  {
    for (Criteria c : of(issueType))
      c.issueId = issueId;
  }

  public void setTicketID(String ticketId, int issueType)
  {
    for (Criteria c : of(issueType))
      c.ticketId = ticketId;
  }

  public void setTicketType(String ticketType, int issueType)
  {
    for (Criteria c : of(issueType))
      c.ticketType = ticketType;
  }

  public void setLastUpdatedDuration(Duration duration, int issueType)
  {
    for (Criteria c : of(issueType))
      c.lastUpdated = duration;
  }

  /** When the event was reported, the incident or problem created. */
  public void setTriggeredDuration(Duration duration, int issueType)
  {
    for (Criteria c : of(issueType))
      c.triggered = duration;
  }

  /** Owned by the user of the session. */
  public void setAssignedToMe(boolean assignedToMe, int issueType)
  {
    for (Criteria c : of(issueType))
      c.assignedToMe = assignedToMe;
  }

  /** Owned by no one. */
  public void setIsUnassigned(boolean unassigned, int issueType)
  {
    for (Criteria c : of(issueType))
      c.unassigned = unassigned;
  }

  /** With a service request opened for it. */
  public void setORCLSRId(boolean hasSR, int issueType)
  {
    for (Criteria c : of(issueType))
      c.hasSR = hasSR;
  }

  /** Events raised while their target was in a blackout. */
  public void setCreatedDuringBlackout(boolean createdDuringBlackout)
  {
    mCreatedDuringBlackout = createdDuringBlackout;
  }

  public SearchSQLGenerator generateSQL()
  {
    return new SearchSQLGenerator(this);
  }

  /** The events that the filter finds, newest first; the values of its parameters go into params. */
  public String generateCustomViewSQLForEvents(List<SearchSQLParam> sqlParams, HashMap<String, Object> params)
  {
    StringBuilder sql = new StringBuilder(SearchSQLGenerator.SELECT_EVENTS_CLAUSE);
    sql.append(SearchSQLGenerator.FROM_CLAUSE_EVENTS).append(SearchSQLGenerator.WHERE_CLAUSE_PREFIX_EVENTS);
    appendConditions(sql, EVENTS, params);
    return sql.append(SearchSQLGenerator.EVENT_DEFAULT_ORDER_BY).toString();
  }

  /**
   * The incidents and problems (as the issue type asks) that the filter finds, newest first; the
   * values of its parameters go into params.
   */
  public String generateCustomViewSQLForIssues(List<SearchSQLParam> sqlParams, HashMap<String, Object> params)
  {
    List<String> parts = new ArrayList<String>();
    if (hasIncSearch())
    {
      StringBuilder inc = new StringBuilder(SearchSQLGenerator.SELECT_INCIDENTS_CLAUSE);
      inc.append(SearchSQLGenerator.FROM_CLAUSE_INCIDENTS).append(SearchSQLGenerator.WHERE_CLAUSE_PREFIX_INCIDENTS);
      appendConditions(inc, INCIDENTS, params);
      parts.add(inc.toString());
    }
    if (hasProbSearch())
    {
      StringBuilder pbm = new StringBuilder(SearchSQLGenerator.SELECT_PROBLEMS_CLAUSE);
      pbm.append(SearchSQLGenerator.FROM_CLAUSE_PROBLEMS).append(SearchSQLGenerator.WHERE_CLAUSE_PREFIX_PROBLEMS);
      appendConditions(pbm, PROBLEMS, params);
      parts.add(pbm.toString());
    }
    return SearchSQLGenerator.SELECT_ALL_ISSUES_CLAUSE + " FROM (" + String.join(" UNION ALL ", parts) + ")"
           + SearchSQLGenerator.ISSUE_DEFAULT_ORDER_BY;
  }

  /** " AND condition" for each condition set on the kind. */
  private void appendConditions(StringBuilder sql, int kind, Map<String, Object> params)
  {
    Criteria c = mCriteria.get(kind);
    boolean events = kind == EVENTS;
    String t = events ? "Events." : kind == INCIDENTS ? "inc." : "pbm.";

    int open = c.open == null ? 1 : c.open;
    if (open == 0 || open == 1)
      sql.append(" AND ").append(t).append("OPEN_STATUS = ").append(bind(params, open));
    if (c.acknowledged != null && !events)
      sql.append(" AND ").append(t).append("IS_ACK = ").append(bind(params, c.acknowledged ? 1 : 0));
    if (c.autoClear != null && kind != PROBLEMS)
      sql.append(" AND ").append(t).append("IS_AUTO_CLOSE = ").append(bind(params, c.autoClear));
    if (c.categories != null && !c.categories.isEmpty())
    {
      int mask = 0;
      for (Integer bit : c.categories)
        mask |= bit;
      if (mCategoryExact)
        sql.append(" AND ").append(t).append("CAT_BIT_SET = ").append(bind(params, mask));
      else
        sql.append(" AND BITAND(").append(t).append("CAT_BIT_SET, ").append(bind(params, mask)).append(") > 0");
    }
    if (!events)
    {
      if (c.escalated != null && !c.escalated)
        sql.append(" AND ").append(t).append("IS_ESCALATED = 0");
      else if (c.escLevels != null && !c.escLevels.isEmpty())
        sql.append(" AND ").append(t).append("ESCALATED_LEVEL").append(in(params, c.escLevels, false));
      if (c.priorities != null && !c.priorities.isEmpty())
      {
        List<Integer> codes = new ArrayList<Integer>();
        for (PriorityCode p : c.priorities)
          codes.add(p.getInternalValue());
        sql.append(" AND ").append(t).append("PRIORITY").append(in(params, codes, false));
      }
      if (c.owners != null && !c.owners.isEmpty())
        sql.append(" AND ").append(t).append("OWNER").append(in(params, c.owners, false));
      if (c.resolutionStates != null && !c.resolutionStates.isEmpty())
        sql.append(" AND ").append(t).append("RESOLUTION_STATE").append(in(params, c.resolutionStates, false));
      if (c.suppressed != null)
        sql.append(" AND ").append(t).append("IS_SUPPRESSED = ").append(bind(params, c.suppressed ? 1 : 0));
      if (c.assignedToMe)
        sql.append(" AND ").append(t).append("OWNER = ")
           .append(bind(params, EMExecutionContext.getExecutionContext().getEMUser()));
      if (c.unassigned)
        sql.append(" AND ").append(t).append("OWNER IS NULL");
    }
    if (c.severities != null && !c.severities.isEmpty())
    {
      List<Integer> codes = new ArrayList<Integer>();
      for (SeverityCode s : c.severities)
        codes.add(s.getInternalValue());
      sql.append(" AND ").append(t).append("SEVERITY").append(in(params, codes, false));
    }
    if (events && c.eventTypes != null && !c.eventTypes.isEmpty())
      sql.append(" AND ").append(t).append("EVENT_CLASS").append(in(params, c.eventTypes, false));
    if (c.message != null)
      sql.append(" AND ").append(compare(params, t + (events ? "MSG" : "SUMMARY_MSG"), c.message, mMessageComparisonType));
    for (Map.Entry<String, List<String>> property : c.targetProperties.entrySet())
    {
      if (property.getValue() != null && !property.getValue().isEmpty())
        sql.append(" AND tgt_props.").append(property.getKey().replaceFirst("^sys_target_", ""))
           .append(in(params, property.getValue(), false));
    }
    if (c.targetName != null)
    {
      String byName = compare(params, "tgt.target_name", c.targetName, mTargetNameComparisonType);
      if (c.includeMembers > 0)
        sql.append(" AND (").append(byName).append(" OR tgt.target_guid IN (SELECT a.assoc_target_guid ")
           .append("FROM mgmt_flat_target_assoc a, mgmt_targets g WHERE a.source_target_guid = g.target_guid ")
           .append("AND a.is_membership = 1 AND ")
           .append(compare(params, "g.target_name", c.targetName, mTargetNameComparisonType)).append("))");
      else
        sql.append(" AND ").append(byName);
    }
    if (c.targetTypes != null && !c.targetTypes.isEmpty())
      sql.append(" AND tgt.target_type")
         .append(in(params, c.targetTypes, mTargetTypeComparisonType == 4 || mTargetTypeComparisonType == 9));
    if (c.adrAware != null && (c.adrAware == 0 || c.adrAware == 1))
      sql.append(" AND ").append(t).append("IS_ADR_AWARE = ").append(bind(params, c.adrAware));
    if (events && (c.rcaStatus == 1 || c.rcaStatus == 2))
      sql.append(" AND ").append(t).append(c.rcaStatus == 1 ? "IS_CAUSE" : "IS_SYMPTOM").append(" = 1");
    if (kind != PROBLEMS)
    {
      String src = events ? "src.SOURCE_OBJ_" : "inc.SOURCE_OBJ_";
      if (c.sourceObjectName != null)
        sql.append(" AND ").append(events ? "src.SOURCE_OBJ_NAME" : "src.source_obj_name").append(" = ")
           .append(bind(params, c.sourceObjectName));
      if (c.sourceObjectTypes != null && !c.sourceObjectTypes.isEmpty())
        sql.append(" AND ").append(src).append("TYPE").append(in(params, c.sourceObjectTypes, false));
    }
    if (c.issueId != null)
      sql.append(" AND ").append(t).append(kind == PROBLEMS ? "PROBLEM_ID" : "INCIDENT_ID")
         .append(" = HEXTORAW(").append(bind(params, c.issueId)).append(")");
    if (kind == INCIDENTS)
    {
      if (c.ticketId != null)
        sql.append(" AND inc.TICKET_ID = ").append(bind(params, c.ticketId));
      if (c.ticketType != null)
        sql.append(" AND inc.TICKET_TYPE = ").append(bind(params, c.ticketType));
      if (c.hasSR)
        sql.append(" AND inc.TICKET_ID LIKE ").append(bind(params, EventUtility.SR_TICKET_PREFIX + "%"));
    }
    if (kind == PROBLEMS && c.hasSR)
      sql.append(" AND pbm.SR_ID IS NOT NULL");
    appendDuration(sql, c.lastUpdated, t + "LAST_UPDATED_DATE");
    appendDuration(sql, c.triggered, t + (events ? "EVENT_REPORTED_DATE" : "CREATION_DATE"));
    if (events && mEventAssocToInc != null)
      sql.append(" AND ").append(t).append(mEventAssocToInc ? "INCIDENT_ID IS NOT NULL" : "INCIDENT_ID IS NULL");
    if (events && mCreatedDuringBlackout != null)
      sql.append(" AND ").append(t).append("created_during_blackout = ").append(bind(params, mCreatedDuringBlackout ? 1 : 0));
  }

  private static void appendDuration(StringBuilder sql, Duration duration, String column)
  {
    String condition = Duration.generateTimePeriodCondition(duration, column);
    if (condition != null)
      sql.append(" AND ").append(condition);
  }

  /** A new parameter holding the value: its place in the SQL. */
  private static String bind(Map<String, Object> params, Object value)
  {
    String name = "sf" + params.size();
    params.put(name, value);
    return ":" + name;
  }

  /** " IN (:sf1, :sf2)", or " NOT IN (...)". */
  private static String in(Map<String, Object> params, List<?> values, boolean not)
  {
    List<String> names = new ArrayList<String>();
    for (Object value : values)
      names.add(bind(params, value));
    return (not ? " NOT IN (" : " IN (") + String.join(", ", names) + ")";
  }

  /** The column compared with the text as the comparison type says. */
  private static String compare(Map<String, Object> params, String column, String value, int type)
  {
    switch (type)
    {
    case 1:
    case 3:
      return column + " = " + bind(params, value);
    case 4:
    case 9:
      return column + " <> " + bind(params, value);
    default:
      return "UPPER(" + column + ") LIKE '%' || UPPER(" + bind(params, value) + ") || '%'";
    }
  }
}
