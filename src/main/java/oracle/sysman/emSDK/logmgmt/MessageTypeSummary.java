/*
 * Holds one row of a log summary: the grouped summary column values keyed by SearchTag, an
 * optional TargetInstance, and a count for each MessageType. Each constructor fills all six
 * MessageType entries, with zero or with its arguments, so the typed getters always find a value
 * to unbox. Column values live in a map this object owns and callers copy into it through the
 * setters. equals and hashCode use only that map and the six counts, and leave the target out.
 */
package oracle.sysman.emSDK.logmgmt;

import java.util.HashMap;
import java.util.Map;

public class MessageTypeSummary {

  private TargetInstance m_targetInstance = null;

  private Map<SearchTag, String> m_summaryColumnValues = null;

  private Map<MessageType, Long> m_messageCounts = null;

  public MessageTypeSummary() {
    super();

    // The map starts empty, and every MessageType is seeded with zero, so a getter called before
    // any setter returns 0 instead of unboxing a missing entry.
    m_summaryColumnValues = new HashMap<SearchTag, String>(5);
    m_messageCounts = new HashMap<MessageType, Long>(6);
    for (MessageType messageType : MessageType.values()) {
      m_messageCounts.put(messageType, (long) 0);
    }

  }

  /**
   * Sets the target and all six counts one by one; the column map stays empty until
   * setSummaryColumnValue or setSummaryColumnValues fills it.
   */
  public MessageTypeSummary(
    TargetInstance targetInstance,
    long incidentErrorMessageCount,
    long errorMessageCount,
    long warningMessageCount,
    long notificationMessageCount,
    long traceMessageCount,
    long unknownMessageCount) {

    m_summaryColumnValues = new HashMap<SearchTag, String>(5);
    m_messageCounts = new HashMap<MessageType, Long>(6);

    setTargetInstance(targetInstance);
    setIncidentErrorMessageCount(incidentErrorMessageCount);
    setErrorMessageCount(errorMessageCount);
    setWarningMessageCount(warningMessageCount);
    setNotificationMessageCount(notificationMessageCount);
    setTraceMessageCount(traceMessageCount);
    setUnknownMessageCount(unknownMessageCount);
  }

  /**
   * Copies the given column values into a new map and sets the six counts; the target instance is
   * left null here and is set separately with setTargetInstance.
   */
  public MessageTypeSummary(
    Map<SearchTag, String> summaryColumnValues,
    long incidentErrorMessageCount,
    long errorMessageCount,
    long warningMessageCount,
    long notificationMessageCount,
    long traceMessageCount,
    long unknownMessageCount) {

    m_summaryColumnValues = new HashMap<SearchTag, String>(5);
    m_messageCounts = new HashMap<MessageType, Long>(6);

    setSummaryColumnValues(summaryColumnValues);
    setIncidentErrorMessageCount(incidentErrorMessageCount);
    setErrorMessageCount(errorMessageCount);
    setWarningMessageCount(warningMessageCount);
    setNotificationMessageCount(notificationMessageCount);
    setTraceMessageCount(traceMessageCount);
    setUnknownMessageCount(unknownMessageCount);
  }

  public TargetInstance getTargetInstance() {
    return m_targetInstance;
  }

  public void setTargetInstance(
    TargetInstance targetInstance) {
    m_targetInstance = targetInstance;
  }

  public void setSummaryColumnValues(
    Map<SearchTag, String> summaryColumnValues) {
    // Clears first, so the call replaces rather than merges. A null argument leaves the map empty,
    // and the caller's map is copied, so later changes to it do not reach this object.
    m_summaryColumnValues.clear();
    if (summaryColumnValues != null) {
      m_summaryColumnValues.putAll(summaryColumnValues);
    }
  }

  /**
   * Returns the internal map itself, so changes made through it alter this object's equals and
   * hashCode.
   */
  public Map<SearchTag, String> getSummaryColumnValues() {
    return m_summaryColumnValues;
  }

  public void setSummaryColumnValue(
    SearchTag name,
    String value) {
    // A null or empty value is stored as "", so a column set this way always exists in the map.
    // For example, setSummaryColumnValue(tag, null) makes isSummaryColumnExists(tag) true and
    // getSummaryColumnValue(tag) return "". A null name is ignored.
    if ((value == null) ||
        (value.length() <= 0)) {
      value = "";
    }
    if (name != null) {
      m_summaryColumnValues.put(name, value);
    }
  }

