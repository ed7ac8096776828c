/*
 * Declares get/set pairs for the target, metric and key id strings that EMEventType.getEventId
 * returns.
 */
package oracle.sysman.connector.common.model.event.outbound;

public interface EventIdType {
	public void setTargetId(String targetId);

	public String getTargetId();

	public void setMetricId(String metricId);

	public String getMetricId();

	public void setKeyId(String keyId);

	public String getKeyId();
}
