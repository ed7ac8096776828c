/*
 * Holds one purge job's settings and last-run details for listing. The trail it purges is kept as
 * an AuditTrailType and can be read or set either as the enum or as its display text. The text
 * form is converted in both directions through the enum's type strings.
 */
package oracle.sysman.db.audit.bean;

/*
 * Object to hold the details of List PURGE jobs.
 */
public class PurgeJob extends BaseBean {
	
	public PurgeJob() {
		super();
	}
	
	/**
	 * Fills every field in one step, storing each value, null included, as given.
	 */
	public PurgeJob(String name, AuditTrailType purges, Status status, String frequency, 
			Integer interval, String lastArchiveTimesamp, String lastRunTimesamp, Integer racInstance, 
			Integer lastDeleteCount, Boolean useArchiveTimesamp) {
		super();
		this.name = name;
		this.purges = purges;
		this.status = status;
		this.frequency = frequency;
		this.interval = interval;
		this.lastArchiveTimesamp = lastArchiveTimesamp;
		this.lastRunTimesamp = lastRunTimesamp;
		this.racInstance = racInstance;
		this.lastDeleteCount = lastDeleteCount;
		this.useArchiveTimesamp = useArchiveTimesamp;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns the display text of the purged trail, such as "UNIFIED AUDIT TRAIL". The trail must
	 * be set first, because getType is called on it directly.
	 */
	public String getPurges() {
		return purges.getType();
	}
	
	public AuditTrailType getPurgesEnum() {
		return purges;
	}
	
	public void setPurgesEnum(AuditTrailType purges) {
		this.purges = purges;
	}

	public void setPurges(String purges) {
		// The Unified constant serves only as the receiver of the lookup. Text matching no trail,
		// compared ignoring case, logs an error and leaves purges null.
		this.purges = AuditTrailType.Unified.getAuditTrailType(purges);
	}
	
	public Status getStatus() {
		return status;
	}
	
	public Boolean getIsEnabled() {
		// Status must be set before this is called; only Enabled gives true.
		if(status.equals(Status.Enabled))
			return true;
		return false;
	}   
	
	public void setStatus(Status status) {
		this.status = status;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public Integer getInterval() {
		return interval;
	}

	public void setInterval(Integer interval) {
		this.interval = interval;
	}

	public String getLastArchiveTimesamp() {
		return lastArchiveTimesamp;
	}

	public void setLastArchiveTimesamp(String lastArchiveTimesamp) {
		this.lastArchiveTimesamp = lastArchiveTimesamp;
	}

	public String getLastRunTimesamp() {
		return lastRunTimesamp;
	}

	public void setLastRunTimesamp(String lastRunTimesamp) {
		this.lastRunTimesamp = lastRunTimesamp;
	}

	public Integer getRacInstance() {
		return racInstance;
	}

	public void setRacInstance(Integer racInstance) {
		this.racInstance = racInstance;
	}

	public Integer getLastDeleteCount() {
		return lastDeleteCount;
	}

	public void setLastDeleteCount(Integer lastDeleteCount) {
		this.lastDeleteCount = lastDeleteCount;
	}

	public Boolean getUseArchiveTimesamp() {
		return useArchiveTimesamp;
	}

	public void setUseArchiveTimesamp(Boolean useArchiveTimesamp) {
		this.useArchiveTimesamp = useArchiveTimesamp;
	}

	private String name = null;
	private AuditTrailType purges = null;
	private Status status = null;
	private String frequency = null;
	private Integer interval = null;
	private String lastArchiveTimesamp = null;
	private String lastRunTimesamp = null;
	private Integer racInstance = null;
	private Integer lastDeleteCount = null;
	private Boolean useArchiveTimesamp = null;
}