  public String getSummaryColumnValue(
    SearchTag name) {
    return m_summaryColumnValues.get(name);
  }

  public boolean isSummaryColumnExists(
    SearchTag name) {
    return m_summaryColumnValues.containsKey(name);
  }

  public long getIncidentErrorMessageCount() {
    return m_messageCounts.get(MessageType.INCIDENT_ERROR);
  }

  public long getErrorMessageCount() {
    return (m_messageCounts.get(MessageType.ERROR));
  }

  public long getWarningMessageCount() {
    return (m_messageCounts.get(MessageType.WARNING));
  }

  public long getNotificationMessageCount() {
    return (m_messageCounts.get(MessageType.NOTIFICATION));
  }

  public long getTraceMessageCount() {
    return (m_messageCounts.get(MessageType.TRACE));
  }

  public long getUnknownMessageCount() {
    return (m_messageCounts.get(MessageType.UNKNOWN));
  }

  /**
   * Unboxes the stored Long; every enum constant has an entry from construction, while a null
   * messageType finds no entry and unboxing it throws NullPointerException.
   */
  public long getCount(
    MessageType messageType) {
    return (m_messageCounts.get(messageType));
  }

  public void setIncidentErrorMessageCount(
    long count) {
    m_messageCounts.put(MessageType.INCIDENT_ERROR, count);
  }

  public void setErrorMessageCount(
    long count) {
    m_messageCounts.put(MessageType.ERROR, count);
  }

  public void setWarningMessageCount(
    long count) {
    m_messageCounts.put(MessageType.WARNING, count);
  }

  public void setNotificationMessageCount(
    long count) {
    m_messageCounts.put(MessageType.NOTIFICATION, count);
  }

  public void setTraceMessageCount(
    long count) {
    m_messageCounts.put(MessageType.TRACE, count);
  }

  public void setUnknownMessageCount(
    long count) {
    m_messageCounts.put(MessageType.UNKNOWN, count);
  }

  public void setCount(
    MessageType messageType,
    long count) {
    m_messageCounts.put(messageType, count);
  }

  /**
   * Implementation of the equals method for this class. The method takes into
   * account if a column name value is set.
   */
  @Override
  public boolean equals(
    Object object) {
    // Check for identical objects.
    if (this == object) {
      return (true);
    }

    // Check for null objects & classes.
    if (!(object instanceof MessageTypeSummary)) {
      return (false);
    }

    boolean result = true;

    MessageTypeSummary summary = (MessageTypeSummary) object;

    // Two summaries are equal when their column maps are equal and all six counts match. The
    // target instance is not compared, so summaries for different targets with the same columns
    // and counts are equal.
    result = result && m_summaryColumnValues.equals(summary.getSummaryColumnValues());

    for (MessageType messageType : MessageType.values()) {
      result = result && (getCount(messageType) == summary.getCount(messageType));
    }

    return (result);
  }

  /** Implementation of the standard hashcode method for this class. */
  @Override
  public int hashCode() {
    int result = 7;

    // Uses the same fields as equals, with the target excluded. Each long count is cast to int,
    // keeping its low 32 bits, which still gives equal objects equal hashes.
    result = (17 * result) + m_summaryColumnValues.hashCode();
    result = (17 * result) + (int) getIncidentErrorMessageCount();
    result = (17 * result) + (int) getErrorMessageCount();
    result = (17 * result) + (int) getWarningMessageCount();
    result = (17 * result) + (int) getNotificationMessageCount();
    result = (17 * result) + (int) getTraceMessageCount();
    result = (17 * result) + (int) getUnknownMessageCount();

    return (result);
  }

  /**
   * String representation of the object
   */
  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("column Values: " + m_summaryColumnValues.toString());
    result.append("#ierrors: " + getIncidentErrorMessageCount());
    result.append(", #errors: " + getErrorMessageCount());
    result.append(", #warns: " + getWarningMessageCount());
    result.append(", #notifs: " + getNotificationMessageCount());
    result.append(", #trace: " + getTraceMessageCount());
    result.append(", #unknown: " + getUnknownMessageCount());
    return (result.toString());
  }

}
