/*
 * Read-only entity over EM_CURRENT_AVAILABILITY holding the current availability row of one
 * target, keyed by the Target association itself. The severity GUID is stored as raw bytes and
 * exposed as a hex string through an EclipseLink type converter. getAvailabilityState turns the
 * status, sub-status and brownout columns into an AvailState, choosing the most detailed
 * AvailState.getAvailState overload that the non-null columns allow.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import oracle.sysman.emSDK.target.AvailState;

import org.eclipse.persistence.annotations.Convert;
import org.eclipse.persistence.annotations.ReadOnly;
import org.eclipse.persistence.annotations.TypeConverter;

@Entity
@ReadOnly
@Table(name="EM_CURRENT_AVAILABILITY")
public class TargetAvailability implements Serializable
{
	/**
	 * The rawtohex converter maps the byte[] column value to the String this field holds.
	 */
	@Column(name = "SEVERITY_GUID")
	@TypeConverter(name = "rawtohex", dataType=byte[].class, objectType=String.class)
	@Convert("rawtohex")
	private String severityGuid;
	@Column(name = "CURRENT_STATUS")
	private Long currentStatus;
	@Column(name = "CURRENT_SUB_STATUS")
	private Long currentSubStatus;
	@Column(name = "START_COLLECTION_TIMESTAMP")
	@Temporal(TemporalType.TIMESTAMP)
	private Date startCollectionTimestamp;
	/**
	 * The association is also the primary key: TARGET_GUID here joins ENTITY_GUID of the target,
	 * giving at most one row per target.
	 */
	@Id
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "TARGET_GUID", referencedColumnName = "ENTITY_GUID")
	private Target target;
	@Column(name = "HOSTPING_STATUS")
	private Long hostPingStatus;
	@Column(name = "ACKNOWLEDGED")
	private Long acknowledged;
	@Column(name = "ACKNOWLEDGED_BY")
	private String acknowledgedBy;
	@Column(name = "EVENT_INSTANCE_ID")
	private String eventInstanceId;
	@Column(name = "BROWNOUT_STATUS")
	private Long brownoutStatus;
	
	private static final long serialVersionUID = 1L;

	protected TargetAvailability()
	{

	}

	public String getSeverityGuid()
	{
		return severityGuid;
	}

	public Long getCurrentStatus()
	{
		return currentStatus;
	}

	public Long getCurrentSubStatus()
	{
		return currentSubStatus;
	}

	public Date getStartCollectionTimestamp()
	{
		return startCollectionTimestamp;
	}

	public Long getHostPingStatus()
	{
		return hostPingStatus;
	}

	public Long getAcknowledged()
	{
		return acknowledged;
	}

	public String getAcknowledgedBy()
	{
		return acknowledgedBy;
	}

	public String getEventInstanceId()
	{
		return eventInstanceId;
	}

	public Long getBrownoutStatus()
	{
		return brownoutStatus;
	}

	public AvailState getAvailabilityState(){
		// AVAIL_STATE_NA is returned whenever currentStatus is null.
		AvailState state = AvailState.AVAIL_STATE_NA;
		getCurrentStatus();
		// Status alone uses the one-argument lookup, status with sub-status the two-argument one,
		// and all three the three-argument one; brownout is ignored when sub-status is null, so
		// status 1, sub null, brownout 2 calls getAvailState(1).
		if(currentStatus != null) {
			if(currentSubStatus != null) {
				if(brownoutStatus != null) 
					state = AvailState.getAvailState(currentStatus.intValue(),currentSubStatus.intValue(), brownoutStatus.intValue());
				else
					state = AvailState.getAvailState(currentStatus.intValue(),currentSubStatus.intValue());
			}
			else
				state = AvailState.getAvailState(currentStatus.intValue());
		}
		return state;
	}

	
	public Target getTarget()
	{
		return target;
	}
}
