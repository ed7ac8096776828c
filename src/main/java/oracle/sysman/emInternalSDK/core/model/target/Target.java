/*
 * Maps one monitored target onto a read-only JPA entity built on ManageableEntity, pulling its
 * name, type, flags and timezone delta from the MGMT_TARGETS secondary table joined on
 * TARGET_GUID. Related rows are reached through mapped associations: properties, current
 * snapshots, global properties, current availability, the type entity and latest metrics.
 * getPropertyValue scans the loaded property list, getAvailabilityState delegates to the
 * availability row, and getLastConfigurationChange takes the latest upload time across the current
 * snapshots. The named queries find targets by GUID, by type and name, or by type alone.
 */
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SecondaryTable;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emSDK.target.AvailState;

/**
 * 
 * Lightweight representation of the Target. Entity contains the targetguid,
 * targetname, targettype, type display name and service type. Target is an
 * entity. It is not possible to directly instantiate this class; it has a
 * protected constructor.
 * 
 */
@Entity
@NamedQueries({
		// entityGuid is the inherited key field that getTargetGuid also returns, so findByGuid and
		// findGuidsByType work on the same identifier.
		@NamedQuery(name = "Target.findAll", query = "select o from Target o"),
		@NamedQuery(name = "Target.findByGuid", query = "select o from Target o where o.entityGuid=:targetGuid"),
		@NamedQuery(name = "Target.findByTypeAndName", query = "select o from Target o where o.targetType=:targetType and o.targetName=:targetName"),
		@NamedQuery(name = "Target.findAllByType", query = "select o from Target o where o.targetType=:targetType"),
		@NamedQuery(name = "Target.findGuidsByType", query = "select o.entityGuid from Target o where o.targetType=:targetType") })
@SecondaryTable(name = "MGMT_TARGETS", pkJoinColumns = { @PrimaryKeyJoinColumn(name = "TARGET_GUID") })
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Target extends ManageableEntity implements Serializable {
	// Every column from here to typeDisplayName is read from MGMT_TARGETS rather than the primary
	// table, matched row to row through TARGET_GUID.
	@Column(name = "IS_ACTIVE", table = "MGMT_TARGETS")
	private Long isActive;
	@Column(name = "IS_GROUP", table = "MGMT_TARGETS")
	private Long isGroup;
	@Column(name = "REP_SIDE_AVAIL", table = "MGMT_TARGETS")
	private Long repSideAvail;
	@Column(name = "SERVICE_TYPE", table = "MGMT_TARGETS")
	private String serviceType;
	@Column(name = "TARGET_NAME", table = "MGMT_TARGETS")
	private String targetName;
	@Column(name = "TARGET_TYPE", table = "MGMT_TARGETS")
	private String targetType;
	@Column(name = "TIMEZONE_DELTA", table = "MGMT_TARGETS")
	private Long timezoneDelta;
	@Column(name = "TYPE_DISPLAY_NAME", table = "MGMT_TARGETS")
	private String typeDisplayName;

	// Inverse side; the join is owned by the target field of TargetProperty, so this list holds
	// every property row carrying this target's GUID.
	@OneToMany(mappedBy = "target")
	private List<TargetProperty> targetProperties;
	@OneToMany(mappedBy = "target")
	private List<Snapshot> currentSnapshots;

	@OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
	private GlobalTargetProperties globalTargetProperties;

	// Owned by the key field of TargetAvailability; it is null when no current availability row
	// exists, which getAvailabilityState checks for.
	@OneToOne(mappedBy = "target", fetch = FetchType.LAZY)
	private TargetAvailability targetAvailability;

	// Shares this entity's key and joins on TARGET_TYPE to reach the type entity; it is loaded
	// lazily on first access.
	@OneToOne(fetch = FetchType.LAZY)
	@PrimaryKeyJoinColumn(name = "TARGET_TYPE")
	private TargetType targetTypeEntity;

	// Owned by the parentManageableEntity field of GcMetricLatest; it is protected and has no
	// getter here.
	@OneToMany(mappedBy = "parentManageableEntity")
	protected List<GcMetricLatest> targetMetricLatestList;


	private static final long serialVersionUID = 1L;

	/**
	 * Denotes the TARGET_TYPE corresponding to this entity.
	 */
	public final static String TARGET_TYPE = "UNKNOWN";

	// /////////////////////////////////////////////////////////////////////
	// Constructors
	// /////////////////////////////////////////////////////////////////////
	protected Target()
	{
	}

	// Always true for Target and for any subclass that does not override it.
	@Override
	public boolean isTarget()
	{
		return true;
	}

	// /////////////////////////////////////////////////////////////////////
	// public Methods
	// /////////////////////////////////////////////////////////////////////
	public String getPropertyValue(String name)
	{
		// Linear scan in list order with a case-sensitive String.equals match; the first match
		// wins, so with duplicate names the earlier value is returned, and null comes back when
		// nothing matches.
		for (TargetProperty p : targetProperties) {

			if (p.getPropertyName().equals(name))
				return p.getPropertyValue();
		}
		return null;
	}

	// /////////////////////////////////////////////////////////////////////
	// Getter - Setter
	// /////////////////////////////////////////////////////////////////////

	public Long getIsActive()
	{
		return isActive;
	}

	public Long getIsGroup()
	{
		return isGroup;
	}

	public Long getRepSideAvail()
	{
		return repSideAvail;
	}

	public String getServiceType()
	{
		return serviceType;
	}

	public String getTargetGuid()
	{
		return getEntityGuid();
	}

	public String getTargetName()
	{
		return targetName;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public Long getTimezoneDelta()
	{
		return timezoneDelta;
	}

	public String getTypeDisplayName()
	{
		return typeDisplayName;
	}

	public List<TargetProperty> getTargetProperties()
	{
		return targetProperties;
	}

	public List<Snapshot> getCurrentSnapshots()
	{
		return currentSnapshots;
	}

	public GlobalTargetProperties getGlobalTargetProperties()
	{
		return globalTargetProperties;
	}
	
	public TargetAvailability getTargetAvailability()
	{
		return targetAvailability;
	}
	
	// With PROPERTY access every public getter is bound to XML, so this annotation keeps the type
	// entity out of the XML form.
	@XmlTransient
	public TargetType getTargetTypeEntity()
	{
		return targetTypeEntity;
	}

	public AvailState getAvailabilityState(){
		// Returns null rather than AVAIL_STATE_NA when there is no availability row, so callers
		// must handle both.
		return (targetAvailability != null) ? targetAvailability.getAvailabilityState() : null;
	}
	
	public Timestamp getLastConfigurationChange(){
		// Keeps the latest non-null upload time seen so far; an empty snapshot list yields null.
		Timestamp last = null;
		for (Snapshot snapshot : currentSnapshots){
			Timestamp next = snapshot.getLastUploadTimestamp();
			// While last is still null any value replaces it; for uploads [null, t1, t2] with t2
			// after t1, last becomes null, then t1, then t2.
			if (last == null){
				last = next;
			}
			else if (next != null && next.after(last)){
				last = next;
			}
		}
		return last;
	}
	
	
}
