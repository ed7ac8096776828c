/*
 * Declares the get/set contract for an outbound event record. It carries ticket and connector ids,
 * an EventIdType, target and metric details, job details, severity, collection time and users.
 * Almost every value is a string, including codes and flags. Lists use raw types, so the interface
 * does not fix their element types.
 */
package oracle.sysman.connector.common.model.event.outbound;

import java.util.Calendar;
import java.util.List;

public interface EMEventType {
	public void setTicketId(String ticketId);

	public String getTicketId();

	public void setConnectorId(String connectorId);

	public String getConnectorId();

	/**
	 * The event id is a separate EventIdType object rather than plain strings, so target, metric
	 * and key ids travel together.
	 */
	public void setEventId(EventIdType eventId);

	public EventIdType getEventId();

	public void setEventGuid(String eventGuid);

	public String getEventGuid();

	public void setExternalEventId(String externalEventId);

	public String getExternalEventId();

	public void setViolationId(String violationId);

	public String getViolationId();

	public void setEventType(String eventType);

	public String getEventType();

	public void setTargetType(String targetType);

	public String getTargetType();

	public void setTargetName(String targetName);

	public String getTargetName();

	/**
	 * The target-property list can be replaced through the setter, unlike the key-value,
	 * job-target and property lists.
	 */
	public List getTargetProperties();

	public void setTargetProperties(List targetProperties);

	public void setMetricColumn(String metricColumn);

	public String getMetricColumn();

	public void setMetricName(String metricName);

	public String getMetricName();

	public void setKeyColumn(String keyColumn);

	public String getKeyColumn();

	/**
	 * No setter is declared for this list, so through this interface callers can only get it, not
	 * replace it.
	 */
	public List getKeyValues();

	public void setMessage(String message);

	public String getMessage();

	public void setSeverity(String severity);

	public String getSeverity();

	/**
	 * Severity is kept both as a display string and as a separate code string; nothing here ties
	 * the two together.
	 */
	public void setSeverityCode(String severityCode);

	public String getSeverityCode();

	public void setJobID(String jobId);

	public String getJobID();

	public void setJobName(String jobName);

	public String getJobName();

	public void setJobType(String jobType);

	public String getJobType();

	public void setJobOwner(String jobOwner);

	public String getJobOwner();

	public void setJobStatus(String jobStatus);

	public String getJobStatus();

	public void setJobStatusCode(String jobStatusCode);

	public String getJobStatusCode();

	public List getJobTarget();

	public void setStepOutput(String stepOutput);

	public String getStepOutput();

	/**
	 * Collection time is the one value held as a Calendar, so its time zone travels with the
	 * value. The target time zone is also kept separately as a string.
	 */
	public void setCollectionTime(Calendar collectionTime);

	public Calendar getCollectionTime();

	public void setEventPageURL(String eventPageURL);

	public String getEventPageURL();

	public void setEMUser(String emUser);

	public String getEMUser();

	public void setHDUser(String hdUser);

	public String getHDUser();

	//  Notification Rule Name
	public void setNotificationRuleName(String notificationRuleName);

	public String getNotificationRuleName();

	public void setTargetHost(String targetHost);

	public String getTargetHost();

	/**
	 * Even this check flag is a string, not a boolean.
	 */
	public void setGracePeriodCheckMade(String gracePeriodCheckMade);

	public String getGracePeriodCheckMade();

	public void setTargetTimezone(String targetTimezone);

	public String getTargetTimezone();

	/**
	 * Like getKeyValues and getJobTarget, this list has only a getter.
	 */
	public List getProperty();
}
